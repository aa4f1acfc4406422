/*
 * Model of the add-type select contract; it adds no members to BaseDeviceAddModel.
 */
package com.taltalia.eye.device.add.model;

import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.add.contract.DeviceAddTypeSelectContract;

public class DeviceAddTypeSelectModel extends BaseDeviceAddModel implements DeviceAddTypeSelectContract.Model {
}
