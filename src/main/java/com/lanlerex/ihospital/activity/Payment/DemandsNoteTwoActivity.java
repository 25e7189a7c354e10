/*
 * Shows the second-level list of one visit's bills, paid or unpaid, and sends the user on to
 * choosing a payment mode. The visit record and the paid flag arrive in the launching Intent;
 * loadDemandsNote reads them and starts LoadNoteTask, whose result fills the adapter on the main
 * thread. Item selection flows back through selectionCallback, which stores the order type and
 * updates the select-all total. Pressing pay, or finishing a load of paid bills, runs
 * MedicareTypeTask, and only an unpaid page whose medicare check returns code "1" moves on to
 * PaymentModeActivity. An exit string posted on EventBus closes the page.
 */
package com.lanlerex.ihospital.activity.Payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.GuaHao.PaymentModeActivity;
import com.lanlerex.ihospital.activity.Payment.bean.medicareUserTypeBean;
import com.lanlerex.ihospital.adapter.DemandsNoteTwoAdapter;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.model.DemandsNoteEntity;
import com.lanlerex.ihospital.model.DemandsNoteTwoEntity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 缴费单二级页面
 */
public class DemandsNoteTwoActivity extends Activity {

    private LinearLayout backLayout;
    private ListView listView;
    private TextView titleView,bottomPaymentBtn,allMoneyView,
            totalAmountView,cupPaymentView,otherPaymentView,selfPaymentView;
    private DemandsNoteTwoAdapter adapter;
    private LinearLayout bottomPaymentBar;
    /**
     * Local toggle state of the select-all control; it flips on each tap of allMoneyView and tells
     * the adapter to select or deselect everything.
     */
    private boolean allSelected;
    /**
     * Read from the "state" extra, false when absent; it sets the title, hides the pay bar, sets
     * the adapter's mode, is sent to the server as payStauts, and makes a finished load run the
     * medicare check at once.
     */
    private boolean paid;
    /**
     * Query for the bill list: uid, payStauts as the text "true" or "false", and VisitsNumber.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Reused for every medicare check; each call puts the same three keys again, so the old values
     * are overwritten rather than added to.
     */
    private Map<String, String> submitParams = new HashMap<>();
    /**
     * Visit record from the "requestData" extra; both requests read its visit number, so it must
     * be present when the page opens.
     */
    private DemandsNoteEntity.Datas datas;
    /**
     * Stays null until the adapter reports a selection; goToPaymentMode will not leave the page
     * while it is empty.
     */
    private String orderType = null;
    private LinearLayout bottomInfoBar;
    private LoadingDialogHelper loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demands_note_two);
        // Registered before any work so the exit broadcast can close the page at any time;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Must run before initViews, which reads paid for the title, the bar and the adapter mode.
        // The task's result is delivered on the main thread only after onCreate returns, so the
        // adapter and list exist by then.
        loadDemandsNote();
        initViews();
    }

    private void initViews() {
        loadingDialog = new LoadingDialogHelper(this);//初始化加载屏
        titleView = (TextView) findViewById(R.id.title_note_two_name);
        titleView.setText(paid ? "已缴费" : "未缴费");
        listView = (ListView) findViewById(R.id.demands_note_two_list);
        bottomPaymentBar = (LinearLayout) findViewById(R.id.bottom_payment_bar);
        bottomPaymentBar.setVisibility(paid ? View.GONE : View.VISIBLE);//已缴费就隐藏底部工具栏

        adapter = new DemandsNoteTwoAdapter(this, paid);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        bottomPaymentBtn = (TextView) findViewById(R.id.bottom_payment_btn);
        allMoneyView = (TextView) findViewById(R.id.all_money);
        bottomInfoBar= (LinearLayout) findViewById(R.id.bottom_info_bar);
        // Starting text before any item is chosen; the selection callback replaces it with the
        // real total.
        allMoneyView.setText("全选 ¥0.00 元");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DemandsNoteTwoActivity.this.finish();
            }
        });
        totalAmountView = (TextView) findViewById(R.id.total_amount);
        allMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全选
                allSelected = !allSelected;
                updateSelectAllDrawable(allSelected);
                if (allSelected) {
                    adapter.selectAll();
                } else {
                    adapter.deselectAll();
                }

            }
        });
        // Hidden until a medicare check on a paid page returns a code other than "1".
        bottomInfoBar.setVisibility(View.GONE);

        bottomPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //继续缴费
                loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
                checkMedicareUser();
            }
        });
        cupPaymentView = (TextView) findViewById(R.id.cup_payment);
        otherPaymentView = (TextView) findViewById(R.id.other_payment);
        selfPaymentView = (TextView) findViewById(R.id.self_payment);
    }

    private void updateSelectAllDrawable(boolean allSelected) {
        Drawable drawable = getResources().getDrawable(allSelected ? R.mipmap.select_all_sel
                : R.mipmap.select_all_nor);
        // setCompoundDrawables draws with the bounds exactly as given, so without setting them to
        // the minimum size the icon would have zero size and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        allMoneyView.setCompoundDrawablePadding(10);
        allMoneyView.setCompoundDrawables(drawable, null, null, null);
    }
    //选择完成之后，跳入相应的缴费界面
    private void goToPaymentMode(){
        String selectedTradeIds = adapter.selectedTradeIds;
        // An empty order type or no selected trade ids both mean nothing was chosen: show a hint
        // and stay on the page.
        if (TextUtils.isEmpty(orderType)||TextUtils.isEmpty(selectedTradeIds) ){
            Toast.makeText(DemandsNoteTwoActivity.this,"亲，总要选个缴费内容吧",Toast.LENGTH_SHORT).show();
            return;
        }else{
            Intent modeIntent=new Intent(DemandsNoteTwoActivity.this,PaymentModeActivity.class);
            modeIntent.putExtra("orderType",orderType);
            Logger.logError("orderType:"+orderType);
            modeIntent.putExtra("trade_id",selectedTradeIds);
            Logger.logError("trade_id:"+selectedTradeIds);
            startActivity(modeIntent);
            // Finishing removes this page from the back stack, so going back from the payment mode
            // page skips it.
            finish();
        }
    }

    /**
     * 检查该用户是不是医保用户
     */
    private void checkMedicareUser(){
        // Patient id of the cached user; together with the visit number and type source it
        // identifies the visit for the medicare lookup.
        String patientId = UserInfoCache.getInstance().getUserInfo(this).getPatient_id();
        submitParams.put("patientid", patientId);
        submitParams.put("times", datas.getVisitsNumber());
        submitParams.put("TypeSource", datas.getTypeSource());
        Logger.logError("当前就诊人的ID" + patientId);
        Logger.logMessage("start");
        Logger.logMessage(datas.getTypeSource()+"------------");
        new MedicareTypeTask().execute(submitParams);
    }

    private void loadDemandsNote() {
        datas = (DemandsNoteEntity.Datas) getIntent().getSerializableExtra("requestData");
        Logger.logError("二级数据"+datas.getTotal_price());
        paid = getIntent().getBooleanExtra("state", false);
        String user_id = UserInfoCache.getInstance().getUserInfo(this).getUser_id();
        requestParams.put("uid", user_id);
        requestParams.put("payStauts", paid + "");
        requestParams.put("VisitsNumber", datas.getVisitsNumber());
        new LoadNoteTask().execute(requestParams);
    }

    /**
     * 加载缴费详情的异步任务
     */
    class LoadNoteTask extends AsyncTask<Map<String, String>, Void, DemandsNoteTwoEntity> {

        @Override
        protected DemandsNoteTwoEntity doInBackground(Map<String, String>... params) {
            return requestNote(params);
        }

        @Override
        protected void onPostExecute(DemandsNoteTwoEntity jsonResult) {
            onNoteLoaded(jsonResult);
        }

        /**
         * Runs on the worker thread: posts the query to the list URL and parses the reply. A reply
         * that is missing, not code "200", or without data becomes null, so the main thread sees a
         * single failure case.
         */
        protected DemandsNoteTwoEntity requestNote(Map<String, String>... params) {
            HttpPostClient client = new HttpPostClient();
            String JsonString = client.post(DemandsNoteTwoActivity.this, params[0],
                    HomeApplications.charsetName,  HomeApplications.tradeTicketListUrl);
            Logger.logError("缴费单二级页面的数据" + JsonString);
            DemandsNoteTwoEntity demandsNoteTwoEntity = AppUtils.fromJson(JsonString, DemandsNoteTwoEntity.class);
            if (demandsNoteTwoEntity != null && demandsNoteTwoEntity.getCode().equals("200")
                    && demandsNoteTwoEntity.getData() != null) {
                return demandsNoteTwoEntity;
            }
            return null;
        }

        protected void onNoteLoaded(DemandsNoteTwoEntity jsonResult) {
            super.onPostExecute(jsonResult);


            // A null result covers network, parse and server failures alike, and all of them show
            // the empty-list toast.
            if (jsonResult != null && jsonResult.getData() != null) {
                adapter.setData(jsonResult, datas);
                // setData runs before the adapter is attached, and the listener is added after;
                // selections made from then on reach selectionCallback.
                listView.setAdapter(adapter);
                adapter.setListener(selectionCallback);

                try {
                    onDetailLoaded(jsonResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(DemandsNoteTwoActivity.this, "未缴费列表空空如也", Toast.LENGTH_SHORT).show();
                onDetailLoaded(null);
            }
            // A paid page hides the pay button, so the medicare check is started here instead,
            // once the list is in place.
            if (paid){
                loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
                checkMedicareUser();
            }

        }
    }

    private DemandsNoteTwoAdapter.SelectionCallback selectionCallback = new DemandsNoteTwoAdapter.SelectionCallback() {
        @Override
        public void onSelectionChanged(String type, String totalPrice, boolean selectedAll) {
            orderType=type;
            allMoneyView.setText("全选 ￥" + totalPrice + "元");
            updateSelectAllDrawable(selectedAll);
        }
    };

    private void onDetailLoaded(DemandsNoteTwoEntity result) {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread for any String posted on the default bus; only the exit key closes
     * the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String s) {
        if (s.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }


    class MedicareTypeTask extends AsyncTask<Map<String, String>, Void, medicareUserTypeBean> {

        @Override
        protected medicareUserTypeBean doInBackground(Map<String, String>... params) {
            return requestMedicareType(params);
        }

        @Override
        protected void onPostExecute(medicareUserTypeBean jsonResult) {
            onMedicareTypeLoaded(jsonResult);
        }

        /**
         * Posts to the wechat service's medical-pay-type path using Config.charset and parses the
         * reply with Gson; a null reply or a null parse gives null.
         */
        protected medicareUserTypeBean requestMedicareType(Map<String, String>... params) {
            String jsonString = null;
            Logger.logMessage(HomeApplications.isMedicareUserUrl);
            AppUtils.logMap(params[0]);
            jsonString = new HttpPostClient().post(DemandsNoteTwoActivity.this, params[0], Config.charset,HomeApplications.wechatServiceUrl+"medical-pay-type");
            Logger.logError("当前是不是医保用户返回的数据" + jsonString);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            medicareUserTypeBean extra = gson.fromJson(jsonString, medicareUserTypeBean.class);
            if (jsonString != null && extra != null) {
                return extra;
            } else {
                return null;
            }
        }

        protected void onMedicareTypeLoaded(medicareUserTypeBean result) {
            super.onPostExecute(result);
            // Dismissed first so that every outcome, including a null result, clears the dialog
            // opened by the pay button or by a paid load.
            loadingDialog.dismiss();

            if (result != null && (result != null   )){
                // Code "1" is the only answer that lets payment go on; any other code shows the
                // server's data text in an alert.
                if (!result.getResult().getCode().equals("1")){
                    AppUtils.showAlert(DemandsNoteTwoActivity.this,result.getData());
                    // A paid page shows the extra info bar after the alert, while an unpaid page
                    // keeps it hidden.
                    if (paid){
                        bottomInfoBar.setVisibility(View.VISIBLE);
                    }else{
                        bottomInfoBar.setVisibility(View.GONE);
                    }
                }else {
                    // On a paid page a code "1" answer does nothing further.
                    if (!paid){
                        goToPaymentMode();
                    }
                }
            }
        }
    }
}
