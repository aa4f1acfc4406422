/*
 * Maps the no-login share list reply into envelope, content and a list of Group records, from XML
 * through Simple XML or JSON through Gson. Unlike the friend and device lists in this package, the
 * entries here are wrapped in a groups element rather than inlined. Each Group ties an activity-id
 * and device-id to a name, remark, invitation code, link and start time, all kept as text.
 */
package com.taltalia.qvweb.userauth.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class NoLoginShareListResp extends UserAuthComResp {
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
         * Not inline, so the XML must wrap the group entries in one groups element. With no such
         * element the list keeps its preset empty ArrayList. In JSON the key is the field name
         * groups, holding an array.
         */
        @ElementList(name = "groups", entry = "group", required = false)
        private List<Group> groups = new ArrayList<>();

        public List<Group> getGroups() {
            return groups;
        }

        public void setGroups(List<Group> groups) {
            this.groups = groups;
        }

    }

    /**
     * One share entry. Every field is optional and stays null when missing.
     */
    @Root(name = "group", strict = false)
    public static class Group {
        @Element(name = "activity-id", required = false)
        @SerializedName("activity-id")
        private String activityId;
        @Element(name = "device-id", required = false)
        @SerializedName("device-id")
        private String deviceId;
        @Element(name = "name", required = false)
        private String name;
        @Element(name = "remark", required = false)
        private String remark;
        @Element(name = "invitation-code", required = false)
        @SerializedName("invitation-code")
        private String invitationCode;
        @Element(name = "link", required = false)
        private String link;
        /**
         * start-time is kept as raw text, not parsed.
         */
        @Element(name = "start-time", required = false)
        @SerializedName("start-time")
        private String startTime;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

    }
}
