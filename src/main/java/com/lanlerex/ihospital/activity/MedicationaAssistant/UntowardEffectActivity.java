/*
 * Collects and submits an adverse drug reaction report: the user picks a medication from a loaded
 * list or types one, ticks at most one of four use types, ticks reactions in a list, adds up to
 * three photos from the camera or an album chooser, and writes notes of at most three lines.
 * Photos are kept in the static selectedImages list, which the camera path fills through
 * onActivityResult and the album path fills through onNewIntent. On send, each photo gets its own
 * Qiniu token and upload, and submitReport runs only when the count of uploaded URLs matches the
 * count of photos, so validation and posting come after the uploads. EventBus string messages add
 * or remove a free-text footer for the "other" reaction, or close the screen.
 */
package com.lanlerex.ihospital.activity.MedicationaAssistant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.DateSelectorAdapter;
import com.lanlerex.ihospital.adapter.PublishImageAdapter;
import com.lanlerex.ihospital.adapter.UntowardEffectAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.model.MedicationList;
import com.lanlerex.ihospital.model.QinNiuTokenBean;
import com.lanlerex.ihospital.model.UntowardEffect;
import com.lanlerex.ihospital.model.UntowardEffectImageItem;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.view.CommonDialog;
import com.lanlerex.ihospital.view.MyListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the four use-type rows; every other view gets an
 * anonymous listener.
 */
public class UntowardEffectActivity extends Activity implements View.OnClickListener{
    private TextView titleText;
    private LinearLayout backLayout;
    private RelativeLayout firstUseLayout;
    private TextView firstUseText;
    private ImageView firstUseCheck;
    private RelativeLayout longUseLayout;
    private TextView longUseText;
    private ImageView longUseCheck;
    private RelativeLayout stopUseLayout;
    private TextView stopUseText;
    private ImageView stopUseCheck;
    private RelativeLayout mixUseLayout;
    private TextView mixUseText;
    private ImageView mixUseCheck;
    private MyListView reactionListView;
    private RelativeLayout addPhotoLayout;
    private LinearLayout photoTextLayout, photoShowLayout;
    private GridView photoGrid;
    private Button sendButton;
    private EditText supplementsEdit,medNameEdit;
    private RelativeLayout medNameLayout, chooseMedLayout;
    private TextView reactionListText;

    /**
     * Mirror which use-type row is ticked; onClick keeps at most one of these true at a time.
     */
    private boolean firstUseChecked = false;
    private boolean longUseChecked = false;
    private boolean stopUseChecked = false;
    private boolean mixUseChecked = false;
    /**
     * Footer holding the free-text field for the "其他" reaction; each "isclick" message inflates a
     * new one into this field, and removeFooterView acts only on the one stored here.
     */
    private View footerView;

    // 图片路径
    private String photoPath = "";
    /**
     * Static, so PhotoPopupWindow and the camera and album result paths all reach the same list;
     * its entries are cast to UntowardEffectImageItem on upload, and onDestroy empties it.
     */
    public static List<Object> selectedImages = new ArrayList<>();

    private PublishImageAdapter photoAdapter;

    /**
     * Drug names filled by loadMedications; it stays empty until that request succeeds, and
     * showMedPopup shows a toast instead of items while it is empty.
     */
    private List<String> medNames = new ArrayList<>();
    private DateSelectorAdapter medAdapter;
    private UntowardEffectAdapter reactionAdapter;

    /**
     * Set by a popup selection, then replaced in submitReport by any non-empty text in
     * medNameEdit.
     */
    private String medName;
    /**
     * Displayed label of the ticked use-type row, or null when none is ticked; submitReport
     * refuses to post while it is empty.
     */
    private String useType;
    /**
     * Selected reaction names read at send time, with "其他" swapped for the footer text when one
     * was typed; required for posting.
     */
    private String reactions;
    /**
     * URLs uploaded during the current send, in completion order; cleared at the start of each
     * send and compared with selectedImages.size() to detect the last upload.
     */
    private List<String> imageUrls = new ArrayList<>();
    private String uploadedUrl;

    /**
     * Last dialog built by showDialog; the button listeners dismiss through this field, so it
     * always refers to the dialog most recently shown.
     */
    private CommonDialog dialog;
    /**
     * Loading dialog created per send; submitReport, upload failures and token failures dismiss
     * it.
     */
    private LoadingDialogHelper loadingDialog;

    /**
     * Registers with EventBus before building the screen so string events can be received while it
     * exists; init must bind the views before initData attaches adapters and listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untoward_effect);
        EventBus.getDefault().register(this);//这个一定要写
        init();
        initData();
    }
    /**
     * Unregisters from EventBus and empties the static image list, so a later report starts with
     * no photos.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
        selectedImages.clear();
    }
    /**
     * Runs on the main thread for each String posted on the default EventBus. "isclick" inflates a
     * new footer and points otherReactionEdit at its text field; "noclick" removes the footer held
     * in footerView; ExtraKeys.exitKey closes the screen; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//订阅的方法必须为public, 返回值是void, 只有一个参数.传递类型Event对象
    public void helloEventBus(String message) {
        if(message.equals("isclick")){
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            footerView = inflater.inflate(R.layout.item_list_untoward_fanying_footview, null);
            reactionListView.addFooterView(footerView);
            otherReactionEdit = (EditText) footerView.findViewById(R.id.edt_item_detail);
        }else if(message.equals("noclick")){
            reactionListView.removeFooterView(footerView);
        }else if(message.equals(ExtraKeys.exitKey)){
            finish();
        }
    }

    /**
     * Shows the type-16 notice first, then binds each view by id; initData relies on all of these
     * fields being assigned.
     */
    private void init() {
        // Type 16 is a one-button notice that the back key cannot close; the position argument
        // only matters for type 17.
        showDialog(16,0);
        titleText = (TextView) findViewById(R.id.title_bar_content_tv);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        firstUseLayout = (RelativeLayout) findViewById(R.id.rv_untoward_firstUse);
        firstUseText = (TextView) findViewById(R.id.tv_untoward_firstUse);
        firstUseCheck = (ImageView) findViewById(R.id.img_untoward_firstUse_check);
        longUseLayout = (RelativeLayout) findViewById(R.id.rv_untoward_longUse);
        longUseText = (TextView) findViewById(R.id.tv_untoward_longUse);
        longUseCheck = (ImageView) findViewById(R.id.img_untoward_longUse_check);
        stopUseLayout = (RelativeLayout) findViewById(R.id.rv_untoward_stopUse);
        stopUseText = (TextView) findViewById(R.id.tv_untoward_stopUse);
        stopUseCheck = (ImageView) findViewById(R.id.img_untoward_stopUse_check);
        mixUseLayout = (RelativeLayout) findViewById(R.id.rv_untoward_mixUse);
        mixUseText = (TextView) findViewById(R.id.tv_untoward_mixUse);
        mixUseCheck = (ImageView) findViewById(R.id.img_untoward_mixUse_check);
        reactionListView = (MyListView) findViewById(R.id.lv_untoward_fanying);
        addPhotoLayout = (RelativeLayout) findViewById(R.id.rl_untoward_addphoto);
        photoTextLayout = (LinearLayout) findViewById(R.id.ll_untoward_photo_txt);
        photoShowLayout = (LinearLayout) findViewById(R.id.ll_untoward_photo_show);
        photoGrid = (GridView) findViewById(R.id.gv_untoward_photo);
        sendButton = (Button) findViewById(R.id.btn_untoward_send);
        chooseMedLayout = (RelativeLayout) findViewById(R.id.rv_untoward_chooseMed);
        supplementsEdit = (EditText) findViewById(R.id.edTxt_untoward_supplements);
        medNameEdit = (EditText) findViewById(R.id.edt_untoward_medName);
        medNameLayout = (RelativeLayout) findViewById(R.id.rl_untoward_medName);
        reactionListText = (TextView) findViewById(R.id.tv_untoward_reactionList);
    }
    /**
     * Starts the medication request, then wires the back button, medication popup, use-type rows,
     * the fixed reaction list, the photo grid, the send button and the three-line limit on the
     * notes field.
     */
    private void initData() {
        loadMedications();
        titleText.setText("不良反应上报");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        medNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored below chooseMedLayout and takes that view's width, even
                // though the tap target is medNameLayout.
                showMedPopup(chooseMedLayout);
            }
        });
        firstUseLayout.setOnClickListener(this);
        longUseLayout.setOnClickListener(this);
        stopUseLayout.setOnClickListener(this);
        mixUseLayout.setOnClickListener(this);

        // 反应
        List<UntowardEffect> reactions = new ArrayList<>();
        // Nine reactions, all unticked at start; the last one, "其他", is the entry whose text
        // submitReport can replace with the footer's input.
        reactions.add(new UntowardEffect("过敏",false));
        reactions.add(new UntowardEffect("呕吐",false));
        reactions.add(new UntowardEffect("嗜睡",false));
        reactions.add(new UntowardEffect("口干",false));
        reactions.add(new UntowardEffect("恶心",false));
        reactions.add(new UntowardEffect("晕眩",false));
        reactions.add(new UntowardEffect("依赖",false));
        reactions.add(new UntowardEffect("烦躁",false));
        reactions.add(new UntowardEffect("其他",false));
        reactionAdapter = new UntowardEffectAdapter(reactions, this);
        reactionListView.setAdapter(reactionAdapter);
        // Copies the adapter's current selection string into the summary text view on every
        // change.
        reactionAdapter.setListener(new UntowardEffectAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(String selectedName) {
                reactionListText.setText(selectedName);
            }
        });

        addPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup shows itself from its constructor, so creating the object is enough.
                new PhotoPopupWindow(UntowardEffectActivity.this,
                        addPhotoLayout);
            }
        });
        // Starts with no items; setItems fills the grid after camera, album or delete changes.
        photoAdapter = new PublishImageAdapter(this, null);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The tapped cell's position becomes the index that the delete dialog removes from
                // selectedImages.
                showDialog(17, position);
            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAndSubmit();
            }
        });
        // 添加文本变化监听器
        supplementsEdit.addTextChangedListener(new TextWatcher() {
            // Last text that fit within three lines; restored whenever an edit makes the field
            // longer than that.
            String prevText = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Example: with three lines typed, pressing enter makes lineCount 4, so the field
                // is reset to the stored three-line text with the cursor at its end; any edit that
                // keeps three or fewer lines becomes the new prevText.
                int lineCount = supplementsEdit.getLineCount();
                if (lineCount > 3) {
                    supplementsEdit.setText(prevText);
                    supplementsEdit.setSelection(prevText.length());
                } else if (lineCount <= 3) {
                    prevText = (s != null ? s.toString() : "");
                }
            }
        });
    }
    /**
     * Builds one of two dialogs by type and keeps it in the dialog field so its own listeners can
     * dismiss it.
     */
    private void showDialog(int type, final int position){
        switch (type){
            case 16:
                dialog = new CommonDialog(UntowardEffectActivity.this).show(4,
                        "", "", -1, -1, -1, -1, "", "", false, new CommonDialog.ButtonListener() {
                            @Override
                            public void onLeftClick() {
                            }
                            @Override
                            public void onRightClick() {
                            }
                            @Override
                            public void onOneChoose() {
                                dialog.dismiss();
                            }
                        });
                // Consuming KEYCODE_BACK keeps the notice open until its single button is pressed.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
                        if(keyCode ==KeyEvent.KEYCODE_BACK){
                            return true;
                        }
                        return false;
                    }
                });
                break;
            case 17://删除照片
                dialog = new CommonDialog(UntowardEffectActivity.this).show(0,
                        "是否删除照片","", -1, -1, -1, -1, "取消", "确定", true, new CommonDialog.ButtonListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }
                    @Override
                    public void onRightClick() {
                        if(selectedImages != null){
                            // Removes the tapped image; once none remain, the empty-state text
                            // returns and the photo area is hidden.
                            selectedImages.remove(position);
                            photoAdapter.setItems(selectedImages);
                            if (selectedImages.size()==0){
                                photoTextLayout.setVisibility(View.VISIBLE);
                                photoShowLayout.setVisibility(View.GONE);
                            }
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onOneChoose() {

                    }
                });
                break;
        }
    }
    /**
     * Text field in the newest footer; null until the first "isclick" message, which is why
     * submitReport checks it before reading.
     */
    private EditText otherReactionEdit;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_untoward_firstUse:
                // The four use types are mutually exclusive: choosing one clears the other three.
                // Tapping a checked one unchecks it and clears useType.
                if(!firstUseChecked){
                    firstUseText.setTextColor(getResources().getColor(R.color.lightBlue));
                    firstUseCheck.setVisibility(View.VISIBLE);
                    longUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    longUseCheck.setVisibility(View.GONE);
                    stopUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    stopUseCheck.setVisibility(View.GONE);
                    mixUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    mixUseCheck.setVisibility(View.GONE);
                    firstUseChecked = true;
                    longUseChecked = false;
                    stopUseChecked = false;
                    mixUseChecked = false;
                    // The posted useType is whatever text the row displays, so changing the label
                    // changes the value sent.
                    useType = firstUseText.getText().toString();
                }else {
                    firstUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    firstUseCheck.setVisibility(View.GONE);
                    firstUseChecked = false;
                    useType = null;
                }
                break;
            case R.id.rv_untoward_longUse:
                if(!longUseChecked){
                    firstUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    firstUseCheck.setVisibility(View.GONE);
                    longUseText.setTextColor(getResources().getColor(R.color.lightBlue));
                    longUseCheck.setVisibility(View.VISIBLE);
                    stopUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    stopUseCheck.setVisibility(View.GONE);
                    mixUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    mixUseCheck.setVisibility(View.GONE);
                    longUseChecked = true;
                    firstUseChecked = false;
                    stopUseChecked = false;
                    mixUseChecked = false;
                    useType = longUseText.getText().toString();
                }else {
                    longUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    longUseCheck.setVisibility(View.GONE);
                    longUseChecked = false;
                    useType = null;
                }
                break;
            case R.id.rv_untoward_stopUse:
                if(!stopUseChecked){
                    firstUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    firstUseCheck.setVisibility(View.GONE);
                    longUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    longUseCheck.setVisibility(View.GONE);
                    stopUseText.setTextColor(getResources().getColor(R.color.lightBlue));
                    stopUseCheck.setVisibility(View.VISIBLE);
                    mixUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    mixUseCheck.setVisibility(View.GONE);
                    stopUseChecked = true;
                    firstUseChecked = false;
                    longUseChecked = false;
                    mixUseChecked = false;
                    useType = stopUseText.getText().toString();
                }else {
                    stopUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    stopUseCheck.setVisibility(View.GONE);
                    stopUseChecked = false;
                    useType = null;
                }
                break;
            case R.id.rv_untoward_mixUse:
                if(!mixUseChecked){
                    firstUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    firstUseCheck.setVisibility(View.GONE);
                    longUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    longUseCheck.setVisibility(View.GONE);
                    stopUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    stopUseCheck.setVisibility(View.GONE);
                    mixUseText.setTextColor(getResources().getColor(R.color.lightBlue));
                    mixUseCheck.setVisibility(View.VISIBLE);
                    mixUseChecked = true;
                    firstUseChecked = false;
                    longUseChecked = false;
                    stopUseChecked = false;
                    useType = mixUseText.getText().toString();
                }else {
                    mixUseText.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                    mixUseCheck.setVisibility(View.GONE);
                    mixUseChecked = false;
                    useType = null;
                }
                break;
        }
    }


    /**
     * Builds a new popup and a new adapter on every tap, so each opening shows medNames as they
     * are at that moment.
     */
    private void showMedPopup(View anchor) {
        final View view = LayoutInflater.from(UntowardEffectActivity.this)
                .inflate(R.layout.ppw_untoward_showdata, null);
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(anchor.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView medNameListView = (ListView) view
                .findViewById(R.id.lv_ppw_untoward_list);
        medAdapter = new DateSelectorAdapter(null, this);
        if(medNames.isEmpty()){
            Toast.makeText(this,"用药列表无数据",Toast.LENGTH_SHORT).show();
        }else {
            medAdapter.updateItems(medNames);
        }
        medNameListView.setAdapter(medAdapter);
        medNameListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        medName = (String) parent.getItemAtPosition(position);
                        medNameEdit.setText(medName);
                        medNameEdit.setTextColor(getResources().getColor(R.color.wordcolor_dark));
                        popupWindow.dismiss();
                    }
                });
        // A background drawable together with setOutsideTouchable lets a touch outside the list
        // close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }



    /**
     * Requests the medication list for the cached user's patient id and replaces medNames with
     * each entry's drug name in the order received. A failure is only logged, so medNames keeps
     * its previous contents.
     */
    public void loadMedications(){
        HospitalApi.getMyMedicationList(UserInfoCache.getInstance().getUserInfo(UntowardEffectActivity.this).getPatient_id(), new ResultCallback() {
            @Override
            public void onResult(Object result) {
                MedicationList medList = (MedicationList) result;
                medNames.clear();
                List<MedicationList.DataBean> list = medList.getData();
                for (int i = 0; i < list.size(); i++) {
                    medNames.add(list.get(i).getDrugName());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper error) {
                Log.e("getMedicationList", error.toString());
            }
        });
    }


    // 照片弹窗
    public class PhotoPopupWindow extends PopupWindow {
        /**
         * Full-screen sheet with camera, album and cancel buttons that animates in and shows at
         * the bottom of parent as soon as it is constructed; each button dismisses it after
         * acting.
         */
        @SuppressWarnings("deprecation")
        public PhotoPopupWindow(final Context context, View parent) {
            View view = View.inflate(context, R.layout.ppw_photo, null);
            view.startAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            cameraButton.setText("拍照");
            albumButton.setText("从相册中选取");
            cancelButton.setText("取消");
            cameraButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            albumButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent albumIntent = new Intent(UntowardEffectActivity.this,
                            ImageBucketChooseActivity.class);
                    // The chooser is told how many more images fit: with two images selected it
                    // receives 1.
                    albumIntent.putExtra("can_add_image_size",
                            remainingImageCount());
                    startActivity(albumIntent);
                    dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // 拍照上传图片
        public void takePhoto() {
            // Asks a camera app to write a JPEG named by the current milliseconds into the myimage
            // folder on external storage. photoPath is stored before the launch because
            // onActivityResult reads the image from it, not from the returned intent.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String fileName = String.valueOf(System.currentTimeMillis())
                    + ".jpg";
            File mCurrentPhotoFile = new File(Environment
                    .getExternalStorageDirectory() + "/myimage/", fileName);
            // Creates the folder when the file is new, and deletes an existing file of the same
            // name so the camera writes a fresh one.
            if (!mCurrentPhotoFile.exists()) {
                mCurrentPhotoFile.getParentFile().mkdirs();
            } else {
                if (mCurrentPhotoFile.exists()) {
                    mCurrentPhotoFile.delete();
                }
            }
            photoPath = mCurrentPhotoFile.getPath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, 0);
        }

        // 首先需要判断已经选择了多少张图片
        private int remainingImageCount() {
            int remainingCount;
            // Example: three selected images give 0, and any count above three is clamped to 0
            // instead of going negative.
            remainingCount = 3 - selectedImages.size();

            if (remainingCount < 0) remainingCount = 0;
            return remainingCount;
        }
    }

    // 这里的逻辑是：先提交图片，全部上传到七牛成功后，再提交表单数据
    public void uploadAndSubmit(){
        // The loading dialog stays up until submitReport or an upload or token failure dismisses
        // it.
        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);

        imageUrls.clear();
        // 检查是否有选中图片
        if (selectedImages.isEmpty()) {
            // 如果没有选中图片，直接提交用户信息
            submitReport(imageUrls);
        } else {
            // 遍历选中的图片，依次上传
            for (int i = 0; i < selectedImages.size(); i++) {
                // Each entry is cast to UntowardEffectImageItem, so the list must hold only that
                // type.
                UntowardEffectImageItem imageItem = (UntowardEffectImageItem) selectedImages.get(i);
                File imageFile = new File(imageItem.sourcePath);
                // The name is "icon_" plus a 14-digit timestamp with one-second resolution and the
                // image's index, so images sent within the same second keep their own names.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new Date(System.currentTimeMillis());
                final String filename = "icon_" + format.format(date) + "_" + i;
                // Nothing waits here; each token request and upload finishes later through
                // requestTokenAndUpload and uploadFile.
                requestTokenAndUpload(filename, imageFile);

            }

        }
    }

    /**
     * Fills picture1 to picture3 from the URLs in list order; an empty list or a size outside 1 to
     * 3 leaves all three as empty strings, which is what the request then sends for missing
     * pictures.
     */
    private void submitReport(List<String> imageUrls) {
        String picture1Url = "";
        String picture2Url = "";
        String picture3Url = "";

        if (!imageUrls.isEmpty()) {
            switch (imageUrls.size()) {
                case 1:
                    picture1Url = imageUrls.get(0);
                    break;
                case 2:
                    picture1Url = imageUrls.get(0);
                    picture2Url = imageUrls.get(1);
                    break;
                case 3:
                    picture1Url = imageUrls.get(0);
                    picture2Url = imageUrls.get(1);
                    picture3Url = imageUrls.get(2);
                    break;
            }
        }
        // Reads the adapter's selection at the moment of posting, so ticks changed while images
        // were uploading are included.
        reactions = reactionAdapter.getSelectedNames();
        String user_id = UserInfoCache.getInstance().getUserInfo(UntowardEffectActivity.this).getUser_id();

        // Typed text wins over the popup choice; with the field empty, medName keeps the last
        // popup selection or stays null.
        if(!TextUtils.isEmpty(medNameEdit.getText().toString())){
            medName = medNameEdit.getText().toString();
        }

        // Only when a footer exists, it holds text, and "其他" is among the selected names is every
        // "其他" in the string replaced with that text.
        if(otherReactionEdit != null && !TextUtils.isEmpty(otherReactionEdit.getText().toString()) && reactions.contains("其他")){
            String otherReaction = otherReactionEdit.getText().toString();
            reactions = reactions.replace("其他", otherReaction);
        }

        // Validation runs only after any images have been uploaded. If a required field is empty,
        // nothing is posted; the dialog closes and a toast is shown.
        if(TextUtils.isEmpty(medName) || TextUtils.isEmpty(useType) || TextUtils.isEmpty(reactions)){
            loadingDialog.dismiss();
            Toast.makeText(UntowardEffectActivity.this,"请补全信息后，再次尝试上传！",Toast.LENGTH_SHORT).show();
        }else {
            // The notes text is sent as typed, even when empty.
            HospitalApi.postAdverseReaction(user_id, medName, useType, reactions,
                    supplementsEdit.getText().toString(), picture1Url, picture2Url, picture3Url,
                    new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            // On success the success screen opens and this one closes; on error
                            // the failure screen opens while this one stays behind with its data
                            // for another try.
                            loadingDialog.dismiss();
                            Intent intent = new Intent(UntowardEffectActivity.this,UntowardEffectSuccessActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, new ErrorListener() {
                @Override
                public void onError(JsonWrapper error) {
                    loadingDialog.dismiss();
                    Intent intent = new Intent(UntowardEffectActivity.this,UntowardEffectFailureActivity.class);
                    startActivity(intent);
                }
            });

        }



    }

    /**
     * Uploads one file under filename with its own token through a new UploadManager; the
     * completion handler reads the stored key from the server response.
     */
    private void uploadFile(File file,String  token ,String filename) {
        UploadManager uploadManager =  new UploadManager();
        uploadManager.put(file, filename, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        if (info.statusCode == 200) {
                            // The public URL is a fixed prefix plus the key the server returned
                            // for this upload.
                            uploadedUrl = "http://uploads.example/" + res.optString("key");
                            imageUrls.add(uploadedUrl);
                            // Uploads run in parallel and finish in any order, so picture1..3
                            // follow completion order, not grid order. The report is sent only
                            // once every selected image has a URL. A non-200 result adds nothing;
                            // it closes the dialog and asks for a retry.
                            if (selectedImages.size() == imageUrls.size()){
                                submitReport(imageUrls);
                            }
                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(UntowardEffectActivity.this,"图片上传失败，请重试",Toast.LENGTH_SHORT).show();
                        }

                    }
                }, null);
    }

    /**
     * Requests an upload token for filename from HospitalApi and hands it to uploadFile along with
     * the same filename.
     */
    private void requestTokenAndUpload(final String filename, final File file) {
        HospitalApi.getQiniuToken(filename, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The token is requested per filename. An error closes the dialog and asks for a
                // retry.
                QinNiuTokenBean qinNiuTokenBean = (QinNiuTokenBean) result;
                String token = qinNiuTokenBean.getData().getToken();
                uploadFile(file,token,filename);
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper error) {
                loadingDialog.dismiss();
                Toast.makeText(UntowardEffectActivity.this,"图片上传失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 回调由picker返回的数据，会在此执行
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only request code 0, the camera, is handled. The image is added only while fewer than
        // three are held, the camera returned RESULT_OK and a target path was recorded; a
        // cancelled capture leaves selectedImages unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 弹出窗口拍照图片
        switch (requestCode) {
            case 0: {
                if (selectedImages.size() < 3) {
                    if (resultCode == RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                        UntowardEffectImageItem item = new UntowardEffectImageItem();
                        item.sourcePath = photoPath;
                        selectedImages.add(item);
                        photoAdapter.setItems(selectedImages);
                        photoTextLayout.setVisibility(View.GONE);
                        photoShowLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }

    /**
     * Receives the album chooser's picks as the serializable "image_list" extra and appends them
     * to selectedImages. Both branches end in the same state, with the grid shown; the else branch
     * casts each item to UntowardEffectImageItem as it copies it. No limit is applied here,
     * because the chooser was already given the remaining count.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        List<Object> images = (List<Object>) intent.getSerializableExtra("image_list");
        if (images != null) {
            if (this.selectedImages.isEmpty()) {
                this.selectedImages.addAll(images);
                photoAdapter.setItems(selectedImages);
                photoTextLayout.setVisibility(View.GONE);
                photoShowLayout.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < images.size(); i++) {
                    UntowardEffectImageItem imageItem = (UntowardEffectImageItem) images.get(i);
                    this.selectedImages.add(imageItem);
                }
                photoAdapter.setItems(selectedImages);
                photoTextLayout.setVisibility(View.GONE);
                photoShowLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * On each ACTION_DOWN, hides the soft keyboard when the focused view is an EditText and the
     * touch lands outside it, then dispatches normally. Other actions go to the window first and
     * fall back to onTouchEvent when nothing there consumed them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // 隐藏虚拟键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the raw touch point is not strictly inside the
     * rectangle built from getLocationInWindow and the view's size. Example: left 40, top 300 and
     * size 600x100 give x 40 to 640 and y 300 to 400; a touch at (700, 350) is outside, and so is
     * one at exactly x = 40, because the comparisons are strict. A null or non-EditText focus
     * returns false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean isOutside = false;
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom)) {
                isOutside = true;
            }
        }
        return isOutside;
    }
}
