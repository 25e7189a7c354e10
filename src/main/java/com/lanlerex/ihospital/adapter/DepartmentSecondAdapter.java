/*
 * Lists departments by name and lets the user pick one. The row at selectedPosition is drawn in
 * theme blue and the rest in gray. A tap stores the new position, redraws the list, saves the
 * department's serial number and name in the HomeApplications singleton, and finishes the hosting
 * activity. The pick is therefore handed on through that shared state rather than through a result
 * intent.
 */
package com.lanlerex.ihospital.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.model.Department;

import java.util.List;

public class DepartmentSecondAdapter extends BaseAdapter {


    private List<Department> departments;
    /**
     * Defaults to 0, so the first department is highlighted until a tap or setSelectedPosition
     * changes it.
     */
    private int selectedPosition = 0;
    private Activity activity;

    public DepartmentSecondAdapter(Activity activity) {
        this.activity = activity;

    }

    public void setDepartments(List<Department> departments) {
        // Kept by reference; the list is redrawn right away with the new rows.
        this.departments = departments;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the new highlight shows on the next getView pass.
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
        // Returns the position itself, not the Department object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DepartmentSecondViewHolder holder;
        if(convertView == null){
           holder = new DepartmentSecondViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.lv_second_list_item,null);
            holder.nameView = (TextView) convertView.findViewById(R.id.departments_content);
            holder.rootView = convertView;
            convertView.setTag(holder);
        }else {
            holder = (DepartmentSecondViewHolder) convertView.getTag();
        }

        Department  department= departments.get(position);
        holder.nameView.setText(department.getDeptName());
        // The text color is set in both branches so a recycled row does not keep a stale
        // highlight.
        if(position == selectedPosition){
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.themeBlue));
        }else {
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.light_dark_gray));

        }

        // Re-attached on each bind so the captured position matches the row's current department.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                // DeptSn goes to setAskDeptSn and DeptName to setAskDeptName. Both are stored
                // before finish().
                HomeApplications.getInstance().setAskDeptSn(departments.get(position).getDeptSn());
                HomeApplications.getInstance().setAskDeptName(departments.get(position).getDeptName());
                // Closes the hosting activity right after the chosen department is stored.
                activity.finish();

            }
        });

        return convertView;
    }

    private class DepartmentSecondViewHolder{
        View rootView;
        TextView nameView;
    }

}
