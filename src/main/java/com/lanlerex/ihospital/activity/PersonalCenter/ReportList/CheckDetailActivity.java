/*
 * Shows the details of one examination report. onCreate reads the report id and the requesting
 * doctor from the starting intent, builds a request with the cached user id and that report id,
 * and starts LoadCheckDetailTask. The task posts to the report detail URL, checks that the reply's
 * code is "200", and maps the first element of its data array into a CheckItemDetail with Gson.
 * Back on the main thread, showDetail fills the text views, or a toast reports a server or network
 * failure when no detail was produced. The order in onCreate matters: views must be bound and
 * extras read before buildParams and the task use them.
 */
package com.lanlerex.ihospital.activity.PersonalCenter.ReportList;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.CheckItemDetail;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查检验项目详情
 */
public class CheckDetailActivity extends Activity {

    //UI相关
    private LinearLayout back;
    /**
     * These views are filled only by showDetail; until a detail arrives they keep whatever the
     * layout defines.
     */
    private TextView      tvReportlistCheckdetailDept;
    private TextView      tvReportlistCheckdetailDoctorname;
    private TextView      tvReportlistCheckdetailNumber;
    private TextView      tvReportlistCheckdetailCheckdate;
    private TextView      tvReportlistCheckdetailReportdate;
    private TextView      tvReportlistCheckdetailReportperson;
    private TextView      tvReportlistCheckdetailCheckdetailtxt;
    private TextView      tvReportlistCheckdetailCheckresult;

    //数据相关
    private String reportId;
    /**
     * Read from the intent extra "applydoctor" and shown as the doctor name; the fetched detail is
     * not used for this field.
     */
    private String applyDoctor;
    private Map<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_detail);
        bindViews();
        // Must come before buildParams, which puts reportId into the request.
        readIntentExtras();
        setListeners();
        buildParams();
        new CheckDetailActivity.LoadCheckDetailTask().execute(params);
    }

    /**
     * 绑定布局文件控件
     */
    private void bindViews() {
        back = (LinearLayout) findViewById(R.id.back_layout);
        tvReportlistCheckdetailDept = (TextView) findViewById(R.id.tv_reportlist_checkdetail_dept);
        tvReportlistCheckdetailDoctorname = (TextView)findViewById(R.id.tv_reportlist_checkdetail_doctorname);
        tvReportlistCheckdetailNumber = (TextView)findViewById(R.id.tv_reportlist_checkdetail_number);
        tvReportlistCheckdetailCheckdate = (TextView)findViewById(R.id.tv_reportlist_checkdetail_checkdate);
        tvReportlistCheckdetailReportdate = (TextView)findViewById(R.id.tv_reportlist_checkdetail_reportdate);
        tvReportlistCheckdetailReportperson = (TextView)findViewById(R.id.tv_reportlist_checkdetail_reportperson);
        tvReportlistCheckdetailCheckdetailtxt = (TextView)findViewById(R.id.tv_reportlist_checkdetail_checkdetailtxt);
        tvReportlistCheckdetailCheckresult = (TextView)findViewById(R.id.tv_reportlist_checkdetail_checkresult);
    }


    /**
     * 读取启动此界面的Intent
     */
    private void readIntentExtras() {
        reportId = getIntent().getStringExtra("report_id");
        applyDoctor = getIntent().getStringExtra("applydoctor");
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 构造参数
     */
    private void buildParams() {
        params = new HashMap<String, String>();
        // The cached user id identifies the account and report_id selects the report; report_id is
        // null when the intent lacks that extra.
        params.put("uid", UserInfoCache.getInstance().getUserInfo(this).getUser_id());

        params.put("report_id", reportId);
        Logger.logError(" uid ==" + params.get("uid"));
        Logger.logError(" report_id ==" + reportId);
    }

    /**
     * 展示项目详情
     */
    private void showDetail(CheckItemDetail item) {
        // The department comes straight from the intent extra "orderdept" rather than from the
        // fetched item.
        tvReportlistCheckdetailDept.setText(getIntent().getStringExtra("orderdept"));
        tvReportlistCheckdetailDoctorname.setText(applyDoctor);
        tvReportlistCheckdetailNumber.setText(item.getImageindexno());
        // Keeps only the text before the first space of each date-time value, so "A B" becomes
        // "A". The value must contain a space, because indexOf would return -1 and substring would
        // then throw.
        String examDate = item.getExamdate().substring(0, item.getExamdate().indexOf(" "));
        String reportDate = item.getReportdate().substring(0, item.getReportdate().indexOf(" "));
        tvReportlistCheckdetailCheckdate.setText(examDate);
        tvReportlistCheckdetailReportdate.setText(reportDate);
        tvReportlistCheckdetailReportperson.setText(item.getReportdoctor());
        tvReportlistCheckdetailCheckdetailtxt.setText(item.getImagingfindings());
        tvReportlistCheckdetailCheckresult.setText(item.getImagingresult());
    }


    /**
     * 从网络加载检查详情
     */
    class LoadCheckDetailTask extends AsyncTask<Map<String, String>, Void, CheckItemDetail> {

        @Override
        protected CheckItemDetail doInBackground(Map<String, String>... params) {
            HttpPostClient client = new HttpPostClient();
            // A null reply skips parsing entirely, and the task returns null.
            String jsonDatas = client.post(CheckDetailActivity.this, params[0], HomeApplications.charsetName, HomeApplications.reportDetailUrl);
            Log.e("fff", String.valueOf(jsonDatas));
            if (jsonDatas != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonDatas);
                    String code = jsonObject.getString("code");

                    // Any other code falls through to return null. So does a JSONException from a
                    // missing key or a malformed body.
                    if (code.equals("200")) {

                        JSONArray data = jsonObject.getJSONArray("data");
                        // Only the first entry of data is used; an empty array makes getJSONObject
                        // throw JSONException, which also ends in null.
                        JSONObject detailJson = data.getJSONObject(0);
                        Gson gson = new Gson();
                        // The object is turned back into a string so Gson can bind its matching
                        // field names onto CheckItemDetail.
                        return gson.fromJson(detailJson.toString(), CheckItemDetail.class);


                        }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(CheckItemDetail CheckItemDetail) {
            super.onPostExecute(CheckItemDetail);
            // Every failure path in doInBackground returns null, so all of them end in the same
            // toast.
            if (CheckItemDetail != null) {
                showDetail(CheckItemDetail);
            } else {

                ToastUtils.show("服务器故障，请检查网络.");
            }
        }
    }
}
