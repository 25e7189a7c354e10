/*
 * Parses yyyy-MM-dd text into a Date.
 */
package com.lanlerex.ihospital.common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期相关补助类
 */
public class DateUtil {
    /**
     * 解析字符串为日期对象
     * @param strDate    日期格式的字符串
     */
    public static Date parseDate(String strDate) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // This ParsePosition overload returns null instead of throwing when parsing fails, and it
        // ignores any text after the date.
        Date date = simpleDateFormat.parse(strDate, position);

        return date;
    }
}
