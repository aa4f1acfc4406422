/*
 * Puts a global-layout listener on the activity's decor view and, on each layout pass, compares
 * the visible window height with a stored baseline. The first pass only records the baseline. A
 * drop of more than 200 px reports the keyboard as shown with the drop as its height, and a rise
 * of more than 200 px while shown reports it hidden. The listener itself holds the state, so
 * callers keep no reference to it.
 */
package com.taltalia.qvlib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible frame and reports when the soft keyboard shows or hides.
 */
public class QvSoftKeyBoardListener {
    /** A visible-height drop larger than this (px) counts as a keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    public interface OnSoftKeyBoardChangeListener {
        void onChange(boolean isShow, int keyboardHeight);
    }

    /**
     * The baseline visible height; 0 means it has not been measured yet.
     */
    private int rootViewVisibleHeight;
    private boolean isShow;

    private QvSoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: baseline 1800 and visible 1000 give diff 800, so the keyboard is shown
                // with height 800 and the baseline becomes 1000; returning to 1800 gives diff -800
                // and reports hidden with 800.
                int diff = rootViewVisibleHeight - visibleHeight;
                if (!isShow && diff > MIN_KEYBOARD_HEIGHT) {
                    isShow = true;
                    listener.onChange(true, diff);
                } else if (isShow && -diff > MIN_KEYBOARD_HEIGHT) {
                    isShow = false;
                    listener.onChange(false, -diff);
                }
                // Changes of 200 px or less leave the baseline unchanged, so small layout shifts
                // are not taken as a keyboard.
                if (Math.abs(diff) > MIN_KEYBOARD_HEIGHT) {
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void SetListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // The instance stays reachable only through the layout listener it registered.
        new QvSoftKeyBoardListener(activity, listener);
    }
}
