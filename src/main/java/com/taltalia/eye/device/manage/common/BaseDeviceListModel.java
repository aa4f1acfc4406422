package com.taltalia.eye.device.manage.common;

import com.velvelix.mvpart.mvp.BaseModel;

/**
 * Base of the models of the device-list screens.
 */
public class BaseDeviceListModel extends BaseModel implements BaseDeviceListContract.Model {
}
