package com.taltalia.qvweb.device.entity;

/**
 * The motion alarm schedule of one weekday (1 = Monday .. 7 = Sunday): whether it is on and from
 * when to when ("HH:mm:ss").
 */
public class QvDeviceAlarmProgramInfo {
    private boolean enabled;
    private int day;
    private String startTime;
    private String endTime;

    public QvDeviceAlarmProgramInfo(boolean enabled, int day, String startTime, String endTime) {
        this.enabled = enabled;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getDay() {
        return day;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
