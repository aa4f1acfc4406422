/*
 * Request body shaped like FriendsCancelSharedDevicesContent, except that each device is an object
 * with a deviceId and an optional Integer isHsDevice rather than a bare id string.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.ArrayList;
import java.util.List;

public class FriendsCancelSharedDevicesNewContent {
    /**
     * Starts null, so build a Devices and set it before adding entries to its list.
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
         * A boxed Integer, so null is a legal value distinct from 0.
         */
        private Integer isHsDevice;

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

    }
}
