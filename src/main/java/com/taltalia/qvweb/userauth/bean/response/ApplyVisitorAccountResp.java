/*
 * Maps the envelope reply to a visitor account request. Besides what UserAuthComResp reads, it
 * takes an optional content element holding the account name and its account-id.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class ApplyVisitorAccountResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element, so check it before reading the account.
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
        @Element(name = "account", required = false)
        private String account;
        /**
         * The hyphenated key is repeated for Gson so that JSON and XML use the same name.
         */
        @Element(name = "account-id", required = false)
        @SerializedName("account-id")
        private String accountId;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

    }
}
