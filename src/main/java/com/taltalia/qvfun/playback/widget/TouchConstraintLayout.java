package com.taltalia.qvfun.playback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that tells a listener whenever it is touched (the full-screen playback keeps
 * its tools up while the user works in them); the touch itself still goes to the children.
 */
public class TouchConstraintLayout extends ConstraintLayout {

    public interface OnViewTouch {
        void onTouch();
    }

    private OnViewTouch onViewTouch;

    public TouchConstraintLayout(Context context) {
        super(context);
    }

    public TouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** null stops telling. */
    public void setOnViewTouch(OnViewTouch onViewTouch) {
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
