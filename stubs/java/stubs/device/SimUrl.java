// Stand-in for the address form of files on a device's SD card as the native record search
// reports them: qvrec://user:password@ip:port/record?uid=..&ch=..&start=..&end=..&type=..
// (times in ms). The player and the downloader open files by this address.
package stubs.device;

import java.util.HashMap;
import java.util.Map;

public final class SimUrl {
    public String user;
    public String password;
    public String ip;
    public int port;
    public String uid;
    public int channel;
    public long start;
    public long end;
    public int mediaType;

    public static String build(String user, String password, String ip, int port, String uid, SimDevice.Record r) {
        return "qvrec://" + (user == null ? "" : user) + ":" + (password == null ? "" : password) + "@" + ip + ":" + port + "/record?uid=" + uid + "&ch=" + r.channel
                + "&start=" + r.start + "&end=" + r.end + "&type=" + r.mediaType;
    }

    /** Reads an address made by build(); null when it is not one. */
    public static SimUrl parse(String url) {
        if (url == null || !url.startsWith("qvrec://")) return null;
        try {
            SimUrl u = new SimUrl();
            String rest = url.substring("qvrec://".length());
            int at = rest.lastIndexOf('@');
            String cred = rest.substring(0, at);
            int colon = cred.indexOf(':');
            u.user = cred.substring(0, colon);
            u.password = cred.substring(colon + 1);
            String hostPart = rest.substring(at + 1, rest.indexOf('/', at + 1));
            u.ip = hostPart.substring(0, hostPart.lastIndexOf(':'));
            u.port = Integer.parseInt(hostPart.substring(hostPart.lastIndexOf(':') + 1));
            Map<String, String> q = new HashMap<>();
            for (String kv : rest.substring(rest.indexOf('?') + 1).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) q.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
            u.uid = q.get("uid");
            u.channel = Integer.parseInt(q.get("ch"));
            u.start = Long.parseLong(q.get("start"));
            u.end = Long.parseLong(q.get("end"));
            u.mediaType = Integer.parseInt(q.get("type"));
            return u;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The file on the device this address names (the address may name a part of it), reached at
     * port (0 = the port in the address); null when gone.
     */
    public SimDevice.Record record(int viaPort) {
        SimDevice d = SimWorld.resolve(uid, ip, viaPort > 0 ? viaPort : port);
        if (d == null || !d.online || (!user.isEmpty() && !d.checkLogin(user, password))) return null;
        synchronized (d) {
            for (SimDevice.Record r : d.records) {
                if (r.channel == channel && r.start <= start && end <= r.end && r.mediaType == mediaType) return r;
            }
        }
        return null;
    }
}
