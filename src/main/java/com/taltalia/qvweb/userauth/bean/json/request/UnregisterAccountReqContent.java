/*
 * Request body holding only an authorization code, written under the JSON key auth-code rather
 * than under its Java name.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class UnregisterAccountReqContent {
    @SerializedName("auth-code")
    private String authCode;

    public UnregisterAccountReqContent() {
    }

    public UnregisterAccountReqContent(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

}
