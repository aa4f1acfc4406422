/*
 * Carries one share invitation between screens and processes as a Parcelable. The default
 * constructor sets type to the current login mode, and the invitation constructor also copies the
 * code, sharer, invite page and lifetime from the cloud's invite info. Parcel writing and reading
 * go field by field in one fixed order, so a new field must be added at the same place in
 * writeToParcel and in the Parcel constructor. toString shows only uid, ownerId, from, shareMode
 * and type, leaving out the code and the link.
 */
package com.taltalia.eye.share.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvShareInviteInfo;

/**
 * A device share invitation as it travels in a QR code, a link or an intent: the device, the
 * sharer (ownerId) and the invitation code, how it was passed on (from: "QrInvite" or
 * "MsgInvite"), whether it shares the whole device or some channels (shareMode), the login mode of
 * the sharer's app (type), and when it expires.
 */
public class DeviceShareInfo implements Parcelable {
    private String uid;
    private String ownerId;
    private String shareCode;
    private String from;
    private String shareMode;
    private int type;
    private String expireTime;
    private String expireMinutes;
    private String name;
    /**
     * name, oemId and appVersion are set by no constructor except the parcel one; they stay null
     * until their setters run or a parcel carries them.
     */
    private String oemId;
    private String url;
    private String appVersion;

    public DeviceShareInfo() {
        // The parcel constructor does not call this one, so a parceled instance keeps the sender's
        // type rather than the receiving side's login mode.
        this.type = SDKConfig.getLoginMode();
    }

    /**
     * The invitation the cloud made for the device: its code, the sharer, its invite page and its
     * lifetime.
     */
    public DeviceShareInfo(String uid, QvShareInviteInfo inviteInfo, String shareMode) {
        this();
        this.uid = uid;
        this.shareCode = inviteInfo.getInviteCode();
        // The invite key, not a separate owner value, supplies ownerId.
        this.ownerId = inviteInfo.getInviteKey();
        // The invite info's expire time goes into expireMinutes, and expireTime stays null.
        this.expireMinutes = inviteInfo.getExpireTime();
        this.url = inviteInfo.getInvitePage();
        this.shareMode = shareMode;
    }

    /**
     * Reads must follow writeToParcel's order exactly: type is the only int, in sixth place, and
     * any shift would put strings into the wrong fields.
     */
    protected DeviceShareInfo(Parcel in) {
        uid = in.readString();
        ownerId = in.readString();
        shareCode = in.readString();
        from = in.readString();
        shareMode = in.readString();
        type = in.readInt();
        expireTime = in.readString();
        expireMinutes = in.readString();
        name = in.readString();
        oemId = in.readString();
        url = in.readString();
        appVersion = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getShareMode() {
        return shareMode;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpireMinutes() {
        return expireMinutes;
    }

    public void setExpireMinutes(String expireMinutes) {
        this.expireMinutes = expireMinutes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOemId() {
        return oemId;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        return "DeviceShareInfo{uid='" + uid + "', ownerId='" + ownerId + "', from='" + from
                + "', shareMode='" + shareMode + "', type=" + type + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(ownerId);
        dest.writeString(shareCode);
        dest.writeString(from);
        dest.writeString(shareMode);
        dest.writeInt(type);
        dest.writeString(expireTime);
        dest.writeString(expireMinutes);
        dest.writeString(name);
        dest.writeString(oemId);
        dest.writeString(url);
        dest.writeString(appVersion);
    }

    @Override
    public int describeContents() {
        // Returns 0 because every field is a string or an int, with no file descriptor to flag.
        return 0;
    }

    /**
     * Android's unmarshalling finds this field by the name CREATOR, and newArray gives an array of
     * nulls of the requested size.
     */
    public static final Creator<DeviceShareInfo> CREATOR = new Creator<DeviceShareInfo>() {
        @Override
        public DeviceShareInfo createFromParcel(Parcel in) {
            return new DeviceShareInfo(in);
        }

        @Override
        public DeviceShareInfo[] newArray(int size) {
            return new DeviceShareInfo[size];
        }
    };
}
