package com.taltalia.eye.publico.widget.timescaleshaft;

/**
 * A stretch of the time line (ms since 1970) with something on it: a recording, a picture, or
 * the part picked for download.
 */
public class TimeShaftRegionItem {

    private final long mStartTime;
    private final long mEndTime;

    public TimeShaftRegionItem(long startTime, long endTime) {
        this.mStartTime = Math.min(startTime, endTime);
        this.mEndTime = Math.max(startTime, endTime);
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public boolean contains(long millis) {
        return millis >= mStartTime && millis <= mEndTime;
    }
}
