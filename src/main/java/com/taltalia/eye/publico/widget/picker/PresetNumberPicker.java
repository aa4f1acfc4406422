/*
 * A platform number wheel whose value and scroll callbacks hand back the PresetNumberPicker
 * itself. The constructor installs one scroll listener on the superclass that forwards every state
 * to mScrollListener, and also calls onScrollCompleted when the state becomes idle.
 * setOnValueChangedListener wraps the caller's listener in the same way, so callers never deal
 * with the platform picker type.
 */
package com.taltalia.eye.publico.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One digit wheel of the preset number picker ({@link PresetPicker}).
 */
public class PresetNumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(PresetNumberPicker picker, int oldVal, int newVal);
    }

    /**
     * Told how the wheel is being scrolled and when it came to rest.
     */
    public interface OnScrollListener {
        void onScrollStateChange(PresetNumberPicker view, int scrollState);

        void onScrollCompleted();
    }

    /**
     * Can be null or replaced at any time; the forwarding lambda reads it on each scroll event.
     */
    private OnScrollListener mScrollListener;

    public PresetNumberPicker(Context context) {
        this(context, null);
    }

    public PresetNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking focus for the inner text field means no keyboard opens; the value changes only
        // by scrolling.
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

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        // Null clears the superclass listener; otherwise each platform callback is passed on with
        // this picker in place of the platform one.
        super.setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }

    /**
     * This overload takes the nested interface, so it only swaps the forwarding target and leaves
     * the superclass listener from the constructor in place.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.mScrollListener = listener;
    }
}
