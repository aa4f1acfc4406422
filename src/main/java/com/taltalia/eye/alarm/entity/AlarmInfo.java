package com.taltalia.eye.alarm.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.entity.QvAlarmMsgItem;

import java.io.Serializable;

/**
 * One row of the alarm lists: an alarm message of the cloud (event row), a call record (ring row)
 * or, in the by-device view, a device with its unread count and newest message (device row).
 * Besides the message fields it carries the row's state on screen (selected, expanded, clip
 * downloaded, date header shown).
 */
public class AlarmInfo implements MultiItemEntity, Serializable {
    /** Row types of AlarmMessageInfoAdapter. */
    public static final int TYPE_EVENT = 2;
    public static final int TYPE_DEVICE = 3;
    public static final int TYPE_RING = 4;

    private int itemType = TYPE_EVENT;
    private String id;
    private String alarmId;
    private String devId;
    private int chNum;
    private String chName;
    private int event;
    /** "yyyy-MM-dd HH:mm:ss". */
    private String time;
    private String alarmInfo;
    private int msgState;
    private String source;
    private String sourceName;
    private int cloudType = 1;
    private String resUrl;
    private String subResUrl;
    /** Calls: 1 answered, 0 missed, null unknown (then msgState tells). */
    private Integer answered;
    private int unreadcnt;
    /** 1 when the unread count passed the server's limit (shown as "99+"). */
    private int unreadMax;
    private transient Device device;

    private boolean isSelect;
    private boolean isOpenGroup;
    private boolean isOpenFil;
    private boolean isShowTime;

    public AlarmInfo() {
    }

    public AlarmInfo(QvAlarmMsgItem item) {
        id = item.getId();
        alarmId = item.getAlarmId();
        devId = item.getDevId();
        chNum = item.getChNum();
        chName = item.getChName();
        event = item.getEvent();
        time = item.getTime();
        alarmInfo = item.getAlarmInfo();
        msgState = item.getMsgState();
        source = item.getSource();
        sourceName = item.getSourceName();
        cloudType = item.getCloudType();
        resUrl = item.getResUrl();
        subResUrl = item.getSubResUrl();
        answered = item.getAnswered();
        unreadcnt = item.getUnreadcnt();
        unreadMax = item.getUnreadMax();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getDevId() {
        return devId;
    }

    public int getChNum() {
        return chNum;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public int getEvent() {
        return event;
    }

    public String getTime() {
        return time;
    }

    /** The day of the alarm as yyyyMMdd: rows of one day share a date header. */
    public int getSection() {
        if (time == null || time.length() < 10) {
            return 0;
        }
        try {
            return Integer.parseInt(time.substring(0, 10).replace("-", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public String getSource() {
        return source;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public String getSubResUrl() {
        return subResUrl;
    }

    public Integer getAnswered() {
        return answered;
    }

    public int getUnreadcnt() {
        return unreadcnt;
    }

    public int getUnreadMax() {
        return unreadMax;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isOpenGroup() {
        return isOpenGroup;
    }

    public void setOpenGroup(boolean openGroup) {
        isOpenGroup = openGroup;
    }

    public boolean isOpenFil() {
        return isOpenFil;
    }

    public void setOpenFil(boolean openFil) {
        isOpenFil = openFil;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }
}
