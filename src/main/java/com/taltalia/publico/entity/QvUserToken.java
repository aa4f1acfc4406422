package com.taltalia.publico.entity;

/**
 * A login token created for a third-party account, with the request sequence and the
 * account it belongs to.
 */
public class QvUserToken {
    private String token;
    private String seq;
    private String account;

    public QvUserToken(String token, String seq, String account) {
        this.token = token;
        this.seq = seq;
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

}
