package com.taltalia.eye.publico.util;

import android.content.Context;

import com.taltalia.eye.R;

import java.util.Locale;

/**
 * Converts the automatic reboot settings between the labels the screen shows and the values the
 * device keeps: the day is 0 never, 1 every day, 2 to 8 Sunday to Saturday; the hour is the
 * start hour (0 to 23) of a one-hour slot shown as "HH:00-HH:59".
 */
public class ConversionDataUtil {
    private static final int[] DAY_LABELS = {R.string.K8915_Never, R.string.K8713_Everyday,
            R.string.taltalia_key_sunday_new, R.string.taltalia_key_monday_new, R.string.taltalia_key_tuesday_new,
            R.string.taltalia_key_wednesday_new, R.string.taltalia_key_thursday_new, R.string.taltalia_key_friday_new,
            R.string.taltalia_key_saturday_new};

    private ConversionDataUtil() {
    }

    public static int localDayDataToServer(Context context, String day) {
        for (int i = 0; i < DAY_LABELS.length; i++) {
            if (context.getString(DAY_LABELS[i]).equals(day)) {
                return i;
            }
        }
        return 0;
    }

    public static String serverDayDataToLocal(Context context, String day) {
        int index;
        try {
            index = Integer.parseInt(day.trim());
        } catch (NumberFormatException | NullPointerException e) {
            index = 0;
        }
        if (index < 0 || index >= DAY_LABELS.length) {
            index = 0;
        }
        return context.getString(DAY_LABELS[index]);
    }

    /**
     * The start hour of a "HH:00-HH:59" slot.
     */
    public static int localHourDataToServer(String hour) {
        try {
            return Integer.parseInt(hour.substring(0, 2));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String serverHourDataToLocal(int hour) {
        int start = ((hour % 24) + 24) % 24;
        int end = (start + 1) % 24;
        return String.format(Locale.US, "%02d:00-%02d:59", start, end);
    }
}
