package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

/**
 * By default Gson leaves null fields out, so String filters and page fields that are never set are
 * omitted. The int field filterDevFromType is always written, with 0 meaning all sources.
 */
public class AllDeviceShareToV2ReqContent {
    //share type (1.not login share ,0 login share ,2,all)
    @SerializedName("filter-share-type")
    public String filterShareType;

    //device name
    @SerializedName("filter-dev-name")
    public String filterDevName;

    //friend name
    @SerializedName("filter-friend-name")
    public String filterFriendName;

    // channel name
    @SerializedName("filter-dev-ch-name")
    public String filterDevChName;

    // 设备来源筛选. 0 表示全部，1 表示 cms，2 表示虹识设备来源
    @SerializedName("filter-dev-from-type")
    public int filterDevFromType;

    /**
     * This is an int, so it is always sent, as 0 when never assigned.
     */
    @SerializedName("organization-node-id")
    public int organizationNodeId;

    /** page number */
    @SerializedName("page-index")
    public Integer pageIndex;

    /** data amount on one page */
    @SerializedName("page-count")
    public Integer pageCount;
}
