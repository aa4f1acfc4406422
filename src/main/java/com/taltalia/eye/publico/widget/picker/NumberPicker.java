package com.taltalia.eye.publico.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A scrolling number wheel (one column of {@link DatePicker} and {@link TimePicker}); its value
 * wraps around at the ends. Scroll progress goes to an {@link OnScrollListener}.
 */
public class NumberPicker extends android.widget.NumberPicker {

    /**
     * Told how the wheel is being scrolled and when it came to rest.
     */
    public interface OnScrollListener {
        /**
         * @param scrollState SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL or SCROLL_STATE_FLING
         */
        void onScrollStateChange(NumberPicker view, int scrollState);

        /**
         * The wheel stopped on its new value.
         */
        void onScrollCompleted();
    }

    /**
     * The text field in the middle of the picker (the value may also be typed).
     */
    public static class CustomEditText extends AppCompatEditText {
        public CustomEditText(Context context) {
            super(context);
        }

        public CustomEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private OnScrollListener mScrollListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        super.setOnScrollListener((view, scrollState) -> {
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChange(this, scrollState);
                if (scrollState == android.widget.NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    mScrollListener.onScrollCompleted();
                }
            }
        });
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.mScrollListener = listener;
    }
}
