/*
 * This is a Gson-mapped request body for querying sub-devices. Its private fields are written
 * under hyphenated JSON keys through @SerializedName. They are filled through setters before
 * serialization. Under Gson's default settings, any field left null is omitted from the output.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is a reference type, so a new instance serializes to an empty object until its
 * setters are called.
 */
public class GetSubDeviceListReqContent {

    /**
     * dtypes : [0,1,2,3,4]
     * duids : 父设备 id 列表
     * accept-sub-share : 28
     * share-access-duids : 设备 id 列表
     */

    @SerializedName("dtypes")
    private List<Integer> deviceTypeList;
    // 父设备
    @SerializedName("duids")
    private List<String> deviceid;
    /**
     * This is an Integer rather than an int, so it can stay null and be dropped from the JSON; the
     * class doc shows 28 as an example value.
     */
    @SerializedName("accept-sub-share")
    private Integer acceptSubShare;
    // 包含设备dids（只接受叶设备）
    @SerializedName("share-access-duids")
    private List<String> shareAccessduids;

    public Integer getAcceptSubShare() {
        return acceptSubShare;
    }

    public List<Integer> getDeviceTypeList() {
        return deviceTypeList;
    }

    public List<String> getDeviceid() {
        return deviceid;
    }

    public List<String> getShareAccessduids() {
        return shareAccessduids;
    }

    public void setAcceptSubShare(Integer acceptSubShare) {
        this.acceptSubShare = acceptSubShare;
    }

    public void setDeviceTypeList(List<Integer> deviceTypeList) {
        this.deviceTypeList = deviceTypeList;
    }

    /**
     * The setter stores the caller's list reference as is, so changes made to that list before
     * serialization appear in the request.
     */
    public void setDeviceid(List<String> deviceid) {
        this.deviceid = deviceid;
    }

    public void setShareAccessduids(List<String> shareAccessduids) {
        this.shareAccessduids = shareAccessduids;
    }
}
