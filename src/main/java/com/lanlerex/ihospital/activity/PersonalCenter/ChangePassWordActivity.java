/*
 * Lets the signed-in user change their password. A submit tap reads the three fields and checks
 * that the new and confirm fields match, are at least six characters and pass the character rule.
 * It then sends the uid, the old password and the new password to the server in
 * ChangePasswordTask. On a code 200 reply it saves the new password with flag "no" into the login
 * preferences and restarts the app from its launch page, while any other reply only shows a
 * message. The activity also closes on the EventBus exit key.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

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
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.helper.LoginInfoStore;
import com.lanlerex.ihospital.homeApplication.ActivityCollector;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.model.LoginUserInfoBean;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 修改密码页面
 */
public class ChangePassWordActivity extends FragmentActivity {
	private ImageView backButton;
	private EditText oldPasswordEdit, newPasswordEdit, confirmEdit;
	private TextView submitView;
	/**
	 * Cached user read in initListeners; buildParams takes its user id, so it must be loaded
	 * before any submit.
	 */
	private LoginUserInfoBean.DataBean userInfo;
	private String password = null;
	private String newPassword;
	private String oldPassword;
	private String confirmPassword;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_account_change_password);
        EventBus.getDefault().register(this);

		initViews();
		initListeners();
		initBackListener();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_fragmentAccountManage_ChangePassword_back);
		oldPasswordEdit = (EditText) findViewById(R.id.et_fragmentAccountChangePassword_old);
		newPasswordEdit = (EditText) findViewById(R.id.et_fragmentAccountChangePassword_new);
		confirmEdit = (EditText) findViewById(R.id.et_fragmentAccountChangePassword_confirm);
		submitView = (TextView) findViewById(R.id.tv_fragmentAccountChangePassword_submit);
	}

	private void initListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		userInfo = UserInfoCache.getInstance().getUserInfo(this);

		submitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newPassword = newPasswordEdit.getText().toString();
				oldPassword = oldPasswordEdit.getText().toString();
				confirmPassword = confirmEdit.getText().toString();
				// Matching is tested first, so a mismatch is reported even when the password is
				// also too short.
				if (newPassword != null && newPassword.equals(confirmPassword)){
					// Example: "abc12" has five characters and stops here, while "abc123" goes on
					// to the pattern check.
					if (newPassword.length() < 6){
						Toast.makeText(ChangePassWordActivity.this,"您输入的密码太短",Toast.LENGTH_SHORT).show();
					}else if (!arePasswordsValid()) {//密码含中文或空白字符时无效，提示用户重新输入
						Toast.makeText(ChangePassWordActivity.this,"您输入的密码包含非法字符,请重新输入",Toast.LENGTH_SHORT).show();
					}
					else{
						new ChangePasswordTask().execute(buildParams());
					}
				}else{
					Toast.makeText(ChangePassWordActivity.this,"两次输入密码不一致",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	private boolean arePasswordsValid(){
		// Six to twenty characters, none of them whitespace or in the CJK block U+4E00 to U+9FA5.
		// Example: "pass word1" fails on the space, "密码abc123" fails on the Chinese characters,
		// and a 21-character string fails on length even though it passed the shorter check.
		Pattern pattern = Pattern.compile("^[^\\s\\u4e00-\\u9fa5]{6,20}$");
		Matcher matcher = pattern.matcher(newPassword);
		Matcher confirmMatcher = pattern.matcher(confirmPassword);
		if (matcher.matches() && !newPassword.contains(" ")){
			if (confirmMatcher.matches() && !confirmPassword.contains(" ")){
				return true;
			}else{
				return false;
			}
		}else {
			return false;
		}
	}

	/**
	 * A View holds one click listener, so this replaces the one set in initListeners; both finish
	 * the page.
	 */
	private void initBackListener(){
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Server field names: "password" carries the old password and "newPassword" the new one.
	 */
	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<>();
		params.put("uid", userInfo.getUser_id());
		params.put("newPassword", newPassword);
		params.put("password", oldPassword);
		return params;
	}
	/**
	 * Saves the new password and a yes/no flag through LoginInfoStore into the preferences named
	 * by AppUtils.loginPrefsName; the only caller passes false, which writes "no".
	 */
	private void syncPasswordFlag(boolean newFlag) {
		preferences = getSharedPreferences(AppUtils.loginPrefsName, MODE_PRIVATE);
		Map<String, String> params = new HashMap<>();
		params.put("password", newPassword);
		if(newFlag){
			params.put("flag", "yes");
		}else{
			params.put("flag", "no");
		}
		LoginInfoStore store = new LoginInfoStore(this, preferences);
		store.saveLoginInfo(params);
		
	}
	/**
	 * Every activity tracked by ActivityCollector is finished before the launch activity starts,
	 * so only the new launch page is left.
	 */
	private void restartApp() {
		ActivityCollector.getInstance().finishAllActivities();
		Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
		// CLEAR_TOP closes any activities above an existing instance of the launch activity in
		// this task.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		
		finish();
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String s) {
        if (s.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }

	class ChangePasswordTask extends AsyncTask<Map<String, String>, Void, String>{

		@Override
		protected String doInBackground(Map<String, String>... params) {
			return requestChangePassword(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onChangeResult(result);
		}

		protected String requestChangePassword(Map<String, String>... params) {
			HttpPostClient client = new HttpPostClient();
			// Returns the raw reply text; onChangeResult treats a null reply as failure.
			return client.post(ChangePassWordActivity.this, params[0], 
					HomeApplications.charsetName,
					 HomeApplications.passwordModifyUrl);
		}
		protected void onChangeResult(String result) {
			super.onPostExecute(result);
			Logger.logError(" 修改密码结果＝＝" + result);
			// A null reply shows the generic failure toast; a reply that is not valid JSON or has
			// no code is only logged through printStackTrace and shows nothing.
			if (result != null){
				try {
					JSONObject json = new JSONObject(result);
					// Only code 200 counts as success; otherwise the server's msg is shown
					// followed by a failure note.
					if (json.getInt("code") == 200){
						ToastUtils.show("修改成功！");
						// Stored before restartApp runs, since the restart finishes this activity.
						syncPasswordFlag(false);
						restartApp();
					}else{
						ToastUtils.show(json.getString("msg")+",修改失败。");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				ToastUtils.show("修改失败！");
			}
		}
	
	}
}
