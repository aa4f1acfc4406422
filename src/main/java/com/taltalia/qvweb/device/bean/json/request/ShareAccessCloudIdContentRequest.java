/*
 * Content for sharing a device by cloud id; Gson maps the three device fields to hyphenated keys
 * such as device-user.
 */
package com.taltalia.qvweb.device.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class ShareAccessCloudIdContentRequest {

    public String duid;

    @SerializedName("device-user")
    public String device_user;

    @SerializedName("device-pwd")
    public String device_pwd;

    @SerializedName("device-name")
    public String device_name;
}
