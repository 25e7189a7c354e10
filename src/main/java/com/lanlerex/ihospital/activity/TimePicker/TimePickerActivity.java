/*
 * Lets the user pick an hour and a minute on two PickerView wheels, shown as a full-width window
 * pinned to the bottom of the screen under a medication-reminder title. The wheels hold
 * zero-padded strings, start on the current time, and each stores its value in a field when a drag
 * settles. OK returns position, hour and minute on the launching intent with result code 0; cancel
 * finishes without setting a result.
 */
package com.lanlerex.ihospital.activity.TimePicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerActivity extends BaseActivity {
    private PickerView minutePicker, hourPicker;
    private TextView cancelView, okView;


    private String selectedMinute;
    private String selectedHour;

    private int position;

    private List<String> minutes;
    private List<String> hours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("用药提醒时间选择器");


        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        bindViews();

        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_picker;
    }


    private void bindViews() {
        minutePicker = (PickerView) findViewById(R.id.minute_pv);
        hourPicker = (PickerView) findViewById(R.id.hour_pv);
        cancelView = (TextView) findViewById(R.id.cancel_tv);
        okView = (TextView) findViewById(R.id.ok_tv);
    }


    private void initData() {
        // Echoed back unchanged in the result.
        position = getIntent().getIntExtra("position", 0);
        minutes = new ArrayList<>();
        hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {

            // Zero-padded labels such as "07", so each list index equals its numeric value until a
            // wheel reorders the list.
            if (i < 10) hours.add(("0" + i));
            else hours.add("" + i);
        }
        for (int i = 0; i < 60; i++) {

            if (i < 10) minutes.add(("0" + i));
            else minutes.add("" + i);
        }
        minutePicker.setData(minutes);
        minutePicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {

                selectedMinute = text;
            }
        });
        hourPicker.setData(hours);
        hourPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {

                selectedHour = text;
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result reuses the launching intent, so its original extras come back
                // alongside the three set here.
                Intent intent = getIntent();

                intent.putExtra("position", position);
                intent.putExtra("hour", selectedHour);
                intent.putExtra("minute", selectedMinute);
                setResult(0, intent);
                finish();

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must follow setData, because setSelected rotates the lists that setData stored.
        initCurrentTime();
    }


    private void initCurrentTime() {
        long timestamp = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(timestamp);

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);


        // Kept unpadded, e.g. "7" for seven o'clock, whereas a settled drag reports the padded
        // "07".
        selectedHour = String.valueOf(currentHour);

        int currentMinute = calendar.get(Calendar.MINUTE);
        // Read before setSelected rotates the minutes list in place; afterwards index
        // currentMinute no longer holds that label unless it is 30.
        selectedMinute = minutes.get(currentMinute);
        minutePicker.setSelected(currentMinute);
        hourPicker.setSelected(currentHour);


    }
}
