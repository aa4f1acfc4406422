/*
 * Holds a share push's fields and carries them across Android Parcels. An object is built from the
 * SDK's QvSharePushInfo, copying each field through its getter, or rebuilt from a Parcel via
 * CREATOR. The fields are public and mutable, and the getters return them as they stand.
 */
package com.taltalia.eye.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.publico.entity.QvSharePushInfo;

/**
 * A share push: a device shared to this account, a share answered or cancelled, or a device
 * transfer (RequestType 1, 4, 8-10, ...). Field names are those of the push payload.
 */
public class ShareMessage implements Parcelable {
    public String DestName;
    public String SrcAccountId;
    public String SrcName;
    public int RequestType;
    /** The shared device (as the share server describes it). */
    public String DevInfo;
    public int NotReadCount;
    public String AdditionalInfo;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String RequestTime;

    /**
     * Copies all eight fields one to one. info must not be null, or the first getter call throws a
     * NullPointerException.
     */
    public ShareMessage(QvSharePushInfo info) {
        DestName = info.getDestName();
        SrcAccountId = info.getSrcAccountId();
        SrcName = info.getSrcName();
        RequestType = info.getRequestType();
        DevInfo = info.getDevInfo();
        NotReadCount = info.getNotReadCount();
        AdditionalInfo = info.getAdditionalInfo();
        RequestTime = info.getRequestTime();
    }

    /**
     * Reads in the exact order writeToParcel writes: DestName, SrcAccountId, SrcName, RequestType,
     * DevInfo, NotReadCount, AdditionalInfo, RequestTime. Strings and ints are interleaved, so
     * adding or moving a field means changing both methods alike, or later values land in the
     * wrong fields.
     */
    protected ShareMessage(Parcel in) {
        DestName = in.readString();
        SrcAccountId = in.readString();
        SrcName = in.readString();
        RequestType = in.readInt();
        DevInfo = in.readString();
        NotReadCount = in.readInt();
        AdditionalInfo = in.readString();
        RequestTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DestName);
        dest.writeString(SrcAccountId);
        dest.writeString(SrcName);
        dest.writeInt(RequestType);
        dest.writeString(DevInfo);
        dest.writeInt(NotReadCount);
        dest.writeString(AdditionalInfo);
        dest.writeString(RequestTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<ShareMessage> CREATOR = new Creator<ShareMessage>() {
        @Override
        public ShareMessage createFromParcel(Parcel in) {
            return new ShareMessage(in);
        }

        @Override
        public ShareMessage[] newArray(int size) {
            return new ShareMessage[size];
        }
    };

    public String getDestName() {
        return DestName;
    }

    public String getSrcAccountId() {
        return SrcAccountId;
    }

    public String getSrcName() {
        return SrcName;
    }

    public int getRequestType() {
        return RequestType;
    }

    public String getDevInfo() {
        return DevInfo;
    }

    public String getAdditionalInfo() {
        return AdditionalInfo;
    }

    public String getRequestTime() {
        return RequestTime;
    }
}
