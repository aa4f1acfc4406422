// Stand-in for the JNI class of the "HS" compatibility P2P library (older devices reached through
// another vendor's P2P service). Plain Java over the simulated devices of stubs.device.SimWorld:
// a handle stands for one initialised client, a port is a local tunnel to a simulated device.
package com.taltalia.compaths;

import java.util.HashSet;
import java.util.Set;

import stubs.device.SimWorld;

public class JniApi {
    private static final Set<Long> HANDLES = new HashSet<>();
    private static long nextHandle = 1;

    /** Returns a client handle (> 0); the service address is not contacted. */
    public static synchronized long initP2P(String address, int port, String authId, String authPassword) {
        long h = nextHandle++;
        HANDLES.add(h);
        return h;
    }

    public static synchronized void unInitP2P(long handle) {
        HANDLES.remove(handle);
    }

    private static synchronized boolean valid(long handle) {
        return HANDLES.contains(handle);
    }

    /** Connection state of the client to its service: 2 connected, -1 for an unknown handle. */
    public static int getConnectStatus(long handle) {
        return valid(handle) ? 2 : -1;
    }

    public static int addDeviceStatusQuery(long handle, String sourceId) {
        return valid(handle) ? 0 : -1;
    }

    public static int startDeviceStatusQuery(long handle, int timeout) {
        return valid(handle) ? 0 : -1;
    }

    /** 1 online, 0 offline, -1 unknown device or handle. */
    public static int getDeviceState(long handle, String uid) {
        if (!valid(handle)) return -1;
        int state = SimWorld.onlineState(uid);
        return state < 0 ? -1 : state > 0 ? 1 : 0;
    }

    /** Opens a tunnel to the device's port; returns the local port or -1. */
    public static int addPort(long handle, String srcId, int port) {
        return valid(handle) ? SimWorld.openTunnel(srcId, 0, port) : -1;
    }

    public static int deletePort(long handle, int port) {
        if (!valid(handle)) return -1;
        SimWorld.closeTunnel(port);
        return 0;
    }
}
