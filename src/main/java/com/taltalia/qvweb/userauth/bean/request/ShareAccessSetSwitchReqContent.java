/*
 * Gson request body that sets a device's share-access switch, sending state under the key switch
 * and duid under its field name.
 */
package com.taltalia.qvweb.userauth.bean.request;

import com.google.gson.annotations.SerializedName;

public class ShareAccessSetSwitchReqContent {
    /**
     * 0 or 1
     * 0: 关闭（进阶分享开关）
     * 1： 打开（高级分享开关）
     */
    @SerializedName("switch")
    public int state;

    /**
     * 设备所属的duid
     */
    public String duid;
}
