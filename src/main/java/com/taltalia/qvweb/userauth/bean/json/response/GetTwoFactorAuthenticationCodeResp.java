/*
 * Response carrying, in its Content object, an account, an apply-way string and an int expire, on
 * top of the fields inherited from UserAuthComResp.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

public class GetTwoFactorAuthenticationCodeResp extends UserAuthComResp {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String account;
        @SerializedName("apply-way")
        private String applyWay;
        /**
         * Primitive int: an absent key leaves it at 0, which callers cannot tell apart from a real
         * 0.
         */
        private int expire;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getApplyWay() {
            return applyWay;
        }

        public void setApplyWay(String applyWay) {
            this.applyWay = applyWay;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

    }
}
