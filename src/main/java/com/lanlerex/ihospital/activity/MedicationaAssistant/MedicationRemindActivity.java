/*
 * Lets the user set a medication reminder for one drug: the dose times, a start and end date and
 * an on/off switch, which saveRemind sends to HospitalApi.setMedicationRemind. The drug name,
 * dosage, frequency and ids come from the launching Intent. resetReminder then fills one time slot
 * per daily dose and asks the server for the drug's stored reminder, which may overwrite the
 * switch, the dates and the times. Each onResume refreshes the list of drugs on the same
 * prescription, and picking one in the popup switches drugId and resets the slots for that drug.
 * An EventBus exit message closes the screen.
 */
package com.lanlerex.ihospital.activity.MedicationaAssistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.DrugTypeAdapter;
import com.lanlerex.ihospital.adapter.RepeatTimeAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.common.SharedPrefs;
import com.lanlerex.ihospital.helper.MessageUtil;
import com.lanlerex.ihospital.model.DrugRemindBean;
import com.lanlerex.ihospital.model.DrugTypeBean;
import com.lanlerex.ihospital.model.SetDrugRemindBean;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.BasePopupWindow;
import com.lanlerex.ihospital.view.wheelview.WheelDatePicker;
import com.lanlerex.ihospital.customView.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用药提醒设置页面
 */
public class MedicationRemindActivity extends Activity {

    /**
     * This is the switch state that saveRemind sends. Only the switch listener sets it, including
     * when loadRemindStatus sets the switch programmatically.
     */
    private boolean remindOn = false;
    /**
     * Holds the server's stored isRemind flag for the current drug, as read by loadRemindStatus.
     */
    private boolean remindEnabled = false;
    /**
     * Gives the number of doses per day, which is also the number of time slots in times.
     */
    private int frequencyCount;
    private TextView drugNameTv, edibleNumTv, frequencyTv, drugCategoryTv;
    private ToggleButton remindSwitch;
    private LinearLayout backLayout, drugTimeLayout;
    private TextView saveTv;
    private TextView startDateTv, endDateTv;
    private NoScrollListView repeatTimeList;
    private RepeatTimeAdapter timeAdapter;
    private View timeLayout;
    private String patientId;
    /**
     * Holds one "H:mm" string per dose, and timesText is that list joined with ",". Every change
     * to times rebuilds timesText, so saving always sends the current slots.
     */
    private List<String> times;
    private String timesText;
    private ScrollView scrollView;
    private DrugTypeAdapter drugTypeAdapter;
    private String prescribeCode, drugName, frequencyText, dosage, dosageUnit;
    /**
     * Starts empty and is filled only by a successful, non-empty loadDrugTypes response. Until
     * then the drug chooser popup lists nothing.
     */
    private List<DrugTypeBean.DataEntity> drugTypes;
    /**
     * Identifies the drug whose reminder is loaded and saved. It starts as the Intent's "drugId"
     * extra and changes when another drug is picked.
     */
    private String drugId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_remind);
        // This registration is paired with the unregister call in onDestroy, so a finished screen
        // no longer receives exit messages.
        EventBus.getDefault().register(this);
        initViews();
        loadIntentData();
        setListeners();
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        saveTv = (TextView) findViewById(R.id.tv_save);
        drugCategoryTv = (TextView) findViewById(R.id.tv_all_drug_category_name);
        drugNameTv = (TextView) findViewById(R.id.tv_drug_name);
        edibleNumTv = (TextView) findViewById(R.id.tv_edible_num);
        frequencyTv = (TextView) findViewById(R.id.tv_edible_frequency);
        remindSwitch = (ToggleButton) findViewById(R.id.activity_open_medications_remind);
        startDateTv = (TextView) findViewById(R.id.tv_start_date);
        endDateTv = (TextView) findViewById(R.id.tv_end_date);
        repeatTimeList = (NoScrollListView) findViewById(R.id.lv_repeat_remind_time);
        scrollView = (ScrollView) findViewById(R.id.sv_remind_slide);
        timeLayout = findViewById(R.id.time_ly);
        drugTimeLayout = (LinearLayout) findViewById(R.id.ll_drug_time_remind);


    }

    private void loadIntentData() {
        // 读取上一个页面传来的数据
        Intent intent = getIntent();
        drugName = intent.getStringExtra("drugName");
        frequencyText = intent.getStringExtra("frequency");
        dosage = intent.getStringExtra("drugUseDosage");
        dosageUnit = intent.getStringExtra("drugUseDosageUnit");
        prescribeCode = intent.getStringExtra("prescribeCode");
        patientId = intent.getStringExtra("patientID");
        drugId = intent.getStringExtra("drugId");

        drugCategoryTv.setText(drugName);
        // Starts with an empty list, so showDrugChooser can safely run before loadDrugTypes has
        // returned.
        drugTypes = new ArrayList<DrugTypeBean.DataEntity>();
        drugNameTv.setText(drugName);
        frequencyTv.setText(frequencyText);
        edibleNumTv.setText(dosage + dosageUnit + "/次");
        // The "frequency" extra must be a plain integer string such as "3". Text like "3次/天" or a
        // missing extra makes Integer.valueOf throw. Choosing another drug later reads the count
        // again from that drug.
        frequencyCount = Integer.valueOf(frequencyTv.getText().toString());

        // Uses a placeholder adapter until the drug list loads. loadDrugTypes replaces it with a
        // new one.
        drugTypeAdapter = new DrugTypeAdapter(this);

        resetReminder();
    }

    /**
     * Every one of the frequencyCount doses starts at the current time, and the dates at their
     * defaults, until the drug's stored reminder is loaded. Frequency 3 at 8:05 gives
     * ["8:05","8:05","8:05"] and timesText "8:05,8:05,8:05".
     */
    private void resetReminder() {
        times = new ArrayList<String>(frequencyCount);
        String currentTime = currentTime();
        for (int i = 0; i < frequencyCount; i++) times.add(currentTime);
        timesText = joinTimes(times);

        // The adapter is rebuilt with the new slot count, because a different drug may have a
        // different frequency.
        timeAdapter = new RepeatTimeAdapter(this, frequencyCount, times);
        repeatTimeList.setAdapter(timeAdapter);

        // These defaults are set before the asynchronous status request. A stored reminder that is
        // switched on later replaces both the dates and the times.
        initDefaultDates();
        loadRemindStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadDrugTypes();
    }

    private void setListeners() {
        // The scroll view is nudged down by 20px when the screen opens.
        scrollView.smoothScrollTo(0, 20);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The save button starts out visible only if the switch has been toggled on some earlier
        // visit, because the listener below writes "1" to openRemind and this screen never clears
        // it.
        if ("1".equals(SharedPrefs.loadData(this, ExtraKeys.openRemind, "").toString())) {
            saveTv.setVisibility(View.VISIBLE);
        } else {
            saveTv.setVisibility(View.GONE);
        }
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRemind();
            }
        });
        drugCategoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrugChooser();
            }
        });
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    saveTv.setVisibility(View.VISIBLE);

                    // Setting the switch to the state it already has does not fire the listener
                    // again, so these calls inside the listener cause no recursion.
                    remindSwitch.setChecked(true);

                    // The date and time section is shown only while the reminder is switched on.
                    drugTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    saveTv.setVisibility(View.VISIBLE);
                    remindSwitch.setChecked(false);

                    drugTimeLayout.setVisibility(View.GONE);
                }
                // Any change to the switch, whether on or off, by the user or by loadRemindStatus,
                // stores "1" under openRemind.
                SharedPrefs.saveData(MedicationRemindActivity.this, ExtraKeys.openRemind, "1");
                // The listener also fires when loadRemindStatus sets the switch, so a stored
                // reminder that is on also turns remindOn true.
                remindOn = isChecked;
            }
        });
        startDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker("start");
            }
        });
        endDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker("end");
            }
        });
    }

    private void showDrugChooser() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.id_type_time_choose_layout, null);
        View bottomView = LayoutInflater.from(this).inflate(
                R.layout.item_bottom_layout, null);

        // Both init hooks are left empty. The views are wired below, after the popup is built.
        final BasePopupWindow popupWindow = new BasePopupWindow(this,
                contentView, bottomView) {
            @Override
            protected void initContentViews(View contentView, View bottomView) {
            }

            @Override
            protected void initBottomViews(View contentView, View bottomView) {
            }
        };
        ListView drugList = (ListView) contentView
                .findViewById(R.id.lv_time_list);
        TextView btnChoose = (TextView) bottomView
                .findViewById(R.id.btn_time_type);

        ViewGroup.LayoutParams layoutParams = drugList.getLayoutParams();
        // With more than six drugs the list gets a fixed 650px height so it scrolls inside the
        // popup. A fade duration of 0 keeps the scrollbar visible.
        if (drugTypes.size() > 6) {
            layoutParams.height = 650;
            drugList.setScrollBarFadeDuration(0);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        drugList.setLayoutParams(layoutParams);
        // Gives the adapter whatever drugTypes holds when the popup opens, so drugs loaded later
        // appear only on the next opening.
        drugTypeAdapter.setDrugs(drugTypes);
        drugList.setAdapter(drugTypeAdapter);
        drugList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                popupWindow.dismiss();
                TextView drugTxt = (TextView) view
                        .findViewById(R.id.tv_medicine_name_item);
                // The label is set here from the tapped row and then again below from the drug's
                // own name.
                drugCategoryTv.setText(drugTxt.getText());

                // Saving sends this drugId, so the reminder goes to the picked drug.
                // frequencyCount, times and the dates are reset for it and its reminder state is loaded.
                drugId = drugTypes.get(position).getDrugId();
                frequencyCount = Integer.valueOf(drugTypes.get(position).getFrequency());
                resetReminder();

                drugCategoryTv.setText(drugTypes.get(position).getDrugName());
                // This shows the frequency with the "次/天" suffix. The Intent path in
                // loadIntentData instead parses frequencyTv's text as a plain number.
                frequencyTv.setText(drugTypes.get(position).getFrequency() + "次/天");
                edibleNumTv.setText(drugTypes.get(position).getDrugUseDosage() + drugTypes.get(position).getDrugUseDosageUnit() + "/次");

            }
        });
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                popupWindow.dismiss();
            }
        });
        // Both popups are anchored to timeLayout.
        popupWindow.showAt(timeLayout);
    }

    private void showDatePicker(final String type) {
        View bottomLayout = LayoutInflater.from(this).inflate(
                R.layout.date_selector_bottom_layout, null);
        final WheelDatePicker picker = new WheelDatePicker(this,
                R.layout.date_selecter_content_layout);
        LinearLayout contentLayout = (LinearLayout) picker.buildContentView(0, 0, 0, 0, 0);
        final BasePopupWindow popupWindow = new BasePopupWindow(this,
                contentLayout, bottomLayout) {
            @Override
            protected void initContentViews(View contentView, View bottomView) {
            }

            @Override
            protected void initBottomViews(View contentView, View bottomView) {
            }
        };
        TextView btnTrue = (TextView) bottomLayout
                .findViewById(R.id.date_ok_txt);
        TextView btnCancel = (TextView) bottomLayout
                .findViewById(R.id.date_cancle_txt);
        btnTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
                String dateMonth = "";
                String dateDay = "";
                // The wheel's month and day indexes are zero-based, so one is added and single
                // digits get a leading zero. For example, month index 0 becomes "01" and index 11
                // becomes "12".
                if ((picker.getMonthIndex() + 1) < 10) {
                    dateMonth = "0" + (picker.getMonthIndex() + 1);
                } else {
                    dateMonth = "" + (picker.getMonthIndex() + 1);
                }

                if ((picker.getDayIndex() + 1) < 10) {
                    dateDay = "0" + (picker.getDayIndex() + 1);
                } else {
                    dateDay = "" + (picker.getDayIndex() + 1);
                }
                // 年份列表从1950年开始
                if ("end".equals(type)) {
                    // Year index 0 maps to 1950 and index 50 to 2000, which produces text in the
                    // same yyyy-MM-dd form as initDefaultDates and the stored dates.
                    endDateTv.setText(picker.getYearIndex() + 1950 + "-" + dateMonth
                            + "-" + dateDay);
                } else if ("start".equals(type)) {
                    startDateTv.setText(picker.getYearIndex() + 1950 + "-" + dateMonth
                            + "-" + dateDay);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAt(timeLayout);
    }

    private void initDefaultDates() {
        // The date is formatted as yyyy-MM-dd, which is the text that saveRemind sends as the
        // start and end dates.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String dateStr = simpleDateFormat.format(date);
        startDateTv.setText(dateStr);
        endDateTv.setText(dateStr);
    }

    private String currentTime() {
        final long mills = System.currentTimeMillis();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mills);
        // The hour is not zero-padded but the minute is. For example, 8:05 stays "8:05" and 14:30
        // stays "14:30".
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        int minute = calendar.get(Calendar.MINUTE);
        String s = String.valueOf(minute);
        if (minute < 10) s = "0" + s;
        return hour + ":" + s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 0 and result code 0 are treated as a time pick.
        if (requestCode == 0 && resultCode == 0) {
            if (data == null) return;
            final Bundle bundle = data.getExtras();
            String hour = bundle.getString("hour"), minute = bundle.getString("minute");
            // getInt returns 0 when the key is absent, so the containsKey check below is what
            // stops a result without a position from overwriting slot 0.
            int position = bundle.getInt("position");
            if (!bundle.containsKey("position")) return;
            // Only the chosen slot is replaced, using the returned hour and minute strings exactly
            // as given. The joined text and the list are then refreshed.
            times.set(position, hour + ":" + minute);
            timesText = joinTimes(times);
            timeAdapter.setTimes(times);
            timeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载药品列表的方法
     */
    private void loadDrugTypes() {
        // Asks for every drug on the current prescription and patient. It runs on each resume, so
        // the chooser picks up changes.
        HospitalApi.getDrugTypeList(prescribeCode, patientId, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                DrugTypeBean mData = (DrugTypeBean) data;
                Log.e("药品列表返回的数据-----", data.toString());
                if (mData.getCode().equals("200")) {

                    List<DrugTypeBean.DataEntity> mDrugTypes = mData.getData();
                    // An empty or missing list returns early and keeps the previously loaded
                    // drugTypes.
                    if (mDrugTypes == null || mDrugTypes.size() == 0) return;
                    drugTypeAdapter = new DrugTypeAdapter(MedicationRemindActivity.this);
                    drugTypes = mDrugTypes;

                } else {

                    Log.e("药品列表请求失败返回的数据-----", mData.getCode());

                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper wrapper) {
                Log.e("药品列表失败返回的数据-----", wrapper.toString());

            }
        });
    }

    private void loadRemindStatus() {
        // The request uses the current drugId, so after the chooser switches drugs, this loads
        // that drug's stored reminder.
        HospitalApi.getMedicationRemind(UserInfoCache.getInstance().getUserInfo(this).getUser_id() + "", drugId, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                SetDrugRemindBean mData = (SetDrugRemindBean) data;
                Log.e("用药提醒开关返回的数据-----", data.toString());
                if (mData.getCode().equals("200")) {

                    if (mData == null || mData.equals("")) return;
                    // Later server values are read from getData(), so a 200 response must carry a
                    // data object.
                    remindEnabled = mData.getData().isRemind;

                    if (remindEnabled) {
                        // Setting the switch here fires its listener, which makes the save button
                        // visible, sets remindOn and writes the openRemind preference.
                        remindSwitch.setChecked(true);

                        drugTimeLayout.setVisibility(View.VISIBLE);
                        // Only the first ten characters of the server's start and end times are
                        // kept, which is the yyyy-MM-dd part. Each value must therefore be at
                        // least ten characters long.
                        startDateTv.setText(mData.getData().getStartTime().substring(0, 10));
                        endDateTv.setText(mData.getData().getEndTime().substring(0, 10));
                        // The server's list replaces the slots, so the number of times shown
                        // follows the stored reminder, not frequencyCount.
                        times = mData.getData().getTimes();
                        timesText = joinTimes(times);

                        timeAdapter.setTimes(times);
                        timeAdapter.notifyDataSetChanged();
                    } else {
                        remindSwitch.setChecked(false);
                        drugTimeLayout.setVisibility(View.GONE);
                    }


                } else {

                    Log.e("用药提醒开关求失败返回的数据-----", mData.getCode());

                }

            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper wrapper) {
                Log.e("用药提醒开关返回的数据-----", wrapper.toString());

            }
        });
    }

    private void saveRemind() {
        Log.e("用药提醒----", "------" + UserInfoCache.getInstance().getUserInfo(this).getUser_id() + "-------" + drugId + "-----" + remindOn + "-------" + startDateTv.getText().toString() + "-------" + endDateTv.getText().toString() + "-----" + timesText);
        // Sends the user id, the drug id, the switch state, the two date texts as shown, and the
        // comma-joined times.
        HospitalApi.setMedicationRemind(UserInfoCache.getInstance().getUserInfo(this).getUser_id() + "", drugId, remindOn,
                startDateTv.getText().toString(), endDateTv.getText().toString(), timesText, new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        DrugRemindBean mData = (DrugRemindBean) data;
                        Log.e("用药提醒保存返回的数据-----", data.toString());
                        if (mData.getCode().equals("200")) {

                            if (mData == null || mData.equals("")) return;
                            MessageUtil.showMessage("保存成功", MedicationRemindActivity.this);
                            // The screen closes only after a 200 response. On a failure or error
                            // it stays open with the user's input.
                            finish();
                        } else {

                            Log.e("用药提醒保存求失败返回的数据-----", mData.getCode());

                        }

                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(JsonWrapper wrapper) {
                        Log.e("用药提醒保存返回的数据-----", wrapper.toString());

                    }
                });
    }

    /**
     * join like java's String.join or python's str.join, with "," as separator
     */
    public static String joinTimes(List<String> list) {
        // A null list gives null and an empty list gives "". For example, ["8:05","12:30"] gives
        // "8:05,12:30", with no leading or trailing comma.
        if (list == null) return null;
        final StringBuilder sb = new StringBuilder();
        boolean needsSeparator = false;
        for (final String s : list) {
            if (needsSeparator) sb.append(",");
            else needsSeparator = true;
            sb.append(s);
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Any screen registered for this message closes on ExtraKeys.exitKey, which lets a single
        // post close the whole reminder flow.
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }

}
