package com.lanlerex.ihospital.util;

import java.util.Calendar;

public class CalendarUtils {
    public static Calendar calendar = Calendar.getInstance();

    public static int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth() {
        int month = calendar.get(Calendar.MONTH);
        return month + 1;
    }

    public static int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
