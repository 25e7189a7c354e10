/*
 * Dialog that shows a month calendar limited to the given dates and reports the day the user taps.
 * The date list is kept from the constructor and passed to the calendar view in onCreate, once the
 * layout exists. The previous and next controls page the calendar and refresh the month heading
 * from calendarView.getDate(). A tapped day goes to the listener and the dialog closes, but only
 * when a listener has been set.
 */
package com.lanlerex.ihospital.activity.cost.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;

import java.util.List;

public class CalendarDialog extends Dialog {
    public CalendarView calendarView;
    private OnDateSelectListener listener;
    private List<String> optionalDates;

    public RelativeLayout backLayout;
    public TextView titleText;
    public TextView monthText;
    public TextView lastMonthText;
    public TextView nextMonthText;
    /**
     * The views are not inflated yet, so the list is only stored here.
     */
    public CalendarDialog(Context context,List<String> list) {
        super(context);

        this.optionalDates = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar_view_dialog);

        // initViews runs first because the listeners use the views it finds.
        initViews();

        initListeners();
    }

    /**
     * It can be set after show, because it is only read when a day is clicked.
     */
    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.listener = onDateSelectListener;
    }

    private void setOptionalDates(List<String> optionalDates){
        calendarView.setOptionalDate(optionalDates);
    }

    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        titleText.setText("选择日期");
        monthText.setText(calendarView.getDate());
        lastMonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.lastMonth();
                monthText.setText(calendarView.getDate());
            }
        });
        nextMonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.nextMonth();
                monthText.setText(calendarView.getDate());
            }
        });
        calendarView.setOnClickDate(new CalendarView.OnDateClickListener() {
            @Override
            public void onDateClick(int year, int month, int day) {
                // Without a listener the tap is ignored and the dialog stays open.
                if (listener != null) {
                    listener.onDateSelected(year,month,day);
                    dismiss();
                }
            }
        });
    }

    private void initViews() {
        calendarView = (CalendarView) findViewById(R.id.dialog_calendar);

        backLayout = (RelativeLayout) findViewById(R.id.title_bar_back_rl);
        titleText = (TextView) findViewById(R.id.title_bar_content_tv);
        monthText = (TextView) findViewById(R.id.dialog_calendar_month_tv);
        lastMonthText = (TextView) findViewById(R.id.dialog_calendar_last_month_tv);
        nextMonthText = (TextView) findViewById(R.id.dialog_calendar_next_month_tv);

        setOptionalDates(optionalDates);
    }

    public interface OnDateSelectListener {
        void onDateSelected(int year, int month, int day);
    }
}
