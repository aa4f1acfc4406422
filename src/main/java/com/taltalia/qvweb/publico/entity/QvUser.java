/*
 * Carries one user's data across the app: account and login fields, profile, a token with its
 * expire string, share settings toward a device, and MFA fields. It is Serializable, and every
 * non-transient field is a String, Integer or int, so Java serialization can write it without
 * needing the share sub-device type. shareSubDevices is transient: a deserialized QvUser comes
 * back with it null, and getShareSubDevices turns that into an empty list.
 */
package com.taltalia.qvweb.publico.entity;

import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.ArrayList;
import java.util.List;

import java.io.Serializable;

public class QvUser implements Serializable {
    /**
     * A fixed value lets streams written before fields were added still be read; changing it makes
     * older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String account;
    private String pwd;
    private int type;
    private String authCode;
    private String nick;
    private String avatar;
    private String email;
    private String mobile;
    /**
     * Boxed, so an unset agree is null rather than 0.
     */
    private Integer agree;
    private String token;
    /**
     * Kept as the string given; nothing here parses or checks it.
     */
    private String expire;
    private String realName;
    private String memoName;
    /**
     * Primitive int fields such as status, isRead, shareState, isGuest, mfaTtl, mfaStatus and
     * ipRegionId read 0 when never set, so 0 and an absent value look the same.
     */
    private int status;
    private String msg;
    private int isRead;
    /**
     * powers, weekdays and periods are kept as raw strings; this class does not split or check
     * them.
     */
    private String powers;
    private String weekdays;
    private String periods;
    private int shareState;
    private String shareMode;
    private int isGuest;
    private int mfaTtl;
    private int mfaStatus;
    private String verifyWay;
    private int ipRegionId;
    private String authType;
    /**
     * The attachments (channels) of the device that a share to this user covers, each with its own
     * powers, periods and weekdays; empty for a whole-device share.
     */
    private transient List<QvDeviceAttachmentInfo.SubDevice> shareSubDevices = new ArrayList<>();

    public QvUser() {
    }

    /**
     * Fills the nine given fields; id, token and the rest stay null or 0 until their setters run.
     */
    public QvUser(String account, String pwd, int type, String authCode, String nick, String avatar,
                  String email, String mobile, Integer agree) {
        this.account = account;
        this.pwd = pwd;
        this.type = type;
        this.authCode = authCode;
        this.nick = nick;
        this.avatar = avatar;
        this.email = email;
        this.mobile = mobile;
        this.agree = agree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getAgree() {
        return agree;
    }

    public void setAgree(Integer agree) {
        this.agree = agree;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getPowers() {
        return powers;
    }

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public String getShareMode() {
        return shareMode;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public int getMfaTtl() {
        return mfaTtl;
    }

    public void setMfaTtl(int mfaTtl) {
        this.mfaTtl = mfaTtl;
    }

    public int getMfaStatus() {
        return mfaStatus;
    }

    public void setMfaStatus(int mfaStatus) {
        this.mfaStatus = mfaStatus;
    }

    public String getVerifyWay() {
        return verifyWay;
    }

    public void setVerifyWay(String verifyWay) {
        this.verifyWay = verifyWay;
    }

    public int getIpRegionId() {
        return ipRegionId;
    }

    public void setIpRegionId(int ipRegionId) {
        this.ipRegionId = ipRegionId;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    /**
     * Java deserialization skips field initializers, so a deserialized QvUser has null here. The
     * getter then stores and returns a new empty list, and it does the same after
     * setShareSubDevices(null).
     */
    public List<QvDeviceAttachmentInfo.SubDevice> getShareSubDevices() {
        if (shareSubDevices == null) {
            shareSubDevices = new ArrayList<>();
        }
        return shareSubDevices;
    }

    /**
     * Stores the given list itself, without a copy, so later changes to it show through the
     * getter.
     */
    public void setShareSubDevices(List<QvDeviceAttachmentInfo.SubDevice> shareSubDevices) {
        this.shareSubDevices = shareSubDevices;
    }

}
