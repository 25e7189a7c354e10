/*
 * Displays the signed-in user's profile. Views are bound through ButterKnife annotations, and the
 * user record is read once from UserInfoCache in onCreate. showUserInfo writes each field through
 * AppUtils.setTextSafely, passing the card number and the phone number through mask helpers before
 * they are displayed. Clicking the back layout closes the screen.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;

public class UserMessageActivity extends BaseActivity {

	@BindView(R.id.title_name)
	TextView titleName;
	@BindView(R.id.tv_name)
	TextView tvName;

	@BindView(R.id.tv_type)
	TextView tvType;
	@BindView(R.id.tv_num)
	TextView tvNum;
	@BindView(R.id.tv_sex)
	TextView tvSex;
	@BindView(R.id.tv_data)
	TextView tvData;
	@BindView(R.id.tv_phone_num)
	TextView tvPhoneNum;
	private LoginUserInfoBean.DataBean userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("个人信息");
		userInfo = UserInfoCache.getInstance().getUserInfo(UserMessageActivity.this);
		titleName.setText("个人信息");

		showUserInfo();
	}

	private void showUserInfo() {
		AppUtils.setTextSafely(tvName, userInfo.getName());
		// The stored card type code is turned into a readable name before display.
		AppUtils.setTextSafely(tvType, AppUtils.getCardTypeName(userInfo.getCardType()));
		AppUtils.setTextSafely(tvNum, AppUtils.maskIdCard(userInfo.getCardNo()));
		// The literal comes first, so a null sex shows 女 instead of throwing; only "1" shows 男.
		String label = "1".equals(userInfo.getSex()) ? "男" : "女";
		AppUtils.setTextSafely(tvSex, label);
		AppUtils.setTextSafely(tvData, userInfo.getBirthday());
		AppUtils.setTextSafely(tvPhoneNum, AppUtils.maskPhone(userInfo.getMobileNumber()));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_message;
	}


	@OnClick({ R.id.back_layout})
	public void onViewClicked() {
			finish();
	}

}
