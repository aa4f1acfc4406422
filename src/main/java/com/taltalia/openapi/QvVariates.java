/*
 * Holds the SDK's process-wide state in static fields: the device list (mList), a lookup map
 * derived from it (mDeviceMap), the friend list, the current user, and an array of QvDeviceCache
 * entries persisted through QvCacheSpUtil. setDeviceList merges a server list into the existing
 * device objects through updateDevice, rebuilds the cache array from the result, and resets P2P
 * links for devices that dropped out. The add, delete and unbind methods keep the list, the map
 * and the cache array in step by hand, and they persist the array after changing it. mDeviceMap is
 * rebuilt from mList only by updateMap, so getDirectDevice sees a change to mList only once
 * updateMap has run or the map was edited directly. The asynchronous getDevice and getFriend fetch
 * from the server until setDeviceList or setFriendList has set its flag.
 */
package com.taltalia.openapi;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.ShareAccessDeviceInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class QvVariates {

    /**
     * Ordered list that mDeviceMap is derived from. Copy-on-write, so a for-each loop iterates a
     * snapshot and may add to or remove from the list inside the loop.
     */
    private static final List<QvDevice> mList = new CopyOnWriteArrayList<>();
    private static final List<QvUser> mFriendList = new CopyOnWriteArrayList<>();
    /**
     * Keyed by umid. In multi-account mode a share-access device is keyed as umid + "_" +
     * cloudType instead. Only updateMap rebuilds it in full; the other methods put or remove
     * single keys.
     */
    private static final Map<String, QvDevice> mDeviceMap = new HashMap<>();
    /**
     * umid to raw JSON, parsed only when read through getShareAccessDeviceInfo.
     */
    private static final Map<String, String> mShareAccessDeviceInfo = new HashMap<>();
    /**
     * Gives each thread its own Gson instance, created lazily in getGson.
     */
    private static final ThreadLocal<Gson> threadLocalJson = new ThreadLocal<>();
    private static QvUser qvUser;
    /**
     * Set by setDeviceList. While false, getDevice(umid, callback) fetches the list from the
     * server before answering.
     */
    private static boolean isInitDeviceList = false;
    /**
     * Set by setFriendList and cleared by setFriendListUpdateFlag, which forces the next
     * asynchronous getFriend to fetch again.
     */
    private static boolean isInitFriendList = false;
    /**
     * Mirror of the persisted cache. It stays null until initCache, setDeviceList or
     * addNewCloudDoorbellDevice assigns it. Entries are edited in place and the whole array is
     * written back afterwards.
     */
    private static QvDeviceCache[] qvDeviceCaches;

    /**
     * For a umid already in the map, the incoming data is merged into the existing object, so
     * references to that object stay valid. Otherwise the device is appended to mList.
     */
    public static void addDevice(QvDevice... devices) {
        boolean isHaveNewAddDev = false;
        for (QvDevice device : devices) {
            if (getDirectDevice(device.getUmid()) != null) {
                //本地已有该设备  更新设备信息
                updateDeviceInfo(device);
            } else {
                mList.add(device);
                isHaveNewAddDev = true;
            }
        }
        // A merge only mutates an object that is already mapped, so the map is rebuilt only when
        // something was appended.
        if (isHaveNewAddDev) {
            updateMap();
        }
    }

    /**
     * Copies the list into an array and delegates; the caller's list is not kept.
     */
    public static void addDevice(List<QvDevice> list) {
        QvDevice[] qvDevices = list.toArray(new QvDevice[0]);
        addDevice(qvDevices);
    }

    public static void deleteDevice(QvDevice device) {
        deleteDevice(device.getUmid());
    }

    /**
     * 删除本地缓存的设备信息
     *
     * @param umid 设备umid
     */
    public static void deleteDevice(String umid) {
        // Removes the device from the list and the map and drops its P2P state.
        QvDevice device = getDirectDevice(umid);
        if (device != null) {
            mList.remove(device);
            mDeviceMap.remove(device.getUmid());
            resetDeviceP2pConnect(device.getUmid());
        }

        QvDeviceCache deviceCache = getDeviceCache(umid);
        if (deviceCache != null) {
            // The cache entry is blanked rather than removed, so the array keeps its length, but
            // lookups by a real umid no longer match this entry.
            deviceCache.setUid("");
            QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
        }
    }

    /**
     * Takes one of three paths. A local-mode device is answered at once. Before the list is
     * initialized, the list is fetched and the map is read again: code 0 with the device, -10006
     * if it is still absent, or the fetch's own code with no device on failure. After
     * initialization the map alone decides between 0 and -10006.
     */
    public static void getDevice(String umid, LoadListener<QvDevice> callback) {
        QvDevice device = getDirectDevice(umid);
        //本地模式设备直接使用本地设备表设备信息
        LogUtil.i("isInitDeviceList " + isInitDeviceList + " device is null " + (device == null));
        if (device != null && device.isLocalMode()) {
            callback.onResult(new QvResult<>(device));
        } else if (!isInitDeviceList) {
            // Picks the cloud-doorbell variant of the fetch when the SDK supports it. Both
            // callbacks build the result in the same way.
            if (SDKVariates.checkSupportCloudDoorbell()) {
                QvOpenSDK.getInstance().getDeviceListWithCloudDoorbell(result -> {
                    QvDevice device1 = getDirectDevice(umid);
                    if (result.retSuccess()) {
                        callback.onResult(new QvResult<>(device1 != null ? 0 : -10006, device1));
                    } else {
                        callback.onResult(new QvResult<>(result.getCode()));
                    }
                });
            } else {
                QvOpenSDK.getInstance().getDeviceList(result -> {
                    QvDevice device1 = getDirectDevice(umid);
                    if (result.retSuccess()) {
                        callback.onResult(new QvResult<>(device1 != null ? 0 : -10006, device1));
                    } else {
                        callback.onResult(new QvResult<>(result.getCode()));
                    }
                });
            }
        } else {
            callback.onResult(new QvResult<>(device == null ? -10006 : 0, device));
        }
    }

    /**
     * Delegates with needFullDiff false, so the second block of fields is merged as well.
     */
    public static void updateDevice(QvDevice oldDevice, QvDevice newDevice) {
        updateDevice(oldDevice, newDevice, false);
    }

    /**
     * Merges newDevice into oldDevice in place. Values that look unset in newDevice are skipped:
     * empty strings, null objects, -1 ints, MTU 0 and p2pScheme 9. For example, a new device with
     * MTU 0 and p2pScheme 9 leaves the old MTU and scheme as they are.
     */
    public static void updateDevice(QvDevice oldDevice, QvDevice newDevice, boolean needFullDiff) {
        if (newDevice.getMTU() != 0) {
            oldDevice.setMTU(newDevice.getMTU());
        }
        // These four fields are copied unconditionally, even when they are null or empty.
        oldDevice.setDeviceStatus(newDevice.getDeviceStatus());
        oldDevice.setShowInHome(newDevice.isShowInHome());
        oldDevice.setEntranceDeviceId(newDevice.getEntranceDeviceId());
        oldDevice.setBelongToLicense(newDevice.getBelongToLicense());
        //p2pScheme为9时保留本地值
        if (newDevice.getP2pScheme() != 9) {
            oldDevice.setP2pScheme(newDevice.getP2pScheme());
        }
        if (!TextUtils.isEmpty(newDevice.getDevName())) {
            oldDevice.setDevName(newDevice.getDevName());
        }
        if (!TextUtils.isEmpty(newDevice.getAuthCode())) {
            oldDevice.setAuthCode(newDevice.getAuthCode());
        }
        // Unlike the auth code, the password is copied even when it is empty.
        oldDevice.setPassword(newDevice.getPassword());
        if (!TextUtils.isEmpty(newDevice.getPwdExpiredTime())) {
            oldDevice.setPwdExpiredTime(newDevice.getPwdExpiredTime());
        }
        if (!TextUtils.isEmpty(newDevice.getDataEncodeKey())) {
            oldDevice.setDataEncodeKey(newDevice.getDataEncodeKey());
        }
        if (!TextUtils.isEmpty(newDevice.getTransparentBasedata())) {
            oldDevice.setTransparentBasedata(newDevice.getTransparentBasedata());
        }
        if (newDevice.getIsDefaultOutAuthcode() != -1) {
            oldDevice.setIsDefaultOutAuthcode(newDevice.getIsDefaultOutAuthcode());
        }

        if (!TextUtils.isEmpty(newDevice.getDefaultOutAuthcode())) {
            oldDevice.setDefaultOutAuthcode(newDevice.getDefaultOutAuthcode());
        }

        if (newDevice.getFromShare() != -1) {
            oldDevice.setFromShare(newDevice.getFromShare());
        }
        if (!TextUtils.isEmpty(newDevice.getAccountId())) {
            oldDevice.setAccountId(newDevice.getAccountId());
        }
        if (!TextUtils.isEmpty(newDevice.getMemoName())) {
            oldDevice.setMemoName(newDevice.getMemoName());
        }
        // The share mode is copied whenever it differs, which includes clearing it to null or
        // empty.
        if (!TextUtils.equals(oldDevice.getShareMode(), newDevice.getShareMode())) {
            oldDevice.setShareMode(newDevice.getShareMode());
        }
        if (newDevice.getPowers() != null) {
            oldDevice.setPowers(newDevice.getPowers());
        }
        if (newDevice.getPeriods() != null) {
            oldDevice.setPeriods(newDevice.getPeriods());
        }
        if (newDevice.getWeekdays() != null) {
            oldDevice.setWeekdays(newDevice.getWeekdays());
        }
        if (newDevice.getIsRead() != -1) {
            oldDevice.setIsRead(newDevice.getIsRead());
        }
        if (newDevice.getShareNum() != -1) {
            oldDevice.setShareNum(newDevice.getShareNum());
        }
        if (newDevice.getShareLimits() != -1) {
            oldDevice.setShareLimits(newDevice.getShareLimits());
        }
        if (newDevice.getShareState() != -1) {
            oldDevice.setShareState(newDevice.getShareState());
        }
        if (!TextUtils.isEmpty(newDevice.getModel())) {
            oldDevice.setModel(newDevice.getModel());
        }
        if (!TextUtils.isEmpty(newDevice.getType())) {
            oldDevice.setType(newDevice.getType());
        }
        if (newDevice.getChannelNum() != -1) {
            oldDevice.setChannelNum(newDevice.getChannelNum());
        }
        if (!TextUtils.isEmpty(newDevice.getUsername())) {
            oldDevice.setUsername(newDevice.getUsername());
        }
        // The multi-account block copies shareAccess, domain and ip when they are non-null, and it
        // copies cloudType unconditionally.
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            if (newDevice.getShareAccess() != null) {
                oldDevice.setShareAccess(newDevice.getShareAccess());
            }
            if (newDevice.getDomain() != null) {
                oldDevice.setDomain(newDevice.getDomain());
            }
            if (newDevice.getIp() != null) {
                oldDevice.setIp(newDevice.getIp());
            }
            // For the share-access-IP cloud type, the domain overwrites the ip that was just set,
            // because it is assigned last.
            if (newDevice.getCloudType() == QvDevice.CLOUD_TYPE_SHARE_ACCESS_IP && newDevice.getDomain() != null) {
                oldDevice.setIp(newDevice.getDomain());
            }
            oldDevice.setCloudType(newDevice.getCloudType());
        }

        // When needFullDiff is true, everything from here on keeps its old value: model, protocol,
        // category, local mode, channels, add type and attachment info.
        if (needFullDiff) {
            return;
        }

        if (newDevice.getDeviceModel() != 0) {
            oldDevice.setDeviceModel(newDevice.getDeviceModel());
        }
        if (newDevice.getProtocolType() != -1) {
            oldDevice.setProtocolType(newDevice.getProtocolType());
        }
        if (newDevice.getDeviceCategory() != -1) {
            oldDevice.setDeviceCategory(newDevice.getDeviceCategory());
        }
        // Multi-account mode already copied cloudType above. Otherwise it is copied only when it
        // is non-zero.
        if (!SDKConfig.ADD_MULTIPLE_ACCOUNT && newDevice.getCloudType() != 0) {
            oldDevice.setCloudType(newDevice.getCloudType());
        }
        // The local-mode flag is copied unconditionally, so a new device can clear it.
        oldDevice.setLocalMode(newDevice.isLocalMode());
        if (newDevice.getChannelList() != null) {
            oldDevice.setChannelList(newDevice.getChannelList());
        }
        // Zero counts as a real value here, unlike the -1 checks used elsewhere.
        if (newDevice.getAddType() >= 0) {
            oldDevice.setAddType(newDevice.getAddType());
        }
        if (newDevice.getQvDeviceAttachmentInfo() != null) {
            oldDevice.setQvDeviceAttachmentInfo(newDevice.getQvDeviceAttachmentInfo());
        }

    }

    /**
     * Adds the device to the list and under its plain umid in the map without a lookup first. It
     * then builds a cache entry from the device's credential and transport fields and persists the
     * grown array.
     */
    public static void addNewCloudDoorbellDevice(QvDevice qvDevice) {
        LogUtil.i("addNewCloudDoorbellDevice device:");
        mList.add(qvDevice);
        mDeviceMap.put(qvDevice.getUmid(), qvDevice);
        QvDeviceCache qvDeviceCache = new QvDeviceCache(qvDevice.getUmid(),
                qvDevice.getPassword(),
                qvDevice.getDataEncodeKey(),
                qvDevice.getPwdExpiredTime(),
                qvDevice.getProtocolType(),
                qvDevice.getTransparentBasedata(),
                qvDevice.getAuthCode(),
                qvDevice.getP2pScheme(),
                qvDevice.getMTU(),
                qvDevice.isSupportTls());
        if (qvDeviceCaches == null) {
            qvDeviceCaches = new QvDeviceCache[1];
            qvDeviceCaches[0] = qvDeviceCache;
        } else {
            // Grows the array by one through a copy. For example, three entries become four, with
            // the new entry at index 3.
            QvDeviceCache[] newQvDeviceCaches = new QvDeviceCache[qvDeviceCaches.length + 1];
            System.arraycopy(qvDeviceCaches, 0, newQvDeviceCaches, 0, qvDeviceCaches.length);
            newQvDeviceCaches[qvDeviceCaches.length] = qvDeviceCache;
            qvDeviceCaches = newQvDeviceCaches;
        }
        QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
    }

    /**
     * Logs out the user and drops every device except IP-added ones. Only the dropped devices get
     * a P2P reset. The friend list is emptied and the map is rebuilt. The cache array and both
     * init flags are left as they are.
     */
    public static void cleanAll() {
        cleanUser();
        List<QvDevice> ipAddDeviceList = new ArrayList<>();
        for (QvDevice qvDevice : mList) {
            if (qvDevice.isIpAddDevice()) {
                ipAddDeviceList.add(qvDevice);
                continue;
            }
            resetDeviceP2pConnect(qvDevice.getUmid());
        }
        if (!ipAddDeviceList.isEmpty()) {
            LogUtil.i("keep ip add device count: " + ipAddDeviceList.size());
        }
        // mList is cleared and refilled rather than reassigned, because the field is final and
        // getDeviceList hands out this same instance.
        mList.clear();
        mList.addAll(ipAddDeviceList);
        mFriendList.clear();
        updateMap();
    }

    public static void cleanUser() {
        qvUser = null;
    }

    /**
     * Matches devices whose entrance id is entranceId, a separator character, then licenseId. For
     * example, entrance "e1" and license "L9" match the stored id "e1", separator, "L9". Only the
     * first matching device is removed.
     */
    public static void deleteEntranceCloudDoorbellDevice(String licenseId, String entranceId) {
        if (TextUtils.isEmpty(licenseId) || TextUtils.isEmpty(entranceId)) {
            return;
        }
        QvDevice dev = null;
        String pdid = null;
        for (QvDevice device : mList) {
            if ((entranceId + "\uffe5" + licenseId).equals(device.getEntranceDeviceId())) {
                LogUtil.i("unbind license:" + licenseId + ", entrance:" + device.getEntranceDeviceId());
                dev = device;
                mDeviceMap.remove(device.getUmid());
                resetDeviceP2pConnect(device.getUmid());
                pdid = device.getUmid();
                break;
            }
        }
        // The list removal happens after the loop, and only for the device that was found.
        if (dev != null) {
            mList.remove(dev);
        }
        // Removes at most the first cache entry carrying that umid, then rebuilds and persists the
        // array.
        if (qvDeviceCaches != null && pdid != null) {
            List<QvDeviceCache> qvDeviceCacheList = new ArrayList<>(Arrays.asList(qvDeviceCaches));
            for (QvDeviceCache qvDeviceCache : qvDeviceCacheList) {
                if (pdid.equals(qvDeviceCache.getUid())) {
                    qvDeviceCacheList.remove(qvDeviceCache);
                    break;
                }
            }
            qvDeviceCaches = qvDeviceCacheList.toArray(new QvDeviceCache[0]);
            QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
        }
    }

    /**
     * Compares the stored entrance id exactly, without the license suffix used by
     * deleteEntranceCloudDoorbellDevice, and returns the first match in list order.
     */
    public static QvDevice getDeviceByEntranceId(String entranceId) {
        if (TextUtils.isEmpty(entranceId)) {
            return null;
        }
        for (QvDevice qvDevice : mList) {
            if (entranceId.equals(qvDevice.getEntranceDeviceId())) {
                return qvDevice;
            }
        }
        return null;
    }

    /**
     * 根据umid从设备缓存中查找
     */
    public static QvDeviceCache getDeviceCache(String umid) {
        if (umid != null && qvDeviceCaches != null) {
            for (QvDeviceCache qvDeviceCache : qvDeviceCaches) {
                if (umid.equals(qvDeviceCache.getUid())) {
                    LogUtil.i("find cache: " + umid);
                    return qvDeviceCache;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live backing list. Changes a caller makes to it are not reflected in mDeviceMap
     * until updateMap runs.
     */
    public static List<QvDevice> getDeviceList() {
        return mList;
    }

    /**
     * Checks the map first and then the cache. Returns -1 when neither holds the umid.
     */
    public static int getDeviceProtocol(String umid) {
        int p2pProtocol = -1;
        QvDevice device = getDirectDevice(umid);
        if (device != null) {
            p2pProtocol = device.getProtocolType();
        } else {
            QvDeviceCache deviceCache = getDeviceCache(umid);
            if (deviceCache != null) {
                p2pProtocol = deviceCache.getProtocolType();
            }
        }
        return p2pProtocol;
    }

    /**
     * 获取设备下的子设备
     */
    public static void getSubDevice(String pdid, String subDevId, LoadListener<QvDeviceAttachmentInfo.SubDevice> callback) {
        getDevice(pdid, result -> {
            if (result.retSuccess()) {
                QvDeviceAttachmentInfo.SubDevice subDevice = result.getResult().getSubDevice(subDevId);
                if (subDevice != null) {
                    callback.onResult(new QvResult<>(subDevice));
                } else {
                    callback.onResult(new QvResult<>(-10006));
                }
            } else {
                callback.onResult(new QvResult<>(result.getCode()));
            }
        });
    }

    /**
     * Before the friend list is initialized, it fetches and then looks the friend up, passing on
     * the fetch's code even if the friend is not found. Afterwards it answers code 0 with the
     * friend or null.
     */
    public static void getFriend(String id, LoadListener<QvUser> callback) {
        if (!isInitFriendList) {
            QvShareSDK.getInstance().getFriendsList(result -> callback.onResult(new QvResult<>(result.getCode(), getFriend(id))));
        } else {
            callback.onResult(new QvResult<>(0, getFriend(id)));
        }
    }

    /**
     * Linear scan of the friend list for the first exact id match.
     */
    public static QvUser getFriend(String id) {
        for (QvUser friend : mFriendList) {
            if (friend.getId().equals(id)) {
                return friend;
            }
        }
        return null;
    }

    /**
     * 直接从本地设备表中获取本地设备
     *
     * @param umid 设备umid
     */
    public static QvDevice getDirectDevice(String umid) {
        if (TextUtils.isEmpty(umid)) {
            return null;
        }
        return mDeviceMap.get(umid);
    }

    /**
     * 直接从本地设备表中获取本地设备,使用umid与后缀拼接的key查找
     *
     * @param umid        设备umid
     * @param accessCode  key后缀
     */
    public static QvDevice getDirectDevice(String umid, int accessCode) {
        if (TextUtils.isEmpty(umid)) {
            return null;
        }

        String umidKey = umid + "_" + accessCode;

        return mDeviceMap.get(umidKey);
    }

    /**
     * 直接从本地设备表中获取云门铃设备
     */
    public static QvDevice getDirectCloudDoorbellDevice(String realUid) {
        if (TextUtils.isEmpty(realUid)) {
            return null;
        }
        for (String pdid : mDeviceMap.keySet()) {
            if (realUid.equals(SDKUtil.checkUidNeedSplit(pdid))) {
                return mDeviceMap.get(pdid);
            }
        }
        return null;
    }

    /**
     * Falls back to a new QvDevice filled from the cache entry. Only password, encode key, expiry,
     * auth code and ability info are copied, and the object is not added to the list or map.
     */
    public static QvDevice getDevice(String umid) {
        QvDevice device = getDirectDevice(umid);
        if (device != null) {
            return device;
        }
        QvDeviceCache qvDeviceCache = getDeviceCache(umid);
        if (qvDeviceCache == null) {
            return null;
        }
        QvDevice qvDevice = new QvDevice();
        qvDevice.setPassword(qvDeviceCache.getPassword());
        qvDevice.setDataEncodeKey(qvDeviceCache.getDataEncodeKey());
        qvDevice.setPwdExpiredTime(qvDeviceCache.getPasswordExpired());
        qvDevice.setAuthCode(qvDeviceCache.getAuthCode());
        qvDevice.setTransparentBasedata(qvDeviceCache.getAbilityInfo());
        return qvDevice;
    }

    /**
     * Gson is created once per thread and then reused on every later call from that thread.
     */
    protected static Gson getGson() {
        if (threadLocalJson.get() == null) {
            threadLocalJson.set(new Gson());
        }
        return threadLocalJson.get();
    }

    /**
     * Reads straight from the database table and converts each bean into a new QvDevice,
     * independently of mList.
     */
    public static List<QvDevice> getIpAddDeviceList() {
        List<QvDeviceBean> beans = QvDeviceBean_Table.queryList(5);
        List<QvDevice> resultList = new ArrayList<>();
        for (QvDeviceBean bean : beans) {
            resultList.add(bean.toQvDevice());
        }
        return resultList;
    }

    /**
     * Returns the live map, not a copy.
     */
    public static Map<String, QvDevice> getmDeviceMap() {
        return mDeviceMap;
    }

    /**
     * Parses the stored JSON on every call, so each call returns a new object. An unknown umid
     * gives null JSON, for which Gson returns null.
     */
    public static ShareAccessDeviceInfo getShareAccessDeviceInfo(String umid) {
        String json = mShareAccessDeviceInfo.get(umid);
        return getGson().fromJson(json, ShareAccessDeviceInfo.class);
    }

    public static QvUser getUser() {
        return qvUser;
    }

    /**
     * Replaces the in-memory array with the persisted one, discarding any unsaved in-memory
     * entries.
     */
    public static void initCache() {
        qvDeviceCaches = QvCacheSpUtil.getInstance().getAppDeviceCache();
    }

    /**
     * 移除云门铃设备及其缓存
     */
    public static void removeOldCloudDoorbellDevice(QvDevice device) {
        mList.remove(device);
        mDeviceMap.remove(device.getUmid());
        resetDeviceP2pConnect(device.getUmid());
        if (qvDeviceCaches == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < qvDeviceCaches.length; i++) {
            QvDeviceCache qvDeviceCache = qvDeviceCaches[i];
            if (device.getUmid().equals(qvDeviceCache.getUid())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // Copies around the removed index. For example, with five entries and index 2, slots 0
            // to 1 are kept and slots 3 to 4 shift down to 2 to 3.
            QvDeviceCache[] newCaches = new QvDeviceCache[qvDeviceCaches.length - 1];
            if (index == 0) {
                System.arraycopy(qvDeviceCaches, 1, newCaches, 0, qvDeviceCaches.length - 1);
            } else if (index == qvDeviceCaches.length - 1) {
                System.arraycopy(qvDeviceCaches, 0, newCaches, 0, qvDeviceCaches.length - 1);
            } else {
                //0 到 index - 1 的复制
                System.arraycopy(qvDeviceCaches, 0, newCaches, 0, index);
                //index + 1 到末尾的复制
                System.arraycopy(qvDeviceCaches, index + 1, newCaches, index, qvDeviceCaches.length - index - 1);
            }
            qvDeviceCaches = newCaches;
        }
        // Persists even when no matching entry was found, as long as a cache array exists.
        QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
    }

    /**
     * Sets every mapped device and every cache entry to the same fixed MTU, then persists the
     * array.
     */
    public static void resetDeviceMTU() {
        LogUtil.i("reset device mtu");
        Iterator<Map.Entry<String, QvDevice>> devIterator = mDeviceMap.entrySet().iterator();
        while (devIterator.hasNext()) {
            Map.Entry<String, QvDevice> entry = devIterator.next();
            QvDevice device = entry.getValue();
            device.setMTU(1200);
        }
        if (qvDeviceCaches == null) {
            return;
        }
        for (QvDeviceCache qvDeviceCache : qvDeviceCaches) {
            qvDeviceCache.setMTU(1200);
        }
        QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
    }

    /**
     * Every path in this class that drops a device from the list runs this step, so no port record
     * or P2P link outlives the device entry.
     */
    private static void resetDeviceP2pConnect(String umid) {
        NetworkPortUtil.resetPort(umid);
        SDKVariates.getP2PManager().delCurrentDevP2pLink(umid);
    }

    /**
     * 保存分享访问设备信息
     *
     * @param umid 设备id
     * @param lockData 设备信息json
     */
    public static void saveShareAccessDeviceInfo(String umid, String lockData) {
        // Stores the raw string and overwrites any earlier value for the umid. It is parsed only
        // on read.
        mShareAccessDeviceInfo.put(umid, lockData);
    }

    /**
     * Updates the device mapped under realCid itself, plus every device whose real CID equals
     * realCid. The collected umids are then used to update the matching cache entries.
     */
    public static void setDeviceAndCloudDoorbellDeviceMTU(String realCid, int mtu) {
        if (TextUtils.isEmpty(realCid)) {
            return;
        }
        List<String> pdids = new ArrayList<>();
        QvDevice dev = getDirectDevice(realCid);
        if (dev != null) {
            pdids.add(realCid);
            dev.setMTU(mtu);
        }
        // A device matched by both checks is listed twice, which only sets the same MTU twice in
        // the cache.
        Iterator<Map.Entry<String, QvDevice>> devIterator = mDeviceMap.entrySet().iterator();
        while (devIterator.hasNext()) {
            Map.Entry<String, QvDevice> entry = devIterator.next();
            QvDevice device = entry.getValue();
            if (realCid.equals(device.getRealCid())) {
                pdids.add(device.getUmid());
                device.setMTU(mtu);
            }
        }
        updateCacheMTU(pdids, mtu);
    }

    /**
     * Unlike the MTU variant, this one matches both devices and cache entries by their real CID
     * rather than by map key. It persists only when at least one cache entry matched.
     */
    public static void setDeviceAndCloudDoorbellDeviceP2PType(String realCid, int p2pScheme, boolean supportTls) {
        if (TextUtils.isEmpty(realCid)) {
            return;
        }
        Iterator<Map.Entry<String, QvDevice>> devIterator = mDeviceMap.entrySet().iterator();
        while (devIterator.hasNext()) {
            Map.Entry<String, QvDevice> entry = devIterator.next();
            QvDevice device = entry.getValue();
            if (realCid.equals(device.getRealCid())) {
                device.setP2pScheme(p2pScheme);
                device.setSupportTls(supportTls);
            }
        }
        if (qvDeviceCaches == null) {
            return;
        }

        boolean needUpdate = false;
        for (QvDeviceCache qvDeviceCache : qvDeviceCaches) {
            if (realCid.equals(qvDeviceCache.getRealCid())) {
                LogUtil.i("find cache: " + realCid);
                qvDeviceCache.setP2pScheme(p2pScheme);
                qvDeviceCache.setSupportTls(supportTls);
                needUpdate = true;
            }
        }
        if (needUpdate) {
            QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
        }
    }

    /**
     * Replaces the device list with a server result in three steps. It restores locally learned
     * transport settings, reuses existing objects for known devices, and rebuilds and persists the
     * cache.
     */
    public static void setDeviceList(List<QvDevice> devList) {
        LogUtil.i("setDeviceList");
        isInitDeviceList = true;
        // Step 1: copies the p2p scheme, MTU and TLS flag from the cache into the incoming
        // devices, so a refresh does not lose them. In multi-account mode, share-access devices
        // are looked up under umid + "_4".
        if (qvDeviceCaches != null && qvDeviceCaches.length > 0) {
            for (int i = 0; i < devList.size(); i++) {
                QvDevice device = devList.get(i);
                String tempUmid = device.getUmid();

                if (device.isShareAccessIdDevice() && SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                    tempUmid = tempUmid + "_4";
                }
                QvDeviceCache cache = getDeviceCache(tempUmid);
                if (cache != null) {
                    device.setP2pScheme(cache.getP2pScheme());//对应缓存
                    device.setMTU(cache.getMTU());//对应缓存
                    device.setSupportTls(cache.isSupportTls());
                }
            }
        }
        // Step 2: each incoming device that matches an existing one is merged into it. The
        // existing object then takes its slot, so outside references stay valid. Replacing at the
        // same index keeps i correct.
        for (int i = 0; i < devList.size(); i++) {
            QvDevice newDevice = devList.get(i);
            for (int j = 0; j < mList.size(); j++) {

                boolean isEquals = mList.get(j).getUmid().equals(newDevice.getUmid());
                // In multi-account mode a match also needs the same cloud type, so one umid can
                // exist once per cloud type.
                if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                    isEquals = mList.get(j).getUmid().equals(newDevice.getUmid())
                            && mList.get(j).getCloudType() == newDevice.getCloudType();
                }
                if (isEquals) {
                    QvDevice oldDevice = mList.get(j);
                    updateDevice(oldDevice, newDevice);
                    // Under these config flags, attachment info is cleared on devices whose
                    // ability does not support it.
                    if (SDKConfig.SUB_DEVICE_ALL && !SDKConfig.ACCEPT_SUB_SHARE && !oldDevice.getQvDeviceAbility().isSupportAttachmentInfo()) {
                        oldDevice.setQvDeviceAttachmentInfo(null);
                    }
                    devList.remove(i);
                    devList.add(i, oldDevice);
                    break;
                }
            }
        }
        // Step 3: devices with an empty umid are dropped from the new list. Their umids are
        // collected for the stale-link check below.
        List<QvDevice> qvDevices = new ArrayList<>();
        Set<String> pdids = new HashSet<>();
        for (QvDevice qvDevice : devList) {
            if (!TextUtils.isEmpty(qvDevice.getUmid())) {
                qvDevices.add(qvDevice);
                pdids.add(qvDevice.getUmid());
            }
        }
        boolean needUpdate = false;
        // A change in size reallocates the array and forces a write. Otherwise each slot is
        // compared with equals, and only changed slots are replaced. For example, three devices
        // with one new password rewrite one slot and persist once.
        if (qvDeviceCaches == null || qvDeviceCaches.length != qvDevices.size()) {
            qvDeviceCaches = new QvDeviceCache[qvDevices.size()];
            needUpdate = true;
        }
        for (int i = 0; i < qvDevices.size(); i++) {
            QvDevice qvDevice = qvDevices.get(i);
            //list转cachelist
            QvDeviceCache qvDeviceCache = new QvDeviceCache(qvDevice.getUmid(),
                    qvDevice.getPassword(),
                    qvDevice.getDataEncodeKey(),
                    qvDevice.getPwdExpiredTime(),
                    qvDevice.getProtocolType(),
                    qvDevice.getTransparentBasedata(),
                    qvDevice.getAuthCode(),
                    qvDevice.getP2pScheme(),
                    qvDevice.getMTU(),
                    qvDevice.isSupportTls());
            if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                qvDeviceCache.setCloudType(qvDevice.getCloudType());
            }
            if (!qvDeviceCache.equals(qvDeviceCaches[i])) {
                needUpdate = true;
                qvDeviceCaches[i] = qvDeviceCache;
            }
        }

        //新设备列表中没有的设备重置p2p连接
        for (QvDevice device : mList) {
            if (!pdids.contains(device.getUmid())) {
                resetDeviceP2pConnect(device.getUmid());
            }
        }

        // The list is replaced and then the map is rebuilt. The persist happens only if some cache
        // slot changed.
        mList.clear();
        mList.addAll(qvDevices);
        updateMap();
        if (needUpdate) {
            LogUtil.i("update cache");
            QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
        }
    }

    /**
     * Marks the friend list as initialized and swaps its contents in place.
     */
    public static void setFriendList(List<QvUser> users) {
        LogUtil.i("setFriendList");
        isInitFriendList = true;
        mFriendList.clear();
        mFriendList.addAll(users);
    }

    /**
     * Makes the next asynchronous getFriend refetch, without clearing the current list.
     */
    public static void setFriendListUpdateFlag() {
        LogUtil.i("setFriendListUpdateFlag");
        isInitFriendList = false;
    }

    /**
     * 解绑license下的云门铃设备及其缓存
     */
    public static void unbindCloudDoorbellDevice(String licenseId) {
        if (TextUtils.isEmpty(licenseId)) {
            return;
        }
        Set<String> pdids = new HashSet<>();
        List<QvDevice> removeDevs = new ArrayList<>();
        for (QvDevice device : mList) {
            if (device.getBelongToLicense() != null && licenseId.equals(device.getBelongToLicense().getId())) {
                LogUtil.i("unbind license:" + licenseId + ", entrance:" + device.getEntranceDeviceId());
                removeDevs.add(device);
                mDeviceMap.remove(device.getUmid());
                resetDeviceP2pConnect(device.getUmid());
                pdids.add(device.getUmid());
            }
        }
        mList.removeAll(removeDevs);

        if (qvDeviceCaches == null) {
            return;
        }

        // Strips all cache entries with the collected umids and persists. The write happens even
        // when nothing was removed, as long as a cache array exists.
        List<QvDeviceCache> qvDeviceCacheList = new ArrayList<>(Arrays.asList(qvDeviceCaches));
        Iterator<QvDeviceCache> iterator = qvDeviceCacheList.iterator();
        while (iterator.hasNext()) {
            QvDeviceCache qvDeviceCache = iterator.next();
            if (pdids.contains(qvDeviceCache.getUid())) {
                iterator.remove();
            }
        }
        qvDeviceCaches = qvDeviceCacheList.toArray(new QvDeviceCache[0]);
        QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
    }

    /**
     * 更新单个设备缓存信息，根据uid更新，多账号时还需cloudType一致
     */
    public static void updateCacheDevice(QvDeviceCache device) {

        if (device == null || qvDeviceCaches == null) {
            return;
        }
        for (QvDeviceCache d : qvDeviceCaches) {
            if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                if (device.getUid().equals(d.getUid()) && device.getCloudType() == d.getCloudType()) {
                    LogUtil.i("update device cache: " + device.getUid());
                    d.setPassword(device.getPassword());
                    d.setDataEncodeKey(device.getDataEncodeKey());
                    d.setPasswordExpired(device.getPasswordExpired());
                    d.setAbilityInfo(device.getAbilityInfo());
                    d.setAuthCode(device.getAuthCode());
                    d.setCloudType(device.getCloudType());
                    QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
                    break;
                }
            } else {
                if (device.getUid().equals(d.getUid())) {
                    LogUtil.i("update device cache: " + device.getUid());
                    d.setPassword(device.getPassword());
                    d.setDataEncodeKey(device.getDataEncodeKey());
                    d.setPasswordExpired(device.getPasswordExpired());
                    d.setAbilityInfo(device.getAbilityInfo());
                    d.setAuthCode(device.getAuthCode());
                    QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
                    break;
                }
            }
        }
    }

    /**
     * Looks up each umid in the cache and sets the MTU. The array is written once, and only if at
     * least one entry was found.
     */
    public static void updateCacheMTU(List<String> pdids, int mtu) {
        if (pdids == null || pdids.isEmpty()) {
            return;
        }
        boolean needUpdate = false;
        for (String umid : pdids) {
            QvDeviceCache qvDeviceCache = getDeviceCache(umid);
            if (qvDeviceCache != null) {
                qvDeviceCache.setMTU(mtu);
                needUpdate = true;
            }
        }
        if (needUpdate) {
            QvCacheSpUtil.getInstance().setAppDeviceCache(qvDeviceCaches);
        }
    }

    /**
     * 更新设备
     *
     * @param newDevice 新的设备信息
     *
     * @return 已存在并更新的本地设备
     */
    public static QvDevice updateDeviceInfo(QvDevice newDevice) {
        for (int i = 0; i < mList.size(); i++) {
            QvDevice oldDevice = mList.get(i);
            if (oldDevice.getUmid().equals(newDevice.getUmid())) {
                updateDevice(oldDevice, newDevice);
                LogUtil.i("update QvDevice " + newDevice.getUmid());
                return oldDevice;
            }
        }
        return null;
    }

    /**
     * Clears the map and refills it from mList. A later device with the same key replaces an
     * earlier one. For example, a share-access device "abc" with cloud type 4 is keyed "abc_4".
     */
    private static void updateMap() {
        mDeviceMap.clear();
        for (QvDevice device : mList) {
            String umid = device.getUmid();
            if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                if (device.isShareAccessIdDevice()) {
                    umid = umid + "_" + device.getCloudType();
                }
                mDeviceMap.put(umid, device);
            } else {
                mDeviceMap.put(umid, device);
            }
        }
    }

    /**
     * With no current user, the given object becomes the current user, and the copies below leave
     * it unchanged. Otherwise each field is copied onto the existing instance, so holders of that
     * instance see the new values.
     */
    public static void updateUser(QvUser user) {
        if (qvUser == null) {
            qvUser = user;
        }
        qvUser.setAccount(user.getAccount());
        qvUser.setPwd(user.getPwd());
        qvUser.setType(user.getType());
        qvUser.setAuthCode(user.getAuthCode());
        qvUser.setNick(user.getNick());
        qvUser.setToken(user.getToken());
        qvUser.setExpire(user.getExpire());
        qvUser.setRealName(user.getRealName());
        qvUser.setEmail(user.getEmail());
        qvUser.setMobile(user.getMobile());
        qvUser.setMemoName(user.getMemoName());
        qvUser.setId(user.getId());
        qvUser.setStatus(user.getStatus());
        qvUser.setAvatar(user.getAvatar());
        qvUser.setMsg(user.getMsg());
        qvUser.setPowers(user.getPowers());
        qvUser.setWeekdays(user.getWeekdays());
        qvUser.setPeriods(user.getPeriods());
        qvUser.setIsRead(user.getIsRead());
        qvUser.setIsRead(user.getIsRead());
        qvUser.setIsGuest(user.getIsGuest());
    }
}
