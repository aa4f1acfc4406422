/*
 * Carries the token endpoint's reply. Its fields use the OAuth 2 token response names
 * (access_token, refresh_token, token_type, expires_in). expires_in is a primitive long, so a
 * reply without it reads 0.
 */
package com.taltalia.qvweb.oauth.bean.response;

public class GetTokenResp {
    private String access_token;
    private String refresh_token;
    private String token_type;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

}
