/*
 * Darkens a clickable image while a finger is down on it by laying a translucent black colour
 * filter over it, and removes the filter when the touch lifts or is cancelled; click handling
 * itself is left to the base class.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A clickable picture (a thumbnail) that darkens while it is pressed.
 */
public class MyImageView extends AppCompatImageView {

    /**
     * Black at alpha 0x55 (85 of 255, about a third), so the picture stays visible under the tint.
     */
    private static final int PRESSED_TINT = Color.argb(0x55, 0, 0, 0);

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClickable()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    setColorFilter(PRESSED_TINT, PorterDuff.Mode.SRC_ATOP);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    clearColorFilter();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
