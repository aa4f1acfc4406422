/*
 * Holds a device's PIR alarm settings: an on/off flag, a sensitivity and one Schedule per weekday.
 * The schedule list starts empty and its getter hands back that same list, so callers add or edit
 * days in place. A Schedule's start, end and enable flag can be changed, but not its week.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * PIR (body heat) alarm of a device: on/off, sensitivity and the schedule of each weekday.
 */
public class QvDevicePIRConfigInfo {
    private boolean enable;
    private int sensitivity;
    /**
     * Never null on a new object, and no setter replaces it, so every edit goes through the list
     * returned by getScheduleList.
     */
    private List<Schedule> scheduleList = new ArrayList<>();

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public List<Schedule> getScheduleList() {
        return scheduleList;
    }

    /**
     * One weekday (week 0 = Monday .. 6 = Sunday) with its times ("HH:mm:ss").
     */
    public static class Schedule {
        /**
         * No setter: which weekday a Schedule stands for is fixed once the field holds it.
         */
        private int week;
        private boolean enable;
        private String start;
        private String end;

        public int getWeek() {
            return week;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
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
