/*
 * Collects a consultation request for a doctor: the patient, a text description and an optional
 * photo. On submit it sends the photo and the text through the com.hyphenate chat client to
 * doctorCode. It then saves the doctor as a chat contact, opens ChatWithDoctorActivity with the
 * form values and finishes. onCreate registers for EventBus string events that can close the page,
 * builds the views and popups, and fills three parallel patient lists from cached user info. A
 * photo is taken by camera or picked from the gallery, with runtime permission requests 16 and 17.
 * onActivityResult decodes a preview and resolves the file path into imagePath, which the submit
 * handler reads.
 */
package com.lanlerex.ihospital.activity.askDoctor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.GuaHao.GuaHaoNewAddPersonActivity;
import com.lanlerex.ihospital.adapter.RegistrationListAdapter;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.model.PicParameters;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.BasePopupWindow;
import com.lanlerex.ihospital.util.HuanxinUserDbHelper;
import com.lanlerex.ihospital.util.ImageUtils;
import com.lanlerex.ihospital.view.pickerview.lib.OptionsPicker;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跳入咨询表单界面
 */
public class AskFormActivity extends AppCompatActivity {

    private LinearLayout backLayout;
    private Button submitButton;
    private LinearLayout selectPatientLayout;
    private TextView patientNameView;
    private EditText describeEdit;
    private ImageView addImageView;
    private TextView addNewPatientView;
    /**
     * Local store of chat contacts; the submit handler saves the doctor here so the conversation
     * has a name entry.
     */
    public HuanxinUserDbHelper chatUserStore;

    private String doctorCode;
    /**
     * Mirrors the text of describeEdit through afterTextChanged. It stays null until the user
     * types, and submit refuses null or empty text.
     */
    private String content;
    /**
     * Filesystem path resolved in onActivityResult. When it is null or empty, submit sends no
     * image message.
     */
    private String imagePath;

    private TextView dateOkView;
    private TextView dateCancelView;
    private TextView priceView;

    private BasePopupWindow patientPopup;
    private ListView patientListView;
    private RegistrationListAdapter patientListAdapter;
    private BasePopupWindow patientPickerPopup;
    private BasePopupWindow picPopup;

    /**
     * Holds the camera output Uri between takePhotoUri and onActivityResult. It is replaced with a
     * new instance after every result.
     */
    private PicParameters picParameters;
    private Button cancelPicButton;

    private OptionsPicker optionsPicker;
    /**
     * patientNames, patientSexes and patientBirthdays are parallel lists, so index i in each
     * describes the same cached patient.
     */
    private ArrayList<String> patientNames;
    private List<String> patientBirthdays;
    private List<String> patientSexes;
    /**
     * These hold the birthday and sex of the patient currently shown in patientNameView, and
     * submit sends them.
     */
    private String selectedBirthday;
    private String selectedSex;
    private String doctorPriceText;
    private View picPopupView;
    private View cancelButtonView;
    private String doctorPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_form);
        // 注册eventBus实例
        EventBus.getDefault().register(this);
        initViews();
        initListeners();
        // patientNames is created inside patientPickerPopup's initContentViews and the other two lists
        // in initViews, so this must run after initViews.
        loadPatientList();

    }

    /**
     * Appends the name, sex (converted to a string) and birthday of each cached patient to the
     * three lists. It does not clear the lists first.
     */
    private void loadPatientList() {
        List<LoginUserInfoBean.DataBean.PatientBean> patientList = UserInfoCache.getInstance().getUserInfo(this).getPatient();
        for (int i = 0; i < patientList.size(); i++) {
            patientNames.add(patientList.get(i).getName());
            patientSexes.add(patientList.get(i).getSex() + "");
            patientBirthdays.add(patientList.get(i).getBirthday());
        }
        // Shows the first patient's name, birthday and sex until another patient is picked from
        // the list popup. A birthday of null gives birthYear 0 below.
        if (!patientNames.isEmpty()) {
            patientNameView.setText(patientNames.get(0));
            selectedBirthday = patientBirthdays.get(0);
            selectedSex = patientSexes.get(0);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submission until the description has text; whitespace alone still counts
                // as content.
                if (content == null || content.isEmpty()) {
                    Toast.makeText(AskFormActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling the button stops a second tap from sending the messages twice.
                    // onResume makes it clickable again.
                    submitButton.setClickable(false);

                    //点击事件一次只执行一次
                        /*
                        设置就诊人姓名
                         */

                    String patientName = patientNameView.getText().toString();
                    Intent intent = new Intent(AskFormActivity.this, ChatWithDoctorActivity.class);
                    intent.putExtra("doctor_code", doctorCode);
                    intent.putExtra("patient_name", patientName);
                    intent.putExtra("content", content);
                    intent.putExtra("doctor_name",
                            getIntent().getStringExtra("doctor_name"));
                    intent.putExtra("hospital_name",
                            getIntent().getStringExtra("hospital_name"));
                    intent.putExtra("patient_sex", selectedSex);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", doctorCode);
                    intent.putExtra("doctor_sex", getIntent().getIntExtra("doctor_gender", 1));
                    int birthYear = 0;
                    if (selectedBirthday != null){
                        // The part of the birthday before the first '-' is parsed as the year, so
                        // the birthday must start with a number or parseInt throws
                        // NumberFormatException. The age sent is the current calendar year minus
                        // that year; with a null birthday birthYear stays 0, and the age equals
                        // the current year.
                        birthYear = Integer.parseInt(selectedBirthday.split("-")[0]);
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    //设置就诊人年龄
                    intent.putExtra("patient_age", (calendar.get(Calendar.YEAR) - birthYear) + "");
                    /*
                     * 设置传递图片
                     */
                    if (!TextUtils.isEmpty(imagePath)) {

                        // The image message is created and sent before the text message, and only
                        // when a path was resolved from the camera or gallery result.
                        EMMessage imageSendMessage = EMMessage.createImageSendMessage(imagePath, false, doctorCode);
                        EMClient.getInstance().chatManager().sendMessage(imageSendMessage);
                    }
                    EMMessage textSendMessage = EMMessage.createTxtSendMessage(content, doctorCode);
                    String nick = UserInfoCache.getInstance().getUserInfo(AskFormActivity.this).getName();
                    String sex = UserInfoCache.getInstance().getUserInfo(AskFormActivity.this).getSex();
                    String age = UserInfoCache.getInstance().getUserInfo(AskFormActivity.this).getAge();
                    // The text message carries the logged-in user's nick, sex and age from the
                    // cache as message attributes alongside the description.
                    textSendMessage.setAttribute("nick", nick);
                    textSendMessage.setAttribute("sex", sex);
                    textSendMessage.setAttribute("age", age);
                    EMClient.getInstance().chatManager().sendMessage(textSendMessage);

                    /*
                    保存到对话的好友列表中
                     */
                    if (getIntent().getIntExtra("doctor_gender", 1) == 1) {
                        //医生性别为男
                        chatUserStore.saveUser(doctorCode, getIntent().getStringExtra("doctor_name"), "2130903064");
                    } else {
                        //医生性别为女
                        chatUserStore.saveUser(doctorCode, getIntent().getStringExtra("doctor_name"), "2130903066");
                    }
                    getIntent().getStringExtra("pic_path");
                    startActivity(intent);
                    // Finishing after starting the chat keeps the back button from returning to
                    // this form.
                    finish();
                }

            }
        });

        addNewPatientView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AskFormActivity.this, GuaHaoNewAddPersonActivity.class);
                startActivity(intent);
            }
        });
        selectPatientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list popup whose rows are backed by patientNames; choosing a row
                // updates the name, birthday and sex together.
                patientPopup.showAt(selectPatientLayout);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        describeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString();
            }
        });
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopup.showAt(addImageView);
            }
        });

        doctorPriceText = getIntent().getStringExtra("doctor_price") +"";
        priceView.setText(doctorPriceText);

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // initPickers must run first because the patientPickerPopup built there creates
        // patientNames, which the patientPopup adapter then receives. For the same reason that
        // popup is constructed before patientPopup inside initPickers.
        initPickers();
        chatUserStore = new HuanxinUserDbHelper(this);
        patientSexes = new ArrayList<>();
        patientBirthdays = new ArrayList<>();

        doctorPrice = getIntent().getStringExtra("doctor_price");

        priceView = (TextView)findViewById(R.id.activity_ask_form_price);
        picParameters = new PicParameters();

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        doctorCode = getIntent().getStringExtra("doctor_code");
        submitButton = (Button) findViewById(R.id.activity_ask_form_submit_btn);
        addImageView = (ImageView) findViewById(R.id.activity_ask_form_add_image_img);
        selectPatientLayout = (LinearLayout) findViewById(R.id.activity_ask_form_select_patient_ll);
        patientNameView = (TextView) findViewById(R.id.activity_ask_form_patient_name_tv);
        addNewPatientView = (TextView) findViewById(R.id.activity_ask_form_add_new_patient_tv);
        describeEdit = (EditText) findViewById(R.id.activity_ask_form_describe_et);

        // Both views are inflated before initPicPopup, because the popup constructor takes them as
        // its content and bottom views.
        picPopupView = LayoutInflater.from(this).inflate(R.layout.ppw_real_name_content, null);
        cancelButtonView = LayoutInflater.from(this).inflate(R.layout.btn_cancel, null);

        initPicPopup();

    }

    /**
     * 初始化PickerView
     */
    private void initPickers() {
        View optionsPickerView = LayoutInflater.from(this).inflate(R.layout.include_optionspicker, null);
        View pickerButtonsView = LayoutInflater.from(this).inflate(R.layout.date_selector_bottom_layout, null);
        //就诊人选择器
        optionsPicker = new OptionsPicker(optionsPickerView);
        optionsPicker.textSize = 18;
        patientPickerPopup = new BasePopupWindow(this, optionsPickerView, pickerButtonsView) {
            @Override
            protected void initContentViews(View view, View bottom) {
                patientNames = new ArrayList<>();
                dateOkView = (TextView) bottom.findViewById(R.id.date_ok_txt);
                dateCancelView = (TextView) bottom.findViewById(R.id.date_cancle_txt);


            }

            @Override
            protected void initBottomViews(View view, View bottom) {
                dateCancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                dateOkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker's OK button only changes the displayed name; selectedBirthday
                        // and selectedSex keep the values of the patient chosen earlier.
                        patientNameView.setText(optionsPicker.getSelectedItems()[0]);
                        dismiss();
                    }
                });
            }
        };

        //数据列表中的病人选择列表
        View patientListContentView = LayoutInflater.from(this).inflate(R.layout.ppw_list_showdata, null);
        View patientListBottomView = LayoutInflater.from(this).inflate(R.layout.pop_list_show_bottom, null);
        patientPopup = new BasePopupWindow(this, patientListContentView, patientListBottomView) {

            @Override
            protected void initContentViews(View view, View bottom) {
                TextView cancleTxt = (TextView) bottom.findViewById(R.id.date_cancle_txt);
                // initBottomViews below reads this list view, so it has to be assigned here, in
                // the content step.
                patientListView = (ListView) view.findViewById(R.id.common_ppw_list);
                patientListAdapter = new RegistrationListAdapter(view.getContext(), patientNames);
                patientListView.setAdapter(patientListAdapter);
                cancleTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            @Override
            protected void initBottomViews(View view, View bottom) {
                patientListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position indexes all three parallel lists, so the name,
                        // birthday and sex all come from the same patient.
                        patientNameView.setText(patientNames.get(position));
                        selectedBirthday = patientBirthdays.get(position);
                        selectedSex = patientSexes.get(position);
                        dismiss();
                    }
                });


            }
        };

    }

    /**
     * 接收广播，当咨询问题提交成功后，退出当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String result) {
        // Either the "addCharRoomSuccess" event or the shared exit key closes the form; any other
        // string event is ignored.
        if (result.equals("addCharRoomSuccess")) {
            finish();
        } else if (result.equals(ExtraKeys.exitKey)) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //实现点击事件一次只执行一次
        submitButton.setClickable(true);
    }

    /**
     * 解注册eventbus 实例
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate; without it EventBus would keep the destroyed
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化上传图片弹出窗
     */
    private void initPicPopup() {
        picPopup = new BasePopupWindow(this, picPopupView, cancelButtonView) {
            // These buttons belong to the anonymous popup and are found in initContentViews, while
            // cancelPicButton is a field of the activity.
            private Button selectLocalButton;
            private Button takePicButton;

            @Override
            protected void initBottomViews(View view, View bottom) {
                cancelPicButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picPopup.dismiss();
                    }
                });
                takePicButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On API 23 and later the camera needs CAMERA and READ_EXTERNAL_STORAGE at
                        // runtime. If the rationale is not required, three permissions are
                        // requested with code 16 and the result is handled in
                        // onRequestPermissionsResult. Otherwise a toast explains the need. Below
                        // API 23 the photo is taken directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(AskFormActivity.this, Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AskFormActivity.this
                                    , Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                Uri uri = ImageUtils.takePhotoUri(AskFormActivity.this);
                                // The Uri is kept because the camera branch of onActivityResult
                                // reads the image back from it instead of from the result intent.
                                picParameters.setSourcePath(uri);
                            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission
                                        .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16);
                            } else {
                                Toast.makeText(AskFormActivity.this, "需要获取照相机权限", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Uri uri = ImageUtils.takePhotoUri(AskFormActivity.this);
                            picParameters.setSourcePath(uri);
                        }
                        // The popup closes in every branch, whether a photo was started,
                        // permission was requested or a toast was shown.
                        picPopup.dismiss();
                    }
                });
                selectLocalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(AskFormActivity.this, Manifest.permission
                                    .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                ImageUtils.openGallery(AskFormActivity.this);
                            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                // Code 17 is handled in onRequestPermissionsResult, which opens
                                // the gallery once the read permission is granted.
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                            } else {
                                Toast.makeText(AskFormActivity.this, "需要本地相册权限", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ImageUtils.openGallery(AskFormActivity.this);
                        }
                        picPopup.dismiss();
                    }
                });
            }

            @Override
            protected void initContentViews(View view, View bottom) {
                cancelPicButton = (Button) bottom.findViewById(R.id.ppw_cancel_pic);
                selectLocalButton = (Button) view.findViewById(R.id.btn_select_pic_local);
                takePicButton = (Button) view.findViewById(R.id.btn_take_pic);
            }

        };
    }

    /**
     * 选择图片后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        // The camera branch ignores the returned intent and decodes the image from the Uri stored
        // in picParameters before the camera opened.
        if (requestCode == ImageUtils.REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            Uri uri = picParameters.getSourcePath();
            ContentResolver contentResolver = getContentResolver();
            try {
                bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri));
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            Logger.logMessage("onActivityResult: ");
            // A 200 by 200 preview is shown. The full-size decode is recycled only after scaling,
            // so the preview must be a separate bitmap from the one recycled.
            Bitmap scaledBitmap = ImageUtils.scaleBitmap(bitmap, 200, 200);
            addImageView.setImageBitmap(scaledBitmap);
            imagePath = getImagePath(this, uri);
            if (bitmap != null) {
                bitmap.recycle();
            }
        } else if (requestCode == ImageUtils.REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            Uri uriLocal = data.getData();
            ContentResolver resolver = getContentResolver();
            try {
                bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uriLocal));
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
            picParameters.setSourcePath(uriLocal);
            Bitmap scaledBitmap = ImageUtils.scaleBitmap(bitmap, 200, 200);
            addImageView.setImageBitmap(scaledBitmap);

            imagePath = getImagePath(this, uriLocal);
            if (bitmap != null) {
                bitmap.recycle();
            }
            Logger.logMessage("onActivityResult: " + uriLocal);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            loadPatientList();
        }
        // Every result replaces picParameters, so a stored camera Uri is used for only one round
        // trip.
        picParameters = new PicParameters();
    }


    /**
     * 从Uri获取图片文件路径
     */
    public static String getImagePath(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                path = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return path;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 16:
                // Code 16 asked for CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE in
                // that order. Only the first two results are checked before the camera opens, and
                // the write result is ignored.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager
                        .PERMISSION_GRANTED) {
                    Uri uri = ImageUtils.takePhotoUri(this);
                    picParameters.setSourcePath(uri);
                }
                break;
            case 17:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageUtils.openGallery(this);
                }
                break;
            default:
                break;
        }
    }
}
