package com.taltalia.eye.publico.widget.timeRuler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A horizontal time ruler: a fixed cursor line in the middle over a scale of times that the
 * finger drags sideways. The time under the cursor is the ruler's value; dragging reports it to
 * the {@link OnCursorListener}. The scale is set in pixels per second; labels are spaced so that
 * they stay readable. Subclasses draw what lies on the time line (e.g. the recordings) in
 * {@link #drawContent}.
 */
public abstract class BaseScaleBar extends View {

    public interface OnCursorListener {
        /** @param millis the time under the cursor; isDrag while the finger moves it */
        void onProgressChanged(long millis, boolean isDrag);

        /** The finger went down on the ruler at this time. */
        void onStartTrackingTouch(long millis);

        /** The finger left the ruler; the cursor stays on this time. */
        void onStopTrackingTouch(long millis);
    }

    private static final long[] LABEL_STEPS = {
            60_000L, 5 * 60_000L, 10 * 60_000L, 30 * 60_000L, 3600_000L, 2 * 3600_000L, 6 * 3600_000L, 12 * 3600_000L
    };

    protected final float mDensity;
    protected final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRegionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat mLabelFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    private final SimpleDateFormat mCursorFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private final ScaleGestureDetector mScaleDetector;

    protected long mCursorValue = System.currentTimeMillis();
    /** Scale: pixels per second at density 1. */
    protected float mScaleRatio = 0.5f;
    protected boolean mDragging;
    private float mLastX;
    private boolean mScaling;
    private OnCursorListener mCursorListener;

    public BaseScaleBar(Context context) {
        this(context, null);
    }

    public BaseScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTickPaint.setColor(Color.GRAY);
        mTickPaint.setStrokeWidth(mDensity);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCursorPaint.setColor(0xFF1E88E5);
        mCursorPaint.setStrokeWidth(2 * mDensity);
        mCursorPaint.setTextSize(11 * mDensity);
        mCursorPaint.setTextAlign(Paint.Align.CENTER);
        mRegionPaint.setColor(0x8842A5F5);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                onPinch(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setOnCursorListener(OnCursorListener listener) {
        this.mCursorListener = listener;
    }

    /**
     * Puts the cursor on a time (ignored while the finger drags the ruler).
     */
    public void setCursorValue(long millis) {
        if (!mDragging) {
            mCursorValue = millis;
            invalidate();
        }
    }

    /**
     * Pixels per second of the scale (at density 1).
     */
    public void setScaleRatio(float ratio) {
        if (ratio > 0) {
            mScaleRatio = ratio;
            invalidate();
        }
    }

    protected float pxPerMilli() {
        return mScaleRatio * mDensity / 1000f;
    }

    /** The time at x. */
    protected long timeAt(float x) {
        return mCursorValue + (long) ((x - getWidth() / 2f) / pxPerMilli());
    }

    /** The x of a time. */
    protected float xOf(long millis) {
        return getWidth() / 2f + (millis - mCursorValue) * pxPerMilli();
    }

    /** A pinch by factor; subclasses change their scale. */
    protected void onPinch(float factor) {
        setScaleRatio(Math.max(0.005f, Math.min(5f, mScaleRatio * factor)));
    }

    /** The finger left the ruler at this time. */
    protected void onDragEnd(long millis) {
    }

    /** The finger moved the ruler to this time. */
    protected void onDragging(long millis) {
    }

    /** Draws what lies on the time line between the left and right edge. */
    protected void drawContent(Canvas canvas, long leftTime, long rightTime) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (56 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long left = timeAt(0);
        long right = timeAt(getWidth());
        drawContent(canvas, left, right);
        // Labels at the smallest step that leaves at least 60dp between them; ticks at a fifth.
        long step = LABEL_STEPS[LABEL_STEPS.length - 1];
        for (long s : LABEL_STEPS) {
            if (s * pxPerMilli() >= 60 * mDensity) {
                step = s;
                break;
            }
        }
        long minor = step / 5;
        int offset = Calendar.getInstance().getTimeZone().getOffset(left);
        long first = ((left + offset) / minor) * minor - offset;
        float bottom = getHeight();
        for (long t = first; t <= right; t += minor) {
            float x = xOf(t);
            boolean major = ((t + offset) % step) == 0;
            canvas.drawLine(x, bottom, x, bottom - (major ? 14 : 7) * mDensity, mTickPaint);
            if (major) {
                canvas.drawText(mLabelFormat.format(new Date(t)), x, bottom - 18 * mDensity, mTextPaint);
            }
        }
        float cx = getWidth() / 2f;
        canvas.drawLine(cx, 14 * mDensity, cx, bottom, mCursorPaint);
        canvas.drawText(mCursorFormat.format(new Date(mCursorValue)), cx, 11 * mDensity, mCursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mDragging = true;
                mScaling = false;
                mLastX = event.getX();
                if (mCursorListener != null) {
                    mCursorListener.onStartTrackingTouch(mCursorValue);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mScaling && event.getPointerCount() == 1) {
                    float dx = event.getX() - mLastX;
                    mCursorValue -= (long) (dx / pxPerMilli());
                    onDragging(mCursorValue);
                    if (mCursorListener != null) {
                        mCursorListener.onProgressChanged(mCursorValue, true);
                    }
                    invalidate();
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mCursorListener != null) {
                    mCursorListener.onStopTrackingTouch(mCursorValue);
                }
                onDragEnd(mCursorValue);
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
