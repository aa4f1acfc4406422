/*
 * Watches each layout pass of an activity's decor view and compares the visible frame height with
 * the last settled height; a drop beyond the threshold is reported as the keyboard opening, a rise
 * as it closing.
 */
package com.taltalia.eye.publico.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens and closes, from the height change of the window's visible
 * area.
 */
public class SoftKeyBoardListener {
    /**
     * Keyboards shorter than this (pixels) are taken as a window resize, not a keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            // The first pass only records the starting height, so no event fires until the height
            // changes afterwards.
            if (visibleHeight == 0) {
                visibleHeight = height;
                return;
            }
            // The baseline moves only when an event fires: going from 2000 to 1200 reports
            // keyBoardShow(800) and stores 1200, while smaller changes are measured against the
            // old height, so small steps add up.
            if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) {
                    listener.keyBoardShow(visibleHeight - height);
                }
                visibleHeight = height;
            } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (listener != null) {
                    listener.keyBoardHide(height - visibleHeight);
                }
                visibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
