/*
 * Stores a device's daylight saving rule as text fields. type picks the form of start and end.
 * Under "date" the year, month and day apply; under "week" the month, week of the month and
 * weekday apply. Hour and minute apply in both forms. isTypeByDate is the only check the class
 * makes. The setters take any string without checking it, so callers must parse and validate
 * values such as an hour.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Daylight saving time of a device: on/off and its start and end, either by date (type "date":
 * year, month, day) or by week (type "week": month, week of the month, weekday), each with hour
 * and minute. The device sends every part as text.
 */
public class QvDeviceSummerTime {
    /**
     * A new object starts with daylight saving off.
     */
    private boolean enabled;
    private String type;
    /**
     * Start fields for the date form; they sit beside the week-form fields, and only type decides
     * which set is read.
     */
    private String startYear;
    private String startMonth;
    private String startDay;
    /**
     * Start fields for the week form; startMonth is shared by both forms.
     */
    private String startWeek;
    private String startWeekday;
    private String startHour;
    private String startMinute;
    /**
     * End fields mirror the start fields one for one, and the same type decides which of them
     * apply.
     */
    private String endYear;
    private String endMonth;
    private String endDay;
    private String endWeek;
    private String endWeekday;
    private String endHour;
    private String endMinute;

    /**
     * The literal comes first, so a null type gives false instead of throwing. The match is exact:
     * "week", "Date" or null all count as not by date.
     */
    public boolean isTypeByDate() {
        return "date".equals(type);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartYear() {
        return startYear;
    }

    /**
     * Accepts any text, including null or a non-numeric value, unchanged.
     */
    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getStartWeek() {
        return startWeek;
    }

    public void setStartWeek(String startWeek) {
        this.startWeek = startWeek;
    }

    public String getStartWeekday() {
        return startWeekday;
    }

    public void setStartWeekday(String startWeekday) {
        this.startWeekday = startWeekday;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(String startMinute) {
        this.startMinute = startMinute;
    }

    public String getEndYear() {
        return endYear;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public String getEndWeek() {
        return endWeek;
    }

    public void setEndWeek(String endWeek) {
        this.endWeek = endWeek;
    }

    public String getEndWeekday() {
        return endWeekday;
    }

    public void setEndWeekday(String endWeekday) {
        this.endWeekday = endWeekday;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public String getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(String endMinute) {
        this.endMinute = endMinute;
    }
}
