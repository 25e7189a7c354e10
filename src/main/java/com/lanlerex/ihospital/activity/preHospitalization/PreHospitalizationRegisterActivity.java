/*
 * Collects a patient's name, ID type, ID number, sex and birth date for pre-hospital registration
 * and sends them to HospitalApi.queryHospitalizationRegister. For the ID type, sex and birth
 * fields, the code reads each view's tag as the coded value sent to the server and its text as the
 * display value passed on to the next screen. When the ID type is the resident ID card and 18
 * characters are entered, a text watcher fills in birth date and sex from the number. The
 * write_status in the server's reply decides whether to open the notice screen, refuse
 * registration, or open the personal-information screen.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.DictionaryDialogHelper;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.helper.MessageUtil;
import com.lanlerex.ihospital.model.HospitalizationRegisterInformationBean;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.KeyboardUtil;

/**
 * 预住院登记
 */
public class PreHospitalizationRegisterActivity extends Activity {

    /**
     * Used as the bundle key for the server data sent to the personal-information screen, so that
     * screen must read the data back under this same string.
     */
    public static String PACKAGE_PATH="com.lanlerex.ihospital.activity.preHospitalization";

    private LinearLayout rootLayout;
    private RelativeLayout backLayout;
    private TextView titleText;
    private EditText nameInput;
    private RelativeLayout categoryLayout;
    private TextView categoryText;
    private RelativeLayout sexLayout;
    private TextView sexText;
    private RelativeLayout birthLayout;
    private TextView birthText;
    private TextView confirmText;
    private EditText cardNumberInput;   //证件号
    private DictionaryDialogHelper optionPicker;
    /**
     * The user id and mobile number are read once from UserInfoCache when the screen is created
     * and are sent with every registration request.
     */
    private String userId;
    private String mobileNumber;

    /******************************************************系统方法区*****************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_hospitalization_register);

        initHelpers();
        // initViews also binds all listeners, so it must run after initHelpers has created
        // optionPicker.
        initViews();
    }

    /******************************************************自定义方法区*****************************************************/
    /**
     * 初始化数据
     */
    private void initHelpers(){
        optionPicker = new DictionaryDialogHelper(this);
        userId = UserInfoCache.getInstance().getUserInfo(this).getUser_id();//获取ID
        mobileNumber = UserInfoCache.getInstance().getUserInfo(this).getMobileNumber();//获取注册手机号码
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        rootLayout = (LinearLayout)findViewById(R.id.ll_phr_rootview);
        backLayout = (RelativeLayout)findViewById(R.id.rl_title_bar_back);
        titleText = (TextView)findViewById(R.id.tv_title_bar_content);
        nameInput = (EditText)findViewById(R.id.et_phr_name);
        categoryLayout = (RelativeLayout)findViewById(R.id.rl_phr_category);
        categoryText = (TextView)findViewById(R.id.tv_phr_category);
        sexLayout = (RelativeLayout)findViewById(R.id.rl_phr_sex);
        sexText = (TextView)findViewById(R.id.tv_phr_sex);
        birthLayout = (RelativeLayout)findViewById(R.id.rl_phr_birth);
        birthText = (TextView)findViewById(R.id.tv_phr_birth);
        confirmText = (TextView)findViewById(R.id.tv_confirm);
        cardNumberInput = (EditText)findViewById(R.id.et_phr_number);

        titleText.setText("预住院登记");

        bindListeners();
    }

    /**绑定监听事件*/
    private void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(v, PreHospitalizationRegisterActivity.this);
                finish();
            }
        });
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen ID type appears in categoryText. The ID-number watcher compares that
                // text with the resident ID card label, so the choice changes how the number field
                // behaves.
                optionPicker.showDictionaryPopup(v, DictionaryDialogHelper.dictionaryCodeMs014, categoryText);
            }
        });
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionPicker.showDictionaryPopup(v, DictionaryDialogHelper.dictionaryCodeMs005, sexText);
            }
        });
        birthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionPicker.showDatePopup(v, birthText);
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(v, PreHospitalizationRegisterActivity.this);


                // A tag is null until a value has been chosen, or until the ID watcher sets it.
                // isFormComplete treats a null tag as a missing field.
                String sexTag = (String) sexText.getTag();
                String sex = sexText.getText().toString();

                String nameString = nameInput.getText().toString();
                String cardTypeString = categoryText.getText().toString();
                String cardTypeTag = (String) categoryText.getTag();
                String cardNumberString = cardNumberInput.getText().toString();
                String birthTag = (String) birthText.getTag();
                String birth = birthText.getText().toString();

                // The checks run in order: every field filled, then an ID number longer than six
                // characters, and only then the server request.
                if(!isFormComplete(sexTag, nameString, cardTypeTag, cardNumberString, birthTag)){
                    MessageUtil.showMessage("请填写完整信息", PreHospitalizationRegisterActivity.this);
                }else if(cardNumberString.length() <=6){
                    MessageUtil.showMessage("您输入的证件号信息不符合格式", PreHospitalizationRegisterActivity.this);
                }else{
                    registerPatient(sex, sexTag, nameString, cardTypeString, cardTypeTag, cardNumberString, birth,birthTag);
                }
            }
        });
        cardNumberInput.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length limit and the birth and sex lookup apply only to the resident ID
                // card; any other ID type leaves the input unchanged.
                if ("居民身份证".equals(categoryText.getText().toString())) {
                    selectionStart = cardNumberInput.getSelectionStart();
                    selectionEnd = cardNumberInput.getSelectionEnd();

                    // Over 18 characters, the character before the cursor is deleted. setText then
                    // fires this watcher again with the shorter text.
                    if (temp.length() > 18) {
                        Toast.makeText(PreHospitalizationRegisterActivity.this,
                                "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                        s.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionStart;
                        cardNumberInput.setText(s);
                        cardNumberInput.setSelection(tempSelection);
                    } else if (temp.length() == 15) {//15位身份证
                    } else if (temp.length() == 18) {//18位身份证

                        String cardNumString = cardNumberInput.getText().toString();
                        // The 7th to 14th characters hold the birth date as yyyyMMdd. If they read
                        // "19900115", the text becomes "1990年01月15日" and the tag becomes
                        // "19900115".
                        String yearString = cardNumString.substring(6, 10);
                        String monthString = cardNumString.substring(10, 12);
                        String dayString = cardNumString.substring(12, 14);
                        birthText.setText(yearString + "年" + monthString + "月" + dayString + "日");
                        birthText.setTag(yearString + monthString +dayString);
                        // The 17th character decides sex: an odd digit gives 男 with tag "1", an
                        // even digit gives 女 with tag "2". For example, '3' gives male and '4'
                        // gives female.
                        String sexDigitText = cardNumString.substring(16, 17);
                        try{
                            int sexDigit = Integer.parseInt(sexDigitText);
                            sexText.setClickable(false);
                            if (isFemale(sexDigit)) {
                                    sexText.setText("女");
                                    sexText.setTag("2");
                            } else {
                                    sexText.setText("男");
                                    sexText.setTag("1");
                            }

                        }catch (Exception e){
                            // A non-digit in the sex position ends up here. The birth date has
                            // already been filled in, but the sex tag is left as it was.
                            MessageUtil.showMessage("您输入的格式不正确", PreHospitalizationRegisterActivity.this);
                        }
                    }
                }
            }


        });
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping empty space on the form closes the soft keyboard.
                KeyboardUtil.hideKeyboard(v, PreHospitalizationRegisterActivity.this);
            }
        });
    }

    /**注册患者*/
    public void registerPatient(final String sex, final String sexTag, final String name, final String cardType,
                                final String cardTypeTag, final String cardNumber, final String birth, final String birthTag) {

        // Sends coded values (the ID type, sex and birth tags) together with the typed name and
        // number, the user id and the mobile number.
        HospitalApi.queryHospitalizationRegister(cardNumber, cardTypeTag, name, sexTag, birthTag,userId,mobileNumber,
                new ResultCallback() {
                    @Override
                    public void onResult(Object response) {
                        HospitalizationRegisterInformationBean hospitalizationRegisterInformationBean = (HospitalizationRegisterInformationBean) response;
                        //操作码 (0：跳转到姓名等信息展示页面；-1：不允许登记；其他：跳转到个人信息填写页面)
                        if(hospitalizationRegisterInformationBean.getData().getWrite_status() == 0){     //0：跳转到姓名等信息展示页面
                            Intent intent = new Intent(PreHospitalizationRegisterActivity.this, HospitalizationNoticeActivity.class);
                            // Uses the name returned by the server, or the name the user typed
                            // when the server's name is null or empty.
                            intent.putExtra("name", hospitalizationRegisterInformationBean.getData().getName() == null
                                    || "".equals(hospitalizationRegisterInformationBean.getData().getName()) ? name : hospitalizationRegisterInformationBean.getData().getName());
                            intent.putExtra("sex", sex);
                            intent.putExtra("sex_tag", sexTag);
                            intent.putExtra("cardType", cardType);
                            intent.putExtra("cardTypeTag", cardTypeTag);
                            intent.putExtra("cardNumber", cardNumber);    //身份证号
                            intent.putExtra("birth",birth);
                            intent.putExtra("birthTag",birthTag);
                            intent.putExtra("domainId", hospitalizationRegisterInformationBean.getData().getDomainId());
                            intent.putExtra("empi", hospitalizationRegisterInformationBean.getData().getEmpi());
                            intent.putExtra("patientID", hospitalizationRegisterInformationBean.getData().getPatientID());
                            intent.putExtra("p_bar_code", hospitalizationRegisterInformationBean.getData().getP_bar_code());
                            intent.putExtra("mobileNumber", hospitalizationRegisterInformationBean.getData().getMobileNumber());
                            startActivity(intent);
                            // This screen is closed after opening the notice screen, so going back
                            // does not return to the form.
                            finish();
                        }else if(hospitalizationRegisterInformationBean.getData().getWrite_status() == -1){    //-1：不允许登记；
                            // A write_status of -1 only shows a message; the user stays on the
                            // form.
                            MessageUtil.showMessage("此患者不允许在线填写入院信息采集", PreHospitalizationRegisterActivity.this);
                        }else {     //其他：跳转到个人信息填写页面
                            Intent personInfoIntent = new Intent(PreHospitalizationRegisterActivity.this, HospitalizationPersonInformationActivity.class);
                            Bundle bundle = new Bundle();
                            // The whole server data object is passed on serialized under
                            // PACKAGE_PATH; this screen stays open underneath.
                            bundle.putSerializable(PACKAGE_PATH, hospitalizationRegisterInformationBean.getData());
                            personInfoIntent.putExtras(bundle);
                            PreHospitalizationRegisterActivity.this.startActivity(personInfoIntent);
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onError(JsonWrapper jsonWrapper) {
                        // Every error shows the same message, whatever the error body contains.
                        MessageUtil.showMessage("无门诊信息，请先前往医院就诊！", PreHospitalizationRegisterActivity.this);
                    }
                });
    }

    /**
     * 检查信息是否填写完整
     */
    private boolean isFormComplete(
            String sexTag, String nameString, String cardTypeTag,
            String cardNumberString,String birthTag) {
        // Returns false when any tag is null or when the name or ID number is empty. For the ID
        // type, only its tag is checked, not its text.
        return !(sexTag == null
                || "".equals(nameString)
                || nameString == null
                || cardTypeTag == null
                || "".equals(cardNumberString)
                || cardNumberString == null
                || birthTag == null);
    }

    /**女性 双数*/
    private boolean isFemale(int num) {
        // An even digit, 0 included, counts as female.
        return (num % 2 == 0) ;
    }


}
