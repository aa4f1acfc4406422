/*
 * Response reporting authenticator state: Content holds an int mfa-status plus key-url and secret
 * strings.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

public class GoogleMfaChangeStateResp extends UserAuthComResp {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * Int code; this class does not interpret its values.
         */
        @SerializedName("mfa-status")
        private int mfaStatus;
        @SerializedName("key-url")
        private String keyUrl;
        /**
         * Read under its own name, secret, since only the other two fields are renamed; null when
         * the reply omits it.
         */
        private String secret;

        public int getMfaStatus() {
            return mfaStatus;
        }

        public void setMfaStatus(int mfaStatus) {
            this.mfaStatus = mfaStatus;
        }

        public String getKeyUrl() {
            return keyUrl;
        }

        public void setKeyUrl(String keyUrl) {
            this.keyUrl = keyUrl;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

    }
}
