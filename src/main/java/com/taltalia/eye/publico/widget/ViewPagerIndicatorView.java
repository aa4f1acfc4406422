/*
 * Draws a fixed row of dots centred in the view, filling the one whose index matches the current
 * page; radius and gap come from the screen density at construction.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of dots under the intro pages; the dot of the current page is filled.
 */
public class ViewPagerIndicatorView extends View {

    /**
     * The dot count is fixed; an index outside 0 to 4 leaves every dot hollow.
     */
    private static final int PAGE_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private int mCurrent;

    public ViewPagerIndicatorView(Context context) {
        this(context, null);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mGap = 12 * density;
    }

    /**
     * Marks page j (0-based) as the current one; call invalidate() to redraw.
     */
    public void setJ(int j) {
        mCurrent = j;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2 the radius is 8 and the gap 24, so the wanted width is 5 × 16 + 4 × 24 =
        // 176 px plus padding and the height 16 px plus padding; resolveSize then fits these to
        // the parent's spec.
        int w = (int) (PAGE_COUNT * 2 * mRadius + (PAGE_COUNT - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = PAGE_COUNT * 2 * mRadius + (PAGE_COUNT - 1) * mGap;
        // The row is centred in the view's width; x begins at the first dot's centre, one radius
        // in from the row's left edge, and each step moves one diameter plus one gap.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < PAGE_COUNT; i++) {
            mPaint.setStyle(i == mCurrent ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setStrokeWidth(mRadius / 3);
            mPaint.setColor(i == mCurrent ? Color.WHITE : Color.LTGRAY);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
