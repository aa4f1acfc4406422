/*
 * Maps a JSON reply listing, for each device duid, the ids of the devices linked to it.
 * ContentBean holds the outer link-list array. LinkDeviceList is declared beside ContentBean
 * rather than inside it and describes one entry. Gson reads both through their private fields, and
 * the accessors only expose them.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

public class GetLinkDeviceListResp extends UserAuthComResp {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * The field name differs from the JSON key link-list, so renaming the field is harmless
         * but the annotation must stay.
         */
        @SerializedName("link-list")
        private List<LinkDeviceList> linkDeviceLists;

        public List<LinkDeviceList> getLinkDeviceLists() {
            return linkDeviceLists;
        }

        public void setLinkDeviceLists(List<LinkDeviceList> linkDeviceLists) {
            this.linkDeviceLists = linkDeviceLists;
        }
    }

    public static class LinkDeviceList {
        @SerializedName("duid")
        private String duid;

        /**
         * Linked devices arrive as plain strings rather than objects, so no further mapping
         * applies to them.
         */
        @SerializedName("link-dev-list")
        private List<String> linkDeviceList;

        public String getDuid() {
            return duid;
        }

        public List<String> getLinkDeviceList() {
            return linkDeviceList;
        }

        public void setDuid(String duid) {
            this.duid = duid;
        }

        public void setLinkDeviceList(List<String> linkDeviceList) {
            this.linkDeviceList = linkDeviceList;
        }
    }
}
