package com.taltalia.eye.device.add.common;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;

/**
 * The device picked in the LAN search, handed to the next add screen. It is kept in the one store
 * of model.DeviceAddVariate, so the live search list and the detail screen it opens (which reads
 * that class) see the same device. Getters are read-once.
 */
public class DeviceAddVariate {

    public static void setDevice(Device device) {
        com.taltalia.eye.device.add.model.DeviceAddVariate.setDevice(device);
    }

    public static Device getDevice() {
        return com.taltalia.eye.device.add.model.DeviceAddVariate.getDevice();
    }

    public static void setDeviceLanSearchInfo(DeviceLanSearchInfo lanSearchInfo) {
        com.taltalia.eye.device.add.model.DeviceAddVariate.setDeviceLanSearchInfo(lanSearchInfo);
    }
}
