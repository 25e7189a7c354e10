/*
 * Collects a new patient's details and posts them to the server in one of two modes, switched by
 * the label in credential_no: an own-ID mode (name, ID type and number, sex, birthday, phone,
 * relation, address) and a no-ID mode that asks for a guardian's name, ID type and number instead.
 * onClick opens pickers or the address screen, and the activity's own TextWatcher on that label
 * clears inputs and swaps which rows are visible. submit() validates the visible mode, calls
 * resolveCardType to fill sexCode and cardTypeCode, builds a parameter map and starts
 * AddPersonTask or AddGuardianTask. The task posts on a background thread, then dismisses the
 * loading dialog, reads "code" and "msg" from the JSON reply, and either finishes with a true
 * result or shows the failure message.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.Login.AddressActivity;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.http.LoadingDialog;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.helper.MessageUtil;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.view.CertTypePicker;
import com.lanlerex.ihospital.view.RelationPopup;
import com.lanlerex.ihospital.view.SexPopup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挂号新增就诊人页面。
 */
public class GuaHaoNewAddPersonActivity extends AppCompatActivity implements
        TextWatcher, View.OnClickListener {

    /**
     * Filled in onCreate from UserInfoCache; both parameter builders read its user id, so neither
     * may run before onCreate has completed.
     */
    private LoginUserInfoBean.DataBean userData;


    EditText realNameEdit;
    EditText certNoEdit;
    EditText phoneEdit;

    LinearLayout phoneNumLayout;
    TextView credentialNoView;
    TextView certificateTypeText;
    TextView sexText;
    TextView birthdayText;
    TextView relationText;
    TextView backText;
    Button commitButton;
    TextView addressText;
    RelativeLayout protectedCertTypeLayout;
    RelativeLayout personRelationLayout;
    LinearLayout protectedCertNumLayout;
    RelativeLayout domicileAddressLayout;
    RelativeLayout certificateTypeLayout;

    LinearLayout protectedPersonNameLayout;
    LinearLayout certificateNumLayout;

    View oneRow;
    View twoRow;
    View fourRow;
    View fiveRow;
    View sevenRow;
    View tenRow;


    TextView guardianCertTypeText;
    EditText guardianNameEdit;
    EditText guardianCertNoEdit;
    /**
     * Last "msg" read from a server reply. When a reply fails to parse, the failure toast reuses
     * this value, so it shows an earlier message or null if no reply has been read yet.
     */
    private String resultMessage;

    /**
     * Snapshot fields written by submit() just before a task starts; the parameter builders read
     * these rather than the widgets.
     */
    private String personName = null;
    private String sexCode = null;
    private String cardTypeCode = null;
    private String cardNo = null;
    private String relation = null;
    private String phone = null;
    private String birthday = null;


    /**
     * Start empty and are set by onActivityResult when AddressActivity returns a pick;
     * residenceCode stays "" if the user never picked an address.
     */
    private String residenceName = "";
    private String residenceCode = "";

    /**
     * 选择证件类型Picker
     */
    CertTypePicker certTypePicker;
    RelationPopup relationPicker;
    SexPopup sexPicker;
    /**
     * Created in submit() right after a task is executed and dismissed in that task's
     * onPostExecute. onPostExecute runs on the main thread after submit() has returned, so the
     * field is assigned by then.
     */
    LoadingDialog loadingDialog = null; //正在提交的等待框

    /**
     * Guardian values taken from the widgets in the no-ID branch of submit(); buildGuardianParams
     * sends cardTypeCode for the card type, not guardianCertType.
     */
    String guardianName;
    String guardianCertNo;
    String guardianCertType;


    /**
     * 初始化该activity。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, and initViews must run before setListeners and
        // setCertNoWatcher, because those attach listeners to the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_hao_new_add);
        initViews();
        setListeners();
        setCertNoWatcher();
        userData = UserInfoCache.getInstance().getUserInfo(this);
    }

    /**
     * 获取相关控件对象。
     */
    public void initViews() {
        // Every widget is looked up by id from activity_gua_hao_new_add; a missing id gives null
        // here and a NullPointerException once a listener is attached or a visibility is set.
        credentialNoView = (TextView) findViewById(R.id.credential_no);
        phoneNumLayout = (LinearLayout) findViewById(R.id.phone_num);
        certificateNumLayout = (LinearLayout) findViewById(R.id.certificate_num);
        protectedPersonNameLayout = (LinearLayout) findViewById(R.id.protected_perso_name);
        protectedCertTypeLayout = (RelativeLayout) findViewById(R.id.protected_certificate_type);
        protectedCertNumLayout = (LinearLayout) findViewById(R.id.protected_certificate_num);
        certificateTypeText = (TextView) findViewById(R.id.cerden_type);
        realNameEdit = (EditText) findViewById(R.id.realName);
        certNoEdit = (EditText) findViewById(R.id.cerden_no);
        sexText = (TextView) findViewById(R.id.tv_sex);
        birthdayText = (TextView) findViewById(R.id.tv_add_person_date);
        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        relationText = (TextView) findViewById(R.id.tv_choose_relation);
        certificateTypeLayout = (RelativeLayout) findViewById(R.id.certificate_type);
        backText = (TextView) findViewById(R.id.tv_visits_back);

        fourRow = findViewById(R.id.four);
        tenRow = findViewById(R.id.ten);
        twoRow = findViewById(R.id.two);
        fiveRow = findViewById(R.id.five);
        commitButton = (Button) findViewById(R.id.btn_addperson_commit);
        addressText = (TextView) findViewById(R.id.tv_address);
        //监护人信息
        guardianNameEdit = (EditText) findViewById(R.id.protect_name);
        guardianCertTypeText = (TextView) findViewById(R.id.cender_type);
        guardianCertNoEdit = (EditText) findViewById(R.id.cender_num);
        personRelationLayout = (RelativeLayout) findViewById(R.id.person_relation);
        oneRow = findViewById(R.id.one);
        sevenRow = findViewById(R.id.seven);
        domicileAddressLayout = (RelativeLayout) findViewById(R.id.domicile_address);
    }


    /**
     * 为相关对象设置监听。
     */
    public void setListeners() {
        credentialNoView.setOnClickListener(this);
        // The activity itself watches this label, so any change to its text, including the toggle
        // in onClick, clears the form and switches the visible rows.
        credentialNoView.addTextChangedListener(this);//内容改变事件
        certificateTypeText.setOnClickListener(this);
        sexText.setOnClickListener(this);
        relationText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        backText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        addressText.setOnClickListener(this);
        guardianCertTypeText.setOnClickListener(this);
    }

    /**
     * 为证件号码设置监听事件。
     */
    public void setCertNoWatcher() {
        //添加申请人证件号码监听事件，身份证号变化时带出出生日期和性别。
        certNoEdit.addTextChangedListener(new IdCardWatcher());
    }

    /**
     * 监听控件所发生的onClick事件。
     */
    @Override
    public void onClick(View arg0) {
        // Every click on this screen arrives here and is routed by view id; ids with no case are
        // ignored.
        switch (arg0.getId()) {
            case R.id.tv_visits_back:
                // Leaving by the back label returns result code 0 with a "result" extra of false,
                // the same as the hardware back key in onKeyDown.
                Intent intent = new Intent(GuaHaoNewAddPersonActivity.this, GuaHaoChoosePersonActivity.class);
                intent.putExtra("result", false);
                setResult(0, intent);
                finish();
                break;
            case R.id.credential_no://有证件号、无证件号（儿童）切换
                // Exactly "有证件号" flips to "无证件号"; any other text, including whatever the layout
                // starts with, becomes "有证件号". The setText call fires beforeTextChanged and
                // afterTextChanged below.
                credentialNoView.setText("有证件号".equals(credentialNoView.getText().toString()) ? "无证件号" : "有证件号");
                break;
            case R.id.cerden_type://就诊者证件类型
                // A new picker is built on each click and handed the applicant type label, whose
                // text resolveCardType and IdCardWatcher later compare against "身份证", "军官证" and
                // "护照".
                certTypePicker = new CertTypePicker(this, certificateTypeText);
                break;
            case R.id.tv_sex:
                //性别
                sexPicker = new SexPopup(this, sexText);
                break;
            case R.id.tv_add_person_date:
                //就诊者出生日期
                AppUtils.showBirthdayPicker(birthdayText, this);
                break;
            case R.id.cender_type://监护人证件类型
                // Same picker class as the applicant type, bound here to the guardian type label;
                // resolveCardType gives this label priority whenever it is no longer "选择证件类型".
                certTypePicker = new CertTypePicker(this, guardianCertTypeText);
                break;
            case R.id.tv_choose_relation:
                //就诊者与本人的关系
                relationPicker = new RelationPopup(this, relationText);
                break;
            case R.id.tv_address:
                //就诊者住址
                Intent addressIntent = new Intent(this, AddressActivity.class);
                // Request code 1 is matched in onActivityResult, which also requires result code 1
                // before it reads the address extras.
                startActivityForResult(addressIntent, 1);
                break;
            case R.id.btn_addperson_commit:
                submit();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Runs before every change to the toggle label, so each switch between modes wipes typed
        // name, ID number, phone and guardian inputs, and resets the date, relation and address
        // labels to their placeholders. The sex label, both type labels and the residence fields
        // keep their values.
        realNameEdit.getText().clear();
        certNoEdit.getText().clear();
        phoneEdit.getText().clear();
        birthdayText.setText("选择日期");
        relationText.setText("选择关系");
        addressText.setText("选择地区");
        guardianCertNoEdit.getText().clear();
        birthdayText.setHint("选择性别");
        guardianNameEdit.getText().clear();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the two exact labels change the layout; any other text leaves the rows as they are.
        if (editable.toString().equals("有证件号")) {
            //显示申请人证件号码信息
            phoneNumLayout.setVisibility(LinearLayout.VISIBLE);
            protectedCertNumLayout.setVisibility(LinearLayout.GONE);
            protectedCertTypeLayout.setVisibility(LinearLayout.GONE);
            protectedPersonNameLayout.setVisibility(LinearLayout.GONE);
            certificateNumLayout.setVisibility(LinearLayout.VISIBLE);
            certificateTypeLayout.setVisibility(LinearLayout.VISIBLE);
            twoRow.setVisibility(RelativeLayout.GONE);
            fourRow.setVisibility(RelativeLayout.VISIBLE);
            tenRow.setVisibility(RelativeLayout.VISIBLE);
            fiveRow.setVisibility(RelativeLayout.VISIBLE);
            personRelationLayout.setVisibility(RelativeLayout.VISIBLE);
            //显示被代理人信息
            oneRow.setVisibility(RelativeLayout.GONE);
            sevenRow.setVisibility(RelativeLayout.VISIBLE);
            domicileAddressLayout.setVisibility(RelativeLayout.VISIBLE);
            fiveRow.setVisibility(RelativeLayout.VISIBLE);
        } else if (editable.toString().equals("无证件号")) {
            //显示被监护人信息
            phoneNumLayout.setVisibility(LinearLayout.GONE);
            protectedCertNumLayout.setVisibility(LinearLayout.VISIBLE);
            protectedCertTypeLayout.setVisibility(LinearLayout.VISIBLE);
            protectedPersonNameLayout.setVisibility(LinearLayout.VISIBLE);
            certificateNumLayout.setVisibility(LinearLayout.GONE);
            certificateTypeLayout.setVisibility(LinearLayout.GONE);
            twoRow.setVisibility(RelativeLayout.VISIBLE);
            fourRow.setVisibility(RelativeLayout.GONE);
            tenRow.setVisibility(RelativeLayout.VISIBLE);
            fiveRow.setVisibility(RelativeLayout.GONE);
            personRelationLayout.setVisibility(RelativeLayout.GONE);
            //显示被代理人信息
            oneRow.setVisibility(RelativeLayout.VISIBLE);
            sevenRow.setVisibility(RelativeLayout.GONE);
            domicileAddressLayout.setVisibility(RelativeLayout.GONE);

        }
    }

    /**
     * 点击提交按钮，提交新增就诊人。
     */
    public void submit() {
        // Only the exact label "有证件号" takes the own-ID path. Any other label falls through to the
        // guardian path below.
        if (credentialNoView.getText().toString().equals("有证件号")) {
            // Each nested check compares a field against "" and its placeholder text; the first
            // one that fails shows a toast naming that field, and nothing is submitted.
            if (!realNameEdit.getText().toString().equals("") && !realNameEdit.getText().toString().equals("输入真实姓名")) {
                if (!certNoEdit.getText().toString().equals("") && !certNoEdit.getText().toString().equals("")) {
                    if (sexText.getText() != null && !sexText.getText().equals("选择性别")) {
                        if (!birthdayText.getText().toString().equals("") && !birthdayText.getText().equals("选择日期")) {
                            if (!phoneEdit.getText().toString().equals("") && phoneEdit.getText() != null && !phoneEdit.getText().toString().equals("输入手机号")) {
                                //判断手机号码合法性
                                String number = phoneEdit.getText().toString();
                                // Length is checked before format so an 11-digit rule gets its own
                                // message; only an 11-character number reaches
                                // AppUtils.isPhoneNumber.
                                if (number.length() != 11) {
                                    Toast.makeText(this, "手机号长度应该为11位。", Toast.LENGTH_SHORT).show();
                                } else if (!AppUtils.isPhoneNumber(number)) {
                                    Toast.makeText(this, "手机号格式错误。", Toast.LENGTH_SHORT).show();

                                } else if (!"".equals(relationText.getText()) && relationText.getText() != null && !relationText.getText().equals("选择关系")) {
                                    if (!"".equals(addressText.getText()) && addressText.getText() != null && !addressText.getText().equals("选择地区")) {
                                        // Must run before the checks below, since the ID length
                                        // rule and the normalisation both branch on the
                                        // cardTypeCode it writes; it also sets sexCode from the
                                        // sex label.
                                        resolveCardType();

                                        // 如果证件号码不是15或者18位那么不行
                                        if (!certNoEdit.getText().toString().equals("")) {
                                            String idNo = certNoEdit.getText().toString();
                                            // Only card type "01" gets a length rule: a
                                            // 17-character entry shows the toast and returns
                                            // without submitting, while 15 or 18 characters pass.
                                            // Other types accept any non-empty length.
                                            if (cardTypeCode.equals("01")) {
                                                if ((idNo.length() != 15) && (idNo.length() != 18)) {
                                                    Toast.makeText(this, "身份证号码长度应该为15位或者18位。", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            }
                                        }

                                        if (cardTypeCode.equals("01")) {
                                            // For type "01" a trailing lowercase x is uppercased,
                                            // so 17 digits followed by "x" is sent as 17 digits
                                            // followed by "X"; other types are sent as typed.
                                            cardNo = normalizeCardNo(certNoEdit.getText().toString());
                                        } else {
                                            cardNo = certNoEdit.getText().toString();
                                        }

                                        //判断新增的就诊人手机号是否为本人手机号
                                        // 为本人手机号时先经提示再提交
                                        if (phoneEdit.getText().toString().equals(UserInfoCache.getInstance().getUserInfo(GuaHaoNewAddPersonActivity.this).getMobileNumber())) {

                                            AppUtils.showRepeatDialog(GuaHaoNewAddPersonActivity.this, new Runnable() {
                                                @Override
                                                public void run() {
                                                    // These reads happen when the dialog runs the
                                                    // Runnable, so they take the widget values at that
                                                    // moment, not at the time of the click.
                                                    relation = relationText.getText()
                                                            .toString();
                                                    phone = phoneEdit
                                                            .getText().toString();
                                                    birthday = birthdayText
                                                            .getText()
                                                            .toString();
                                                    residenceName = addressText
                                                            .getText().toString();
                                                    personName = realNameEdit
                                                            .getText().toString();
                                                    // The task is started before the dialog is created.
                                                    // Its onPostExecute is queued on the main thread
                                                    // after this code returns, so loadingDialog is set
                                                    // by the time it is dismissed.
                                                    new AddPersonTask()
                                                            .execute(new Map[]{buildPersonParams()});
                                                    loadingDialog = new LoadingDialog(GuaHaoNewAddPersonActivity.this);
                                                    loadingDialog.show();
                                                }
                                            });
                                        } else {
                                            // The same snapshot as the dialog path. residenceName
                                            // is replaced by the address label text, which
                                            // onActivityResult set to the returned name.
                                            relation = relationText.getText()
                                                    .toString();
                                            phone = phoneEdit
                                                    .getText().toString();
                                            birthday = birthdayText
                                                    .getText()
                                                    .toString();
                                            residenceName = addressText
                                                    .getText().toString();
                                            personName = realNameEdit
                                                    .getText().toString();
                                            new AddPersonTask()
                                                    .execute(new Map[]{buildPersonParams()});
                                            loadingDialog = new LoadingDialog(GuaHaoNewAddPersonActivity.this);
                                            loadingDialog.show();
                                        }

                                    } else {
                                        //请选择现居住地
                                        ToastUtils.show("请选择现居住地");
                                    }
                                } else {
                                    //请选择关系
                                    ToastUtils.show("请选择与本人的关系");
                                }
                            } else {
                                //请输入手机号
                                ToastUtils.show("请填写手机号");
                            }
                        } else {
                            //请选择出生日期
                            ToastUtils.show("请填写出生日期");
                        }
                    } else {
                        Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请填写证件号", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Guardian path: it has no phone, relation or address checks, and the applicant's ID
            // number is not needed; the guardian's name, number and type are required instead.
            if (!realNameEdit.getText().toString().equals("") && !realNameEdit.getText().toString().equals("输入真实姓名")) {
                if (sexText.getText() != null && !sexText.getText().equals("选择性别")) {
                    if (!birthdayText.getText().toString().equals("") && !birthdayText.getText().equals(null) && !birthdayText.getText().equals("选择日期")) {
                        if (!guardianNameEdit.getText().toString().equals("") && !guardianNameEdit.getText().equals(null) && !guardianNameEdit.getText().equals("输入监护人姓名")) {
                            if (!guardianCertNoEdit.getText().toString().equals("") && !guardianCertNoEdit.getText().equals(null) && !guardianCertNoEdit.getText().equals("输入监护人证件号")) {
                                // The guardian type must be picked; the placeholder "选择证件类型" stops
                                // the submit with a toast.
                                if (guardianCertTypeText.getText().toString().equals("选择证件类型")) {
                                    ToastUtils.show("请选择证件类型");
                                } else {
                                    // With the guardian type picked, resolveCardType ends by
                                    // setting cardTypeCode from the guardian label, and that code
                                    // is sent as guardianCardType.
                                    resolveCardType();

                                    guardianName = guardianNameEdit.getText().toString();
                                    guardianCertNo = guardianCertNoEdit.getText().toString();
                                    guardianCertType = guardianCertTypeText.getText().toString();
                                    personName = realNameEdit.getText().toString();
                                    birthday = birthdayText.getText().toString();
                                    // Posts to the child-patient URL. The guardian fields and
                                    // personName are captured just above so the builder can read
                                    // them.
                                    new AddGuardianTask().execute(new Map[]{buildGuardianParams()});
                                    loadingDialog = new LoadingDialog(GuaHaoNewAddPersonActivity.this);
                                    loadingDialog.show();

                                }
                            } else {
                                //请填写监护人证件号
                                ToastUtils.show("请填写监护人证件号");
                            }
                        } else {
                            //请填写监护人姓名
                            ToastUtils.show("请填写监护人姓名");
                        }
                    } else {
                        //请选择出生日期
                        ToastUtils.show("请选择出生日期");
                    }
                } else {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 构造(提交数据)添加就诊人参数map。
     */
    public Map<String, String> buildGuardianParams() {
        // The map has uid, name, sex, birthday and the three guardian fields. Values can be null:
        // for example, sexCode stays null if the sex label was never "男" or "女" and IdCardWatcher
        // never set it.
        Map<String, String> params = new HashMap<>();
        params.put("uid", userData.getUser_id());
        params.put("name", personName);
        params.put("sex", sexCode);
        // Read straight from the label rather than from the birthday field; submit() assigns both
        // from the same label just before, so they match.
        params.put("birthday", birthdayText.getText().toString());//出生日期

        params.put("guardianName", guardianName);//监护人姓名
        params.put("guardianCardNo", guardianCertNo);//监护人证件号
        params.put("guardianCardType", cardTypeCode);

        return params;
    }

    /**
     * 构造添加患者所需要的参数。
     */
    private Map<String, String> buildPersonParams() {
        // The map sends the snapshot fields with the server's keys. cardNo is already normalised
        // for type "01", and residenceCode is "" when AddressActivity never returned a pick.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", userData.getUser_id());
        params.put("name", personName);//姓名
        params.put("phone", phone);//手机号
        params.put("birthday", birthday);//出生日期
        params.put("cardType", cardTypeCode);//证件类型
        params.put("cardNo", cardNo);//证件号码
        params.put("sex", sexCode);//性别
        params.put("relation", relation);//与本人关系
        params.put("residenceName", residenceName);//现居住地
        params.put("residenceCode", residenceCode);//现居住地编号

        return params;
    }

    /**
     * 监听点击手机返回键事件。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same cancelled result as the back label and then returns false
        // without calling super; every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                Intent intent = new Intent(GuaHaoNewAddPersonActivity.this, GuaHaoChoosePersonActivity.class);
                intent.putExtra("result", false);
                setResult(0, intent);
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 将身份证的x改成大写X。
     */
    private String normalizeCardNo(String cardNo) {
        // Acts only when the string has at least 18 characters and the 18th is a lowercase "x";
        // for example, an 18-character ID ending in "x" gets "X", while shorter strings come back
        // unchanged.
        if (cardNo.length() > 17 && cardNo.substring(17, 18).equals("x")) {
            cardNo = cardNo.substring(0, 17) + "X";
        }
        Log.e("string x", cardNo);
        return cardNo;
    }

    /**
     * 确定是哪种证件类型
     */
    private void resolveCardType() {
        // The first block picks a code from the applicant type label: "01" if either label reads
        // "身份证", otherwise "04" for "军官证" or "03" for "护照". Any other label leaves cardTypeCode
        // with its earlier value.
        if ((!certificateTypeText.getText().equals("身份证")) && (!guardianCertTypeText.getText().equals("身份证"))) {
            if (certificateTypeText.getText().equals("军官证")) {
                cardTypeCode = "04";
            } else if (certificateTypeText.getText().equals("护照")) {
                cardTypeCode = "03";
            }
        } else {
            cardTypeCode = "01";
        }

        // "男" maps to "1" and "女" to "2"; any other label keeps the previous sexCode, which may
        // have come from IdCardWatcher.
        if (sexText.getText().equals("男")) {
            sexCode = "1";
        } else if (sexText.getText().equals("女")) {
            sexCode = "2";
        }
        // When the guardian type has been picked, this second block overrides the first. For
        // example, applicant "护照" with guardian "军官证" ends as "04", while applicant "护照" with the
        // guardian placeholder stays "03".
        if (!guardianCertTypeText.getText().toString().equals("选择证件类型")) {
            if ((!guardianCertTypeText.getText().equals("身份证")) && (!guardianCertTypeText.getText().equals("身份证"))) {
                if (guardianCertTypeText.getText().equals("军官证")) {
                    cardTypeCode = "04";
                } else if (guardianCertTypeText.getText().equals("护照")) {
                    cardTypeCode = "03";
                }
            } else {
                cardTypeCode = "01";
            }
        }
    }

    /**
     * 判断身份证号的性别。
     */
    private boolean isFemale(int i) {
        // Returns true for an even digit and false for an odd one; IdCardWatcher passes the 17th
        // ID character, so 4 gives female ("2") and 7 gives male ("1").
        boolean result = true;
        if (i % 2 == 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 处理添加结果。
     */
    private void onAddResult(boolean result, String jsonString, Intent intent) {
        // On success the caller gets result code 0 with "result" true and the raw "json" reply,
        // and the screen closes. On failure a toast shows the server message and the form stays
        // open for another try.
        if (result) {
            intent.putExtra("result", result);
            setResult(0, intent);
            finish();
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "添加失败:" + jsonString, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the address request (code 1) with result code 1 is used; anything
        // else leaves the residence fields and the label as they were.
        if (requestCode == 1 && resultCode == 1) {
            residenceName = data.getStringExtra("residence_name");
            residenceCode = data.getStringExtra("residence_code");
            addressText.setText(residenceName);
        }
    }

    /**
     * 按下屏幕时隐藏键盘。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger-down hides the soft keyboard and then goes through normal dispatch; other
        // actions go to the window first and fall back to onTouchEvent when the window does not
        // consume them.
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            hideKeyboard(this);
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 强制隐藏手机键盘
     */
    public static void hideKeyboard(Activity activity) {
        // peekDecorView returns null when the window has no decor view yet, and then there is
        // nothing to hide.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A raw AsyncTask: the single argument is the map from buildGuardianParams, and the result is
     * the server's reply string.
     */
    class AddGuardianTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a background thread; the Object array from execute is cast to a Map array,
            // and only its first element is used.
            return sendAddGuardian((Map<String, String>[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // onPostExecute runs on the main thread, which is why handleResponse can show toasts
            // and finish the activity. submit() has shown loadingDialog by then.
            loadingDialog.dismiss();
            handleResponse((String) o);
        }

        protected String sendAddGuardian(Map<String, String>... data) {
            Log.e("pap", data[0].toString());// 打印http请求参数
            HttpPostClient poster = new HttpPostClient();
            // Posts the parameters to patientAddChildUrl with Config.charset and returns the reply
            // as a string.
            String response = poster.post(GuaHaoNewAddPersonActivity.this, data[0], Config.charset,
                    HomeApplications.patientAddChildUrl);
            System.out.println("添加就诊人结果:" + response);

            return response;
        }

        protected void handleResponse(String response) {
            // handleResponse is called from onPostExecute, so it runs on the main thread, where it
            // may build toasts and call finish.
            super.onPostExecute(response);
            Intent intent = new Intent(GuaHaoNewAddPersonActivity.this, GuaHaoChoosePersonActivity.class);
            intent.putExtra("json", response);
            try {
                // The reply must be a JSON object with string fields "code" and "msg"; only a
                // "code" of "200" counts as success.
                JSONObject result = new JSONObject(response);
                Log.e("ppp", result.toString());
                if (result.getString("code").equals("200")) {
                    resultMessage = result.getString("msg");
                    onAddResult(true, resultMessage, intent);
                } else {
                    resultMessage = result.getString("msg");
                    onAddResult(false, resultMessage, intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not valid JSON, or that lacks "code" or "msg", ends here as a
                // failure.
                onAddResult(false, resultMessage, intent);
            }
        }
    }

    /**
     * Same flow as AddGuardianTask, but for the own-ID form: it posts to patientAddUrl and logs
     * the parameters through Logger.
     */
    class AddPersonTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a background thread with the map from buildPersonParams as its only element.
            return sendAddPerson((Map<String, String>[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // The dialog is closed before the reply is handled, so it also goes away when the add
            // fails.
            loadingDialog.dismiss();
            handleResponse((String) o);
        }

        protected String sendAddPerson(Map<String, String>... data) {
            Logger.logMessage(data[0].toString());

            HttpPostClient poster = new HttpPostClient();
            // Posts the parameters to patientAddUrl with Config.charset and returns the reply
            // string that handleResponse parses.
            String response = poster.post(GuaHaoNewAddPersonActivity.this, data[0], Config.charset,
                    HomeApplications.patientAddUrl);

            System.out.println("添加就诊人结果:" + response);
            return response;
        }

        /**
         * The same parsing rules as the guardian task: "code" "200" means success, and any other
         * code or a parse error means failure.
         */
        protected void handleResponse(String response) {
            super.onPostExecute(response);
            Intent intent = new Intent(GuaHaoNewAddPersonActivity.this, GuaHaoChoosePersonActivity.class);
            intent.putExtra("json", response);
            try {
                JSONObject result = new JSONObject(response);
                Log.e("ppp", result.toString());
                if (result.getString("code").equals("200")) {
                    resultMessage = result.getString("msg");
                    onAddResult(true, resultMessage, intent);
                } else {
                    resultMessage = result.getString("msg");
                    onAddResult(false, resultMessage, intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onAddResult(false, resultMessage, intent);
            }
        }
    }

    /**
     * Watches the applicant ID field. While the type label reads "身份证" it limits the length and,
     * at 18 characters, fills birthday and sex from the number.
     */
    class IdCardWatcher implements

            TextWatcher {
        /**
         * Holds the sequence passed to beforeTextChanged, whose length afterTextChanged then
         * compares with 18.
         */
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //证件类型为身份证时
            if (certificateTypeText.getText().equals("身份证")) {
                //判断证件号是否为15位、18位
                editStart = certNoEdit.getSelectionStart();
                editEnd = certNoEdit.getSelectionEnd();
                // Above 18 characters, the character just before the cursor is deleted and the
                // text is set back with the cursor at its old position; that setText fires this
                // watcher again.
                if (temp.length() > 18) {
                    Toast.makeText(GuaHaoNewAddPersonActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    //删除多余输入的字（不会显示出来）
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    certNoEdit.setText(s);
                    certNoEdit.setSelection(tempSelection);
                } else if (temp.length() == 18) {
                    //通过身份证获取出生日期和性别
                    String idNum = certNoEdit.getText().toString();
                    String birthYear = idNum.substring(6, 10);
                    String birthMonth = idNum.substring(10, 12);
                    String birthDay = idNum.substring(12, 14);
                    birthdayText.setText(birthYear + birthMonth + birthDay);
                    try {
                        // Character 16 decides the sex: '3' is odd, giving "男" with sexCode "1"; a
                        // non-digit there throws NumberFormatException, shows the format message
                        // and leaves the sex unchanged.
                        int genderDigit = Integer.parseInt(idNum.substring(16, 17));
                        if (isFemale(genderDigit)) {
                            sexCode = "2";
                            sexText.setText("女");
                        } else {
                            sexCode = "1";
                            sexText.setText("男");
                        }
                    } catch (Exception e) {
                        MessageUtil.showMessage("您输入的格式不正确", GuaHaoNewAddPersonActivity.this);
                    }
                }
            }


        }
    }
}
