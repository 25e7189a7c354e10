/*
 * Lists department types by name and marks one row as selected. The selection lives in
 * selectedPosition. A row tap stores its position and calls notifyDataSetChanged. When the
 * selected row is next drawn, getView paints it white with a theme-blue name and a leading arrow
 * icon, and also reports that department to OnDepartmentSelectedListener. Every other row gets a
 * transparent background and gray text with no icon.
 */
package com.lanlerex.ihospital.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.DepartmentType_item;

import java.util.List;

public class DepartmentFirstAdapter extends BaseAdapter {


    private List<DepartmentType_item> departments;
    /**
     * Starts at 0, so the first row is highlighted and reported to the listener as soon as it is
     * drawn.
     */
    private int selectedPosition = 0;
    private Activity activity;
    /**
     * Invoked from getView rather than from the click, so it fires again each time the selected
     * row is redrawn, for example after notifyDataSetChanged or when the row scrolls back into
     * view.
     */
    private OnDepartmentSelectedListener listener;

    public DepartmentFirstAdapter(Activity activity, OnDepartmentSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;

    }

    public void setDepartments(List<DepartmentType_item> departments) {
        this.departments = departments;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged; the new highlight appears only on the next redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return departments == null? 0 : departments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the department at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DepartmentFirstViewHolder holder;
        if(convertView == null){
           holder = new DepartmentFirstViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.lv_first_list_item,null);
            holder.nameView = (TextView) convertView.findViewById(R.id.department_name);
            // The row root is kept so the click listener covers the whole row, not just the name.
            holder.rootView = convertView;
            convertView.setTag(holder);
        }else {
            holder = (DepartmentFirstViewHolder) convertView.getTag();
        }

        DepartmentType_item department = departments.get(position);


        holder.nameView.setText(department.getDeptTypeName());

        // Background, color and icon are set in both branches, so a recycled row never keeps the
        // previous row's highlight.
        if(position == selectedPosition){
            listener.onDepartmentSelected(department);
            convertView.setBackgroundColor(Color.WHITE);
            highlightItem(holder.nameView);
        }else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            resetItem(holder.nameView);
        }

        // Re-set on every bind so the captured position matches the item the row currently shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private void highlightItem(TextView textView) {
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.keshi_list_arr);
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set here to
        // its minimum width and height; with empty bounds the arrow would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setTextColor(activity.getResources().getColor(R.color.themeBlue));
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    private void resetItem(TextView textView) {
        textView.setTextColor(activity.getResources().getColor(R.color.light_dark_gray));
        textView.setCompoundDrawables(null, null, null, null);
    }

    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(DepartmentType_item department);
    }

    private class DepartmentFirstViewHolder{
        View rootView;
        TextView nameView;
    }

}
