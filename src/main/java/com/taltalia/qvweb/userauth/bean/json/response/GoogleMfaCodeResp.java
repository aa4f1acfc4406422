/*
 * Response holding authenticator state in Content: mfa-status, verify-way and verify-time as ints,
 * plus a secret string.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

public class GoogleMfaCodeResp extends UserAuthComResp {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        @SerializedName("mfa-status")
        private int mfaStatus;
        @SerializedName("verify-way")
        private int verifyWay;
        /**
         * An int, so an absent key reads as 0, like the other two status fields.
         */
        @SerializedName("verify-time")
        private int verifyTime;
        /**
         * The account's new authenticator key (base32) after a lost authenticator was reset.
         */
        private String secret;

        public int getMfaStatus() {
            return mfaStatus;
        }

        public void setMfaStatus(int mfaStatus) {
            this.mfaStatus = mfaStatus;
        }

        public int getVerifyWay() {
            return verifyWay;
        }

        public void setVerifyWay(int verifyWay) {
            this.verifyWay = verifyWay;
        }

        public int getVerifyTime() {
            return verifyTime;
        }

        public void setVerifyTime(int verifyTime) {
            this.verifyTime = verifyTime;
        }

        /**
         * There is no matching setter, so secret is filled only by a reflective reader such as
         * Gson writing the field directly; otherwise it stays null.
         */
        public String getSecret() {
            return secret;
        }

    }
}
