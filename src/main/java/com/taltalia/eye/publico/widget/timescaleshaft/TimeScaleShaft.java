package com.taltalia.eye.publico.widget.timescaleshaft;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;

import java.util.Calendar;
import java.util.List;

/**
 * The time shaft of the older playback screen: one window's recordings on a time line under a
 * cursor. Dragging reports the time to the {@link OnValueChangeListener}; the value at the end of
 * a drag is the time to play from.
 */
public class TimeScaleShaft extends BaseScaleBar {

    public interface OnValueChangeListener {
        /** While dragging: the cursor's time of day in hours (e.g. 13.5 for 13:30). */
        void onValueChange(float value);

        /** The drag ended on this time. */
        void onValueChangeEnd(Calendar calendar);
    }

    /** In picture mode the items are single pictures, drawn as marks. */
    public boolean isPicMode;

    private List<TimeShaftRegionItem> mData;
    private OnValueChangeListener mListener;

    public TimeScaleShaft(Context context) {
        this(context, null);
    }

    public TimeScaleShaft(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleRatio(1 / 10f);
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.mListener = listener;
    }

    public void setCalendar(Calendar calendar) {
        if (calendar != null) {
            setCursorValue(calendar.getTimeInMillis());
        }
    }

    /** The recordings to show (null clears them). */
    public void setTimeShaftData(List<TimeShaftRegionItem> data) {
        mData = data;
        invalidate();
    }

    public List<TimeShaftRegionItem> getTimeShaftData() {
        return mData;
    }

    public void setTimeShaftDataAndCurrentTime(List<TimeShaftRegionItem> data, Calendar calendar) {
        setTimeShaftData(data);
        setCalendar(calendar);
    }

    /** Lays the scale out again around the cursor (after the view changed size). */
    public void initOffset() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDragging(long millis) {
        if (mListener != null) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);
            mListener.onValueChange(c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) / 60f + c.get(Calendar.SECOND) / 3600f);
        }
    }

    @Override
    protected void onDragEnd(long millis) {
        if (mListener != null) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);
            mListener.onValueChangeEnd(c);
        }
    }

    @Override
    protected void drawContent(Canvas canvas, long leftTime, long rightTime) {
        if (mData == null) {
            return;
        }
        float top = 16 * mDensity;
        float bottom = getHeight() - 30 * mDensity;
        for (TimeShaftRegionItem item : mData) {
            if (item.getEndTime() < leftTime || item.getStartTime() > rightTime) {
                continue;
            }
            float x0 = xOf(item.getStartTime());
            float x1 = Math.max(xOf(item.getEndTime()), x0 + (isPicMode ? 2 * mDensity : 1));
            canvas.drawRect(x0, top, x1, bottom, mRegionPaint);
        }
    }
}
