package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * Privacy mode of a camera (the lens is covered / the stream stops) and its schedule.
 */
public class DevicePrivacyModeContent {
    private Schedulemodel schedulemodel;

    public Schedulemodel getSchedulemodel() {
        return schedulemodel;
    }

    public void setSchedulemodel(Schedulemodel schedulemodel) {
        this.schedulemodel = schedulemodel;
    }

    /**
     * Whether the schedule applies ("true" / "false") and its periods per week day.
     */
    public static class Schedulemodel {
        private String enabled;
        private List<Day> days;

        public String getEnabled() {
            return enabled;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public List<Day> getDays() {
            return days;
        }

        public void setDays(List<Day> days) {
            this.days = days;
        }
    }

    /**
     * One week day ("sunday" ... "saturday") and its periods.
     */
    public static class Day {
        private String week;
        private List<Period> periods;

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public List<Period> getPeriods() {
            return periods;
        }

        public void setPeriods(List<Period> periods) {
            this.periods = periods;
        }
    }

    /**
     * A period ("HH:mm:ss" start and end) and whether it is in use.
     */
    public static class Period {
        private String start;
        private String end;
        private boolean enabled;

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

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
