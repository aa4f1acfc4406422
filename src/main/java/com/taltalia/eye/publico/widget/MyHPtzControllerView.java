package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The PTZ pad shown over the picture in landscape: a {@link CircleWheelView} for the directions.
 * The listener hears when the pad is touched (so the caller keeps its bars up) and tapped, and the
 * extra VSU button.
 */
public class MyHPtzControllerView extends FrameLayout {

    public interface OnItemClickListener {
        /** The VSU function button: function, and two values of its own (0 here). */
        void onCallFunction(int type, int p1, int p2);

        /** @param isViewTouched true while a finger is on the pad */
        void onViewTouch(boolean isViewTouched);

        /** A tap on the panel outside the pad. */
        void onViewClick();
    }

    /** onCallFunction's type for the VSU button. */
    public static final int FUNCTION_VSU = 3;

    private final CircleWheelView mWheel;
    private final TextView mVsuButton;
    private OnItemClickListener mListener;

    public MyHPtzControllerView(Context context) {
        this(context, null);
    }

    public MyHPtzControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        mWheel = new CircleWheelView(context);
        addView(mWheel, new LayoutParams(size, size, Gravity.CENTER));
        mVsuButton = new TextView(context);
        mVsuButton.setText(com.taltalia.eye.R.string.key_vsu_function);
        mVsuButton.setTextColor(0xFFFFFFFF);
        mVsuButton.setVisibility(GONE);
        mVsuButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCallFunction(FUNCTION_VSU, 0, 0);
            }
        });
        addView(mVsuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onViewClick();
            }
        });
    }

    public void setCircleClickListener(CircleWheelView.CircleClickListener listener) {
        mWheel.setCircleClickListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setShowVsuFunction(Boolean show) {
        mVsuButton.setVisibility(show != null && show ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mListener.onViewTouch(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mListener.onViewTouch(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
