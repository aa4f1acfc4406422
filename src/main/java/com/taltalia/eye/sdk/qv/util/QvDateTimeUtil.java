package com.taltalia.eye.sdk.qv.util;

import android.text.TextUtils;

import com.Player.Source.TVideoFile;
import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;
import com.taltalia.qvplayer.publico.entity.QvDateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Conversions of device and server times. Times come as "yyyy-MM-dd HH:mm:ss" or
 * "yyyy-MM-ddTHH:mm:ss", optionally followed by a zone offset ("Z", "+08:00", "+0800"); zones are
 * written "+08:00" or "GMT+08:00". Results are "yyyy-MM-dd HH:mm:ss".
 */
public class QvDateTimeUtil {
    private static final String STANDARD = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern TIME = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})[T ](\\d{1,2}):(\\d{1,2}):(\\d{1,2})(?:\\.\\d+)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");

    /** The stretch of the time shaft a recording of an older ("HS") device covers. */
    public static TimeShaftRegionItem convertTimeShaftRegionItem(TVideoFile file) {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(file.syear, file.smonth - 1, file.sday, file.shour, file.sminute, file.ssecond);
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(file.eyear, file.emonth - 1, file.eday, file.ehour, file.eminute, file.esecond);
        return new TimeShaftRegionItem(start.getTimeInMillis(), end.getTimeInMillis());
    }

    /** The time as a calendar; null for null. */
    public static Calendar convertCalendar(QvDateTime dateTime) {
        return dateTime == null ? null : dateTime.toCalendar();
    }

    /**
     * The moment a time string names, written like Date.toString() but with its own zone as
     * "GMT±hh:mm" ("Mon Jan 01 10:00:00 GMT+03:30 2024"); null when it cannot be read. A time
     * without a zone is taken in the phone's zone.
     */
    public static String stringToDate(String time) {
        Parsed p = parse(time, null);
        if (p == null) return null;
        int offset = p.zone.getOffset(p.millis) / 60000;
        String gmt = String.format(Locale.ENGLISH, "%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60);
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'GMT" + gmt + "' yyyy", Locale.ENGLISH);
        format.setTimeZone(p.zone);
        return format.format(new Date(p.millis));
    }

    /** The moment a time string names (with its own zone) as wall-clock time in timeZone. */
    public static String convertTimeZone(String time, String timeZone) {
        Parsed p = parse(time, null);
        if (p == null) return time;
        return format(p.millis, zone(timeZone));
    }

    /** A wall-clock time of fromZone as wall-clock time of toZone (a null zone is the phone's). */
    public static String convertTimeZone(String time, String fromZone, String toZone) {
        Parsed p = parse(time, zone(fromZone));
        if (p == null) return time;
        return format(p.millis, zone(toZone));
    }

    /** A device time written as "yyyy-MM-dd HH:mm:ss" (the wall-clock digits as given). */
    public static String convertToFormatTimeString(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return "";
        return new QvDateTime(dateTime).toStandardFormat();
    }

    private static final class Parsed {
        final long millis;
        final TimeZone zone;

        Parsed(long millis, TimeZone zone) {
            this.millis = millis;
            this.zone = zone;
        }
    }

    /** Reads a time; a zone in the string wins over defaultZone, which wins over the phone's. */
    private static Parsed parse(String time, TimeZone defaultZone) {
        if (TextUtils.isEmpty(time)) return null;
        Matcher m = TIME.matcher(time.trim());
        if (!m.find()) return null;
        TimeZone zone = m.group(7) != null ? zone(m.group(7)) : defaultZone != null ? defaultZone : TimeZone.getDefault();
        Calendar c = Calendar.getInstance(zone);
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)));
        return new Parsed(c.getTimeInMillis(), zone);
    }

    /** "+08:00", "+0800", "GMT+08:00", "Z" or an id; the phone's zone for empty. */
    private static TimeZone zone(String text) {
        if (TextUtils.isEmpty(text)) return TimeZone.getDefault();
        String t = text.trim();
        if ("Z".equals(t)) return TimeZone.getTimeZone("UTC");
        if (t.startsWith("GMT") || t.startsWith("UTC")) t = t.substring(3);
        if (t.matches("[+-]\\d{4}")) t = t.substring(0, 3) + ":" + t.substring(3);
        if (t.matches("[+-]\\d{1,2}(:\\d{2})?")) return TimeZone.getTimeZone("GMT" + t);
        return TimeZone.getTimeZone(text.trim());
    }

    private static String format(long millis, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(STANDARD, Locale.ENGLISH);
        format.setTimeZone(zone);
        return format.format(new Date(millis));
    }
}
