/*
 * Runs the admission registration form screen, split into three tabbed panes: personal details,
 * addresses, and other (family) details. On creation it looks up every view, pre-fills the form,
 * and wires the listeners. Pre-fill comes either from a serialized DataBean sent by the previous
 * screen or from separate string extras. Picker fields keep a display name in the TextView's text
 * and a code in its tag. collectFormData joins each pair into a "name_code" string, and
 * setTextWithCode splits such a string back apart. A final submit is validated, confirmed and sent
 * with saveState "true". Leaving the screen offers a draft save, sent with "false" and without
 * validation.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.Login.AddressActivity;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.DictionaryDialogHelper;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.customView.LoadingDialog;
import com.lanlerex.ihospital.helper.MessageUtil;
import com.lanlerex.ihospital.model.HospitalizationRegisterInformationBean;
import com.lanlerex.ihospital.model.HospitalizationRegisterListBean;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.EditTextUtil;

/**
 * Each form value lives twice: in its view, and in a String field once collectFormData has run.
 * The checks and both API calls read only the fields, so the views must be collected before either
 * one.
 */
public class HospitalizationRegistrationFormActivity extends Activity {

    // 所有信息表Activity
    public static Activity currentInstance;

    /**
     * Values sent to HospitalApi. Picker-backed entries hold "name_code" strings built by
     * getTextWithCode. domainId, empi, patientId and barCode come from the launching intent and
     * are passed through unchanged.
     */
    private String userId,
            cardNumber, cardCategoryCode, patientName, sexCode, birthDate,
            maritalStatusCode, nationCode, placeOriginCode, birthAddressCode,
            payCategoryCode, occupationCode, companyName, companyPhone,
            residenceAddressCode, residencePhone, residencePostcode,
            currentAddressCode, currentPhone, currentPostcode,
            familyName, familyPhone, familyAddressCode, relationshipCode,
            residenceStreet, currentStreet, familyStreet, companyAddressCode,
            companyStreet, companyPostcode, domainId, empi, patientId, barCode, extraMobileNumber;

    /**
     * Raw intent extras. They are read only when no DataBean arrives, and then copied into the
     * views by fillFromExtras.
     */
    private String extraName, extraSex, extraSexTag, extraCardType, extraCardTypeTag,
            extraCardNumber, extraBirth, extraBirthTag;

    // 标题
    private TextView baseInfoTabTitle, addressTabTitle, anotherTabTitle;
    private ImageView baseInfoTabIcon, addressTabIcon, anotherTabIcon;

    // 选择器
    private DictionaryDialogHelper optionPicker;

    // 个人信息选项
    private EditText nameInput;
    private RelativeLayout sexLayout, birthLayout, birthAddressLayout,
            placeOriginLayout, nationLayout, cardCategoryLayout,
            maritalStatusLayout, payCategoryLayout;
    private TextView sexText, birthText, birthAddressText, placeOriginText,
            nationText, cardCategoryText, maritalStatusText, payCategoryText;
    private EditText cardNumberInput;

    // 地址信息选项
    private RelativeLayout occupationLayout, residenceAddressLayout,
            currentAddressLayout, companyAddressLayout;
    private TextView occupationText, residenceAddressText,
            currentAddressText, companyAddressText;
    private EditText companyInput, companyPhoneInput, residenceStreetInput,
            residencePhoneInput, residencePostcodeInput, currentStreetInput,
            currentPhoneInput, currentPostcodeInput, companyStreetInput, companyPostcodeInput;

    // 其它信息选项
    private EditText familyNameInput;
    private RelativeLayout relationshipLayout, familyAddressLayout;
    private TextView relationshipText, familyAddressText;
    private EditText familyStreetInput, familyPhoneInput;

    // 头
    private TextView titleBarExplainText;
    private ImageView titleBarHelpIcon;
    private TextView baseInfoConfirmText, addressConfirmText, anotherConfirmText;
    private RelativeLayout titleBackLayout;
    private TextView titleText;
    private ScrollView baseInfoScroll, addressScroll, anotherScroll;

    /**
     * The order matters. initData writes into views that findViews looks up, and
     * bindClickListeners attaches to those same views, so calling either one first would hit null
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_register_form);

        findViews();
        initData();
        bindClickListeners();
    }

    /**
     * Picks one of two pre-fill sources. A serialized DataBean (an earlier registration) fills
     * every field. Otherwise only name, sex, card type, card number and birth date are filled from
     * extras. In that case any extra missing from the intent comes back as null.
     */
    private void initData() {
        // userId is read once here and sent with every submit and draft save.
        userId = UserInfoCache.getInstance().getUserInfo(this).getUser_id();
        optionPicker = new DictionaryDialogHelper(this);
        // The extra is keyed by the pre-hospitalization screen's class name, so the sender must
        // use that exact string. If it is absent, the result is null and the else branch runs.
        HospitalizationRegisterListBean.DataBean dataBean =
                (HospitalizationRegisterListBean.DataBean) getIntent()
                        .getSerializableExtra("com.lanlerex.ihospital.activity.preHospitalization.PreHospitalizationActivity");
        if (dataBean != null) {
            empi = dataBean.getEmpi();
            domainId = dataBean.getDomainId();
            patientId = dataBean.getPatientID();
            barCode = dataBean.getP_bar_code();
            fillFromBean(dataBean);
        } else {
            extraName = getIntent().getStringExtra("name");
            extraSex = getIntent().getStringExtra("sex");
            extraSexTag = getIntent().getStringExtra("sex_tag");
            extraCardType = getIntent().getStringExtra("cardType");
            extraCardTypeTag = getIntent().getStringExtra("cardTypeTag");
            extraCardNumber = getIntent().getStringExtra("cardNumber");
            extraBirth = getIntent().getStringExtra("birth");
            extraBirthTag = getIntent().getStringExtra("birthTag");
            domainId = getIntent().getStringExtra("domainId");
            empi = getIntent().getStringExtra("empi");
            patientId = getIntent().getStringExtra("patientID");
            barCode = getIntent().getStringExtra("p_bar_code");
            extraMobileNumber = getIntent().getStringExtra("mobileNumber");
            fillFromExtras(extraName, extraSex, extraSexTag, extraCardType, extraCardTypeTag,
                    extraCardNumber, extraBirth, extraBirthTag);
        }
        currentInstance = this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showSaveDraftDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to the draft dialog without calling super, and false is returned for
        // them. Every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveDraftDialog();
            // 创建退出对话框
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    /**
     * Only looks up views. Listeners are attached later by bindClickListeners, once initData has
     * filled the views.
     */
    private void findViews() {
        findTitleViews();
        findTabViews();
        findTopBarViews();
    }

    private void bindClickListeners() {
        setTitleClickListeners();
        setConfirmClickListeners();
        setPersonalClickListeners();
        setOccupationClickListeners();
        setRelationClickListeners();
    }

    /**
     * The explain text and help icon are made visible here. setTitleClickListeners makes both open
     * the notice screen.
     */
    private void findTitleViews() {
        baseInfoTabTitle = (TextView) findViewById(R.id.tv_form_base_inform_title);
        addressTabTitle = (TextView) findViewById(R.id.tv_form_address_title);
        anotherTabTitle = (TextView) findViewById(R.id.tv_form_another_title);
        baseInfoTabIcon = (ImageView) findViewById(R.id.iv_form_base_inform_title);
        addressTabIcon = (ImageView) findViewById(R.id.iv_form_address_title);
        anotherTabIcon = (ImageView) findViewById(R.id.iv_form_another_title);
        titleBarExplainText = (TextView) findViewById(R.id.tv_title_bar_explain);
        titleBarHelpIcon = (ImageView) findViewById(R.id.iv_title_bar_help);
        titleBarExplainText.setVisibility(View.VISIBLE);
        titleBarHelpIcon.setVisibility(View.VISIBLE);
    }


    /**
     * The three scroll views are the tab panes. The select*Tab methods keep exactly one of them
     * visible.
     */
    private void findTabViews() {
        baseInfoScroll = (ScrollView) findViewById(R.id.sv_hrf_base_infrom);
        addressScroll = (ScrollView) findViewById(R.id.sv_hrf_address);
        anotherScroll = (ScrollView) findViewById(R.id.sv_hrf_another);
        findPersonalViews();
        findAddressViews();
        findFamilyViews();
    }

    private void findPersonalViews() {
        nameInput = (EditText) findViewById(R.id.et_phrf_name);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_phrf_sex);
        sexText = (TextView) findViewById(R.id.tv_phrf_sex);
        birthLayout = (RelativeLayout) findViewById(R.id.rl_phrf_birth);
        birthText = (TextView) findViewById(R.id.tv_phrf_birth);
        birthAddressLayout = (RelativeLayout) findViewById(R.id.rl_phrf_birth_address);
        birthAddressText = (TextView) findViewById(R.id.tv_phrf_birth_address);
        placeOriginLayout = (RelativeLayout) findViewById(R.id.rl_phrf_place_origin);
        placeOriginText = (TextView) findViewById(R.id.tv_phrf_place_origin);
        nationLayout = (RelativeLayout) findViewById(R.id.rl_phrf_nation);
        nationText = (TextView) findViewById(R.id.tv_phrf_nation);
        cardCategoryLayout = (RelativeLayout) findViewById(R.id.rl_phrf_card_category);
        cardCategoryText = (TextView) findViewById(R.id.tv_phrf_card_category);
        cardNumberInput = (EditText) findViewById(R.id.et_phrf_card_number);
        maritalStatusLayout = (RelativeLayout) findViewById(R.id.rl_phrf_marriage);
        maritalStatusText = (TextView) findViewById(R.id.tv_phrf_marriage);
        payCategoryLayout = (RelativeLayout) findViewById(R.id.rl_phrf_pay_category);
        payCategoryText = (TextView) findViewById(R.id.tv_phrf_pay_category);

        // The restriction is installed during view lookup, before initData sets any pre-fill text
        // in this field.
        EditTextUtil.restrictInput(cardNumberInput, "ENGLISH_NUMBER");
    }

    private void findAddressViews() {
        occupationLayout = (RelativeLayout) findViewById(R.id.rl_phrf_occupation);
        occupationText = (TextView) findViewById(R.id.tv_phrf_occupation);
        companyInput = (EditText) findViewById(R.id.et_phrf_company);
        companyPhoneInput = (EditText) findViewById(R.id.et_phrf_company_phone);
        residenceAddressLayout = (RelativeLayout) findViewById(R.id.rl_phrf_residence_address);
        residenceAddressText = (TextView) findViewById(R.id.tv_phrf_residence_address);
        residenceStreetInput = (EditText) findViewById(R.id.et_phrf_residence_street);
        residencePhoneInput = (EditText) findViewById(R.id.et_phrf_residence_phone);
        residencePostcodeInput = (EditText) findViewById(R.id.et_phrf_residence_postcode);
        currentAddressLayout = (RelativeLayout) findViewById(R.id.rl_phrf_now_address);
        currentAddressText = (TextView) findViewById(R.id.tv_phrf_now_address);
        currentStreetInput = (EditText) findViewById(R.id.et_phrf_now_street);
        currentPhoneInput = (EditText) findViewById(R.id.et_phrf_now_phone);
        currentPostcodeInput = (EditText) findViewById(R.id.et_phrf_now_postcode);
        companyAddressLayout = (RelativeLayout) findViewById(R.id.rl_phrf_company_address);
        companyAddressText = (TextView) findViewById(R.id.tv_phrf_company_address);
        companyStreetInput = (EditText) findViewById(R.id.et_phrf_company_street);
        companyPostcodeInput = (EditText) findViewById(R.id.et_phrf_company_postcode);
    }

    private void findFamilyViews() {
        familyNameInput = (EditText) findViewById(R.id.et_phrf_family_name);
        relationshipLayout = (RelativeLayout) findViewById(R.id.rl_phrf_relationship);
        relationshipText = (TextView) findViewById(R.id.tv_phrf_relationship);
        familyAddressLayout = (RelativeLayout) findViewById(R.id.rl_phrf_family_address);
        familyAddressText = (TextView) findViewById(R.id.tv_phrf_family_address);
        familyStreetInput = (EditText) findViewById(R.id.et_phrf_family_street);
        familyPhoneInput = (EditText) findViewById(R.id.et_phrf_family_phone);
    }


    /**
     * Three kinds of pickers are used here. Dictionary popups cover sex, card type, marital status
     * and pay category, and a date popup covers the birth date. Child screens cover birth address
     * (request 1), place of origin (request 2) and nation (request 3); their results come back
     * through onActivityResult, keyed by request code.
     */
    private void setPersonalClickListeners() {
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionPicker.showDictionaryPopup(v, DictionaryDialogHelper.dictionaryCodeMs005, sexText);
            }
        });
        birthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectFormData reads birthDate from birthText's tag, not its text. A birth
                // value only counts as filled once the tag is set.
                optionPicker.showDatePopup(v, birthText);
            }
        });
        birthAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, AddressActivity.class);
                // onActivityResult accepts this address result only with result code 1, read from
                // "residence_name"/"residence_code".
                startActivityForResult(intent, 1);
            }
        });
        placeOriginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, AddressActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        nationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nation list returns "common_name"/"common_code". For request 3,
                // onActivityResult accepts result code 1.
                Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, HospitalizationCommonLetterListActivity.class);
                intent.putExtra("title", "请选择民族");
                startActivityForResult(intent, 3);
            }
        });
        cardCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionPicker.showDictionaryPopup(v, DictionaryDialogHelper.dictionaryCodeMs014, cardCategoryText);
            }
        });
        maritalStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionPicker.showDictionaryPopup(v, DictionaryDialogHelper.dictionaryCodeMs008, maritalStatusText);
            }
        });
        payCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionPicker.showDictionaryPopup(v, DictionaryDialogHelper.dictionaryCodeMs037, payCategoryText);
            }
        });

    }

    /**
     * Occupation goes through the common list screen, given a type string and dictionary code. Its
     * result is accepted only when the result code equals 5. The residence (6), current (7) and
     * company (16) address pickers are accepted with result code 1.
     */
    private void setOccupationClickListeners() {
        occupationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, HospitalizationCommonListActivity.class);
                intent.putExtra("title", "选择职业类型");
                intent.putExtra("common_type", "occupation_type");
                intent.putExtra("common_type_code", DictionaryDialogHelper.dictionaryCodeMs007);
                startActivityForResult(intent, 5);
            }
        });
        residenceAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, AddressActivity.class);
                startActivityForResult(intent, 6);
            }
        });
        currentAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, AddressActivity.class);
                startActivityForResult(intent, 7);
            }
        });
        companyAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, AddressActivity.class);
                startActivityForResult(intent, 16);
            }
        });
    }


    /**
     * The relationship result is accepted only with result code 8, matching its request code. The
     * family address (request 9) uses result code 1, like the other address pickers.
     */
    private void setRelationClickListeners() {
        relationshipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, HospitalizationCommonListActivity.class);
                intent.putExtra("title", "选择与患者的关系");
                intent.putExtra("common_type", "relationship_type");
                intent.putExtra("common_type_code", DictionaryDialogHelper.dictionaryCodeMs069);
                startActivityForResult(intent, 8);
            }
        });
        familyAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, AddressActivity.class);
                startActivityForResult(intent, 9);
            }
        });
    }

    /**
     * Each pane has its own confirm text. setConfirmClickListeners chains them into a base,
     * address, other, submit sequence.
     */
    private void findTopBarViews() {
        baseInfoConfirmText = (TextView) findViewById(R.id.tv_base_inform_confirm);
        addressConfirmText = (TextView) findViewById(R.id.tv_address_confirm);
        anotherConfirmText = (TextView) findViewById(R.id.tv_another_confirm);
        titleBackLayout = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleText = (TextView) findViewById(R.id.tv_title_bar_content);
        titleText.setText("填写登记表");
    }

    /**
     * The title text and the dot icon of each tab both select that tab, so tapping either one
     * gives the same switch.
     */
    private void setTitleClickListeners() {
        baseInfoTabTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBaseInfoTab();
            }
        });
        addressTabTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddressTab();
            }
        });
        anotherTabTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAnotherTab();
            }
        });
        baseInfoTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBaseInfoTab();
            }
        });
        addressTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddressTab();
            }
        });
        anotherTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAnotherTab();
            }
        });
        titleBarExplainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        HospitalizationRegistrationFormActivity.this,
                        HospitalizationCommonNoticeActivity.class);
                startActivity(intent);
            }
        });
        titleBarHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        HospitalizationRegistrationFormActivity.this,
                        HospitalizationCommonNoticeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Confirm on the first two panes only moves to the next tab and does no checking. All
     * validation waits for the last pane's confirm, in submitForm.
     */
    private void setConfirmClickListeners() {
        baseInfoConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddressTab();
            }
        });
        addressConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAnotherTab();
            }
        });
        anotherConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
        // The title-bar back button shows the draft dialog instead of finishing the screen
        // directly.
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showSaveDraftDialog();
            }
        });
    }

    /**
     * Collects the views into fields, then runs four checks in order: required fields, postcode
     * lengths, phone lengths, ID card number. The first failure shows its message and stops. For
     * example, a 5-character residence postcode passes the required check but stops at the
     * postcode message. Only when all four pass does the confirm dialog appear, and its confirm
     * button sends saveState "true".
     */
    private void submitForm() {

        // The dialog is built on every call but shown only when validation passes.
        final LoadingDialog dialog = new LoadingDialog(HospitalizationRegistrationFormActivity.this,
                300, 200, R.layout.dialog_hospitalization_exit, R.style.customDialog);
        final TextView titleText = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        final TextView contentText = (TextView) dialog.findViewById(R.id.tv_dialog_contentText);
        final TextView cancelText = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        final TextView commitText = (TextView) dialog.findViewById(R.id.tv_dialog_commit);
        final ImageView closeImage = (ImageView) dialog.findViewById(R.id.iv_dialog_cancel);

        // Must run first, because every check below reads the fields rather than the views.
        collectFormData();
        if (hasEmptyRequiredField()) {
            MessageUtil.showMessage("请填写完整信息", this);
        } else if (!isPostcodeValid()) {
            MessageUtil.showMessage("邮政编码位数应为6位", this);
        } else if (!isPhoneValid()) {
            MessageUtil.showMessage("电话位数不得超过11位", this);
        } else if (!isIdCardValid()) {
            MessageUtil.showMessage("身份证格式不正确", this);
        } else {
            contentText.setText("一旦提交，将不允许在线修改，确定提交？");
            titleText.setText("提示");
            cancelText.setText("取消");
            commitText.setText("确定");
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            commitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the request starts. The result screen, or
                    // nothing on this screen, follows from the callback.
                    dialog.dismiss();
                    saveRegistration("true");
                }
            });
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    /**
     * Reached from the back key, the title-bar back button and onBackPressed. "Don't save"
     * finishes at once. "Save" sends a draft with no validation, so a half-filled form can be
     * stored. The close icon only dismisses the dialog and stays on the form.
     */
    private void showSaveDraftDialog() {

        final LoadingDialog dialog = new LoadingDialog(HospitalizationRegistrationFormActivity.this,
                300, 200, R.layout.dialog_hospitalization_exit, R.style.customDialog);
        final TextView titleText = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        final TextView contentText = (TextView) dialog.findViewById(R.id.tv_dialog_contentText);
        final TextView cancelText = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        final TextView commitText = (TextView) dialog.findViewById(R.id.tv_dialog_commit);
        final ImageView closeImage = (ImageView) dialog.findViewById(R.id.iv_dialog_cancel);
        contentText.setText("住院登记信息已修改，此内容尚未提交，您可以将它存储为草稿，稍后再处理。");
        titleText.setText("提示");
        cancelText.setText("不保存");
        commitText.setText("保存");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishes without sending anything, so unsaved edits are dropped.
                finish();
            }
        });
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The draft path never passes through submitForm. Without this call the fields
                // could be stale, or still null if nothing was ever collected.
                collectFormData();
                saveRegistration("false");
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Resets all tabs to gray before highlighting the chosen one. Reversing the order would turn
     * the highlight gray again. Panes are hidden before one is shown, for the same reason.
     */
    private void selectBaseInfoTab() {
        resetTabColors();
        baseInfoTabTitle.setTextColor(getResources().getColor(R.color.themeBlue));
        baseInfoTabIcon.setImageDrawable(getResources().getDrawable(R.mipmap.oval_blue));
        hideAllScrollViews();
        baseInfoScroll.setVisibility(View.VISIBLE);
    }

    private void selectAddressTab() {
        resetTabColors();
        addressTabTitle.setTextColor(getResources().getColor(R.color.themeBlue));
        addressTabIcon.setImageDrawable(getResources().getDrawable(R.mipmap.oval_blue));
        hideAllScrollViews();
        addressScroll.setVisibility(View.VISIBLE);
    }

    private void selectAnotherTab() {
        resetTabColors();
        anotherTabTitle.setTextColor(getResources().getColor(R.color.themeBlue));
        anotherTabIcon.setImageDrawable(getResources().getDrawable(R.mipmap.oval_blue));
        hideAllScrollViews();
        anotherScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Puts every title back to the gray text color and every icon back to the gray dot. It is the
     * common first step of each select*Tab method.
     */
    private void resetTabColors() {
        baseInfoTabTitle.setTextColor(getResources().getColor(R.color.gray_text_dark));
        addressTabTitle.setTextColor(getResources().getColor(R.color.gray_text_dark));
        anotherTabTitle.setTextColor(getResources().getColor(R.color.gray_text_dark));
        baseInfoTabIcon.setImageDrawable(getResources().getDrawable(R.mipmap.oval_gray));
        addressTabIcon.setImageDrawable(getResources().getDrawable(R.mipmap.oval_gray));
        anotherTabIcon.setImageDrawable(getResources().getDrawable(R.mipmap.oval_gray));
    }

    /**
     * Hides all three panes. Each select*Tab then shows exactly one.
     */
    private void hideAllScrollViews() {
        baseInfoScroll.setVisibility(View.GONE);
        addressScroll.setVisibility(View.GONE);
        anotherScroll.setVisibility(View.GONE);
    }

    /**
     * A branch runs only when both the request code and the expected result code match. Address
     * screens report result code 1 with residence_* keys. List screens report common_* keys with
     * result code 1 for nation, or a code equal to the request for 4, 5 and 8. A cancelled return
     * (result code 0) matches no branch, so the field keeps its previous value. In a matching
     * branch, data is assumed non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            birthAddressText.setText(data.getStringExtra("residence_name"));
            birthAddressText.setTag(data.getStringExtra("residence_code"));
        } else if (requestCode == 2 && resultCode == 1) {
            placeOriginText.setText(data.getStringExtra("residence_name"));
            placeOriginText.setTag(data.getStringExtra("residence_code"));
        } else if (requestCode == 3 && resultCode == 1) {
            nationText.setText(data.getStringExtra("common_name"));
            nationText.setTag(data.getStringExtra("common_code"));
        } else if (requestCode == 4 && resultCode == 4) {
            payCategoryText.setText(data.getStringExtra("common_name"));
            payCategoryText.setTag(data.getStringExtra("common_code"));
        } else if (requestCode == 5 && resultCode == 5) {
            occupationText.setText(data.getStringExtra("common_name"));
            occupationText.setTag(data.getStringExtra("common_code"));
        } else if (requestCode == 6 && resultCode == 1) {
            residenceAddressText.setText(data.getStringExtra("residence_name"));
            residenceAddressText.setTag(data.getStringExtra("residence_code"));
        } else if (requestCode == 7 && resultCode == 1) {
            currentAddressText.setText(data.getStringExtra("residence_name"));
            currentAddressText.setTag(data.getStringExtra("residence_code"));
        } else if (requestCode == 8 && resultCode == 8) {
            relationshipText.setText(data.getStringExtra("common_name"));
            relationshipText.setTag(data.getStringExtra("common_code"));
        } else if (requestCode == 9 && resultCode == 1) {
            familyAddressText.setText(data.getStringExtra("residence_name"));
            familyAddressText.setTag(data.getStringExtra("residence_code"));
        } else if (requestCode == 16 && resultCode == 1) {
            companyAddressText.setText(data.getStringExtra("residence_name"));
            companyAddressText.setTag(data.getStringExtra("residence_code"));
        }
    }

    /**
     * "".equals(s) is safe on null, so both null and "" give false. Whitespace such as " " counts
     * as filled.
     */
    private boolean isNotEmpty(String s) {
        return !"".equals(s) && s != null;
    }


    /**
     * Thin wrapper. saveState "true" means a final submit, and any other value means a draft.
     */
    private void saveRegistration(String saveState) {
        sendRegistration(saveState);
    }

    /**
     * The parameters are positional. Their order must match the HospitalApi signatures exactly,
     * since swapping two Strings would send wrong fields without error. A final submit opens the
     * result screen with state true plus the returned data, or with state false on error. A draft
     * finishes this screen only on confirmed success; otherwise it shows "save draft failed". The
     * mobile number comes from the cached user info.
     */
    private void sendRegistration(String saveState) {
        if ("true".equals(saveState)) {
            HospitalApi.registerHospitalization(
                    userId, saveState, cardNumber, cardCategoryCode, patientName, sexCode,
                    birthDate, maritalStatusCode, nationCode, placeOriginCode, birthAddressCode,
                    payCategoryCode, occupationCode, companyName, companyPhone, residenceAddressCode,
                    residencePhone, residencePostcode, currentAddressCode, currentPhone, currentPostcode,
                    familyName, familyPhone, familyAddressCode, relationshipCode,
                    residenceStreet, currentStreet, familyStreet, domainId, empi, patientId, barCode,
                    companyAddressCode, companyStreet, companyPostcode,
                    UserInfoCache.getInstance().getUserInfo(this).getMobileNumber(), new ResultCallback() {
                        @Override
                        public void onResult(Object o) {
                            // Opens the result screen without finishing this one, so the form
                            // stays below it on the back stack.
                            Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, HospitalizationRegistrationFormResultActivity.class);
                            intent.putExtra("state", true);
                            Bundle bundle = new Bundle();
                            // The returned data is serialized under this activity's class name as
                            // its key. The cast assumes the register call yields a
                            // HospitalizationRegisterInformationBean; any other type would throw
                            // ClassCastException.
                            bundle.putSerializable("com.lanlerex.ihospital.activity.preHospitalization.HospitalizationRegistrationFormActivity", ((HospitalizationRegisterInformationBean)o).getData());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }, new ErrorListener() {
                @Override
                public void onError(JsonWrapper jsonWrapper) {
                    Intent intent = new Intent(HospitalizationRegistrationFormActivity.this, HospitalizationRegistrationFormResultActivity.class);
                    intent.putExtra("state", false);
                    startActivity(intent);
                }
            });
        } else {
            HospitalApi.registerHospitalizationNoResult(
                    userId, saveState, cardNumber, cardCategoryCode, patientName, sexCode,
                    birthDate, maritalStatusCode, nationCode, placeOriginCode, birthAddressCode,
                    payCategoryCode, occupationCode, companyName, companyPhone, residenceAddressCode,
                    residencePhone, residencePostcode, currentAddressCode, currentPhone, currentPostcode,
                    familyName, familyPhone, familyAddressCode, relationshipCode,
                    residenceStreet, currentStreet, familyStreet, domainId, empi, patientId, barCode,
                    companyAddressCode, companyStreet, companyPostcode,
                    UserInfoCache.getInstance().getUserInfo(this).getMobileNumber(), new ResultCallback() {
                        @Override
                        public void onResult(Object o) {
                            // The draft callback gets the raw response, which is reparsed from its
                            // string form.
                            JsonWrapper jsonWrapper = new JsonWrapper(o.toString());
                            // Success needs both a top-level code of 200 and data.ok equal to the
                            // string "1". Any other combination, such as code 200 with ok "0",
                            // counts as a failed draft and keeps the screen open.
                            if (jsonWrapper.getInt("code") == 200) {
                                if ("1".equals(jsonWrapper.getJsonObject("data").getString("ok"))) {
                                    finish();
                                } else {
                                    MessageUtil.showMessage("保存草稿失败", HospitalizationRegistrationFormActivity.this);
                                }
                            } else {
                                MessageUtil.showMessage("保存草稿失败", HospitalizationRegistrationFormActivity.this);
                            }
                        }
                    }, new ErrorListener() {
                @Override
                public void onError(JsonWrapper jsonWrapper) {
                    MessageUtil.showMessage("保存草稿失败", HospitalizationRegistrationFormActivity.this);
                }
            });
        }
    }

    /**
     * Every one of the 29 fields that collectFormData sets is required. A picker field counts as
     * empty when its view text is empty or its tag is null, because getTextWithCode then returns
     * "".
     */
    private boolean hasEmptyRequiredField() {
        Log.d("-------params----------", "checking required fields");
        return !isNotEmpty(cardNumber) || !isNotEmpty(cardCategoryCode) || !isNotEmpty(patientName)
                || !isNotEmpty(sexCode) || !isNotEmpty(birthDate) || !isNotEmpty(maritalStatusCode)
                || !isNotEmpty(nationCode) || !isNotEmpty(placeOriginCode) || !isNotEmpty(birthAddressCode)
                || !isNotEmpty(payCategoryCode) || !isNotEmpty(occupationCode) || !isNotEmpty(companyName)
                || !isNotEmpty(companyPhone) || !isNotEmpty(residenceAddressCode) || !isNotEmpty(residencePhone)
                || !isNotEmpty(residencePostcode) || !isNotEmpty(currentAddressCode) || !isNotEmpty(currentPhone)
                || !isNotEmpty(currentPostcode) || !isNotEmpty(familyName) || !isNotEmpty(familyPhone)
                || !isNotEmpty(familyAddressCode) || !isNotEmpty(relationshipCode) || !isNotEmpty(residenceStreet)
                || !isNotEmpty(currentStreet) || !isNotEmpty(familyStreet) || !isNotEmpty(companyAddressCode)
                || !isNotEmpty(companyStreet) || !isNotEmpty(companyPostcode);
    }

    /**
     * Only the residence and current postcodes are length-checked; the company postcode is only
     * required. Only the character count is checked, not the content: "1000000" (7 characters)
     * fails, while any 6 characters pass.
     */
    private boolean isPostcodeValid() {
        return residencePostcode.length() == 6 && currentPostcode.length() == 6;
    }

    /**
     * Counts characters, including separators: "010-12345678" has 12 characters and fails. The
     * residence phone is only required, with no length limit here.
     */
    private boolean isPhoneValid() {
        return companyPhone.length() <= 11 && currentPhone.length() <= 11 && familyPhone.length() <= 11;
    }

    /**
     * Compares the displayed card type text, not its code. For the resident ID type the number
     * must have exactly 18 characters, so 15 characters fail. Any type is capped at 20 characters:
     * a 9-character number of another type passes, and 21 characters always fail.
     */
    private boolean isIdCardValid() {
        return (!("居民身份证".equals(cardCategoryText.getText().toString()))
                || cardNumber.length() == 18) && cardNumber.length() <= 20;
    }

    /**
     * Copies every view into its field. Text inputs are copied verbatim; picker fields become
     * "name_code" via getTextWithCode. It runs before validation and before each draft save.
     */
    private void collectFormData() {
        cardNumber = cardNumberInput.getText().toString();
        cardCategoryCode = getTextWithCode(cardCategoryText);
        patientName = nameInput.getText().toString();
        sexCode = getTextWithCode(sexText);
        // The birth tag is cast to String. The fill methods set String tags, and a tag of any
        // other type would throw ClassCastException here.
        birthDate = birthText.getTag() == null ? "" : (String) birthText.getTag();
        maritalStatusCode = getTextWithCode(maritalStatusText);
        nationCode = getTextWithCode(nationText);
        placeOriginCode = getTextWithCode(placeOriginText);
        birthAddressCode = getTextWithCode(birthAddressText);
        payCategoryCode = getTextWithCode(payCategoryText);
        occupationCode = getTextWithCode(occupationText);
        companyName = companyInput.getText().toString();
        companyPhone = companyPhoneInput.getText().toString();
        residenceAddressCode = getTextWithCode(residenceAddressText);
        residencePhone = residencePhoneInput.getText().toString();
        residencePostcode = residencePostcodeInput.getText().toString();
        currentAddressCode = getTextWithCode(currentAddressText);
        currentPhone = currentPhoneInput.getText().toString();
        currentPostcode = currentPostcodeInput.getText().toString();
        familyName = familyNameInput.getText().toString();
        familyPhone = familyPhoneInput.getText().toString();
        familyAddressCode = getTextWithCode(familyAddressText);
        relationshipCode = getTextWithCode(relationshipText);
        residenceStreet = residenceStreetInput.getText().toString();
        currentStreet = currentStreetInput.getText().toString();
        familyStreet = familyStreetInput.getText().toString();
        companyAddressCode = getTextWithCode(companyAddressText);
        companyStreet = companyStreetInput.getText().toString();
        companyPostcode = companyPostcodeInput.getText().toString();
    }

    /**
     * Plain inputs go through nullToEmpty so missing values show as blank. Each street is filled
     * from the detail field that sendRegistration saved it under. Coded fields go
     * through setTextWithCode, which expects name_code values.
     */
    private void fillFromBean(HospitalizationRegisterListBean.DataBean dataBean) {
        cardNumberInput.setText(nullToEmpty(dataBean.getCardNo()));
        nameInput.setText(nullToEmpty(dataBean.getName()));
        // Text and tag both get the same stored string, so an unchanged birth date goes back to
        // the server exactly as it was received.
        birthText.setText(nullToEmpty(dataBean.getDateBirth()));
        birthText.setTag(nullToEmpty(dataBean.getDateBirth()));
        companyInput.setText(nullToEmpty(dataBean.getNameWorkUnit()));
        companyPhoneInput.setText(nullToEmpty(dataBean.getWorkTelephone()));
        residenceStreetInput.setText(nullToEmpty(dataBean.getRegistereAddress_detail()));
        residencePhoneInput.setText(nullToEmpty(dataBean.getHomePhone()));
        residencePostcodeInput.setText(nullToEmpty(dataBean.getRegistereZipCode()));
        currentStreetInput.setText(nullToEmpty(dataBean.getResidenceAddress_detail()));
        currentPhoneInput.setText(nullToEmpty(dataBean.getResidenceAddressTel()));
        currentPostcodeInput.setText(nullToEmpty(dataBean.getResidenceAddressZipCode()));
        familyNameInput.setText(nullToEmpty(dataBean.getFamilyName()));
        familyPhoneInput.setText(nullToEmpty(dataBean.getFamilyTel()));
        familyStreetInput.setText(nullToEmpty(dataBean.getFamilyAddress_detail()));
        companyStreetInput.setText(nullToEmpty(dataBean.getWorkAddress_detail()));
        companyPostcodeInput.setText(nullToEmpty(dataBean.getWorkZipCode()));
        // Stored picker values are expected as "name_code". For example, "Label_07" shows "Label"
        // and tags "07". A value without an underscore leaves the view blank, so a final submit
        // will ask for it again.
        setTextWithCode(familyAddressText, dataBean.getFamilyAddress());
        setTextWithCode(currentAddressText, dataBean.getResidenceAddress());
        setTextWithCode(residenceAddressText, dataBean.getRegistereAddress());
        setTextWithCode(companyAddressText, dataBean.getWorkAddress());
        setTextWithCode(cardCategoryText, dataBean.getCardType());
        setTextWithCode(sexText, dataBean.getSex());
        setTextWithCode(maritalStatusText, dataBean.getMaritalStatus());
        setTextWithCode(nationText, dataBean.getNation());
        setTextWithCode(placeOriginText, dataBean.getPlaceOrigin());
        setTextWithCode(birthAddressText, dataBean.getNativeHealth());
        setTextWithCode(payCategoryText, dataBean.getMedicalPaymentType());
        setTextWithCode(occupationText, dataBean.getOccupation());
        setTextWithCode(relationshipText, dataBean.getRelationship());
    }

    /**
     * Fills only name, sex, card type, card number and birth date. A null tag from a missing extra
     * makes getTextWithCode return "", so that field fails the required check until it is picked
     * again.
     */
    private void fillFromExtras(String name, String sex, String sexTag, String cardType,
                                String cardTypeTag, String cardNo, String birth, String birthTag) {
        nameInput.setText(name);
        sexText.setText(sex);
        sexText.setTag(sexTag);
        cardCategoryText.setText(cardType);
        cardCategoryText.setTag(cardTypeTag);
        cardNumberInput.setText(cardNo);
        birthText.setText(birth);
        birthText.setTag(birthTag);
    }

    /**
     * Turns null into "" and returns anything else unchanged. This keeps the bean's missing values
     * from reaching setText as null.
     */
    private String nullToEmpty(String content) {
        return "".equals(content) || content == null ? "" : content;
    }

    /**
     * Splits on "_". "a_b_c" shows "a" and tags "b", dropping the rest. "x_" splits into one part,
     * because the trailing empty part is dropped, so it blanks the view. "_x" gives empty text
     * with tag "x", which getTextWithCode still reads as "".
     */
    private void setTextWithCode(TextView textView, String content) {
        if ("".equals(content) || content == null || content.split("_").length < 2) {
            textView.setText("");
            textView.setTag("");
        } else {
            textView.setText(content.split("_")[0]);
            textView.setTag(content.split("_")[1]);
        }
    }

    /**
     * The inverse of setTextWithCode. Text "A" with tag "1" gives "A_1". An empty-string tag is
     * not treated as missing: text "A" with tag "" yields "A_", which passes the required check.
     */
    private String getTextWithCode(TextView textView) {
        if ("".equals(textView.getText().toString()) || textView.getTag() == null) {
            return "";
        } else {
            return textView.getText() + "_" + textView.getTag();
        }
    }
}
