/*
 * Maps the free-register reply. Its content carries the account and device-id, a dynamic password
 * with its expiry, a data encode key, transparent-basedata, the out-auth-code fields, and the
 * model, type and channel-num of the device. Simple XML reads XML and Gson reads JSON, each
 * matching fields by the names in their annotations. content is null if the reply omits it, each
 * string stays null, and the one int field reads 0 when its element is missing.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class UserFreeRegisterResp extends UserAuthComResp {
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
        @Element(name = "account", required = false)
        private String account;
        @Element(name = "device-id", required = false)
        @SerializedName("device-id")
        private String deviceId;
        @Element(name = "dynamic-password", required = false)
        @SerializedName("dynamic-password")
        private String dynamicPwd;
        @Element(name = "password-expired", required = false)
        @SerializedName("password-expired")
        private String pwdExpired;
        @Element(name = "data-encode-key", required = false)
        @SerializedName("data-encode-key")
        private String dataEncodeKey;
        /**
         * The field name is all lower case, transparentbasedata, and its getter and setter follow
         * it as getTransparentbasedata and setTransparentbasedata.
         */
        @Element(name = "transparent-basedata", required = false)
        @SerializedName("transparent-basedata")
        private String transparentbasedata;
        /**
         * An int, so an absent element reads as 0, while the defaultOutAuthCode and authCode
         * strings beside it stay null when absent.
         */
        @Element(name = "is-default-out-authcode", required = false)
        @SerializedName("is-default-out-authcode")
        private int isDefaultOutAuthcode;
        @Element(name = "default-out-auth-code", required = false)
        @SerializedName("default-out-auth-code")
        private String defaultOutAuthCode;
        /**
         * The wire name out-auth-code maps to a field named authCode, so search for the wire name
         * when tracing where it is read.
         */
        @Element(name = "out-auth-code", required = false)
        @SerializedName("out-auth-code")
        private String authCode;
        @Element(name = "model", required = false)
        private String model;
        @Element(name = "type", required = false)
        private String type;
        /**
         * Kept as a String here, while NoLoginShareAcceptResp reads channel-num into an int, so
         * convert before comparing values across the two.
         */
        @Element(name = "channel-num", required = false)
        @SerializedName("channel-num")
        private String channelNum;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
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

        public String getTransparentbasedata() {
            return transparentbasedata;
        }

        public void setTransparentbasedata(String transparentbasedata) {
            this.transparentbasedata = transparentbasedata;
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

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

    }
}
