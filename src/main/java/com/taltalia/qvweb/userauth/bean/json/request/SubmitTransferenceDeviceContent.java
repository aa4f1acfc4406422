/*
 * Request body listing device duids to hand over to a target user, who is named both by a numeric
 * id (target-uuid) and by an account (target-account).
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubmitTransferenceDeviceContent {
    @SerializedName("target-uuid")
    private int targetUuid;
    @SerializedName("target-account")
    private String targetAccount;
    /**
     * Written under its field name duids; it starts empty, and the setter keeps the caller's list
     * reference.
     */
    private List<String> duids = new ArrayList<>();

    public int getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(int targetUuid) {
        this.targetUuid = targetUuid;
    }

    public String getTargetAccount() {
        return targetAccount;
    }

    public void setTargetAccount(String targetAccount) {
        this.targetAccount = targetAccount;
    }

    public List<String> getDuids() {
        return duids;
    }

    public void setDuids(List<String> duids) {
        this.duids = duids;
    }

}
