/*
 * Models one device in two layers: a DBFlow row for the fields marked @Column, and run-time fields
 * that start at their initial values each time a device is built or loaded. The QvDevice
 * constructor and parseQvDevice convert to and from the SDK's form. The kind checks (IPC, NVR,
 * door station, fisheye and others) are derived from deviceModel, deviceCategory and the parsed
 * ability data. Channels and sub-channels are built lazily and cached. Attachments come from the
 * cloud set when one was given, else from the SubDeviceBean rows stored under this device's no,
 * read at most once.
 */
package com.taltalia.eye.publico.entity;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.annotation.Unique;
import com.raizlabs.android.dbflow.annotation.UniqueGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.entity.subDevices.SubDeviceBean;
import com.taltalia.eye.publico.entity.subDevices.SubDeviceBean_Table;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A device of the device list (camera, recorder, door phone, IoT device), kept in tb_device_4 so
 * that the list shows at start before the cloud answers. The stored columns are the ones that
 * Device_Table maps; a device is one row per (cid, addType). Everything else (online state,
 * versions, streams, the channels and attachments, the settings read from the device) is run-time
 * state filled by the SDK and the screens.
 *
 * <p>Codes used below. addType: 3 found on the LAN, 5 added by IP, 7 shared IP device. cloudType:
 * 1 Qv cloud, 2 Hs cloud. deviceModel: 1 IoT, 2 plain (XVR/legacy), 3 VSU (recorders and door
 * stations: the device list and live view open the recorder menu for it). deviceCategory: 0, 1, 3
 * and 4 IoT (4 multi-channel IoT), 2, 12 and 13 VSU door stations, 5 UVR, 6 to 10 IPC (7 fisheye,
 * 8 multi-lens, 10 battery), 11 NVR.
 */
@Table(database = AppDatabase.class, name = "tb_device_4",
        uniqueColumnGroups = {@UniqueGroup(groupNumber = 1, uniqueConflict = ConflictAction.REPLACE)})
public class Device extends BaseModel implements IType {
    // The add types the code tests: isLanAddType checks 3, isIpAdd checks 5 and 7, and
    // getChannelList reads stored channel names only for the two IP kinds.
    public static final int ADD_TYPE_LAN = 3;
    public static final int ADD_TYPE_IP = 5;
    public static final int ADD_TYPE_SHARE_IP = 7;

    // A cloud type that is neither value, such as 0, is neither Hs nor Qv; isQvSingleChannelDevice
    // still treats it as non-Hs.
    public static final int CLOUD_TYPE_QV = 1;
    public static final int CLOUD_TYPE_HS = 2;

    // Tested by isIotDevice and isVsuDevice; isNeedTimeSync is true for both models.
    public static final int MODEL_IOT = 1;
    public static final int MODEL_VSU = 3;

    // devOnlineState starts at -1 before any status arrives. isShowOnline treats only 0 as
    // offline, so a device with no report yet shows as online.
    public static final int DEV_ONLINE_STATE_OFFLINE = 0;
    public static final int DEV_ONLINE_STATE_ONLINE = 1;

    /**
     * Bits of deviceSwitchState.
     */
    private static final long SWITCH_QUICK_UNLOCK = 1L;
    // Read through switchBit together with the bit above. Example: a switch state of 5 (binary
    // 101) turns on quick unlock and password-free unlock, while biological unlock stays off.
    private static final long SWITCH_BIOLOGICAL_UNLOCK = 1L << 1;
    private static final long SWITCH_NO_PASSWORD_UNLOCK = 1L << 2;
    /**
     * Bit of devicePropertyStatus: the device is not bound to its owner's account (yet).
     */
    private static final long PROPERTY_UNBOUND = 1L;

    // Every field marked @Column is a column of tb_device_4 and is saved with the row. Fields
    // without it are not stored and reset whenever a device is loaded.
    @Column
    private String screenPlaybackInfo;
    // Assigned by the database on insert and null on a device that was never saved.
    // getDeviceAttachmentInfo queries the stored attachments only once this is set.
    @PrimaryKey(autoincrement = true)
    @Column
    private Long no;
    // cid and addType form unique group 1 with REPLACE on conflict. Saving another row with the
    // same pair replaces the old row instead of failing, so one cid can be kept once per add type.
    @Unique(unique = false, uniqueGroups = 1)
    @Column
    public String cid;
    @Column
    private String deviceName;
    @Column
    private String deviceType;
    @Column
    private String transparentBaseData;
    @Column
    private String defaultOutAuthCode;
    @Column
    public int deviceModel;
    @Column
    private String authCode;
    // Starts at -1, which matches none of the category tests. The QvDevice constructor leaves it
    // at -1 when the SDK reports a negative category.
    @Column
    private Integer deviceCategory = -1;
    @Column
    private String permission;
    @Column
    public int cloudType;
    @Column
    private String userId;
    // Only bit 0 is read, by isBindDevice; null counts as bound.
    @Column
    private Long devicePropertyStatus;
    // Run-time only: these two have no @Column, so a reloaded device starts with false and null.
    private transient boolean haveQueryConfigAbilityInfo;
    private transient Integer deviceBindState;
    @Column
    private long deviceConfigState;
    @Column
    private Long deviceSwitchState;
    @Unique(unique = false, uniqueGroups = 1)
    @Column
    public int addType;
    @Column
    private String unlockPassword;
    @Column
    private String screenInfo;
    // isAlarmOpenSwitch treats only 1 as on, so any other stored value reads as off.
    // setAlarmOpenSwitch writes only 1 or 0.
    @Column
    private long alarmState;
    @Column
    private String channelsInfo;
    @Column
    private String attachmentShowInfo;
    @Column
    private String weekdays;
    @Column
    private String periods;

    /**
     * Arming state read from the device shadow: 0 armed, other values disarmed modes.
     */
    public int disarmState;
    public boolean isSharing;
    public boolean isTransfer;
    public boolean isIpDeviceSupportAuth;
    public boolean isExpand;
    public boolean openStatus;
    /**
     * Smart motion options read from the device (null when not reported).
     */
    public Integer pedssmd;
    public Integer vehcsmd;
    public Integer bycysmd;
    public Integer smdex;
    public Integer ppex;

    private int devOnlineState = -1;
    private String devUserName;
    private String devPassword;
    private String ip;
    private int streamPort;
    private int httpPort;
    private int httpsPort;
    private String gateWay;
    private String mask;
    private String lanModeId;
    private boolean localMode;
    private int channelNum;
    private String accountId;
    private String memoName;
    private String shareMode;
    private int shareStatus;
    // Kept non-null. The setters replace null with "", and the QvDevice constructor copies only a
    // non-null value.
    private String isSupportConfig = "";
    private String fisheyeDeviceModel = "";
    private boolean notFisheyeDevice;
    private int upgradeStatus;
    private String latestVersion;
    private String latestVersionReleaseTime;
    private String currentVersion;
    private String currentVersionReleaseTime;
    // Both streams default to 1. Channel.getPreviewSteam reads previewStream through its device
    // and also falls back to 1 when the channel has no device.
    private int previewStream = 1;
    private int playbackStream = 1;
    private int currentChannelNo;
    private int currentShowChannel;
    private Date date;
    private SimpleDateFormat simpleDateFormat;
    private String tvChannel;
    private String deviceCurrentTime;
    private Integer disarm;
    private Integer audioSet;
    private Integer dotxState;
    private int notshowcloud = -1;
    private boolean humanDetection;
    private boolean humanTrace;
    private boolean motionDetection;
    private boolean moveDetection;
    private int motionDetectionSensitivity;
    private List<QvDeviceAlarmProgramInfo> alarmProgramInfo;
    private int videoProgram;
    private List<QvDeviceVideoProgramInfo> videoProgramInfo;
    private String sdCardState;
    private int tfCardId;
    private QvNetworkConfigInfo networkConfigInfo;
    private boolean directSwitch;
    private int fps;
    private int talkMode;

    // Caches filled by getChannelList and getSubChannelList. showSubChannel is a subset a
    // selection screen chooses; null means all channels.
    private List<Channel> channelList;
    private List<SubChannel> subChannelList;
    private List<SubChannel> showSubChannel;
    // Stored attachments (from SubDeviceBean rows) and cloud attachments. attachmentLoaded records
    // that the database was already read, so an empty result is not queried again.
    private DeviceAttachmentInfo deviceAttachmentInfo;
    private DeviceAttachmentInfo deviceServiceAttachmentInfo;
    private boolean attachmentLoaded;
    // Built lazily. setPermission clears the permission info, and getDeviceAbility rebuilds the
    // abilities when transparentBaseData no longer matches deviceAbilitySource.
    private DevicePermissionInfo devicePermissionInfo;
    private DeviceAbility deviceAbility;
    private String deviceAbilitySource;

    public Device() {
    }

    /**
     * An entry of a plain list (for example the device filter of the file screen): a name and a
     * cid, which may be null for "all devices".
     */
    public Device(String deviceName, String cid) {
        // Everything else keeps its default: addType 0, category -1, online state -1.
        this.deviceName = deviceName;
        this.cid = cid;
    }

    /**
     * The app's form of a device the SDK holds.
     */
    public Device(QvDevice qvDevice) {
        cid = qvDevice.getUmid();
        deviceName = qvDevice.getDevName();
        devUserName = qvDevice.getUsername();
        devPassword = qvDevice.getPassword();
        authCode = qvDevice.getAuthCode();
        defaultOutAuthCode = qvDevice.getDefaultOutAuthcode();
        transparentBaseData = qvDevice.getTransparentBasedata();
        deviceType = qvDevice.getModel();
        cloudType = qvDevice.getCloudType();
        deviceModel = qvDevice.getDeviceModel();
        // Negative SDK values mean unknown here, so the category stays -1 and addType stays 0.
        if (qvDevice.getDeviceCategory() >= 0) {
            deviceCategory = qvDevice.getDeviceCategory();
        }
        if (qvDevice.getAddType() >= 0) {
            addType = qvDevice.getAddType();
        }
        // Stays 0 when the SDK reports no count; getChannelNum then derives one.
        channelNum = qvDevice.getChannelNum();
        localMode = qvDevice.isLocalMode();
        ip = qvDevice.getIp();
        streamPort = qvDevice.getPort();
        httpPort = qvDevice.getHttpPort();
        httpsPort = qvDevice.getHttpsPort();
        accountId = qvDevice.getAccountId();
        memoName = qvDevice.getMemoName();
        // Must be set before the sub-share test below. cid and addType, set above, must also come
        // first, because the Channel and DeviceAttachmentInfo built with this read them.
        shareMode = qvDevice.getShareMode();
        shareStatus = qvDevice.getShareState();
        // a share of some channels holds those the cloud authorised (its auth-chans), not 1..n
        if (isSubShareDevice() && qvDevice.getChannelList() != null && !qvDevice.getChannelList().isEmpty()) {
            channelList = new ArrayList<>();
            for (QvDevice.Channel authorised : qvDevice.getChannelList()) {
                // Example: authorised channels 2 and 5 give two channels numbered 2 and 5, named
                // "CAM 2" and "CAM 5". getChannelList keeps this list for a sub-share even when
                // its size differs from the count.
                Channel channel = new Channel(this, authorised.getChannel());
                channel.setChanName("CAM " + authorised.getChannel());
                channelList.add(channel);
            }
        }
        permission = qvDevice.getPowers();
        periods = qvDevice.getPeriods();
        weekdays = qvDevice.getWeekdays();
        if (qvDevice.getIsSupportConfig() != null) {
            isSupportConfig = qvDevice.getIsSupportConfig();
        }
        isIpDeviceSupportAuth = qvDevice.isIpDeviceSupportAuth;
        // Kept only when the SDK reports attachments. Otherwise the field stays null, so
        // getUseDeviceAttachmentInfo falls back to the stored rows.
        if (qvDevice.getQvDeviceAttachmentInfo() != null) {
            deviceServiceAttachmentInfo = new DeviceAttachmentInfo(qvDevice.getQvDeviceAttachmentInfo(), this);
        }
    }

    /**
     * The SDK's instance of this device when the SDK knows it (it carries the connection data),
     * else one built from this device's fields.
     */
    public QvDevice parseQvDevice() {
        // The SDK's own object is returned as it is, so values changed on this Device are not
        // copied into it. The copy below is built only when the SDK has no device for this cid.
        QvDevice qvDevice = QvVariates.getDevice(cid);
        if (qvDevice != null) {
            return qvDevice;
        }
        qvDevice = new QvDevice();
        // A new object on each call; nothing here adds it to the SDK's devices.
        qvDevice.setUmid(cid);
        qvDevice.setDevName(deviceName);
        qvDevice.setUsername(devUserName);
        qvDevice.setPassword(devPassword);
        qvDevice.setAuthCode(authCode);
        qvDevice.setDefaultOutAuthcode(defaultOutAuthCode);
        qvDevice.setTransparentBasedata(transparentBaseData);
        qvDevice.setCloudType(cloudType);
        qvDevice.setDeviceModel(deviceModel);
        // A null category becomes -1, and getChannelNum supplies at least 1 channel.
        qvDevice.setDeviceCategory(getDeviceCategory() == null ? -1 : getDeviceCategory());
        qvDevice.setAddType(addType);
        qvDevice.setChannelNum(getChannelNum());
        qvDevice.setLocalMode(localMode);
        qvDevice.setIp(ip);
        qvDevice.setAccountId(accountId);
        qvDevice.setShareMode(shareMode);
        qvDevice.setPowers(permission);
        qvDevice.setPeriods(periods);
        qvDevice.setWeekdays(weekdays);
        qvDevice.setIsSupportConfig(isSupportConfig);
        return qvDevice;
    }

    // ------------------------------------------------------------------ kinds of device

    private int category() {
        // Maps a null category to -1, which lies outside every range tested below.
        return deviceCategory == null ? -1 : deviceCategory;
    }

    public boolean isHsCloudDevice() {
        return cloudType == CLOUD_TYPE_HS;
    }

    public boolean isQvCloudDevice() {
        return cloudType == CLOUD_TYPE_QV;
    }

    public boolean isIpAdd() {
        // Both the own IP add type and the shared one count.
        return addType == ADD_TYPE_IP || addType == ADD_TYPE_SHARE_IP;
    }

    /**
     * Added by IP, or bound to the cloud (an IP device the cloud accepted is marked as supporting
     * config).
     */
    public boolean isIpOrBindToServer() {
        // IP devices count whatever their property status. Other devices count by isBindDevice, so
        // a LAN device with no property status counts too.
        return isIpAdd() || isBindDevice();
    }

    public boolean isIotDevice() {
        return deviceModel == MODEL_IOT;
    }

    public boolean isVsuDevice() {
        return deviceModel == MODEL_VSU;
    }

    public boolean isIpcForCategory() {
        // Example: categories 7 (fisheye) and 10 (battery) pass here. Category 8 also passes, but
        // isIpcDevice then excludes it as multi-lens.
        int category = category();
        return category >= 6 && category <= 10;
    }

    public boolean isIpcDevice() {
        return isIpcForCategory() && !isMultiIpcForCategory();
    }

    public boolean isMultiIpcForCategory() {
        return category() == 8;
    }

    public boolean isMultiIpcDevice() {
        return isMultiIpcForCategory();
    }

    public boolean isMultiIotForCategory() {
        return category() == 4;
    }

    public boolean isNvrDevice() {
        return category() == 11;
    }

    public boolean isUvrDevice() {
        return category() == 5;
    }

    public boolean isBatterDevice() {
        return category() == 10;
    }

    /**
     * A door station: a VSU device that is neither a camera nor a recorder.
     */
    public boolean isVdpDevice() {
        // Example: a VSU device of category 12 is a door station, as is one whose category is
        // unknown (-1). One of category 5, 6 to 10 or 11 is not.
        return isVsuDevice() && !isIpcForCategory() && !isNvrDevice() && !isUvrDevice();
    }

    /**
     * A fisheye device: its abilities say so, unless the cloud marked it as none.
     */
    public boolean isFishDevice() {
        // notFisheyeDevice is checked first, so the ability data is not parsed when the cloud has
        // ruled the device out.
        return !notFisheyeDevice && getDeviceAbility().getQvDeviceAbility().isSupportFishEye();
    }

    public void setNotFisheyeDevice(boolean notFisheyeDevice) {
        this.notFisheyeDevice = notFisheyeDevice;
    }

    public boolean isIpcOrIotOrFishEyeNoAttachDevice() {
        // No attachment info at all and attachments without channels both count as having none.
        DeviceAttachmentInfo info = getUseDeviceAttachmentInfo();
        boolean noAttachment = info == null || !info.isHaveChannel();
        return (isIpcDevice() || isIotDevice() || isFishDevice()) && noAttachment;
    }

    public boolean isIpcOrIotOrFishEyeOrVdpDevice() {
        return isIpcDevice() || isIotDevice() || isFishDevice() || isVdpDevice();
    }

    public boolean isHaveMultiChannel() {
        // getChannelNum is never below 1, so exactly one of this and isSingleChannelDevice holds.
        return getChannelNum() > 1;
    }

    public boolean isSingleChannelDevice() {
        return getChannelNum() <= 1;
    }

    public boolean isQvSingleChannelDevice() {
        // True for Qv devices and for any other cloud type that is not Hs.
        return !isHsCloudDevice() && isSingleChannelDevice();
    }

    /**
     * Multi-lens cameras and multi-channel IoT devices list their channels vertically; recorders
     * horizontally.
     */
    public boolean isVerticalShowType() {
        return isMultiIpcForCategory() || isMultiIotForCategory();
    }

    public boolean isShowDeviceAttachmentAble() {
        DeviceAttachmentInfo info = getUseDeviceAttachmentInfo();
        // Needs both a non-empty sub-device list and the ability flag. The cloud set is used
        // whenever one was given, even if the stored rows differ.
        return info != null && !info.getSubDeviceList().isEmpty() && getDeviceAbility().isSupportAttachmentInfo();
    }

    public boolean isSupportSmartSwitch() {
        DeviceAttachmentInfo info = getUseDeviceAttachmentInfo();
        if (info == null) {
            return false;
        }
        // One enabled smart light is enough; disabled ones are skipped.
        for (SubDevice subDevice : info.getSubDeviceList()) {
            if (subDevice.getType() == SubDevice.TYPE_SMART_LIGHT && subDevice.isEnable()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportDirectConn() {
        return getDeviceAbility().getQvDeviceAbility().isSupportDirectConn();
    }

    /**
     * Whether the device's full information (abilities of its settings) was loaded in this run.
     */
    public boolean haveQueryConfigAbilityInfo() {
        return haveQueryConfigAbilityInfo;
    }

    public void setHaveQueryConfigAbilityInfo(boolean haveQueryConfigAbilityInfo) {
        this.haveQueryConfigAbilityInfo = haveQueryConfigAbilityInfo;
    }

    /**
     * IoT and VSU devices take the phone's time after they were added.
     */
    public boolean isNeedTimeSync() {
        return isIotDevice() || isVsuDevice();
    }

    // ------------------------------------------------------------------ sharing

    /**
     * Shared to the signed-in user by another account.
     */
    public boolean isShareDevice() {
        // Any non-empty share mode marks a device shared to this user.
        return !TextUtils.isEmpty(shareMode);
    }

    /**
     * Shared by channel or by attachment rather than as a whole device.
     */
    public boolean isSubShareDevice() {
        // Example: shareMode "whole" is a share but not a sub-share, any other non-empty value is
        // both, and null or "" is neither.
        return isShareDevice() && !"whole".equals(shareMode);
    }

    public boolean isAcceptShare() {
        return shareStatus == 1;
    }

    public DevicePermissionInfo getDevicePermissionInfo() {
        // Cached until setPermission clears it. A device that is not shared gets an empty
        // permission string, so its stored permission is not used here.
        if (devicePermissionInfo == null) {
            devicePermissionInfo = new DevicePermissionInfo(isShareDevice() ? permission : "");
        }
        return devicePermissionInfo;
    }

    // ------------------------------------------------------------------ states

    public boolean isShowOnline() {
        // Any value other than 0 counts as online, including the initial -1.
        return devOnlineState != DEV_ONLINE_STATE_OFFLINE;
    }

    public boolean isBindDevice() {
        // Example: 3 has bit 0 set and is unbound, while 2 is bound. null, for a device never
        // given a property status, also counts as bound.
        return devicePropertyStatus == null || (devicePropertyStatus & PROPERTY_UNBOUND) == 0;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public boolean isLanConnect() {
        return localMode;
    }

    /**
     * The id to show: the LAN id while connected on the LAN, else the cid.
     */
    public String getShowCid() {
        // Falls back to cid when lanModeId is empty, even in LAN mode.
        return localMode && !TextUtils.isEmpty(lanModeId) ? lanModeId : cid;
    }

    public boolean isDefaultAuthCode() {
        // False when authCode is empty, even if the default is empty too.
        return !TextUtils.isEmpty(authCode) && authCode.equals(defaultOutAuthCode);
    }

    private boolean switchBit(long bit) {
        // null means no switches were reported, so every bit reads as off.
        return deviceSwitchState != null && (deviceSwitchState & bit) != 0;
    }

    public boolean isQuickUnlock() {
        return switchBit(SWITCH_QUICK_UNLOCK);
    }

    public boolean isDeviceSwitchStateBiologicalUnlock() {
        return switchBit(SWITCH_BIOLOGICAL_UNLOCK);
    }

    public boolean isDeviceSwitchStateNoPasswordUnlock() {
        return switchBit(SWITCH_NO_PASSWORD_UNLOCK);
    }

    /**
     * The alarm push switch of the device, stored in alarmState (1 on, 0 off).
     */
    public boolean isAlarmOpenSwitch() {
        return alarmState == 1;
    }

    /**
     * Same as {@link #isAlarmOpenSwitch()}, for the property form used by Kotlin callers.
     */
    public boolean getAlarmOpenSwitch() {
        return isAlarmOpenSwitch();
    }

    /**
     * The cloud's bind state of a device in a transfer or bind process; null when none is going on.
     */
    public Integer getDeviceBindState() {
        return deviceBindState;
    }

    public void setDeviceBindState(Integer deviceBindState) {
        this.deviceBindState = deviceBindState;
    }

    public void setAlarmOpenSwitch(boolean alarmOpenSwitch) {
        this.alarmState = alarmOpenSwitch ? 1 : 0;
    }

    public void setStatus(QvDeviceOnlineStatus status) {
        // A null status leaves the old state as it is. Only 0 or 1 is ever written here, never -1
        // again.
        if (status != null) {
            // Every state above STATUS_OFFLINE_ALL (0) is reachable some way (LAN, P2P or both).
            this.devOnlineState = status.getStatus() > 0 ? DEV_ONLINE_STATE_ONLINE : DEV_ONLINE_STATE_OFFLINE;
        }
    }

    // ------------------------------------------------------------------ abilities

    /**
     * What the device can do, read from its ability data; rebuilt when that data changes.
     */
    public DeviceAbility getDeviceAbility() {
        // TextUtils.equals treats two nulls as equal, so a device with no ability data parses once
        // and then reuses the result. Any new value of transparentBaseData makes the next call
        // parse again.
        if (deviceAbility == null || !TextUtils.equals(deviceAbilitySource, transparentBaseData)) {
            deviceAbility = new DeviceAbility(transparentBaseData);
            deviceAbilitySource = transparentBaseData;
        }
        return deviceAbility;
    }

    // ------------------------------------------------------------------ channels

    public int getChannelNum() {
        // Example: channelNum 0 with a list of 3 authorised channels gives 3; with no list it
        // gives 1. Every caller therefore sees at least one channel.
        if (channelNum > 0) {
            return channelNum;
        }
        if (channelList != null && !channelList.isEmpty()) {
            return channelList.size();
        }
        return 1;
    }

    /**
     * The video channels, 1 to getChannelNum(); a share of some channels keeps those the cloud
     * authorised. IP-added devices keep their channel names in tb_channel_3; the others are named
     * "CAM n" until the device reports names.
     */
    public List<Channel> getChannelList() {
        // Rebuilt when there is no list, or when a device that is not a sub-share has a list whose
        // size differs from the count. A sub-share keeps its authorised list. A rebuild creates
        // new Channel objects, so run-time state set on the old ones, such as isFishEyeEnable,
        // starts over.
        if (channelList == null || (!isSubShareDevice() && channelList.size() != getChannelNum())) {
            List<Channel> list = new ArrayList<>();
            for (int no = 1; no <= getChannelNum(); no++) {
                // Rows of tb_channel_3 are found by add type, cid and channel number. Device is
                // transient in Channel, so a loaded row has this device set again below.
                Channel channel = isIpAdd() ? AppDatabase.getChannel(addType, cid, no) : null;
                if (channel == null) {
                    channel = new Channel(this, no);
                    channel.setChanName("CAM " + no);
                } else {
                    channel.setDevice(this);
                }
                list.add(channel);
            }
            channelList = list;
        }
        return channelList;
    }

    public Channel getOnlyChannel() {
        // The list is never empty here. getChannelList builds at least one channel, and the
        // constructor keeps an authorised list only when it is non-empty.
        return getChannelList().get(0);
    }

    /**
     * The channels to play: those of the attachment info when the device reports attachments with
     * channels, else one per entry of getChannelList().
     */
    public List<SubChannel> getSubChannelList() {
        DeviceAttachmentInfo info = getUseDeviceAttachmentInfo();
        // Attachment channels take precedence. They are returned as the attachment info holds them
        // and are not cached here.
        if (info != null && info.isHaveChannel()) {
            return info.getChannelList();
        }
        // The cache is rebuilt only when its size differs from the channel list. A channel renamed
        // without a change in count keeps its earlier name here.
        if (subChannelList == null || subChannelList.size() != getChannelList().size()) {
            List<SubChannel> list = new ArrayList<>();
            for (Channel channel : getChannelList()) {
                SubDeviceBean bean = new SubDeviceBean();
                bean.setUid(cid);
                bean.setId(channel.getChannelNo());
                bean.setType(SubDevice.TYPE_CHANNEL);
                // Example: cid "AB12" with channel 3 gives code "AB12_3" under parent code "AB12".
                bean.setCode(cid + "_" + channel.getChannelNo());
                bean.setParentCode(cid);
                bean.setName(channel.getChanName());
                bean.setEnable(true);
                bean.setVisibility(true);
                bean.setAbility(channel.getAbility());
                bean.setPowers(permission);
                bean.setPeriods(periods);
                bean.setWeekdays(weekdays);
                SubChannel subChannel = new SubChannel(bean, this);
                // The fisheye flag is copied at build time, so a later change on the Channel is
                // not seen here until the list is rebuilt.
                subChannel.isFishEyeEnable = channel.isFishEyeEnable;
                list.add(subChannel);
            }
            subChannelList = list;
        }
        return subChannelList;
    }

    public List<SubChannel> getShowSubChannel() {
        return showSubChannel;
    }

    public void setShowSubChannel(List<SubChannel> showSubChannel) {
        this.showSubChannel = showSubChannel;
    }

    /**
     * The channels a selection list shows for this device: the chosen subset when one was set,
     * else all of them.
     */
    public List<SubChannel> getShowSubChannelList() {
        return showSubChannel != null ? showSubChannel : getSubChannelList();
    }

    /**
     * The alarm input of the device as a selectable channel (sub type 7).
     */
    public SubChannel generateAlarmInSubChannel() {
        SubDeviceBean bean = new SubDeviceBean();
        bean.setUid(cid);
        // Id 0 and the "_alarm_in" code keep it apart from video channels, which use their channel
        // numbers. A new object is built on each call.
        bean.setId(0);
        bean.setType(SubDevice.TYPE_CHANNEL);
        bean.setSubType(7);
        bean.setCode(cid + "_alarm_in");
        bean.setParentCode(cid);
        bean.setName(deviceName);
        bean.setEnable(true);
        bean.setPowers(permission);
        return new SubChannel(bean, this);
    }

    // ------------------------------------------------------------------ attachments

    public DeviceAttachmentInfo getDeviceAttachmentInfo() {
        // Reads the SubDeviceBean rows at most once per Device object. The flag is set before the
        // query, so an empty result or a second call does not query again. While no is null
        // (device not saved), nothing is read and the flag stays false, so a call after the save
        // still loads.
        if (deviceAttachmentInfo == null && !attachmentLoaded && no != null) {
            attachmentLoaded = true;
            List<SubDeviceBean> beans = SQLite.select().from(SubDeviceBean.class)
                    .where(SubDeviceBean_Table.deviceNo.eq(no)).queryList();
            if (!beans.isEmpty()) {
                deviceAttachmentInfo = new DeviceAttachmentInfo(beans, this);
            }
        }
        return deviceAttachmentInfo;
    }

    // Marks the attachments as loaded, so even passing null stops getDeviceAttachmentInfo from
    // reading the database afterwards.
    public void setDeviceAttachmentInfo(DeviceAttachmentInfo deviceAttachmentInfo) {
        this.deviceAttachmentInfo = deviceAttachmentInfo;
        this.attachmentLoaded = true;
    }

    /**
     * The attachments as the cloud last reported them; an empty set when none were reported.
     */
    public DeviceAttachmentInfo getDeviceServiceAttachmentInfo() {
        if (deviceServiceAttachmentInfo == null) {
            // A new empty set is made on each call and not kept, so changes made to it are lost.
            // getUseDeviceAttachmentInfo reads the field directly and falls back to the stored set
            // instead.
            return new DeviceAttachmentInfo(Collections.emptyList(), this);
        }
        return deviceServiceAttachmentInfo;
    }

    public void setDeviceServiceAttachmentInfo(DeviceAttachmentInfo deviceServiceAttachmentInfo) {
        this.deviceServiceAttachmentInfo = deviceServiceAttachmentInfo;
    }

    /**
     * The attachments to work with: the cloud's when reported, else the stored ones.
     */
    public DeviceAttachmentInfo getUseDeviceAttachmentInfo() {
        return deviceServiceAttachmentInfo != null ? deviceServiceAttachmentInfo : getDeviceAttachmentInfo();
    }

    public DeviceAttachmentInfo getDeviceAttachmentInfoServerFirst() {
        return getUseDeviceAttachmentInfo();
    }

    // ------------------------------------------------------------------ accessors

    public String getScreenPlaybackInfo() {
        return screenPlaybackInfo;
    }

    public void setScreenPlaybackInfo(String screenPlaybackInfo) {
        this.screenPlaybackInfo = screenPlaybackInfo;
    }

    public Long getNo() {
        return no;
    }

    public void setNo(Long no) {
        this.no = no;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The type (model name) a LAN search reported.
     */
    public void setType(String type) {
        this.deviceType = type;
    }

    public String getTransparentBaseData() {
        return transparentBaseData;
    }

    public void setTransparentBaseData(String transparentBaseData) {
        this.transparentBaseData = transparentBaseData;
    }

    public String getDefaultOutAuthCode() {
        return defaultOutAuthCode;
    }

    public void setDefaultOutAuthCode(String defaultOutAuthCode) {
        this.defaultOutAuthCode = defaultOutAuthCode;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public Integer getDeviceCategory() {
        return deviceCategory;
    }

    // A null category behaves like -1 in every kind test.
    public void setDeviceCategory(Integer deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
        // Clears the cached permission info so that the next getDevicePermissionInfo parses the
        // new string.
        this.devicePermissionInfo = null;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getDevicePropertyStatus() {
        return devicePropertyStatus;
    }

    public void setDevicePropertyStatus(Long devicePropertyStatus) {
        this.devicePropertyStatus = devicePropertyStatus;
    }

    public long getDeviceConfigState() {
        return deviceConfigState;
    }

    public void setDeviceConfigState(long deviceConfigState) {
        this.deviceConfigState = deviceConfigState;
    }

    public Long getDeviceSwitchState() {
        return deviceSwitchState;
    }

    public void setDeviceSwitchState(Long deviceSwitchState) {
        this.deviceSwitchState = deviceSwitchState;
    }

    public int getAddType() {
        return addType;
    }

    /** Found on the LAN and kept on this phone only (not bound to an account). */
    public boolean isLanAddType() {
        return addType == ADD_TYPE_LAN;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public String getUnlockPassword() {
        return unlockPassword;
    }

    public void setUnlockPassword(String unlockPassword) {
        this.unlockPassword = unlockPassword;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public long getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(long alarmState) {
        this.alarmState = alarmState;
    }

    public String getChannelsInfo() {
        return channelsInfo;
    }

    public void setChannelsInfo(String channelsInfo) {
        this.channelsInfo = channelsInfo;
    }

    public String getAttachmentShowInfo() {
        return attachmentShowInfo;
    }

    public void setAttachmentShowInfo(String attachmentShowInfo) {
        this.attachmentShowInfo = attachmentShowInfo;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public int getDevOnlineState() {
        return devOnlineState;
    }

    public void setDevOnlineState(int devOnlineState) {
        this.devOnlineState = devOnlineState;
    }

    public String getDevUserName() {
        return devUserName;
    }

    public void setDevUserName(String devUserName) {
        this.devUserName = devUserName;
    }

    public String getDevPassword() {
        return devPassword;
    }

    public void setDevPassword(String devPassword) {
        this.devPassword = devPassword;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public String getGateWay() {
        return gateWay;
    }

    public String getMask() {
        return mask;
    }

    public String getLanModeId() {
        return lanModeId;
    }

    public void setLanModeId(String lanModeId) {
        this.lanModeId = lanModeId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMemoName() {
        return memoName;
    }

    public String getShareMode() {
        return shareMode;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getIsSupportConfig() {
        return isSupportConfig;
    }

    public void setIsSupportConfig(String isSupportConfig) {
        this.isSupportConfig = isSupportConfig == null ? "" : isSupportConfig;
    }

    public String getFisheyeDeviceModel() {
        return fisheyeDeviceModel;
    }

    public void setFisheyeDeviceModel(String fisheyeDeviceModel) {
        this.fisheyeDeviceModel = fisheyeDeviceModel == null ? "" : fisheyeDeviceModel;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersionReleaseTime() {
        return latestVersionReleaseTime;
    }

    public void setLatestVersionReleaseTime(String latestVersionReleaseTime) {
        this.latestVersionReleaseTime = latestVersionReleaseTime;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setCurrentVersionReleaseTime(String currentVersionReleaseTime) {
        this.currentVersionReleaseTime = currentVersionReleaseTime;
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

    public void setPlaybackStream(int playbackStream) {
        this.playbackStream = playbackStream;
    }

    public int getCurrentChannelNo() {
        return currentChannelNo;
    }

    public void setCurrentChannelNo(int currentChannelNo) {
        this.currentChannelNo = currentChannelNo;
        // Also moves the shown channel. currentShowChannel has no setter of its own, so it always
        // follows this one.
        this.currentShowChannel = currentChannelNo;
    }

    public int getCurrentShowChannel() {
        return currentShowChannel;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
    }

    public void setTvChannel(String tvChannel) {
        this.tvChannel = tvChannel;
    }

    public String getDeviceCurrentTime() {
        return deviceCurrentTime;
    }

    public void setDeviceCurrentTime(String deviceCurrentTime) {
        this.deviceCurrentTime = deviceCurrentTime;
    }

    public Integer getDisarm() {
        return disarm;
    }

    public void setDisarm(Integer disarm) {
        this.disarm = disarm;
    }

    public Integer getAudioSet() {
        return audioSet;
    }

    public void setAudioSet(Integer audioSet) {
        this.audioSet = audioSet;
    }

    public Integer getDotxState() {
        return dotxState;
    }

    public void setDotxState(Integer dotxState) {
        this.dotxState = dotxState;
    }

    public int getNotshowcloud() {
        return notshowcloud;
    }

    public void setNotshowcloud(int notshowcloud) {
        this.notshowcloud = notshowcloud;
    }

    public boolean isHumanDetection() {
        return humanDetection;
    }

    public void setHumanDetection(boolean humanDetection) {
        this.humanDetection = humanDetection;
    }

    public boolean isHumanTrace() {
        return humanTrace;
    }

    public void setHumanTrace(boolean humanTrace) {
        this.humanTrace = humanTrace;
    }

    public boolean isMotionDetection() {
        return motionDetection;
    }

    public void setMotionDetection(boolean motionDetection) {
        this.motionDetection = motionDetection;
    }

    public boolean isMoveDetection() {
        return moveDetection;
    }

    public void setMoveDetection(boolean moveDetection) {
        this.moveDetection = moveDetection;
    }

    public int getMotionDetectionSensitivity() {
        return motionDetectionSensitivity;
    }

    public void setMotionDetectionSensitivity(int motionDetectionSensitivity) {
        this.motionDetectionSensitivity = motionDetectionSensitivity;
    }

    public List<QvDeviceAlarmProgramInfo> getAlarmProgramInfo() {
        return alarmProgramInfo;
    }

    public void setAlarmProgramInfo(List<QvDeviceAlarmProgramInfo> alarmProgramInfo) {
        this.alarmProgramInfo = alarmProgramInfo;
    }

    public int getVideoProgram() {
        return videoProgram;
    }

    public void setVideoProgram(int videoProgram) {
        this.videoProgram = videoProgram;
    }

    public List<QvDeviceVideoProgramInfo> getVideoProgramInfo() {
        return videoProgramInfo;
    }

    public void setVideoProgramInfo(List<QvDeviceVideoProgramInfo> videoProgramInfo) {
        this.videoProgramInfo = videoProgramInfo;
    }

    public String getSdCardState() {
        return sdCardState;
    }

    public void setSdCardState(String sdCardState) {
        this.sdCardState = sdCardState;
    }

    public void setTfCardId(int tfCardId) {
        this.tfCardId = tfCardId;
    }

    public QvNetworkConfigInfo getNetworkConfigInfo() {
        return networkConfigInfo;
    }

    public boolean isDirectSwitch() {
        return directSwitch;
    }

    public void setDirectSwitch(boolean directSwitch) {
        this.directSwitch = directSwitch;
    }

    public int getFps() {
        return fps;
    }

    /** The live view's frame-rate choice: 0 high, 1 low, 2 pictures. */
    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getTalkMode() {
        return talkMode;
    }

    @Override
    public TypeEnum getItemType() {
        // Every device is a parent entry in IType lists.
        return TypeEnum.TYPE_PARENT;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    // ---- settings screens (device settings helper)

    /**
     * Wired / Wi-Fi network mode of the device ("0" Wi-Fi, "1" wired); null until known.
     */
    private NetworkMode networkmode;
    private com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo smartSwitchInfo;

    public void setTalkMode(int talkMode) {
        this.talkMode = talkMode;
    }

    public void setNetworkConfigInfo(QvNetworkConfigInfo networkConfigInfo) {
        this.networkConfigInfo = networkConfigInfo;
    }

    public NetworkMode getNetworkmode() {
        return networkmode;
    }

    public void setNetworkmode(NetworkMode networkmode) {
        this.networkmode = networkmode;
    }

    /**
     * A device on a mobile (LTE) network, which has no Wi-Fi network of its own to show.
     */
    public boolean isLtDevice() {
        // Read from the parsed ability data through getDeviceAbility.
        return getDeviceAbility().isSupportLte();
    }

    /**
     * The rooms and smart switches of a smart-switch hub, as last read from it.
     */
    public com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo getSmartSwitchInfo() {
        return smartSwitchInfo;
    }

    public void setSmartSwitchInfo(com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo smartSwitchInfo) {
        this.smartSwitchInfo = smartSwitchInfo;
    }

    /**
     * The network mode now in use and the modes the device has ("0" Wi-Fi, "1" wired).
     */
    public static class NetworkMode {
        private String currentmode;
        /**
         * Starts empty and has no setter, so callers fill the list that getSupportmode returns.
         */
        private java.util.List<String> supportmode = new java.util.ArrayList<>();

        public String getCurrentmode() {
            return currentmode;
        }

        public void setCurrentmode(String currentmode) {
            this.currentmode = currentmode;
        }

        public java.util.List<String> getSupportmode() {
            return supportmode;
        }
    }
}
