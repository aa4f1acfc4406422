/*
 * Mutable bean holding a single int status, which Gson writes and reads under the key mfa-status;
 * it is 0 when built empty.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class GoogleMfaStateReqContent {
    @SerializedName("mfa-status")
    private int mfaStatus;

    public GoogleMfaStateReqContent() {
    }

    public GoogleMfaStateReqContent(int mfaStatus) {
        this.mfaStatus = mfaStatus;
    }

    public int getMfaStatus() {
        return mfaStatus;
    }

    public void setMfaStatus(int mfaStatus) {
        this.mfaStatus = mfaStatus;
    }

}
