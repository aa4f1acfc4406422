package com.taltalia.eye.publico.event;

/**
 * Posted when an alarm push arrived (true: show the new-alarm mark) or the alarm list was read
 * (false: clear it).
 */
public class AlarmPushEvent {
    private final boolean showNewAlarmIcon;

    public AlarmPushEvent(boolean showNewAlarmIcon) {
        this.showNewAlarmIcon = showNewAlarmIcon;
    }

    public boolean isShowNewAlarmIcon() {
        return showNewAlarmIcon;
    }
}
