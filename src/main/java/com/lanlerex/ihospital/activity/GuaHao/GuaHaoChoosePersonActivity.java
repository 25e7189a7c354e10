/*
 * Shows the signed-in user's patients so one can be picked for registration or opened for
 * management, and caps the list at eight people. On creation the activity reads the isGuaHaoChoose
 * extra, binds views and listeners, and then loads the cached user and the starting selection. It
 * then starts a PatientListTask, which posts the user id in the background and hands the parsed
 * list back on the UI thread. The task's result replaces the patients field and rebuilds the list,
 * so the add-button check and the item clicks always work on the most recent list. onResume starts
 * the same task again, so the list is refreshed whenever the page comes back into view, including
 * right after creation.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.PatientChooseAdapter;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.RegistrationDialog;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.parser.PatientParser;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuaHaoChoosePersonActivity extends BaseActivity {
    private LinearLayout backLayout;
    private TextView addPersonText;
    private TextView countText;
    private ListView patientListView;

    private PatientChooseAdapter patientAdapter;

    private LoginUserInfoBean.DataBean currentUser;

    private List<LoginUserInfoBean.DataBean.PatientBean> patients;
    /**
     * 是否是挂号时候的选择就诊人
     */
    private boolean isGuaHaoChoose = true;


    /**
     * 实名认证窗口
     */
    private RegistrationDialog hintDialog;

    /**
     * 当前选中的就诊人
     */
    private LoginUserInfoBean.DataBean.PatientBean selectedPatient;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("就诊人管理");
        // This must run before initData, because the first PatientListTask builds a list whose
        // click handler reads this flag.
        this.isGuaHaoChoose = getIntent().getBooleanExtra("isGuaHaoChoose", true);

        initViews();
        initListeners();
        initData();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_gua_hao_choose_person;
    }

    /**
     * 初始化试图
     */
    private void initViews() {
        this.backLayout = (LinearLayout) findViewById(R.id.back_layout);
        this.addPersonText = (TextView) findViewById(R.id.titlebar_addperson);
        this.countText = (TextView) findViewById(R.id.tvNum);
        this.patientListView = (ListView) findViewById(R.id.lv_guahaoInfo_treatMen);
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                finish();
            }
        });

        this.addPersonText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                AppUtils.trackCustomEvent(activity, "添加就诊人");

                // The limit is only checked when a list has already loaded; while patients is
                // still null the add page always opens.
                if (patients != null && patients.size() == 8) {
                    ToastUtils.show("就诊人数量已到上限，无法添加。");
                } else {
                    Intent addPersonIntent = new Intent(GuaHaoChoosePersonActivity.this, GuaHaoNewAddPersonActivity.class);

                    startActivityForResult(addPersonIntent, 0);
                }
            }
        });
    }

    /**
     * requestCode is not checked, so a result from the add page (request 0) and from the detail
     * page (request 1) are told apart only by resultCode and the boolean result extra.
     */
    @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 && data != null) {
            Logger.logError("添加就诊人的实名认证须知"+data.getBooleanExtra("result", false));
            if (data.getBooleanExtra("result", false)) {

                hintDialog = new RegistrationDialog(GuaHaoChoosePersonActivity.this,
                    "未认证的就诊人无法到院取号，移动端提示请先去窗口审核信息。", "实名认证须知", "addregistrationshiming");
                // The notice is shown only while the dialog reports its addregistrationshiming
                // preference as empty, so it appears once until that preference is stored.
                if (hintDialog.isPreferenceEmpty(GuaHaoChoosePersonActivity.this, "addregistrationshiming")) {
                    Logger.logError(
                        "是否显示" + hintDialog.isPreferenceEmpty(GuaHaoChoosePersonActivity.this, "addregistrationshiming"));
                    hintDialog.show();
                } else {
                    hintDialog.dismiss();
                    Logger.logError(
                        "是否显示" + hintDialog.isPreferenceEmpty(GuaHaoChoosePersonActivity.this, "addregistrationshiming"));
                }


                Logger.logError("弹须知的这里－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－");
            }
        } else if (resultCode == 1) {

            Logger.logError("这里执行了－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－");



        }
    }


    @Override protected void onResume() {
        super.onResume();
        // onCreate already started a task through initData, so the first display sends two list
        // requests, and whichever finishes last fills the list.
        new PatientListTask().execute(createRequestParams());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        this.currentUser = UserInfoCache.getInstance().getUserInfo(this);
        if (HomeApplications.getInstance().getCurrentPatient() == null) {
            // If no patient is selected app-wide, the first cached patient is used, which needs
            // the cached list to hold at least one entry.
            this.selectedPatient = UserInfoCache.getInstance().getPatientList(this).get(0);

        } else {
            this.selectedPatient = HomeApplications.getInstance().getCurrentPatient();
        }

        // currentUser must already be set here, because createRequestParams reads its user id.
        new PatientListTask().execute(createRequestParams());
    }

    /**
     * 显示就诊人列表
     */
    private void showPatientList() {
        // A new adapter is created on every load rather than updating the old one, so the shown
        // rows always match the latest patients list.
        this.patientAdapter = new PatientChooseAdapter(this.patients, this);
        this.patientListView.setAdapter(this.patientAdapter);
        // Example: with 3 patients the text reads added 3, can add 5. With exactly 8, only the
        // added count is shown, and above 8 the text is left unchanged.
        if (patients.size() <= 8) {
            if (8 - patients.size() > 0) {
                countText.setText("已添加" + patients.size() + "人" + "还能添加" + (8 - patients.size()) + "人" + "\n请到院后在窗口或自助机进行实名认证。");
            } else if (8 - patients.size() == 0) {
                countText.setText("已添加" + patients.size() + "人" + "\n请到院后在窗口或自助机进行实名认证。");
            }
        }
        this.patientListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                              final long id) {
                selectedPatient = patients.get(position);
                Logger.logMessage(selectedPatient.toString());
                // In management mode the tapped patient is sent to the detail page. In choose mode
                // the patient becomes the app-wide current patient and the page returns RESULT_OK.
                if (!isGuaHaoChoose) {
                    Intent toPersonDetailIntent =
                        new Intent(GuaHaoChoosePersonActivity.this, ChoosePersonDeailActivity.class);
                    toPersonDetailIntent.putExtra("treatMan", selectedPatient);
                    toPersonDetailIntent.putExtra("isGuaHaoChoose", false);
                    startActivityForResult(toPersonDetailIntent, 1);

                } else {
                    GuaHaoChoosePersonActivity.this.setResult(RESULT_OK);
                    HomeApplications.getInstance().setCurrentPatient(selectedPatient);
                    finish();
                }
            }
        });
    }

    /**
     * 创建请求就诊人的参数
     */
    private Map<String, String> createRequestParams() {
        Map<String, String> result = new HashMap<String, String>();
        // The request carries only the uid key, taken from the user cached in initData.
        result.put("uid", currentUser.getUser_id());
        return result;
    }

    /**
     * Takes the request map, runs the network call off the main thread, and returns the parsed
     * patient list, which may be null.
     */
    class PatientListTask extends AsyncTask<Map<String, String>, String, List<LoginUserInfoBean.DataBean.PatientBean>> {

        @Override protected List<LoginUserInfoBean.DataBean.PatientBean> doInBackground(
            final Map<String, String>... params) {
            return requestPatients(params);
        }

        protected List<LoginUserInfoBean.DataBean.PatientBean> requestPatients(final Map<String, String>... params) {
            HttpPostClient client = new HttpPostClient();
            // Only the first map passed to execute is sent, as a POST to the patient-list URL
            // using the configured charset.
            String result =
                client.post(GuaHaoChoosePersonActivity.this, params[0], Config.charset, HomeApplications.patientListUrl);
            PatientParser parser = new PatientParser();
            List<LoginUserInfoBean.DataBean.PatientBean> patients = parser.parsePatients(result);
            Logger.logError("这是就诊人列表="+result);
            return patients;
        }

        @Override protected void onPostExecute(final List<LoginUserInfoBean.DataBean.PatientBean> result) {
            handleResult(result);
        }

        /**
         * Runs on the UI thread. A null list shows a failure toast and keeps the previous list.
         * Otherwise it replaces the shared patients field and redraws the list.
         */
        protected void handleResult(final List<LoginUserInfoBean.DataBean.PatientBean> result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(GuaHaoChoosePersonActivity.this, "获取就诊人失败", Toast.LENGTH_SHORT).show();
            } else {
                patients = result;
                showPatientList();
            }
        }
    }
}
