/*
 * Shows a read-only detail view of one hospitalization registration record passed in through the
 * launching intent. getIntentData must run before initView, because initView reads every displayed
 * value from dataBean; setListeners comes last because it needs the back button that initView
 * looks up. Coded option values go through formatOption so that only the text before the first
 * underscore is shown. The card number is masked, and the back button only finishes the activity.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.HospitalizationRegisterInformationBean;

/**
 * Description：住院人员信息详情
 */
public class HospitalizationPersonInformationDetailActivity extends Activity {
    private RelativeLayout titleBackButton;
    private TextView titleContentView, nameView, sexView, birthView, birthAddressView, originView, nationView;
    private TextView cardTypeView, cardIdView, maritalView, payCategoryView, occupationView, companyView, companyStreetView, companyPhoneView, companyPostcodeView;
    private TextView residenceStreetView, residencePhoneView, postcodeView;
    private TextView nowStreetView, nowPhoneView, nowPostcodeView;
    private TextView familyNameView, familyRelationView, familyStreetView, familyPhoneView;
    /**
     * Record deserialized from the intent extra. It must be present, because initView calls its
     * getters without checking for null.
     */
    private HospitalizationRegisterInformationBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_person_information_detail);
        getIntentData();
        initView();
        setListeners();
    }

    private void getIntentData() {
        // The key is the constant from HospitalizationPersonInformationActivity, so the sending
        // screen must put the serializable record under that same key.
        dataBean = (HospitalizationRegisterInformationBean.DataBean) this.getIntent().getSerializableExtra(HospitalizationPersonInformationActivity.extraKey);
    }

    private void initView() {
        titleBackButton = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleContentView = (TextView) findViewById(R.id.tv_title_bar_content);
        nameView = (TextView) findViewById(R.id.tv_hpid_name);
        sexView = (TextView) findViewById(R.id.tv_hpid_sex);
        birthView = (TextView) findViewById(R.id.tv_hpid_birth);
        birthAddressView = (TextView) findViewById(R.id.tv_hpid_birth_address);
        originView = (TextView) findViewById(R.id.tv_hpid_origin);
        nationView = (TextView) findViewById(R.id.tv_hpid_nation);
        cardIdView = (TextView) findViewById(R.id.tv_hpid_id_card);
        cardTypeView = (TextView) findViewById(R.id.tv_hpid_id_card_type);
        maritalView = (TextView) findViewById(R.id.tv_hpid_marriage);
        payCategoryView = (TextView) findViewById(R.id.tv_hpid_pay_category);
        occupationView = (TextView) findViewById(R.id.tv_hpid_occupation);
        companyView = (TextView) findViewById(R.id.tv_hpid_company);
        companyPhoneView = (TextView) findViewById(R.id.tv_hpid_company_phone);
        residenceStreetView = (TextView) findViewById(R.id.tv_hpid_residence_street);
        residencePhoneView = (TextView) findViewById(R.id.tv_hpid_residence_phone);
        postcodeView = (TextView) findViewById(R.id.tv_hpid_postcode);
        nowStreetView = (TextView) findViewById(R.id.tv_hpid_now_street);
        nowPhoneView = (TextView) findViewById(R.id.tv_hpid_now_phone);
        nowPostcodeView = (TextView) findViewById(R.id.tv_hpid_now_postcode);
        familyNameView = (TextView) findViewById(R.id.tv_hpid_family_name);
        familyRelationView = (TextView) findViewById(R.id.tv_hpid_family_relation);
        familyStreetView = (TextView) findViewById(R.id.tv_hpid_family_street);
        familyPhoneView = (TextView) findViewById(R.id.tv_hpid_family_phone);
        companyStreetView = (TextView) findViewById(R.id.tv_hpid_company_street);
        companyPostcodeView = (TextView) findViewById((R.id.tv_company_postcode));

        // Values fall into two groups: coded choices such as sex, nation, card type and
        // relationship go through formatOption, while names, dates, addresses, phones and
        // postcodes are set exactly as received.
        titleContentView.setText("住院登记");
        nameView.setText(dataBean.getName());
        sexView.setText(formatOption(dataBean.getSex()));
        birthView.setText(dataBean.getDateBirth());
        birthAddressView.setText(formatOption(dataBean.getNativeHealth()));
        originView.setText(formatOption(dataBean.getPlaceOrigin()));
        nationView.setText(formatOption(dataBean.getNation()));
        // Keeps all but the last four characters and appends ****: an 18-character number shows
        // its first 14 characters followed by ****. substring needs the card number to be non-null
        // and at least four characters long.
        cardIdView.setText(dataBean.getCardNo().substring(0,dataBean.getCardNo().length()-4)+"****");
        cardTypeView.setText(formatOption(dataBean.getCardType()));
        maritalView.setText(formatOption(dataBean.getMaritalStatus()));
        payCategoryView.setText(formatOption(dataBean.getMedicalPaymentType()));
        occupationView.setText(formatOption(dataBean.getOccupation()));
        companyView.setText(dataBean.getNameWorkUnit());
        companyStreetView.setText(dataBean.getWorkAddress());
        companyPhoneView.setText(dataBean.getWorkTelephone());
        companyPostcodeView.setText(dataBean.getWorkZipCode());
        residenceStreetView.setText(dataBean.getRegistereAddress());
        residencePhoneView.setText(dataBean.getHomePhone());
        postcodeView.setText(dataBean.getRegistereZipCode());
        nowStreetView.setText(dataBean.getResidenceAddress());
        nowPhoneView.setText(dataBean.getResidenceAddressTel());
        nowPostcodeView.setText(dataBean.getResidenceAddressZipCode());
        familyNameView.setText(dataBean.getFamilyName());
        familyRelationView.setText(formatOption(dataBean.getRelationship()));
        familyStreetView.setText(dataBean.getFamilyAddress());
        familyPhoneView.setText(dataBean.getFamilyTel());
    }

    /**
     * Returns the text before the first underscore: "A_1" gives "A", and a value with no
     * underscore comes back whole. Null or empty input returns an empty string, so this path never
     * hands null to setText.
     */
    private String formatOption(String option) {
        if (option == null || "".equals(option)) {
            return "";
        }
        return option.split("_")[0];
    }

    private void setListeners() {
        // Back only closes this screen and returns no result to the caller.
        titleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
