package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceThumbnailSettingContract;

/**
 * The thumbnail is a file on the phone; the screen reads and writes it itself.
 */
public class DeviceThumbnailSettingModel extends BaseDeviceModel implements DeviceThumbnailSettingContract.Model {
}
