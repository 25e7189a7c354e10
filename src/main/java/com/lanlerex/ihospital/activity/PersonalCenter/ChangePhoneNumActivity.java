/*
 * Lets a signed-in user move the account to a new phone number. The code button checks the
 * number's form, asks for an SMS code and starts a one-minute countdown on itself. The submit
 * button posts the user id, code, password and new number on a background task. The task hands the
 * server's JSON back on the main thread: a code of 200 with requestData.ok equal to 1 stores login
 * info, shows success and restarts the app, and any other outcome shows the server's msg. The
 * activity stays registered with EventBus from onCreate to onDestroy, so a posted exit key can
 * close it.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.Login.UserRegisterService;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.helper.LoginInfoStore;
import com.lanlerex.ihospital.helper.ResendCodeTimer;
import com.lanlerex.ihospital.homeApplication.ActivityCollector;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 个人中心
 * 修改手机号码的页面
 */
public class ChangePhoneNumActivity extends FragmentActivity implements UserRegisterService.SendCodeListener {
    private ImageView backButton;
    private EditText passwordEdit;
    private EditText newPhoneEdit;
    private TextView securityView;
    private EditText codeEdit;
    private TextView submitView;
    //获取验证码按钮倒数显示
    private ResendCodeTimer countDownTimer;
    private String newPhone;
    private String password;
    private String code;

    /**
     * Read from UserInfoCache when the listeners are set up, and buildParams takes the uid from
     * it, so it has to be present before submit is pressed.
     */
    private LoginUserInfoBean.DataBean userInfo;
    //服务器返回的msg
    private String errorMessage = null;
    private SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_account_change_phone_num);
        // 注册Eventbus
        EventBus.getDefault().register(this);
        // initViews must run before the other two, which attach listeners to the views it looks
        // up.
        initViews();
        initListeners();
        initBackListener();
    }

    private void initViews(){
        backButton=(ImageView)findViewById(R.id.iv_fragmentAccountManage_ChangePhoneNum_back);//返回按钮
        passwordEdit=(EditText) findViewById(R.id.et_fragmentAccountChangePhoneNum_old) ;//旧密码输入框
        newPhoneEdit=(EditText) findViewById(R.id.et_fragmentAccountChangePhoneNum_new) ;//新手机号输入
        codeEdit=(EditText) findViewById(R.id.et_fragmentAccountChangePhoneNum_confirm);//验证码输入框
        submitView=(TextView)findViewById(R.id.tv_fragmentAccountChangePhoneNum_submit);//确认按钮
        securityView=(TextView)findViewById(R.id.tv_fragmentAccountChangePhoneNum_security);//获取验证码按钮
    }
    private void initListeners(){
        userInfo= UserInfoCache.getInstance().getUserInfo(ChangePhoneNumActivity.this);
        countDownTimer=new ResendCodeTimer(60000L,1000L,securityView);

        //获取验证码按钮的监视器
        securityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read again on every press, so editing the field after sending a
                // code changes what submit later sends.
                newPhone=newPhoneEdit.getText().toString();
                // The countdown starts only when the number passes isValidPhone; an invalid number
                // just shows a toast and leaves the button as it is.
                if (isValidPhone(newPhone)){
                  new UserRegisterService(ChangePhoneNumActivity.this,null).sendSmsCode(newPhone);
                  countDownTimer.start();
                }else{
                    ToastUtils.show("手机号格式不正确，请重新输入");
                }

            }
        });
        //确认按钮的监听器
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields are read at press time and passed through buildParams to a new
                // task, so each press starts its own request.
                password=passwordEdit.getText().toString();
                newPhone=newPhoneEdit.getText().toString();
                code=codeEdit.getText().toString();
                new ChangePhoneNumTask().execute(new Map[]{buildParams()});
            }
        });

    }
    private void initBackListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * show toast message if get result
     * when the result is true ,the app will restart.
     * @param result
     * @param errorRes
     */
    private void showChangeResult(boolean result, String errorRes) {
        // On success the toast is shown and restartApp then closes every activity. On failure the
        // screen stays open with the fields as they were.
        if (result) {
            Toast.makeText(ChangePhoneNumActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            restartApp();
        } else {
            Toast.makeText(ChangePhoneNumActivity.this, "修改失败,"+errorRes, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * validate phone num
     * 校验手机号
     * @param phoneNum
     */
    private boolean isValidPhone(String phoneNum) {
        // Needs a 1 followed by exactly ten digits once spaces are removed. For example, "123 4567
        // 8901" becomes "12345678901" and matches, while ten digits or a number containing a dash
        // fail.
        String regexPhone = "^1\\d{10}$";
        Pattern patternPhone = Pattern.compile(regexPhone);
        Matcher matcherPhone = patternPhone.matcher(phoneNum.replace(" ", ""));
        return matcherPhone.matches();
    }
    /**
     * Build Params
     * 封装网络请求参数
     */
    private Map<String, String> buildParams() {
        // uid, code, password and phone are the field names the phone-modify request carries;
        // userInfo must be non-null at this point.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", userInfo.getUser_id());
        map.put("code",code);
        map.put("password",password);
        map.put("phone",newPhone);
        return map;
    }
    @Override
    public void onSendCodeResult(boolean result, String errorRes) {
        if (result) {
            ToastUtils.show("验证码发送成功!\n3分钟内有效，且1分钟内重复点击不会发送新验证码!");
        }else{
            ToastUtils.show("验证码发送失败！"+errorRes);
        }
    }
    //保存登录信息中的密码和标记
    private void syncPasswordFlag(boolean changed) {
        // Writes through LoginInfoStore into the login preferences file. The flag becomes yes or
        // no from the changed argument, and the one call shown passes false.
        preferences = ChangePhoneNumActivity.this.getSharedPreferences(AppUtils.loginPrefsName, Context.MODE_PRIVATE);
        Map<String, String> loginInfoMap = new HashMap<>();
        loginInfoMap.put("password", newPhone);
        if (changed) {
            loginInfoMap.put("flag", "yes");
        } else {
            loginInfoMap.put("flag", "no");
        }
        new LoginInfoStore(ChangePhoneNumActivity.this, preferences).saveLoginInfo(loginInfoMap);
    }
    //重启整个app
    private void restartApp() {
        // Every tracked activity is finished first. Then the package's launch intent is started
        // with CLEAR_TOP so the app comes back from its entry screen, and this activity finishes
        // too.
        ActivityCollector.getInstance().finishAllActivities();
        Intent launchIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launchIntent);
        finish();
    }
    /**
     * 修改手机号的异步任务
     */
    class  ChangePhoneNumTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] args) {
            // The raw AsyncTask receives its arguments as Object[]. The cast holds because submit
            // passes an array with one map, and requestChange uses only that first entry.
            return requestChange((Map<String, String>[]) args);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread, so handleResponse can show toasts and restart the app
            // directly.
            handleResponse((String)o);
        }
        /**
         * 修改手机号的网络请求。得到的是返回的json信息
         * @param params
         */
        protected String requestChange(Map<String, String>... params) {
            // Posts with the charset and URL kept in HomeApplications and returns the response
            // body as a string.
            return new HttpPostClient().post(ChangePhoneNumActivity.this, params[0], HomeApplications.charsetName, HomeApplications.phoneModifyUrl);
        }
        /**
         * 修改手机号的响应
         * @param responseText
         */
        protected void handleResponse(String responseText) {
            super.onPostExecute(responseText);
            Logger.logError(" 修改手机号的json =="+responseText);
            try {
                // A body that cannot be parsed, or one missing msg, code or requestData, falls
                // into the catch and is reported as a failure. For example, {code:200,
                // requestData:{ok:1}} saves and restarts, while ok 0 or any other code shows 修改失败
                // with msg.
                JSONObject json = new JSONObject(responseText);
                //服务器的状态信息
                errorMessage = json.getString("msg");
                Logger.logError(" 这是msg == "+ errorMessage);
                if (json.getInt("code")==200){

                    //获取服务器返回具体的数据内容
                    JSONObject requestData = json.getJSONObject("requestData");

                    if (requestData.getInt("ok") == 1) {
                        syncPasswordFlag(false);


                        showChangeResult(true,errorMessage);


                    } else {
                        showChangeResult(false, errorMessage);
                    }

                }else {
                    showChangeResult(false,errorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showChangeResult(false, errorMessage);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册Eventbus
        EventBus.getDefault().unregister(this);
    }
    // 在主线程接收退出事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Any other String posted on the bus is ignored.
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }

}
