/*
 * Shows one pre-hospitalization deposit record that the launching screen passes in the Intent as a
 * serialized DataBean. onCreate runs four steps in a fixed order: find the views, read the record,
 * copy its fields into the views, then hook up the back bar. fillData needs both the views from
 * initViews and the record from initData, so it has to run after them.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.PreHospitalizationDepositRecordBean;

/**
 * 预住院押金记录详情
 */
public class PreHospitalizationDepositDetailActivity extends Activity {

    private TextView titleText;
    private RelativeLayout backLayout;
    private TextView orderNumberText;
    private TextView timeText;
    private TextView payCategoryText;
    private TextView outpatientNumberText ;
    private TextView patientNameText;
    private TextView moneyCapitalText;
    private TextView moneyText;
    /**
     * Set once in initData from the Intent and read only by fillData. The caller must supply it,
     * because fillData calls its getters with no null check.
     */
    private PreHospitalizationDepositRecordBean.DataBean depositRecord;

    /******************************************************系统方法区*****************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_hospitalization_deposit_detail);

        initViews();
        initData();
        fillData();
        bindListeners();
    }

    /******************************************************自定义方法区*****************************************************/
    /**
     * 初始化控件
     */
    private void initViews() {
        backLayout = (RelativeLayout)findViewById(R.id.rl_title_bar_back);
        titleText = (TextView)findViewById(R.id.tv_title_bar_content);
        orderNumberText = (TextView)findViewById(R.id.tv_phdd_odd_numbers);
        timeText = (TextView)findViewById(R.id.tv_phdd_time);
        payCategoryText = (TextView)findViewById(R.id.tv_phdd_pay_category);
        outpatientNumberText = (TextView)findViewById(R.id.tv_phdd_outpatient_number);
        patientNameText = (TextView)findViewById(R.id.tv_phdd_patient_name);
        moneyText=(TextView)findViewById(R.id.tv_phdd_money);
        moneyCapitalText=(TextView)findViewById(R.id.tv_phdd_money_capital);

        // Sets the title bar text for this screen; no other code here changes it.
        titleText.setText("住院登记");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The extra key is the fully qualified name of the deposit list activity. The sender must
        // store the record under this exact string, or this returns null.
        depositRecord = (PreHospitalizationDepositRecordBean.DataBean) getIntent().getSerializableExtra("com.lanlerex.ihospital.activity.preHospitalization.PreHospitalizationDepositActivity");
    }

    /**
     * 填充数据
     */
    private void fillData() {
        orderNumberText.setText(depositRecord.getOrderNumber());
        timeText.setText(depositRecord.getPayTime());
        payCategoryText.setText(depositRecord.getPaymentMethodName());
        outpatientNumberText.setText(depositRecord.getP_bar_code());
        patientNameText.setText(depositRecord.getPatientName());
        // Both amounts are shown exactly as the record holds them, in figures and in capital form;
        // nothing here formats or rounds them.
        moneyText.setText(depositRecord.getPayMoney());
        moneyCapitalText.setText(depositRecord.getCapitalRMB());
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
