package com.taltalia.eye.alarm.ui.model;

import com.taltalia.eye.alarm.ui.contract.AlarmFilterTypeContract;
import com.velvelix.mvpart.mvp.BaseModel;

/**
 * The event-type page takes its list from QvAlarmCoreApi; nothing is queried.
 */
public class AlarmFilterTypeModel extends BaseModel implements AlarmFilterTypeContract.Model {
}
