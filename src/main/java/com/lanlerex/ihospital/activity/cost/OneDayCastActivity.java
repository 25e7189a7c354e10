/*
 * Shows one patient's itemized costs for a single day and lets the user move between days.
 * onCreate builds the views, wires the buttons and then calls shiftDate(-1), so the first load is
 * for the day before today. The before and after buttons step the shared calendar by one day, and
 * the calendar dialog jumps it to a picked date. Every path ends in loadCost, which clears the
 * list, asks HospitalApi for that day's rows and total, and refills the expandable list through
 * the adapter. The activity also finishes when the exit string arrives on the EventBus.
 */
package com.lanlerex.ihospital.activity.cost;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.cost.calendar.CalendarDialog;
import com.lanlerex.ihospital.adapter.OneDayCostAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.OneDayCostBean;
import com.lanlerex.ihospital.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneDayCastActivity extends AppCompatActivity {
    private View oneDayView;
    private TextView totalMoneyText;
    private FloatingGroupExpandableListView listView;
    private LinearLayout contentContainer;//内容区域View
    private LinearLayout headContainer;//标题栏View
    private OneDayCostAdapter adapter;
    private View headTitleView;
    private TextView titleText;
    private LinearLayout backLayout;

    private String currentDate;//当前选中的日期
    private DatePickerDialog datePickerDialog;
    /**
     * Single calendar shared by the day buttons and both date dialogs, so each step starts from
     * the last date set.
     */
    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    private TextView dateText;

    private LinearLayout datePickLayout;
    private LinearLayout beforeButton;
    private LinearLayout afterButton;
    private TextView expandText;

    private List<OneDayCostBean.DataBean.ValuesBean> values;
    private CalendarDialog calendarDialog;
    private Date selectedDate;
    private String startDate;
    private String days;

    private int loadSeq;//最近一次请求的序号
    private Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_day_cast);
        EventBus.getDefault().register(this);
        initViews();
        initListeners();
        // Must come after initViews and initListeners because it uses the calendar, picker dialog,
        // date label and adapter they create; it also replaces the null date that initListeners
        // wrote to the label.
        shiftDate(-1);
    }

    private void shiftDate(int i) {
        // add rolls across month and year ends, so stepping back from the 1st of a month lands on
        // the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, i);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The request date is zero-padded yyyy-MM-dd, while the label built below uses the
        // unpadded month and day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = format.format(calendar.getTime());
        // Keeps the picker dialog on the same day so it opens there.
        datePickerDialog.updateDate(year, month, day);
        // Calendar months are 0-based, so 1 is added for display.
        dateText.setText(year + "-" + (month + 1) + "-" + day);
        loadCost(currentDate);
    }

    private void loadCost(String date) {
        // Empties the list before the request so the previous day's rows are not shown while
        // waiting or after a failure.
        values.clear();
        adapter.notifyDataSetChanged();
        // Each request takes a new number, and the callbacks compare it with loadSeq so only the
        // latest request updates the screen. Example: after requests 1 and 2, a late reply for 1
        // sees 1 != 2 and is dropped.
        final int seq = ++loadSeq;
        String patient = getIntent().getStringExtra(ExtraKeys.patientName);
        String times = getIntent().getStringExtra(ExtraKeys.times);
        // Re-read on every load; getOptionalDates uses these to build the calendar's selectable
        // days.
        startDate = getIntent().getStringExtra("start_date");
        days = getIntent().getStringExtra("days");
        // The same date is sent as both ends of the range, so the query covers one day.
        HospitalApi.getDailyCostList(patient, times, date, date, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                if (seq != loadSeq) return;
                OneDayCostBean oneDayCostBean= (OneDayCostBean) o;
                // Only code 200 with data fills the list and total. Code 200 without data shows
                // the server message, and any other code leaves the list empty with no message.
                if (oneDayCostBean.getCode().equals("200")){
                    if (oneDayCostBean.getData()!=null) {
                        values.addAll(oneDayCostBean.getData().getValues());
                        adapter.notifyDataSetChanged();
                        setTotalMoney(oneDayCostBean.getData().getDayMoney());
                    }else {
                        ToastUtils.show(""+oneDayCostBean.getMsg());
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper errorJson) {
                if (seq != loadSeq) return;
                // A failed request is shown as an empty day with a total of 0.
                ToastUtils.show("当天没有清单");
                values.clear();
                adapter.notifyDataSetChanged();
                setTotalMoney("0");
            }
        });
    }

    /**
     * The String version with the date formatted as yyyy-MM-dd. The startDate and days it reads
     * again come from the same intent, so they keep their values.
     */
    private void loadCost(Date date) {
        loadCost(new SimpleDateFormat("yyyy-MM-dd").format(date));
    }

    private void initListeners() {
        titleText.setText("一日清单");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        datePickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap so it gets the current optional dates. The
                // listener is bound right after show, before the user can pick a day.
                calendarDialog = new CalendarDialog(OneDayCastActivity.this,getOptionalDates());
                calendarDialog.show();
                bindCalendarListener();
            }
        });
        dateText.setText(currentDate);
        beforeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shiftDate(-1);
            }
        });
        afterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shiftDate(1);
            }
        });
    }

    private void bindCalendarListener() {
        calendarDialog.setOnDateSelectListener(new CalendarDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The dialog's month is 1-based and Calendar's is 0-based, hence month-1. Updating
                // the shared calendar makes the day buttons step from the picked date.
                calendar.set(year,month-1,day);
                selectedDate = calendar.getTime();
                dateText.setText(formatDate(selectedDate));
                loadCost(selectedDate);
            }
        });
    }

    /**
     * 将日期格式化为 yyyy-MM-dd 字符串
     */
    public String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    private void initViews() {
        values = new ArrayList<>();
        calendar = Calendar.getInstance();
        // year, month and day are still 0 at this point; shiftDate later moves the dialog to the
        // real date through updateDate.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int dyear, int dmonth, int dday) {
                dateText.setText(dyear + "-" + (dmonth + 1) + "-" + dday);
                // Syncs the shared calendar with the picked day so the before and after buttons
                // continue from it; the picker's month is 0-based, hence the +1 in the label and
                // request.
                calendar.set(dyear,dmonth,dday);
                loadCost(dyear + "-" + (dmonth+1) + "-" + dday);
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setBackgroundColor(getResources().getColor(R.color.white));
        headContainer = (LinearLayout) findViewById(R.id.linearlayout_cost_oneDay_cost);
        // The title bar is inflated into the header container first, because titleText and
        // backLayout are looked up inside it.
        headTitleView = LayoutInflater.from(this).inflate(R.layout.activity_head_title, null);
        headContainer.addView(headTitleView);
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);

        contentContainer = (LinearLayout) findViewById(R.id.linearlayout_titlebar_contentlayout);
        // Likewise, the cost component must be added before its total label, list and date
        // controls can be found.
        oneDayView = LayoutInflater.from(this).inflate(R.layout.component_cost_oneday, null);
        contentContainer.addView(oneDayView);

        totalMoneyText = (TextView) findViewById(R.id.tv_component_cost_oneday);

        listView = (FloatingGroupExpandableListView) findViewById(R.id.listview_cost_oneday);

        dateText = (TextView) findViewById(R.id.oneday_date);
        datePickLayout = (LinearLayout) findViewById(R.id.linearlayout_cost_oneday_datepick);
        beforeButton = (LinearLayout) findViewById(R.id.cost_oneday_befor);
        afterButton = (LinearLayout) findViewById(R.id.cost_oneday_after);
        expandText= (TextView) findViewById(R.id.tv_titlebar_expand);
        expandText.setVisibility(View.GONE);
        adapter = new OneDayCostAdapter(this,values);
        // The list is given the library's wrapper around the adapter. The adapter holds the same
        // values list that loadCost fills, so notifyDataSetChanged on it refreshes the list.
        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(adapter);
        listView.setAdapter(wrapperAdapter);
    }

    /**
     * 获取可用的时间
     */
    private List<String> getOptionalDates(){
        List<String> dateList;
        // No days extra gives an empty list. A missing or malformed start_date, or a days value
        // that is not a number, throws inside the try and also gives an empty list.
        if(TextUtils.isEmpty(days)){
            dateList = new ArrayList<>();
        }else{
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
                dateList = buildDateList(date, Integer.parseInt(days));
            }catch (Exception e){
                dateList = new ArrayList<>();
            }
        }
        return dateList;
    }

    /**
     * 创建天数数组
     */
    public List<String> buildDateList(Date start,int length){
        List<String>  dateList=new ArrayList<>();
        // Entries use yyyyMMdd without dashes, unlike the dates sent to the server.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMdd");
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(start);
        dateList.add(simpleDateFormat.format(calendar.getTime()));
        // Adds length-1 further days, so days=3 yields the start and the next two days; a length
        // of 0 or less still yields just the start.
        for (int i=0;i<length-1;i++){
            // Calendar is lenient by default, so day 32 rolls over to the 1st of the next month.
            calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH)+1);
            dateList.add(simpleDateFormat.format(calendar.getTime()));
        }
        return dateList;
    }

    public void setTotalMoney(String value) {
        // Concatenation turns a null total into the text "null".
        totalMoneyText.setText(""+value);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Any component that posts ExtraKeys.exitKey as a String closes this screen, and delivery
     * happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus drops its reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
