package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.contract.SelectFaceChannelContract;
import com.velvelix.mvpart.mvp.BaseModel;

/**
 * The face channel picker reads the device list the app already holds, so its model has no
 * calls.
 */
public class SelectFaceChannelModel extends BaseModel implements SelectFaceChannelContract.Model {
}
