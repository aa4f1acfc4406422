package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceConfigVContract;

/**
 * The model of the older remote configuration menu: the menu only opens other screens, so it
 * asks the device nothing itself.
 */
public class DeviceConfigVModel extends BaseDeviceModel implements DeviceConfigVContract.Model {
}
