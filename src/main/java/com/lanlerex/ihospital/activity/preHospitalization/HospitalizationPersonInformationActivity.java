/*
 * Summarises a registered in-patient. It reads a HospitalizationRegisterInformationBean.DataBean
 * under PreHospitalizationRegisterActivity.PACKAGE_PATH and fills in the name, bar code, card type
 * and masked card number. It then asks HospitalApi for deposit records by bar code and shows the
 * first record's total. Four rows open other screens: the detail row and the deposit row forward
 * data under extraKey, and two rows open HospitalizationAttentionActivity with "prompt" or
 * "notice" to choose its tab.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.HospitalizationRegisterInformationBean;
import com.lanlerex.ihospital.model.PreHospitalizationDepositRecordBean;

/**
 * 患者个人信息
 */

public class
HospitalizationPersonInformationActivity extends Activity {
    /**
     * Public shared key. It is used for the Serializable bundle entries sent from here and for the
     * tab-selector string that HospitalizationAttentionActivity reads.
     */
    public static String extraKey = "com.lanlerex.ihospital.activity.preHospitalization";
    private RelativeLayout backLayout;
    private TextView titleView;
    private RelativeLayout detailLayout;
    private RelativeLayout payRecordLayout;
    private TextView nameView;
    private TextView inPatientNoView;
    private TextView cardTypeView;
    private TextView cardNumberView;
    private TextView moneyView;
    private RelativeLayout promptLayout;
    private RelativeLayout noticeLayout;
    private HospitalizationRegisterInformationBean.DataBean registerInfo;
    private PreHospitalizationDepositRecordBean depositRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_person_information);
//        接收参数
        initData();
        // initData must run first, because findViews reads registerInfo to fill the text views.
        findViews();
        initListeners();
        // Called last, because the asynchronous callback writes to moneyView, which findViews has
        // already bound.
        loadDepositRecord();
    }

    private void initData() {
        registerInfo = (HospitalizationRegisterInformationBean.DataBean)getIntent()
                .getSerializableExtra(PreHospitalizationRegisterActivity.PACKAGE_PATH);
    }

    private void loadDepositRecord() {
        // Only the first deposit record's total is displayed. A null or empty list, or a failed
        // request (the error listener does nothing), leaves moneyView as the layout defines it.
        HospitalApi.getDepositRecord(registerInfo.getP_bar_code(), new ResultCallback() {
            @Override
            public void onResult(Object t) {
                // Kept so the pay-record row can forward it; until a response arrives it stays
                // null.
                depositRecord = (PreHospitalizationDepositRecordBean) t;
                if (depositRecord.getData() != null && depositRecord.getData().size() > 0) {
                    moneyView.setText(depositRecord.getData().get(0).getTotalMoney());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper errorMessage) {
            }
        });

    }

    private void findViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleView = (TextView) findViewById(R.id.tv_title_bar_content);

        detailLayout = (RelativeLayout) findViewById(R.id.rl_hpi_person_inform_detail);
        payRecordLayout = (RelativeLayout) findViewById(R.id.rl_pay_record);
        nameView = (TextView) findViewById(R.id.tv_hpi_name);
        inPatientNoView = (TextView) findViewById(R.id.tv_hpi_in_patient_no);
        cardTypeView = (TextView) findViewById(R.id.tv_hpi_card_type);
        cardNumberView = (TextView) findViewById(R.id.tv_hpi_card_number);
        moneyView = (TextView) findViewById(R.id.tv_hpi_money);
        promptLayout = (RelativeLayout) findViewById(R.id.rl_hpi_prompt);
        noticeLayout = (RelativeLayout) findViewById(R.id.rl_hpi_notice);


//        标题栏文字
        titleView.setText("住院登记");
//        获取数据


        nameView.setText(registerInfo.getName());
        inPatientNoView.setText(registerInfo.getP_bar_code());
        // Shows only the text before the first underscore, for example "AB_01" becomes "AB"; a
        // value with no underscore is shown whole.
        cardTypeView.setText(registerInfo.getCardType().split("_")[0]);
        // Keeps the first three and last three characters around six asterisks, for example
        // "123456789012345678" becomes "123******678". The card number must be at least three
        // characters long, or substring throws.
        cardNumberView.setText(registerInfo.getCardNo().substring(0, 3) + "******" + registerInfo.getCardNo().substring(registerInfo.getCardNo().length() - 3, registerInfo.getCardNo().length()));
    }

    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the whole registerInfo bean under extraKey in a
                // Bundle.
                Intent intent = new Intent(HospitalizationPersonInformationActivity.this, HospitalizationPersonInformationDetailActivity.class);

                Bundle bundle = new Bundle();

                bundle.putSerializable(extraKey, registerInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        payRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                金额跳转
                Intent intent = new Intent(HospitalizationPersonInformationActivity.this, PreHospitalizationDepositActivity.class);
                // Forwards the deposit response plus the bar code and name, so the deposit screen
                // has the patient identifiers even when no response has arrived.
                Bundle bundle = new Bundle();
                bundle.putSerializable(extraKey, depositRecord);
                intent.putExtras(bundle);
                intent.putExtra("p_bar_code", registerInfo.getP_bar_code());
                intent.putExtra("patientName", registerInfo.getName());
                startActivity(intent);
            }
        });
        promptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalizationPersonInformationActivity.this, HospitalizationAttentionActivity.class);
                // "prompt" opens HospitalizationAttentionActivity on its right tab.
                intent.putExtra(extraKey, "prompt");
                startActivity(intent);
            }
        });
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalizationPersonInformationActivity.this, HospitalizationAttentionActivity.class);
                // "notice" falls into that screen's else branch and opens its left tab.
                intent.putExtra(extraKey, "notice");
                startActivity(intent);
            }
        });
    }


}
