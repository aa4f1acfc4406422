package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm pushes a device sends through a third-party push service: on/off, the name it pushes
 * under, the account pushed to, what is uploaded (1 text, 3 with picture), the alarm events pushed
 * (eventtype) out of those it supports, and the guard schedule per weekday.
 */
public class QvAlarmQueryThirdPushInfo {
    private int pushenable;
    private String pushdevicename;
    private String account;
    private int uploadtype;
    private ArrayList<Integer> eventtype;
    private ArrayList<Integer> supporteventtype;
    private ArrayList<ScheduleInfo> schedule;

    public int getPushenable() {
        return pushenable;
    }

    public void setPushenable(int pushenable) {
        this.pushenable = pushenable;
    }

    public String getPushdevicename() {
        return pushdevicename;
    }

    public void setPushdevicename(String pushdevicename) {
        this.pushdevicename = pushdevicename;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getUploadtype() {
        return uploadtype;
    }

    public void setUploadtype(int uploadtype) {
        this.uploadtype = uploadtype;
    }

    public ArrayList<Integer> getEventtype() {
        return eventtype;
    }

    public ArrayList<Integer> getSupporteventtype() {
        return supporteventtype;
    }

    public ArrayList<ScheduleInfo> getSchedule() {
        return schedule;
    }

    /**
     * One weekday (English day name) and its periods.
     */
    public static class ScheduleInfo {
        private String week;
        private ArrayList<TimeInfo> time;

        public String getWeek() {
            return week;
        }

        public ArrayList<TimeInfo> getTime() {
            return time;
        }

        public void setTime(ArrayList<TimeInfo> time) {
            this.time = time;
        }
    }

    public static class TimeInfo {
        private int enabled;
        private String start;
        private String end;

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
