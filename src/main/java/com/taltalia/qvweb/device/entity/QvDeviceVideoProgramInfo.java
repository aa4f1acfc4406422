package com.taltalia.qvweb.device.entity;

/**
 * The recording schedule of one weekday (1 = Monday .. 7 = Sunday): the kind of recording (type)
 * and from when to when it runs ("HH:mm" or "HH:mm:ss").
 */
public class QvDeviceVideoProgramInfo {
    private int type;
    private int day;
    private String startTime;
    private String endTime;

    public QvDeviceVideoProgramInfo() {
    }

    public QvDeviceVideoProgramInfo(int type, int day, String startTime, String endTime) {
        this.type = type;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public int getDay() {
        return day;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDay(int day) {
        this.day = day;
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
