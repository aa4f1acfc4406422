package com.taltalia.qvlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taltalia.qvlib.base.QvBaseApp;

/**
 * Screen size, orientation and unit helpers.
 */
public class ScreenUtil {
    /**
     * Navigation bar state shared by the full-screen players: 1 when the device shows no
     * navigation bar, otherwise the last system UI visibility seen.
     */
    public static int VIRTUAL_NAVIGATION_BAR_STATE = 0;

    public static int getScreenWidth(Context context) {
        return getRealSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getRealSize(context).y;
    }

    private static Point getRealSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(point);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px with the screen's density. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPortrait() {
        return orientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape() {
        return orientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static int orientation() {
        Resources res = QvBaseApp.getInstance() != null ? QvBaseApp.getInstance().getResources() : Resources.getSystem();
        return res.getConfiguration().orientation;
    }

    /**
     * True when the window's decor view holds a visible navigation bar background.
     */
    public static boolean checkNavigationBarShow(Activity activity, Window window) {
        if (activity == null || window == null) {
            return false;
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        for (int i = 0; i < decorView.getChildCount(); i++) {
            View child = decorView.getChildAt(i);
            if (child.getId() == android.R.id.navigationBarBackground) {
                return child.getVisibility() == View.VISIBLE && child.getHeight() > 0;
            }
        }
        return false;
    }
}
