/*
 * Mutable bean for an audit value, a transference code and a from-uuid. It has no explicit
 * constructor, so it is filled through setters after the implicit no-argument one.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class AuditTransferenceDeviceContent {
    private String audit;
    @SerializedName("transference-code")
    private String transferenceCode;
    /**
     * An int keyed as from-uuid, which stays 0 until set.
     */
    @SerializedName("from-uuid")
    private int fromUuid;

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getTransferenceCode() {
        return transferenceCode;
    }

    public void setTransferenceCode(String transferenceCode) {
        this.transferenceCode = transferenceCode;
    }

    public int getFromUuid() {
        return fromUuid;
    }

    public void setFromUuid(int fromUuid) {
        this.fromUuid = fromUuid;
    }

}
