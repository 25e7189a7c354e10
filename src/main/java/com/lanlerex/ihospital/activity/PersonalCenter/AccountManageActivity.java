/*
 * Presents the account management menu: the back row closes it, and the change-password and
 * change-phone rows each start their own activity on top of it. Views are looked up in initViews
 * before initListeners attaches handlers, so that order must hold or the listeners would be set on
 * null references. The page also listens on the default EventBus from onCreate to onDestroy and
 * finishes when the exit key string arrives, so one broadcast closes it along with the other
 * pages.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.widget.PercentLinearLayout;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账号管理
 */
public class AccountManageActivity extends Activity {
	private LinearLayout backButton;
	private PercentLinearLayout changePasswordView, changePhoneView;
	private LinearLayout customBlockView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manage);
        EventBus.getDefault().register(this);

		initViews();
		initListeners();
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.back_layout);
		changePasswordView = (PercentLinearLayout) findViewById(R.id.linear_actAccountManage_changePassword);
		changePhoneView = (PercentLinearLayout) findViewById(R.id.linear_actAccountManage_changePhoneNum);
		customBlockView = (LinearLayout) findViewById(R.id.linear_actAccountManage_customBlock);
	}

	private void initListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		changePhoneView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccountManageActivity.this, ChangePhoneNumActivity.class);
				// No result is expected back; the menu stays open beneath the new page.
				startActivity(intent);
			}
		});
		changePasswordView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccountManageActivity.this, ChangePassWordActivity.class);
				startActivity(intent);
			}
		});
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

}
