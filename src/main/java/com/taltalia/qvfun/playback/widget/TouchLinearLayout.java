package com.taltalia.qvfun.playback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells a listener whenever it is touched (see TouchConstraintLayout); the
 * touch itself still goes to the children.
 */
public class TouchLinearLayout extends LinearLayout {
    private TouchConstraintLayout.OnViewTouch onViewTouch;

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** null stops telling. */
    public void setOnViewTouch(TouchConstraintLayout.OnViewTouch onViewTouch) {
        this.onViewTouch = onViewTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onViewTouch != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onViewTouch.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }
}
