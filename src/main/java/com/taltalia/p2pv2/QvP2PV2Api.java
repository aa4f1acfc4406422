/*
 * Bridges Java to the native library loaded at class init. Static native methods create the
 * client, query device and service status, open and close forwarded ports and run LAN search,
 * while public static methods such as setDeviceOnlineStatus, getServerData and getUstStatus hand
 * events to listener objects. Each listener kind has one static slot that is set by its setter and
 * shared across the process; a later call replaces the earlier listener, and null turns delivery
 * off. Bit helpers build and read int masks whose positions are the ONLINE_MASK constants. All
 * state is static, so the class is never instantiated.
 */
package com.taltalia.p2pv2;

import com.taltalia.publico.entity.PortInfo;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.QvCACertificationUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;

public class QvP2PV2Api {

    /**
     * Connection states are numbered by chaining, giving 0, 1, 2 and 3; inserting a new state
     * shifts every later value.
     */
    public final static int CONNECT_STATUS_UN_INIT = 0;
    public final static int CONNECT_STATUS_INIT = CONNECT_STATUS_UN_INIT + 1;
    public final static int CONNECT_STATUS_CONNECTING = CONNECT_STATUS_INIT + 1;
    public final static int CONNECT_STATUS_CONNECTED = CONNECT_STATUS_CONNECTING + 1;
    /**
     * Each service type is the previous one plus one, so kServerTypeUserApp is 0 and
     * kServerTypeSSO is 22; adding or removing an entry in the middle renumbers all that follow.
     */
    public static final int kServerTypeUserApp = 0;
    public static final int kServerTypeUserDev = kServerTypeUserApp + 1;
    public static final int kServerTypeUserNoLogin = kServerTypeUserDev + 1;
    public static final int kServerTypeUserDel = kServerTypeUserNoLogin + 1;
    public static final int kServerTypeAlarmDev = kServerTypeUserDel + 1;
    public static final int kServerTypeAlarmApp = kServerTypeAlarmDev + 1;
    public static final int kServerTypeP2PUst = kServerTypeAlarmApp + 1;
    public static final int kServerTypeP2PDev = kServerTypeP2PUst + 1;
    public static final int kServerTypeP2PApp = kServerTypeP2PDev + 1;
    public static final int kServerTypeNatCheck = kServerTypeP2PApp + 1;
    public static final int kServerTypeUpgrade = kServerTypeNatCheck + 1;
    public static final int kServerTypeAppInfo = kServerTypeUpgrade + 1;
    public static final int kServerTypeAwaken = kServerTypeAppInfo + 1;
    public static final int kServerTypeOAuth2 = kServerTypeAwaken + 1;
    public static final int kServerTypeCsmsDev = kServerTypeOAuth2 + 1;
    public static final int kServerTypeCsmsUser = kServerTypeCsmsDev + 1;
    public static final int kServerTypeOpsm = kServerTypeCsmsUser + 1;
    public static final int kServerTypeDevShadow = kServerTypeOpsm + 1;
    public static final int kServerTypeCspm = kServerTypeDevShadow + 1;
    public static final int kServerTypeLOG = kServerTypeCspm + 1;
    public static final int kServerTypeOpenApi = kServerTypeLOG + 1;
    public static final int kServerTypePushServer = kServerTypeOpenApi + 1;
    public static final int kServerTypeSSO = kServerTypePushServer + 1;
    // bit positions, see generateMask
    public final static int ONLINE_MASK_P2P = 0;
    public final static int ONLINE_MASK_SLEEP = 1;
    /**
     * Each slot holds at most one listener; the matching setter overwrites it, and the forwarding
     * method reads it at the moment of each call.
     */
    private static OnServiceQueryListener onServiceQueryListener;

    private static DeviceOnlineStatusListener deviceOnlineStatusListener;

    private static DeviceMTUListener deviceMTUListener;

    private static DeviceConnectListener deviceConnectListener;

    private static DeviceAddPortMsgListener deviceAddPortMsgListener;
    private static UstConnectStatusListener ustConnectStatusListener;

    static {
        // The library must load before initLog runs, because initLog is itself native; if loading
        // fails the class cannot initialise and every later use of it fails.
        System.loadLibrary("qv-p2p-v2");
        initLog();
    }

    /**
     * Public, unlike most natives here, which are package-private and callable only from code in
     * this package.
     */
    public static native int createP2PClient(String userId, String username, String password,
                                             String accessId, String access, String mqttHoster, String mqttServerPort, String ustHoster,
                                             String ustServerPort, String caVerifyFilePath, String caClientCertFilePath, String caClientKeyFilePath,
                                             String clientId, int keepalive, int willQos, String clientTag);

    static native int addDeviceStatusQuery(String deviceId);

    static native int addDeviceListStatusQuery(String[] devArr);

    static native int getDeviceConnectType(String devNo);

    static native int getP2PConnectStatus();

    public static native void delCurrentDevP2pLink(String devNo);

    static native int queryServiceAddress(int serviceType, int timeout);

    static native PortInfo addPortByP2P(String localAddr, int localPort, int peerPort, int protouuid,
                                        int tcpProxyAcceptTimes, int tcpProxyAcceptIntervalSec, int udpProxyActiveTimeoutSec);

    static native boolean checkPort(int port);

    static native int deletePortByP2P(int port);

    /// lan search
    static native int lanSearchDeviceStart();
    static native int lanSearchDeviceStop();
    static native QvLanSearchInfo[] lanSearchDeviceGet();
    static native void lanSearchDeviceClear();

    static native void setDefaultServiceMask(int mask);

    static native void reset();

    static native void release();

    static native void reconnect();

    static native int setConfigJson(String jsonStr);
    /**
     * Takes a callback object handed straight to the native side rather than going through the
     * static onServiceQueryListener slot.
     */
    static native int queryServiceAddressEx(int flag, int maskTime, QvQueryServiceCallback queryServiceCallback);

    static native String getMqttPassword();

    static native int getDirectDeviceStatus(String devNo);

    static native int getDeviceStatus(String devNo);

    static native int deviceAwaken(String devNo);

    static native void initLog();

    public static native int updateCa();

    /**
     * Tags every message with the fixed tag QvP2P_V2 before passing it to LogUtil.
     */
    public static void jniLog(String msg) {
        LogUtil.jniLog("QvP2P_V2", msg);
    }

    /**
     * Sets or clears one bit: flag true ORs in 1 << position, false ANDs with its complement.
     * Example: state 5 (binary 101) at position 1 with true gives 7; state 5 at position 2 with
     * false gives 1. Other bits are left as they were.
     */
    public static int setIntState(int state, int position, boolean flag) {
        if (flag) {
            return (state | (0X00000001 << position));
        }
        return (state & ~(0X00000001 << position));
    }

    /**
     * Tests one bit by masking; for state 3 and position 1, 3 & 2 is 2, so the result is true.
     */
    public static boolean getIntState(int state, int position) {
        return ((state & (0X00000001 << position)) > 0);
    }

    /**
     * ORs one bit per given position into a mask that starts at 0: generateMask(ONLINE_MASK_P2P,
     * ONLINE_MASK_SLEEP) gives 1 | 2 = 3. No arguments give 0, and a repeated position adds
     * nothing.
     */
    public static int generateMask(int... argument) {
        int mask = 0;
        for (int i : argument) {
            mask = setIntState(mask, i, true);
        }
        return mask;
    }

    public static void setDeviceOnlineStatusListener(DeviceOnlineStatusListener deviceOnlineStatusListener) {
        QvP2PV2Api.deviceOnlineStatusListener = deviceOnlineStatusListener;
    }

    public static void setOnServiceQueryListener(OnServiceQueryListener onServiceQueryListener) {
        QvP2PV2Api.onServiceQueryListener = onServiceQueryListener;
    }

    public static void setUstConnectStatusListener(UstConnectStatusListener ustConnectStatusListener) {
        QvP2PV2Api.ustConnectStatusListener = ustConnectStatusListener;
    }

    public static void setDeviceMTUListener(DeviceMTUListener deviceMTUListener) {
        QvP2PV2Api.deviceMTUListener = deviceMTUListener;
    }

    public static void setDeviceConnectListener(DeviceConnectListener deviceConnectListener) {
        QvP2PV2Api.deviceConnectListener = deviceConnectListener;
    }

    public static void setDeviceAddPortMsgListener(DeviceAddPortMsgListener deviceAddPortMsgListener) {
        QvP2PV2Api.deviceAddPortMsgListener = deviceAddPortMsgListener;
    }

    /**
     * Like the other forwarding methods below, this calls the current listener if one is set and
     * otherwise drops the event silently; the listener runs on the calling thread.
     */
    public static void setDeviceOnlineStatus(String device_uuid, int statusFlag) {
        if (null != deviceOnlineStatusListener) {
            deviceOnlineStatusListener.onStatusChange(device_uuid, statusFlag);
        }
    }

    /**
     * The array is handed over as received, with no copy or null check.
     */
    public static void getServerData(QvP2PV2ServiceInfo[] infos) {
        if (null != onServiceQueryListener) {
            onServiceQueryListener.onQuery(infos);
        }
    }

    public static void getUstStatus(int type) {
        if (null != ustConnectStatusListener) {
            ustConnectStatusListener.onChange(type);
        }
    }

    /**
     * Logs every value but stores only positive ones, so 0 or a negative value leaves the
     * previously saved keep-alive in place.
     */
    public static void subMqttKeepAliveSec(int keepAliveSec) {
        LogUtil.i("subMqttKeepAliveSec:" + keepAliveSec);
        if (keepAliveSec > 0) {
            SpUtil.getInstance().setP2pMqttKeepAliveSec(keepAliveSec);
        }
    }

    public static void getDeviceDisConnect(String device_uuid, int force) {
        if (null != deviceConnectListener) {
            deviceConnectListener.onDisconnect(device_uuid, force);
        }
    }

    public static void subDevMtuTestResult(String device_uuid, int mtu, boolean isDirect) {
        if (null != deviceMTUListener) {
            deviceMTUListener.onGetMTU(device_uuid, mtu, isDirect);
        }
    }

    /**
     * Any status other than 2 is only logged.
     */
    public static void subCaUpdateStatus(int status) {
        LogUtil.i("subCaUpdateStatus:" + status);

        // 2: CA certificate updated successfully
        if (status == 2) {
            QvCACertificationUtil.INSTANCE.onCACertificationUpdateSuccess();
        }
    }

    /**
     * The seven-argument form forwards every argument unchanged to deviceAddPortMsgListener.
     */
    public static void subAddPortMsgReport(String deviceId, int channel, int tunnelNum, String serviceName, String serviceInfo, int protouuid, int res) {
        if (null != deviceAddPortMsgListener) {
            deviceAddPortMsgListener.onGetAddPortMsg(deviceId, channel, tunnelNum, serviceName, serviceInfo, protouuid, res);
        }
    }

    public static void subAddPortMsgReport(String deviceId, int channel, int tunnelNum, String serviceName, String serviceInfo, int protouuid, int res, int sourceport, String userData) {
    }

    public interface UstConnectStatusListener {
        void onChange(int ustStatus);
    }

    public interface OnServiceQueryListener {
        void onQuery(QvP2PV2ServiceInfo[] infos);
    }

    public interface DeviceOnlineStatusListener {
        void onStatusChange(String device_uuid, int statusFlag);
    }

    public interface LogCallBack {
        void showLog(String msg);
    }

    public interface DeviceMTUListener {
        void onGetMTU(String device_uuid, int mtu, boolean isDirectConnect);
    }

    public interface DeviceConnectListener {
        void onDisconnect(String device_uuid, int force);
    }

    /**
     * Receives all fields of the seven-argument subAddPortMsgReport; res is passed through without
     * inspection.
     */
    public interface DeviceAddPortMsgListener {
        void onGetAddPortMsg(String device_uuid, int channel, int tunnelNum, String servicename, String serviceInfo, int protouuid, int res);
    }
}
