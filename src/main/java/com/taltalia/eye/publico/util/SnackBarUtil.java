package com.taltalia.eye.publico.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short messages shown as a Snackbar anchored on a view.
 */
public class SnackBarUtil {

    /**
     * Shows msg for a short time.
     */
    public static void Show(View view, String msg) {
        if (view == null || msg == null) {
            return;
        }
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * A Snackbar not yet shown, for callers that add an action first.
     */
    public static Snackbar getNewInstance(View view, String msg, int duration) {
        return Snackbar.make(view, msg, duration);
    }
}
