/*
 * Shows one patient passed in under the "treatMan" extra. On create it requests that patient's
 * bar-code data using the logged-in user's uid and the patient's id as "pid". It then fills the
 * list with an adapter that combines the patient object and the returned data. Deleting goes
 * through a confirmation page started for a result: only RESULT_OK from it sends the delete
 * request with "patient_id", and a server code "200" closes the page. Both requests share one
 * loading dialog, which each dismisses when it finishes.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.ChoosePersonAdapter;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.model.OneDimensionalEntity;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就诊人详情：姓名、证件、关系、电话和就诊条形码；可删除该就诊人（先经 GuaHaoInfoActivity 确认）。
 * 返回就诊人列表时结果码为 1。
 */
public class ChoosePersonDeailActivity extends BaseActivity {

    /**
     * Request code for the confirmation page; onActivityResult acts only when this code and
     * RESULT_OK both come back, so backing out of the confirmation deletes nothing.
     */
    private static final int CONFIRM_DELETE = 2;

    private LoginUserInfoBean.DataBean.PatientBean patient;
    private ListView detailList;
    private LoadingDialogHelper loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("就诊人详情");
        // 就诊人列表按结果码 1 处理本页的返回，且结果码 0 时要读取 Intent
        setResult(1, new Intent());
        // The caller must supply a PatientBean under "treatMan", because its id is read a few
        // lines below to build the request.
        patient = (LoginUserInfoBean.DataBean.PatientBean) getIntent().getSerializableExtra("treatMan");
        ((TextView) findViewById(R.id.titlebar_titleContentText)).setText("就诊人详情");
        detailList = (ListView) findViewById(R.id.choose_person_deail_list);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.choose_person_deail_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ChoosePersonDeailActivity.this, GuaHaoInfoActivity.class), CONFIRM_DELETE);
            }
        });
        loadingDialog = new LoadingDialogHelper(this);
        // Shown before the request starts and dismissed in BarCodeTask.onPostExecute whatever the
        // outcome.
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        // Both requests start from a map holding only "uid" and then add the one key that names
        // the patient: "pid" here, "patient_id" for the delete.
        Map<String, String> params = patientParams();
        params.put("pid", patient.get_id());
        new BarCodeTask().execute(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_person_deail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONFIRM_DELETE && resultCode == RESULT_OK) {
            // Reuses the dialog created in onCreate; DeleteTask dismisses it when the response
            // arrives.
            loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
            Map<String, String> params = patientParams();
            params.put("patient_id", patient.get_id());
            new DeleteTask().execute(params);
        }
    }

    /**
     * Builds a fresh map on each call so the bar-code and delete requests never share keys; the
     * uid comes from the cached login info.
     */
    private Map<String, String> patientParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserInfoCache.getInstance().getUserInfo(this).getUser_id());
        return params;
    }

    /**
     * 就诊人的一维码信息（/users/p-bar-code）
     */
    class BarCodeTask extends AsyncTask<Map<String, String>, Void, OneDimensionalEntity> {
        @Override
        protected OneDimensionalEntity doInBackground(Map<String, String>... params) {
            // Runs on the background thread, and the raw response string is logged before it is
            // parsed.
            String result = new HttpPostClient().post(ChoosePersonDeailActivity.this, params[0], Config.charset,
                    HomeApplications.patientBarCodeUrl);
            Logger.logError("就诊人一维码＝＝" + result);
            OneDimensionalEntity entity = AppUtils.fromJson(result, OneDimensionalEntity.class);
            // Collapses every failure into null, so onPostExecute only has to test one value: an
            // unparsable response, a code other than "200" or missing data.
            return entity != null && "200".equals(entity.getCode()) && entity.getData() != null ? entity : null;
        }

        @Override
        protected void onPostExecute(OneDimensionalEntity entity) {
            loadingDialog.dismiss();
            if (entity != null) {
                // The adapter is built only on success; on failure the list is left without an
                // adapter and a toast is shown.
                ChoosePersonAdapter adapter = new ChoosePersonAdapter(ChoosePersonDeailActivity.this);
                adapter.setPatient(patient);
                adapter.setData(entity.getData());
                detailList.setAdapter(adapter);
            } else {
                ToastUtils.show("获取就诊人信息失败");
            }
        }
    }

    /**
     * Sends the delete request and returns the raw response; parsing happens on the main thread in
     * onPostExecute.
     */
    class DeleteTask extends AsyncTask<Map<String, String>, Void, String> {
        @Override
        protected String doInBackground(Map<String, String>... params) {
            return new HttpPostClient().post(ChoosePersonDeailActivity.this, params[0], Config.charset,
                    HomeApplications.patientDeleteUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            try {
                JSONObject json = new JSONObject(result);
                // The server's msg is shown on success and failure alike; only code "200" finishes
                // the page, which then returns the result code 1 set in onCreate.
                ToastUtils.show(json.getString("msg"));
                if ("200".equals(json.getString("code"))) {
                    finish();
                }
            } catch (JSONException e) {
                // A response that is not JSON, or that lacks "msg" or "code", ends here with a
                // generic failure toast and the page stays open.
                ToastUtils.show("删除失败");
            }
        }
    }
}
