package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm schedule of a recorder channel for one weekday (day: 0 Sunday .. 6 Saturday): its
 * periods ("HH:mm:ss" start and end, each on or off).
 */
public class QvDeviceVSUAlarmProgramInfo {
    private int day;
    private List<DateTimeInfo> dateTimeList = new ArrayList<>();
    /** The channels a saved schedule goes to ("1,2,3"), when it is copied to several. */
    private String channelStr;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<DateTimeInfo> getDateTimeList() {
        return dateTimeList;
    }

    public void setDateTimeList(List<DateTimeInfo> dateTimeList) {
        this.dateTimeList = dateTimeList;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public void setChannelStr(String channelStr) {
        this.channelStr = channelStr;
    }

    /** One period of the day. */
    public static class DateTimeInfo {
        private boolean enabled;
        private String startTime;
        private String endTime;

        public DateTimeInfo() {
        }

        public DateTimeInfo(boolean enabled, String startTime, String endTime) {
            this.enabled = enabled;
            this.startTime = startTime;
            this.endTime = endTime;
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
}
