/*
 * Shows inpatient records in an expandable list: each group is one patient with name and inpatient
 * number, and its children are that patient's hospital stays shown as date ranges. Groups and
 * children both index straight into hospitalGroups, the list passed to the constructor, and rows
 * are reused through holders kept in each view's tag.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.MyHospitalListBean;

import java.util.List;

public class HospitalExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MyHospitalListBean.DataBean> hospitalGroups;

    class GroupViewHolder {
        private TextView nameView;
        private TextView numberView;
    }

    class ChildViewHolder {
        private TextView timeView;
    }

    public HospitalExpandableAdapter(Context context,
                                     List<MyHospitalListBean.DataBean> hospitalGroups) {
        super();
        this.context = context;
        this.hospitalGroups = hospitalGroups;
    }

    @Override
    public int getGroupCount() {
        // A null list gives no groups.
        return hospitalGroups == null ? 0 : hospitalGroups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A null group gives no children, but a group whose item list is null throws here.
        return hospitalGroups.get(i) == null ? 0 : hospitalGroups.get(i).getItems().size();
    }

    @Override
    public Object getGroup(int i) {
        return hospitalGroups.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return hospitalGroups.get(i).getItems();
    }

    @Override
    public long getGroupId(int i) {
        // Group and child IDs are just their positions.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        GroupViewHolder holder = null;
        // A group row is inflated only when none is offered for reuse; its two text views are
        // found once and kept in the holder.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.ppw_exlv_adapter_group, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.ppw_exlv_adapter_group_patient_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.ppw_exlv_adapter_group_patient_number);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns the value into text, and a null value shows as
        // the word null.
        holder.nameView.setText("" + hospitalGroups.get(i).getPatientName());
        holder.numberView.setText("" + hospitalGroups.get(i).getInHospitalNo());
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.ppw_exlv_adapter_child, null);
            childViewHolder.timeView = (TextView) convertView.findViewById(R.id.ppw_exlv_adapter_child_date);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Status "1" means the stay is still ongoing
        if (hospitalGroups.get(i).getItems().get(i1).getStatus().equals("1")) {
            childViewHolder.timeView.setText(hospitalGroups.get(i).getItems().get(i1).getAdmissionTime() + "     -     至今");
        } else {
            // Any status other than 1 shows admission and discharge times joined by a spaced dash;
            // a null status throws in the equals check above.
            childViewHolder.timeView.setText(hospitalGroups.get(i).getItems().get(i1).getAdmissionTime() + "     -     " + hospitalGroups.get(i).getItems().get(i1).getDischargeTime());
        }
        return convertView;
    }
}
