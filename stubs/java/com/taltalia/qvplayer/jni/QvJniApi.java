// Stand-in for the JNI class of the device SDK's native network library (P2P port mapping,
// device online state, LAN search, certificates, logging). Plain Java over the simulated devices
// of stubs.device.SimWorld: a P2P port is a local tunnel number that maps to a simulated device,
// and the LAN search finds the simulated devices on 127.0.0.1. Nothing leaves this machine.
package com.taltalia.qvplayer.jni;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubs.device.SimDevice;
import stubs.device.SimWorld;

public class QvJniApi {

    public static int init(String config, String oem, String clientId) {
        return 0;
    }

    public static void initLog() {
    }

    public static void showLog(boolean shown) {
    }

    public static int certsSet(String caPath, String certPath, String keyPath) {
        return 0;
    }

    public static int updateCa() {
        return 0;
    }

    public static void destroyP2PClient() {
        SimWorld.closeAllTunnels();
    }

    /** Drops every P2P tunnel, as after a network change. */
    public static void ResetNetPortServer() {
        SimWorld.closeAllTunnels();
    }

    /**
     * Opens a P2P port to a device's stream service (portType 0/-1), CGI (1) or both (2).
     * Returns the local port, or port -1 when the device is unknown or offline.
     */
    public static QvDevicePortBean addPortByP2P(String uid, int channel, int portType, int timeout) {
        return new QvDevicePortBean(SimWorld.openTunnel(uid, channel, portType), false);
    }

    /** Opens a P2P port to a device's CGI service with the given protocol number. */
    public static QvDevicePortBean addPortByP2P(String uid, int protocolNo, int timeout) {
        return new QvDevicePortBean(SimWorld.openTunnel(uid, 0, 1), false);
    }

    public static boolean checkPort(String uid, int port) {
        return SimWorld.tunnelAlive(uid, port);
    }

    public static void deletePortByP2P(String uid, int port) {
        SimWorld.closeTunnel(port);
    }

    /** Online state of a device: -1 unknown, 0 offline, 3 online through P2P, 4 online through P2P and LAN. */
    public static int getDevState(String uid) {
        return SimWorld.onlineState(uid);
    }

    // ---------------------------------------------------------------- LAN search

    /** The devices found on the LAN, as device entries (address, ports, channel count). */
    public static List<QvDevice> getLanSearchDevices() {
        List<QvDevice> list = new ArrayList<>();
        for (SimDevice d : SimWorld.lanSearch()) {
            QvDevice device = new QvDevice();
            device.setUmid(d.uid);
            device.setDevName(d.name);
            device.setIp(d.ip);
            device.setPort(d.port);
            device.setCgiPort(d.cgiPort);
            device.setChannelNum(d.channels.size());
            device.setCloudType(d.cloudType);
            list.add(device);
        }
        return list;
    }

    public static List<QvLanSearchInfo> getLanSearchInfo() {
        List<QvLanSearchInfo> list = new ArrayList<>();
        for (SimDevice d : SimWorld.lanSearch()) {
            list.add(info(d));
        }
        return list;
    }

    /**
     * Looks on the LAN for the devices named in ids (itemType 0: by uid) and answers the listener
     * on this thread with those found.
     */
    public static void getItemLanSearchInfo(int itemType, Set<String> ids, LoadListener<List<QvLanSearchInfo>> listener) {
        List<QvLanSearchInfo> list = new ArrayList<>();
        for (SimDevice d : SimWorld.lanSearch()) {
            if (ids == null || ids.contains(d.uid)) list.add(info(d));
        }
        listener.onResult(new QvResult<>(list));
    }

    public static void lanSearchClear() {
    }

    private static QvLanSearchInfo info(SimDevice d) {
        QvLanSearchInfo info = new QvLanSearchInfo();
        info.setUid(d.uid);
        info.setIpInfo(d.ip);
        info.setType(String.valueOf(d.deviceType));
        info.setCategory(d.category);
        info.setCloudType(d.cloudType);
        return info;
    }
}
