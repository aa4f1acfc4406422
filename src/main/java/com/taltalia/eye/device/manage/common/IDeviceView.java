package com.taltalia.eye.device.manage.common;

import com.velvelix.mvpart.mvp.IView;

/**
 * The view of a screen about one device (a BaseDeviceActivity).
 */
public interface IDeviceView extends IView {
}
