/*
 * Shows toasts on the App.getInstance() application context, so callers need no Context of their
 * own; showS uses the short duration and showL the long one.
 */
package com.taltalia.eye.publico.util;

import android.widget.Toast;

import com.taltalia.eye.publico.App;

/**
 * Short and long toasts on the app context.
 */
public class ToastUtils {
    /**
     * Private constructor because the class only offers static methods.
     */
    private ToastUtils() {
    }

    public static void showS(CharSequence message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showS(int resId) {
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showL(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void showL(int resId) {
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_LONG).show();
    }
}
