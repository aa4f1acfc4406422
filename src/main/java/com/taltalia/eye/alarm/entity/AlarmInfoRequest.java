package com.taltalia.eye.alarm.entity;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The state of the alarm center shared by its pages and the filter screen (passed as a
 * Serializable extra): the day and view mode, the tab, the filters (devices, channels, event
 * types, call state, unread only), the edit-mode selection and the unread badges.
 */
public class AlarmInfoRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 1: messages of one day, 2: by device. */
    private int type = 1;
    /** 0: alarm events, 1: calls. */
    private int tab_type;
    /** Which filter page was confirmed last: 0 devices, 1 types. */
    private int filterType;
    private LocalDate localDate = LocalDate.now();
    private boolean isUnRead;
    private boolean isAllRead;
    private boolean isEditMode;
    /** Selection in edit mode: 1 some, 2 all, 3 none. */
    private int check_state_type = 3;
    private int deleteAlarmNumber;
    private List<String> selectAlarmList = new ArrayList<>();
    private String eventUnreadNum = "";
    private String ringUnreadNum = "";

    /** Event types of the event tab (empty: all). */
    private List<Integer> eventTypes = new ArrayList<>();
    /** Calls: -10 answered, -11 missed, null all. */
    private Integer ringEventStatus;
    /** Devices chosen for the event tab and for the call tab. */
    private List<String> qvDeviceUids = new ArrayList<>();
    private List<String> qvDeviceRingUids = new ArrayList<>();
    /** Channels chosen, as "cid:channel" (channel counted from 1). */
    private List<String> checkDeviceChannel = new ArrayList<>();
    /** State of the device and type filters of each tab: 1 some, 2 all, 3 none. */
    private int check_device_state_event = 2;
    private int check_device_state_call = 2;
    private int check_type_state_event = 3;
    private int check_type_state_call = 3;

    /** The alarms of one device (AlarmDeviceMsgInfoFragment). */
    private String deviceUid;
    private String deviceName;
    private boolean isSearchHsDevice;
    private int deviceChannelNO;
    private String filterAlarmType;

    /**
     * Back to all messages of the day in the day view: filters, edit mode and badges are cleared,
     * the day stays.
     */
    public void resetInfo() {
        type = 1;
        filterType = 0;
        isUnRead = false;
        isAllRead = false;
        isEditMode = false;
        check_state_type = 3;
        deleteAlarmNumber = 0;
        selectAlarmList.clear();
        eventUnreadNum = "";
        ringUnreadNum = "";
        eventTypes.clear();
        ringEventStatus = null;
        qvDeviceUids.clear();
        qvDeviceRingUids.clear();
        checkDeviceChannel.clear();
        check_device_state_event = 2;
        check_device_state_call = 2;
        check_type_state_event = 3;
        check_type_state_call = 3;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTab_type() {
        return tab_type;
    }

    public void setTab_type(int tab_type) {
        this.tab_type = tab_type;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public LocalDate getLocalDate() {
        return localDate;
    }

    public void setLocalDate(LocalDate localDate) {
        this.localDate = localDate;
    }

    public boolean isUnRead() {
        return isUnRead;
    }

    public void setUnRead(boolean unRead) {
        isUnRead = unRead;
    }

    public boolean isAllRead() {
        return isAllRead;
    }

    public void setAllRead(boolean allRead) {
        isAllRead = allRead;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public int getCheck_state_type() {
        return check_state_type;
    }

    public void setCheck_state_type(int check_state_type) {
        this.check_state_type = check_state_type;
    }

    public int getDeleteAlarmNumber() {
        return deleteAlarmNumber;
    }

    public void setDeleteAlarmNumber(int deleteAlarmNumber) {
        this.deleteAlarmNumber = deleteAlarmNumber;
    }

    public List<String> getSelectAlarmList() {
        return selectAlarmList;
    }

    public String getEventUnreadNum() {
        return eventUnreadNum;
    }

    public void setEventUnreadNum(String eventUnreadNum) {
        this.eventUnreadNum = eventUnreadNum;
    }

    public String getRingUnreadNum() {
        return ringUnreadNum;
    }

    public void setRingUnreadNum(String ringUnreadNum) {
        this.ringUnreadNum = ringUnreadNum;
    }

    public List<Integer> getEventTypes() {
        return eventTypes;
    }

    public Integer getRingEventStatus() {
        return ringEventStatus;
    }

    public void setRingEventStatus(Integer ringEventStatus) {
        this.ringEventStatus = ringEventStatus;
    }

    public List<String> getQvDeviceUids() {
        return qvDeviceUids;
    }

    public List<String> getQvDeviceRingUids() {
        return qvDeviceRingUids;
    }

    public List<String> getCheckDeviceChannel() {
        return checkDeviceChannel;
    }

    public void setCheckDeviceChannel(List<String> checkDeviceChannel) {
        this.checkDeviceChannel = checkDeviceChannel == null ? new ArrayList<>() : checkDeviceChannel;
    }

    public int getCheck_device_state_event() {
        return check_device_state_event;
    }

    public void setCheck_device_state_event(int check_device_state_event) {
        this.check_device_state_event = check_device_state_event;
    }

    public int getCheck_device_state_call() {
        return check_device_state_call;
    }

    public void setCheck_device_state_call(int check_device_state_call) {
        this.check_device_state_call = check_device_state_call;
    }

    public int getCheck_type_state_event() {
        return check_type_state_event;
    }

    public void setCheck_type_state_event(int check_type_state_event) {
        this.check_type_state_event = check_type_state_event;
    }

    public int getCheck_type_state_call() {
        return check_type_state_call;
    }

    public void setCheck_type_state_call(int check_type_state_call) {
        this.check_type_state_call = check_type_state_call;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isSearchHsDevice() {
        return isSearchHsDevice;
    }

    public void setSearchHsDevice(boolean searchHsDevice) {
        isSearchHsDevice = searchHsDevice;
    }

    public int getDeviceChannelNO() {
        return deviceChannelNO;
    }

    public void setDeviceChannelNO(int deviceChannelNO) {
        this.deviceChannelNO = deviceChannelNO;
    }

    public String getFilterAlarmType() {
        return filterAlarmType;
    }

    public void setFilterAlarmType(String filterAlarmType) {
        this.filterAlarmType = filterAlarmType;
    }
}
