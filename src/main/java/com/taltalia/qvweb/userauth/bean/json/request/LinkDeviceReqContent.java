/*
 * Request body carrying one device duid and a list of device id strings, the list sent under the
 * JSON key link-dev-list.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LinkDeviceReqContent {
    private String duid;
    /**
     * Starts empty, so a fresh instance writes an empty array; the setter stores the caller's list
     * itself rather than a copy, so later changes to that list show up here.
     */
    @SerializedName("link-dev-list")
    private List<String> linkDeviceList = new ArrayList<>();

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public List<String> getLinkDeviceList() {
        return linkDeviceList;
    }

    public void setLinkDeviceList(List<String> linkDeviceList) {
        this.linkDeviceList = linkDeviceList;
    }

}
