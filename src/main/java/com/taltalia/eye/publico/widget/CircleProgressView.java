package com.taltalia.eye.publico.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills clockwise with the progress (e.g. the ten seconds of a voice message). The
 * progress can be animated to a value over a given time; the listeners hear the progress as a
 * tenth-of-the-ring count (0..10) and when the ring is full.
 */
public class CircleProgressView extends View {

    public interface OnProgressListener {
        /** @param tenths the filled part of the ring in tenths (0..10) */
        void onProgress(int tenths);
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMax = 100f;
    private int mProgress;
    private int mLastTenths = -1;
    private ValueAnimator mAnimator;
    private OnProgressListener mProgressListener;
    private OnCompleteListener mCompleteListener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(4 * density);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(4 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFF1E88E5);
    }

    public void setMax(float max) {
        mMax = Math.max(1f, max);
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /** Jumps to progress (stops an animation running). */
    public void setProgress(int progress) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        apply(progress);
    }

    /** Animates from the current progress to progress in durationMs (0 jumps). */
    public void setProgress(int progress, long durationMs) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (durationMs <= 0) {
            apply(progress);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mProgress, progress);
        mAnimator.setDuration(durationMs);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> apply((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    public void setProgressListener(OnProgressListener listener) {
        mProgressListener = listener;
    }

    public void setCompleteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
    }

    private void apply(int progress) {
        int old = mProgress;
        mProgress = Math.max(0, Math.min(progress, (int) mMax));
        int tenths = (int) (mProgress * 10 / mMax);
        if (tenths != mLastTenths && mProgressListener != null) {
            mLastTenths = tenths;
            mProgressListener.onProgress(tenths);
        }
        if (mProgress >= (int) mMax && old < (int) mMax && mCompleteListener != null) {
            mCompleteListener.onComplete();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mTrackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        mRect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawArc(mRect, 0, 360, false, mTrackPaint);
        canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mProgressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
