package com.taltalia.eye.publico.entity;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;

import java.io.Serializable;

/**
 * A video channel of a device. The channels of IP-added devices (add type 5) are kept in
 * tb_channel_3 so that their names survive a restart (AppDatabase.getChannel); the others live
 * only in the device's channel list. isFishEyeEnable and the channel type are run-time state.
 */
@Table(database = AppDatabase.class, name = "tb_channel_3")
public class Channel extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String cid;
    @Column
    private String chanName;
    @Column
    private int channelNo;
    @Column
    private int addType;
    @Column
    private Long switchState;
    @Column
    private String thumbnail;
    @Column
    private String ability;

    private transient Device device;
    private int chanType;
    /**
     * False when the fisheye state of the device turns this channel's fisheye view off.
     */
    public boolean isFishEyeEnable = true;

    public Channel() {
    }

    public Channel(Device device) {
        this.device = device;
        if (device != null) {
            this.cid = device.getCid();
            this.addType = device.addType;
        }
    }

    public Channel(Device device, int channelNo) {
        this(device);
        this.channelNo = channelNo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getChanName() {
        return chanName;
    }

    public void setChanName(String chanName) {
        this.chanName = chanName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public Long getSwitchState() {
        return switchState;
    }

    public void setSwitchState(Long switchState) {
        this.switchState = switchState;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * The preview stream chosen for the channel's device (1-based).
     */
    public int getPreviewSteam() {
        return device == null ? 1 : device.getPreviewStream();
    }

    public int getChanType() {
        return chanType;
    }

    public void setChanType(int chanType) {
        this.chanType = chanType;
    }

    /** Alarm voices of the channel: 1 when the device takes uploaded ones / offers a list (sirenlist). */
    private int isUploadSiren;
    private int isSupportAlarmVoice;

    public int getIsUploadSiren() {
        return isUploadSiren;
    }

    public void setIsUploadSiren(int isUploadSiren) {
        this.isUploadSiren = isUploadSiren;
    }

    public int getIsSupportAlarmVoice() {
        return isSupportAlarmVoice;
    }

    public void setIsSupportAlarmVoice(int isSupportAlarmVoice) {
        this.isSupportAlarmVoice = isSupportAlarmVoice;
    }

    /**
     * Per share-permission type ("5", "15", ...): whether this channel of a shared device is shown
     * as not permitted (SharePermissionUtil sets it). Not stored.
     */
    private transient java.util.Map<String, Boolean> showNoPermission;

    public void setShowNoPermission(String permissionType, boolean show) {
        if (showNoPermission == null) {
            showNoPermission = new java.util.HashMap<>();
        }
        showNoPermission.put(permissionType, show);
    }

    public boolean getShowNoPermissionValue(String permissionType) {
        Boolean show = showNoPermission == null ? null : showNoPermission.get(permissionType);
        return show != null && show;
    }

    /**
     * What the channel's streams support, as its player last reported it (null until then). Not
     * stored.
     */
    private transient com.taltalia.publico.entity.QvChannelAbility channelAbility;

    public com.taltalia.publico.entity.QvChannelAbility getChannelAbility() {
        return channelAbility;
    }

    public void setChannelAbility(com.taltalia.publico.entity.QvChannelAbility channelAbility) {
        this.channelAbility = channelAbility;
    }
}
