/*
 * Static month arithmetic for the calendar, using Calendar's 0-based month numbers.
 */
package com.lanlerex.ihospital.activity.cost.calendar;

import java.util.Calendar;

public class CalendarUtil {
    public static int getDaysInMonth(int year, int month) {
        int day = -1;
        // month is 0-based, so adding 1 maps it to 1 through 12; any other value falls to default
        // and returns -1.
        switch (month + 1) {
//          三十一天的月份
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
//          三十天的月份，四月、六月、九月、十一月
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            case 2:
                // Gregorian leap rule: 2000 gives 29 days and 1900 gives 28.
                day=(year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
                break;
            default:
                break;
        }
        return day;
    }

    public static int getFirstDayOfWeek(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        // Returns Calendar.SUNDAY (1) through SATURDAY (7) for the first day of the month.
        return cal.get(Calendar.DAY_OF_WEEK);
    }
}
