/*
 * Pairs a numeric result with the alarm devices returned by an alarm query. It reuses the reply's
 * own AlarmDevice type, so the entries need no conversion.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;

import java.util.ArrayList;
import java.util.List;

public class QvAlarmQueryDeviceConfig {
    private int result;
    /**
     * Starts as an empty list, so a no-argument instance never yields a null list. The
     * two-argument constructor and the setter replace it with whatever is passed, null included.
     */
    private List<DeviceAlarmQueryResp.AlarmDevice> deviceList = new ArrayList<>();

    public QvAlarmQueryDeviceConfig() {
    }

    public QvAlarmQueryDeviceConfig(int result, List<DeviceAlarmQueryResp.AlarmDevice> deviceList) {
        this.result = result;
        this.deviceList = deviceList;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DeviceAlarmQueryResp.AlarmDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceAlarmQueryResp.AlarmDevice> deviceList) {
        this.deviceList = deviceList;
    }

}
