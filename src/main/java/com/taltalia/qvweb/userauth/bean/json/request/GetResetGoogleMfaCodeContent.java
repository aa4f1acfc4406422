/*
 * Mutable bean holding an account string and a password string, built empty or through the
 * two-argument constructor, which takes the account first and then the password.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

public class GetResetGoogleMfaCodeContent {
    private String account;
    private String password;

    public GetResetGoogleMfaCodeContent() {
    }

    /**
     * Both parameters are Strings, so a swapped call compiles unnoticed.
     */
    public GetResetGoogleMfaCodeContent(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
