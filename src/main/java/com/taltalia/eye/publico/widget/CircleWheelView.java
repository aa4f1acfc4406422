package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.taltalia.eye.databinding.PreviewCircleWheelViewBinding;

/**
 * The round direction pad of the PTZ control (layout preview_circle_wheel_view). Pressing one of
 * its four quarters starts the camera turning that way; lifting the finger stops it.
 */
public class CircleWheelView extends RelativeLayout {

    public interface CircleClickListener {
        void onLeftClick();

        void onRightClick();

        void onUpClick();

        void onDownClick();

        /**
         * The finger left the pad: stop turning.
         */
        void onActionUp();
    }

    private final PreviewCircleWheelViewBinding mBinding;
    private final Paint mMiddlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CircleClickListener mListener;
    private boolean mHaveMiddleBtn;
    private boolean mPressed;

    public CircleWheelView(Context context) {
        this(context, null);
    }

    public CircleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = PreviewCircleWheelViewBinding.inflate(LayoutInflater.from(context), this, true);
        mMiddlePaint.setColor(0x33000000);
        setWillNotDraw(false);
    }

    public void setCircleClickListener(CircleClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Whether the pad shows a button in its middle (which does not turn the camera).
     */
    public void setHaveMiddleBtn(boolean haveMiddleBtn) {
        this.mHaveMiddleBtn = haveMiddleBtn;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHaveMiddleBtn) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 8f, mMiddlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                float radius = Math.min(getWidth(), getHeight()) / 2f;
                // The middle eighth of the pad is not a direction.
                if (Math.hypot(dx, dy) < radius / 4f) {
                    return true;
                }
                mPressed = true;
                mBinding.ivWheel.setPressed(true);
                if (mListener != null) {
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (dx < 0) {
                            mListener.onLeftClick();
                        } else {
                            mListener.onRightClick();
                        }
                    } else if (dy < 0) {
                        mListener.onUpClick();
                    } else {
                        mListener.onDownClick();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBinding.ivWheel.setPressed(false);
                if (mPressed && mListener != null) {
                    mListener.onActionUp();
                }
                mPressed = false;
                return true;
            default:
                return true;
        }
    }
}
