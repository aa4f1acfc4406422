/*
 * Request body for sharing several devices at once: devices wraps a deviceList, and each Device
 * gives a deviceId, a nullable Integer isHsDevice, and powers, weekdays and periods strings.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.ArrayList;
import java.util.List;

public class FriendsAddSharedDevicesReqContent {
    /**
     * Null until setDevices is called, so calling getDevices().getDeviceList() on a fresh instance
     * throws NullPointerException; the inner list starts empty and is returned live for adding
     * entries.
     */
    private Devices devices;

    public Devices getDevices() {
        return devices;
    }

    public void setDevices(Devices devices) {
        this.devices = devices;
    }

    public static class Devices {
        private List<Device> deviceList = new ArrayList<>();

        public List<Device> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<Device> deviceList) {
            this.deviceList = deviceList;
        }

    }

    public static class Device {
        private String deviceId;
        /**
         * An Integer rather than an int, so it can stay null instead of defaulting to 0 as a
         * primitive would.
         */
        private Integer isHsDevice;
        private String powers;
        private String weekdays;
        private String periods;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }

        public String getPowers() {
            return powers;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

    }
}
