/*
 * Shows a patient's pre-hospitalization deposit total and record list, starting from the records
 * passed in the intent, and lets the user start a top-up. The recharge button first asks the
 * server for the payment status of the patient bar code and opens the payment screen only when
 * that status is "0". onResume fetches the records again into the same list the adapter holds, so
 * a finished top-up appears on return. This refresh runs only when the screen opened with at least
 * one record, because only then is depositAdapter created.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.PreHospitalizationDepositAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.helper.MessageUtil;
import com.lanlerex.ihospital.model.PreHospitalizationDepositRecordBean;

import java.util.List;

/**
 * Description：预存押金
 */
public class PreHospitalizationDepositActivity extends Activity {
    private RelativeLayout backButton;
    private TextView titleContentView;
    private TextView depositAmountView, rechargeButton;
    private RecyclerView recordList;

    /**
     * Record bean from the intent. Its data list is the one the adapter displays, and
     * refreshDepositRecord later clears and refills that same list.
     */
    private PreHospitalizationDepositRecordBean depositRecord;
    private PreHospitalizationDepositAdapter depositAdapter;
    /**
     * Intent strings read at the end of initView. patientBarCode is needed by both the status
     * check and the refresh request.
     */
    private String patientBarCode, patientName, inPatientNo;

    private RelativeLayout emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_hospitalization_deposit);
        getIntentData();
        initView();
        setListeners();
    }

    private void getIntentData() {
        // Read with HospitalizationPersonInformationActivity.extraKey, so the caller must use that
        // key. If the extra is missing, initView simply shows the empty view.
        depositRecord = (PreHospitalizationDepositRecordBean) this.getIntent().getSerializableExtra(HospitalizationPersonInformationActivity.extraKey);

    }

    private void initView() {
        backButton = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleContentView = (TextView) findViewById(R.id.tv_title_bar_content);
        depositAmountView = (TextView) findViewById(R.id.tv_phd_money);
        rechargeButton = (TextView) findViewById(R.id.tv_phd_recharge);
        recordList = (RecyclerView) findViewById(R.id.rv_phd_money_detail);
        emptyView = (RelativeLayout) findViewById(R.id.rl_no_content);

        titleContentView.setText("预存押金");

        if (depositRecord != null && depositRecord.getData() != null && depositRecord.getData().size() > 0) {
            emptyView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            depositAdapter = new PreHospitalizationDepositAdapter(this, depositRecord.getData());
            recordList.setLayoutManager(layoutManager);
            recordList.setAdapter(depositAdapter);

            // The displayed total comes from the first record's getTotalMoney alone; the other
            // records' values are not added in.
            depositAmountView.setText("￥" + depositRecord.getData().get(0).getTotalMoney());
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        }

        patientBarCode = getIntent().getStringExtra("p_bar_code");
        patientName = getIntent().getStringExtra("patientName");
        inPatientNo = getIntent().getStringExtra("inPatientNo");

    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        rechargeButton.setOnClickListener(new View.OnClickListener() {// 点击“充值”按钮
            @Override // 跳转前先查询patientBarCode的状态
            public void onClick(View view) {
                // The status is checked before leaving this screen. Status "0" opens the payment
                // screen, any other status shows the server's msg, and a code other than 200 shows
                // a generic request error.
                HospitalApi.getPaymentStatus(patientBarCode, new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        JsonWrapper jsondata = new JsonWrapper(result.toString());
                        final int code = jsondata.getInt("code");
                        JsonWrapper data = jsondata.getJsonObject("data");
                        Log.e("json1",jsondata.toString());
                        if (code == 200) { // 返回请求数据无问题
                            if ("0".equals(data.getString("status"))) { // 要判断返回的状态，如果“0”跳转缴费页面
                                Intent intent = new Intent(PreHospitalizationDepositActivity.this, PreHospitalizationPaymentActivity.class);
                                Log.e("p_bar_code", patientBarCode);
                                // The three extras this screen received are passed on to the
                                // payment screen under the same keys.
                                intent.putExtra("p_bar_code", patientBarCode);
                                intent.putExtra("patientName", patientName);
                                intent.putExtra("inPatientNo", inPatientNo);
                                startActivity(intent);
                            } else {
                                MessageUtil.showMessage(jsondata.getString("msg"), PreHospitalizationDepositActivity.this);
                            }
                        } else {
                            MessageUtil.showMessage("请求数据错误", PreHospitalizationDepositActivity.this);
                        }
                    }
                }, new ErrorListener() {
                    // Network errors on the status check are ignored, and the user sees no
                    // message.
                    @Override
                    public void onError(JsonWrapper result) {
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (depositAdapter != null) {
            refreshDepositRecord();
        }
    }

    /** Description: 刷新预存押金纪录 */
    private void refreshDepositRecord() {
        HospitalApi.getDepositRecord(patientBarCode, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                List<PreHospitalizationDepositRecordBean.DataBean> data = ((PreHospitalizationDepositRecordBean) result).getData();
                // The list is cleared and refilled rather than replaced, because depositAdapter
                // holds this exact list. If the server returns a null list, it stays empty and the
                // empty view is shown.
                depositRecord.getData().clear();
                if (data != null) {
                    depositRecord.getData().addAll(data);
                }

                if (depositRecord != null && depositRecord.getData() != null && depositRecord.getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recordList.setVisibility(View.VISIBLE);
                    // The total is refreshed from the first record, the same way initView sets it.
                    depositAmountView.setText("￥" + depositRecord.getData().get(0).getTotalMoney());
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recordList.setVisibility(View.GONE);
                }
                // The adapter is notified after the visibility switch, so the list redraws with
                // the refilled data whether it is shown or hidden.
                depositAdapter.notifyDataSetChanged();
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper result) {
                MessageUtil.showMessage("数据获取失败,请稍后再试", PreHospitalizationDepositActivity.this);
            }
        });
    }
}
