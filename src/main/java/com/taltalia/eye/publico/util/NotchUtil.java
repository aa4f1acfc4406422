/*
 * Reads the display cut-out rectangles from an activity's root window insets, reporting whether
 * any exist and the height of the tallest.
 */
package com.taltalia.eye.publico.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.List;

/**
 * The display cut-out (notch) of the screen.
 */
public class NotchUtil {
    private NotchUtil() {
    }

    private static List<Rect> cutouts(Context context) {
        // Cut-out insets exist from Android 9 (API level P); other contexts and older versions
        // report no notch.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        // Root insets are null until the decor view is attached, so a call before the window is
        // laid out reports no notch.
        if (insets == null) {
            return null;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? null : cutout.getBoundingRects();
    }

    /**
     * True when the screen has a notch.
     */
    public static boolean getScreenType(Context context) {
        List<Rect> rects = cutouts(context);
        return rects != null && !rects.isEmpty();
    }

    /**
     * The height of the notch in pixels (0 without one).
     */
    public static int getScreenRect(Context context) {
        List<Rect> rects = cutouts(context);
        int height = 0;
        if (rects != null) {
            for (Rect rect : rects) {
                // The tallest rectangle counts, not the sum: cut-outs of 80 and 60 pixels give 80.
                height = Math.max(height, rect.height());
            }
        }
        return height;
    }
}
