/*
 * Carries the five text values of one share group. Every field is a String held exactly as given:
 * the start time is not parsed and the invite link is not checked, so callers read and format them
 * themselves.
 */
package com.taltalia.publico.entity;

/**
 * A no-login share group of a device: its id, name, remark, the link to join it and the
 * start time.
 */
public class QvDeviceShareInfo {
    private String groupId;
    private String groupName;
    private String groupRemark;
    private String inviteLink;
    private String startTime;

    /**
     * Built this way, every field is null until its setter runs, and each getter returns that null
     * rather than an empty string.
     */
    public QvDeviceShareInfo() {
    }

    /**
     * The arguments follow the field order: group id, name, remark, invite link, start time. All
     * five are Strings, so two swapped arguments still compile and end up in each other's fields.
     */
    public QvDeviceShareInfo(String groupId, String groupName, String groupRemark, String inviteLink,
            String startTime) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupRemark = groupRemark;
        this.inviteLink = inviteLink;
        this.startTime = startTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
