/*
 * Login screen: collects the account and password, checks them locally, and hands them to
 * AppUtils.login after showing a loading indicator. initViews logs out of chat and, when the
 * intent says the account signed in elsewhere, posts ExtraKeys.exitKey on EventBus; it then finds
 * the plain view fields. The three icon fields are filled by LoginUpDateActivity_ViewBinding,
 * which sends their clicks to onViewClicked for clearing the fields and toggling password
 * visibility. The screen closes when the EventBus event "3" arrives.
 */
package com.lanlerex.ihospital.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginUpDateActivity extends BaseActivity implements View.OnClickListener {
    TextView  registerText;
    TextView  forgetPasswordText;
    EditText  accountInput;
    EditText passwordInput;
    Button loginButton;
    LinearLayout  parentLayout;
    LinearLayout  backLayout;
    /**
     * Filled and click-wired by LoginUpDateActivity_ViewBinding, not by findViewById.
     */
    @BindView(R.id.clear_phone)
    ImageView clearPhone;
    @BindView(R.id.clear_pwd)
    ImageView clearPwd;
    @BindView(R.id.show_pwd)
    ImageView showPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because bindClicks and addTextWatchers use the fields it
        // assigns.
        initViews();
        bindClicks();
        setPageTitle("登录页面");
        addTextWatchers();

    }

    private void addTextWatchers() {
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE, so the clear icon keeps its space and the layout
                // does not shift as text appears.
                int result= TextUtils.isEmpty(accountInput.getText().toString())? View.INVISIBLE:View.VISIBLE;
                clearPhone.setVisibility(result);
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The show-password and clear icons share one visibility, so both appear only
                // while the password is non-empty.
                int result=TextUtils.isEmpty(passwordInput.getText().toString())? View.INVISIBLE:View.VISIBLE;
                showPwd.setVisibility(result);
                clearPwd.setVisibility(result);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_up_date;
    }

    @Override
    @Subscribe
    public void event(String event) {
        // Any other string posted on the bus is ignored here.
        if (event.equals("3")){
            finish();
        }
    }

    public void initViews(){
        AppUtils.logoutChat();
        //当其他地方登录的时候，强制退出应用程序
        Intent intent = getIntent();
        if (intent != null) {
            // The flag is read with a default of false, so an intent without it skips the exit
            // broadcast.
            if (intent.getBooleanExtra(ExtraKeys.countInOtherAreaLogin, false)) {
                EventBus.getDefault().post(ExtraKeys.exitKey);
            }
        }
        registerText=(TextView)findViewById(R.id.tv_register);
        accountInput=(EditText)findViewById(R.id.et_user_account);
        passwordInput=(EditText)findViewById(R.id.et_user_password);
        forgetPasswordText=(TextView)findViewById(R.id.tv_forget_password);
        loginButton=(Button)findViewById(R.id.btn_login);
        parentLayout=(LinearLayout)findViewById(R.id.parent_layout);
        backLayout=(LinearLayout)findViewById(R.id.back_layout);
    }

    public void bindClicks(){
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                // Going back opens the main screen explicitly before this one finishes.
                startActivity(new Intent(LoginUpDateActivity.this, NewMainActivity.class));
                finish();
                break;
            case R.id.tv_register:
                AppUtils.trackCustomEvent(this,"Register");
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, LoginUpDatePassWordActivity.class));
                break;
            case  R.id.btn_login:
                AppUtils.trackCustomEvent(this,"Login");
                login(LoginUpDateActivity.this,accountInput.getText().toString(),passwordInput.getText().toString());
                break;
        }
    }

    /**
     * 登录
     * @param context 界面
     * @param account 账号
     * @param pwd 密码
     */
    public void login(Context context, String account, String pwd){
        if (account.equals("")){
            ToastUtils.show("账号不能为空");
            return;
        }
        if (pwd.equals("")){
            ToastUtils.show("密码不能为空");
            return;
        }

        // The length check and the value passed on read passwordInput directly rather than pwd;
        // from onClick the two are the same. Example: "12345" has length 5 and is rejected.
        if (passwordInput.getText().toString().length()<6){
            ToastUtils.show("请输入正确的密码");
            return;
        }
        AppUtils.showLoading(this);
        AppUtils.login(context,account,passwordInput.getText().toString());
    }

    @OnClick({R.id.clear_phone, R.id.clear_pwd,R.id.show_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_phone:
                accountInput.setText("");
                break;
            case R.id.clear_pwd:
                passwordInput.setText("");
                break;
            case R.id.show_pwd:
                // Only the exact TEXT | PASSWORD combination counts as hidden; any other input
                // type falls to the else branch and is set to hidden.
                if (passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    //设置EditText文本为可见的
                    showPwd.setImageResource(R.drawable.key_miwen_xxhdpi);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    //设置EditText文本为不可见的
                    showPwd.setImageResource(R.drawable.key_mingwen_xxhdpi);
                }
                // Puts the cursor back at the end of the text after the input type change.
                passwordInput.setSelection(passwordInput.getText().toString().length());
                break;
        }
    }
}
