/*
 * Formats and parses dates with SimpleDateFormat and moves a date by one day with Calendar. A
 * fresh formatter is made on each call because SimpleDateFormat keeps mutable state;
 * getStringToDate and getStringToUtcDate share parse and differ only in the time zone applied.
 */
package com.taltalia.qvlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Day-level date helpers. Unparsable text gives 0.
 */
public class QvDateUtil {
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Locale.ENGLISH keeps digits and month names fixed whatever the device language.
     */
    public static String date2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Milliseconds as "yyyy-MM-dd" in the local time zone.
     */
    public static String getDateToString(long milliseconds) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.ENGLISH).format(new Date(milliseconds));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in local time to milliseconds.
     */
    public static long getStringToDate(String time) {
        return parse(time, TimeZone.getDefault());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in UTC to milliseconds.
     */
    public static long getStringToUtcDate(String time) {
        return parse(time, TimeZone.getTimeZone("UTC"));
    }

    private static long parse(String time, TimeZone zone) {
        // Null text and text that does not match TIME_PATTERN both give 0, so a caller cannot tell
        // them from the epoch itself.
        if (time == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH);
        format.setTimeZone(zone);
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            LogUtil.printStackTrace(e);
            return 0;
        }
    }

    public static Date getSpecifiedDayBefore(Date date) {
        return addDays(date, -1);
    }

    public static Date getSpecifiedDayAfter(Date date) {
        return addDays(date, 1);
    }

    /**
     * Calendar carries the day over month and year ends, so the last day of a month plus one gives
     * the first of the next; a null date starts from now.
     */
    private static Date addDays(Date date, int days) {
        Calendar calendar = getCalendarByDate(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Calendar getCalendarByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }
}
