/*
 * Request body whose public fields are set directly: a friend-uuid number, an int type and a code
 * string.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class TransferenceDeviceListBeanContent {
    @SerializedName("friend-uuid")
    public int friendUuid;
    public int type;
    public String code;
}
