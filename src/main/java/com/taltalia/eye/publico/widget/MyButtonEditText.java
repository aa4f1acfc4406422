/*
 * Turns taps on a text field's right-hand compound drawable into a callback and leaves every other
 * touch to the normal text field handling.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field whose end drawable (set in the layout, e.g. a scan icon) works as a button.
 */
public class MyButtonEditText extends AppCompatEditText {

    public interface OnClickButtonEndListener {
        /**
         * @param isClickBtnEnd always true: the end button was tapped
         */
        void onClick(boolean isClickBtnEnd);
    }

    private OnClickButtonEndListener mListener;

    public MyButtonEditText(Context context) {
        this(context, null);
    }

    public MyButtonEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyButtonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickButtonEnd(OnClickButtonEndListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable. With none set, or with no
        // listener, touches go to the field as usual.
        Drawable end = getCompoundDrawables()[2];
        if (end != null && mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            // A tap counts only between the start of the right compound padding and the inner
            // right padding, which is the drawable's area. With a width of 300,
            // getTotalPaddingRight 58 and getPaddingRight 10, x must lie between 242 and 290.
            boolean onButton = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onButton) {
                mListener.onClick(true);
                // Only the lift is consumed. The press already went through to the field, so the
                // field may have taken focus.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
