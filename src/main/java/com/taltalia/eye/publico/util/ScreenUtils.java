/*
 * Reports screen sizes, orientation and layout direction, and tests whether a screen point lies
 * over a view. The methods are static and keep no state of their own: window-area sizes come from
 * the Context's DisplayMetrics and change as the device turns, while the Point sizes ask the
 * WindowManager for the whole display.
 */
package com.taltalia.eye.publico.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

/**
 * Screen sizes and orientation.
 */
public class ScreenUtils {
    /**
     * Whether the virtual navigation bar is shown (set by the play screens).
     */
    public static int VIRTUAL_NAVIGATION_BAR_STATE = 0;

    private ScreenUtils() {
    }

    public static int dp2PxInt(Context context, float dp) {
        // Adding 0.5 before the cast truncates rounds to the nearest pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The width of the app's window area in pixels, as it is turned now.
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenW(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenH(Context context) {
        return getScreenHeight(context);
    }

    public static int getScreenLongSideLength(Context context) {
        // Long and short side stay the same when the device turns, while width and height swap
        // places.
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getScreenShortSideLength(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    private static Point realSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // getRealSize fills the point with the whole display, system bars included.
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            // Without a WindowManager the window-area size stands in for the real one.
            point.set(getScreenWidth(context), getScreenHeight(context));
        }
        return point;
    }

    /**
     * The full width of the display, bars included.
     */
    public static int getScreenPointWidth(Context context) {
        return realSize(context).x;
    }

    public static int getScreenPointHeight(Context context) {
        return realSize(context).y;
    }

    public static boolean isPortrait(Context context) {
        // Anything other than landscape, an undefined orientation included, counts as portrait, so
        // isPortrait and isLandscape never both return true.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * True when the app language is written right to left.
     */
    public static boolean isRTL() {
        // Uses the process's default Locale, not the configuration of any Context.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * True when the screen point (x, y) falls inside the view.
     */
    public static boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Edges count as inside, and the measured size is used: a view at screen x 100 measured 50
        // wide accepts x from 100 to 150.
        return x >= location[0] && x <= location[0] + view.getMeasuredWidth()
                && y >= location[1] && y <= location[1] + view.getMeasuredHeight();
    }
}
