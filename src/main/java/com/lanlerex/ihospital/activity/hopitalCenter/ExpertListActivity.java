/*
 * Lists the doctors of one department and opens a doctor's page on click. onCreate sends uid,
 * dept_id and deptSn from the intent through DoctorListTask on a background thread, and
 * DoctorParser turns the reply into Doctor objects. onPostExecute dismisses the loading dialog,
 * then either shows the empty text or calls showDoctors. showDoctors builds one text row per
 * doctor and binds the clicks on that same list.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.DocInforActivity;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.Doctor;
import com.lanlerex.ihospital.parser.DoctorParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室的医生（专家）列表：每行医生姓名和号别，点击进入医生主页（介绍、收藏、排班预约）。
 */
public class ExpertListActivity extends BaseActivity {

    private ListView doctorList;
    private TextView emptyText;
    private LoadingDialogHelper loadingDialog;
    private String deptSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("专家列表");
        deptSn = getIntent().getStringExtra("dept_sn");
        ((TextView) findViewById(R.id.titlebar_titleContentText)).setText(getIntent().getStringExtra("deptName"));
        doctorList = (ListView) findViewById(R.id.expert_list);
        emptyText = (TextView) findViewById(R.id.expert_list_empty);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Map<String, String> params = new HashMap<String, String>();
        // A missing extra is put into the map as a null value; DepartmentDeailActivity, for one,
        // passes neither uid nor dept_id.
        params.put("uid", getIntent().getStringExtra("uid"));
        params.put("dept_id", getIntent().getStringExtra("dept_id"));
        // The request key is deptSn, while the intent extra it comes from is dept_sn.
        params.put("deptSn", deptSn);
        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        new DoctorListTask().execute(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_list;
    }

    /**
     * Row positions match the doctors list one to one, so a click position indexes it directly.
     * Each row is the doctor's name and haobie joined by four spaces.
     */
    private void showDoctors(final List<Doctor> doctors) {
        List<String> rows = new ArrayList<String>();
        for (Doctor doctor : doctors) {
            rows.add(doctor.getDoctorName() + "    " + doctor.getHaobie());
        }
        // The adapter holds only strings. doctors is final so the click listener can map a
        // position back to its Doctor.
        doctorList.setAdapter(new ArrayAdapter<String>(this, R.layout.item_list_simple, rows));
        doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExpertListActivity.this, DocInforActivity.class);
                // The next screen gets the doctor through getDoctorCode, sent as doctorSn,
                // together with this department's serial.
                intent.putExtra("dept_sn", deptSn);
                intent.putExtra("doctorSn", doctors.get(position).getDoctorCode());
                intent.putExtra("docName", doctors.get(position).getDoctorName());
                startActivity(intent);
            }
        });
    }

    class DoctorListTask extends AsyncTask<Map<String, String>, Void, List<Doctor>> {
        @Override
        protected List<Doctor> doInBackground(Map<String, String>... params) {
            String result = new HttpPostClient().post(ExpertListActivity.this, params[0], Config.charset,
                    HomeApplications.doctorListUrl);
            Logger.logError("科室医生＝＝" + result);
            // Parsing also runs here, off the main thread, so onPostExecute only has to touch
            // views.
            return new DoctorParser().parseDoctors(result);
        }

        @Override
        protected void onPostExecute(List<Doctor> doctors) {
            loadingDialog.dismiss();
            // A null list and an empty list are handled the same way: both show the empty text.
            if (doctors != null && doctors.size() > 0) {
                emptyText.setVisibility(View.GONE);
                showDoctors(doctors);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
