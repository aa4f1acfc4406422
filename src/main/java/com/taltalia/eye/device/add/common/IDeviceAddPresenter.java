package com.taltalia.eye.device.add.common;

import com.velvelix.mvpart.mvp.IPresenter;

/**
 * Presenter of a step of device adding.
 */
public interface IDeviceAddPresenter extends IPresenter {
}
