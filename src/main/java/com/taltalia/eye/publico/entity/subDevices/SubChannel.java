package com.taltalia.eye.publico.entity.subDevices;

import android.text.TextUtils;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.IType;
import com.taltalia.eye.publico.entity.TypeEnum;
import com.taltalia.publico.entity.QvChannelAbility;

import java.util.ArrayList;
import java.util.List;

/**
 * A video channel of a device (a sub-device of type TYPE_CHANNEL, or one made from the device's
 * channel list). Besides the stored bean it carries what a play window needs: the chosen preview
 * and playback streams, the player state (stopped, paused, playing...), the light and siren
 * states, the fisheye, privacy and human-tracking flags, and the locks and lights attached to it.
 */
public class SubChannel extends SubDevice implements IType {
    private static final long serialVersionUID = 1L;

    /**
     * CCTV type of the zero channel (the composite picture of a recorder).
     */
    public static final int CCTV_TYPE_ZERO_CHANNEL = 3;

    /**
     * False when the fisheye state of the device turns this channel's fisheye view off.
     */
    public boolean isFishEyeEnable = true;
    /**
     * Human-tracking light state of the channel as the device reports it (0 open, 1 closed, -99
     * not queried yet).
     */
    public int isHumanTrackState = -99;
    /**
     * 0 when the channel has the human-tracking light, -99 while not known.
     */
    public int isSupportHumanTrackState = -99;
    public boolean isPlayComplete;
    public boolean isPrivacyMode;
    public boolean isPrivacyModeUp;
    public boolean isRefuse;
    public boolean isVdpHangUp;
    public boolean openStatus;

    private int cctvType;
    private int previewStream = 1;
    private int playbackStream = 1;
    private boolean stop = true;
    private boolean pause;
    private int status;
    private int playerStatePlaying = -1;
    private int playerStateConnecting = -1;
    private int fillLightMode;
    private int redAndBuleLightState;
    private int sirenState;
    private boolean[] supportArr;
    private transient QvChannelAbility channelAbility;

    public SubChannel(SubDeviceBean bean, Device device) {
        super(bean, device);
        this.cctvType = this.bean.getIntArg1();
    }

    /**
     * Takes the parameters the cloud keeps for this channel (name, share settings, ability,
     * device) from the stored instance, keeping this instance's play state.
     */
    public void refreshServerParamInfo(SubChannel serverChannel) {
        if (serverChannel == null || serverChannel == this) {
            return;
        }
        this.bean = serverChannel.getBean();
        this.device = serverChannel.getDevice();
        this.cctvType = serverChannel.getCctvType();
        this.channelAbility = serverChannel.channelAbility;
        this.setPassword(serverChannel.getPassword());
    }

    /**
     * Takes the parameters of this channel from the given (new) instance of its device.
     */
    public void refreshServerParamInfo(Device device) {
        if (device == null) {
            return;
        }
        for (SubChannel subChannel : device.getSubChannelList()) {
            if (subChannel.getId() == getId()) {
                refreshServerParamInfo(subChannel);
                return;
            }
        }
        setDeviceInfo(device);
    }

    public ChannelCard convertChannelCard() {
        return new ChannelCard(this);
    }

    public int getCctvType() {
        return cctvType;
    }

    public boolean isZeroChannel() {
        return cctvType == CCTV_TYPE_ZERO_CHANNEL;
    }

    /**
     * True for the attachment that stands for the device itself (the top of the attachment tree,
     * with no parent) rather than one of the channels under it.
     */
    public boolean isRootDevice() {
        return TextUtils.isEmpty(bean.getParentCode());
    }

    public QvChannelAbility getChannelAbility() {
        if (channelAbility == null) {
            channelAbility = new QvChannelAbility(getAbility());
        }
        return channelAbility;
    }

    public QvChannelAbility getChanAbility() {
        return getChannelAbility();
    }

    public void setChannelAbility(QvChannelAbility channelAbility) {
        this.channelAbility = channelAbility;
    }

    @Override
    public void setAbility(String ability) {
        super.setAbility(ability);
        channelAbility = null;
    }

    /**
     * The sub-devices of the device whose parent is this channel.
     */
    private List<SubDevice> getAttachedList(int type) {
        List<SubDevice> list = new ArrayList<>();
        if (device == null || device.getUseDeviceAttachmentInfo() == null || TextUtils.isEmpty(getCode())) {
            return list;
        }
        for (SubDevice subDevice : device.getUseDeviceAttachmentInfo().getSubDeviceList()) {
            if (subDevice.getType() == type && getCode().equals(subDevice.getBean().getParentCode())) {
                list.add(subDevice);
            }
        }
        return list;
    }

    public List<SubLock> getSubLockList() {
        List<SubLock> list = new ArrayList<>();
        for (SubDevice subDevice : getAttachedList(TYPE_LOCK)) {
            list.add(subDevice instanceof SubLock ? (SubLock) subDevice : new SubLock(subDevice.getBean(), device));
        }
        return list;
    }

    public List<SubDevice> getSubSmartLightList() {
        return getAttachedList(TYPE_SMART_LIGHT);
    }

    /**
     * True when lock number lockNum is attached to this channel and enabled.
     */
    public boolean isLockEnable(int lockNum) {
        for (SubLock subLock : getSubLockList()) {
            if (subLock.getId() == lockNum && subLock.isEnable()) {
                return true;
            }
        }
        return false;
    }

    public boolean isHaveEnableLock() {
        for (SubLock subLock : getSubLockList()) {
            if (subLock.isEnable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Talk is offered when the user may talk on this channel.
     */
    public boolean isTalkEnable() {
        return getSubDevicePermissionInfo().allowTalk();
    }

    public boolean isVideoEnable() {
        return getSubDevicePermissionInfo().allowPreview();
    }

    public int getPreviewStream() {
        return previewStream;
    }

    public void setPreviewStream(int previewStream) {
        this.previewStream = previewStream;
    }

    public int getPlaybackStream() {
        return playbackStream;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPlayerStatePlaying(int playerStatePlaying) {
        this.playerStatePlaying = playerStatePlaying;
    }

    public void setPlayerStateConnecting(int playerStateConnecting) {
        this.playerStateConnecting = playerStateConnecting;
    }

    public int getFillLightMode() {
        return fillLightMode;
    }

    public void setFillLightMode(int fillLightMode) {
        this.fillLightMode = fillLightMode;
    }

    public int getRedAndBuleLightState() {
        return redAndBuleLightState;
    }

    public void setRedAndBuleLightState(int redAndBuleLightState) {
        this.redAndBuleLightState = redAndBuleLightState;
    }

    public int getSirenState() {
        return sirenState;
    }

    public void setSirenState(int sirenState) {
        this.sirenState = sirenState;
    }

    public boolean[] getSupportArr() {
        return supportArr;
    }

    public void setSupportArr(boolean[] supportArr) {
        this.supportArr = supportArr;
    }

    @Override
    public TypeEnum getItemType() {
        return TypeEnum.TYPE_CHILD;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * Whether the player core plays this channel with the same connection: same device, channel
     * and preview stream.
     */
    public boolean isEqualConnParams(QvPlayerCore playerCore) {
        return playerCore != null
                && TextUtils.equals(playerCore.getCid(), getCid())
                && playerCore.getChannelNo() == getId()
                && playerCore.getStream() == getPreviewStream();
    }

    /**
     * Identifies the channel across device instances: "cid_channelId", e.g. "SIMNVR0000001_3".
     */
    public String getKey() {
        return getCid() + "_" + getId();
    }
}
