/*
 * Mutable bean carrying a duid, an owner id, an invitation code and a remark, with Gson
 * SerializedName annotations giving two of its fields hyphenated keys.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class AcceptSubDevsShareInviteReqContent {
    private String duid;
    /**
     * Serialized under the key owner-id, not ownerId, so renaming the field leaves the key
     * unchanged. As an int it is 0 when never set.
     */
    @SerializedName("owner-id")
    private int ownerId;
    /**
     * Sent as invitation-code, while the Java field is named code.
     */
    @SerializedName("invitation-code")
    private String code;
    private String remark;

    public AcceptSubDevsShareInviteReqContent() {
    }

    public AcceptSubDevsShareInviteReqContent(String duid, int ownerId, String code, String remark) {
        this.duid = duid;
        this.ownerId = ownerId;
        this.code = code;
        this.remark = remark;
    }

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
