package com.taltalia.eye.alarm.entity;

import java.util.List;

/**
 * One page of alarm messages: the rows and the id the next page of the first cloud continues
 * from ("0" when there was nothing).
 */
public class AlarmMsgData {
    private final String maxId;
    private final List<AlarmInfo> alarmInfoList;

    public AlarmMsgData(String maxId, List<AlarmInfo> alarmInfoList) {
        this.maxId = maxId;
        this.alarmInfoList = alarmInfoList;
    }

    public String getMaxId() {
        return maxId;
    }

    public List<AlarmInfo> getAlarmInfoList() {
        return alarmInfoList;
    }
}
