/*
 * Request content for reading alarm configuration, written by Gson under the keys channelid and
 * alarmtype. The channel id is boxed so it can be null, and with Gson's default settings a null
 * field is left out while alarmtype is always written.
 */
package com.taltalia.qvweb.device.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class GetAlarmConfigReqContent {
    @SerializedName("channelid")
    private Integer channelid;
    @SerializedName("alarmtype")
    private int alarmType;

    /**
     * The explicit null matches the field's default; alarmType stays 0.
     */
    public GetAlarmConfigReqContent() {
        channelid = null;
    }

    public GetAlarmConfigReqContent(int alarmType) {
        this.alarmType = alarmType;
    }


    public int getAlarmType() {
        return alarmType;
    }

    public Integer getChannelid() {
        return channelid;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setChannelid(Integer channelid) {
        this.channelid = channelid;
    }
}
