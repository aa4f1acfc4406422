package com.taltalia.qvlib.util;

import android.util.Log;

/**
 * App-wide logging through android.util.Log. Calls without a tag use {@link #TAG}.
 */
public class LogUtil {
    public static final String TAG = "QvLog";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs the throwable with its stack trace at error level. A null throwable is ignored.
     */
    public static void printStackTrace(Throwable e) {
        if (e == null) {
            return;
        }
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
