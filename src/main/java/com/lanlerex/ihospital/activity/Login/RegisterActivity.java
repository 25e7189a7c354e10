/*
 * Runs the first step of user registration: it collects a phone number, an SMS code and a
 * password, verifies the code with the server, checks that the phone is not already registered,
 * then opens UserRegisterMaterialActivity with the phone and password. The chain runs
 * validateAndProceed → sendVerifyCode → onVerifyCodeResult → checkPhoneRegistered →
 * onPhoneChecked, each step started by the service callback of the step before. At creation,
 * RegistrationNoticeTask fetches a registration notice and shows it in a RegistrationDialog while
 * the "registration" preference is empty. A String event of "3" closes the screen.
 */
package com.lanlerex.ihospital.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.customView.RegistrationDialog;
import com.lanlerex.ihospital.helper.ResendCodeTimer;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpGetClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DialogEntity;
import com.lanlerex.ihospital.util.IdCardValidator;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户注册页
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, UserRegisterService.SendCodeListener, UserRegisterService.VerifyCodeListener, UserRegisterService.PhoneCheckListener {
    TextView backTextView;
    Button nextButton;
    EditText phoneEdit, codeEdit, pwdEdit;
    TextView codeTextView;

    UserRegisterService userRegisterService;
    ResendCodeTimer resendTimer;
    String phone, password, verifyCode;
    Context context;
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper(this);
    RegistrationDialog registrationDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notice is fetched in the background while the views are set up; its dialog appears
        // once the fetch completes.
        new RegistrationNoticeTask().execute();
        initViews();
        setListeners();
        setPageTitle("注册页面");
    }
    @Override
    @Subscribe
    public void event(String data){
        Logger.logMessage(data+"   RegisterActivity");
        if (data.equals("3")){
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    public void initViews() {
        // context is assigned here and used in setListeners to build the service, so initViews
        // must run first.
        context = this;
        phoneEdit = (EditText) findViewById(R.id.user_phone);
        codeEdit = (EditText) findViewById(R.id.user_phone_code);
        pwdEdit = (EditText) findViewById(R.id.user_pwd);
        nextButton = (Button) findViewById(R.id.next);
        codeTextView = (TextView) findViewById(R.id.tv_code);
        backTextView = (TextView) findViewById(R.id.tv_register_back);
    }

    public void setListeners() {
        if (userRegisterService == null) {
            // Created only once, so repeated setListeners calls reuse the same service.
            userRegisterService = new UserRegisterService(context);
        }
        nextButton.setOnClickListener(this);
        codeTextView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                requestVerifyCode();
                break;
            case R.id.tv_register_back:
                finish();
                break;
            case R.id.next:
                validateAndProceed();
                break;
        }
    }

    public void validateAndProceed() {
        Pattern pattern = Pattern.compile("^[^\\s\\u4e00-\\u9fa5]{6,20}$");
        Matcher matcher = pattern.matcher(pwdEdit.getText().toString());
        // Empty input and the hint text "输入你的手机号" are both treated as missing.
        if (phoneEdit.getText().toString().equals("") || phoneEdit.getText() == null || phoneEdit.getText().toString().equals("输入你的手机号")) {
            ToastUtils.show("请填写手机号");
            return;
        }
        String phoneNumber = phoneEdit.getText().toString();
        if (phoneNumber.length() != 11) {
            Toast.makeText(this, "手机号长度应该为11位。", Toast.LENGTH_SHORT).show();
            return;
        }
        // After the 11-character length check, the number also has to pass
        // IdCardValidator.isValid.
        if (!IdCardValidator.isValid(phoneNumber)) {
            Toast.makeText(this, "手机号格式错误。", Toast.LENGTH_SHORT).show();
            return;
        }

        // The hint text is treated the same as an empty password.
        if (pwdEdit.getText().toString().equals("密码设置,不少于6位") || pwdEdit.getText().toString().equals("") || pwdEdit.getText() == null) {
            ToastUtils.show("请填写密码");
            return;
        }
        // The length check runs before the regex, so "abc12" gets the minimum-length toast and
        // "abc 1234" gets the illegal-character toast.
        if (pwdEdit.getText().length() < 6) {
            ToastUtils.show("密码设置,不少于6位");
            return;
        } else if (!matcher.matches() || pwdEdit.getText().toString().contains(" ")) {
            Toast.makeText(this, "您输入的密码包含非法字符,请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        password = phoneEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        verifyCode = codeEdit.getText().toString();
        // The dialog is shown just before the service call and is dismissed in onVerifyCodeResult
        // and onPhoneChecked.
        loadingDialog.show(HomeApplications.loadingDialogWidth,HomeApplications.loadingDialogHeight);

        // Verification is requested only when a code was entered; the result comes back through
        // onVerifyCodeResult along with the phone number.
        if (!password.equals("") && !verifyCode.equals("")) {
            userRegisterService.sendVerifyCode(verifyCode, phone);
        } else {
            if (verifyCode.equals(""))
                Toast.makeText(this, "验证码不能为空，请检查", Toast.LENGTH_SHORT).show();
        }
    }


    public void requestVerifyCode() {
        phone = phoneEdit.getText().toString();
        if (isValidPhone(phone)) {
            if (resendTimer == null) {
                // The timer runs for 60 seconds in one-second ticks on the code label; on later
                // taps, onFinish is called on the existing timer before it is started again.
                resendTimer = new ResendCodeTimer(60 * 1000, 1000, codeTextView);
            } else {
                resendTimer.onFinish();
            }
            userRegisterService.sendSmsCode(phone);
            resendTimer.start();
        } else {
            ToastUtils.show("手机号格式不正确，请重新输入");
        }
    }

    private boolean isValidPhone(String phoneRaw) {
        // Spaces are removed first, so "1 2345 678901" becomes "12345678901" and matches 1
        // followed by ten digits.
        String phone = phoneRaw.replace(" ", "");
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    @Override
    public void onSendCodeResult(boolean success, String errorMsg) {
        if (success) {

                ToastUtils.show("验证码发送成功!\n3分钟内有效，且1分钟内重复点击不会发送新验证码!");
        } else {

                ToastUtils.show("验证码发送失败！" + errorMsg);
        }
    }

    @Override
    public void onVerifyCodeResult(boolean success, String errorMsg, String phoneNumber) {
        // On success, the flow moves on to the registration check instead of leaving the screen.
        loadingDialog.dismiss();
        if (success) {
            // The phone number handed back by the service is the one checked, so the check uses
            // the number that was verified.
            userRegisterService.checkPhoneRegistered(phoneNumber);

        } else {

                ToastUtils.show("验证失败" + errorMsg);

        }
    }

    @Override
    public void onPhoneChecked(boolean success, boolean registered, String errorMsg) {
        // Dismissed again here because this callback finishes the chain started in
        // validateAndProceed.
        loadingDialog.dismiss();

        if (success) {
            // An already registered number stops the flow on this screen with a toast.
            if (registered) {

                    ToastUtils.show("您的手机号已被注册！");

            } else {

                    ToastUtils.show("验证成功");

                // The fields are read again from the edits, so the next screen gets the current
                // phone and password text.
                phone=phoneEdit.getText().toString();
                password=pwdEdit.getText().toString();
                verifyCode=codeEdit.getText().toString();

                    Intent intent = new Intent(this, UserRegisterMaterialActivity.class);
                    // The next screen receives only the phone and password under the user_phone
                    // and user_pwd keys; the code is not passed on.
                    intent.putExtra("user_phone",phone);
                    intent.putExtra("user_pwd",password);

                    startActivity(intent);
            }

        } else {

                ToastUtils.show(errorMsg);
            
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 注册须知异步请求
     */
    class RegistrationNoticeTask extends AsyncTask<Void, Void, DialogEntity> {


        @Override
        protected DialogEntity doInBackground(Void... voids) {
            // Runs on a background thread; a null result means no notice is shown.
            return fetchNotice(voids);
        }

        @Override
        protected void onPostExecute(DialogEntity s) {
            // Runs on the main thread, where the dialog can be created and shown.
            showNotice(s);
        }

        protected DialogEntity fetchNotice(Void... voids) {
            DialogEntity dialogEntity= null;
            try {
                HttpGetClient httpGetClient = new HttpGetClient();
                // The GET reply is mapped to DialogEntity by Gson; anything other than code "200"
                // returns null, and a JsonSyntaxException leaves dialogEntity null, so null is
                // returned then too.
                String response = httpGetClient.fetch(RegisterActivity.this, HomeApplications.ruleDetail4001Url);
                Gson gson = new Gson();
                dialogEntity=gson.fromJson(response,DialogEntity.class);
                Logger.logError("注册须知的内容是"+response);
                if (dialogEntity==null || dialogEntity.getCode()==null ||!dialogEntity.getCode().equals("200") ){
                    return  null;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return dialogEntity;
        }

        protected void showNotice(DialogEntity response) {
            super.onPostExecute(response);
            // Without a reply body, no dialog is built.
            if (response==null || response.getData()==null)return;

            registrationDialog = new RegistrationDialog(RegisterActivity.this, response.getData().getContent(), response.getData().getTitle(), "registration");
            // The dialog is shown only while the "registration" preference is empty, using the
            // same key passed to the constructor; otherwise it is dismissed without being shown.
            if (registrationDialog.isPreferenceEmpty(RegisterActivity.this, "registration")) {

                Logger.logError("是否显示"+registrationDialog.isPreferenceEmpty(RegisterActivity.this, "registration"));
                // Any exception from show is printed rather than propagated out of the task.
                try {
                    registrationDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                registrationDialog.dismiss();
                Logger.logError("是否显示"+registrationDialog.isPreferenceEmpty(RegisterActivity.this, "registration"));
            }

        }
    }



}
