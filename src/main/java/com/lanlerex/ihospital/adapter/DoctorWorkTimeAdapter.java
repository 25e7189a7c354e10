/*
 * Shows a doctor's schedule in a ListView, one row per DoctorWorkTime_workInfor slot. Each row is
 * handed to AppointmentSlot with the slot's reserve number and its position. The Activity inflates
 * rows, starts the doctor page and is passed to AppointmentSlot twice. When openDoctor is set,
 * tapping the doctor name opens DocInforActivity with the department, doctor and department type
 * identifiers from that slot.
 */
package com.lanlerex.ihospital.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.PersonalCenter.DocInforActivity;
import com.lanlerex.ihospital.helper.AppointmentSlot;
import com.lanlerex.ihospital.model.DoctorWorkTime_workInfor;

import java.util.List;

/**
 * 医生排班：每行一个出诊时段（医生、日期和上下午、号别、挂号费），右侧的预约按钮由 AppointmentSlot
 * 按余号和时间决定能否预约。openDoctor 为 true 时点医生姓名进入医生主页。
 */
public class DoctorWorkTimeAdapter extends BaseAdapter {

    private Activity activity;
    private List<DoctorWorkTime_workInfor> workTimes;
    private boolean openDoctor;

    public DoctorWorkTimeAdapter(Activity activity, List<DoctorWorkTime_workInfor> workTimes, boolean openDoctor) {
        this.activity = activity;
        this.workTimes = workTimes;
        this.openDoctor = openDoctor;
    }

    @Override
    public int getCount() {
        // The list must not be null.
        return workTimes.size();
    }

    @Override
    public Object getItem(int position) {
        return workTimes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次新建行视图：AppointmentSlot 只在可预约时设置点击，复用的行会留下上一行的点击。
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_doctor_work_time, parent, false);
        final DoctorWorkTime_workInfor workTime = workTimes.get(position);
        TextView doctorView = (TextView) view.findViewById(R.id.work_time_doctor);
        // Name and title share one TextView, joined by two spaces, so the whole text is the tap
        // target. The following lines fill the date text, weekday and half-day joined by single
        // spaces, then the card type, and the fee after a ¥ sign.
        doctorView.setText(workTime.getDoctorName() + "  " + workTime.getEmpTitName());
        ((TextView) view.findViewById(R.id.work_time_date)).setText(
                workTime.getRequestDate_text() + " " + workTime.getWeek_day() + " " + workTime.getAmpm());
        ((TextView) view.findViewById(R.id.work_time_haobie)).setText(workTime.getCardType());
        ((TextView) view.findViewById(R.id.work_time_fee)).setText("¥" + workTime.getRegisterFee());
        // Without openDoctor the name gets no listener; because the row is always newly inflated,
        // no listener from another slot is left behind.
        if (openDoctor) {
            doctorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, DocInforActivity.class);
                    intent.putExtra("dept_sn", workTime.getDeptSn());
                    intent.putExtra("doctorSn", workTime.getDoctorSn());
                    intent.putExtra("docName", workTime.getDoctorName());
                    intent.putExtra("deptType_id", workTime.getDeptType_id());
                    activity.startActivity(intent);
                }
            });
        }
        // Called after all texts are set. Whether this row's booking button works is decided
        // inside AppointmentSlot from the reserve number and the position.
        new AppointmentSlot(view, activity, workTime, activity).update(workTime.getReserveNum(), position);
        return view;
    }
}
