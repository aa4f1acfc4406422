package com.taltalia.eye.publico.entity;

import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.DeviceTypeUtil;

import java.util.List;

/**
 * The device list as the older screens reach it: the same list and lookup as DeviceManager.
 */
public class DeviceList {
    public static final List<Device> mList = DeviceManager.getDeviceList();

    private DeviceList() {
    }

    public static Device getDevice(String uid) {
        return DeviceManager.getDevice(uid);
    }

    /**
     * Sets the device's model and category from the add configuration of its type, when the type
     * is known, and stores the device when save is true.
     */
    public static void updateDeviceModel(Device device, boolean save) {
        DeviceConfigInfo configInfo = DeviceTypeUtil.getInstance().getDeviceConfigInfo(device.getDeviceType());
        if (configInfo != null) {
            device.setDeviceModel(configInfo.getModel());
            device.setDeviceCategory(configInfo.getCategory());
        }
        if (save) {
            device.save();
        }
    }
}
