/*
 * Request body holding contact details, a password, a nickname and an authorization code; only the
 * code is renamed, to auth-code, and the other fields keep their field names.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class UpgradeGuestAccountContent {
    /**
     * Email and mobile are separate fields, and either may stay null; Gson leaves null fields out
     * by default.
     */
    private String email;
    private String mobile;
    private String password;
    @SerializedName("auth-code")
    private String authCode;
    private String nick;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

}
