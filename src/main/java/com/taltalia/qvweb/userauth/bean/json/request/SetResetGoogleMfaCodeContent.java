/*
 * Request body pairing an account with an authorization code; the code is written under the JSON
 * key auth-code, and either string may be left null.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class SetResetGoogleMfaCodeContent {
    private String account;
    @SerializedName("auth-code")
    private String authCode;

    /**
     * Empty constructor for reflective creation; both fields stay null until set, and Gson leaves
     * null fields out of its output by default.
     */
    public SetResetGoogleMfaCodeContent() {
    }

    public SetResetGoogleMfaCodeContent(String account, String authCode) {
        this.account = account;
        this.authCode = authCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

}
