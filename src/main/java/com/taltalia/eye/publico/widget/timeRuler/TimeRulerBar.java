package com.taltalia.eye.publico.widget.timeRuler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;

import java.util.Calendar;
import java.util.List;

/**
 * The time ruler of the playback screen: the recordings of each play window drawn on a time line
 * under a cursor. Dragging picks a time (see {@link BaseScaleBar.OnCursorListener}); pinching
 * steps between the scales "unit 1 minute" .. "unit 1 hour" (see {@link OnModeChangeListener}).
 * In four-window playback the four windows' recordings are drawn as four rows. In zone-select
 * mode the part of a recording from the cursor on (up to ten minutes) is marked as the zone to
 * download.
 */
public class TimeRulerBar extends BaseScaleBar {

    public static final String MODE_1_MINUTE = "unit 1 minute";
    public static final String MODE_5_MINUTE = "unit 5 minute";
    public static final String MODE_10_MINUTE = "unit 10 minute";
    public static final String MODE_30_MINUTE = "unit 30 minute";
    public static final String MODE_1_HOUR = "unit 1 hour";

    private static final String[] MODES = {MODE_1_MINUTE, MODE_5_MINUTE, MODE_10_MINUTE, MODE_30_MINUTE, MODE_1_HOUR};
    /** Default pixels per second of each mode. */
    private static final float[] RATIOS = {1 / 2f, 1 / 10f, 1 / 20f, 1 / 50f, 1 / 100f};
    private static final long ZONE_LENGTH_MS = 10 * 60_000L;

    /** In picture mode the items are single pictures, drawn as marks. */
    public boolean isPicMode;
    /** The play window whose recordings are shown (and changed by setTimeShaftData(list)). */
    public int currentPosition;

    private final SparseArray<List<TimeShaftRegionItem>> mData = new SparseArray<>();
    private final Paint mZonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCurrentMode = MODE_5_MINUTE;
    private String mLastMode = MODE_5_MINUTE;
    private boolean mFourPlay;
    private boolean mZoneSelectMode;
    private OnModeChangeListener mModeChangeListener;
    private float mPinch = 1f;

    public TimeRulerBar(Context context) {
        this(context, null);
    }

    public TimeRulerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZonePaint.setColor(0x66FFA000);
        setMode(MODE_5_MINUTE, false);
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        this.mModeChangeListener = listener;
    }

    // ------------------------------------------------------------------ scale

    public void setMode(String mode) {
        setMode(mode, true);
    }

    /**
     * Switches to a scale with its default zoom; with notify the listener hears of it.
     */
    public void setMode(String mode, boolean notify) {
        int i = indexOf(mode);
        if (i < 0) {
            return;
        }
        mCurrentMode = MODES[i];
        setScaleRatio(RATIOS[i]);
        if (notify && mModeChangeListener != null) {
            mModeChangeListener.onChangeMode(mCurrentMode);
        }
    }

    private static int indexOf(String mode) {
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i].equals(mode)) {
                return i;
            }
        }
        return -1;
    }

    public String getCurrentMode() {
        return mCurrentMode;
    }

    // The setXxxModel scales tell the listener, so what shows the scale (the scale button) follows.

    public void set1MinModel() {
        setMode(MODE_1_MINUTE, true);
    }

    public void set5MinModel() {
        setMode(MODE_5_MINUTE, true);
    }

    public void set10MinModel() {
        setMode(MODE_10_MINUTE, true);
    }

    public void set30MinModel() {
        setMode(MODE_30_MINUTE, true);
    }

    public void set1HourModel() {
        setMode(MODE_1_HOUR, true);
    }

    /** Remembers the current scale (e.g. before a picture view forces the finest one). */
    public void saveLaseMode() {
        mLastMode = mCurrentMode;
    }

    /** The scale remembered by {@link #saveLaseMode()}. */
    public String getLaseMode() {
        return mLastMode;
    }

    /** Drops a pinch in progress and redraws. */
    public void setResetStatus() {
        mPinch = 1f;
        invalidate();
    }

    @Override
    protected void onPinch(float factor) {
        mPinch *= factor;
        int i = indexOf(mCurrentMode);
        // A pinch of about 1.6x steps one scale finer (spread) or coarser (pinch).
        if (mPinch > 1.6f && i > 0) {
            mPinch = 1f;
            setMode(MODES[i - 1], true);
        } else if (mPinch < 1 / 1.6f && i < MODES.length - 1) {
            mPinch = 1f;
            setMode(MODES[i + 1], true);
        }
    }

    // ------------------------------------------------------------------ time

    /** Puts the cursor on a time. */
    public void setCalendar(Calendar calendar) {
        if (calendar != null) {
            setCursorValue(calendar.getTimeInMillis());
        }
    }

    /** The time now playing (moves the cursor unless the finger holds the ruler). */
    public void setCurrTimeMill(long millis) {
        setCursorValue(millis);
    }

    public Calendar getCurrentCalendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mCursorValue);
        return c;
    }

    public void setIsFourPlay(boolean fourPlay) {
        mFourPlay = fourPlay;
        invalidate();
    }

    // ------------------------------------------------------------------ data

    /** The recordings of the current window (null clears them). */
    public void setTimeShaftData(List<TimeShaftRegionItem> data) {
        setTimeShaftData(data, currentPosition);
    }

    /** The recordings of window index (null clears them). */
    public void setTimeShaftData(List<TimeShaftRegionItem> data, int index) {
        if (data == null) {
            mData.remove(index);
        } else {
            mData.put(index, data);
        }
        invalidate();
    }

    /** The recordings of the current window, or null. */
    public List<TimeShaftRegionItem> getTimeShaftData() {
        return mData.get(currentPosition);
    }

    /** The recordings of window index and the time to show. */
    public void setTimeShaftDataAndCurrentTime(List<TimeShaftRegionItem> data, Calendar calendar, int index) {
        setTimeShaftData(data, index);
        setCalendar(calendar);
    }

    // ------------------------------------------------------------------ download zone

    public void setZoneSelectMode(boolean zoneSelectMode) {
        mZoneSelectMode = zoneSelectMode;
        invalidate();
    }

    /**
     * The zone to download: from the cursor to ten minutes later or to the end of the recording
     * it lies in; null when the cursor is on no recording.
     */
    public TimeShaftRegionItem getSelectZone() {
        List<TimeShaftRegionItem> items = mData.get(currentPosition);
        if (items == null) {
            return null;
        }
        for (TimeShaftRegionItem item : items) {
            if (item.contains(mCursorValue)) {
                long end = Math.min(item.getEndTime(), mCursorValue + ZONE_LENGTH_MS);
                return new TimeShaftRegionItem(mCursorValue, end);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void drawContent(Canvas canvas, long leftTime, long rightTime) {
        int rows = mFourPlay ? 4 : 1;
        float top = 16 * mDensity;
        float rowHeight = (getHeight() - top - 30 * mDensity) / rows;
        for (int row = 0; row < rows; row++) {
            int index = mFourPlay ? row : currentPosition;
            List<TimeShaftRegionItem> items = mData.get(index);
            if (items == null) {
                continue;
            }
            float y0 = top + row * rowHeight;
            for (TimeShaftRegionItem item : items) {
                if (item.getEndTime() < leftTime || item.getStartTime() > rightTime) {
                    continue;
                }
                float x0 = xOf(item.getStartTime());
                // Pictures are instants: at least a 2dp mark.
                float x1 = Math.max(xOf(item.getEndTime()), x0 + (isPicMode ? 2 * mDensity : 1));
                canvas.drawRect(x0, y0, x1, y0 + rowHeight - mDensity, mRegionPaint);
            }
        }
        if (mZoneSelectMode) {
            TimeShaftRegionItem zone = getSelectZone();
            if (zone != null) {
                canvas.drawRect(xOf(zone.getStartTime()), top, xOf(zone.getEndTime()), getHeight(), mZonePaint);
            }
        }
    }
}
