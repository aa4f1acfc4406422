/*
 * Formats epoch milliseconds as text and parses text back to milliseconds, each time with a new
 * SimpleDateFormat that uses the English locale and either the default zone or UTC. The public
 * methods only choose the pattern and the zone, and pass them to the shared format and parse
 * helpers.
 */
package com.taltalia.publico.entity;

import com.taltalia.publico.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Conversions between epoch milliseconds and "yyyy-MM-dd HH:mm:ss" text, in local time or UTC.
 * Parsing also accepts a bare "HH:mm:ss"; unparsable text gives 0.
 */
public class QvDateUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String TIME = "HH:mm:ss";

    public static String dateToStr(long milliseconds, String pattern) {
        return format(milliseconds, pattern, TimeZone.getDefault());
    }

    public static String getDateToString(long milliseconds) {
        return format(milliseconds, DATE_TIME, TimeZone.getDefault());
    }

    public static String getUtcDateToString(long milliseconds, String pattern) {
        return format(milliseconds, pattern, TimeZone.getTimeZone("UTC"));
    }

    public static long getStringToDate(String text) {
        return parse(text, TimeZone.getDefault());
    }

    public static long getStringToUtcDate(String text) {
        return parse(text, TimeZone.getTimeZone("UTC"));
    }

    private static String format(long milliseconds, String pattern, TimeZone zone) {
        // A new formatter is made on every call because SimpleDateFormat keeps mutable state and
        // cannot be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(zone);
        return format.format(new Date(milliseconds));
    }

    private static long parse(String text, TimeZone zone) {
        if (text == null) {
            return 0;
        }
        // Trimmed text of 8 characters or fewer, such as "12:30:05", is parsed as a bare time,
        // which falls on the first day of the epoch in the given zone. For example,
        // getStringToUtcDate("00:00:10") gives 10000.
        String pattern = text.trim().length() <= TIME.length() ? TIME : DATE_TIME;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(zone);
        try {
            // Text that cannot be parsed is logged and gives 0, just as null does.
            return format.parse(text.trim()).getTime();
        } catch (ParseException e) {
            LogUtil.e("unparsable time: " + text);
            return 0;
        }
    }
}
