package com.taltalia.eye.device.manage.common;

import com.taltalia.eye.publico.entity.Device;
import com.velvelix.mvpart.mvp.IModel;

/**
 * The model of a screen about one device: it works on the device its presenter hands it.
 */
public interface IDeviceModel extends IModel {
    void setDevice(Device device);

    Device getDevice();
}
