/*
 * Maps the login reply's content: the account-id, nick, token with its expire string, email and
 * mobile, plus is-guest, mfa-ttl, mfa-status, ip-region-id and verify-way. A session id is not
 * held here; it comes in the Session of the inherited header. XML is read by Simple XML and JSON
 * by Gson, and content is null when absent.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class UserLoginResp extends UserAuthComResp {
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
        @Element(name = "account-id", required = false)
        @SerializedName("account-id")
        private String accountId;
        @Element(name = "nick", required = false)
        private String nick;
        /**
         * token stays null when its element is absent.
         */
        @Element(name = "token", required = false)
        private String token;
        /**
         * expire is kept as raw text, and no parsing or time check happens in this class.
         */
        @Element(name = "expire", required = false)
        private String expire;
        @Element(name = "email", required = false)
        private String email;
        @Element(name = "mobile", required = false)
        private String mobile;
        /**
         * This and the next three int fields read as 0 when their elements are absent, so a 0
         * cannot be told apart from a missing value.
         */
        @Element(name = "is-guest", required = false)
        @SerializedName("is-guest")
        private int isGuest;
        @Element(name = "mfa-ttl", required = false)
        @SerializedName("mfa-ttl")
        private int mfaTtl;
        @Element(name = "mfa-status", required = false)
        @SerializedName("mfa-status")
        private int mfaStatus;
        @Element(name = "ip-region-id", required = false)
        @SerializedName("ip-region-id")
        private int ipRegionId;
        /**
         * verify-way stays a String and is null when absent.
         */
        @Element(name = "verify-way", required = false)
        @SerializedName("verify-way")
        private String verifyWay;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getIsGuest() {
            return isGuest;
        }

        public void setIsGuest(int isGuest) {
            this.isGuest = isGuest;
        }

        public int getMfaTtl() {
            return mfaTtl;
        }

        public void setMfaTtl(int mfaTtl) {
            this.mfaTtl = mfaTtl;
        }

        public int getMfaStatus() {
            return mfaStatus;
        }

        public void setMfaStatus(int mfaStatus) {
            this.mfaStatus = mfaStatus;
        }

        public int getIpRegionId() {
            return ipRegionId;
        }

        public void setIpRegionId(int ipRegionId) {
            this.ipRegionId = ipRegionId;
        }

        public String getVerifyWay() {
            return verifyWay;
        }

        public void setVerifyWay(String verifyWay) {
            this.verifyWay = verifyWay;
        }

    }
}
