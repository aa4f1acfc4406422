/*
 * Looks up the status and navigation bar heights from the platform's own dimension resources
 * through the app-wide context, and shows or hides those bars on an activity's window. Both height
 * getters share one lookup that yields 0 when the platform has no such dimension. The
 * navigation-bar check relies on that height. Status-bar hiding uses the window's fullscreen flag,
 * while navigation-bar hiding uses the decor view's system UI flags.
 */
package com.taltalia.eye.publico.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.taltalia.eye.publico.App;

/**
 * The status bar and the navigation bar: their heights and showing or hiding them.
 */
public class BarUtils {
    private BarUtils() {
    }

    private static int dimen(String name) {
        Resources resources = App.getInstance().getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when no such dimension exists, so the height falls back to 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return dimen("navigation_bar_height");
    }

    /**
     * True when the phone has an on-screen navigation bar (no hardware menu key).
     */
    public static boolean isSupportNavBar() {
        // A permanent menu key or a zero navigation_bar_height each make this false.
        return !ViewConfiguration.get(App.getInstance()).hasPermanentMenuKey() && getNavBarHeight() > 0;
    }

    public static void setStatusBarVisibility(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setNavBarVisibility(Activity activity, boolean visible) {
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int visibility = decorView.getSystemUiVisibility();
        // Only these two flags are set or cleared, and every other system UI bit already on the
        // decor view is kept.
        decorView.setSystemUiVisibility(visible ? visibility & ~flags : visibility | flags);
    }
}
