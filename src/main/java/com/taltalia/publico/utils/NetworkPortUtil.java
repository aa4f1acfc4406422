/*
 * Caches P2P port mappings per device uid, for stream and CGI ports, and caches domain-to-IPv4
 * lookups, all in static maps shared by every caller. Each lookup first normalizes the uid with
 * SDKUtil.checkUidNeedSplit. It reuses a cached port only after QvJniApi.checkPort accepts it;
 * otherwise it asks for a new one through QvJniApi.addPortByP2P, with one retry when the device
 * reports P2P online. A lock-guarded in-flight set makes a concurrent caller for the same key get
 * null instead of starting a second request. An optional failure timestamp suppresses repeat
 * attempts for 800 ms.
 */
package com.taltalia.publico.utils;

import android.text.TextUtils;

import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.publico.utils.QvRegexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkPortUtil {
    /**
     * Passed through getDevicePort to addPortByP2P; resetPort(uid, portType) treats any value
     * other than 0 or 1 as both types.
     */
    public static final int PORT_TYPE_STREAM = 0;   //普通端口
    public static final int PORT_TYPE_CGI = 1;      //cgi端口
    public static final int PORT_TYPE_STREAM_AND_CGI = 2;   //普通端口 ＋ CGI端口

    /**
     * Raw results that parseGetPortRet maps to codes -10029 and -10044 and marks as not retryable.
     */
    public static final int RET_BUSY = -2; // busy
    public static final int RET_LOW_POWER = -3;

    /**
     * Keyed by normalized uid; getDevicePort stores failed results (port -1) too, but lookups only
     * reuse entries whose port is above zero.
     */
    private static final HashMap<String, QvDevicePortBean> streamPort = new HashMap<>();
    private static final HashMap<String, QvDevicePortBean> cgiPort = new HashMap<>();

    /**
     * Uids with a stream-port request in progress; guarded by lockDevicePort.
     */
    private static final Set<String> devicePortSet = new HashSet<>();
    private static final Set<String> deviceCgiPortSet = new HashSet<>();

    private static final Object lockDevicePort = new Object();
    private static final Object lockDeviceCgiPort = new Object();

    /**
     * Time of the last negative port result per uid; written only when enableCache is true.
     */
    private static final HashMap<String, Long> devicePortFailTimeMap = new HashMap<>();

    /**
     * Last resolution per domain; an empty result is stored but never served by the fast path.
     */
    private static final ConcurrentHashMap<String, String> parsedIpMap = new ConcurrentHashMap<>();

    /**
     * Domains currently being resolved; guarded by lockParseDomain.
     */
    private static final Set<String> parsingDomainSet = new HashSet<>();
    private static final Object lockParseDomain = new Object();
    private static final ConcurrentHashMap<String, Long> parseDomainFailTimeMap = new ConcurrentHashMap<>();

    /**
     * 获取普通端口号
     *
     * @param uid                       设备UUID
     * @param retryIfOnlineButGetFail   该设备是否在线，如果在线则重试获取端口号
     * @return                          端口信息
     */
    public static QvDevicePortBean getDevicePort(String uid, boolean retryIfOnlineButGetFail) {
        // Uses portType -1 and leaves the 800 ms failure cache off.
        return getDevicePort(uid, -1, retryIfOnlineButGetFail, false);
    }

    /**
     * 查询域名对应的IP信息
     * @param uid                       域名
     * @param retryIfOnlineButGetFail   解析失败时是否重试一次
     * @return                          解析后的IP地址
     */
    public static String queryDomainParsedIp(String uid, boolean retryIfOnlineButGetFail, boolean enableWaitIfAllFail) {
        // isForceRefresh is false here, so a cached non-empty IP is returned without resolving.
        return queryDomainParsedIp(uid, retryIfOnlineButGetFail, enableWaitIfAllFail, false);
    }

    /**
     * deletePort runs first into a variable, so both deletions always happen; with it on the right
     * of the ||, a successful CGI delete would skip it.
     */
    public static boolean resetPort(String uid) {
        uid = SDKUtil.checkUidNeedSplit(uid);
        boolean streamDeleted = deletePort(uid);
        return deleteCgiPort(uid) || streamDeleted;
    }

    /**
     * 获取普通端口号
     *
     * @param uid                       设备UUID
     * @param retryIfOnlineButGetFail   该设备是否在线，如果在线则重试获取端口号
     * @return                          端口信息
     */
    public static QvDevicePortBean getDevicePort(String uid, boolean retryIfOnlineButGetFail, boolean enableWaitIfAllFail) {
        return getDevicePort(uid, -1, retryIfOnlineButGetFail, enableWaitIfAllFail);
    }

    /**
     * 查询域名对应的IP信息
     * @param uid                       域名
     * @param retryIfOnlineButGetFail   解析失败时是否重试一次
     * @return                          解析后的IP地址
     */
    public static String queryDomainParsedIp(String uid, boolean retryIfOnlineButGetFail, boolean enableWaitIfAllFail, boolean isForceRefresh) {
        // A literal IPv4 address is returned as is and never cached.
        if (QvRegexUtil.isIPv4(uid)) {
            return uid;
        }
        String parsed = parsedIpMap.get(uid);
        if (!isForceRefresh && !TextUtils.isEmpty(parsed)) {
            return parsed;
        }

        // Example: a failure stored at t=1000 and a call at t=1500 gives diff 500, so "" is
        // returned. At t=1900 the diff is 900 and resolution runs again. diffTime > 0 ignores a
        // clock that moved backwards.
        if (enableWaitIfAllFail) {
            Long failTime = parseDomainFailTimeMap.get(uid);
            if (failTime != null) {
                long diffTime = System.currentTimeMillis() - failTime;
                if (diffTime > 0L && diffTime < 800L) {
                    LogUtil.d("return queryDomainParsedIp cache fail, uid: " + uid + " ,fail time: " + diffTime);
                    return "";
                }
            }
        }

        // A concurrent caller for a domain already being resolved gets null. Callers must tell
        // this apart from "", which means a recent failure.
        synchronized (lockParseDomain) {
            if (parsingDomainSet.contains(uid)) {
                return null;
            }
            parsingDomainSet.add(uid);
        }

        String ip;
        if (QvRegexUtil.isIPv4(uid)) {
            ip = uid;
        } else {
            ip = QvNetUtil.queryIpv4FromDomain(uid);
        }
        // One extra lookup when the first one gave nothing.
        if (retryIfOnlineButGetFail && TextUtils.isEmpty(ip)) {
            LogUtil.i("retry parse domain");
            ip = QvNetUtil.queryIpv4FromDomain(uid);
        }
        LogUtil.i("domain = " + uid + " final parsed ip = " + ip);
        // A later success does not clear this timestamp, but the cached non-empty IP is served
        // before the timestamp is checked.
        if (enableWaitIfAllFail && TextUtils.isEmpty(ip)) {
            parseDomainFailTimeMap.put(uid, System.currentTimeMillis());
        }
        parsedIpMap.put(uid, ip);

        // Clears the in-flight mark only after the result is cached, so the next caller finds the
        // cached IP.
        synchronized (lockParseDomain) {
            parsingDomainSet.remove(uid);
        }
        return ip;
    }

    /**
     * 获取普通端口号（或CGI跨网段端口）
     *
     * @param uid                       设备UUID
     * @param portType                  端口类型
     * @param retryIfOnlineButGetFail   该设备是否在线，如果在线则重试获取端口号
     * @param enableCache               所有获取端口失败的情况下，暂时不重复获取端口
     * @return                          端口信息
     */
    public static QvDevicePortBean getDevicePort(String uid, int portType, boolean retryIfOnlineButGetFail, boolean enableCache) {
        // Normalizing keeps keys consistent with deletePort and resetPort, which normalize the
        // same way.
        uid = SDKUtil.checkUidNeedSplit(uid);
        QvDevicePortBean dp = streamPort.get(uid);
        // A stale mapping is released through deletePortByP2P and dropped, so a fresh one is
        // requested below.
        if (dp != null && dp.getPort() > 0) {
            int lastPort = dp.getPort();
            if (QvJniApi.checkPort(uid, lastPort)) {
                return dp;
            } else {
                LogUtil.i("port unavailable, delete");
                QvJniApi.deletePortByP2P(uid, lastPort);
                streamPort.remove(uid);
            }
        }

        // Same 800 ms rule as domain lookup. It returns a bean with port -1 rather than null, so
        // callers can tell a recent failure from a request already in progress.
        if (enableCache) {
            Long failTime = devicePortFailTimeMap.get(uid);
            if (failTime != null) {
                long diffTime = System.currentTimeMillis() - failTime;
                if (diffTime > 0L && diffTime < 800L) {
                    LogUtil.d("return cache fail, uid: " + uid + " ,fail time: " + diffTime);
                    return new QvDevicePortBean(-1);
                }
            }
        }
        // Returns null to a concurrent caller while another thread is requesting a port for this
        // uid.
        synchronized (lockDevicePort) {
            if (devicePortSet.contains(uid)) {
                return null;
            }
            devicePortSet.add(uid);
        }

        dp = QvJniApi.addPortByP2P(uid, 0, portType, 0);
        // The retry runs only when the first result is exactly -1 and the device is P2P online;
        // other negative results are not retried.
        if (retryIfOnlineButGetFail && dp.getPort() == -1 && QvOnlineDeviceHelper.getInstance().isP2pOnline(uid)) {
            LogUtil.i("retry get port");
            dp = QvJniApi.addPortByP2P(uid, 0, portType, 0);
        }
        LogUtil.i(uid + " final port = " + dp.getPort());
        // Any negative port counts as a failure for the 800 ms window.
        if (enableCache && dp.getPort() < 0) {
            devicePortFailTimeMap.put(uid, System.currentTimeMillis());
        }

        // Storing the result and clearing the in-flight mark under one lock means the next caller
        // finds the stored entry.
        synchronized (lockDevicePort) {
            streamPort.put(uid, dp);
            devicePortSet.remove(uid);
        }

        return dp;
    }

    /**
     * 0 deletes only the stream port, 1 only the CGI port, and anything else both via
     * resetPort(uid).
     */
    public static boolean resetPort(String uid, int portType) {
        uid = SDKUtil.checkUidNeedSplit(uid);
        if (portType == PORT_TYPE_STREAM) {
            return deletePort(uid);
        } else if (portType == PORT_TYPE_CGI){
            return deleteCgiPort(uid);
        } else {
            return resetPort(uid);
        }
    }

    public static void asyncQueryDomainParsedIp(final String uid, final boolean retryIfOnlineButGetFail, final boolean enableWaitIfAllFail, final boolean isForceRefresh) {
        // Runs on the shared thread pool and discards the result; it only fills parsedIpMap and
        // the failure map.
        ThreadPoolExecutorUtil.getInstance().referThread(() -> queryDomainParsedIp(uid, retryIfOnlineButGetFail, enableWaitIfAllFail, isForceRefresh));
    }

    /**
     * Drops cache entries without calling deletePortByP2P, unlike deleteAllPort.
     */
    public static void clearAllPort() {
        streamPort.clear();
        cgiPort.clear();
    }

    /**
     * 删除所有已记录的端口
     */
    public static void deleteAllPort() {
        LogUtil.i("delete all port");
        // Keys are copied because deletePort and deleteCgiPort remove from these maps; iterating
        // keySet directly would throw ConcurrentModificationException.
        List<String> keys1 = new ArrayList<>(streamPort.keySet());
        List<String> keys2 = new ArrayList<>(cgiPort.keySet());
        if (keys1.size() > 0) {
            for (String key : keys1) {
                deletePort(key);
            }
        }

        if (keys2.size() > 0) {
            for (String key : keys2) {
                deleteCgiPort(key);
            }
        }
    }

    /**
     * Only entries with a positive port are released; a cached failure (port ≤ 0) stays in the map
     * and false is returned.
     */
    public static boolean deleteCgiPort(String uid) {
        uid = SDKUtil.checkUidNeedSplit(uid);
        QvDevicePortBean dp = cgiPort.get(uid);
        if (dp != null && dp.getPort() > 0) {
            LogUtil.i("deleteCgiPort: " + uid + " , " + dp);
            QvJniApi.deletePortByP2P(uid, dp.getPort());
            cgiPort.remove(uid);
            return true;
        }
        return false;
    }

    public static boolean deletePort(String uid) {
        uid = SDKUtil.checkUidNeedSplit(uid);
        QvDevicePortBean dp = streamPort.get(uid);
        if (dp != null && dp.getPort() > 0) {
            streamPort.remove(uid);
            LogUtil.i("deletePort: " + uid + " , " + dp);
            QvJniApi.deletePortByP2P(uid, dp.getPort());
            return true;
        }
        return false;
    }

    /**
     * 获取CGI端口号
     */
    public static QvDevicePortBean getDevCgiPort(String uid, boolean retryIfOnlineButGetFail) {
        // Follows the getDevicePort flow, with its own lock and in-flight set, but without the 800
        // ms failure cache.
        uid = SDKUtil.checkUidNeedSplit(uid);
        QvDevicePortBean dp = cgiPort.get(uid);
        if (dp != null && dp.getPort() > 0) {
            int lastPort = dp.getPort();
            if (QvJniApi.checkPort(uid, lastPort)) {
                return dp;
            } else {
                LogUtil.i("cgi port unavailable, delete");
                QvJniApi.deletePortByP2P(uid, lastPort);
                cgiPort.remove(uid);
            }
        }

        synchronized (lockDeviceCgiPort) {
            if (deviceCgiPortSet.contains(uid)) {
                return null;
            }
            deviceCgiPortSet.add(uid);
        }

        // protocolNo stays 1 unless the direct device is in non-local mode, uses CLOUD_TYPE_QV, is
        // MODEL_VSU, has transparent base data and does not have HTTPS enabled; then it is 2.
        int protocolNo = 1;
        QvDevice device = QvVariates.getDirectDevice(uid);
        if (device != null && !device.isLocalMode() && device.getCloudType() == QvDevice.CLOUD_TYPE_QV
                && device.getDeviceModel() == QvDevice.MODEL_VSU
                && !TextUtils.isEmpty(device.getTransparentBasedata())
                && !device.getQvDeviceAbility().isOpenHttpsEnable()) {
            protocolNo = 2;
        }

        // Uses the three-argument overload, passing protocolNo instead of a port type.
        dp = QvJniApi.addPortByP2P(uid, protocolNo, 0);
        if (retryIfOnlineButGetFail && dp.getPort() == -1 && QvOnlineDeviceHelper.getInstance().isP2pOnline(uid)) {
            LogUtil.i("retry get port");
            dp = QvJniApi.addPortByP2P(uid, protocolNo, 0);
        }
        LogUtil.i(uid + " final cgiPort = " + dp.getPort() + ", protocolNo = " + protocolNo);

        // Failed results are cached too, but the positive-port check above makes the next call
        // request again.
        synchronized (lockDeviceCgiPort) {
            cgiPort.put(uid, dp);
            deviceCgiPortSet.remove(uid);
        }

        return dp;
    }

    /**
     * A null ret gives null. Example: 8080 gives code 0. RET_BUSY (-2) gives -10029 with canRetry
     * false. RET_LOW_POWER (-3) gives -10044 with canRetry false. 0 or -1 gives code -1 and keeps
     * canRetry true.
     */
    public static PortInfo parseGetPortRet(Integer ret) {
        if (ret != null) {
            PortInfo portInfo = new PortInfo();
            portInfo.setPort(ret);
            if (ret <= 0) {
                if (ret == RET_BUSY) {
                    portInfo.setCode(-10029);
                    portInfo.setCanRetry(false);
                } else if (ret == RET_LOW_POWER) {
                    portInfo.setCode(-10044);
                    portInfo.setCanRetry(false);
                } else {
                    portInfo.setCode(-1);
                }
            } else {
                portInfo.setCode(0);
            }
            return portInfo;
        }
        return null;
    }

    /**
     * Result of parseGetPortRet; code 0 means success, and canRetry is true unless the result was
     * busy or low power.
     */
    public static class PortInfo {
        private int code;
        private int port;
        private boolean canRetry = true;

        public int getCode() {
            return code;
        }

        public int getPort() {
            return port;
        }

        public boolean isCanRetry() {
            return canRetry;
        }

        /**
         * Based on code alone; port is not checked.
         */
        public boolean isSuccess() {
            return code == 0;
        }

        public void setCanRetry(boolean canRetry) {
            this.canRetry = canRetry;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }
}
