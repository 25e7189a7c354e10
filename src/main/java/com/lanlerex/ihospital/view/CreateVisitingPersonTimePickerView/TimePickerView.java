/*
 * Keeps one Calendar as the picked value and six NumberPicker wheels in step with it. A wheel
 * change calls readWheels, which rebuilds a date from all the wheels and stores it. refresh then
 * clamps that date into the range and resets every wheel's bounds and value from it. Hidden wheels
 * still exist and keep their values, so their fields pass through unchanged.
 */
package com.lanlerex.ihospital.view.CreateVisitingPersonTimePickerView;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.view.CreateVisitingPersonTimePickerView.listener.CustomLayoutListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker in a dialog. The custom layout given to the builder must hold a
 * LinearLayout with the id timepicker: one wheel per visible field (year, month, day, hour,
 * minute, second) is added there. The date stays within the range; submit() hands it to the
 * listener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Wheel i shows FIELDS[i]. readWheels and refresh address wheels by these positions, so the
     * order must stay year to second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final View contentView;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar current;

    private TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        // Cloned so the wheels never change the caller's Calendar. Without a date, the picker
        // starts at the current time.
        current = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        dialog = new Dialog(context);
        contentView = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        // Runs before the wheels are added and before the dialog gets its content, so the caller
        // can find and wire views in the layout first.
        if (builder.customLayoutListener != null) {
            builder.customLayoutListener.customLayout(contentView);
        }
        LinearLayout container = contentView.findViewById(R.id.timepicker);
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = new NumberPicker(context);
            // Blocking descendant focus keeps the NumberPicker's text field from taking focus, so
            // values change only by scrolling.
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextColor exists only from API 29, and a color of 0 means none was
            // set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && builder.highlightColor != 0) {
                wheels[i].setTextColor(builder.highlightColor);
            }
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readWheels();
                }
            });
            // A null array shows every wheel, and a shorter array hides the wheels past its end.
            boolean visible = builder.visibleFields == null
                    || (i < builder.visibleFields.length && builder.visibleFields[i]);
            if (visible) {
                container.addView(wheels[i], new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        dialog.setContentView(contentView);
        // Sets bounds and values for the first time, clamping the initial date into the range.
        refresh();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the picked date to the listener. */
    public void submit() {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(current.getTime(), contentView);
        }
    }

    private void readWheels() {
        Calendar picked = Calendar.getInstance();
        // Clearing drops the fields of the current time, so only wheel values are used. The day is
        // set to 1 first so that the month's length can be read, and the month wheel's 1 to 12
        // becomes Calendar's 0 to 11.
        picked.clear();
        picked.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        // Clamps a day the new month lacks. 31 January moved to February 2023 gives min(31, 28) =
        // 28, not the rollover to 3 March that a lenient Calendar would make.
        int day = Math.min(wheels[2].getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH));
        picked.set(Calendar.DAY_OF_MONTH, day);
        for (int i = 3; i < FIELDS.length; i++) {
            picked.set(FIELDS[i], wheels[i].getValue());
        }
        current.setTimeInMillis(picked.getTimeInMillis());
        // Re-clamps to the range and narrows the wheels for the new year and month.
        refresh();
    }

    /** Keeps the date within the range and sets each wheel's bounds and value from it. */
    private void refresh() {
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        if (start != null && current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        // Without a range, the year wheel spans 100 years either side of the current year. Hours,
        // minutes and seconds always span their full range.
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH);
        // Months are bounded only in the start or end year, and days only in the start or end
        // month. With a start of 15 March 2020 and a current date in March 2020, the month wheel
        // starts at 3 and the day wheel at 15.
        boolean startYear = start != null && year == start.get(Calendar.YEAR);
        boolean endYear = end != null && year == end.get(Calendar.YEAR);
        boolean startMonth = startYear && month == start.get(Calendar.MONTH);
        boolean endMonth = endYear && month == end.get(Calendar.MONTH);
        set(0, start != null ? start.get(Calendar.YEAR) : year - 100,
                end != null ? end.get(Calendar.YEAR) : year + 100, year);
        set(1, startYear ? start.get(Calendar.MONTH) + 1 : 1,
                endYear ? end.get(Calendar.MONTH) + 1 : 12, month + 1);
        set(2, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH),
                current.get(Calendar.DAY_OF_MONTH));
        set(3, 0, 23, current.get(Calendar.HOUR_OF_DAY));
        set(4, 0, 59, current.get(Calendar.MINUTE));
        set(5, 0, 59, current.get(Calendar.SECOND));
    }

    /**
     * Bounds go in before the value, which NumberPicker fits into them. Wrapping follows the
     * builder's cyclic flag for every wheel.
     */
    private void set(int index, int min, int max, int value) {
        NumberPicker wheel = wheels[index];
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(builder.cyclic);
    }

    /**
     * Only the context and the listener are required. No date means the current time, a null range
     * end leaves that side open, and no visible fields means all six. A highlightColor of 0 keeps
     * the default text color, and cyclic defaults to false.
     */
    public static class TimePickerBuilder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes = R.layout.pickerview_custom_time;
        private CustomLayoutListener customLayoutListener;
        private boolean[] visibleFields;
        private boolean cyclic;
        private int highlightColor;

        public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TimePickerBuilder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerBuilder setLayoutRes(int layoutRes, CustomLayoutListener listener) {
            this.layoutRes = layoutRes;
            this.customLayoutListener = listener;
            return this;
        }

        public TimePickerBuilder setVisibleFields(boolean[] visibleFields) {
            this.visibleFields = visibleFields;
            return this;
        }

        public TimePickerBuilder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public TimePickerBuilder setHighlightColor(int color) {
            this.highlightColor = color;
            return this;
        }

        /**
         * Each build makes a new dialog and new wheels from the current options.
         */
        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
