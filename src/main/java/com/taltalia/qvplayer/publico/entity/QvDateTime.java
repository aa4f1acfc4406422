package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * A wall-clock time of the device (no zone), as the player and the record search exchange it.
 * month is 1-12. The string form the device uses is "yyyy-MM-ddTHH:mm:ss" (parseXml); the
 * constructor also reads "yyyy-MM-dd HH:mm:ss" and any other string holding the six numbers in
 * that order.
 */
public class QvDateTime implements Serializable {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public QvDateTime() {
    }

    public QvDateTime(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public QvDateTime(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /**
     * Reads the first six groups of digits as year, month, day, hour, minute, second. Missing
     * groups stay 0, so "2024-05-06" is midnight of that day. A null string gives all zeros.
     */
    public QvDateTime(String time) {
        if (time == null) {
            return;
        }
        int[] values = new int[6];
        int index = 0;
        int value = -1;
        for (int i = 0; i < time.length() && index < 6; i++) {
            char c = time.charAt(i);
            if (c >= '0' && c <= '9') {
                value = (value < 0 ? 0 : value * 10) + (c - '0');
            } else if (value >= 0) {
                values[index++] = value;
                value = -1;
            }
        }
        if (value >= 0 && index < 6) {
            values[index] = value;
        }
        year = values[0];
        month = values[1];
        day = values[2];
        hour = values[3];
        minute = values[4];
        second = values[5];
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar;
    }

    /**
     * Milliseconds since the epoch of this time in the phone's zone.
     */
    public long parseTime() {
        return toCalendar().getTimeInMillis();
    }

    /**
     * The device's string form, "yyyy-MM-ddTHH:mm:ss".
     */
    public String parseXml() {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02dT%02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the form the app shows.
     */
    public String toStandardFormat() {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return parseXml();
    }
}
