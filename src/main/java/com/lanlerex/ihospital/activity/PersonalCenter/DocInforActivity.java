/*
 * Shows a doctor's profile, schedule and favourite state, all keyed by the department and doctor
 * serials from the intent. onCreate starts up to three requests in parallel: profile, schedule
 * and, for a logged-in user, the current favourite record. Each request updates its own views when
 * it returns, and only the schedule request dismisses the loading dialog. The favourite field is
 * the state shared between the query and the toggle: CollectTask replaces it from each successful
 * response, and the click handler reads it to decide whether to add or remove.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.DoctorWorkTimeAdapter;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.ActivityCollector;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DoctorWorkTime;
import com.lanlerex.ihospital.model.DoctorWorkTime_workInfor;
import com.lanlerex.ihospital.model.FavouriteDoctor;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.parser.DoctorWorkTimeParser;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生主页：医生介绍、收藏与取消收藏、医生的出诊排班（可预约的时段进入挂号信息页）。
 */
public class DocInforActivity extends BaseActivity {

    /**
     * Read once from the intent under "dept_sn" and "doctorSn", and sent as "deptSn" and
     * "DoctorCode" with every request.
     */
    private String deptSn, doctorSn;
    private TextView nameText, titleText, deptText, goodAtText, introText, collectText, emptyText;
    private ImageView headImage;
    private ListView scheduleList;
    private LoadingDialogHelper loadingDialog;
    /**
     * 当前收藏记录，未收藏时为 null。
     */
    private FavouriteDoctor favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("医生主页");
        // 挂号信息页返回时移除的是列表中的第二个，本页是第一个
        ActivityCollector.getInstance().addActivity(this);
        deptSn = getIntent().getStringExtra("dept_sn");
        doctorSn = getIntent().getStringExtra("doctorSn");
        initViews();
        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        // Each task gets its own fresh map from doctorParams, so one task changing its map cannot
        // affect another.
        new DoctorInfoTask().execute(doctorParams());
        new ScheduleTask().execute(doctorParams());
        // The favourite query runs only for a logged-in user; otherwise favourite stays null and
        // the label keeps its layout text.
        if (AppUtils.isLoggedIn()) {
            new CollectTask(HomeApplications.isCollectUrl).execute(doctorParams());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_infor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().getActivities().remove(this);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.titlebar_titleContentText)).setText(getIntent().getStringExtra("docName"));
        headImage = (ImageView) findViewById(R.id.doc_infor_head);
        nameText = (TextView) findViewById(R.id.doc_infor_name);
        titleText = (TextView) findViewById(R.id.doc_infor_title);
        deptText = (TextView) findViewById(R.id.doc_infor_dept);
        goodAtText = (TextView) findViewById(R.id.doc_infor_goodat);
        introText = (TextView) findViewById(R.id.doc_infor_intro);
        collectText = (TextView) findViewById(R.id.doc_infor_collect);
        emptyText = (TextView) findViewById(R.id.doc_infor_no_schedule);
        scheduleList = (ListView) findViewById(R.id.doc_infor_schedules);
        // The passed name shows at once, and DoctorInfoTask overwrites it with DoctorName when it
        // returns.
        nameText.setText(getIntent().getStringExtra("docName"));
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLoginOrRedirect returns false for a guest, and then no request is sent.
                if (AppUtils.checkLoginOrRedirect(DocInforActivity.this)) {
                    // With no favourite record the request adds one with status "1"; with a record
                    // it sends status "0" together with the record's id as collection_id.
                    Map<String, String> params = doctorParams();
                    // 1 收藏，0 取消收藏
                    params.put("status", favourite == null ? "1" : "0");
                    if (favourite != null) {
                        params.put("collection_id", favourite.get_id());
                    }
                    new CollectTask(HomeApplications.collectUrl).execute(params);
                }
            }
        });
    }

    private Map<String, String> doctorParams() {
        Map<String, String> params = new HashMap<String, String>();
        LoginUserInfoBean.DataBean user = UserInfoCache.getInstance().getUserInfo(this);
        // When no user is cached the uid is sent empty, which still lets a guest load the profile
        // and schedule.
        params.put("uid", user != null ? user.getUser_id() : "");
        params.put("deptSn", deptSn);
        params.put("DoctorCode", doctorSn);
        return params;
    }

    private void showCollected() {
        // The label depends only on favourite and is refreshed after each successful CollectTask.
        collectText.setText(favourite == null ? "收藏" : "已收藏");
    }

    /**
     * Shared by all three tasks and called on their background threads; every response is logged
     * together with its URL.
     */
    private String post(Map<String, String> params, String url) {
        String result = new HttpPostClient().post(this, params, Config.charset, url);
        Logger.logError(url + " == " + result);
        return result;
    }

    class DoctorInfoTask extends AsyncTask<Map<String, String>, Void, String> {
        @Override
        protected String doInBackground(Map<String, String>... params) {
            return post(params[0], HomeApplications.doctorInfoUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                if ("200".equals(json.getString("code"))) {
                    JSONObject data = json.getJSONObject("data");
                    nameText.setText(data.optString("DoctorName"));
                    titleText.setText(data.optString("JobTitle"));
                    deptText.setText(data.optString("deptName"));
                    goodAtText.setText("擅长：" + data.optString("specializes"));
                    introText.setText(data.optString("introduction"));
                    // 挂号时读取的科室分类
                    HomeApplications.getInstance().setDeptTypeId(data.optString("deptType_id"));
                    // The picture path from the response is appended to the hospital site URL
                    // after a slash, and a placeholder shows while it loads.
                    AppUtils.loadImageWithPlaceholder(headImage,
                            HomeApplications.hospitalWebsiteUrl + "/" + data.optString("picture"), R.mipmap.doctor_circle);
                } else {
                    ToastUtils.show(json.getString("msg"));
                }
            } catch (JSONException e) {
                // A response that is not JSON only prints the stack trace, and the name and title
                // keep the values from the intent.
                e.printStackTrace();
            }
        }
    }

    class ScheduleTask extends AsyncTask<Map<String, String>, Void, List<DoctorWorkTime>> {
        @Override
        protected List<DoctorWorkTime> doInBackground(Map<String, String>... params) {
            // Copies the shared params into a new map and adds "doctorSn", so the schedule request
            // carries both "DoctorCode" and "doctorSn".
            Map<String, String> scheduleParams = new HashMap<String, String>(params[0]);
            scheduleParams.put("doctorSn", doctorSn);
            return new DoctorWorkTimeParser().parseWorkTimes(post(scheduleParams, HomeApplications.scheduleListUrl));
        }

        @Override
        protected void onPostExecute(List<DoctorWorkTime> result) {
            // Only this task dismisses the dialog, so it can close while the profile is still
            // loading.
            loadingDialog.dismiss();
            List<DoctorWorkTime_workInfor> workTimes = new ArrayList<DoctorWorkTime_workInfor>();
            // Sessions from all days are flattened into one list in day order; for example, two
            // days with one and two sessions give three rows.
            if (result != null) {
                for (DoctorWorkTime day : result) {
                    workTimes.addAll(day.getDoctor());
                }
            }
            emptyText.setVisibility(workTimes.isEmpty() ? View.VISIBLE : View.GONE);
            // The adapter is set even when the list is empty, alongside the visible empty view.
            scheduleList.setAdapter(new DoctorWorkTimeAdapter(DocInforActivity.this, workTimes, false));
        }
    }

    /**
     * 查询（isCollect）或改变（collect）收藏：返回的 data 为收藏记录，未收藏时为 null。
     */
    class CollectTask extends AsyncTask<Map<String, String>, Void, String> {
        /**
         * Either the query URL or the change URL; onPostExecute compares it with collectUrl to
         * decide whether to show the server message.
         */
        private final String url;

        CollectTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            return post(params[0], url);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject json = new JSONObject(result);
                if ("200".equals(json.getString("code"))) {
                    // Null "data" means not favourited; otherwise the parsed record's id is what a
                    // later removal sends.
                    favourite = json.isNull("data") ? null
                            : new Gson().fromJson(json.getJSONObject("data").toString(), FavouriteDoctor.class);
                    showCollected();
                }
                // The message is shown only for a change the user triggered, not for the silent
                // query made when the page opens.
                if (url.equals(HomeApplications.collectUrl)) {
                    ToastUtils.show(json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
