/*
 * Gates entry to HospitalizationRegistrationFormActivity. It shows text loaded by
 * ContentViewLoader with code 2003, and the user must tick an acknowledgement row before
 * confirming. The patient fields read from the launching Intent in initData are stored and
 * forwarded unchanged, under the same keys, when confirm succeeds. On confirm this screen finishes
 * itself before starting the form.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ContentViewLoader;
import com.lanlerex.ihospital.helper.MessageUtil;

/**
 * 住院须知，确认知晓后进入登记表
 * //2003    //住院须知
 */

public class HospitalizationNoticeActivity extends Activity {

    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView contentView;
    private RelativeLayout knowNoticeLayout;
    private ImageView selectImageView;
    private TextView selectTextView;
    private TextView confirmView;
    /**
     * Starts false whenever the activity is created. It is not written to savedInstanceState, so a
     * recreated screen starts unticked.
     */
    private boolean agreed = false;
    //    用户信息
    private String sex;
    private String sexTag;
    private String cardType;
    private String cardTypeTag;
    private String cardNumber;
    private String birth;
    private String birthTag;
    private String domainId;
    private String empi;
    private String patientId;
    private String pBarCode;
    private String patientName;
    private String mobileNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_notice);
        findViews();
        // initListeners runs before initData safely, because the handlers read the patient fields
        // only when clicked, after initData has filled them.
        initListeners();
        initData();
    }

    /**
     * A missing extra leaves its field null, and that null is forwarded as-is to the registration
     * form.
     */
    private void initData() {
        sex = getIntent().getStringExtra("sex");
        sexTag = getIntent().getStringExtra("sex_tag");
        cardType = getIntent().getStringExtra("cardType");
        cardTypeTag = getIntent().getStringExtra("cardTypeTag");
        cardNumber = getIntent().getStringExtra("cardNumber");
        birth = getIntent().getStringExtra("birth");
        birthTag = getIntent().getStringExtra("birthTag");
        domainId = getIntent().getStringExtra("domainId");
        empi = getIntent().getStringExtra("empi");
        patientId = getIntent().getStringExtra("patientID");
        pBarCode = getIntent().getStringExtra("p_bar_code");
        patientName = getIntent().getStringExtra("name");
        mobileNumber = getIntent().getStringExtra("mobileNumber");
    }

    private void findViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleView = (TextView) findViewById(R.id.tv_title_bar_content);
        contentView = (TextView) findViewById(R.id.tv_notice_content);
        knowNoticeLayout = (RelativeLayout) findViewById(R.id.rl_know_notice);
        selectImageView = (ImageView) findViewById(R.id.iv_answer_select);
        selectTextView = (TextView) findViewById(R.id.tv_answer_select);
        confirmView = (TextView) findViewById(R.id.tv_confirm);

        titleView.setText("预住院登记");
        new ContentViewLoader(this, "2003", contentView).load();
    }

    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        knowNoticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips agreed and swaps the icon between sex_normal and sex_selected and
                // the text colour between gray and themeBlue, so the look always matches the flag.
                if (agreed) {
                    selectImageView.setImageDrawable(getResources().getDrawable(R.mipmap.sex_normal));
                    selectTextView.setTextColor(getResources().getColor(R.color.gray_text_dark_light));
                    agreed = false;
                } else {
                    selectImageView.setImageDrawable(getResources().getDrawable(R.mipmap.sex_selected));
                    selectTextView.setTextColor(getResources().getColor(R.color.themeBlue));
                    agreed = true;
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement, a message is shown and nothing else happens; the screen stays
                // open.
                if (!agreed) {
                    MessageUtil.showMessage("知晓入院须知才可登记信息", HospitalizationNoticeActivity.this);
                } else {
                    // Finishing first removes this screen from the back stack, so backing out of
                    // the form skips it. startActivity still runs because finish only schedules
                    // destruction.
                    finish();
                    Intent intent = new Intent(HospitalizationNoticeActivity.this, HospitalizationRegistrationFormActivity.class);

                    // The keys mirror those read in initData, so the form receives the same set of
                    // extras this screen was given.
                    intent.putExtra("name", patientName);
                    intent.putExtra("sex", sex);
                    intent.putExtra("sex_tag", sexTag);
                    intent.putExtra("cardType", cardType);
                    intent.putExtra("cardTypeTag", cardTypeTag);
                    intent.putExtra("cardNumber", cardNumber);
                    intent.putExtra("birth", birth);
                    intent.putExtra("birthTag", birthTag);
                    intent.putExtra("domainId", domainId);
                    intent.putExtra("empi", empi);
                    intent.putExtra("patientID", patientId);
                    intent.putExtra("p_bar_code", pBarCode);
                    intent.putExtra("mobileNumber", mobileNumber);
                    startActivity(intent);
                }
            }
        });

    }
}
