package com.taltalia.eye.device.add.common;

import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.velvelix.mvpart.mvp.IModel;

/**
 * Model of a step of device adding; it works on the device being added, which its presenter hands
 * over.
 */
public interface IDeviceAddModel extends IModel {
    void setDeviceAddInfo(DeviceAddInfo deviceAddInfo);

    DeviceAddInfo getDeviceAddInfo();
}
