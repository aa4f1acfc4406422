package com.taltalia.eye.publico.entity.subDevices;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of one device (channels, locks, alarm inputs, lights) as the cloud reports them,
 * each as a SubDevice of its type over a SubDeviceBean, in the cloud's order.
 */
public class DeviceAttachmentInfo {
    private final String uid;
    private final List<SubDevice> subDeviceList = new ArrayList<>();

    public DeviceAttachmentInfo(QvDeviceAttachmentInfo info) {
        this(info, null);
    }

    public DeviceAttachmentInfo(QvDeviceAttachmentInfo info, Device device) {
        this.uid = device != null ? device.getCid() : info.getUid();
        if (info.getSubDevices() == null) {
            return;
        }
        for (QvDeviceAttachmentInfo.SubDevice qvSubDevice : info.getSubDevices()) {
            SubDeviceBean bean = new SubDeviceBean();
            bean.setUid(uid);
            bean.setId(qvSubDevice.getId());
            bean.setType(qvSubDevice.getType());
            bean.setSubType(qvSubDevice.getSubType());
            bean.setCode(qvSubDevice.getCode());
            bean.setParentCode(qvSubDevice.getParentCode());
            bean.setName(qvSubDevice.getName());
            bean.setAuthMode(qvSubDevice.getAuthMode());
            bean.setVisibility(qvSubDevice.getVisibility() != null && qvSubDevice.getVisibility());
            bean.setEnable(qvSubDevice.isEnable());
            bean.setSource(qvSubDevice.getSource());
            bean.setAbility(qvSubDevice.getAbility());
            bean.setPowers(qvSubDevice.getPowers());
            bean.setPeriods(qvSubDevice.getPeriods());
            bean.setWeekdays(qvSubDevice.getWeekdays());
            subDeviceList.add(create(bean, device));
        }
    }

    /**
     * The attachments stored for a device (AppDatabase), for a device not yet refreshed from the
     * cloud.
     */
    public DeviceAttachmentInfo(List<SubDeviceBean> beans, Device device) {
        this.uid = device.getCid();
        for (SubDeviceBean bean : beans) {
            subDeviceList.add(create(bean, device));
        }
    }

    private static SubDevice create(SubDeviceBean bean, Device device) {
        switch (bean.getType()) {
            case SubDevice.TYPE_CHANNEL:
                return new SubChannel(bean, device);
            case SubDevice.TYPE_LOCK:
                return new SubLock(bean, device);
            case SubDevice.TYPE_ALARM:
                return new SubAlarm(bean, device);
            default:
                return new SubDevice(bean, device);
        }
    }

    public String getUid() {
        return uid;
    }

    public List<SubDevice> getSubDeviceList() {
        return subDeviceList;
    }

    public List<SubChannel> getChannelList() {
        List<SubChannel> list = new ArrayList<>();
        for (SubDevice subDevice : subDeviceList) {
            if (subDevice instanceof SubChannel) {
                list.add((SubChannel) subDevice);
            }
        }
        return list;
    }

    /**
     * The channel with the given id, or null.
     */
    public SubChannel getChannel(int id) {
        for (SubChannel subChannel : getChannelList()) {
            if (subChannel.getId() == id) {
                return subChannel;
            }
        }
        return null;
    }

    /**
     * Whether the channel with the given id is enabled (an unknown channel is not).
     */
    public boolean isChannelEnable(int id) {
        SubChannel channel = getChannel(id);
        return channel != null && channel.isEnable();
    }

    public boolean isHaveChannel() {
        return !getChannelList().isEmpty();
    }

    /**
     * The number of channels that are enabled.
     */
    public int getTotalChannelNum() {
        int num = 0;
        for (SubChannel subChannel : getChannelList()) {
            if (subChannel.isEnable()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Stores every attachment under the device's row (tb_sub_device_2). The device must be known
     * to DeviceManager and stored; otherwise nothing is written.
     */
    public void save() {
        Device device = DeviceManager.getDevice(uid);
        if (device == null || device.getNo() == null) {
            return;
        }
        for (SubDevice subDevice : subDeviceList) {
            subDevice.getBean().setDeviceNo(device.getNo());
            subDevice.getBean().setUid(uid);
            subDevice.getBean().save();
        }
    }
}
