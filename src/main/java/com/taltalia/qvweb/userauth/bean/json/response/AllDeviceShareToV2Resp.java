/*
 * Maps a paged JSON list of share records. Each record links a device (duid) to a friend account
 * and carries its share schedule and powers as raw strings, optionally broken down per sub-device.
 * The paging values and the record list sit side by side in ContentBean. All fields are public, so
 * the accessors on the outer class are the only methods.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

public class AllDeviceShareToV2Resp extends UserAuthComResp {
    public ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        @SerializedName("device-total")
        public int deviceTotal;

        @SerializedName("page-index")
        public int pageIndex;

        @SerializedName("page-size")
        public int pageSize;

        @SerializedName("page-count")
        public int pageCount;

        /**
         * Fields without SerializedName, such as count, type, state and duid, are bound by Gson to
         * a JSON key equal to the field name.
         */
        public int count;

        @SerializedName("share-data-list")
        public List<ShareDataList> shareDataList;

        public static class ShareDataList {
            public String type;

            @SerializedName("organization-node-id")
            public int organizationNodeId;

            public int state;

            public String duid;

            public String memo;

            public String weekdays;

            public String powers;

            public String periods;

            @SerializedName("friend-uuid")
            public String friendUuid;

            @SerializedName("friend-account")
            public String friendAccount;

            @SerializedName("friend-memo")
            public String friendMemo;

            @SerializedName("subdev-list")
            public List<SubdevList> subdevList;


            /**
             * Each sub-device, identified by subcode, carries its own weekdays, powers and periods
             * next to those of the parent record.
             */
            public static class SubdevList {
                public String subcode;

                public String weekdays;

                public String powers;

                public String periods;

                public String name;
            }
        }
    }
}
