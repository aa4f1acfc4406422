/*
 * Gives the reset hint page the plain base model, with no behaviour of its own.
 */
package com.taltalia.eye.device.net.config.ui.model;

import com.taltalia.eye.device.net.config.ui.contract.DeviceAddResetHintContract;
import com.velvelix.mvpart.mvp.BaseModel;

public class DeviceAddResetHintModel extends BaseModel implements DeviceAddResetHintContract.Model {
}
