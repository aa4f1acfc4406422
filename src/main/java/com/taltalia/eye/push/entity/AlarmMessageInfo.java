/*
 * Carries one push message in one of three shapes, chosen by constructor: a device alarm or call
 * copied from a QvPushInfo, a share request, or an app notice. The share and notice constructors
 * set only alarmEvent and a few fields, leaving the rest null or 0, and keep the source object.
 * The Parcelable methods write and read every field in one fixed order so the object can travel in
 * an intent extra.
 */
package com.taltalia.eye.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.publico.entity.QvPushInfo;

/**
 * A push message as the app handles it (passed in the "alarm_message_info" extra of the
 * notification's intent): an alarm or call of a device, a share message (alarmEvent 100002) or an
 * app notice (100003).
 */
public class AlarmMessageInfo implements Parcelable {
    /**
     * Fixed alarmEvent values set by the share and the notice constructors.
     */
    public static final int EVENT_SHARE = 100002;
    public static final int EVENT_APP_NOTICE = 100003;

    public String alarmId;
    public String devUid;
    /** Channel (from 1) the push names. */
    public int channel;
    public String cameraName;
    public int alarmEvent;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String alarmTime;
    public String source;
    public String sourceName;
    public String alarmInfo;
    /** Call pushes: 1 when the call was already taken elsewhere. */
    public int state;
    /** 1: the first cloud, 2: the HS cloud, 3: the compat cloud. */
    public int cloudType;
    /** Channel of the device (from 1) the alarm came from. */
    public int devChNo;
    public String title;
    public String body;
    private ShareMessage shareMessage;
    private NotificationMessage notificationMessage;

    public AlarmMessageInfo(QvPushInfo info) {
        alarmId = info.getAlarmId();
        devUid = info.getCid();
        channel = info.getChannel();
        cameraName = info.getCameraName();
        alarmEvent = info.getAlarmEvent();
        alarmTime = info.getAlarmTime();
        source = info.getAlarmSource();
        sourceName = info.getAlarmSourceName();
        alarmInfo = info.getAlarmInfo();
        state = info.getAlarmState();
        cloudType = info.getCloudType();
        // A devChNo of 0 or less falls back to the push's channel, e.g. devChNo 0 with channel 3
        // gives 3.
        devChNo = info.getDevChNo() > 0 ? info.getDevChNo() : info.getChannel();
        title = info.getTitle();
        body = info.getBody();
    }

    public AlarmMessageInfo(ShareMessage share) {
        alarmEvent = EVENT_SHARE;
        // The share's request time is kept as alarmTime; no title or body is set here.
        alarmTime = share.RequestTime;
        shareMessage = share;
    }

    public AlarmMessageInfo(NotificationMessage message) {
        alarmEvent = EVENT_APP_NOTICE;
        title = message.getTitle();
        body = message.getBody();
        notificationMessage = message;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method must be mirrored in the other, or every later field reads a
     * wrong value.
     */
    protected AlarmMessageInfo(Parcel in) {
        alarmId = in.readString();
        devUid = in.readString();
        channel = in.readInt();
        cameraName = in.readString();
        alarmEvent = in.readInt();
        alarmTime = in.readString();
        source = in.readString();
        sourceName = in.readString();
        alarmInfo = in.readString();
        state = in.readInt();
        cloudType = in.readInt();
        devChNo = in.readInt();
        title = in.readString();
        body = in.readString();
        // Each nested message is read with its own class loader; the one of the other kind was
        // written as null and comes back as null.
        shareMessage = in.readParcelable(ShareMessage.class.getClassLoader());
        notificationMessage = in.readParcelable(NotificationMessage.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmId);
        dest.writeString(devUid);
        dest.writeInt(channel);
        dest.writeString(cameraName);
        dest.writeInt(alarmEvent);
        dest.writeString(alarmTime);
        dest.writeString(source);
        dest.writeString(sourceName);
        dest.writeString(alarmInfo);
        dest.writeInt(state);
        dest.writeInt(cloudType);
        dest.writeInt(devChNo);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeParcelable(shareMessage, flags);
        dest.writeParcelable(notificationMessage, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the info from a parcel, as when the extra of an intent is read.
     */
    public static final Creator<AlarmMessageInfo> CREATOR = new Creator<AlarmMessageInfo>() {
        @Override
        public AlarmMessageInfo createFromParcel(Parcel in) {
            return new AlarmMessageInfo(in);
        }

        @Override
        public AlarmMessageInfo[] newArray(int size) {
            return new AlarmMessageInfo[size];
        }
    };

    public String getAlarmId() {
        return alarmId;
    }

    public String getDevUid() {
        return devUid;
    }

    public int getChannel() {
        return channel;
    }

    public String getCameraName() {
        return cameraName;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    /**
     * For calls, 1 keeps PushHelper from showing the call notification.
     */
    public int getState() {
        return state;
    }

    public int getCloudType() {
        return cloudType;
    }

    public int getDevChNo() {
        return devChNo;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /**
     * Null unless built from a ShareMessage, or from a parcel of such an info.
     */
    public ShareMessage getShareMessage() {
        return shareMessage;
    }

    /**
     * Null unless built from a NotificationMessage, or from a parcel of such an info.
     */
    public NotificationMessage getNotificationMessage() {
        return notificationMessage;
    }
}
