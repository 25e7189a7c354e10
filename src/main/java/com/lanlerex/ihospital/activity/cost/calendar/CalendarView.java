/*
 * Draws one month as a vertical stack of horizontal rows: a header of weekday names, then day
 * cells in weeks that start on Sunday. year and month are the shared state. The constructor,
 * setOptionalDate, lastMonth and nextMonth each change that state and then rebuild every row from
 * scratch through build. A day is enabled when the optional list is empty or contains its yyyyMMdd
 * string, and only enabled days report clicks to the listener.
 */
package com.lanlerex.ihospital.activity.cost.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月历：一行一周（周日开始），每天一格。可选日期（yyyyMMdd）可以点击，没有给出可选日期时每天都可点击；
 * 点击回调的月份从 1 开始。
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private int year;
    private int month;// 从 0 开始
    /**
     * Never null: setOptionalDate replaces null with an empty list, and an empty list means every
     * day is selectable.
     */
    private List<String> optionalDates = new ArrayList<>();
    private OnDateClickListener listener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        build();
    }

    /**
     * 设置可选日期，并显示最后一个可选日期所在的月份。
     */
    public void setOptionalDate(List<String> dates) {
        optionalDates = dates == null ? new ArrayList<String>() : dates;
        if (!optionalDates.isEmpty()) {
            // The last entry decides which month is shown; for example "20240315" gives year 2024
            // and month 2 (March, 0-based). An entry shorter than six characters or not numeric
            // makes substring or parseInt throw.
            String last = optionalDates.get(optionalDates.size() - 1);
            year = Integer.parseInt(last.substring(0, 4));
            month = Integer.parseInt(last.substring(4, 6)) - 1;
        }
        build();
    }

    public void setOnClickDate(OnDateClickListener listener) {
        this.listener = listener;
    }

    /**
     * 当前显示的月份，如 2024年5月
     */
    public String getDate() {
        return year + "年" + (month + 1) + "月";
    }

    /**
     * Wraps from January (0) back to December (11) of the previous year, then redraws.
     */
    public void lastMonth() {
        if (month == 0) {
            year--;
            month = 11;
        } else {
            month--;
        }
        build();
    }

    public void nextMonth() {
        if (month == 11) {
            year++;
            month = 0;
        } else {
            month++;
        }
        build();
    }

    private void build() {
        removeAllViews();
        LinearLayout week = newRow();
        for (String name : WEEK_DAYS) {
            week.addView(newCell(name));
        }
        int days = CalendarUtil.getDaysInMonth(year, month);
        // The number of leading empty cells is the first weekday minus Calendar.SUNDAY (1), so a
        // first weekday of 4 (Wednesday) yields 3 blanks.
        int blank = CalendarUtil.getFirstDayOfWeek(year, month) - Calendar.SUNDAY;
        LinearLayout row = newRow();
        for (int i = 0; i < blank; i++) {
            row.addView(newCell(""));
        }
        for (int day = 1; day <= days; day++) {
            // A full row of seven cells makes a new week row start before the day is added.
            if (row.getChildCount() == WEEK_DAYS.length) {
                row = newRow();
            }
            row.addView(newDay(day));
        }
        // Pads the last week with blanks so its cells keep the same one-seventh width as the rows
        // above.
        while (row.getChildCount() < WEEK_DAYS.length) {
            row.addView(newCell(""));
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // Each row is appended to this view as soon as it is created, so rows appear in the order
        // they are made.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        // Zero width with weight 1 splits each row evenly among its cells.
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private TextView newDay(final int day) {
        TextView cell = newCell(String.valueOf(day));
        // Builds the key compared with optionalDates, with the month converted to 1-based, so 5
        // March 2024 becomes "20240305".
        String date = String.format(Locale.CHINA, "%04d%02d%02d", year, month + 1, day);
        boolean optional = optionalDates.isEmpty() || optionalDates.contains(date);
        cell.setEnabled(optional);
        cell.setTextColor(optional ? 0xFF333333 : 0xFFBBBBBB);
        if (optional) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // year and month are read at click time, not build time. Every change
                        // rebuilds the cells, so they always match the month on screen. The month
                        // is reported 1-based.
                        listener.onDateClick(year, month + 1, day);
                    }
                }
            });
        }
        return cell;
    }

    public interface OnDateClickListener {
        void onDateClick(int year, int month, int day);
    }
}
