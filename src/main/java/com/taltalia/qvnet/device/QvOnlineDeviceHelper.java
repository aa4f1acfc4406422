package com.taltalia.qvnet.device;

import android.os.Handler;
import android.os.Looper;

import com.taltalia.p2p.QvP2PManager;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.jni.QvJniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the online state of the devices the app asked about (addQuery / addQueryList /
 * addIpQueryList) and tells the listeners when a state changes (on the main thread).
 * <p>
 * A worker thread started by start() asks the P2P library every two seconds whether each queried
 * device is online. While a LAN search is running (setLanSearchTime) it also collects the
 * devices found on the LAN and their addresses, so a device seen both ways is online everywhere
 * (QvDeviceOnlineStatus.STATUS_ONLINE_ALL), one seen only through P2P is
 * STATUS_ONLINE_P2P_OFFLINE_LOCAL, one seen only on the LAN is STATUS_ONLINE_LOCAL_UNKNOWN_P2P.
 * Devices added by IP are online when they are found on the LAN at that address.
 */
public class QvOnlineDeviceHelper {

    public interface DeviceOnlineStatusListener {
        void onChange(QvDeviceOnlineStatus status);
    }

    private static final long QUERY_INTERVAL_MS = 2000;

    private static class SingletonHolder {
        private static final QvOnlineDeviceHelper instance = new QvOnlineDeviceHelper();
    }

    public static QvOnlineDeviceHelper getInstance() {
        return SingletonHolder.instance;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    /** uid -> cloud type of the devices queried through P2P */
    private final Map<String, Integer> queries = new ConcurrentHashMap<>();
    /** IPs of devices added by address */
    private final List<String> ipQueries = new CopyOnWriteArrayList<>();
    private final Map<String, QvDeviceOnlineStatus> statusMap = new ConcurrentHashMap<>();
    /** uid (or ip) -> what the LAN search found */
    private final Map<String, QvLanSearchInfo> lanDevices = new ConcurrentHashMap<>();
    private final List<DeviceOnlineStatusListener> listeners = new CopyOnWriteArrayList<>();
    private volatile long lanSearchUntil;
    private volatile boolean lanSearching;
    private Thread worker;

    private QvOnlineDeviceHelper() {
    }

    /** Starts the query thread (once). */
    public synchronized void start() {
        if (worker != null) return;
        worker = new Thread(this::run, "qv-online-query");
        worker.setDaemon(true);
        worker.start();
    }

    private void run() {
        while (true) {
            try {
                queryOnce();
            } catch (RuntimeException e) {
                LogUtil.printStackTrace(e);
            }
            try {
                Thread.sleep(QUERY_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One round: LAN search results, then the state of every queried device. */
    void queryOnce() {
        QvP2PManager p2p = SDKVariates.getP2PManager();
        boolean searchWanted = System.currentTimeMillis() < lanSearchUntil;
        if (p2p != null) {
            if (searchWanted && !lanSearching) {
                p2p.lanSearchDeviceStart();
                lanSearching = true;
            } else if (!searchWanted && lanSearching) {
                p2p.lanSearchDeviceStop();
                lanSearching = false;
            }
            if (lanSearching) {
                QvLanSearchInfo[] found = p2p.lanSearchDeviceGet();
                if (found != null) {
                    for (QvLanSearchInfo info : found) {
                        lanDevices.put(info.getUid(), info);
                    }
                }
            }
        }
        for (Map.Entry<String, Integer> query : queries.entrySet()) {
            String uid = query.getKey();
            int p2pState = p2p != null ? p2p.getDeviceStatus(uid) : QvJniApi.getDevState(uid);
            boolean p2pOnline = p2pState == QvDeviceOnlineStatus.STATUS_ONLINE_P2P_OFFLINE_LOCAL
                    || p2pState == QvDeviceOnlineStatus.STATUS_ONLINE_ALL;
            QvLanSearchInfo lan = lanDevices.get(uid);
            int status;
            if (p2pState < 0 && lan == null) {
                status = QvDeviceOnlineStatus.STATUS_UNKNOWN;
            } else if (p2pOnline) {
                status = lan != null ? QvDeviceOnlineStatus.STATUS_ONLINE_ALL : QvDeviceOnlineStatus.STATUS_ONLINE_P2P_OFFLINE_LOCAL;
            } else {
                status = lan != null ? QvDeviceOnlineStatus.STATUS_ONLINE_LOCAL_OFFLINE_P2P : QvDeviceOnlineStatus.STATUS_OFFLINE_ALL;
            }
            update(uid, status, lan);
        }
        for (String ip : ipQueries) {
            QvLanSearchInfo lan = null;
            for (QvLanSearchInfo info : lanDevices.values()) {
                if (ip.equals(info.getIpInfo())) lan = info;
            }
            update(ip, lan != null ? QvDeviceOnlineStatus.STATUS_ONLINE_LOCAL_UNKNOWN_P2P : QvDeviceOnlineStatus.STATUS_OFFLINE_ALL, lan);
        }
    }

    private void update(String uid, int status, QvLanSearchInfo lan) {
        QvDeviceOnlineStatus old = statusMap.get(uid);
        String localIp = lan == null ? null : lan.getIpInfo();
        if (old != null && old.getStatus() == status && equal(old.getLocalIp(), localIp)) {
            return;
        }
        QvDeviceOnlineStatus now = new QvDeviceOnlineStatus(uid, status);
        now.setLocalIp(localIp);
        statusMap.put(uid, now);
        for (DeviceOnlineStatusListener listener : listeners) {
            main.post(() -> listener.onChange(now));
        }
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Whether the device was last seen online through P2P. */
    public boolean isP2pOnline(String uid) {
        QvDeviceOnlineStatus status = statusMap.get(uid);
        return status != null && status.isP2pOnline();
    }

    /** Runs a LAN search for the next seconds seconds (0 stops it). */
    public void setLanSearchTime(int seconds) {
        lanSearchUntil = seconds <= 0 ? 0 : System.currentTimeMillis() + seconds * 1000L;
    }

    /** The seconds the running LAN search has left (0 when none runs). */
    public int getLanSearchTime() {
        long left = lanSearchUntil - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    /** Forgets what earlier LAN searches found, so the next results are fresh. */
    public void clearLocalDevice() {
        lanDevices.clear();
        QvP2PManager p2p = SDKVariates.getP2PManager();
        if (p2p != null) p2p.lanSearchDeviceClear();
    }

    public void addQuery(String uid, int cloudType) {
        if (uid == null || uid.isEmpty()) return;
        queries.put(uid, cloudType);
        QvP2PManager p2p = SDKVariates.getP2PManager();
        if (p2p != null) p2p.addDeviceStatusQuery(uid);
    }

    public void removeQuery(String uid, int cloudType) {
        queries.remove(uid);
        statusMap.remove(uid);
    }

    public void addQueryList(List<QvDevice> devices) {
        if (devices == null) return;
        List<String> ids = new ArrayList<>();
        for (QvDevice device : devices) {
            if (device.getUmid() == null) continue;
            queries.put(device.getUmid(), device.getCloudType());
            ids.add(device.getUmid());
        }
        QvP2PManager p2p = SDKVariates.getP2PManager();
        if (p2p != null && !ids.isEmpty()) p2p.addDeviceListStatusQuery(ids.toArray(new String[0]));
    }

    public void addIpQueryList(List<String> ips) {
        if (ips == null) return;
        for (String ip : ips) {
            if (!ipQueries.contains(ip)) ipQueries.add(ip);
        }
    }

    /** Stops querying every device and forgets their states. */
    public void clearDevStateQuery() {
        queries.clear();
        ipQueries.clear();
        statusMap.clear();
        QvP2PManager p2p = SDKVariates.getP2PManager();
        if (p2p != null) p2p.clearDeviceStatusQuery();
    }

    public void addOnlineListener(DeviceOnlineStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnlineListener(DeviceOnlineStatusListener listener) {
        listeners.remove(listener);
    }

    public void clearOnlineListener() {
        listeners.clear();
    }
}
