package com.taltalia.eye.publico.util;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Dates of the playback, share and account screens.
 */
public class DateUtil {
    private static final int DAY = 24 * 3600;

    private DateUtil() {
    }

    /**
     * The two-factor trust period (seconds) as its label: one day, one week, one month or three
     * months (the nearest not shorter).
     */
    public static String convertSecondToDay(int seconds) {
        int res;
        if (seconds <= DAY) {
            res = R.string.K9459_MFA_OneDay;
        } else if (seconds <= 7 * DAY) {
            res = R.string.K9460_MFA_OneWeek;
        } else if (seconds <= 31 * DAY) {
            res = R.string.K9461_MFA_OneMonth;
        } else {
            res = R.string.K9462_MFA_ThreeMonth;
        }
        return App.getInstance().getString(res);
    }

    /**
     * Today's weekday: 0 Sunday to 6 Saturday.
     */
    public static int getCurrentWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * True when now ("HH:mm:ss") lies within start to end (inclusive).
     */
    public static boolean isEffectiveDate(String now, String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        try {
            long n = format.parse(now).getTime();
            return n >= format.parse(start).getTime() && n <= format.parse(end).getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * "yyyy-MM-dd" of a (1-based) month day.
     */
    public static String toStandFormat(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * "yyyy-MM-dd HH:mm:00".
     */
    public static String toStandFormat(int year, int month, int day, int hour, int minute) {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:00", year, month, day, hour, minute);
    }

    /**
     * True when all the calendars fall on one day.
     */
    public static boolean getIsSameDay(List<Calendar> calendars) {
        Calendar first = null;
        for (Calendar calendar : calendars) {
            if (calendar == null) {
                continue;
            }
            if (first == null) {
                first = calendar;
            } else if (first.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)
                    || first.get(Calendar.DAY_OF_YEAR) != calendar.get(Calendar.DAY_OF_YEAR)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The latest of the calendars, or null for none.
     */
    public static Calendar getLatestCalendarWithInterval(List<Calendar> calendars) {
        Calendar latest = null;
        for (Calendar calendar : calendars) {
            if (calendar != null && (latest == null || calendar.after(latest))) {
                latest = calendar;
            }
        }
        return latest;
    }
}
