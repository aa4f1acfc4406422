package com.taltalia.qvweb.device.entity;

/**
 * The alarm schedule of one weekday (1 = Monday .. 7 = Sunday) of a smart (VSU) alarm: on/off and
 * its times ("HH:mm:ss").
 */
public class QvDeviceVSUAlarmProgramInfo {
    private int day;
    private boolean enabled;
    private String startTime;
    private String endTime;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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
}
