/*
 * Lists DeptAll_deptDetail names in a ListView, one TextView per row. The selected row is drawn in
 * the theme color and the rest in the dark word color. The selection is set from outside and
 * triggers a redraw.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.DeptAll_deptDetail;

import java.util.List;

/**
 * 科室列表，每行一个科室名称；选中的一行用主题色显示。
 */
public class DeptListAdapter extends BaseAdapter {

    private List<DeptAll_deptDetail> depts;
    private Context context;
    /**
     * -1 means no row is selected, so every row starts in the plain color.
     */
    private int selectedPosition = -1;

    public DeptListAdapter(List<DeptAll_deptDetail> depts, Context context) {
        this.depts = depts;
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed in must not be null.
        return depts.size();
    }

    @Override
    public Object getItem(int position) {
        return depts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_simple, parent, false);
        }
        // The cast requires item_list_simple's root view to be a TextView.
        TextView nameView = (TextView) convertView;
        nameView.setText(depts.get(position).getDeptName());
        nameView.setTextColor(context.getResources().getColor(
                position == selectedPosition ? R.color.themeBlue : R.color.wordcolor_dark));
        return convertView;
    }
}
