/*
 * Model of the add-by-UID contract; it adds no members to BaseModel.
 */
package com.taltalia.eye.device.add.model;

import com.taltalia.eye.device.add.contract.AddDeviceByUidContract;
import com.velvelix.mvpart.mvp.BaseModel;

public class AddDeviceByUidModel extends BaseModel implements AddDeviceByUidContract.Model {
}
