/*
 * Maps the reply to accepting a no-login share into an envelope whose content describes one
 * device, read from XML with Simple XML or JSON with Gson. The header comes from UserAuthComResp.
 * content adds the device's id and name, the owner-id, a dynamic password with its expiry, a data
 * encode key, and the powers, weekdays, periods and channel-num fields. content is null when the
 * element is missing, so callers check it first.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class NoLoginShareAcceptResp extends UserAuthComResp {
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Every text field stays null when its element is absent. Nothing here validates or converts
     * them.
     */
    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "device-id", required = false)
        @SerializedName("device-id")
        private String deviceId;
        @Element(name = "device-name", required = false)
        @SerializedName("device-name")
        private String deviceName;
        @Element(name = "owner-id", required = false)
        @SerializedName("owner-id")
        private String ownerId;
        /**
         * The field names are shortened from the wire names, dynamic-password to dynamicPwd and
         * password-expired to pwdExpired, for both XML and JSON.
         */
        @Element(name = "dynamic-password", required = false)
        @SerializedName("dynamic-password")
        private String dynamicPwd;
        /**
         * Kept as the raw string from the reply and not parsed here.
         */
        @Element(name = "password-expired", required = false)
        @SerializedName("password-expired")
        private String pwdExpired;
        @Element(name = "data-encode-key", required = false)
        @SerializedName("data-encode-key")
        private String dataEncodeKey;
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;
        /**
         * An int here, while UserFreeRegisterResp keeps channel-num as a String. An absent element
         * reads as 0, and non-numeric text makes the parse fail rather than being stored.
         */
        @Element(name = "channel-num", required = false)
        @SerializedName("channel-num")
        private int channelNum;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public String getDynamicPwd() {
            return dynamicPwd;
        }

        public void setDynamicPwd(String dynamicPwd) {
            this.dynamicPwd = dynamicPwd;
        }

        public String getPwdExpired() {
            return pwdExpired;
        }

        public void setPwdExpired(String pwdExpired) {
            this.pwdExpired = pwdExpired;
        }

        public String getDataEncodeKey() {
            return dataEncodeKey;
        }

        public void setDataEncodeKey(String dataEncodeKey) {
            this.dataEncodeKey = dataEncodeKey;
        }

        public String getPowers() {
            return powers;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

    }
}
