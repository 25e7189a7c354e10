/*
 * Returns the current year, month and day of month, each read from a fresh Calendar in the default
 * time zone.
 */
package com.lanlerex.ihospital.util;

import java.util.Calendar;

public class CalendarUtils {
    public static Calendar calendar = Calendar.getInstance();

    public static int getYear() {
        calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth() {
        calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from zero, so January reads 0 and is returned as 1.
        return month + 1;
    }

    public static int getDay() {
        calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
