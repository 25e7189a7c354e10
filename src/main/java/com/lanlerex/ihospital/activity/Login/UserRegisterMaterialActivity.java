/*
 * Handles the second registration step: it reads the phone and password from the launching Intent,
 * lets the user pick sex, birthday, address and card type, checks the form, and hands it to
 * UserRegisterService, which answers through onRegisterResult. The text of credentialNoText
 * switches the form between an own-card form and a guardian form. Because this activity watches
 * that text, each switch swaps which layouts and rows are shown and clears the personal fields. An
 * IdCardTextWatcher on each card number field fills in birthday and sex from an 18-character 身份证
 * number. The card type and sex codes for the server are worked out from the chosen labels just
 * before submission.
 */
package com.lanlerex.ihospital.activity.Login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.helper.MessageUtil;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.view.CardTypePickerDialog;
import com.lanlerex.ihospital.view.SexPopup;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, the TextWatcher for credentialNoText, and the
 * RegisterResultListener. UserRegisterService casts its context to that listener, so the service
 * is built with this activity as context.
 */
public class UserRegisterMaterialActivity extends BaseActivity implements TextWatcher, View.OnClickListener, UserRegisterService.RegisterResultListener {
    TextView sexText;
    TextView credentialNoText;
    TextView cardTypeText;
    TextView birthdayText;
    TextView addressText;
    EditText nameEdit;
    EditText credentialNoEdit;
    EditText guardianNameEdit;//监护人姓名
    EditText guardianCardNoEdit;//监护人证件号码
    TextView cardTypeLabel;//证件类型
    Button commitButton;
    LinearLayout protectedCertificateNumLayout;//监护人的证件号码信息
    LinearLayout protectedPersonNameLayout;
    LinearLayout certificateNumLayout;
    LinearLayout domicileAddressLayout;
    /**
     * These row views are shown or hidden by afterTextChanged together with the layouts: four,
     * five and eight belong to the own-card form, and one, six and ten to the guardian form. Seven
     * is looked up but never toggled.
     */
    View rowFour ;
    View rowFive ;
    View rowSix ;
    View rowSeven ;
    View rowEight ;
    View rowOne ;
    View rowTen ;
    TextView cardTypeValue;
    RelativeLayout certificateTypeLayout;//证件类型布局
    RelativeLayout protectedCertificateTypeLayout;//监护人证件类型
    CardTypePickerDialog cardTypePicker;
    TextView backText;
    SexPopup sexPicker;
    /**
     * Filled from the AddressActivity result. residenceCode is sent exactly as stored, so it stays
     * empty until an address has been picked.
     */
    private String residenceName= "";
    private String residenceCode= "";
    UserRegisterService registerService;
    String phone,password;//手机号,密码
    /**
     * Server codes set by resolveCredentialAndSexCodes. They stay null until a label matches and
     * keep their last value when a later label does not match. The ID watcher also sets sexCode
     * directly.
     */
    String credentialTypeCode = null;
    String sexCode = null;
    String guardianName,guardianCardNo;
    /**
     * Built at field initialization with this activity. It is shown before each register request
     * and dismissed in onRegisterResult.
     */
    private LoadingDialogHelper loadingDialog = new LoadingDialogHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before bindListeners registers on them. bindViews also creates the
        // register service with this activity as its context.
        bindViews();
        bindListeners();
        // If the Intent lacks these extras, phone and password are null, and they are passed to
        // the service unchanged.
        loadIntentExtras();
        setPageTitle("注册填写信息页面");
    }
    @Override
    public int getLayoutId() {return R.layout.activity_user_register_material;}

    public void loadIntentExtras() {
        phone = getIntent().getStringExtra("user_phone");//注册填写基本信息中获取到的手机号码
        password = getIntent().getStringExtra("user_pwd");//注册填写基本信息中的用户密码
    }

    public void bindViews() {
        // Creates the service only once, so a repeated call keeps the existing one.
        if(registerService == null){
            registerService = new UserRegisterService(this);
        }
        addressText = (TextView) this.findViewById(R.id.tv_address);//证件住址
        cardTypeText = (TextView) this.findViewById(R.id.tv_cerden_type);//证件类型
        birthdayText = (TextView) this.findViewById(R.id.tv_date);//日期
        sexText = (TextView) this.findViewById(R.id.tv_sex);//性别 文本
        credentialNoText = (TextView)findViewById(R.id.tv_credential_no);//证件号码
        credentialNoEdit = (EditText)findViewById(R.id.et_cerden_no);//有证件号码
        nameEdit = (EditText)findViewById(R.id.et_real_name);//真实姓名
        protectedCertificateNumLayout = (LinearLayout)findViewById(R.id.protected_certificate_num);//监护人的证件号码
        protectedCertificateTypeLayout = (RelativeLayout)findViewById(R.id.protected_certificate_type);
        protectedPersonNameLayout = (LinearLayout)findViewById(R.id.protected_perso_name);
        certificateTypeLayout = (RelativeLayout)findViewById(R.id.certificate_type);
        certificateNumLayout = (LinearLayout)findViewById(R.id.certificate_num);
        domicileAddressLayout = (LinearLayout)findViewById(R.id.domicile_address);
        cardTypeLabel = (TextView)findViewById(R.id.tv_cender_type);
        rowFour = findViewById(R.id.four);
        rowFive = findViewById(R.id.five);
        rowOne=findViewById(R.id.one);
        rowSix=findViewById(R.id.six);
        rowSeven=findViewById(R.id.seven);
        rowEight=findViewById(R.id.eight);
        rowTen=findViewById(R.id.ten);
        commitButton = (Button)findViewById(R.id.btn_addperson_commit);
        guardianCardNoEdit = (EditText)findViewById(R.id.et_cender_num);//监护人证件号码
        // cardTypeLabel and cardTypeValue use the same id, tv_cender_type, so both fields point at
        // the guardian card type view.
        cardTypeValue = (TextView)findViewById(R.id.tv_cender_type);//监护人证件类型
        guardianNameEdit = (EditText)findViewById(R.id.et_protect_name);//监护人姓名
        backText = (TextView)this.findViewById(R.id.tv_register_info_back);//返回按钮
    }

    public void bindListeners() {
        credentialNoText.setOnClickListener(this);//证件号码
        sexText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        cardTypeText .setOnClickListener(this);
        addressText.setOnClickListener(this);
        // This activity is the watcher here, so every change of the credential text clears name,
        // birthday, address and sex and lays the form out again.
        credentialNoText.addTextChangedListener(this);//证件号码 改变监听
        cardTypeLabel.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Each card field gets its own watcher instance, so the cached text and selection are not
        // shared. Both watchers still decide by cardTypeText, the own card type.
        credentialNoEdit.addTextChangedListener(new IdCardTextWatcher(credentialNoEdit));//证件号码 改变监听
        guardianCardNoEdit.addTextChangedListener(new IdCardTextWatcher(guardianCardNoEdit));//监护人证件号 改变监听
        backText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_sex:                  //选择  “性别”
                sexPicker = new SexPopup(this, sexText);
                break;
            // Reached through cardTypeLabel and cardTypeValue, which share this id, so this branch
            // opens the picker for the guardian card type.
            case R.id.tv_cender_type:                   //证件类型 选择 “身份证、军官证、护照”
            cardTypePicker = new CardTypePickerDialog(this, cardTypeValue);
            break;
            case R.id.tv_address:               //证件住址
                intent = new Intent(this, AddressActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_addperson_commit:    //提交注册信息
                submitRegister();
                break;
            case R.id.tv_register_info_back:
                finish();
                break;
            case R.id.tv_cerden_type:         //选择  “证件类型”的值  “身份证、军官证、护照”
                cardTypePicker = new CardTypePickerDialog(this, cardTypeText);
                break;
            case R.id.tv_date:                    //查找出生日期
                AppUtils.showBirthdayPicker(birthdayText,this);//选择  “生日”的值
                break;
            case R.id.tv_credential_no:          //切换 “有证件号” 与 监护人注册 “无证件号”
                // Switches between the two labels; any other text becomes 有证件号. The text change
                // then fires beforeTextChanged and afterTextChanged below.
                credentialNoText.setText("有证件号".equals(credentialNoText.getText().toString()) ? "无证件号" : "有证件号");
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is accepted. Any other result leaves the earlier
        // address as it was.
        if (requestCode==1 && resultCode==1) {
            residenceName = data.getStringExtra("residence_name");   //居住地名称
            residenceCode = data.getStringExtra("residence_code");   //居住地代码
            addressText.setText(residenceName);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // On every touch-down the keyboard is hidden before normal dispatch, so tapping outside a
        // field closes it.
        if (ev.getAction()==MotionEvent.ACTION_DOWN) {
            hideKeyboard(this);
            ret = super.dispatchTouchEvent(ev);
        } else {
            // Other events follow the same route as the default dispatch: the window gets them
            // first, then this activity's onTouchEvent if no view used them.
            if (getWindow().superDispatchTouchEvent(ev))
                ret = true;
            else
                ret = onTouchEvent(ev);
        }
        return ret;
    }
    // 隐藏键盘
    public static void hideKeyboard(Activity act) {
        // peekDecorView returns null before the window has a decor view, and then there is no
        // token to hide the keyboard against.
        View v = act.getWindow().peekDecorView();
        if (v != null) {
            ((InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Runs before every change to credentialNoText, including the toggle's setText. Switching
        // form type therefore wipes the entered name and resets the pickers to their placeholder
        // texts, which submitRegister treats as unset.
        nameEdit.getText().clear();//清空
        birthdayText.setText("选择日期");//日期
        addressText.setText("选择地区");//地址
        sexText.setText("选择性别");//性别
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        // Only an exact match with 有证件号 shows the own-card fields and the address. Any other text,
        // such as 无证件号, shows the guardian name, card type and card number instead.
        if (s.toString().equals("有证件号")) {
            certificateNumLayout.setVisibility(View.VISIBLE);//证件号码是否显示
            certificateTypeLayout.setVisibility(View.VISIBLE);//证件类型是否显示
            protectedCertificateNumLayout.setVisibility(View.GONE);//监护人的证件号码是否显示
            protectedCertificateTypeLayout.setVisibility(View.GONE);// 监护人证件类型
            protectedPersonNameLayout.setVisibility(View.GONE);//监护人姓名
            domicileAddressLayout.setVisibility(View.VISIBLE);//住处证件地址
            rowFour.setVisibility(View.VISIBLE);
            rowFive.setVisibility(View.VISIBLE);
            rowEight.setVisibility(View.VISIBLE);
            rowOne.setVisibility(View.GONE);
            rowSix.setVisibility(View.GONE);
            rowTen.setVisibility(View.GONE);
        }else {
            certificateNumLayout.setVisibility(View.GONE);
            certificateTypeLayout.setVisibility(View.GONE);
            protectedCertificateNumLayout.setVisibility(View.VISIBLE);
            protectedCertificateTypeLayout.setVisibility(View.VISIBLE);
            protectedPersonNameLayout.setVisibility(View.VISIBLE);
            domicileAddressLayout.setVisibility(View.GONE);
            rowFour.setVisibility(View.GONE);
            rowFive.setVisibility(View.GONE);
            rowEight.setVisibility(View.GONE);
            rowOne.setVisibility(View.VISIBLE);
            rowSix.setVisibility(View.VISIBLE);
            rowTen.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 提交注册信息
     */
    public void submitRegister(){
        // The form type is read from the toggle text, the same test afterTextChanged used to
        // choose the visible layouts.
        if (credentialNoText.getText().toString().equals("有证件号")) {//有证件号
            // Checks run in a fixed order and stop at the first missing value, with one toast
            // each: name, card number, sex, birthday, address.
            if (nameEdit.getText().toString().equals("")) {//姓名
                Toast.makeText(this,"请填写姓名",Toast.LENGTH_SHORT).show();
                return;
            }
           else if (credentialNoEdit.getText().toString().equals("")){//证件号码
                Toast.makeText(this,"请填写证件号",Toast.LENGTH_SHORT).show();
                return;
            }
            else if(sexText.getText().toString().equals("") || sexText.getText().toString().equals("选择性别")) {//性别
                Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                return;
            }
            else if(birthdayText.getText().toString().equals("") || birthdayText.getText().toString().equals("选择日期")){
                ToastUtils.show("请填写出生日期");
                return;
            }else if(addressText.getText().toString().equals("") || addressText.getText().toString().equals("选择地区")){
                Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                return;
            }
            // Codes are worked out only after every check passes, using the own card type view.
            resolveCredentialAndSexCodes(cardTypeText);
            //验证证件号
            if(!credentialNoEdit.getText().toString().equals("")){
                String cardNo = credentialNoEdit.getText().toString();
                // Only 身份证 (code 01) gets a length check. For example, a 16-character number is
                // rejected, while 15 or 18 characters pass. Other card types accept any length.
                if(credentialTypeCode.equals("01") && cardNo.length()!=15 && cardNo.length()!=18 ){
                    Toast.makeText(this, "身份证号码长度应该为15位或18位。", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Logger.logMessage(nameEdit.getText().toString());
            //显示 提交 loading 对话框
            loadingDialog.show(HomeApplications.loadingDialogWidth,HomeApplications.loadingDialogHeight);
            String birthday = birthdayText.getText().toString();
            String name = nameEdit.getText().toString();
            // This local hides the field of the same name and holds the shown address text, which
            // after a picked result equals the returned name. Age and patient type go to the
            // service as empty strings.
            String residenceName = addressText.getText().toString();
            //调用注册接口
            registerService.registerPatientFull(birthday,name,phone,password,credentialTypeCode,credentialNoEdit.getText().toString(),sexCode,"","",residenceName,residenceCode);
        }else{//监护人注册
            // The guardian form has no card number or address check of its own. It requires name,
            // sex, birthday, guardian name and guardian card number, in that order.
            if(nameEdit.getText().toString().equals("")){
                Toast.makeText(this,"请填写姓名",Toast.LENGTH_SHORT).show();
                return;
            }else if(sexText.getText().toString().equals("") || sexText.getText().toString().equals("选择性别")){
                Toast.makeText(this,"请选择性别",Toast.LENGTH_SHORT).show();
                return;
            }
            else if(birthdayText.getText().toString().equals("") || birthdayText.getText().toString().equals("选择日期")){
                ToastUtils.show("请填写出生日期");
                return;
            }else if(guardianNameEdit.getText().toString().equals("")){
                ToastUtils.show("请输入监护人姓名");
                return;
            }else if(guardianCardNoEdit.getText().toString().equals("")){
                ToastUtils.show("请输入监护人证件号");
                return;
            }else{
            // Here the card type comes from the guardian's picker view, and the resulting code is
            // sent as the guardian card type.
            resolveCredentialAndSexCodes(cardTypeValue);
            guardianName = guardianNameEdit.getText().toString();
            guardianCardNo = guardianCardNoEdit.getText().toString();
            //进行注册,调用注册接口，提交注册信息到服务器端。
            //显示 提交 loading 对话框
            loadingDialog.show(HomeApplications.loadingDialogWidth,HomeApplications.loadingDialogHeight);
            // The guardian card type sent is credentialTypeCode, resolved from cardTypeValue.
            registerService.registerGuardianPatient(phone,password,nameEdit.getText().toString(),sexCode,birthdayText.getText().toString(),guardianName,guardianCardNo,credentialTypeCode);
        }
    }

}
    /**
     * 根据所选证件类型和性别设置对应的代码值
     *
     * @param cardTypeView the chosen card type: cardTypeText for the own card, cardTypeValue for
     *                     the guardian's
     */
    private void resolveCredentialAndSexCodes(TextView cardTypeView){
        // Compares the shown label: 身份证 gives 01, 军官证 gives 04 and 护照 gives 03. An unmatched label
        // leaves credentialTypeCode unchanged.
        if (cardTypeView.getText().equals("身份证")) {
            credentialTypeCode = "01";
        } else if (cardTypeView.getText().equals("军官证")) {
            credentialTypeCode = "04";
        } else if (cardTypeView.getText().equals("护照")) {
            credentialTypeCode = "03";
        }
        // Sex is read from sexText for both forms. 男 gives 1 and 女 gives 2, the same codes the ID
        // watcher assigns.
        if (sexText.getText().equals("男")) {
            sexCode = "1";
        } else if (sexText.getText().equals("女")) {
            sexCode = "2";
        }
    }

    @Override
    public void onRegisterResult(boolean success, String msg) {
        // Dismissed first so the dialog closes for both outcomes.
        loadingDialog.dismiss();
        if(success) {
            // On success the string 3 is posted on the default EventBus, the main screen opens
            // with succeed set to true, and this activity finishes. On failure the user stays on
            // the form and sees the server message.
            EventBus.getDefault().post("3");
            Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this,NewMainActivity.class);
            intent.putExtra("succeed",success);
            startActivity(intent);
            finish();
        }else{
            Toast.makeText(this, "注册失败 "+msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plain parity test: 4 gives true and 7 gives false. Negative odd numbers also give false,
     * since -3 % 2 is -1.
     */
    private boolean isEven(int number){
        boolean isEven;
        if(number%2==0)//偶数
        {
            isEven=true;
        }
        else //奇数
        {
            isEven=false;
        }
        return isEven;
    }

    /*证件号码  改变文本监听*/
    class IdCardTextWatcher implements TextWatcher {
        /**
         * Holds the sequence passed to beforeTextChanged; afterTextChanged reads its length to
         * choose between cutting the text and parsing it.
         */
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        private EditText editText;

        public IdCardTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {
            // Acts only while the own card type shows 身份证, for either field it watches, because it
            // reads cardTypeText.
            if (cardTypeText.getText().equals("身份证")) {
                editStart = editText.getSelectionStart();
                editEnd = editText.getSelectionEnd();
                // Over 18 characters it shows a toast and deletes from one before the selection
                // start up to the selection end. It then writes the text back and puts the cursor
                // at the saved selection start.
                if (temp.length() > 18) {
                    Toast.makeText(UserRegisterMaterialActivity.this,
                            "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);

                    int tempSelection = editStart;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }else if(temp.length() == 15){
                }else if(temp.length() == 18){
                    //有证件号
                    String CardNo = editText.getText().toString();
                    // For an 18-character number, characters 6–9 are the year, 10–11 the month and
                    // 12–13 the day. If characters 6–13 read 19900307, birthdayText shows 19900307
                    // with no separators.
                    String year = CardNo.substring(6,10);
                    String  month = CardNo.substring(10,12);
                    String day = CardNo.substring(12,14);
                    birthdayText.setText(year+month+day);//提取出生日期
                    try{
                        // The digit at index 16 sets the sex: odd, such as 3, gives 男 and code 1;
                        // even, such as 4, gives 女 and code 2. A non-digit there throws
                        // NumberFormatException, which is caught below and shown as a format
                        // message.
                        int sexNum = Integer.parseInt(CardNo.substring(16,17));
                        if(isEven(sexNum)){
                            sexCode="2";
                            sexText.setText("女");
                        }else{
                            sexCode="1";
                            sexText.setText("男");
                        }
                    }catch (Exception e){
                        MessageUtil.showMessage("您输入的格式不正确", UserRegisterMaterialActivity.this);
                    }
                }
            }
        }
    }
}
