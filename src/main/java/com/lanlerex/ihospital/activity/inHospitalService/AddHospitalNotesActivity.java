/*
 * Collects an admission number, ID card type and number, and two phone numbers, then asks the
 * server to check them. After a successful check, a bottom popup lets the user pick one admission
 * record. Text watchers copy each field into a String field as the user types, and the commit
 * handler sends those fields rather than reading the views. A check that returns code "200" opens
 * DatePopupWindow, which loads choices for hospitalNo. Tapping a choice calls the listener set in
 * showDatePopup, which registers the record through getInHospitalInfo and finishes the activity.
 * When the fromSource extra is "MyHospitalActivity", the choice is also returned to the caller
 * with result code 4098.
 */
package com.lanlerex.ihospital.activity.inHospitalService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.ChooseDateAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.customView.NoInHospitalDialog;
import com.lanlerex.ihospital.helper.ResendCodeTimer;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.model.CheckInHospitalService;
import com.lanlerex.ihospital.model.ChooseDateBean;
import com.lanlerex.ihospital.model.GetInHospitalInfoBean;
import com.lanlerex.ihospital.view.CardTypePickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddHospitalNotesActivity extends BaseActivity {

    /**
     * Caller name read from the fromSource extra in findViews; null or empty means no result is
     * returned when a date is chosen.
     */
    public String fromActivity;
    public AddHospitalNotesActivity.DatePopupWindow datePopup;
    public NoInHospitalDialog messageDialog;
    public TextView getCodeView;
    CardTypePickerDialog cardTypePopup;
    private EditText numberEdit;
    private TextView cardTypeView;
    private EditText cardNumberEdit;
    private EditText phoneEdit;
    private EditText realPhoneEdit;
    private LinearLayout commitLayout;

    /**
     * Together with the next four fields, a copy of the matching edit text kept current by
     * setUpTextWatchers; each stays null until the user first types in that field.
     */
    private String hospitalNo;
    private String cardType;
    private String cardNumber;
    private String phone;
    private String realPhone;
    private RelativeLayout backLayout;
    private TextView titleView;
    /**
     * Created on the first valid code request, then reused; it runs for 60000 ms with 1000 ms
     * ticks and is bound to getCodeView.
     */
    private ResendCodeTimer countDownTimer = null;

    /**
     * findViews must run before setUpViews, since every listener is attached to a view that
     * findViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("添加住院信息");
        findViews();
        setUpViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_hospital_notes;
    }

    private void setUpViews() {
        setUpTitleBar();
        setUpTextWatchers();
        setUpClickListeners();
    }

    private void setUpTitleBar() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddHospitalNotesActivity.this.finish();
            }
        });
        titleView.setText("添加住院信息");
    }

    private void setUpClickListeners() {
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The format check reads phoneEdit's live text, while the request sends the phone
                // field copied by the watcher; both hold the same text once the user has typed.
                if (AppUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    if (countDownTimer == null) {
                        countDownTimer = new ResendCodeTimer(60000, 1000, getCodeView);
                    } else {
                        // On a repeat tap the existing timer is reused: onFinish is called on it
                        // first, and start() below restarts the countdown.
                        countDownTimer.onFinish();
                    }
                    // Both callbacks are empty, so the countdown starts whatever the server
                    // answers.
                    HospitalApi.sendVerifyCode(phone, new ResultCallback() {
                        @Override
                        public void onResult(Object result) {

                        }
                    }, new ErrorListener() {
                        @Override
                        public void onError(JsonWrapper wrapper) {

                        }
                    });

                    countDownTimer.start();
                } else {
                    Toast.makeText(AddHospitalNotesActivity.this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card type comes from the view's tag, not its text, so a tag must be set on
                // cardTypeView before commit is tapped.
                cardType = cardTypeView.getTag().toString();
                Logger.logMessage(cardType);
                // Sends the user id from UserInfoCache plus the copied fields; a field the user
                // never typed in is passed as null.
                HospitalApi.checkInHospital(UserInfoCache.getInstance().getUserInfo(AddHospitalNotesActivity.this).getUser_id(),
                        hospitalNo, cardNumber, cardType, phone, realPhone, new ResultCallback() {
                            @Override
                            public void onResult(Object response) {
                                // Only code "200" opens the date popup; any other code in a
                                // successful response does nothing visible.
                                if (((CheckInHospitalService) response).getCode().equals("200")) {
                                    showDatePopup(hospitalNo);
                                }
                            }
                        }, new ErrorListener() {
                            @Override
                            public void onError(JsonWrapper error) {
                                try {
                                    // The error body is parsed as JSON. A non-empty "msg" is shown
                                    // in a NoInHospitalDialog; an empty msg or a parse failure
                                    // gives the generic failure toast.
                                    JSONObject object = new JSONObject(error.toString());
                                    String msg = object.optString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        showMessageDialog(msg);
                                    } else {
                                        Toast.makeText(AddHospitalNotesActivity.this, "添加住院号失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(AddHospitalNotesActivity.this, "添加住院号失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Builds a fresh popup for this admission number on each successful check, sets the listener
     * before showing it, and anchors it to commitLayout.
     */
    private void showDatePopup(String inHospitalNo) {
        datePopup = new AddHospitalNotesActivity.DatePopupWindow(AddHospitalNotesActivity.this, inHospitalNo);
        datePopup.setListener(new DateSelectListener() {
            @Override
            public void onDateSelected(String inHospitalNo, String times, String status) {
                // Example: with fromActivity "MyHospitalActivity", the record is registered,
                // result 4098 is set with three extras, and the activity finishes. With null or
                // empty, it registers and finishes without a result. Any other non-empty value
                // skips both and only finishes.
                if (!TextUtils.isEmpty(fromActivity)) {
                    if (fromActivity.equals("MyHospitalActivity")) {
                        addHospitalNumber(inHospitalNo, times, status);
                        Intent intent = new Intent();
                        intent.putExtra(ExtraKeys.inHospitalNo, inHospitalNo);
                        intent.putExtra(ExtraKeys.times, times);
                        intent.putExtra(ExtraKeys.status, status);
                        // The caller's onActivityResult must match 4098 and read inHospitalNo,
                        // times and status under these ExtraKeys.
                        setResult(4098, intent);
                    }
                } else
                    addHospitalNumber(inHospitalNo, times, status);
                // finish does not wait for getInHospitalInfo to answer; its toast callbacks run
                // later.
                AddHospitalNotesActivity.this.finish();
            }
        });
        datePopup.showAt(commitLayout);
    }

    /**
     * Registers the chosen record under the cached user id. The success toast needs non-null data
     * in the response, so null data shows nothing; a request error shows the failure toast.
     */
    private void addHospitalNumber(String inHospitalNo, String times, String status) {
        HospitalApi.getInHospitalInfo(inHospitalNo, times, status, UserInfoCache.getInstance().getUserInfo(AddHospitalNotesActivity.this).getUser_id(), new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (((GetInHospitalInfoBean) result).getData() != null) {
                    Toast.makeText(AddHospitalNotesActivity.this, "添加住院号成功", Toast.LENGTH_SHORT).show();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper error) {
                Toast.makeText(AddHospitalNotesActivity.this, "添加住院号失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only afterTextChanged does work in each watcher; the card type view gets a click listener
     * here as well.
     */
    private void setUpTextWatchers() {
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                hospitalNo = editable.toString();
            }
        });
        cardNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText below fires this watcher again, so cardNumber is reassigned with the
                // trimmed text. Example: "11XX" loses one X, and the second pass removes the next.
                // A lone "X" (length 1) and an X at length 18 are left alone.
                cardNumber = editable.toString();
                // A trailing X is removed from the end. The overflow delete uses the cursor
                // position, so it removes the character just before the cursor.
                cardNumberEdit.getSelectionStart();
                int editEnd = cardNumberEdit.getSelectionEnd();
                // 'X' is only accepted as the 18th character; input beyond 18 characters is dropped
                if (cardNumber.length() > 1 && cardNumber.length() < 18) {
                    if (cardNumber.charAt(cardNumber.length() - 1) == 'X') {
                        editable.delete(cardNumber.length() - 1, cardNumber.length());
                        cardNumberEdit.setText(editable);
                        cardNumberEdit.setSelection(Math.min(editEnd, cardNumberEdit.length()));
                    }
                } else if (cardNumber.length() > 18) {
                    // Example: 19 characters with the cursor at the end gives editEnd 19, so index
                    // 18 is deleted and 18 characters remain.
                    editable.delete(editEnd - 1, editEnd);
                    cardNumberEdit.setText(editable);
                    // Puts the cursor back where the removed character was, one place left of the
                    // old end.
                    cardNumberEdit.setSelection(editEnd - 1);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
            }
        });
        realPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                realPhone = editable.toString();
            }
        });
        cardTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new CardTypePickerDialog around cardTypeView and replaces the
                // previous one; only its constructor is called here.
                cardTypePopup = new CardTypePickerDialog(AddHospitalNotesActivity.this, cardTypeView);
            }
        });
    }

    /**
     * Reads the fromSource extra along with the views; the views must be found before any listener
     * is set up.
     */
    private void findViews() {
        fromActivity = getIntent().getStringExtra(ExtraKeys.fromSource);
        numberEdit = (EditText) findViewById(R.id.activity_add_hospital_notes_number_et);
        cardTypeView = (TextView) findViewById(R.id.activity_add_hospital_notes_card_type_sp);
        cardNumberEdit = (EditText) findViewById(R.id.activity_add_hospital_notes_card_number_et);
        phoneEdit = (EditText) findViewById(R.id.activity_add_hospital_notes_phone_number_et);
        realPhoneEdit = (EditText) findViewById(R.id.activity_add_hospital_notes_phone_real_num_et);
        commitLayout = (LinearLayout) findViewById(R.id.activity_add_hospital_notes_commit_message_ll);
        backLayout = (RelativeLayout) findViewById(R.id.title_bar_back_rl);
        titleView = (TextView) findViewById(R.id.title_bar_content_tv);
        getCodeView = (TextView) findViewById(R.id.activity_add_hospital_notes_get_phone_num_tv);
    }

    /**
     * Each error message creates a new dialog and replaces the previous reference.
     */
    private void showMessageDialog(String message) {
        messageDialog = new NoInHospitalDialog(AddHospitalNotesActivity.this, message);
        messageDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Values arrive as strings built with + "", so a null field in the chosen record arrives as
     * "null".
     */
    public interface DateSelectListener {
        void onDateSelected(String inHospitalNo, String times, String status);
    }

    /**
     * A full-screen, focusable popup that fetches the record choices for one admission number as
     * soon as it is built. It reports the tapped row through listener. As an inner class it can
     * use the enclosing activity as a toast context.
     */
    public class DatePopupWindow extends PopupWindow {

        public ChooseDateAdapter adapter;
        public LinearLayout cancelLayout;
        public ListView dateList;
        private List<ChooseDateBean.DataBean> dates;
        private String inHospitalNo;
        private Context context;
        /**
         * Must be set before a row is tapped; showDatePopup sets it right after construction.
         */
        private AddHospitalNotesActivity.DateSelectListener listener;

        public DatePopupWindow(Context context, String inHospitalNo) {

            this.context = context;
            this.inHospitalNo = inHospitalNo;
            // Inflated without a parent, so the size comes only from the MATCH_PARENT width and
            // height set below.
            View contentView = LayoutInflater.from(context).inflate(R.layout.ppw_select_date, null);
            setContentView(contentView);

            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            update();

            contentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

            // The list is shared with the adapter by reference; loadDates appends to it and then
            // notifies the adapter.
            dates = new ArrayList<>();

            dateList = (ListView) contentView.findViewById(R.id.ppw_select_date_lv);
            adapter = new ChooseDateAdapter(context, dates);
            dateList.setAdapter(adapter);
            cancelLayout = (LinearLayout) contentView.findViewById(R.id.ppw_select_date_cancel_ll);
            setUpListeners();
            // The request starts in the constructor, so the list can be empty when the popup first
            // shows and fills in when the response arrives.
            loadDates();
        }

        public void showAt(View parent) {
            // Anchored to the bottom with zero offsets; parent only supplies the window to attach
            // to.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

        private void loadDates() {
            HospitalApi.getChooseDate(inHospitalNo, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    ChooseDateBean bean = (ChooseDateBean) result;
                    // An empty result shows the server's msg as a toast (+ "" turns a null msg
                    // into "null"); otherwise the items are appended.
                    if (bean.getData().size() == 0)
                        Toast.makeText(context, bean.getMsg() + "", Toast.LENGTH_SHORT).show();
                    else {
                        // Appends rather than replaces; each popup is new, so the list starts
                        // empty.
                        for (ChooseDateBean.DataBean item : bean.getData())
                            dates.add(item);
                        adapter.notifyDataSetChanged();
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onError(JsonWrapper error) {
                    try {
                        // Same parsing as the commit error, but a non-empty msg is shown as a
                        // toast instead of a dialog.
                        JSONObject object = new JSONObject(error.toString());
                        String msg = object.optString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddHospitalNotesActivity.this, "添加住院号失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddHospitalNotesActivity.this, "添加住院号失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        private void setUpListeners() {
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            dateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The row position indexes dates directly, because no header was added to this
                    // ListView.
                    listener.onDateSelected(dates.get(i).getInHospitalNo() + "",
                            dates.get(i).getTimes() + "", dates.get(i).getStatus() + "");
                    // Dismisses after the callback, which has already called finish on the
                    // activity.
                    dismiss();
                }
            });
        }

        public void setListener(AddHospitalNotesActivity.DateSelectListener listener) {
            this.listener = listener;
        }
    }

}
