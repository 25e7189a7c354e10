/*
 * Holds the chosen date as three indexes that start at today and are updated by the wheels' select
 * listeners. buildContentView inflates the layout, fills the year and month wheels and calls
 * refreshDays. refreshDays rebuilds the day list for the chosen year and month and pulls the day
 * back if that month is shorter. refreshDays needs dayPicker, which only buildContentView sets, so
 * buildContentView must run first.
 */
package com.lanlerex.ihospital.view.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.TimePicker.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年、月、日三个滚轮的日期选择器，初始为今天。年份列表从1950年开始：getYearIndex() + 1950 为所选年份，
 * getMonthIndex()、getDayIndex() 从0开始。日滚轮随所选年月的天数变化。
 */
public class WheelDatePicker {
    private static final int FIRST_YEAR = 1950;
    private static final int LAST_YEAR = 2100;

    private Context context;
    private int layoutId;
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    private PickerView dayPicker;

    /**
     * layoutId 的布局中有 year_pv、month_pv、day_pv 三个 PickerView。
     */
    public WheelDatePicker(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        Calendar today = Calendar.getInstance();
        // The indexes match list positions: year position 0 is 1950, and months and days count
        // from 0.
        yearIndex = today.get(Calendar.YEAR) - FIRST_YEAR;
        monthIndex = today.get(Calendar.MONTH);
        dayIndex = today.get(Calendar.DAY_OF_MONTH) - 1;
    }

    /**
     * 生成选择器的内容视图：前四个参数是四周的内边距（像素），最后一个是背景色（0 为透明）。
     */
    public View buildContentView(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                                 int backgroundColor) {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        content.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        content.setBackgroundColor(backgroundColor);
        PickerView yearPicker = (PickerView) content.findViewById(R.id.year_pv);
        PickerView monthPicker = (PickerView) content.findViewById(R.id.month_pv);
        dayPicker = (PickerView) content.findViewById(R.id.day_pv);

        // The list runs from 1950 to 2100 inclusive, 151 entries, so position yearIndex holds year
        // FIRST_YEAR + yearIndex.
        yearPicker.setData(numbers(FIRST_YEAR, LAST_YEAR));
        yearPicker.setSelected(yearIndex);
        yearPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // The label parses back to the year, so "2024" gives index 74. The day list is
                // then rebuilt for that year.
                yearIndex = Integer.parseInt(text) - FIRST_YEAR;
                refreshDays();
            }
        });
        monthPicker.setData(numbers(1, 12));
        monthPicker.setSelected(monthIndex);
        monthPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Zero-padded labels still parse: "03" gives 3, which is index 2.
                monthIndex = Integer.parseInt(text) - 1;
                refreshDays();
            }
        });
        dayPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                dayIndex = Integer.parseInt(text) - 1;
            }
        });
        // Fills the day wheel for the starting month, and it must come after dayPicker is found.
        refreshDays();
        return content;
    }

    private void refreshDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Cleared and set to day 1 so the month's length can be read without other fields getting
        // in the way.
        calendar.set(yearIndex + FIRST_YEAR, monthIndex, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps the day for a shorter month: index 30 (the 31st) moved to February 2023 becomes
        // 27. Switching back to a longer month does not restore it.
        if (dayIndex >= days) {
            dayIndex = days - 1;
        }
        dayPicker.setData(numbers(1, days));
        dayPicker.setSelected(dayIndex);
    }

    /** from..to as text, two digits at least: 1 gives "01". */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    public int getYearIndex() {
        return yearIndex;
    }

    public int getMonthIndex() {
        return monthIndex;
    }

    public int getDayIndex() {
        return dayIndex;
    }
}
