/*
 * Holds one recording's start and end as the QvDateTime values given, unchecked. TimerShaftBar
 * turns both into milliseconds through toCalendar to place the bar.
 */
package com.taltalia.eye.publico.widget.timescaleshaft;

import com.taltalia.qvplayer.publico.entity.QvDateTime;

import java.util.Calendar;

/**
 * One recording on a {@link TimerShaftBar}: from its start to its end time.
 */
public class TimerShaftRegionItem {

    private final QvDateTime mStartTime;
    private final QvDateTime mEndTime;

    public TimerShaftRegionItem(QvDateTime startTime, QvDateTime endTime) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
    }

    public QvDateTime getStartTime() {
        return mStartTime;
    }

    public QvDateTime getEndTime() {
        return mEndTime;
    }

    /**
     * Only the start has a Calendar shortcut; it converts again on each call.
     */
    public Calendar getStartCalendar() {
        return mStartTime.toCalendar();
    }
}
