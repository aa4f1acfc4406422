package com.taltalia.eye.device.manage.common;

import com.taltalia.eye.publico.entity.Device;
import com.velvelix.mvpart.mvp.BaseModel;

/**
 * Base of the models of the one-device screens: holds the device they work on.
 */
public class BaseDeviceModel extends BaseModel implements IDeviceModel {
    private Device device;
    /** The cid of the device, for the SDK calls of the models. */
    protected String uid;

    @Override
    public void setDevice(Device device) {
        this.device = device;
        this.uid = device == null ? null : device.getCid();
    }

    @Override
    public Device getDevice() {
        return device;
    }
}
