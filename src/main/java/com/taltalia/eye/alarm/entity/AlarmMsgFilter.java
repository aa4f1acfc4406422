/*
 * Carries the conditions of an alarm message query: one device or channel, that device's cloud, a
 * begin and end time, a list of event types and a list of device ids. The filter can travel both
 * as a Parcelable, through writeToParcel and CREATOR, and as a Serializable. reset clears every
 * condition, while updateDeviceInfo takes only the device part from another filter. The list
 * setters store copies, but the list getters return the held lists themselves, so changes made
 * through a getter do change the filter.
 */
package com.taltalia.eye.alarm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The conditions of the older alarm message list (AlarmMsgListFragment): one device or channel,
 * the devices of the first cloud, event types and a time span.
 */
public class AlarmMsgFilter implements Parcelable, Serializable {
    /**
     * The fixed serial version keeps the serialized form independent of the class's computed hash.
     * Change it only when the serialized fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private String deviceId;
    private String nodeName;
    private int channelNo;
    /** Cloud of the chosen device: 1 the first cloud, 2 the second (HS); 0 none chosen. */
    private int filterCloudType;
    private String beginTime;
    private String endTime;
    /**
     * Both lists start empty rather than null, and reset and the setters keep them non-null, so
     * callers can iterate without null checks.
     */
    private List<Integer> eventType = new ArrayList<>();
    private List<String> qvDevIdList = new ArrayList<>();

    public AlarmMsgFilter() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A parcel carries no field
     * names, so reordering or adding a field on one side only would shift every later value.
     */
    protected AlarmMsgFilter(Parcel in) {
        deviceId = in.readString();
        nodeName = in.readString();
        channelNo = in.readInt();
        filterCloudType = in.readInt();
        beginTime = in.readString();
        endTime = in.readString();
        // readList and readStringList append into the lists that the field initializers already
        // created, so those initializers are needed for this constructor to work.
        in.readList(eventType, Integer.class.getClassLoader());
        in.readStringList(qvDevIdList);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset deviceId, nodeName, beginTime or endTime
        // round-trips as null.
        dest.writeString(deviceId);
        dest.writeString(nodeName);
        dest.writeInt(channelNo);
        dest.writeInt(filterCloudType);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeList(eventType);
        dest.writeStringList(qvDevIdList);
    }

    @Override
    public int describeContents() {
        // The value 0 means the filter holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this creator to rebuild filters from a parcel. newArray only sizes an
     * array, whose slots are null.
     */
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

    /** Back to no conditions. */
    public void reset() {
        deviceId = null;
        nodeName = null;
        channelNo = 0;
        filterCloudType = 0;
        beginTime = null;
        endTime = null;
        // reset assigns new lists rather than clearing the old ones, so a list a caller got
        // earlier from getEventType or getQvDevIdList keeps its contents.
        eventType = new ArrayList<>();
        qvDevIdList = new ArrayList<>();
    }

    /**
     * Takes the device (or channel) chosen on the channel screen.
     */
    public void updateDeviceInfo(AlarmMsgFilter other) {
        // Only the device part is copied; times, event types and the device id list stay as they
        // are. other must not be null.
        deviceId = other.deviceId;
        nodeName = other.nodeName;
        channelNo = other.channelNo;
        filterCloudType = other.filterCloudType;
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

    public List<Integer> getEventType() {
        return eventType;
    }

    public void setEventType(List<Integer> eventType) {
        // The setter stores a copy, so later changes to the caller's list do not reach the filter;
        // null becomes an empty list.
        this.eventType = eventType == null ? new ArrayList<>() : new ArrayList<>(eventType);
    }

    public List<String> getQvDevIdList() {
        return qvDevIdList;
    }

    public void setQvDevIdList(List<String> qvDevIdList) {
        this.qvDevIdList = qvDevIdList == null ? new ArrayList<>() : new ArrayList<>(qvDevIdList);
    }

    @Override
    public String toString() {
        return "AlarmMsgFilter{deviceId=" + deviceId + ", nodeName=" + nodeName + ", channelNo=" + channelNo
                + ", filterCloudType=" + filterCloudType + ", beginTime=" + beginTime + ", endTime=" + endTime
                + ", eventType=" + eventType + ", qvDevIdList=" + qvDevIdList + "}";
    }
}
