// Stand-in for the network the native P2P / LAN-search / device-control libraries reach: the set
// of simulated devices on this machine. Every simulated device answers on its own loopback
// address (127.0.0.1, .2, .3 ...) at the default ports, so the LAN search finds it there and
// nothing leaves the machine.
// P2P "tunnels" are local port numbers that map to a device. Tests use the static API below to
// look at or change the devices (SimWorld.get(uid), reset(), add(...)).
package stubs.device;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SimWorld {

    /** uid of the seeded single-channel camera. */
    public static final String CAMERA_UID = "SIMIPC0000001";
    /** uid of the seeded 4-channel NVR. */
    public static final String NVR_UID = "SIMNVR0000001";
    /** uid of the seeded doorbell with a lock. */
    public static final String DOORBELL_UID = "SIMVDP0000001";

    private static final Map<String, SimDevice> DEVICES = new LinkedHashMap<>();
    /** P2P tunnel port -> [uid, channel, type] */
    private static final Map<Integer, Object[]> TUNNELS = new HashMap<>();
    private static final Map<Long, Session> SESSIONS = new HashMap<>();
    private static int nextTunnelPort = 20000;
    private static long nextSession = 1;
    private static boolean seeded;

    private SimWorld() {
    }

    /** Drops every device, tunnel and session and seeds the three default devices again. */
    public static synchronized void reset() {
        DEVICES.clear();
        TUNNELS.clear();
        SESSIONS.clear();
        seeded = false;
        ensureSeeded();
    }

    private static void ensureSeeded() {
        if (seeded) return;
        seeded = true;
        Calendar today = Calendar.getInstance();
        // Each device has its own loopback address, with the default ports (34567 stream, 443 CGI).
        SimDevice camera = new SimDevice(CAMERA_UID, SimDevice.KIND_CAMERA, "Sim Camera", 1);
        camera.ip = "127.0.0.1";
        SimDevice nvr = new SimDevice(NVR_UID, SimDevice.KIND_NVR, "Sim NVR", 4);
        nvr.ip = "127.0.0.2";
        SimDevice doorbell = new SimDevice(DOORBELL_UID, SimDevice.KIND_DOORBELL, "Sim Doorbell", 1);
        doorbell.ip = "127.0.0.3";
        for (SimDevice d : new SimDevice[]{camera, nvr, doorbell}) {
            d.seedDay(today);
            DEVICES.put(d.uid, d);
        }
    }

    public static synchronized List<SimDevice> devices() {
        ensureSeeded();
        return new ArrayList<>(DEVICES.values());
    }

    /** Adds (or replaces) a device; for tests. */
    public static synchronized SimDevice add(SimDevice device) {
        ensureSeeded();
        DEVICES.put(device.uid, device);
        return device;
    }

    /**
     * The device with this uid. A suffix "_n" (cloud type or channel of a sub-device id) is
     * ignored, so "SIMNVR0000001_2" finds the NVR. Unknown uids give null.
     */
    public static synchronized SimDevice get(String uid) {
        ensureSeeded();
        if (uid == null) return null;
        SimDevice d = DEVICES.get(uid);
        if (d == null && uid.contains("_")) {
            d = DEVICES.get(uid.substring(0, uid.indexOf('_')));
        }
        return d;
    }

    /**
     * The device answering at ip:port: the device's own loopback address with its stream or CGI
     * port, or any loopback address with a P2P tunnel port. Anything else is unreachable (null).
     */
    public static synchronized SimDevice byAddress(String ip, int port) {
        ensureSeeded();
        if (!isLocal(ip)) return null;
        Object[] tunnel = TUNNELS.get(port);
        if (tunnel != null) return get((String) tunnel[0]);
        for (SimDevice d : DEVICES.values()) {
            if ((d.ip.equals(ip) || ("localhost".equals(ip) && SimDevice.LOOPBACK.equals(d.ip)))
                    && (d.port == port || d.cgiPort == port)) return d;
        }
        return null;
    }

    /** A device reached either by ip:port or, when ip is empty, by uid through P2P. */
    public static synchronized SimDevice resolve(String uid, String ip, int port) {
        if (ip != null && !ip.isEmpty()) {
            SimDevice d = byAddress(ip, port);
            if (d != null) return d;
        }
        return get(uid);
    }

    /** Whether ip is an address of this machine (127.0.0.0/8 or localhost). */
    public static boolean isLocal(String ip) {
        return ip != null && (ip.startsWith("127.") || "localhost".equals(ip));
    }

    // ---------------------------------------------------------------- P2P tunnels

    /** Opens a P2P tunnel to a device; returns the local port, or -1 when the device is unknown or offline. */
    public static synchronized int openTunnel(String uid, int channel, int type) {
        SimDevice d = get(uid);
        if (d == null || !d.online) return -1;
        int port = nextTunnelPort++;
        TUNNELS.put(port, new Object[]{d.uid, channel, type});
        return port;
    }

    public static synchronized boolean tunnelAlive(String uid, int port) {
        Object[] t = TUNNELS.get(port);
        if (t == null) return false;
        SimDevice d = get((String) t[0]);
        return d != null && d.online && (uid == null || d == get(uid));
    }

    public static synchronized void closeTunnel(int port) {
        TUNNELS.remove(port);
    }

    public static synchronized void closeAllTunnels() {
        TUNNELS.clear();
    }

    /**
     * Online state as the P2P library reports it: -1 unknown device, 0 offline, 3 online through
     * P2P only, 4 online through P2P and on the LAN.
     */
    public static synchronized int onlineState(String uid) {
        SimDevice d = get(uid);
        return d == null ? -1 : !d.online ? 0 : d.lanVisible ? 4 : 3;
    }

    // ---------------------------------------------------------------- LAN search

    /** The devices the LAN search finds on this machine. */
    public static synchronized List<SimDevice> lanSearch() {
        ensureSeeded();
        List<SimDevice> list = new ArrayList<>();
        for (SimDevice d : DEVICES.values()) {
            if (d.online && d.lanVisible) list.add(d);
        }
        return list;
    }

    // ---------------------------------------------------------------- device-control sessions

    /** A logged-in device-control session and the address it was opened on. */
    private static final class Session {
        final SimDevice device;
        final String ip;
        final int port;
        final String user;
        final String password;

        Session(SimDevice device, String ip, int port, String user, String password) {
            this.device = device;
            this.ip = ip == null || ip.isEmpty() ? device.ip : ip;
            this.port = ip == null || ip.isEmpty() ? device.port : port;
            this.user = user;
            this.password = password;
        }
    }

    /**
     * Logs in to the device at ip:port (or by uid through P2P when ip is empty). Returns a session
     * handle (> 0) or an error code: -47 unreachable/offline, -16 user or password refused. A
     * login without a user name is the cloud path (the device is bound to the account and the
     * P2P link is already authenticated) and is let in.
     */
    public static synchronized long login(String uid, String ip, int port, String user, String password) {
        SimDevice d = resolve(uid, ip, port);
        if (d == null || !d.online) return SimDevice.ERR_CONNECT;
        if (user != null && !user.isEmpty() && !d.checkLogin(user, password)) return SimDevice.ERR_AUTH;
        long handle = nextSession++;
        SESSIONS.put(handle, new Session(d, ip, port, user, password));
        return handle;
    }

    public static synchronized SimDevice session(long handle) {
        Session s = SESSIONS.get(handle);
        return s == null ? null : s.device;
    }

    public static synchronized void logout(long handle) {
        SESSIONS.remove(handle);
    }

    /**
     * Sends one command in a session; an unknown session answers -47. Files found by
     * "searchRecord" carry the address ("url") the player and downloader open them by.
     */
    public static JsonObject command(long handle, String cmd, JsonObject req) {
        Session s;
        synchronized (SimWorld.class) {
            s = SESSIONS.get(handle);
        }
        if (s == null) {
            JsonObject r = new JsonObject();
            r.addProperty("code", SimDevice.ERR_CONNECT);
            return r;
        }
        JsonObject resp = s.device.handle(cmd, req == null ? new JsonObject() : req);
        if ("searchRecord".equals(cmd) && resp.has("files")) {
            for (com.google.gson.JsonElement e : resp.getAsJsonArray("files")) {
                JsonObject f = e.getAsJsonObject();
                SimDevice.Record r = new SimDevice.Record(req.get("channel").getAsInt(), f.get("start").getAsLong(),
                        f.get("end").getAsLong(), f.get("mediaType").getAsInt(), f.get("recordType").getAsInt());
                f.addProperty("url", SimUrl.build(s.user, s.password, s.ip, s.port, s.device.uid, r));
            }
        }
        return resp;
    }
}
