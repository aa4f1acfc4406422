package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class AcceptSubDevsShareInviteReqContent {
    private String duid;
    private int subcode;
    @SerializedName("invitation-code")
    private String code;
    private String remark;

    public AcceptSubDevsShareInviteReqContent() {
    }

    public AcceptSubDevsShareInviteReqContent(String duid, int subcode, String code, String remark) {
        this.duid = duid;
        this.subcode = subcode;
        this.code = code;
        this.remark = remark;
    }

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public int getSubcode() {
        return subcode;
    }

    public void setSubcode(int subcode) {
        this.subcode = subcode;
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
