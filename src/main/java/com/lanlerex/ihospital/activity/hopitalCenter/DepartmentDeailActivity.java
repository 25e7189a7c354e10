/*
 * Shows one department's detail entries and opens its doctor list. onCreate reads dept_sn and
 * deptName from the intent, shows a loading dialog and starts DetailTask. DetailTask posts dept_sn
 * to the department detail path on a background thread and parses the reply. onPostExecute runs on
 * the main thread: it dismisses the dialog and then either fills the list through
 * DepartmentDetailAdapter or shows the empty text.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.DepartmentDetailAdapter;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DepartmentDeailEntity;
import com.lanlerex.ihospital.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 科室详情：科室的介绍条目；底部按钮进入该科室的医生列表。
 */
public class DepartmentDeailActivity extends BaseActivity {

    private ListView detailList;
    private TextView emptyText;
    private LoadingDialogHelper loadingDialog;
    private String deptSn, deptName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("科室详情");
        deptSn = getIntent().getStringExtra("dept_sn");
        deptName = getIntent().getStringExtra("deptName");
        ((TextView) findViewById(R.id.titlebar_titleContentText)).setText(deptName);
        detailList = (ListView) findViewById(R.id.department_deail_list);
        emptyText = (TextView) findViewById(R.id.department_deail_empty);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.department_deail_doctors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ExpertListActivity reads dept_sn for its request and deptName for its title; the
                // same serial also goes out under deptcode.
                Intent intent = new Intent(DepartmentDeailActivity.this, ExpertListActivity.class);
                intent.putExtra("dept_sn", deptSn);
                intent.putExtra("deptcode", deptSn);
                intent.putExtra("deptName", deptName);
                startActivity(intent);
            }
        });
        Map<String, String> params = new HashMap<String, String>();
        params.put("dept_sn", deptSn);
        // The dialog is kept in a field because onPostExecute must dismiss it.
        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        new DetailTask().execute(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_department_deail;
    }

    /**
     * Declared as an inner (non-static) class so it can reach the activity's views and dialog. It
     * returns either the parsed entity or null.
     */
    class DetailTask extends AsyncTask<Map<String, String>, Void, DepartmentDeailEntity> {
        @Override
        protected DepartmentDeailEntity doInBackground(Map<String, String>... params) {
            // Runs off the main thread. The base URL comes from HomeApplications.currentApiUrl.
            String result = new HttpPostClient().post(DepartmentDeailActivity.this, params[0], Config.charset,
                    HomeApplications.currentApiUrl + "/users/department/detail");
            Logger.logError("科室详情＝＝" + result);
            DepartmentDeailEntity entity = AppUtils.fromJson(result, DepartmentDeailEntity.class);
            // Turns every failed reply into null: a null entity, a code other than "200", or
            // missing data. onPostExecute then needs only one branch for the empty state.
            return entity != null && "200".equals(entity.getCode()) && entity.getData() != null ? entity : null;
        }

        @Override
        protected void onPostExecute(DepartmentDeailEntity entity) {
            // Dismissed before the branch, so a failed load never leaves the dialog on screen.
            loadingDialog.dismiss();
            if (entity != null) {
                emptyText.setVisibility(View.GONE);
                DepartmentDetailAdapter adapter = new DepartmentDetailAdapter(DepartmentDeailActivity.this);
                adapter.setItems(entity.getData());
                detailList.setAdapter(adapter);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
