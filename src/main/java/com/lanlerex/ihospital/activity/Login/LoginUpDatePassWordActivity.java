/*
 * Resets a forgotten password by SMS code. The user requests a code with requestVerifyCode, which
 * asks UserRegisterService to send it and starts a 60-second resend timer on the code label; the
 * service reports back through onSendCodeResult. On submit, the phone, code and both passwords are
 * validated, then updatePassword puts code, newPassword and phone into a map that
 * PasswordUpdateTask posts off the main thread. handleResponse parses the JSON reply and
 * onUpdateResult closes the loading dialog opened at submit time, closing the screen on success.
 * errorMessage is shared between the task and the result handler.
 */
package com.lanlerex.ihospital.activity.Login;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.helper.ResendCodeTimer;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginUpDatePassWordActivity extends BaseActivity implements View.OnClickListener, UserRegisterService.SendCodeListener {
    EditText newPasswordEdit, confirmPasswordEdit;
    EditText phoneEdit, codeEdit;
    TextView codeTextView, backTextView;
    Button finishButton;

    ResendCodeTimer resendTimer;
    UserRegisterService userRegisterService;
    String phoneInput;
    String newPassword, confirmPassword,verifyCode,phone;
    /**
     * Built in the field initializer with this activity; submitPasswordUpdate shows it first, so
     * the validation branches must dismiss it before returning.
     */
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper(this);
    /**
     * Kept across submits: a non-200 reply stores the server's msg here, and an unparseable reply
     * shows whatever was stored last, or null on the first failure.
     */
    String errorMessage = null;
    @Override
    protected void onCreate(Bundle savedInstanceStateBundle) {
        super.onCreate(savedInstanceStateBundle);

        // Views must be found before setListeners attaches click handlers to them.
        initViews();
        setListeners();
        setPageTitle("忘记密码页面");
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_login_up_date_pass_word;
    }

    public void initViews() {
        // Created only once, so later initViews calls reuse the same service instance.
        if (userRegisterService == null) {
            userRegisterService = new UserRegisterService(this);
        }
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_new_password_agin);

        phoneEdit = (EditText) findViewById(R.id.et_password_update_user_account);
        codeEdit = (EditText) findViewById(R.id.user_phone_code);

        codeTextView = (TextView) findViewById(R.id.tv_code);

        finishButton = (Button) findViewById(R.id.btn_finish);
        backTextView = (TextView) findViewById(R.id.tv_login_back);
    }

    public void setListeners() {
        codeTextView.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        backTextView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the three views registered in setListeners reach this switch.
        switch (view.getId()) {
            case R.id.tv_login_back:
                finish();
                break;
            case R.id.tv_code:
                requestVerifyCode();
                break;
            case R.id.btn_finish:
                submitPasswordUpdate();
                break;
        }
    }

    /**
     * 提交修改密码
     */
    public void submitPasswordUpdate() {
        // Shown before any check runs, which is why every toast branch below pairs with a dismiss.
        loadingDialog.show(HomeApplications.loadingDialogWidth,HomeApplications.loadingDialogHeight);
        Pattern pattern = Pattern.compile("^[^\\s\\u4e00-\\u9fa5]{6,20}$");
        Matcher matcher = pattern.matcher(newPasswordEdit.getText().toString());
        Matcher confirmMatcher = pattern.matcher(confirmPasswordEdit.getText().toString());
        // Only the length is checked here: an empty field gets the enter-phone toast, and a
        // 10-character entry gets the wrong-number toast.
        if (phoneEdit.getText().toString().length() != 11) {
            if (phoneEdit.getText().toString().equals("")) {
                Toast.makeText(this, "请输入手机号。", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            } else {
                Toast.makeText(this, "您输入的手机号码不正确，请重新输入。", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
            return;
        } else if (codeEdit.getText().toString().equals("")) {
            loadingDialog.dismiss();
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (newPasswordEdit.getText().toString().length() < 6) {
            if (newPasswordEdit.getText().toString().equals("")) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            } else {
                Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
            return;
        } else {
            newPassword = newPasswordEdit.getText().toString();
        }

        if (confirmPasswordEdit.getText().toString().length() < 6) {
            if (confirmPasswordEdit.getText().toString().equals("")) {
                Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            } else {
                Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
            return;
        } else {
            confirmPassword = confirmPasswordEdit.getText().toString();
        }
        // The full regex also rejects passwords over 20 characters; for example, a 21-character
        // password passes the length check above but fails here.
        if (!matcher.matches() || newPasswordEdit.getText().toString().contains(" ")) {
            Toast.makeText(this, "您输入的密码包含非法字符,请重新输入", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }
        if (!confirmMatcher.matches() || confirmPasswordEdit.getText().toString().contains(" ")) {
            Toast.makeText(this, "您输入的密码包含非法字符,请重新输入", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }

        // Every value is read again from its field just before sending, so what is sent matches
        // the current text.
        verifyCode = codeEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        confirmPassword = confirmPasswordEdit.getText().toString();
        // A request is sent only when the password is non-empty, equals its confirmation, and the
        // code is non-empty; a mismatch dismisses the dialog and shows the inconsistency toast.
        if (!newPassword.equals("") && newPassword.equals(confirmPassword)&&!verifyCode.equals("")) {
            if (newPasswordEdit.getText().toString().length() < 6) {
                Toast.makeText(LoginUpDatePassWordActivity.this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                return;
            }
            updatePassword(verifyCode, phone, newPassword);

        } else {
            if (!newPassword.equals(confirmPassword)) {
                loadingDialog.dismiss();
                Toast.makeText(LoginUpDatePassWordActivity.this, "两次密码不一致，请检查", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 忘记密码获取手机验证码
     */
    public void requestVerifyCode() {
        phoneInput = phoneEdit.getText().toString();
        if (isValidPhone(phoneInput)) {
            // The timer runs for 60 seconds in one-second ticks on the code label; on later taps,
            // onFinish is called on the existing timer before start() runs it again.
            if (resendTimer == null) {
                resendTimer = new ResendCodeTimer(60 * 1000, 1000, codeTextView);
            } else {
                resendTimer.onFinish();
            }
            // Sending is asynchronous; its outcome arrives later through onSendCodeResult.
            userRegisterService.sendSmsCode(phoneInput);
            resendTimer.start();
        } else {

                ToastUtils.show("手机号格式不正确，请重新输入");
        }
    }

    private boolean isValidPhone(String phoneRaw) {
        // Spaces are removed before matching, so "1 2345 678901" becomes "12345678901", which is 1
        // followed by ten digits and passes.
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


    /**
     * 异步提交修改密码请求
     */
    class PasswordUpdateTask extends AsyncTask<Map<String, String>, Void, String> {


        @Override
        protected String doInBackground(Map<String, String>... params) {
            // Runs on a background thread; params[0] is the map built in updatePassword.
            return postPassword(params);
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread, so handleResponse can show toasts and finish the activity.
            handleResponse(s);
        }

        protected String postPassword(Map<String, String>... params) {
            HttpPostClient postClient = new HttpPostClient();
            // Posts the form map with the application's charset to the password-modify URL and
            // returns the raw response text.
            String response = postClient.post(LoginUpDatePassWordActivity.this,params[0], HomeApplications.getInstance().charsetName, HomeApplications.passwordModifyUrl);
            Log.e("ChangePassword", response);
            return response;
        }

        protected void handleResponse(String response) {
            super.onPostExecute(response);

            try {
                // A reply with code 200 counts as success; any other code stores msg as the error,
                // and any exception, such as a non-JSON body or a missing field, counts as
                // failure.
                JSONObject jsonObject =new JSONObject(response);
                int code=jsonObject.getInt("code");

                if (code==200){
                    //成功
                    onUpdateResult(true,errorMessage);
                }else{
                    //失败
                    errorMessage=jsonObject.getString("msg");
                    onUpdateResult(false,errorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onUpdateResult(false,errorMessage);
            }

        }
    }

    /**
     * 修改密码
     */
    private void updatePassword(String verifyCode, String phone, String pwd) {
        // Only the code, new password and phone are sent; the confirmation never leaves the
        // device.
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", verifyCode);
        params.put("newPassword", pwd);
        params.put("phone", phone);
        new PasswordUpdateTask().execute(params);
    }

    /**
     * 修改密码结果
     */
    private void onUpdateResult(boolean result, String errorMsg) {
            // Dismissed first, so the dialog closes whether the update succeeded or failed.
            loadingDialog.dismiss();

        if (result) {
            ToastUtils.show("修改成功");
            // On success, this screen closes.
            finish();
        } else {
            ToastUtils.show(errorMsg);
        }
    }
}
