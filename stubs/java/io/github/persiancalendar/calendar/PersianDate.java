// Stand-in for persiancalendar (io.github.persiancalendar:calendar, not served here): a Persian (Solar Hijri)
// date and its Julian day number, by the 33-year-cycle break table of Borkowski's algorithm (years -61..3177).
package io.github.persiancalendar.calendar;

public class PersianDate extends AbstractDate {
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097,
            2192, 2262, 2324, 2394, 2456, 3178};

    public PersianDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    public PersianDate(long jdn) {
        this(fromJdn(jdn));
    }

    private PersianDate(int[] ymd) {
        super(ymd[0], ymd[1], ymd[2]);
    }

    @Override
    public long toJdn() {
        int month = getMonth();
        long[] cal = yearInfo(getYear());
        return CivilDate.toJdn(cal[1], 3, cal[2]) + (month - 1) * 31L - (month / 7) * (month - 7) + getDayOfMonth() - 1;
    }

    /** {leap (0 = leap year), Gregorian year of its Nowruz, day of March of its Nowruz}. */
    private static long[] yearInfo(int year) {
        int gregorianYear = year + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        if (year < jp || year >= BREAKS[BREAKS.length - 1]) {
            throw new IllegalArgumentException("Persian year out of range: " + year);
        }
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (year < jm) {
                break;
            }
            leapJ = leapJ + jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = year - jp;
        leapJ = leapJ + n / 33 * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ += 1;
        }
        int leapG = gregorianYear / 4 - (gregorianYear / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = (((n + 1) % 33) - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new long[]{leap, gregorianYear, march};
    }

    private static int[] fromJdn(long jdn) {
        int gregorianYear = CivilDate.fromJdn(jdn)[0];
        int year = gregorianYear - 621;
        long[] cal = yearInfo(year);
        long k = jdn - CivilDate.toJdn(gregorianYear, 3, cal[2]);
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{year, (int) (1 + k / 31), (int) (k % 31 + 1)};
            }
            k -= 186;
        } else {
            year -= 1;
            k += 179;
            if (cal[0] == 1) {
                k += 1;
            }
        }
        return new int[]{year, (int) (7 + k / 30), (int) (k % 30 + 1)};
    }
}
