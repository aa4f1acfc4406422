/*
 * Holds the DeviceAddInfo that a step's presenter passes in through setDeviceAddInfo in its
 * constructor, and returns it from getDeviceAddInfo; the field stays null until set.
 */
package com.taltalia.eye.device.add.common;

import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.velvelix.mvpart.mvp.BaseModel;

public class BaseDeviceAddModel extends BaseModel implements IDeviceAddModel {
    private DeviceAddInfo deviceAddInfo;

    @Override
    public void setDeviceAddInfo(DeviceAddInfo deviceAddInfo) {
        this.deviceAddInfo = deviceAddInfo;
    }

    @Override
    public DeviceAddInfo getDeviceAddInfo() {
        return deviceAddInfo;
    }
}
