/*
 * Feeds a ListView with Department names and keeps one selected index so that department can be
 * drawn in the theme color. The selection lives only in this adapter, so whoever handles the
 * list's taps must call setSelectedPosition to move it.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.Department;

import java.util.List;

/**
 * The departments of one type, one row each, with the selected row highlighted. Taps are left to
 * the list's item click listener.
 */
public class DepartmentAdapter extends BaseAdapter {

    private Context context;
    private List<Department> departments;
    /**
     * -1 matches no row, so nothing is highlighted until a selection is made.
     */
    private int selectedPosition = -1;

    public DepartmentAdapter(Context context, List<Department> departments) {
        this.context = context;
        this.departments = departments;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the visible rows so the old highlight is cleared and the new one applied.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return departments == null ? 0 : departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_second_list_item, null);
            nameView = (TextView) convertView.findViewById(R.id.departments_content);
            // The tag holds the TextView itself, so recycled rows skip the lookup.
            convertView.setTag(nameView);
        } else {
            nameView = (TextView) convertView.getTag();
        }
        nameView.setText(departments.get(position).getDeptName());
        // The color is set on every bind, in both cases, because a recycled row may still carry
        // the highlight of the row it showed before.
        nameView.setTextColor(context.getResources().getColor(
                position == selectedPosition ? R.color.themeBlue : R.color.light_dark_gray));
        return convertView;
    }
}
