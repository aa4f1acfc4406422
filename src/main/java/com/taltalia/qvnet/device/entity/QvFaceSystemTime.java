package com.taltalia.qvnet.device.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A date (and time) as the face-recognition commands of a device carry it: a face's birthday or
 * the bounds of a face-capture search. month is 1-12.
 */
public class QvFaceSystemTime implements Serializable {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public QvFaceSystemTime() {
    }

    public QvFaceSystemTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }

    /** Milliseconds since the epoch in the phone's zone. */
    public long toMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
