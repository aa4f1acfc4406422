/*
 * Holds one share invitation as four Strings. invitePage has a getter but no setter, so it can
 * only be given through the four-argument constructor; after the empty constructor it stays null.
 */
package com.taltalia.publico.entity;

/**
 * An invitation to share a device: the code and key the receiver enters, the cloud's invite page
 * and when it expires.
 */
public class QvShareInviteInfo {
    private String inviteCode;
    private String inviteKey;
    /**
     * expireTime is kept as text, and nothing here compares it with the clock, so an expired
     * invitation looks the same as a live one.
     */
    private String expireTime;
    private String invitePage;

    public QvShareInviteInfo() {
    }

    public QvShareInviteInfo(String inviteCode, String inviteKey, String expireTime, String invitePage) {
        this.inviteCode = inviteCode;
        this.inviteKey = inviteKey;
        this.expireTime = expireTime;
        this.invitePage = invitePage;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteKey() {
        return inviteKey;
    }

    public void setInviteKey(String inviteKey) {
        this.inviteKey = inviteKey;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getInvitePage() {
        return invitePage;
    }

}
