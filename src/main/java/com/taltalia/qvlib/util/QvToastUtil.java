/*
 * Resolves resource texts through the application instance and shows toasts on the main thread,
 * posting through a main-looper Handler when called from another thread. Nothing is shown when the
 * application instance is unavailable.
 */
package com.taltalia.qvlib.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.taltalia.qvlib.base.QvBaseApp;

/**
 * Short and long toasts on the application context; calls from other threads are posted to the
 * main thread. An empty text shows nothing.
 */
public class QvToastUtil {
    /**
     * Bound to the main looper when the class loads, so posts always run on the main thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showS(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showS(int resId) {
        show(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showL(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showL(int resId) {
        show(text(resId), Toast.LENGTH_LONG);
    }

    private static String text(int resId) {
        QvBaseApp app = QvBaseApp.getInstance();
        // null when there is no application instance; show then does nothing.
        return app == null ? null : app.getString(resId);
    }

    private static void show(final String msg, final int duration) {
        final QvBaseApp app = QvBaseApp.getInstance();
        if (app == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Comparing loopers tells whether the caller is already on the main thread, where the
        // toast can be shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            HANDLER.post(() -> Toast.makeText(app, msg, duration).show());
        }
    }
}
