// Stand-in for XRefreshView (com.huxq17.xrefreshview, com.andview.refreshview, not served here): its screen
// size helper.
package com.andview.refreshview.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class Utils {

    /** The screen's width and height in pixels. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
