package com.taltalia.core.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line-crossing rule drawn over a camera's picture: a line from A (start) to B (end) whose ends
 * can be dragged, with the crossing direction it watches (mode 1 A to B, 2 B to A, 3 both). The
 * screen converts pixel positions to the device's 0..8192 range with getParentLayout().
 */
public class ArrowLineView extends View {

    /** Told when the view got its size, so the line can be placed from the device's values. */
    public interface OnSizeChangedListener {
        void refreshView();
    }

    private static final float TOUCH_RADIUS = 60f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF start = new PointF();
    private final PointF end = new PointF();
    private boolean exit;
    private boolean canScroll = true;
    private int mode = 3;
    private int dragging = -1;
    private OnSizeChangedListener onSizeChangedListener;

    public ArrowLineView(Context context) {
        this(context, null);
    }

    public ArrowLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.rgb(255, 80, 80));
        linePaint.setStrokeWidth(5f);
        endPaint.setColor(Color.WHITE);
        endPaint.setTextSize(32f);
    }

    /** The size of the drawing surface (x = width, y = height). */
    public PointF getParentLayout() {
        return new PointF(getWidth(), getHeight());
    }

    /** Whether a line exists (is drawn). */
    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
        invalidate();
    }

    public void setStartPoint(float x, float y) {
        start.set(x, y);
        invalidate();
    }

    public void setEndPoint(float x, float y) {
        end.set(x, y);
        invalidate();
    }

    /** The line's start (A) and end (B), in view pixels. */
    public List<PointF> getPointList() {
        List<PointF> list = new ArrayList<>();
        list.add(new PointF(start.x, start.y));
        list.add(new PointF(end.x, end.y));
        return list;
    }

    /** The direction watched: 1 A to B, 2 B to A, 3 both ways. */
    public int getType() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** Whether the ends can be dragged. */
    public void setIsCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null && w > 0 && h > 0) onSizeChangedListener.refreshView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!exit) return;
        canvas.drawLine(start.x, start.y, end.x, end.y, linePaint);
        canvas.drawCircle(start.x, start.y, 12f, endPaint);
        canvas.drawCircle(end.x, end.y, 12f, endPaint);
        canvas.drawText("A", start.x + 16, start.y, endPaint);
        canvas.drawText("B", end.x + 16, end.y, endPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!exit || !canScroll) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.hypot(start.x - event.getX(), start.y - event.getY()) < TOUCH_RADIUS ? 0
                        : Math.hypot(end.x - event.getX(), end.y - event.getY()) < TOUCH_RADIUS ? 1 : -1;
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    float x = Math.max(0, Math.min(getWidth(), event.getX()));
                    float y = Math.max(0, Math.min(getHeight(), event.getY()));
                    (dragging == 0 ? start : end).set(x, y);
                    invalidate();
                }
                return true;
            default:
                dragging = -1;
                return true;
        }
    }
}
