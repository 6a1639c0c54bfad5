/*
 * Converts between the server's compact yyyyMMddHHmmss text, Date values and display strings, and
 * formats video durations and remaining time. Each method builds its own SimpleDateFormat with
 * Locale.CHINA or calls Calendar.getInstance, so no formatter state is shared between calls.
 * parseDate, parseCompactDateTime, formatDate and formatTime only forward to parseDateTime or
 * formatDisplayDateTime, so a change to those two reaches every alias.
 */
package com.dorvodex.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具（activity 版本）
 */
public class DateUtils {

    /**
     * Ordered Sunday first because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday,
     * which currentWeekdayName turns into an index by subtracting 1.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 今天是星期几（星期一…星期日）
     */
    public static String currentWeekdayName() {
        return WEEKDAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 服务器时间 yyyyMMddHHmmss 转成显示用的 yyyy-MM-dd HH:mm；空时返回空串，不是这种格式时原样返回
     */
    public static String formatDisplayDateTime(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (java.text.ParseException e) {
            // Text that does not parse is shown as it was received rather than dropped.
            return time;
        }
    }

    /**
     * 当前时间，服务器使用的 yyyyMMddHHmmss
     */
    public static String currentCompactDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * 服务器时间 yyyyMMddHHmmss 转成 Date；空或格式不对时返回 null
     */
    public static Date parseDateTime(String time) {
        if (time == null || time.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /**
     * 同 parseDateTime
     */
    public static Date parseDate(String time) {
        return parseDateTime(time);
    }

    /**
     * 同 parseDateTime
     */
    public static Date parseCompactDateTime(String time) {
        return parseDateTime(time);
    }

    /**
     * 同 formatDisplayDateTime
     */
    public static String formatDate(String time) {
        return formatDisplayDateTime(time);
    }

    /**
     * 今年的年份
     */
    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 服务器时间转成显示用的 yyyy-MM-dd HH:mm
     */
    public static String formatTime(String time) {
        return formatDisplayDateTime(time);
    }

    /**
     * 视频时长 m:ss，秒数不足 10 补 0，如 7 秒为“0:07”，75 秒为“1:15”
     */
    public static String formatDuration(int seconds) {
        // Minutes are not capped at 59: 605 seconds gives 10 minutes with remainder 5, which is
        // under 10, so the result is "10:05".
        return seconds / 60 + (seconds % 60 >= 10 ? ":" : ":0") + seconds % 60;
    }

    /**
     * 距离 endTime 还剩多少时间，如“2天3小时5分”；已过期或没有时间时返回 "0"
     */
    public static String formatTimeUntil(Date endTime) {
        if (endTime == null) {
            return "0";
        }
        long remain = endTime.getTime() - System.currentTimeMillis();
        if (remain <= 0) {
            return "0";
        }
        // Leftover seconds are dropped. Example: 90,060,000 ms is 1501 minutes, so days = 1, hours
        // = (1501 % 1440) / 60 = 1, mins = 1501 % 60 = 1, and the text is "1天1小时1分".
        long minutes = remain / 60000;
        long days = minutes / (24 * 60);
        long hours = (minutes % (24 * 60)) / 60;
        long mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Hours are printed whenever days are, even as "0小时", so a day count is never followed
        // directly by minutes; under an hour only the minutes appear, e.g. "50分".
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(mins).append("分");
        return sb.toString();
    }
}
