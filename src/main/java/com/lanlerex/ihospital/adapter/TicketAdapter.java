/*
 * Lists reservation tickets from a caller-owned list of ReservationList_item. Each row shows the
 * query code behind a fixed label, the visit date with its half-day, the department, the doctor
 * with title, and the patient. Rows reuse their five text views through a holder stored in the
 * view's tag.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.ReservationList_item;

import java.util.List;

/**
 * 电子票号：每行一条预约的查询码、就诊时间、科室、医生和就诊人。
 */
public class TicketAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared by reference and read on each call, so it must be non-null.
     */
    private List<ReservationList_item> items;

    public TicketAdapter(Context context, List<ReservationList_item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without attaching it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_ticket, parent, false);
            holder = new TicketHolder();
            holder.codeView = (TextView) convertView.findViewById(R.id.ticket_search_code);
            holder.dateView = (TextView) convertView.findViewById(R.id.ticket_visit_date);
            holder.deptView = (TextView) convertView.findViewById(R.id.ticket_department);
            holder.doctorView = (TextView) convertView.findViewById(R.id.ticket_doctor);
            holder.patientView = (TextView) convertView.findViewById(R.id.ticket_patient);
            convertView.setTag(holder);
        } else {
            holder = (TicketHolder) convertView.getTag();
        }
        ReservationList_item item = items.get(position);
        // String concatenation turns a null code into the text null rather than failing; the same
        // holds for the joined fields on the next lines.
        holder.codeView.setText("票号：" + item.getSearchCode());
        // Date text and half-day are joined by one space, for example a date text followed by " "
        // and the ampm value.
        holder.dateView.setText(item.getVisitsDate_text() + " " + item.getAmpm());
        holder.deptView.setText(item.getDeptName());
        // Two spaces separate the doctor's name from the title.
        holder.doctorView.setText(item.getDoctorName() + "  " + item.getEmpTitName());
        // A null patient name passed to setText shows as empty text.
        holder.patientView.setText(item.getPatient_name());
        return convertView;
    }

    /**
     * Views are found once per inflated row and reused on every rebind.
     */
    private class TicketHolder {
        TextView codeView;
        TextView dateView;
        TextView deptView;
        TextView doctorView;
        TextView patientView;
    }
}
