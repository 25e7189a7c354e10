/*
 * Shows a payment receipt built from the launching Intent: an MZOrderEntity.DataBean under
 * "order_info", plus an in-hospital number and a bar code under ExtraKeys keys. onCreate binds the
 * views, wires the back button and title, then initData fills the fields through showOrderInfo.
 * Like the error screen, it registers with the default EventBus in onCreate and unregisters in
 * onDestroy. It finishes when the exit-key string is posted.
 */
package com.lanlerex.ihospital.activity.payResult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ChineseAmountFormatter;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.model.MZOrderEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaySuccessActivity extends AppCompatActivity {

    public RelativeLayout backLayout;
    public TextView titleView;
    public TextView inHospitalNoView;
    public TextView bigMoneyView;
    public TextView moneyView;
    public TextView orderNoView;
    public TextView payMethodView;
    public TextView bodyView;
    public TextView numberLabelView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        EventBus.getDefault().register(this);// 注册EventBus
        findViews();
        initListeners();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The order extra is cast from Serializable, and showOrderInfo dereferences it without a
        // null check, so the caller must put "order_info" on the Intent.
        showOrderInfo((MZOrderEntity.DataBean) intent.getSerializableExtra("order_info"), intent.getStringExtra(ExtraKeys.inHospitalNo), intent.getStringExtra(ExtraKeys.barCode));
    }

    /**
     * Picks which identifier to show. Any bar code other than the empty string relabels the row as
     * 门诊号 and displays the bar code. An empty bar code keeps the layout's label and displays
     * inHospitalNo instead.
     */
    private void showOrderInfo(MZOrderEntity.DataBean orderInfo, String inHospitalNo, String barCode) {
        if (!"".equals(barCode)) {
            numberLabelView.setText("门诊号");
            inHospitalNoView.setText(barCode);
        } else {
            inHospitalNoView.setText(inHospitalNo);
        }
        Log.e("--moneyNumTv--", orderInfo.toString());
        // The total is shown twice: here as digits after the yuan sign, and below as the same
        // total_fee text passed through ChineseAmountFormatter.toChineseAmount.
        moneyView.setText("¥ " + orderInfo.getTotal_fee());
        // Prefixing with "" turns the order number into a String, so setText receives a
        // CharSequence whatever type getOrderNo returns.
        orderNoView.setText("" + orderInfo.getOrderNo());
        // The payment-method text is fixed and not read from the order.
        payMethodView.setText("支付宝支付");
        String chineseMoney = ChineseAmountFormatter.toChineseAmount("" + orderInfo.getTotal_fee());
        bigMoneyView.setText(chineseMoney);
        bodyView.setText(orderInfo.getBody());
    }

    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText("预缴纳金额");
    }

    /**
     * All ids come from activity_pay_success; this must run before initListeners and initData,
     * which use these fields.
     */
    private void findViews() {
        backLayout = (RelativeLayout) findViewById(R.id.title_bar_back_rl);
        titleView = (TextView) findViewById(R.id.title_bar_content_tv);
        inHospitalNoView = (TextView) findViewById(R.id.activity_pay_result_inhospital_no_tv);
        bigMoneyView = (TextView) findViewById(R.id.activity_pay_result_money_big_tv);
        moneyView = (TextView) findViewById(R.id.activity_pay_result_money_tv);
        orderNoView = (TextView) findViewById(R.id.activity_pay_result_order_no_tv);
        payMethodView = (TextView) findViewById(R.id.activity_pay_result_pay_mothed_tv);
        bodyView = (TextView) findViewById(R.id.activity_pay_success_body_tv);
        numberLabelView = (TextView) findViewById(R.id.tv_number);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
}
