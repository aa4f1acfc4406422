package com.taltalia.eye.device.config.iot.common;

import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo;

/**
 * State the IoT configuration screens hand to each other: the alarm configuration (and its weekly
 * plan) that the schedule list and schedule config screens edit after the alarm detail or the
 * recording plan screen has read it from the device.
 */
public class DeviceConfigIotVariate {
    public static AlarmConfigInfo alarmConfigInfo;

    public static void setAlarmConfigInfo(AlarmConfigInfo info) {
        alarmConfigInfo = info;
    }
}
