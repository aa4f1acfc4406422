/*
 * Model of the reset-hint contract; it adds no members of its own to BaseModel.
 */
package com.taltalia.eye.device.add.model;

import com.taltalia.eye.device.add.contract.DeviceAddResetHintContract;
import com.velvelix.mvpart.mvp.BaseModel;

public class DeviceAddResetHintModel extends BaseModel implements DeviceAddResetHintContract.Model {
}
