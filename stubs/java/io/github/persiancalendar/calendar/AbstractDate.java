// Stand-in for persiancalendar (io.github.persiancalendar:calendar, not served here): a date of one calendar
// (year, 1-based month, day of month) that converts to and from the Julian day number (JDN).
package io.github.persiancalendar.calendar;

public abstract class AbstractDate {
    private final int year;
    private final int month;
    private final int dayOfMonth;

    protected AbstractDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public abstract long toJdn();
}
