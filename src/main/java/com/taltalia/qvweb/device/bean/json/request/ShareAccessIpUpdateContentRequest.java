/*
 * Content for updating a shared device entry: an id plus device settings, with hyphenated Gson
 * keys such as channel-num, while id and model keep their field names as keys.
 */
package com.taltalia.qvweb.device.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class ShareAccessIpUpdateContentRequest {

    public String id;

    @SerializedName("device-user")
    public String device_user;

    @SerializedName("device-pwd")
    public String device_pwd;

    @SerializedName("device-name")
    public String device_name;

    @SerializedName("device-domain")
    public String device_domain;

    /**
     * Primitive, so it is written as 0 when never set, whereas the String fields are left out
     * while null under Gson's default settings.
     */
    @SerializedName("device-port")
    public int device_port;

    @SerializedName("channel-num")
    public String channel_num;

    public String model;

    @SerializedName("transparent-basedata")
    public String transparent_basedata;
}
