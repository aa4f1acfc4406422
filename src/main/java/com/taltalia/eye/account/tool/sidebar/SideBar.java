/*
 * Shared state is the chosen row: dispatchTouchEvent sets it and calls invalidate, and onDraw
 * reads it to colour that letter. onDraw splits the view's height into as many equal rows as there
 * are letters and draws each letter centred in its row. A touch is mapped to a row from its y
 * position, and the listener hears of a row only when the row changes. Lifting the finger or
 * cancelling clears the highlight and reports nothing.
 */
package com.taltalia.eye.account.tool.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z (and #) index beside a list: touching or sliding over a letter reports it, so the list
 * can jump to the first entry of that letter.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (height == 0) {
            return;
        }
        // Each letter gets an equal slice of the height: 540 px over 27 letters gives 20 px per
        // row.
        float singleHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.GRAY);
            // The baseline sits at the bottom of row i, raised by the paint's descent so that
            // descenders stay inside the row. With 20 px rows, "A" is drawn at 20 minus the
            // descent.
            canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * (i + 1) - paint.descent(), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // y is scaled to a row by truncation: y 270 of 540 gives 0.5 * 27 = 13.5, so row 13, "N".
        // A height of 0 gives -1, which the range check below drops.
        int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        // Up and cancel only clear the highlight, so the list keeps the position of the last
        // letter reported.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // A slide within one row fires the listener once, and rows outside 0..26 are ignored.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        // Every event is consumed, so the rest of the gesture keeps coming to this view.
        return true;
    }
}
