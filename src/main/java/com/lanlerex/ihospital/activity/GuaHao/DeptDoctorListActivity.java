/*
 * Loads a department's schedule from the schedule URL, grouped by date, using the ids passed in
 * the intent. It shows a grid of dates above a list of the sessions for the selected date. The
 * fetched list is kept in workTimes, so tapping a date switches the session list without a new
 * request. The page registers with ActivityCollector on create and removes itself on destroy, so
 * the shared list holds it only while it is alive.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.DateSelectorAdapter;
import com.lanlerex.ihospital.adapter.DoctorWorkTimeAdapter;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.ActivityCollector;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DoctorWorkTime;
import com.lanlerex.ihospital.parser.DoctorWorkTimeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室医生排班：按日期列出科室（给了 doctor_sn 时只列该医生）的出诊时段，可预约的时段进入
 * GuaHaoInformationActivity。
 */
public class DeptDoctorListActivity extends BaseActivity {

    private TextView titleText;
    private TextView emptyText;
    private GridView dateGrid;
    private ListView scheduleList;
    private LoadingDialogHelper loadingDialog;

    /**
     * Set only when the request returns at least one day, so showDates and showSchedules never see
     * a null or empty list.
     */
    private List<DoctorWorkTime> workTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("科室医生排班");
        // 挂号信息页返回时移除的是列表中的第二个，本页是第一个
        ActivityCollector.getInstance().addActivity(this);
        titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
        emptyText = (TextView) findViewById(R.id.dept_doctor_list_empty);
        dateGrid = (GridView) findViewById(R.id.dept_doctor_list_dates);
        scheduleList = (ListView) findViewById(R.id.dept_doctor_list_schedules);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String deptName = getIntent().getStringExtra("deptName");
        // Falls back to a fixed title when the caller gave no department name.
        titleText.setText(deptName != null ? deptName : "预约挂号");

        Map<String, String> params = new HashMap<String, String>();
        // Intent keys and request keys differ: "dept_sn" is sent as "deptSn" and "doctor_sn" as
        // "doctorSn".
        params.put("uid", getIntent().getStringExtra("uid"));
        params.put("dept_id", getIntent().getStringExtra("dept_id"));
        params.put("deptSn", getIntent().getStringExtra("dept_sn"));
        // Without a doctor_sn the request covers the whole department; with one it narrows the
        // schedule to that doctor.
        if (getIntent().getStringExtra("doctor_sn") != null) {
            params.put("doctorSn", getIntent().getStringExtra("doctor_sn"));
        }
        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        new ScheduleTask().execute(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dept_doctor_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the shared activity list from still holding this page after it is destroyed.
        ActivityCollector.getInstance().getActivities().remove(this);
    }

    private void showDates() {
        List<String> dates = new ArrayList<String>();
        for (DoctorWorkTime workTime : workTimes) {
            // Each grid cell shows the date on one line and the weekday on the next; cell
            // positions match workTimes, so a clicked position indexes the same day.
            dates.add(workTime.getDate() + "\n" + workTime.getWeek_day());
        }
        dateGrid.setAdapter(new DateSelectorAdapter(dates, this));
        dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSchedules(position);
            }
        });
        // Index 0 always exists here because showDates runs only after workTimes has been set to a
        // non-empty list.
        showSchedules(0);
    }

    private void showSchedules(int datePosition) {
        // Passes true as the adapter flag, while the doctor page passes false for its flattened
        // list.
        scheduleList.setAdapter(new DoctorWorkTimeAdapter(this, workTimes.get(datePosition).getDoctor(), true));
    }

    class ScheduleTask extends AsyncTask<Map<String, String>, Void, List<DoctorWorkTime>> {
        @Override
        protected List<DoctorWorkTime> doInBackground(Map<String, String>... params) {
            String result = new HttpPostClient().post(DeptDoctorListActivity.this, params[0], Config.charset,
                    HomeApplications.scheduleListUrl);
            Logger.logError("科室排班＝＝" + result);
            // Parsing also runs on the background thread; a null or empty result from the parser
            // leads to the empty view.
            return new DoctorWorkTimeParser().parseWorkTimes(result);
        }

        @Override
        protected void onPostExecute(List<DoctorWorkTime> result) {
            loadingDialog.dismiss();
            if (result != null && result.size() > 0) {
                workTimes = result;
                // 挂号时读取的科室分类（再次挂号进入本页时调用方未给出）
                for (DoctorWorkTime workTime : result) {
                    // Takes the department type from the first day that has any doctor. For
                    // example, if day one has no sessions and day two has two doctors, the first
                    // doctor of day two supplies the id and the loop stops.
                    if (workTime.getDoctor() != null && workTime.getDoctor().size() > 0) {
                        HomeApplications.getInstance().setDeptTypeId(workTime.getDoctor().get(0).getDeptType_id());
                        break;
                    }
                }
                emptyText.setVisibility(View.GONE);
                showDates();
            } else {
                // Shows the empty view, and the grid and list stay without adapters.
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
