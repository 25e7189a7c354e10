/*
 * Shows the cached user's profile: name, masked phone number, an avatar chosen by sex, and a
 * barcode image and number made from the user's bar code value. The page also holds menu entries
 * that each open another screen. onCreateView binds the views, reads the user info once and fills
 * them in, so changes to the cached user appear only when the view is created again. Clicks go
 * through onViewClicked, which records a tracking event and then starts the target activity.
 * Logout first asks for confirmation, then clears the saved login data, finishes the host activity
 * and opens the login screen.
 */
package com.lanlerex.ihospital.activity.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.WriterException;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseFragment;
import com.lanlerex.ihospital.activity.GuaHao.GuaHaoChoosePersonActivity;
import com.lanlerex.ihospital.activity.Login.LoginUpDateActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.ChangePassWordActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.ChangePhoneNumActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.GuaHaoRecordActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.MyFavouritesActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.UserMessageActivity;
import com.lanlerex.ihospital.activity.delivery.AddressManagerActivity;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.customView.LoadingDialog;
import com.lanlerex.ihospital.helper.QrCodeGenerator;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.model.LoginUserInfoBean;

import java.util.HashMap;

public class SettingFragment extends BaseFragment {


    @BindView(R.id.head_setting)
    ImageView headSetting;
    @BindView(R.id.name_setting)
    TextView nameSetting;
    @BindView(R.id.phone_setting)
    TextView phoneSetting;
    @BindView(R.id.bar_code)
    ImageView barCode;
    @BindView(R.id.bar_code_number)
    TextView barCodeNumber;
    Unbinder unbinder;

    private LoginUserInfoBean.DataBean user;
    private LoadingDialog logoutDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle("我的");
        View view = LayoutInflater.from(activity).inflate(R.layout.setting_fragment_layout, null);
        unbinder = ButterKnife.bind(this, view);
        // Read once per view creation, and used by loadUserInfo right after.
        user = UserInfoCache.getInstance().getUserInfo(activity);
        loadUserInfo();
        return view;
    }

    private void loadUserInfo(){
        try {
            // Any exception here, such as a null user, stops the remaining views from being filled
            // in and is only printed.
            nameSetting.setText(user.getName());
            phoneSetting.setText(AppUtils.maskPhone(user.getMobileNumber()));
            // Only "1" selects the male avatar. Any other value, including null, shows the female
            // one.
            if("1".equals(user.getSex())) {
                headSetting.setImageResource(R.drawable.head_male);
            }else{
                headSetting.setImageResource(R.drawable.head_female);
            }
            barCodeNumber.setText(user.getP_bar_code());
            // This inner catch handles only barcode encoding failures, so the text fields set
            // above stay filled.
            try {
                int barcodeSize = AppUtils.getScreenSize(2);
                QrCodeGenerator generator = new QrCodeGenerator();
                // The barcode height is one fifth of the width. For example, a size of 1080 gives
                // 1080 * 0.2 = 216 after truncation.
                int barcodeDimen = (int) (barcodeSize * 0.2);
                Bitmap barcodeBitmap = generator.createBarcodeSized(user.getP_bar_code(), barcodeSize, barcodeDimen);
                barCode.setImageBitmap(barcodeBitmap);
            }catch (WriterException ex){
                ex.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the five bound fields and removes the click listeners. After this, loadUserInfo
        // would only hit exceptions and print them.
        unbinder.unbind();
    }

    @OnClick({R.id.go_user_message, R.id.wodeshoucang, R.id.jiuzhengren, R.id.change_phone, R.id.change_password, R.id.logout, R.id.guahaojilu,R.id.address_setting})
    public void onViewClicked(View view) {
        // Each case records a tracking event before starting its screen. Logout opens the
        // confirmation dialog instead. An id not listed in the @OnClick annotation never reaches
        // this method.
        switch (view.getId()) {
            case R.id.go_user_message:
                AppUtils.trackCustomEvent(activity, "基本信息");
                startActivity(new Intent(activity, UserMessageActivity.class));
                break;
            case R.id.jiuzhengren:
                AppUtils.trackCustomEvent(activity, "就诊人管理");
                Intent toGuaHaoForPatient = new Intent(activity, GuaHaoChoosePersonActivity.class);
                // The extra is sent as false when opened from this menu.
                toGuaHaoForPatient.putExtra("isGuaHaoChoose", false);
                startActivity(toGuaHaoForPatient);
                break;
            case R.id.wodeshoucang:
                AppUtils.trackCustomEvent(activity, "我的收藏");
                startActivity(new Intent(activity, MyFavouritesActivity.class));
                break;
            case R.id.guahaojilu:
                AppUtils.trackCustomEvent(activity, "挂号记录");
                startActivity(new Intent(activity, GuaHaoRecordActivity.class));
                break;
            case R.id.address_setting:
                AppUtils.trackCustomEvent(activity, "收获地址管理");
                startActivity(new Intent(activity, AddressManagerActivity.class));
                break;
            case R.id.change_phone:
                AppUtils.trackCustomEvent(activity, "修改手机号");
                startActivity(new Intent(activity, ChangePhoneNumActivity.class));
                break;
            case R.id.change_password:
                AppUtils.trackCustomEvent(activity, "修改密码");
                startActivity(new Intent(activity, ChangePassWordActivity.class));
                break;
            case R.id.logout:
                AppUtils.trackCustomEvent(activity, "退出登陆");
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // A new dialog is built on each request and kept in the field so that both button
        // listeners can close it.
        logoutDialog = new LoadingDialog(activity, R.layout.dialog_simple, R.style.customDialog);
        TextView   title           = (TextView) logoutDialog.findViewById(R.id.tv_dialog_simple_title);
        TextView   contentText     = (TextView) logoutDialog.findViewById(R.id.tv_dialog_simple_contentText);
        TextView   cancel          = (TextView) logoutDialog.findViewById(R.id.tv_dialog_simple_cancel);
        TextView   commit          = (TextView) logoutDialog.findViewById(R.id.tv_dialog_simple_commit);
        contentText.setText("确定要退出登录吗？");
        title.setText("退出登录");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() is used here rather than dismiss(), so any cancel listener on the
                // dialog also fires.
                logoutDialog.cancel();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before logout finishes the host activity.
                logoutDialog.dismiss();
                logout();
            }
        });
        logoutDialog.show();
    }

    private void logout() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_name", "");
        params.put("login_password", "");
        params.put("is_save", false);
        // The saved login name and password are overwritten with empty values and is_save set to
        // false, so the credentials are no longer kept for the next launch.
        UserInfoCache.getInstance().saveUserInfo(activity, params);
        AppUtils.saveLoginInfo(false, "", "");
        // The host activity is finished first, so the login screen replaces it rather than opening
        // on top of it.
        getActivity().finish();
        Intent toLogin = new Intent(activity, LoginUpDateActivity.class);
        toLogin.putExtra(ExtraKeys.countInOtherAreaLogin, true);
        startActivity(toLogin);
    }

}
