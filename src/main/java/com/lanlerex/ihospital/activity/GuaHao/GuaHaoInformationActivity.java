/*
 * Confirms an appointment registration for one doctor schedule slot, which arrives in the intent
 * as a serialized work-time record and fills the date, department, doctor, number, fee and card
 * type texts. The user picks a patient in a chooser screen and a payment mode. Online payment is
 * only selected after a background medicare check returns a non-medicare patient for the current
 * patient. Submitting posts the reservation in a background task and opens the result screen with
 * success or failure data. The click handlers, lifecycle callbacks and both tasks share
 * currentPatient, payType and resultMessage, all read and written through this activity's fields.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.ActivityCollector;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DoctorWorkTime_workInfor;
import com.lanlerex.ihospital.model.GuaHaoInfor;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.model.MedicareEntity;
import com.lanlerex.ihospital.parser.GuaHaoInfoParser;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.widget.PercentLinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GuaHaoInformationActivity extends FragmentActivity
{

    private View titleBarView;
    private View infoView;
    private PercentLinearLayout contentLayout;
    private PercentLinearLayout titleBarLayout;
    private LinearLayout backLayout;
    private TextView titleText;
    private TextView titleSymbolText;
    private PercentRelativeLayout changePersonLayout;
    private TextView orderDateText;
    private TextView departmentText;
    private TextView doctorText;
    private TextView admitNumText;
    private TextView orderTimeText;
    private TextView moneyText;
    private TextView personText;
    private TextView commitText;
    private TextView cardTypeText;
    /**
     * Schedule slot read from the "docWorkTime_info" extra; initListeners dereferences it without
     * a check, so the extra must be present when the screen starts.
     */
    private DoctorWorkTime_workInfor workTime;
    private GuaHaoInfor guaHaoInfor;
    /**
     * Reused across submits; each submit overwrites the same seven keys, so no value from an
     * earlier click survives.
     */
    private Map<String, String> requestParams;
    private String userId, scheduleId, deptId, patientId, deptTypeId;
    private LoadingDialogHelper loadingDialog;
    private LoginUserInfoBean.DataBean.PatientBean currentPatient;
    private TextView prepaymentText;
    private TextView payOnlineText;
    /**
     * Only onMedicareResult's non-medicare branch sets this to 1; choosePayAtHospital sets it back
     * to 0.
     */
    private int payType = 0;
    /**
     * Written on the background thread from the server "msg" field and read by the failure branch;
     * if a response has no body it keeps the value from an earlier submit, or stays null.
     */
    private String resultMessage = null;
    private boolean firstResume = true;
    /**
     * Holds the single key PatientID, overwritten on each online-payment click.
     */
    private Map<String, String> medicareParams = new HashMap<>();

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls search it.
        setContentView(R.layout.activity_gua_hao_information);
        ActivityCollector.getInstance().addActivity(this);
        //注册eventbus
        EventBus.getDefault().register(this);
        initViews();
        // initData must run before initListeners, which reads workTime to fill the texts.
        initData();
        initListeners();
    }

    private void initViews ()
    {
        contentLayout = (PercentLinearLayout) findViewById(R.id.perLinLayout_Guahao_information_contentLayout);
        // Both views are inflated without a parent and attached by hand below.
        titleBarView = LayoutInflater.from(GuaHaoInformationActivity.this).inflate(R.layout.componentview_main_titlebar_back, null);
        infoView = LayoutInflater.from(GuaHaoInformationActivity.this).inflate(R.layout.componentview_guahao_information, null);
        contentLayout.addView(titleBarView);
        // These title-bar ids resolve only because titleBarView was attached to contentLayout just
        // above.
        titleBarLayout = (PercentLinearLayout) findViewById(R.id.titlebar_contentLayout);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
        titleSymbolText = (TextView) findViewById(R.id.titlebar_symboltext);
        titleBarLayout.addView(infoView);
        // The ids from here down live in infoView, so they are found only after it was added into
        // titleBarLayout.
        changePersonLayout = (PercentRelativeLayout) findViewById(R.id.perReLayout_component_guahao_information_changePerson);
        orderDateText = (TextView) findViewById(R.id.tv_component_guahao_information_orderDate);
        departmentText = (TextView) findViewById(R.id.tv_component_guahao_information_department);
        doctorText = (TextView) findViewById(R.id.tv_component_guahao_information_docNameAndPosition);
        admitNumText = (TextView) findViewById(R.id.tv_component_guahao_information_num);
        orderTimeText = (TextView) findViewById(R.id.tv_component_guahao_information_orderTime);
        moneyText = (TextView) findViewById(R.id.tv_component_guahao_information_money);
        personText = (TextView) findViewById(R.id.tv_component_guahao_information_person);
        commitText = (TextView) findViewById(R.id.tv_component_guahao_information_commit);
        prepaymentText = (TextView) findViewById(R.id.tv_component_guahao_information_prepayment);
        payOnlineText = (TextView) findViewById(R.id.tv_component_guahao_information_payonline);
        cardTypeText = (TextView) findViewById(R.id.tv_component_guahao_information_haobie);
    }

    private void initData ()
    {
        // Without this extra the cast yields null and the first workTime call in initListeners
        // throws.
        workTime = (DoctorWorkTime_workInfor) getIntent().getSerializableExtra("docWorkTime_info");
        requestParams = new HashMap<String, String>();
        loadingDialog = new LoadingDialogHelper(GuaHaoInformationActivity.this);
        // The first cached patient becomes the default both here and in the app-wide holder, so
        // onResume reads the same patient; an empty cached list would throw at get(0).
        HomeApplications.getInstance().setCurrentPatient(UserInfoCache.getInstance().getPatientList(this).get(0));
        currentPatient = UserInfoCache.getInstance().getPatientList(this).get(0);
    }

    private void initListeners ()
    {
        backLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                ActivityCollector.getInstance().getActivities().remove(1);
                GuaHaoInformationActivity.this.finish();
            }
        });
        titleText.setText("预约挂号");

        orderDateText.setText(workTime.getRequestDate_text());
        departmentText.setText(workTime.getDeptName());
        // A doctor name of "-1" is shown as a generic title; for example name "-1" with title X
        // gives "主治医师  X", two spaces between.
        doctorText.setText(("-1".equals(workTime.getDoctorName()) ? "主治医师" : workTime.getDoctorName()) + "  " + workTime.getEmpTitName());
        admitNumText.setText(workTime.getAdmitNum());
        // The fee is prefixed with the yuan sign, so a fee of "15" shows as "¥15".
        moneyText.setText("¥" + workTime.getRegisterFee());
        cardTypeText.setText(workTime.getCardType());
        //个人信息
        changePersonLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                Intent intent = new Intent(GuaHaoInformationActivity.this, GuaHaoChoosePersonActivity.class);
                // onActivityResult ignores the request and result codes, so even a cancelled
                // chooser refreshes the shown patient.
                startActivityForResult(intent, 0);
            }
        });
        //提交预约信息，跳转到预约结果界面
        commitText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                // personText stays empty until onActivityResult fills it, so a patient must come
                // back from the chooser once before any submit or payment choice works.
                if (TextUtils.isEmpty(personText.getText().toString()))
                {
                    ToastUtils.show("请选择就诊人！");
                } else
                {
                    // Dismissed in onReservationResult on both the success and failure branch.
                    loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
                    Logger.logError("treatman  " + currentPatient.toString());
                    userId = UserInfoCache.getInstance().getUserInfo(GuaHaoInformationActivity.this).getUser_id();
                    scheduleId = workTime.getSchedule_id();
                    deptId = workTime.getDept_id();
                    patientId = currentPatient.getPatientID();
                    deptTypeId = HomeApplications.getInstance().getDeptTypeId();
                    requestParams.put("uid", userId);
                    requestParams.put("deptType_id", deptTypeId);
                    requestParams.put("schedule_id", scheduleId);
                    requestParams.put("dept_id", deptId);
                    requestParams.put("patient_id", patientId);
                    // payType is 0 for pay at hospital and 1 for online, as the buttons show.
                    requestParams.put("online_payment", payType == 1 ? "true" : "false");//1-在线缴费,否则-到院缴费
                    // ghPatientID comes from the logged-in user's info, while patient_id above is
                    // the selected patient.
                    requestParams.put("ghPatientID", UserInfoCache.getInstance().getUserInfo(GuaHaoInformationActivity.this).getPatient_id());

                    System.out.println("uid == " + userId + "   deptType_id == " + deptTypeId + "  schedule_id==" + scheduleId +
                            "  dept_id==" + deptId + "  patient_id==" + patientId + " ghPatientID=" +
                            UserInfoCache.getInstance().getUserInfo(GuaHaoInformationActivity.this).getPatient_id());
                    // A new task per click, since an AsyncTask instance can execute only once.
                    new ReserveTask().execute(requestParams);
                }
            }
        });

        //预缴费
        prepaymentText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                if (TextUtils.isEmpty(personText.getText().toString()))
                {
                    ToastUtils.show("请选择就诊人！");
                } else
                {
                    // Switching back to pay at hospital needs no server check.
                    choosePayAtHospital();
                }
            }
        });

        //在线支付
        payOnlineText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                if (TextUtils.isEmpty(personText.getText().toString()))
                {
                    ToastUtils.show("请选择就诊人！");
                } else
                {
                    // Online payment is not selected here; onMedicareResult decides. The dialog
                    // shown next is dismissed there, which runs on the main thread after this
                    // handler returns.
                    checkMedicare();
                    loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
                }
            }
        });
    }

    /**
     * 检查当前就诊人是不是医保用户
     */
    private void checkMedicare ()
    {
        // Keyed by the patient selected at click time, so the result applies to that patient only.
        medicareParams.put("PatientID", currentPatient.getPatientID());
        Logger.logError("当前就诊人的ID" + currentPatient.getPatientID());
        new MedicareCheckTask().execute(medicareParams);
    }

    @Override
    protected void onResume ()
    {
        super.onResume();
        // Runs on every return to the screen, after onActivityResult when coming back from the
        // chooser, so currentPatient follows the app-wide selection.
        currentPatient = HomeApplications.getInstance().getCurrentPatient();
        if (firstResume)
        {
            firstResume = false;
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Kept so the patient before the chooser can be compared with the one after it.
        LoginUserInfoBean.DataBean.PatientBean previousPatient = currentPatient;
        currentPatient = HomeApplications.getInstance().getCurrentPatient();
        // Falls back to the first cached patient when the app-wide holder has none.
        if (currentPatient == null)
        {
            currentPatient = UserInfoCache.getInstance().getPatientList(GuaHaoInformationActivity.this).get(0);
        }
        personText.setText(currentPatient.getName());
        // Online payment was checked for the previous patient only, so a different patient goes
        // back to pay at hospital.
        if (payType == 1 && (previousPatient == null || !TextUtils.equals(previousPatient.getPatientID(), currentPatient.getPatientID())))
        {
            // Example: online chosen for patient A, chooser returns B, the IDs differ and payType
            // becomes 0; if A comes back again payType stays 1. TextUtils.equals treats two null
            // IDs as equal.
            choosePayAtHospital();
        }
    }

    /**
     * Selects pay at hospital: the button colours switch and payType becomes 0.
     */
    private void choosePayAtHospital()
    {
        // Blue background and white text mark the active choice, gray the other; onMedicareResult
        // applies the reverse pairing for online.
        prepaymentText.setBackgroundResource(R.drawable.shape_bg_blue_radius_30dp);
        prepaymentText.setTextColor(Color.WHITE);
        payOnlineText.setBackgroundResource(R.drawable.shape_bg_gary_radius_30dp);
        payOnlineText.setTextColor(getResources().getColor(R.color.gray_text_dark_light));
        payType = 0;
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
        //取消注册eventbus
        EventBus.getDefault().unregister(GuaHaoInformationActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus (String message)
    {
        if (message.equals(ExtraKeys.exitKey))
        {
            finish();
        }
    }


    /**
     * The network post and parsing run in doInBackground; the screen change runs in onPostExecute
     * on the main thread.
     */
    class ReserveTask extends AsyncTask<Map<String, String>, Void, GuaHaoInfor>
    {
        @Override
        protected GuaHaoInfor doInBackground (Map<String, String>... params)
        {
            return sendReservation(params);
        }

        @Override
        protected void onPostExecute (GuaHaoInfor guaHaoInfor)
        {
            onReservationResult(guaHaoInfor);
        }

        protected GuaHaoInfor sendReservation (Map<String, String>... params)
        {
            // Stays null unless a body arrives, parses as JSON and carries code 200; a
            // JSONException also leaves it null.
            GuaHaoInfor guaHaoInfo = null;
            HttpPostClient httpPostClient = new HttpPostClient();
            String jsonStr = httpPostClient.post(GuaHaoInformationActivity.this, params[0], Config.charset, HomeApplications.reservationRegisterUrl);

            if (jsonStr != null)
            {
                try
                {
                    Logger.logError(" 挂号的jsonStr == " + jsonStr);
                    JSONObject object = new JSONObject(jsonStr);
                    // The message is read before the code is checked, so a failing response still
                    // supplies text for the result screen; a missing "msg" field throws into the
                    // catch and leaves the earlier message in place.
                    resultMessage = object.getString("msg");
                    if (object.getInt("code") == 200)
                    {
                        GuaHaoInfoParser parser = new GuaHaoInfoParser();
                        guaHaoInfo = parser.parseGuaHaoInfo(jsonStr);
                        // Also kept in the activity field, alongside the value returned to
                        // onPostExecute.
                        guaHaoInfor = guaHaoInfo;
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return guaHaoInfo;
        }

        protected void onReservationResult (GuaHaoInfor guaHaoInfor)
        {
            super.onPostExecute(guaHaoInfor);
            System.out.println("挂号结果：" + guaHaoInfor);
            if (guaHaoInfor != null)
            {
                // On success the reservation id is stored as the last one. paySignal passes the
                // chosen payType on to the result screen.
                HomeApplications.getInstance().setLastReservationId(guaHaoInfor.getReservation_id());
                Intent intent = new Intent(GuaHaoInformationActivity.this, GuaHaoResultActivity.class);
                intent.putExtra("paySignal", payType);
                Logger.logError("挂号详情界面的paySignal--" + payType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("GuaHaoInfor", guaHaoInfor);
                intent.putExtras(bundle);
                // The card type ("haobie") comes from the schedule slot on success; the failure
                // branch sends an empty string instead.
                intent.putExtra("haobie", workTime.getCardType());
                startActivity(intent);
                loadingDialog.dismiss();
            } else
            {
                // A failed reservation sends paySignal -1 to the result screen. payType and both
                // pay buttons keep their last state, so a later submit sends the shown choice.
                int failedPaySignal = -1;
                Intent intent = new Intent(GuaHaoInformationActivity.this, GuaHaoResultActivity.class);
                intent.putExtra("paySignal", failedPaySignal);
                Bundle bundle = new Bundle();
                // The GuaHaoInfor extra is null on this branch; the result screen gets the server
                // message through "msg" instead.
                bundle.putSerializable("GuaHaoInfor", guaHaoInfor);
                intent.putExtras(bundle);
                intent.putExtra("haobie", "");
                intent.putExtra("msg", resultMessage);
                startActivity(intent);
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 用于检查当前就诊人是不是医保用户
     */
    class MedicareCheckTask extends AsyncTask<Map<String, String>, Void, MedicareEntity>
    {
        @Override
        protected MedicareEntity doInBackground (Map<String, String>... params)
        {
            return requestMedicareInfo(params);
        }

        @Override
        protected void onPostExecute (MedicareEntity entity)
        {
            onMedicareResult(entity);
        }

        /**
         * Returns null when no body arrives, when parsing gives nothing, when the code is not the
         * string "200", or when data is absent; otherwise the parsed entity.
         */
        protected MedicareEntity requestMedicareInfo (Map<String, String>... params)
        {
            HttpPostClient client = new HttpPostClient();
            String jsonStr = client.post(GuaHaoInformationActivity.this, params[0], Config.charset, HomeApplications.isMedicareUserUrl);
            Logger.logError("当前是不是医保用户返回的数据" + jsonStr);
            MedicareEntity entity = AppUtils.fromJson(jsonStr, MedicareEntity.class);

            if (jsonStr == null || entity == null || !"200".equals(entity.getCode()) || entity.getData() == null)
            {
                return null;
            }
            return entity;
        }

        protected void onMedicareResult (MedicareEntity entity)
        {
            super.onPostExecute(entity);
            // Dismissed before any check, so the dialog closes even when the request failed; a
            // null result leaves both buttons and payType as they were.
            loadingDialog.dismiss();
            if (entity != null && entity.getData() != null)
            {
                // Patient type "1" means a medicare patient, per the toast, and forces pay at
                // hospital; any other value enables online payment.
                if (entity.getData().getPatientType().equals("1"))
                {
                    Toast.makeText(GuaHaoInformationActivity.this, "医保用户暂不支持在线缴费，请选择到院缴费!", Toast.LENGTH_SHORT).show();
                    choosePayAtHospital();
                } else
                {
                    prepaymentText.setBackgroundResource(R.drawable.shape_bg_gary_radius_30dp);
                    prepaymentText.setTextColor(getResources().getColor(R.color.gray_text_dark_light));
                    payOnlineText.setBackgroundResource(R.drawable.shape_bg_blue_radius_30dp);
                    payOnlineText.setTextColor(getResources().getColor(R.color.white));
                    // The only place payType becomes 1, so online payment is never sent without a
                    // successful check for the patient current at click time.
                    payType = 1;
                }
            }
        }
    }
}
