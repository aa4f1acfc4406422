/*
 * Converts between epoch milliseconds, Date objects and formatted strings with SimpleDateFormat,
 * using the English locale and the device's default time zone. Overloads without a pattern use
 * DEFAULT_PATTERN. Apart from string2Milliseconds, which takes a caller's format, every method
 * builds a new formatter on each call, so no formatter instance is shared between threads.
 */
package com.taltalia.qvlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date/time conversions. The default pattern is {@link #DEFAULT_PATTERN}; unparsable text gives
 * null (dates) or -1 (milliseconds).
 */
public class QvTimeUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        // Locale.ENGLISH keeps month names and digits the same whatever the device language; the
        // time zone stays the device default.
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    public static String milliseconds2String(long milliseconds) {
        return getSimpleDateFormat(DEFAULT_PATTERN).format(new Date(milliseconds));
    }

    public static Date milliseconds2Date(long milliseconds) {
        return new Date(milliseconds);
    }

    public static long string2Milliseconds(String time) {
        return string2Milliseconds(time, getSimpleDateFormat(DEFAULT_PATTERN));
    }

    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        if (time == null || format == null) {
            return -1;
        }
        try {
            // parse succeeds if the beginning of the text matches and ignores any trailing
            // characters; a non-matching beginning throws ParseException.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            LogUtil.printStackTrace(e);
            return -1;
        }
    }

    public static Date string2Date(String time) {
        return string2Date(time, DEFAULT_PATTERN);
    }

    public static Date string2Date(String time, String pattern) {
        if (time == null || pattern == null) {
            return null;
        }
        try {
            return getSimpleDateFormat(pattern).parse(time);
        } catch (ParseException e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    public static String date2String(Date date) {
        return date2String(date, DEFAULT_PATTERN);
    }

    public static String date2String(Date date, String pattern) {
        if (date == null) {
            // A null date gives "" rather than an exception.
            return "";
        }
        return getSimpleDateFormat(pattern).format(date);
    }

    public static Calendar getCalendarByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        // With a null date the calendar keeps the current time from getInstance.
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * A duration in seconds as "HH:mm:ss".
     */
    public static String secondDuration2time(long seconds) {
        long s = Math.max(0, seconds);
        // Negative input counts as 0, and hours are not capped at 24: 3725 gives "01:02:05", 90000
        // gives "25:00:00".
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }
}
