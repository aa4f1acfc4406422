/*
 * Holds the result of adding a device by cloud ID: the common reply fields inherited from
 * UserAuthComResp plus a content object that names the device and gives its state.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

public class ShareAccessCloudIdAddDeviceContent extends UserAuthComResp {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String duid;
        /**
         * Maps the JSON key device_name to deviceName; duid and state use their field names as
         * keys.
         */
        @SerializedName("device_name")
        private String deviceName;
        /**
         * A primitive int, so a reply without state leaves 0.
         */
        private int state;

        public String getDuid() {
            return duid;
        }

        public void setDuid(String duid) {
            this.duid = duid;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

    }
}
