/*
 * Shows the outcome of submitting the hospitalization registration form, based on a boolean
 * "state" extra. getData runs before initView, which shows either the success or the failure
 * layout. On success it also loads the success title and content through ContentViewLoader. The
 * back button then does one of two things: on success it opens the personal-information screen
 * with the submitted record and closes both this screen and the form screen; on failure it only
 * closes this screen.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ContentViewLoader;
import com.lanlerex.ihospital.model.HospitalizationRegisterInformationBean;

/**
 * Description：住院预约信息的提交结果
 */
public class HospitalizationRegistrationFormResultActivity extends Activity {

    private RelativeLayout titleBackButton;
    private TextView titleContentView;
    private LinearLayout backLayout;
    private TextView backText;
    private LinearLayout successLayout;
    private LinearLayout failLayout;

    private TextView successTitle, successContent;
    /**
     * Defaults to false, so a missing "state" extra is treated as a failed submission.
     */
    private boolean isSuccess = false;
    private HospitalizationRegisterInformationBean.DataBean dataBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_registration_form_result);
        getData();
        initView();
        setListeners();
    }

    private void getData() {
        isSuccess = getIntent().getBooleanExtra("state", false);
        if (isSuccess) {
            // The record is read only on success, under a key spelled as the form activity's fully
            // qualified class name. On failure dataBean stays null and is never used.
            dataBean = (HospitalizationRegisterInformationBean.DataBean) getIntent().getSerializableExtra("com.lanlerex.ihospital.activity.preHospitalization.HospitalizationRegistrationFormActivity");
        }

    }

    /**
     * Description: 初始化控件
     */
    private void initView() {
        titleBackButton = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleContentView = (TextView) findViewById(R.id.tv_title_bar_content);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backText = (TextView) findViewById(R.id.tv_title_back);
        successLayout = (LinearLayout) findViewById(R.id.ll_hrfr_success);
        failLayout = (LinearLayout) findViewById(R.id.ll_hrfr_faild);

        titleContentView.setText("登记结果");
        successTitle = (TextView) findViewById(R.id.tv_success_title);
        successContent = (TextView) findViewById(R.id.tv_success_content);

        // On success the text label takes the place of the back layout in the title bar, and on
        // failure the reverse. Only one of the success and failure layouts is ever visible.
        if (isSuccess) {
            backText.setText("完成");
            backText.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            new ContentViewLoader(this, "2004", successContent, successTitle).load();
        } else {
            backText.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
        }



    }

    private void setListeners() {
        titleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSuccess) {
                    // The submitted record is forwarded under
                    // PreHospitalizationRegisterActivity.PACKAGE_PATH, so the next screen receives
                    // the same record this screen got.
                    Intent intent = new Intent(HospitalizationRegistrationFormResultActivity.this, HospitalizationPersonInformationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(PreHospitalizationRegisterActivity.PACKAGE_PATH, dataBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    // Closes the form screen through its static currentInstance, so the form is no
                    // longer on the back stack once the user moves on. That field must point to a
                    // live form activity when this runs.
                    HospitalizationRegistrationFormActivity.currentInstance.finish();
                } else {
                    finish();
                }
            }
        });
    }

}
