package com.taltalia.eye.publico.widget.timescaleshaft;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The time line of a device's recordings under the player: the recordings as bars, the playing
 * time under a cursor. Dragging picks another time; the listener hears of the touch, the moves and
 * the time the finger let go at.
 */
public class TimerShaftBar extends BaseScaleBar {

    public interface TimerShaftBarListener {
        void onTimerShaftBarDown();

        void onTimerShaftBarPosChanged(Calendar calendar);

        void onTimerShaftBarPosChangedEnd(Calendar calendar);
    }

    private final List<TimerShaftRegionItem> mItems = new ArrayList<>();
    private TimerShaftBarListener mListener;
    private int mBackColor;

    public TimerShaftBar(Context context) {
        this(context, null);
    }

    public TimerShaftBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleRatio(1 / 10f);
        setOnCursorListener(new OnCursorListener() {
            @Override
            public void onProgressChanged(long millis, boolean isDrag) {
                if (mListener != null) {
                    mListener.onTimerShaftBarPosChanged(calendarOf(millis));
                }
            }

            @Override
            public void onStartTrackingTouch(long millis) {
                if (mListener != null) {
                    mListener.onTimerShaftBarDown();
                }
            }

            @Override
            public void onStopTrackingTouch(long millis) {
                if (mListener != null) {
                    mListener.onTimerShaftBarPosChangedEnd(calendarOf(millis));
                }
            }
        });
    }

    private static Calendar calendarOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    public void setTimerShaftLayoutListener(TimerShaftBarListener listener) {
        this.mListener = listener;
    }

    /** Colour behind the time line (e.g. transparent over the full-screen picture). */
    public void setTimerShaftBackColor(int color) {
        mBackColor = color;
        invalidate();
    }

    public void setTimeShaftItems(List<TimerShaftRegionItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        invalidate();
    }

    /** The time playing now; ignored while the finger holds the bar. */
    public void setRefreshPlayCalendar(Calendar calendar) {
        if (calendar != null) {
            setCursorValue(calendar.getTimeInMillis());
        }
    }

    /** Puts the cursor on a time even while the bar is held. */
    public void forceSetPlayCalendar(Calendar calendar) {
        if (calendar != null) {
            mCursorValue = calendar.getTimeInMillis();
            invalidate();
        }
    }

    @Override
    protected void drawContent(Canvas canvas, long leftTime, long rightTime) {
        canvas.drawColor(mBackColor);
        float top = 16 * mDensity;
        float bottom = getHeight() - 30 * mDensity;
        for (TimerShaftRegionItem item : mItems) {
            long start = item.getStartTime().toCalendar().getTimeInMillis();
            long end = item.getEndTime().toCalendar().getTimeInMillis();
            if (end < leftTime || start > rightTime) {
                continue;
            }
            canvas.drawRect(xOf(start), top, Math.max(xOf(end), xOf(start) + 1), bottom, mRegionPaint);
        }
    }
}
