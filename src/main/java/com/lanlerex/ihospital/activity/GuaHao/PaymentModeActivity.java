/*
 * On create it asks the server to create a payment trade for the orderType and trade_id passed in,
 * together with the user id. The pay button stays disabled until that request succeeds, so order
 * is always set when the button is clicked. A successful response is parsed twice: first for code
 * and msg, then with Gson into the order whose fee and body are shown. A click passes the order's
 * title, body, fee, notify URL and order number to AlipayManager, together with the user's bar
 * code. This page extends Activity and sets its layout directly.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.payResult.PayErrorActivity;
import com.lanlerex.ihospital.activity.payResult.PaySuccessActivity;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.crypto.AlipayManager;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.model.MZOrderEntity;
import com.lanlerex.ihospital.userinfo.UserInfoCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式：为门诊缴费单（orderType "outpatient"，trade_id 为逗号分隔的缴费项）或挂号
 * （orderType "reservation"，trade_id 为预约号）在服务器创建支付宝订单，确认后通过支付宝支付。
 */
public class PaymentModeActivity extends Activity {

    private TextView moneyText;
    private TextView bodyText;
    private TextView payButton;
    private LoadingDialogHelper loadingDialog;
    private AlipayManager alipayManager;
    /**
     * Null until CreateTradeTask succeeds; its only reader is the pay button, which is enabled at
     * the same moment.
     */
    private MZOrderEntity.DataBean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        moneyText = (TextView) findViewById(R.id.tv_payment_mode_money);
        bodyText = (TextView) findViewById(R.id.tv_payment_mode_body);
        payButton = (TextView) findViewById(R.id.tv_payment_mode_pay);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Disabled until an order exists, so the click handler below never sees a null order.
        payButton.setEnabled(false);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUserInfoBean.DataBean user = UserInfoCache.getInstance().getUserInfo(PaymentModeActivity.this);
                // The order and the logged-in user's bar code are handed to the manager before pay
                // is called.
                alipayManager.setOrderAndBarCode(order, user.getP_bar_code());
                alipayManager.pay(order.getTitle(), order.getBody(), order.getTotal_fee(),
                        order.getNotify_url(), order.getOrderNo());
            }
        });
        // The success and error result pages are handed to the manager at construction.
        alipayManager = new AlipayManager(this, PaySuccessActivity.class, PayErrorActivity.class);
        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserInfoCache.getInstance().getUserInfo(this).getUser_id());
        // Both values come straight from the intent; for example, the result page sends
        // "reservation" with the reservation id.
        params.put("orderType", getIntent().getStringExtra("orderType"));
        params.put("trade_id", getIntent().getStringExtra("trade_id"));
        new CreateTradeTask().execute(params);
    }

    /**
     * 在服务器创建支付宝订单
     */
    class CreateTradeTask extends AsyncTask<Map<String, String>, Void, String> {

        @Override
        protected String doInBackground(Map<String, String>... params) {
            return new HttpPostClient().post(PaymentModeActivity.this, params[0], Config.charset,
                    HomeApplications.createAlipayTradeUrl);
        }

        @Override
        protected void onPostExecute(String json) {
            loadingDialog.dismiss();
            Logger.logMessage("创建订单：" + json);
            try {
                JSONObject object = new JSONObject(json);
                // A missing code also fails this test because optString cannot return "200" for
                // it, so the button stays disabled and the server msg is shown.
                if (!"200".equals(object.optString("code"))) {
                    Toast.makeText(PaymentModeActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Gson parses the same JSON text again, since the code check above used
                // JSONObject.
                order = new Gson().fromJson(json, MZOrderEntity.class).getData();
                moneyText.setText("¥" + order.getTotal_fee());
                bodyText.setText(order.getBody());
                payButton.setEnabled(true);
            } catch (JSONException e) {
                e.printStackTrace();
                // Responses that are not JSON land here, and the pay button stays disabled.
                Toast.makeText(PaymentModeActivity.this, "服务器故障，请检查网络.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
