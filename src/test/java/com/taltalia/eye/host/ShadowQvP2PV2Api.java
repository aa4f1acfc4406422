// Host part (Robolectric): stand-in for the native library "qv-p2p-v2" behind the first-commit
// class com.taltalia.p2pv2.QvP2PV2Api, whose methods are declared native. The JVM host cannot
// load that library, so Robolectric instruments the package (robolectric.properties:
// instrumentedPackages=com.taltalia.p2pv2), turns System.loadLibrary into a no-op and routes
// every native method here. Each answers from the simulated devices of stubs.device.SimWorld:
// P2P ports are local tunnels to a simulated device, the LAN search finds the simulated devices
// on their loopback addresses, and the service query answers with the address of the local cloud
// stand-in when the system property "stubs.cloud.address" (e.g. http://127.0.0.1:8443) is set.
package com.taltalia.eye.host;

import com.taltalia.p2pv2.QvP2PV2Api;
import com.taltalia.p2pv2.QvP2PV2ServiceInfo;
import com.taltalia.p2pv2.QvQueryServiceCallback;

import com.taltalia.publico.entity.PortInfo;
import com.taltalia.publico.entity.QvLanSearchInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import stubs.device.SimDevice;
import stubs.device.SimWorld;

@Implements(value = QvP2PV2Api.class, isInAndroidSdk = false)
public class ShadowQvP2PV2Api {
    /** UST (P2P server) states the library reports: 3 = connected. */
    private static final int UST_CONNECTED = 3;
    private static volatile int connectStatus = QvP2PV2Api.CONNECT_STATUS_UN_INIT;
    /** The services the library looks up by itself once it is connected (setDefaultServiceMask). */
    private static volatile int defaultServiceMask;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void initLog() {
    }

    @Implementation
    protected static int createP2PClient(String userId, String username, String password, String accessId, String access,
                                         String mqttHoster, String mqttServerPort, String ustHoster, String ustServerPort,
                                         String caVerifyFilePath, String caClientCertFilePath, String caClientKeyFilePath,
                                         String clientId, int keepalive, int willQos, String clientTag) {
        connectStatus = UST_CONNECTED;
        QvP2PV2Api.getUstStatus(UST_CONNECTED);
        queryServiceAddress(defaultServiceMask, 0);
        return 0;
    }

    @Implementation
    protected static int getP2PConnectStatus() {
        return connectStatus;
    }

    @Implementation
    protected static void setDefaultServiceMask(int mask) {
        defaultServiceMask = mask;
    }

    @Implementation
    protected static int setConfigJson(String json) {
        return 0;
    }

    @Implementation
    protected static void reset() {
        SimWorld.closeAllTunnels();
    }

    @Implementation
    protected static void reconnect() {
    }

    @Implementation
    protected static void release() {
        SimWorld.closeAllTunnels();
        connectStatus = QvP2PV2Api.CONNECT_STATUS_UN_INIT;
    }

    @Implementation
    protected static int updateCa() {
        return 0;
    }

    @Implementation
    protected static String getMqttPassword() {
        return "sim-mqtt";
    }

    // ---------------------------------------------------------------- service addresses

    /** Answers (through QvP2PV2Api.getServerData) every requested service with the local cloud stand-in. */
    @Implementation
    protected static int queryServiceAddress(int serviceTypeMask, int timeout) {
        QvP2PV2ServiceInfo[] infos = serviceInfos(serviceTypeMask);
        if (infos.length > 0) QvP2PV2Api.getServerData(infos);
        return 0;
    }

    @Implementation
    protected static int queryServiceAddressEx(int serviceTypeMask, int timeout, QvQueryServiceCallback callback) {
        QvP2PV2ServiceInfo[] infos = serviceInfos(serviceTypeMask);
        callback.onQuery(infos.length > 0 ? infos : null);
        return 0;
    }

    private static QvP2PV2ServiceInfo[] serviceInfos(int mask) {
        String address = System.getProperty("stubs.cloud.address");
        if (address == null || address.isEmpty()) return new QvP2PV2ServiceInfo[0];
        if (!address.contains("://")) address = "http://" + address;
        List<QvP2PV2ServiceInfo> list = new ArrayList<>();
        for (int type = 0; type < 31; type++) {
            if (QvP2PV2Api.getIntState(mask, type)) {
                list.add(new QvP2PV2ServiceInfo(1, 1, type, String.valueOf(type), address, "", ""));
            }
        }
        return list.toArray(new QvP2PV2ServiceInfo[0]);
    }

    // ---------------------------------------------------------------- devices

    @Implementation
    protected static int addDeviceStatusQuery(String deviceId) {
        return 0;
    }

    @Implementation
    protected static int addDeviceListStatusQuery(String[] deviceIds) {
        return 0;
    }

    /** -1 unknown, 0 offline, 3 online through P2P, 4 online through P2P and LAN. */
    @Implementation
    protected static int getDeviceStatus(String deviceId) {
        return SimWorld.onlineState(deviceId);
    }

    @Implementation
    protected static int getDirectDeviceStatus(String deviceId) {
        return SimWorld.onlineState(deviceId);
    }

    /** 1 = direct (LAN) connection, 2 = relayed. */
    @Implementation
    protected static int getDeviceConnectType(String deviceId) {
        SimDevice d = SimWorld.get(deviceId);
        return d == null ? -1 : d.lanVisible ? 1 : 2;
    }

    @Implementation
    protected static int deviceAwaken(String deviceId) {
        return SimWorld.get(deviceId) == null ? -1 : 0;
    }

    @Implementation
    protected static void delCurrentDevP2pLink(String deviceId) {
    }

    @Implementation
    protected static PortInfo addPortByP2P(String deviceId, int channel, int streamType, int timeout,
                                           int tcpProxyAcceptTimes, int tcpProxyAcceptIntervalSec, int udpProxyActiveTimeoutSec) {
        return new PortInfo(SimWorld.openTunnel(deviceId, channel, streamType), 1, 0);
    }

    @Implementation
    protected static boolean checkPort(int port) {
        return SimWorld.tunnelAlive(null, port);
    }

    @Implementation
    protected static int deletePortByP2P(int port) {
        SimWorld.closeTunnel(port);
        return 0;
    }

    // ---------------------------------------------------------------- LAN search

    @Implementation
    protected static int lanSearchDeviceStart() {
        return 0;
    }

    @Implementation
    protected static int lanSearchDeviceStop() {
        return 0;
    }

    @Implementation
    protected static QvLanSearchInfo[] lanSearchDeviceGet() {
        List<QvLanSearchInfo> list = new ArrayList<>();
        for (SimDevice d : SimWorld.lanSearch()) {
            QvLanSearchInfo info = new QvLanSearchInfo();
            info.setUid(d.uid);
            info.setIpInfo(d.ip);
            info.setType(String.valueOf(d.deviceType));
            info.setCategory(d.category);
            info.setCloudType(d.cloudType);
            list.add(info);
        }
        return list.toArray(new QvLanSearchInfo[0]);
    }

    @Implementation
    protected static void lanSearchDeviceClear() {
    }
}
