package com.taltalia.eye.publico.entity.subDevices;

import android.text.TextUtils;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DevicePermissionInfo;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.io.Serializable;

/**
 * One attachment of a device (SubChannel, SubLock, SubAlarm, ...): the stored bean and the device
 * it belongs to. The share settings of the attachment (powers, periods, weekdays) and its
 * password live here too.
 */
public class SubDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Attachment types, as the type of the bean.
     */
    public static final int TYPE_CHANNEL = 0;
    public static final int TYPE_LOCK = 1;
    public static final int TYPE_ALARM = 2;
    public static final int TYPE_SMART_LIGHT = 3;

    /**
     * The default grant of a share: every power, the whole day, every weekday (the same defaults
     * as ShareConfigParam).
     */
    static final String DEFAULT_POWERS = "0,1,2,3,4,5,9999";
    static final String DEFAULT_PERIODS = "00:00:00-23:59:59";
    static final String DEFAULT_WEEKDAYS = "0,1,2,3,4,5,6";

    protected SubDeviceBean bean;
    protected transient Device device;
    private String password;

    public SubDevice(SubDeviceBean bean, Device device) {
        this.bean = bean == null ? new SubDeviceBean() : bean;
        setDeviceInfo(device);
    }

    /**
     * Binds the attachment to a (new) instance of its device; the uid of the bean follows.
     */
    public void setDeviceInfo(Device device) {
        this.device = device;
        if (device != null) {
            bean.setUid(device.getCid());
            if (device.getNo() != null) {
                bean.setDeviceNo(device.getNo());
            }
        }
    }

    public SubDeviceBean getBean() {
        return bean;
    }

    public Device getDevice() {
        return device;
    }

    public String getCid() {
        return device != null ? device.getCid() : bean.getUid();
    }

    public String getUid() {
        return getCid();
    }

    public int getId() {
        return bean.getId();
    }

    public String getName() {
        return bean.getName();
    }

    public void setName(String name) {
        bean.setName(name);
    }

    public String getCode() {
        return bean.getCode();
    }

    public int getType() {
        return bean.getType();
    }

    public int getSubType() {
        return bean.getSubType();
    }

    public boolean isEnable() {
        return bean.isEnable();
    }

    public String getAbility() {
        return bean.getAbility();
    }

    public void setAbility(String ability) {
        bean.setAbility(ability);
    }

    public String getPowers() {
        return TextUtils.isEmpty(bean.getPowers()) ? DEFAULT_POWERS : bean.getPowers();
    }

    public void setPowers(String powers) {
        bean.setPowers(powers);
    }

    /** Takes the powers, periods and weekdays of a share setting. */
    public void setShareConfigParam(com.taltalia.eye.share.ktx.model.entity.ShareConfigParam param) {
        setPowers(param.getPowers());
        setPeriods(param.getPeriods());
        setWeekdays(param.getWeekdays());
    }

    public String getPeriods() {
        return TextUtils.isEmpty(bean.getPeriods()) ? DEFAULT_PERIODS : bean.getPeriods();
    }

    public void setPeriods(String periods) {
        bean.setPeriods(periods);
    }

    public String getWeekdays() {
        return TextUtils.isEmpty(bean.getWeekdays()) ? DEFAULT_WEEKDAYS : bean.getWeekdays();
    }

    public void setWeekdays(String weekdays) {
        bean.setWeekdays(weekdays);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The password to reach this attachment: its own when it has one, else the device's.
     */
    public String getSubDevicePassword() {
        if (!TextUtils.isEmpty(password)) {
            return password;
        }
        return device == null ? null : device.getDevPassword();
    }

    /**
     * What the signed-in user may do with this attachment: the powers of its share when the device
     * is shared to the user, else everything the device allows.
     */
    public DevicePermissionInfo getSubDevicePermissionInfo() {
        if (device != null && device.isShareDevice() && !TextUtils.isEmpty(bean.getPowers())) {
            return new DevicePermissionInfo(bean.getPowers());
        }
        return device == null ? new DevicePermissionInfo(DEFAULT_POWERS) : device.getDevicePermissionInfo();
    }

    public boolean isHsCloudDevice() {
        return device != null && device.isHsCloudDevice();
    }

    /**
     * An HS cloud device's channel that is online.
     */
    public boolean isHsCloudDeviceOnline() {
        return isHsCloudDevice() && device.isShowOnline();
    }

    /**
     * The name shown for the channel: its own, else the device's.
     */
    public String getChannelName() {
        String name = getName();
        return TextUtils.isEmpty(name) && device != null ? device.getDeviceName() : name;
    }

    public boolean isIotDevice() {
        return device != null && device.isIotDevice();
    }

    public boolean isLocalMode() {
        return device != null && device.isLocalMode();
    }

    public boolean isShowOnline() {
        return device != null && device.isShowOnline();
    }

    public QvDevice parseQvDevice() {
        return device == null ? null : device.parseQvDevice();
    }

    /**
     * The cloud's form of this attachment with its share settings, for the share calls.
     */
    public QvDeviceAttachmentInfo.SubDevice toQvSubDevice() {
        QvDeviceAttachmentInfo.SubDevice subDevice = new QvDeviceAttachmentInfo.SubDevice();
        subDevice.setId(bean.getId());
        subDevice.setType(bean.getType());
        subDevice.setSubType(bean.getSubType());
        subDevice.setCode(bean.getCode());
        subDevice.setParentCode(bean.getParentCode());
        subDevice.setName(bean.getName());
        subDevice.setVisibility(bean.isVisibility());
        subDevice.setPowers(getPowers());
        subDevice.setPeriods(getPeriods());
        subDevice.setWeekdays(getWeekdays());
        return subDevice;
    }
}
