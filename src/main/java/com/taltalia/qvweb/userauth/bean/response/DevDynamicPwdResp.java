/*
 * Maps the envelope reply to a request for a device's dynamic password. Its optional content
 * element holds the password data found in a bind reply, plus the share settings: powers,
 * weekdays, periods, from-share, share-mode and a nested share-access element. It also carries the
 * is-hs-device flag and the channel count. Missing elements leave strings null and the int
 * isDefaultOutAuthcode 0. fromShare, isHsDevice and channelNum are Integer, so a caller can tell a
 * missing element (null) from a sent 0.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DevDynamicPwdResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * The field and its accessors use the lowercase spelling deviceid, so getDeviceid is the
         * getter to call.
         */
        @Element(name = "device-id", required = false)
        @SerializedName("device-id")
        private String deviceid;
        @Element(name = "dynamic-password", required = false)
        @SerializedName("dynamic-password")
        private String dynamicPwd;
        @Element(name = "password-expired", required = false)
        @SerializedName("password-expired")
        private String pwdExpired;
        @Element(name = "data-encode-key", required = false)
        @SerializedName("data-encode-key")
        private String dataEncodeKey;
        @Element(name = "transparent-basedata", required = false)
        @SerializedName("transparent-basedata")
        private String transparentBasedata;
        /**
         * A primitive int, unlike the Integer fields below, so its absence reads as 0.
         */
        @Element(name = "is-default-out-authcode", required = false)
        @SerializedName("is-default-out-authcode")
        private int isDefaultOutAuthcode;
        @Element(name = "default-out-auth-code", required = false)
        @SerializedName("default-out-auth-code")
        private String defaultOutAuthCode;
        /**
         * Maps the element out-auth-code. The default code is in defaultOutAuthCode.
         */
        @Element(name = "out-auth-code", required = false)
        @SerializedName("out-auth-code")
        private String authCode;
        /**
         * powers, weekdays and periods are kept as the raw strings of the reply; nothing here
         * splits or validates them.
         */
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;
        /**
         * An Integer rather than an int, so a reply without from-share leaves it null instead of
         * 0.
         */
        @Element(name = "from-share", required = false)
        @SerializedName("from-share")
        private Integer fromShare;
        @Element(name = "share-mode", required = false)
        @SerializedName("share-mode")
        private String shareMode;
        /**
         * Null when the element is missing, which keeps a missing flag apart from 0.
         */
        @Element(name = "is-hs-device", required = false)
        @SerializedName("is-hs-device")
        private Integer isHsDevice;
        /**
         * An Integer here, so a missing element gives null rather than 0.
         */
        @Element(name = "channel-num", required = false)
        @SerializedName("channel-num")
        private Integer channelNum;
        /**
         * The nested share-access element; null when the reply has none.
         */
        @Element(name = "share-access", required = false)
        @SerializedName("share-access")
        private ShareAccess shareAccess;

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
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

        public String getTransparentBasedata() {
            return transparentBasedata;
        }

        public void setTransparentBasedata(String transparentBasedata) {
            this.transparentBasedata = transparentBasedata;
        }

        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthcode;
        }

        public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) {
            this.isDefaultOutAuthcode = isDefaultOutAuthcode;
        }

        public String getDefaultOutAuthCode() {
            return defaultOutAuthCode;
        }

        public void setDefaultOutAuthCode(String defaultOutAuthCode) {
            this.defaultOutAuthCode = defaultOutAuthCode;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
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

        public Integer getFromShare() {
            return fromShare;
        }

        public void setFromShare(Integer fromShare) {
            this.fromShare = fromShare;
        }

        public String getShareMode() {
            return shareMode;
        }

        public void setShareMode(String shareMode) {
            this.shareMode = shareMode;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public void setIsHsDevice(Integer isHsDevice) {
            this.isHsDevice = isHsDevice;
        }

        public Integer getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(Integer channelNum) {
            this.channelNum = channelNum;
        }

        public ShareAccess getShareAccess() {
            return shareAccess;
        }

        public void setShareAccess(ShareAccess shareAccess) {
            this.shareAccess = shareAccess;
        }

        /**
         * Raw share-access flags with public fields and no accessors, read directly by callers.
         * Each field is an int, so a missing element reads as 0.
         */
        @Root(name = "share-access", strict = false)
        public static class ShareAccess {
            @Element(name = "enable", required = false)
            public int enable;
            /**
             * switch is a Java keyword, so the field is _switch. The Element and SerializedName
             * annotations map it back to the key switch for both XML and JSON.
             */
            @Element(name = "switch", required = false)
            @SerializedName("switch")
            public int _switch;
            @Element(name = "alarm", required = false)
            public int alarm;
        }
    }
}
