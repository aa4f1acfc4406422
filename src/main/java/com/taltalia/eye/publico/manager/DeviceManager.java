package com.taltalia.eye.publico.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.eye.alarm.entity.AlarmEvent;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.entity.Child;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.FavoritesChannel;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.entity.subDevices.SubDeviceBean;
import com.taltalia.publico.entity.QvDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's device list: every device of the account (and those added by IP or on the LAN) by
 * cid, in list order; the shares still waiting to be accepted; the favorites; and the channels
 * and audio states of the preview windows kept across screens. The channels of a device are
 * looked up here by cid and channel number. The preview and playback stream chosen for each
 * device is kept in the "device_stream" preferences.
 */
public class DeviceManager {
    private static final String STREAM_SP = "device_stream";
    private static final String PREVIEW_STREAM = "preview_";
    private static final String PLAYBACK_STREAM = "playback_";

    private static final List<Device> deviceList = new CopyOnWriteArrayList<>();
    private static final List<Device> waitAcceptShareDevList = new CopyOnWriteArrayList<>();
    public static final Map<String, Device> deviceMap = new ConcurrentHashMap<>();
    public static final List<Favorites> favoriteList = new CopyOnWriteArrayList<>();
    public static final Map<String, Favorites> favoriteMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * The device whose channels the channel selection screen shows.
     */
    public static Device mCurrentDevice;

    private static volatile DeviceManager instance;

    /**
     * The channel of each preview window (by position) and the cards and sound states saved from
     * the last preview.
     */
    private final Map<Integer, SubChannel> channelMap = new ConcurrentHashMap<>();
    private final HashMap<Integer, ChannelCard> lastCardMap = new HashMap<>();
    private final HashMap<Integer, Boolean> lastConvertNeedAudioMap = new HashMap<>();
    /**
     * Alarm events a channel supports, by "cid_channelNo".
     */
    private final Map<String, List<AlarmEvent>> alarmEventMap = new ConcurrentHashMap<>();
    /**
     * The PTZ states a channel reported, by "cid_channelNo".
     */
    private final Map<String, List<Integer>> deviceEnablePtzStateMap = new ConcurrentHashMap<>();

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    public Map<Integer, SubChannel> getChannelMap() {
        return channelMap;
    }

    public HashMap<Integer, ChannelCard> getLastCardMap() {
        return lastCardMap;
    }

    public HashMap<Integer, Boolean> getLastConvertNeedAudioMap() {
        return lastConvertNeedAudioMap;
    }

    public Map<String, List<AlarmEvent>> getAlarmEventMap() {
        return alarmEventMap;
    }

    public Map<String, List<Integer>> getDeviceEnablePtzStateMap() {
        return deviceEnablePtzStateMap;
    }

    // ------------------------------------------------------------------ devices

    /**
     * The live device list; callers may clear it before adding a sorted one.
     */
    public static List<Device> getDeviceList() {
        return deviceList;
    }

    public static Map<String, Device> getDeviceMap() {
        return deviceMap;
    }

    /**
     * Shares to this account that wait to be accepted; they are kept out of the device list.
     */
    public static List<Device> getWaitAcceptShareDevList() {
        return waitAcceptShareDevList;
    }

    /**
     * Adds devices to the list (a device already listed under the same cid is replaced in place).
     * Shares not yet accepted go to the waiting list instead.
     */
    public static synchronized void addDeviceList(List<Device> devices) {
        if (devices == null) {
            return;
        }
        for (Device device : devices) {
            if (device == null || TextUtils.isEmpty(device.getCid())) {
                continue;
            }
            if (device.isShareDevice() && device.getShareStatus() == 0) {
                putInto(waitAcceptShareDevList, device);
                continue;
            }
            removeByCid(waitAcceptShareDevList, device.getCid());
            applySavedStreams(device);
            putInto(deviceList, device);
        }
        rebuildMap();
    }

    private static void putInto(List<Device> list, Device device) {
        for (int i = 0; i < list.size(); i++) {
            if (device.getCid().equals(list.get(i).getCid())) {
                list.set(i, device);
                return;
            }
        }
        list.add(device);
    }

    private static void removeByCid(List<Device> list, String cid) {
        for (Device device : list) {
            if (cid.equals(device.getCid())) {
                list.remove(device);
            }
        }
    }

    private static void rebuildMap() {
        Map<String, Device> map = new LinkedHashMap<>();
        for (Device device : deviceList) {
            map.put(device.getCid(), device);
        }
        deviceMap.keySet().retainAll(map.keySet());
        deviceMap.putAll(map);
    }

    /**
     * Puts a device the SDK added by IP into the list.
     */
    public static void addIpDevice(QvDevice qvDevice) {
        if (qvDevice == null) {
            return;
        }
        addDeviceList(Collections.singletonList(new Device(qvDevice)));
    }

    /**
     * Puts a device added by IP on the older add screens into the list.
     */
    public static void addIpDevice(DeviceCard deviceCard) {
        if (deviceCard == null) {
            return;
        }
        Device device = new Device(deviceCard.getDevName(), deviceCard.getuId());
        device.setAddType(Device.ADD_TYPE_IP);
        addDeviceList(Collections.singletonList(device));
    }

    /**
     * Replaces the listed device of the same cid by this one, and stores it when save is true.
     */
    public static void updateDeviceInfo(Device device, boolean save) {
        if (device == null) {
            return;
        }
        addDeviceList(Collections.singletonList(device));
        if (save) {
            device.save();
        }
    }

    /**
     * Gives the device the attachments the cloud just reported, keeping the per-window settings
     * (streams, fisheye state) its channels had.
     */
    public static void updateDeviceAttachmentInfo(DeviceAttachmentInfo oldInfo, DeviceAttachmentInfo newInfo, Device device) {
        if (newInfo == null || device == null) {
            return;
        }
        if (oldInfo != null) {
            for (SubChannel newChannel : newInfo.getChannelList()) {
                SubChannel oldChannel = oldInfo.getChannel(newChannel.getId());
                if (oldChannel != null) {
                    newChannel.setPreviewStream(oldChannel.getPreviewStream());
                    newChannel.isFishEyeEnable = oldChannel.isFishEyeEnable;
                }
            }
        }
        device.setDeviceServiceAttachmentInfo(newInfo);
    }

    /**
     * Replaces the whole list by the devices the cloud reported, and stores them.
     */
    public static synchronized void setDeviceList(List<Device> devices) {
        deviceList.clear();
        waitAcceptShareDevList.clear();
        addDeviceList(devices);
        if (devices != null) {
            for (Device device : devices) {
                device.save();
            }
        }
    }

    /**
     * Takes the device out of the lists and deletes its stored row.
     */
    public static synchronized void removeDevice(String cid) {
        if (cid == null) {
            return;
        }
        Device device = deviceMap.get(cid);
        for (Device waiting : waitAcceptShareDevList) {
            if (device == null && cid.equals(waiting.getCid())) {
                device = waiting;
            }
        }
        removeByCid(deviceList, cid);
        removeByCid(waitAcceptShareDevList, cid);
        rebuildMap();
        if (device != null) {
            device.delete();
        }
    }

    public static Device getDevice(String cid) {
        return cid == null ? null : deviceMap.get(cid);
    }

    public static boolean isContainsDevice(String cid) {
        return cid != null && deviceMap.containsKey(cid);
    }

    /**
     * True when a listed device has this id or this IP address.
     */
    public static boolean isExistDevice(String idOrIp) {
        if (TextUtils.isEmpty(idOrIp)) {
            return false;
        }
        for (Device device : deviceList) {
            if (idOrIp.equals(device.getCid()) || idOrIp.equals(device.getIp())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Devices whose alarms the user may see (own ones, and shared ones with the alarm power).
     */
    public static List<Device> getSupportAlarmDeviceList() {
        List<Device> list = new ArrayList<>();
        for (Device device : deviceList) {
            if (!device.isShareDevice() || device.getDevicePermissionInfo().allowAlarm()) {
                list.add(device);
            }
        }
        return list;
    }

    /**
     * Same, without the devices added by IP when excludeIpAdd: the alarm server pushes only for
     * devices of a cloud (push and alarm-forwarding settings).
     */
    public static List<Device> getSupportAlarmDeviceList(boolean excludeIpAdd) {
        List<Device> list = getSupportAlarmDeviceList();
        if (excludeIpAdd) {
            list.removeIf(Device::isIpAdd);
        }
        return list;
    }

    /**
     * The user's own devices, which may be transferred to another account; uids are those already
     * in a transfer.
     */
    public static List<Device> getSupportTransferDeviceList(List<String> uids) {
        List<Device> list = new ArrayList<>();
        if (uids == null) {
            return list;
        }
        // Every device of the account can be transferred; those already in a transfer (uids) are
        // marked isTransfer and shown but cannot be picked again.
        for (Device device : deviceList) {
            if (!device.isShareDevice()) {
                device.isTransfer = uids.contains(device.getCid());
                list.add(device);
            }
        }
        return list;
    }

    /**
     * Cids of the devices on the Qv cloud.
     */
    public static List<String> getQvP2pDeviceUidList() {
        List<String> list = new ArrayList<>();
        for (Device device : deviceList) {
            if (device.isQvCloudDevice()) {
                list.add(device.getCid());
            }
        }
        return list;
    }

    public static boolean haveQvP2pDevice() {
        for (Device device : deviceList) {
            if (device.isQvCloudDevice()) {
                return true;
            }
        }
        return false;
    }

    public static boolean haveHsP2pDevice() {
        for (Device device : deviceList) {
            if (device.isHsCloudDevice()) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ channels

    public static List<SubChannel> getSubChannelList(String cid) {
        Device device = getDevice(cid);
        return device == null ? new ArrayList<>() : device.getSubChannelList();
    }

    /**
     * The device's channels; with checkZeroChannelAbility the zero channel is left out.
     */
    public static List<SubChannel> getSubChannelList(String cid, boolean checkZeroChannelAbility) {
        List<SubChannel> list = new ArrayList<>(getSubChannelList(cid));
        if (checkZeroChannelAbility) {
            list.removeIf(SubChannel::isZeroChannel);
        }
        return list;
    }

    public static SubChannel getSubChannel(String cid, int channelNo) {
        for (SubChannel subChannel : getSubChannelList(cid)) {
            if (subChannel.getId() == channelNo) {
                return subChannel;
            }
        }
        return null;
    }

    /**
     * The channel of a device shared to this account, or null when the share no longer covers
     * it (the device is gone, or the channel is not among those shared).
     */
    public static SubChannel getShareSubChannel(String cid, int channelNo) {
        Device device = getDevice(cid);
        if (device == null) {
            return null;
        }
        SubChannel subChannel = getSubChannel(cid, channelNo);
        if (subChannel != null && device.isShareDevice() && !subChannel.getSubDevicePermissionInfo().allowPreview()) {
            return null;
        }
        return subChannel;
    }

    /**
     * The attachment with this code (a channel, a lock...), or null.
     */
    public static SubDevice getSubDevice(String cid, String code) {
        Device device = getDevice(cid);
        if (device == null || code == null) {
            return null;
        }
        for (SubChannel subChannel : device.getSubChannelList()) {
            if (code.equals(subChannel.getCode())) {
                return subChannel;
            }
        }
        DeviceAttachmentInfo info = device.getUseDeviceAttachmentInfo();
        if (info != null) {
            for (SubDevice subDevice : info.getSubDeviceList()) {
                if (code.equals(subDevice.getCode())) {
                    return subDevice;
                }
            }
        }
        return null;
    }

    public static List<SubChannel> getSubChannelListFromChannelCardList(List<? extends Parcelable> cardList) {
        return getSubChannelListFromChannelCardList(cardList, false);
    }

    /**
     * The listed channels of the chosen cards, in card order; cards of devices or channels no
     * longer listed are skipped. With copy, each is a new instance (for a play window, which keeps
     * its own play state).
     */
    public static List<SubChannel> getSubChannelListFromChannelCardList(List<? extends Parcelable> cardList, boolean copy) {
        List<SubChannel> list = new ArrayList<>();
        if (cardList == null) {
            return list;
        }
        for (Parcelable parcelable : cardList) {
            if (!(parcelable instanceof ChannelCard)) {
                continue;
            }
            ChannelCard card = (ChannelCard) parcelable;
            SubChannel subChannel = getSubChannel(card.getCid(), card.getChannelNo());
            if (subChannel != null) {
                list.add(copy ? copyOf(subChannel) : subChannel);
            }
        }
        return list;
    }

    /**
     * The listed channels of a favorite's rows, in row order.
     */
    public static List<SubChannel> getSubChannelListFromFavoritesChannelList(List<FavoritesChannel> favoritesChannelList, boolean copy) {
        List<SubChannel> list = new ArrayList<>();
        if (favoritesChannelList == null) {
            return list;
        }
        for (FavoritesChannel favoritesChannel : favoritesChannelList) {
            SubChannel subChannel = getSubChannel(favoritesChannel.getUid(), favoritesChannel.getChannelNo());
            if (subChannel != null) {
                list.add(copy ? copyOf(subChannel) : subChannel);
            }
        }
        return list;
    }

    private static SubChannel copyOf(SubChannel subChannel) {
        SubChannel copy = new SubChannel(subChannel.getBean(), subChannel.getDevice());
        copy.refreshServerParamInfo(subChannel);
        copy.isFishEyeEnable = subChannel.isFishEyeEnable;
        copy.setPreviewStream(subChannel.getPreviewStream());
        return copy;
    }

    /**
     * A copy of the channel with a bean of its own, for a share's channel group: the grants set on
     * it are written into the bean, which the device's channel must not share.
     */
    public static SubChannel shareCopyOf(SubChannel subChannel) {
        Gson gson = new Gson();
        return new SubChannel(gson.fromJson(gson.toJson(subChannel.getBean()), SubDeviceBean.class), subChannel.getDevice());
    }

    /**
     * The device's channels as a selection group for the share of user: every channel checked
     * for a whole-device share, otherwise the channels that the share covers ("channel" matched
     * by id, "subdev" by code), each with the powers, periods and weekdays the user holds on it.
     */
    public static Group getShareChannelGroup(Device device, User user) {
        Group group = new Group(device);
        if (device == null) {
            return group;
        }
        boolean whole = user == null || TextUtils.isEmpty(user.getShareMode()) || "whole".equals(user.getShareMode());
        for (SubChannel liveChannel : device.getSubChannelList()) {
            SubChannel subChannel = shareCopyOf(liveChannel);
            Child child = new Child(subChannel);
            SubDevice shared = null;
            for (SubDevice subDevice : whole ? Collections.<SubDevice>emptyList() : user.getSubDeviceList()) {
                if ("channel".equals(user.getShareMode()) ? subChannel.getId() == subDevice.getId()
                        : subChannel.getCode().equals(subDevice.getCode())) {
                    shared = subDevice;
                    break;
                }
            }
            if (shared != null) {
                subChannel.setPowers(shared.getPowers());
                subChannel.setPeriods(shared.getPeriods());
                subChannel.setWeekdays(shared.getWeekdays());
            }
            child.setChecked(whole || shared != null, false);
            child.addParent(group);
            group.addChildItem(child);
        }
        group.addSelectedChildCount();
        return group;
    }

    // ------------------------------------------------------------------ favorites

    public static List<Favorites> getFavoriteList() {
        return favoriteList;
    }

    public static Map<String, Favorites> getFavoriteMap() {
        return favoriteMap;
    }

    // ------------------------------------------------------------------ streams

    private static SharedPreferences streamSp() {
        return App.getInstance().getSharedPreferences(STREAM_SP, Context.MODE_PRIVATE);
    }

    private static void applySavedStreams(Device device) {
        SharedPreferences sp = streamSp();
        device.setPreviewStream(sp.getInt(PREVIEW_STREAM + device.getCid(), device.getPreviewStream()));
        device.setPlaybackStream(sp.getInt(PLAYBACK_STREAM + device.getCid(), device.getPlaybackStream()));
    }

    /**
     * Keeps the preview stream (1-based) chosen for a device.
     */
    public static void modifyDevPreviewStream(String cid, int stream) {
        streamSp().edit().putInt(PREVIEW_STREAM + cid, stream).apply();
        Device device = getDevice(cid);
        if (device != null) {
            device.setPreviewStream(stream);
        }
    }

    /**
     * Keeps the playback stream (1-based) chosen for a device.
     */
    public static void modifyDevPlaybackStream(String cid, int stream) {
        streamSp().edit().putInt(PLAYBACK_STREAM + cid, stream).apply();
        Device device = getDevice(cid);
        if (device != null) {
            device.setPlaybackStream(stream);
        }
    }
}
