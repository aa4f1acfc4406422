package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The "start" button at the end of the intro pages; it fades in the first time it is shown.
 */
public class ButtonStart extends AppCompatButton {

    private boolean mShown;

    public ButtonStart(Context context) {
        this(context, null);
    }

    public ButtonStart(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ButtonStart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mShown) {
            mShown = true;
            setAlpha(0f);
            animate().alpha(1f).setDuration(400).start();
        }
    }
}
