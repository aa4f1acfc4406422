package com.taltalia.eye.device.manage.common;

import com.taltalia.eye.publico.entity.Device;
import com.velvelix.mvpart.mvp.IPresenter;

/**
 * The presenter of a screen about one device.
 */
public interface IDevicePresenter extends IPresenter {
    /**
     * The device the screen is about; it is passed on to the model.
     */
    void setDevice(Device device);

    Device getDevice();
}
