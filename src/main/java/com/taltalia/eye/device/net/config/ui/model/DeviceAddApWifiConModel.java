/*
 * Gives the access-point joining page only the shared device-add model behaviour, with nothing
 * added.
 */
package com.taltalia.eye.device.net.config.ui.model;

import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddApWifiConContract;

public class DeviceAddApWifiConModel extends BaseDeviceAddModel implements DeviceAddApWifiConContract.Model {
}
