package com.taltalia.eye.publico.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether the device is a tablet.
 */
public class IsPadUtils {
    private IsPadUtils() {
    }

    /**
     * True on a large screen (a tablet, or an unfolded foldable): at least 600dp on its short
     * side.
     */
    public static boolean inNewPad(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }
}
