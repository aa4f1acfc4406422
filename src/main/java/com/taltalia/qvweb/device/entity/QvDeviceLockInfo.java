package com.taltalia.qvweb.device.entity;

/**
 * A lock of a door device with its automatic relock time (seconds, within min..max).
 */
public class QvDeviceLockInfo {
    private String name;
    private Time time;

    public String getName() {
        return name;
    }

    public Time getTime() {
        return time;
    }

    public static class Time {
        private Double min;
        private Double max;
        private Double current;

        public Double getMin() {
            return min;
        }

        public Double getMax() {
            return max;
        }

        public Double getCurrent() {
            return current;
        }

        public void setCurrent(Double current) {
            this.current = current;
        }
    }
}
