package com.taltalia.eye.alarm.model;

import com.taltalia.eye.alarm.contract.SelectAlarmTypeContract;
import com.velvelix.mvpart.mvp.BaseModel;

/**
 * The type list comes from the device's abilities; nothing is queried.
 */
public class SelectAlarmTypeModel extends BaseModel implements SelectAlarmTypeContract.Model {
}
