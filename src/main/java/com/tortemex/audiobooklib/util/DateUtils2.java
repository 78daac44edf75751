/*
 * Formats dates for display and counts the days between two times. Days are counted by calendar
 * date: both times are formatted with the yyyy-MM-dd HH:mm pattern, and only the leading date part
 * is parsed back. formatRelativeTime uses that count, together with the elapsed milliseconds, to
 * choose between "just now", minutes, hours, days, month-day, or year-month text. Only dayFormat
 * of the formats built in the static block is stored.
 */
package com.tortemex.audiobooklib.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tortemex.audiobooklib.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils2 {

    private static String timePattern = "HH:mm";
    private static String currentPattern;
    /**
     * Date-only parser shared by daysBetween; parsing with a ParsePosition reads the leading
     * yyyy-MM-dd and ignores the trailing time text.
     */
    private static SimpleDateFormat dayFormat;

    static {

        String datePattern = getDateTimePattern();
        String timePattern = "HH:mm:ss";
        String dateTimePattern = datePattern + " " + timePattern + ".S";

        /** 年-月-日  */
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");

        /** 时:分:秒 格式为24小时  */
        new SimpleDateFormat(timePattern);

        /** 时:分  */
        new SimpleDateFormat(
                DateUtils2.timePattern);

        /** 月-日  */
        new SimpleDateFormat("MM-dd");

        /** 年-月-日 时:分  */
        new SimpleDateFormat("yyyy-MM-dd HH:mm");

        /** 年-月-日 时:分:秒  */
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Uses a new formatter with the yyyy-MM-dd HH:mm pattern in the default time zone; a null date
     * gives an empty string.
     */
    public static final String formatDate(Date date) {
        return date != null ? new SimpleDateFormat(DateUtils2.getDateTimePattern())
                .format(date) : "";
    }

    /**
     * 将日期按照固定格式进行格式化
     *
     * @param dateStr 时间参数，精确到毫秒
     * @return String 返回的日期 格式为"yyyy-MM-dd HH:mm"
     */
    public static final String formatDate(long dateStr) {
        // The argument is epoch milliseconds.
        return formatDate(new Date(dateStr));
    }

    /**
     * 两个时间之间的天数
     *
     * @param date1 String
     * @param date2 String
     * @return int
     */
    public static int daysBetween(String date1, String date2) {
        // Counts calendar dates rather than 24-hour spans, so two times a minute apart across
        // midnight give 1. Argument order doesn't matter because of abs, and an unparsable string
        // makes parse return null, so the exception path returns 0.
        try {
            long from = 0;
            long to = 0;
            ParsePosition position1 = new ParsePosition(0);
            ParsePosition position2 = new ParsePosition(0);
            from = dayFormat.parse(date1, position1)
                    .getTime();
            to = dayFormat.parse(date2, position2)
                    .getTime();
            long days = Math.abs(from - to) / (MILLIS_PER_DAY);

            return (int) days;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 格式化日期，返回指定语言
     *
     * @param fromDate
     * @param context
     * @return
     */
    public static String formatRelativeTime(java.util.Date fromDate,
                                            Context context) {

        String result = "";
        java.util.Date now = new java.util.Date();

        try {

            long from = fromDate.getTime();
            long to = now.getTime();

            int days = daysBetween(from, to);
            long elapsedMillis = (to - from);

            // A fromDate in the future gives a negative elapsed time and so also lands here.
            if (elapsedMillis < 1 * MILLIS_PER_MINUTE) {
                result = context.getString(R.string.string_just);
            } else if (elapsedMillis < 1 * MILLIS_PER_HOUR) {
                result = (elapsedMillis / MILLIS_PER_SECOND) / 60 + context.getString(R.string.string_minute) + context.getString(R.string.string_update);
            } else if (days == 0) {
                result = ((elapsedMillis / MILLIS_PER_SECOND) / 60) / 60 + context.getString(R.string.string_hour) + context.getString(R.string.string_update);
            } else if (days >= 1 && days <= 7) {
                result = days + context.getString(R.string.string_time) + context.getString(R.string.string_update);
            } else if (days > 7 && days <= 365) {
                result = new SimpleDateFormat("MM-dd").format(fromDate.getTime());
            } else if (fromDate.getYear() != now.getYear()) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                result = format.format(fromDate.getTime());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 两个时间之间的天数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int daysBetween(long date1, long date2) {
        // Goes through the formatted strings, which drop seconds, so only the calendar dates are
        // compared.
        return DateUtils2.daysBetween(formatDate(date1), formatDate(date2));
    }

    /**
     * 描述：返回日期时间格式.
     *
     * @return the date time pattern
     */
    public synchronized static String getDateTimePattern() {
        // Also records the pattern in currentPattern.
        String datePattern = "yyyy-MM-dd HH:mm";
        currentPattern = datePattern;
        return datePattern;
    }

    private static final long MILLIS_PER_SECOND = 1000;
    private static final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    private static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    private static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

}
