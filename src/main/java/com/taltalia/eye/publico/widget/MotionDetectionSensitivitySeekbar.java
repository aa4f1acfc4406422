package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A sensitivity bar with a few fixed steps (e.g. 1 to 6), each with an optional label under it.
 * <p>
 * The user drags the knob to a step; on release the new step (0-based) goes to
 * {@link ResponseOnTouch#onTouchResponse}, together with a listener. The bar keeps showing the
 * old step until that listener's callback() says the new one was applied (e.g. the camera
 * accepted it), so a refused change never shows.
 */
public class MotionDetectionSensitivitySeekbar extends View {

    public interface ResponseOnTouch {
        /**
         * @param progress the step picked, 0-based
         * @param listener to be called once the step has been applied
         */
        void onTouchResponse(int progress, SensitivitySeekBarListener listener);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    private List<String> mLabels = new ArrayList<>();
    private int mProgress;
    private float mDragX = -1;
    private ResponseOnTouch mResponseOnTouch;

    public MotionDetectionSensitivitySeekbar(Context context) {
        this(context, null);
    }

    public MotionDetectionSensitivitySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTrackPaint.setColor(Color.LTGRAY);
        mTrackPaint.setStrokeWidth(3 * mDensity);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mActivePaint.setColor(0xFF1E88E5);
        mActivePaint.setStrokeWidth(3 * mDensity);
        mActivePaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(0xFF1E88E5);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    /**
     * The steps, one label each (an empty label shows nothing under its step).
     */
    public void initData(List<String> labels) {
        mLabels = labels == null ? new ArrayList<>() : new ArrayList<>(labels);
        mProgress = Math.max(0, Math.min(mProgress, getMax()));
        requestLayout();
        invalidate();
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        this.mResponseOnTouch = responseOnTouch;
    }

    /**
     * Shows step progress (0-based) as the applied one.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, getMax()));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Whether the steps were given (initData).
     */
    public boolean isInit() {
        return !mLabels.isEmpty();
    }

    private int getMax() {
        return Math.max(0, mLabels.size() - 1);
    }

    private float left() {
        return getPaddingLeft() + 12 * mDensity;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 12 * mDensity;
    }

    private float xOf(int step) {
        int max = getMax();
        return max == 0 ? left() : left() + (right() - left()) * step / max;
    }

    private int stepAt(float x) {
        int max = getMax();
        if (max == 0 || right() <= left()) {
            return 0;
        }
        float ratio = (x - left()) / (right() - left());
        return Math.max(0, Math.min(max, Math.round(ratio * max)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (48 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + 16 * mDensity;
        float thumbX = mDragX >= 0 ? Math.max(left(), Math.min(right(), mDragX)) : xOf(mProgress);
        canvas.drawLine(left(), y, right(), y, mTrackPaint);
        canvas.drawLine(left(), y, thumbX, y, mActivePaint);
        for (int i = 0; i <= getMax(); i++) {
            canvas.drawCircle(xOf(i), y, 3 * mDensity, i <= mProgress ? mActivePaint : mTrackPaint);
            if (i < mLabels.size() && !TextUtils.isEmpty(mLabels.get(i))) {
                canvas.drawText(mLabels.get(i), xOf(i), y + 24 * mDensity, mTextPaint);
            }
        }
        mThumbPaint.setAlpha(isEnabled() ? 255 : 110);
        canvas.drawCircle(thumbX, y, 9 * mDensity, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mDragX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP: {
                int step = stepAt(event.getX());
                mDragX = -1;
                invalidate();
                if (step != mProgress && mResponseOnTouch != null) {
                    mResponseOnTouch.onTouchResponse(step, () -> post(() -> setProgress(step)));
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                mDragX = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
