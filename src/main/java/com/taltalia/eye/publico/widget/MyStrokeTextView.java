package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a dark outline, readable over any video picture (the OSD channel name and time).
 */
public class MyStrokeTextView extends AppCompatTextView {

    private int mStrokeColor = Color.BLACK;
    private float mStrokeWidth;

    public MyStrokeTextView(Context context) {
        this(context, null);
    }

    public MyStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Back to the default look: white text, a black outline of about one pixel per density unit.
     */
    public void init() {
        mStrokeColor = Color.BLACK;
        mStrokeWidth = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        android.text.Layout layout = getLayout();
        if (mStrokeWidth > 0 && layout != null) {
            // The outline is the text layout drawn once with a thick stroke in the outline colour;
            // TextView then draws the filled text over it.
            Paint paint = getPaint();
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth * 2);
            paint.setColor(mStrokeColor);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
