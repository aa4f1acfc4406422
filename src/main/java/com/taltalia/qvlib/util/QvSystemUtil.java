package com.taltalia.qvlib.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.taltalia.qvlib.base.QvBaseApp;

import java.io.File;

/**
 * System checks.
 */
public class QvSystemUtil {

    /**
     * True on Android 10 (Q) and later.
     */
    public static boolean IsAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * True while the keyguard (lock screen) is shown.
     */
    public static boolean IsScreenLock() {
        QvBaseApp app = QvBaseApp.getInstance();
        if (app == null) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /**
     * True for colours whose luminance is above one half, i.e. dark text reads well on them.
     */
    public static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    /**
     * The app's cache directory (external when mounted, else internal), ending with a separator.
     */
    public static String getInternalCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
