/*
 * Maps the reply to creating a no-login share. Its content holds the activity-id, invitation code,
 * link and expire time, all read as strings from XML or JSON. content is null when absent, and
 * each string stays null when its element is missing.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class NoLoginShareCreateResp extends UserAuthComResp {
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
        /**
         * NoLoginShareListResp.Group reads a field with the same activity-id wire name.
         */
        @Element(name = "activity-id", required = false)
        @SerializedName("activity-id")
        private String activityId;
        @Element(name = "invitation-code", required = false)
        @SerializedName("invitation-code")
        private String invitationCode;
        @Element(name = "link", required = false)
        private String link;
        /**
         * Stored as the raw text from the reply, not parsed into a time.
         */
        @Element(name = "expire-time", required = false)
        @SerializedName("expire-time")
        private String expireTime;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

    }
}
