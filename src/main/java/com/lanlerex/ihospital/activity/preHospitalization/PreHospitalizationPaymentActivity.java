/*
 * Lets the user enter a deposit amount for the patient whose bar code and name arrive in the
 * Intent, then pays it through AlipayManager. A text watcher checks each edit, keeps the shared
 * fields amount and canCommit up to date, and shows the amount in Chinese capital form. The commit
 * button calls submitPayment, which asks HospitalApi to create a trade; on success, startPayment
 * hands the returned order to the payment helper together with the amount captured at submit time.
 * The screen registers with EventBus in onCreate and unregisters in onDestroy, and it closes
 * itself when the exit key string is posted.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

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
import com.lanlerex.ihospital.common.ChineseAmountFormatter;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.activity.payResult.PayErrorActivity;
import com.lanlerex.ihospital.activity.payResult.PaySuccessActivity;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.crypto.AlipayManager;
import com.lanlerex.ihospital.model.MZOrderEntity;
import com.lanlerex.ihospital.userinfo.UserInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;

/**
 * 预住院充值
 */
public class PreHospitalizationPaymentActivity extends Activity {

    private TextView titleText;
    private TextView hospitalNumberText;
    public LinearLayout backLayout;
    /**
     * 住院号
     */
    public TextView inpatientNoText;
    /**
     * 住院病人姓名
     */
    public TextView inpatientNameText;
    /**
     * 充值金额
     */
    public EditText amountInput;
    /**
     * 大写钱数
     */
    public TextView bigMoneyText;
    /**
     * 提交充值
     */
    public TextView commitText;

    /**
     * Holds the latest text of the amount field, with a '0' added in front when the text starts
     * with '.'. The watcher writes it and submitPayment reads it.
     */
    public String amount;
    /**
     * The amount sent with the current trade request, which startPayment pays.
     */
    private String submittedAmount;
    /**
     * The watcher sets this to true after it accepts a non-empty amount and to false when the
     * field is emptied. The commit click does nothing while it is false.
     */
    private boolean canCommit = false;

    private String barCode;
    private String patientName;

    public AlipayManager paymentHelper;


    /******************************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepayment);
        // Must be paired with the unregister call in onDestroy, or the bus keeps a reference to
        // this finished activity.
        EventBus.getDefault().register(this);

        initViews();
        bindListeners();
        loadIntentData();
    }

    /**
     * 加载Intent数据
     */
    private void loadIntentData(){
        Intent intent = getIntent();
        barCode  = intent.getStringExtra("p_bar_code");
        patientName = intent.getStringExtra("patientName");
        barCode  = intent.getStringExtra("p_bar_code");
        inpatientNameText.setText(patientName);
        inpatientNoText.setText(barCode);
        // The helper is given the success and error screens it opens once payment ends.
        paymentHelper = new AlipayManager(this, PaySuccessActivity.class, PayErrorActivity.class);
    }

    private void bindListeners(){
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(canCommit){
                    // Disabling the button blocks a second submit while a request is running.
                    // submitPayment enables it again on a zero amount, on a result and on an
                    // error.
                    commitText.setEnabled(false);
                    submitPayment();
                }
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            String bigMoney;
            int selectionStart;
            int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor position is saved before any edit, so the character just typed can be
                // located.
                selectionStart = amountInput.getSelectionStart();
                selectionEnd = amountInput.getSelectionEnd();

                amount = s.toString();
                if(amount.length()>0){
                    int intAccount = countIntegerDigits(amount);// 截串
                    int newAccount = countDecimalDigits(amount);
                    // A leading '.' is turned into "0." so that parseDouble and
                    // ChineseAmountFormatter both receive a full number, e.g. ".5" becomes "0.5".
                    if (amount.charAt(0) == '.') {
                        amount = '0' + amount;
                    }
                    double m = Double.parseDouble(amount);
                    // The input is rejected when it has five or more integer digits and exceeds
                    // 10000, or when it has more than two decimals. For example, "10000" passes,
                    // "10000.5" fails (5 digits, above 10000), and "1.234" fails (3 decimals).
                    if (((intAccount >= 5 && m > 10000) || intAccount == -1) || newAccount > 2 ) {//判断输入的金额大于10000, 保留两位小数
                        Toast.makeText(PreHospitalizationPaymentActivity.this,"系统单日缴纳限额为10000,最小为0.01 ！",Toast.LENGTH_SHORT).show();
                        // Removes the character just before the cursor, which is normally the one
                        // just typed. setText then fires this watcher again on the shorter text,
                        // and that pass updates the capital amount and the flags.
                        s.delete(selectionStart - 1,selectionEnd);
                        int tempSelection = selectionStart;
                        amountInput.setText(s);
                        amountInput.setSelection(tempSelection);
                    }else{
                        bigMoney = ChineseAmountFormatter.toChineseAmount(amount);
                        // The capital form of the amount is shown wrapped in double quotes.
                        bigMoneyText.setText("\""+bigMoney+"\"");
                        canCommit = true;
                        commitText.setEnabled(true);
                    }
                }else{
                    // The button may stay enabled here, but the click handler checks canCommit, so
                    // nothing can be submitted from an empty field.
                    bigMoneyText.setText("");
                    canCommit = false;
                }

            }
        });
    }

    /**
     * 提交支付
     */
    private void submitPayment() {

        if (amount.indexOf(".") == 0) {
            amount = '0' + amount;
        }
        // Inputs such as "0" or "0.00" pass the watcher's checks, so zero is refused here instead,
        // and the button is enabled again so the user can correct it.
        if (Double.parseDouble(amount) == 0) {
            commitText.setEnabled(true);
            Toast.makeText(PreHospitalizationPaymentActivity.this, "金额不能为0", Toast.LENGTH_SHORT).show();
            return;
        }

        String userId = UserInfoCache.getInstance().getUserInfo(this).getUser_id();
        // Freezes the amount sent with this trade request, so typing after the click cannot change
        // what startPayment pays.
        submittedAmount = amount;
        HospitalApi.createDepositAlipayTrade(userId, submittedAmount,barCode, patientName, new ResultCallback() {
            @Override
            public void onResult(Object response) {
                MZOrderEntity rep = (MZOrderEntity) response;

                // A response with no data starts no payment; the button is only enabled again.
                if(rep.getData() != null){
                    startPayment(rep.getData());
                }
                commitText.setEnabled(true);
            }
        }, new ErrorListener() {

            @Override
            public void onError(JsonWrapper jsonWrapper) {
                commitText.setEnabled(true);
                try {
                    // The error body is parsed as JSON and its "msg" field is shown; optString
                    // gives "" if that field is missing. A body that is not JSON falls back to a
                    // generic toast.
                    String msg = new JSONObject(jsonWrapper.toString()).optString("msg");
                    Toast.makeText(PreHospitalizationPaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PreHospitalizationPaymentActivity.this, "无法请求订单", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void startPayment(MZOrderEntity.DataBean data){

        // The order and bar code must be set on the helper before pay is called, since pay
        // receives only the order's text fields.
        paymentHelper.setOrderAndBarCode(data,barCode);

        paymentHelper.pay(
            data.getTitle(),
            data.getBody(),
            submittedAmount,
            data.getNotify_url(),
            data.getOrderNo()
        );
    }

    //整数部分位数
    private int countIntegerDigits(String account) {
        String intAccount;
        String newAccount;
        // Splits the text at its first '.': takes the part before it, "0" when the text starts
        // with '.', or the whole text when there is no dot.
        if (account.indexOf(".") > 0) {
            intAccount = account.substring(0, account.indexOf(".")); //小数点前半部分
            newAccount = account.substring(account.indexOf(".") + 1); //小数点后半部分
        } else if (account.indexOf(".") == 0) {
            newAccount = account.substring(1); //小数点后部分
            intAccount = "0"; //小数点前部分
        } else {
            intAccount = account;
        }
        // Parsing drops leading zeros, so "007.5" counts as 1 integer digit, and ".5" counts its
        // integer part "0" as 1 digit.
        return new BigInteger(intAccount).toString().length();
    }

    //小数部分位数
    private int countDecimalDigits(String account) {
        String intAccount;
        String newAccount;
        // Returns how many characters follow the first '.', or 0 when there is no dot. For
        // example, "3.456" gives 3 and ".5" gives 1.
        if (account.indexOf(".") > 0) {
            intAccount = account.substring(0, account.indexOf(".")); //小数点前半部分
            newAccount = account.substring(account.indexOf(".") + 1); //小数点后半部分
        } else if (account.indexOf(".") == 0) {
            newAccount = account.substring(1); //小数点后半部分
            intAccount = ""; //小数点前半部分
        } else {
            newAccount = "";
            intAccount = "";
        }
        return newAccount.length();
    }

    /******************************************************************************************************************/

    private void initViews(){


        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        inpatientNoText = (TextView) findViewById(R.id.activity_prepayment_inhospital_no_tv); //住院号，门诊号
        inpatientNameText = (TextView) findViewById(R.id.activity_prepayment_inhospital_name_tv);//住院号姓名
        amountInput = (EditText) findViewById(R.id.activity_prepayment_input_account_ed);//缴费金额
        bigMoneyText = (TextView) findViewById(R.id.activity_prepayment_big_money_tv);//大写金额
        commitText = (TextView) findViewById(R.id.activity_prepayment_commit_tv);


        titleText = (TextView)findViewById(R.id.tv_title);
        hospitalNumberText = (TextView)findViewById(R.id.tv_hospital_number);
        titleText.setText("预存押金充值");
        hospitalNumberText.setText("门诊号");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Only the exit key closes the screen; any other string posted on the bus is ignored.
        // Because of the MAIN thread mode, finish runs on the UI thread.
        if (message.equals(ExtraKeys.exitKey)) {
            this.finish();
        }
    }
}
