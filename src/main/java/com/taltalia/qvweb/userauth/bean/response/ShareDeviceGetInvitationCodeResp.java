/*
 * Maps the reply to a request for a device invitation code. Its content gives the device-id,
 * owner-id, invite code, invite page and expire-minutes, all as strings. XML is read through
 * Simple XML and JSON through Gson, and content is null when the reply omits it.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class ShareDeviceGetInvitationCodeResp extends UserAuthComResp {
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "device-id", required = false)
        @SerializedName("device-id")
        private String deviceId;
        @Element(name = "owner-id", required = false)
        @SerializedName("owner-id")
        private String ownerId;
        /**
         * The wire name here is invite-code, while NoLoginShareCreateResp and NoLoginShareListResp
         * use invitation-code for their codes.
         */
        @Element(name = "invite-code", required = false)
        @SerializedName("invite-code")
        private String inviteCode;
        @Element(name = "invite-page", required = false)
        @SerializedName("invite-page")
        private String invitePage;
        /**
         * A String, so a caller must parse it before any arithmetic. An absent element gives null,
         * not 0.
         */
        @Element(name = "expire-minutes", required = false)
        @SerializedName("expire-minutes")
        private String expireMinutes;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getInvitePage() {
            return invitePage;
        }

        public void setInvitePage(String invitePage) {
            this.invitePage = invitePage;
        }

        public String getExpireMinutes() {
            return expireMinutes;
        }

        public void setExpireMinutes(String expireMinutes) {
            this.expireMinutes = expireMinutes;
        }

    }
}
