/*
 * Request body naming a device by duid, with a free-text message and a number of days sent under
 * the keys apply-message and apply-days.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

public class SendShareRequestContent {
    private String duid;
    @SerializedName("apply-message")
    private String applyMessage;
    /**
     * Primitive int, so it is always present on output; left unset, it goes out as 0 days.
     */
    @SerializedName("apply-days")
    private int applyDays;

    /**
     * Lets a reflective reader such as Gson create an instance before filling the fields; all
     * three stay unset until then.
     */
    public SendShareRequestContent() {
    }

    public SendShareRequestContent(String duid, String applyMessage, int applyDays) {
        this.duid = duid;
        this.applyMessage = applyMessage;
        this.applyDays = applyDays;
    }

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getApplyMessage() {
        return applyMessage;
    }

    public void setApplyMessage(String applyMessage) {
        this.applyMessage = applyMessage;
    }

    public int getApplyDays() {
        return applyDays;
    }

    public void setApplyDays(int applyDays) {
        this.applyDays = applyDays;
    }

}
