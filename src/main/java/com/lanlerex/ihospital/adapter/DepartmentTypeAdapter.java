/*
 * Feeds a ListView with department type names and highlights one selected row with a white
 * background and theme-colored text. The selected index is kept here and changed through
 * setSelectedPosition, which redraws the list.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.DepartmentType_item;

import java.util.List;

/**
 * Department types, one row each, with the selected row highlighted. Taps are left to the list's
 * item click listener.
 */
public class DepartmentTypeAdapter extends BaseAdapter {

    private Context context;
    private List<DepartmentType_item> types;
    /**
     * Starts at 0, unlike the -1 used by the department lists, so the first type shows as selected
     * before any tap.
     */
    private int selectedPosition = 0;

    public DepartmentTypeAdapter(Context context, List<DepartmentType_item> types) {
        this.context = context;
        this.types = types;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_first_list_item, null);
            nameView = (TextView) convertView.findViewById(R.id.department_name);
            // Storing the TextView as the tag lets recycled rows reuse it without another
            // findViewById.
            convertView.setTag(nameView);
        } else {
            nameView = (TextView) convertView.getTag();
        }
        nameView.setText(types.get(position).getDeptTypeName());
        // Both branches set the background and the text color. Rows are recycled, so a row that
        // once showed the selected type would otherwise stay white after scrolling or after a new
        // selection.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(Color.WHITE);
            nameView.setTextColor(context.getResources().getColor(R.color.themeBlue));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            nameView.setTextColor(context.getResources().getColor(R.color.light_dark_gray));
        }
        return convertView;
    }
}
