/*
 * Holds two long time values, exp and iat, with plain accessors and no conversion; both read 0
 * until set.
 */
package com.taltalia.qvweb.oauth.bean;

public class QvTokenTimeInfo {
    private long exp;
    private long iat;

    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public long getIat() {
        return iat;
    }

    public void setIat(long iat) {
        this.iat = iat;
    }

}
