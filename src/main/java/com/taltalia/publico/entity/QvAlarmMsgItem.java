/*
 * Carries one alarm message record as a mutable bean: device and channel identity, event code,
 * timestamp text, alarm and message state, sensor and source details, resource URLs, answer flags
 * and unread counters. Instances are filled either through the 17-argument constructor or field by
 * field through the setters. None of the accessors validates or converts values. toString renders
 * most fields for logging.
 */
package com.taltalia.publico.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field makes previously serialized items fail to deserialize.
 */
public class QvAlarmMsgItem implements Serializable {
    private String id;
    private String alarmId;
    private String devId;
    private String entranceId;
    private String entranceKeyName;
    private String userHouseId;
    private int chNum;
    private String chName;
    private int event; // 事件类型
    /**
     * Kept as a string, and nothing in this class parses it or checks its format.
     */
    private String time; // 时间戳
    private int alarmState;
    private String alarmInfo;
    private int msgState;
    private int msgSaveType;
    private int section;
    private int sensorChannel;
    private String sensorId;
    private String sensorName;
    private String source;
    private String sourceName;
    /**
     * Both constructors leave this at 1 because neither assigns it, so only setCloudType changes
     * it.
     */
    private int cloudType = 1; // 云类型
    private String resUrl;
    private String subResUrl;
    /**
     * Boxed, so it stays null until setAnswered is called, whereas the int fields default to 0;
     * unboxing it while null throws NullPointerException.
     */
    private Integer answered;

    private Integer panelAnswered;
    private int devtype;    // 设备类型

    /**
     * The two counters are never checked against each other, so unreadcnt may exceed unreadMax
     * without any effect here.
     */
    private int unreadcnt;  // 未读数
    private int unreadMax;  // 未读信息阈值

    /**
     * Leaves every field at its default: strings and the two Integer flags null, ints 0, and
     * cloudType 1.
     */
    public QvAlarmMsgItem() {
    }

    /**
     * Sets only the 17 listed fields. entranceId, entranceKeyName, userHouseId, resUrl, subResUrl,
     * answered, panelAnswered, devtype, unreadcnt and unreadMax keep their defaults and must be
     * set separately. Several neighbouring parameters share a type, so swapping chNum and event,
     * or sensorId and sensorName, compiles without complaint.
     */
    public QvAlarmMsgItem(String id, String alarmId, String devId, int chNum, String chName, int event, String time, int alarmState, String alarmInfo, int msgState, int msgSaveType, int section, int sensorChannel, String sensorId, String sensorName, String source, String sourceName) {
        this.id = id;
        this.alarmId = alarmId;
        this.devId = devId;
        this.chNum = chNum;
        this.chName = chName;
        this.event = event;
        this.time = time;
        this.alarmState = alarmState;
        this.alarmInfo = alarmInfo;
        this.msgState = msgState;
        this.msgSaveType = msgSaveType;
        this.section = section;
        this.sensorChannel = sensorChannel;
        this.sensorId = sensorId;
        this.sensorName = sensorName;
        this.source = source;
        this.sourceName = sourceName;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public int getAlarmState() {
        return alarmState;
    }

    /**
     * May return null, so callers comparing it with an int must check for null first.
     */
    public Integer getAnswered() {
        return answered;
    }

    public String getChName() {
        return chName;
    }

    public int getChNum() {
        return chNum;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getDevId() {
        return devId;
    }

    public int getDevtype() {
        return devtype;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public String getEntranceKeyName() {
        return entranceKeyName;
    }

    public int getEvent() {
        return event;
    }

    public String getId() {
        return id;
    }

    public int getMsgSaveType() {
        return msgSaveType;
    }

    public int getMsgState() {
        return msgState;
    }

    /**
     * Follows the same null rule as getAnswered.
     */
    public Integer getPanelAnswered() {
        return panelAnswered;
    }

    public String getResUrl() {
        return resUrl;
    }

    public int getSection() {
        return section;
    }

    public int getSensorChannel() {
        return sensorChannel;
    }

    public String getSensorId() {
        return sensorId;
    }

    public String getSensorName() {
        return sensorName;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSubResUrl() {
        return subResUrl;
    }

    public String getTime() {
        return time;
    }

    public int getUnreadMax() {
        return unreadMax;
    }

    public int getUnreadcnt() {
        return unreadcnt;
    }

    public String getUserHouseId() {
        return userHouseId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    /**
     * Accepts null, which returns the flag to its unset state.
     */
    public void setAnswered(Integer answered) {
        this.answered = answered;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public void setChNum(int chNum) {
        this.chNum = chNum;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * devtype has no counterpart in the 17-argument constructor, so this setter is the only way to
     * fill it.
     */
    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public void setEntranceKeyName(String entranceKeyName) {
        this.entranceKeyName = entranceKeyName;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgSaveType(int msgSaveType) {
        this.msgSaveType = msgSaveType;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setPanelAnswered(Integer panelAnswered) {
        this.panelAnswered = panelAnswered;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setSensorChannel(int sensorChannel) {
        this.sensorChannel = sensorChannel;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSubResUrl(String subResUrl) {
        this.subResUrl = subResUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Stores any int, including zero or negatives.
     */
    public void setUnreadMax(int unreadMax) {
        this.unreadMax = unreadMax;
    }

    public void setUnreadcnt(int unreadcnt) {
        this.unreadcnt = unreadcnt;
    }

    public void setUserHouseId(String userHouseId) {
        this.userHouseId = userHouseId;
    }

    @Override
    public String toString() {
        // Omits answered, panelAnswered, devtype, unreadcnt and unreadMax, so log lines built from
        // it show no answer or unread state. Null strings appear as 'null' inside the quotes.
        return "QvAlarmMsgItem{" +
                "id='" + id + '\'' +
                ", alarmId='" + alarmId + '\'' +
                ", devId='" + devId + '\'' +
                ", entranceId='" + entranceId + '\'' +
                ", entranceKeyName='" + entranceKeyName + '\'' +
                ", userHouseId='" + userHouseId + '\'' +
                ", chNum=" + chNum +
                ", chName='" + chName + '\'' +
                ", event=" + event +
                ", time='" + time + '\'' +
                ", alarmState=" + alarmState +
                ", alarmInfo='" + alarmInfo + '\'' +
                ", msgState=" + msgState +
                ", msgSaveType=" + msgSaveType +
                ", section=" + section +
                ", sensorChannel=" + sensorChannel +
                ", sensorId='" + sensorId + '\'' +
                ", sensorName='" + sensorName + '\'' +
                ", source='" + source + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", cloudType=" + cloudType +
                ", resUrl='" + resUrl + '\'' +
                ", subResUrl='" + subResUrl + '\'' +
                '}';
    }
}
