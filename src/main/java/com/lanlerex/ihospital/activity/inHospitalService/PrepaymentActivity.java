/*
 * Lets a patient type an inpatient prepayment amount and pay it through an AlipayManager. onCreate
 * registers for EventBus, binds the views, wires the listeners, and then reads the hospital number
 * and patient name from the intent. The text watcher checks each edit, shows the
 * ChineseAmountFormatter rendering in quotes and sets canPay. The commit button then calls
 * submitPayment, which asks HospitalApi for a trade and hands the returned order to startPayment.
 * The amount and submittedAmount fields carry the value between these steps, and a posted exit
 * string closes the screen.
 */
package com.lanlerex.ihospital.activity.inHospitalService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.payResult.PayErrorActivity;
import com.lanlerex.ihospital.activity.payResult.PaySuccessActivity;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ChineseAmountFormatter;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.crypto.AlipayManager;
import com.lanlerex.ihospital.model.MZOrderEntity;
import com.lanlerex.ihospital.userinfo.UserInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;

public class PrepaymentActivity extends Activity {

    public LinearLayout backLayout;
    public TextView hospitalNoTv;
    public TextView patientNameTv;
    public EditText accountInput;
    public TextView bigMoneyTv;
    public TextView commitTv;

    /**
     * The watcher sets this true once an amount passes its checks and false when the box is
     * emptied; the commit click does nothing while it is false.
     */
    private boolean canPay = false;
    private String hospitalNo;
    private String patientName;

    /**
     * Last text seen by the watcher. submitPayment sends this string as typed, not a parsed number.
     */
    public String amount;

    /**
     * The amount sent with the current trade request, which startPayment pays.
     */
    private String submittedAmount;

    /**
     * Built in loadIntentData with the success and error screen classes; startPayment needs it, so
     * loadIntentData has to have run first.
     */
    public AlipayManager paymentHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepayment);
        // Registered here and unregistered in onDestroy, so helloEventBus receives posts only
        // while the screen exists.
        EventBus.getDefault().register(this);
        bindViews();
        setupListeners();
        // Runs after bindViews because it writes into the name and number text views.
        loadIntentData();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // The patient name is read from the ExtraKeys.patientName extra, where MyHospitalActivity
        // puts it.
        patientName = intent.getStringExtra(ExtraKeys.patientName);
        patientNameTv.setText(patientName);
        hospitalNo = intent.getStringExtra(ExtraKeys.inHospitalNo);
        hospitalNoTv.setText(hospitalNo);
        paymentHandler = new AlipayManager(this, PaySuccessActivity.class, PayErrorActivity.class);
    }

    private void setupListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canPay) {
                    // Disabled before the request so a second tap cannot start a duplicate trade;
                    // every outcome of submitPayment enables it again.
                    commitTv.setEnabled(false);
                    submitPayment();
                }
            }
        });

        accountInput.addTextChangedListener(new TextWatcher() {
            public int selectionStart;
            public int selectionEnd;
            public String chinese;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The caret is saved first so a rejected character can be removed at the caret and
                // the cursor put back afterwards.
                selectionStart = accountInput.getSelectionStart();
                selectionEnd = accountInput.getSelectionEnd();
                amount = s.toString();
                if (amount.length() > 0) {
                    // Both lengths come from the raw text before the leading-dot fix; for ".5" the
                    // integer part counts as "0", so integerBit is 1 and decimalBit is 1.
                    int integerBit = getIntegerPartLength(amount);
                    int decimalBit = getDecimalPartLength(amount);
                    // A leading dot becomes "0.", and the result stays in amount, so submitPayment
                    // and the formatter see the full form.
                    if (amount.charAt(0) == '.') {
                        amount = "0" + amount;
                    }
                    double money = Double.parseDouble(amount);
                    // Rejects more than two decimals or a value over 10000 with at least five
                    // integer digits: "10000" has five digits but is not above 10000 and passes,
                    // "12345.6" fails, and "1.234" fails on its three decimals.
                    if ((integerBit >= 5 && money > 10000)|| integerBit == -1 || decimalBit > 2)
                    {
                        Toast.makeText(PrepaymentActivity.this, "系统单日缴纳限额为10000,最小为0.01 ！", Toast.LENGTH_SHORT).show();
                        // Deletes the character just before the caret, the one that broke the
                        // rule. setText fires this watcher again on the shortened text, so the
                        // checks run once more.
                        s.delete(selectionStart -1, selectionEnd);
                        int tempSelection = selectionStart;
                        accountInput.setText(s);
                        accountInput.setSelection(tempSelection);
                        return;
                    }
                    chinese = ChineseAmountFormatter.toChineseAmount(amount);
                    bigMoneyTv.setText("\"" + chinese + "\"");
                    canPay = true;
                    commitTv.setEnabled(true);
                } else {
                    // Empty input clears the rendered amount and blocks submission.
                    bigMoneyTv.setText("");
                    canPay = false;
                }
            }
        });
    }

    private void submitPayment() {
        // Applies the watcher's leading-dot rule again before parsing.
        if (amount.indexOf(".") == 0) {
            amount = "0" + amount;
        }
        double parse = Double.parseDouble(amount);
        // Inputs such as "0" or "0.00" pass the watcher but parse to zero; they are refused here
        // and the button is enabled again.
        if (parse == 0) {
            commitTv.setEnabled(true);
            Toast.makeText(PrepaymentActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
            return;
        }
        // The watcher keeps overwriting amount while the request is in flight, so this copy is
        // what the trade and the later pay call both use.
        submittedAmount = amount;
        HospitalApi.createAlipayTrade(
                UserInfoCache.getInstance().getUserInfo(this).getUser_id(),
                submittedAmount, hospitalNo, patientName,
                new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        // When the entity carries no order data, no payment starts, but the button
                        // is still re-enabled.
                        MZOrderEntity entity = (MZOrderEntity) data;
                        if (entity.getData() != null) {
                            startPayment(entity.getData());
                        }
                        commitTv.setEnabled(true);
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onError(JsonWrapper errorResponse) {
                        commitTv.setEnabled(true);
                        JSONObject json = null;
                        try {
                            // The error is re-read as JSON and its "msg" field shown; optString
                            // gives an empty string if the field is absent, and text that is not
                            // JSON falls back to a fixed message.
                            json = new JSONObject(errorResponse.toString());
                            String msg = json.optString("msg");
                            Toast.makeText(PrepaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PrepaymentActivity.this, "无法请求订单" , Toast.LENGTH_SHORT).show();

                        }
                    }
                });

    }

    private void startPayment(MZOrderEntity.DataBean data) {
        // The order and hospital number are given to the handler before pay, which receives the
        // order's title, body, notify URL and number plus the submitted amount.
        paymentHandler.setOrderAndInHospitalNo(data, hospitalNo);
        paymentHandler.pay(data.getTitle(), data.getBody(), submittedAmount, data.getNotify_url(), data.getOrderNo());
    }

    /**
     * Counts the digits before the dot after BigInteger drops leading zeros: "0012.5" gives "12",
     * so 2; "123" gives 3; a leading dot counts as "0", so 1.
     */
    private int getIntegerPartLength(String amount) {
        String result;
        if (amount.indexOf(".") > 0) {
            result = amount.substring(0, amount.indexOf("."));
            amount.substring(amount.indexOf(".") + 1);
        }else if (amount.indexOf(".") == 0) {
            result = amount.substring(1);
            result = "0";
        } else {
            result = amount;
        }
        return new BigInteger(result).toString().length();
    }

    /**
     * Counts the characters after the first dot: "3.14" gives 2, ".5" gives 1, and both "7" and
     * "7." give 0.
     */
    private int getDecimalPartLength(String amount) {
        String result;
        if (amount.indexOf(".") > 0) {
            result = amount.substring(0, amount.indexOf("."));
            result = amount.substring(amount.indexOf(".") + 1);
        }else if (amount.indexOf(".") == 0) {
            result = amount.substring(1);
        } else {
            result = "";
        }
        return result.length();
    }

    private void bindViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        hospitalNoTv = (TextView) findViewById(R.id.activity_prepayment_inhospital_no_tv);
        patientNameTv = (TextView) findViewById(R.id.activity_prepayment_inhospital_name_tv);
        accountInput = (EditText) findViewById(R.id.activity_prepayment_input_account_ed);
        bigMoneyTv = (TextView) findViewById(R.id.activity_prepayment_big_money_tv);
        commitTv = (TextView) findViewById(R.id.activity_prepayment_commit_tv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any posted String; only ExtraKeys.exitKey closes the screen, and
     * other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals(ExtraKeys.exitKey))
            finish();
    }
}
