/*
 * Formats the current time with a pattern, and measures the elapsed days between two timestamps in
 * one fixed pattern.
 */
package com.example.module.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getNowTime() {
        return getNowTime(PATTERN);
    }

    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间相差的天数（带小数），end 在 start 之后为正
     */
    public static double daysBetween(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        // Divides the millisecond gap by 86,400,000, e.g. two times 36 hours apart give 1.5;
        // unparseable input throws ParseException.
        return (format.parse(end).getTime() - format.parse(start).getTime()) / (24 * 60 * 60 * 1000.0);
    }
}
