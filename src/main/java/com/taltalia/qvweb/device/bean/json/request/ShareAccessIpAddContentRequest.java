/*
 * Content for adding a shared device by address; Gson writes hyphenated keys such as device-domain
 * and device-port.
 */
package com.taltalia.qvweb.device.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class ShareAccessIpAddContentRequest {

    @SerializedName("device-user")
    public String device_user;

    @SerializedName("device-pwd")
    public String device_pwd;

    @SerializedName("device-name")
    public String device_name;

    @SerializedName("device-domain")
    public String device_domain;

    /**
     * An int, so an unset port is written as 0.
     */
    @SerializedName("device-port")
    public int device_port;

}
