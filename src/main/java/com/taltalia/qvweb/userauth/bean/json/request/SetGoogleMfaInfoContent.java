/*
 * Request body carrying a uuid, an account, a one-time code and a save time; the code and time go
 * out as mfa-code and mfa-save-time, while uuid and account keep their field names.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class SetGoogleMfaInfoContent {
    private String uuid;
    private String account;
    @SerializedName("mfa-code")
    private String mfaCode;
    /**
     * Named saveTime in Java but mfa-save-time on the wire, so a search for the key has to go
     * through this annotation; left unset, it is sent as 0.
     */
    @SerializedName("mfa-save-time")
    private int saveTime;

    public SetGoogleMfaInfoContent() {
    }

    public SetGoogleMfaInfoContent(String uuid, String account, String mfaCode, int saveTime) {
        this.uuid = uuid;
        this.account = account;
        this.mfaCode = mfaCode;
        this.saveTime = saveTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMfaCode() {
        return mfaCode;
    }

    public void setMfaCode(String mfaCode) {
        this.mfaCode = mfaCode;
    }

    public int getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(int saveTime) {
        this.saveTime = saveTime;
    }

}
