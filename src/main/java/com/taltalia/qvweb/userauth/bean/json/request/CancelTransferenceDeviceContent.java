/*
 * Mutable bean pairing a target uuid with a transference code, both given hyphenated keys through
 * Gson's SerializedName.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class CancelTransferenceDeviceContent {
    /**
     * An int, so a target-uuid that is never set goes out as 0 rather than being left out.
     */
    @SerializedName("target-uuid")
    private int targetUuid;
    @SerializedName("transference-code")
    private String transferenceCode;

    public int getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(int targetUuid) {
        this.targetUuid = targetUuid;
    }

    public String getTransferenceCode() {
        return transferenceCode;
    }

    public void setTransferenceCode(String transferenceCode) {
        this.transferenceCode = transferenceCode;
    }

}
