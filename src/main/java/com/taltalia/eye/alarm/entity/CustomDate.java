package com.taltalia.eye.alarm.entity;

import java.time.LocalDate;

/**
 * One day of the alarm center's seven-day strip: its label ("M/d"), whether it is the selected
 * day, and the day itself.
 */
public class CustomDate {
    private String date;
    private boolean check;
    private LocalDate localDate;

    public CustomDate(String date, boolean check, LocalDate localDate) {
        this.date = date;
        this.check = check;
        this.localDate = localDate;
    }

    public String getDate() {
        return date;
    }

    public boolean getCheck() {
        return check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public LocalDate getLocalDate() {
        return localDate;
    }
}
