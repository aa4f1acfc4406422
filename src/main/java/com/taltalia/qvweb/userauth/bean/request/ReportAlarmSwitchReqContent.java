/*
 * Gson request body for reporting a device's alarm switch, sending state under the key
 * alarm-switch and duid under its field name.
 */
package com.taltalia.qvweb.userauth.bean.request;

import com.google.gson.annotations.SerializedName;

public class ReportAlarmSwitchReqContent {
    /**
     * 0 or 1
     * 0-未开启
     * 1-已开启
     */
    @SerializedName("alarm-switch")
    public int state;

    /**
     * 设备所属的duid
     */
    public String duid;
}
