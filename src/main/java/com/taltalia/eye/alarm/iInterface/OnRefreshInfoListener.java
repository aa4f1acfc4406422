package com.taltalia.eye.alarm.iInterface;

import com.taltalia.eye.alarm.entity.AlarmInfoRequest;

/**
 * A page or filter screen of the alarm center hands the changed request back to its host.
 */
public interface OnRefreshInfoListener {
    void onRefresh(AlarmInfoRequest alarmInfoRequest);
}
