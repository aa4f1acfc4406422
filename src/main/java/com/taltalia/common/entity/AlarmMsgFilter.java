/*
 * Holds the conditions of one alarm-message query and carries them between screens, either as a
 * Parcel or through Java serialization. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so both must change together. The two nullable Integer fields
 * use an explicit null to mean "any". Event types and status are changed through the lists their
 * getters return, while the list setters store a copy. reset swaps in fresh empty lists instead of
 * clearing the old ones.
 */
package com.taltalia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The conditions of an alarm-message query: device(s), channel(s), event types, time span,
 * read state and call state. Passed between screens as Parcelable or Serializable.
 */
public class AlarmMsgFilter implements Parcelable, Serializable {
    /**
     * A fixed serial version keeps the Serializable form readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String deviceId;
    private String nodeName;
    private int channelNo;
    /** 1: cloud channels of the first cloud, 2: of the second, 0: both. */
    private int filterCloudType;
    private String beginTime;
    private String endTime;
    private ArrayList<Integer> eventType = new ArrayList<>();
    private ArrayList<String> channelNoList = new ArrayList<>();
    private ArrayList<String> qvDevIdList = new ArrayList<>();
    /** 0: unread only; null: any. */
    private Integer msgstate;
    private ArrayList<Integer> status = new ArrayList<>();
    /** 1: answered calls, 0: unanswered; null: any. */
    private Integer answered;

    public AlarmMsgFilter() {
    }

    /**
     * The read order must match writeToParcel field for field. A field inserted in only one of the
     * two methods makes every later field read the wrong bytes.
     */
    protected AlarmMsgFilter(Parcel in) {
        deviceId = in.readString();
        nodeName = in.readString();
        channelNo = in.readInt();
        filterCloudType = in.readInt();
        beginTime = in.readString();
        endTime = in.readString();
        // Field initializers have already run before this body, so readList and readStringList
        // fill lists that exist; the lists are therefore never null after unparceling.
        in.readList(eventType, Integer.class.getClassLoader());
        in.readStringList(channelNoList);
        in.readStringList(qvDevIdList);
        // readValue gives back null when null was written, so "any" (for example msgstate null)
        // survives the trip instead of becoming 0.
        msgstate = (Integer) in.readValue(Integer.class.getClassLoader());
        in.readList(status, Integer.class.getClassLoader());
        answered = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(nodeName);
        dest.writeInt(channelNo);
        dest.writeInt(filterCloudType);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeList(eventType);
        dest.writeStringList(channelNoList);
        dest.writeStringList(qvDevIdList);
        // writeValue rather than writeInt is used because msgstate and answered may be null, which
        // writeInt could not carry.
        dest.writeValue(msgstate);
        dest.writeList(status);
        dest.writeValue(answered);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmMsgFilter> CREATOR = new Creator<AlarmMsgFilter>() {
        @Override
        public AlarmMsgFilter createFromParcel(Parcel in) {
            return new AlarmMsgFilter(in);
        }

        @Override
        public AlarmMsgFilter[] newArray(int size) {
            return new AlarmMsgFilter[size];
        }
    };

    /**
     * Back to no conditions.
     */
    public void reset() {
        deviceId = null;
        nodeName = null;
        channelNo = 0;
        filterCloudType = 0;
        beginTime = null;
        endTime = null;
        eventType = new ArrayList<>();
        channelNoList = new ArrayList<>();
        qvDevIdList = new ArrayList<>();
        msgstate = null;
        status = new ArrayList<>();
        answered = null;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getFilterCloudType() {
        return filterCloudType;
    }

    public void setFilterCloudType(int filterCloudType) {
        this.filterCloudType = filterCloudType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * This is the held list itself, not a copy, so adding event types here changes the filter's
     * query.
     */
    public List<Integer> getEventType() {
        return eventType;
    }

    public List<String> getChannelNoList() {
        return channelNoList;
    }

    public void setChannelNoList(List<String> channelNoList) {
        // The setter stores a copy, so later changes to the caller's list do not reach the filter.
        // A null argument becomes an empty list, which keeps getChannelNoList non-null.
        this.channelNoList = channelNoList == null ? new ArrayList<>() : new ArrayList<>(channelNoList);
    }

    public List<String> getQvDevIdList() {
        return qvDevIdList;
    }

    public void setQvDevIdList(List<String> qvDevIdList) {
        this.qvDevIdList = qvDevIdList == null ? new ArrayList<>() : new ArrayList<>(qvDevIdList);
    }

    public Integer getMsgstate() {
        return msgstate;
    }

    public void setMsgstate(Integer msgstate) {
        this.msgstate = msgstate;
    }

    public List<Integer> getStatus() {
        return status;
    }

    public Integer getAnswered() {
        return answered;
    }

    public void setAnswered(Integer answered) {
        this.answered = answered;
    }
}
