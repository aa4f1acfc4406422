/*
 * Static one-shot hand-off slots that pass a Device and a LAN search result between add-device
 * screens. Each setter stores its value, and the matching getter returns it and clears it.
 */
package com.taltalia.eye.device.add.model;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;

public class DeviceAddVariate {

    private static Device device;
    private static DeviceLanSearchInfo lanSearchInfo;

    public static void setDevice(Device device) {
        DeviceAddVariate.device = device;
    }

    /**
     * Reading consumes the value, so a second call returns null until setDevice is called again.
     */
    public static Device getDevice() {
        Device temp = device;
        device = null;
        return temp;
    }

    public static void setDeviceLanSearchInfo(DeviceLanSearchInfo lanSearchInfo) {
        DeviceAddVariate.lanSearchInfo = lanSearchInfo;
    }

    public static DeviceLanSearchInfo getDeviceLanSearchInfo() {
        DeviceLanSearchInfo temp = lanSearchInfo;
        lanSearchInfo = null;
        return temp;
    }

}
