package com.taltalia.eye.device.add.common;

import com.velvelix.mvpart.mvp.IView;

/**
 * View of a step of device adding (a BaseDeviceAddActivity, whose device add info the presenter
 * works on).
 */
public interface IDeviceAddView extends IView {
}
