/*
 * Request body holding a list of device id strings inside a Devices wrapper.
 */
package com.taltalia.qvweb.userauth.bean.request;

import java.util.ArrayList;
import java.util.List;

public class FriendsCancelSharedDevicesContent {
    /**
     * Starts null; the inner deviceIdList starts empty and is handed out as the live list.
     */
    private Devices devices;

    public Devices getDevices() {
        return devices;
    }

    public void setDevices(Devices devices) {
        this.devices = devices;
    }

    public static class Devices {
        private List<String> deviceIdList = new ArrayList<>();

        public List<String> getDeviceIdList() {
            return deviceIdList;
        }

        public void setDeviceIdList(List<String> deviceIdList) {
            this.deviceIdList = deviceIdList;
        }

    }
}
