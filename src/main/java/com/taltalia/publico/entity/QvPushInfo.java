/*
 * Holds the twenty-three values of one alarm push in a mutable holder, each with a getter and a
 * setter. The two constructors fill different amounts. The short one sets the first twelve values.
 * The long one also sets the four resource links, the device channel, the sound, the entrance key
 * name and the house id. devType, title and body are set by neither constructor and stay 0 or null
 * until their setters run.
 */
package com.taltalia.publico.entity;

/**
 * An alarm received by push: where it comes from (device, channel, source), what it is
 * (event, state, info), when, the unread count, the pictures and recordings to fetch, and the
 * texts to show.
 */
public class QvPushInfo {
    private String alarmId;
    private String cid;
    /**
     * channel and devChNo are two separate ints; nothing here derives one from the other, so each
     * must be set on its own.
     */
    private int channel;
    private String cameraName;
    private int notReadCount;
    private int alarmEvent;
    /**
     * alarmTime is kept as the text received; nothing here parses it or checks its format.
     */
    private String alarmTime;
    private String alarmSource;
    private String alarmSourceName;
    private String alarmInfo;
    private int alarmState;
    private int cloudType;
    /**
     * The four resource links are plain Strings, not URIs, and they stay null when the short or
     * empty constructor is used.
     */
    private String picResUrl;
    private String picSubResUrl;
    private String recordResUrl;
    private String recordSubResUrl;
    private int devChNo;
    private String sound;
    private String entranceKeyName;
    private String houseId;
    /**
     * devType, title and body can be filled only through their setters; no constructor takes them.
     */
    private int devType;
    private String title;
    private String body;

    /**
     * Leaves every String null and every int 0.
     */
    public QvPushInfo() {
    }

    /**
     * Short form. It sets the first twelve fields in declaration order and leaves the eight extra
     * values of the long form, plus devType, title and body, at null or 0.
     */
    public QvPushInfo(String alarmId, String cid, int channel, String cameraName, int notReadCount, int alarmEvent,
            String alarmTime, String alarmSource, String alarmSourceName, String alarmInfo, int alarmState,
            int cloudType) {
        this.alarmId = alarmId;
        this.cid = cid;
        this.channel = channel;
        this.cameraName = cameraName;
        this.notReadCount = notReadCount;
        this.alarmEvent = alarmEvent;
        this.alarmTime = alarmTime;
        this.alarmSource = alarmSource;
        this.alarmSourceName = alarmSourceName;
        this.alarmInfo = alarmInfo;
        this.alarmState = alarmState;
        this.cloudType = cloudType;
    }

    /**
     * Long form. It takes the same twelve leading arguments, followed by the two picture links,
     * the two recording links, devChNo, sound, entranceKeyName and houseId. Many of these
     * parameters are consecutive Strings, so a misplaced argument still compiles.
     */
    public QvPushInfo(String alarmId, String cid, int channel, String cameraName, int notReadCount, int alarmEvent,
            String alarmTime, String alarmSource, String alarmSourceName, String alarmInfo, int alarmState,
            int cloudType, String picResUrl, String picSubResUrl, String recordResUrl, String recordSubResUrl,
            int devChNo, String sound, String entranceKeyName, String houseId) {
        this.alarmId = alarmId;
        this.cid = cid;
        this.channel = channel;
        this.cameraName = cameraName;
        this.notReadCount = notReadCount;
        this.alarmEvent = alarmEvent;
        this.alarmTime = alarmTime;
        this.alarmSource = alarmSource;
        this.alarmSourceName = alarmSourceName;
        this.alarmInfo = alarmInfo;
        this.alarmState = alarmState;
        this.cloudType = cloudType;
        this.picResUrl = picResUrl;
        this.picSubResUrl = picSubResUrl;
        this.recordResUrl = recordResUrl;
        this.recordSubResUrl = recordSubResUrl;
        this.devChNo = devChNo;
        this.sound = sound;
        this.entranceKeyName = entranceKeyName;
        this.houseId = houseId;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    /**
     * The unread count is stored as given; nothing here keeps it in step with other pushes or
     * rejects a negative value.
     */
    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public void setAlarmEvent(int alarmEvent) {
        this.alarmEvent = alarmEvent;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmSource() {
        return alarmSource;
    }

    public void setAlarmSource(String alarmSource) {
        this.alarmSource = alarmSource;
    }

    public String getAlarmSourceName() {
        return alarmSourceName;
    }

    public void setAlarmSourceName(String alarmSourceName) {
        this.alarmSourceName = alarmSourceName;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public String getPicResUrl() {
        return picResUrl;
    }

    public void setPicResUrl(String picResUrl) {
        this.picResUrl = picResUrl;
    }

    public String getPicSubResUrl() {
        return picSubResUrl;
    }

    public void setPicSubResUrl(String picSubResUrl) {
        this.picSubResUrl = picSubResUrl;
    }

    public String getRecordResUrl() {
        return recordResUrl;
    }

    public void setRecordResUrl(String recordResUrl) {
        this.recordResUrl = recordResUrl;
    }

    public String getRecordSubResUrl() {
        return recordSubResUrl;
    }

    public void setRecordSubResUrl(String recordSubResUrl) {
        this.recordSubResUrl = recordSubResUrl;
    }

    public int getDevChNo() {
        return devChNo;
    }

    public void setDevChNo(int devChNo) {
        this.devChNo = devChNo;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getEntranceKeyName() {
        return entranceKeyName;
    }

    public void setEntranceKeyName(String entranceKeyName) {
        this.entranceKeyName = entranceKeyName;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
