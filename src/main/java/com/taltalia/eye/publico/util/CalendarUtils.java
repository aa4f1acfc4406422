package com.taltalia.eye.publico.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * Calendar helpers of the playback screens.
 */
public class CalendarUtils {
    private CalendarUtils() {
    }

    /**
     * The earliest of the calendars, or null for none.
     */
    public static Calendar getEarliestCalendar(Map<Integer, Calendar> calendars) {
        Calendar earliest = null;
        if (calendars == null) {
            return null;
        }
        for (Calendar calendar : calendars.values()) {
            if (calendar != null && (earliest == null || calendar.before(earliest))) {
                earliest = calendar;
            }
        }
        return earliest;
    }

    /**
     * The number of days of a month (1-based).
     */
    public static int getMonthDaysCount(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
