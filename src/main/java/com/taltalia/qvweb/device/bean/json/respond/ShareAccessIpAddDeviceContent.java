/*
 * Holds the result of adding a device by address: the fields inherited from UserAuthComResp plus a
 * content object giving the device's id, domain, port and name.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

public class ShareAccessIpAddDeviceContent extends UserAuthComResp {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * Here the key is id, not duid as in the cloud-ID result, so code handling both kinds must
         * read different getters.
         */
        private String id;
        @SerializedName("device_domain")
        private String deviceDomain;
        /**
         * An int, so a reply without device_port leaves 0. Check for 0 before building an address
         * from it.
         */
        @SerializedName("device_port")
        private int devicePort;
        @SerializedName("device_name")
        private String deviceName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDeviceDomain() {
            return deviceDomain;
        }

        public void setDeviceDomain(String deviceDomain) {
            this.deviceDomain = deviceDomain;
        }

        public int getDevicePort() {
            return devicePort;
        }

        public void setDevicePort(int devicePort) {
            this.devicePort = devicePort;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

    }
}
