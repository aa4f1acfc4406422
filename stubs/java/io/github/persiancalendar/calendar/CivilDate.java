// Stand-in for persiancalendar (io.github.persiancalendar:calendar, not served here): a Gregorian date and its
// Julian day number (2000-01-01 is JDN 2451545).
package io.github.persiancalendar.calendar;

public class CivilDate extends AbstractDate {

    public CivilDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    public CivilDate(long jdn) {
        this(fromJdn(jdn));
    }

    private CivilDate(int[] ymd) {
        super(ymd[0], ymd[1], ymd[2]);
    }

    @Override
    public long toJdn() {
        return toJdn(getYear(), getMonth(), getDayOfMonth());
    }

    static long toJdn(long year, long month, long day) {
        long d = (year + (month - 8) / 6 + 100100) * 1461 / 4 + (153 * ((month + 9) % 12) + 2) / 5 + day - 34840408;
        return d - (year + 100100 + (month - 8) / 6) / 100 * 3 / 4 + 752;
    }

    static int[] fromJdn(long jdn) {
        long j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        long i = (j % 1461) / 4 * 5 + 308;
        int day = (int) ((i % 153) / 5 + 1);
        int month = (int) ((i / 153) % 12 + 1);
        int year = (int) (j / 1461 - 100100 + (8 - month) / 6);
        return new int[]{year, month, day};
    }
}
