package com.taltalia.publico.utils;

import android.util.Log;

/**
 * Logging of the SDK layer through android.util.Log, switchable with {@link #LogSwitch(boolean)}
 * (on by default).
 */
public class LogUtil {
    public static final String TAG = "QvSdk";
    private static volatile boolean enable = true;

    public static void LogSwitch(boolean on) {
        enable = on;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (enable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enable) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable throwable) {
        if (enable) {
            Log.e(TAG, String.valueOf(msg), throwable);
        }
    }

    /**
     * A log line from the native layer, under its own tag.
     */
    public static void jniLog(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * Logs the step together with the method that called trace.
     */
    public static void trace(String msg) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String caller = stack.length > 3 ? stack[3].getClassName() + "." + stack[3].getMethodName() : "?";
        d(TAG, caller + ": " + msg);
    }

    public static void printStackTrace(Throwable e) {
        if (enable && e != null) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
