// Stand-in for a real camera / NVR / doorbell on the network (the device side of the native P2P,
// player and device-control libraries): one simulated device that keeps all its state in memory
// and answers each device-control command from that state. Commands arrive as JSON objects
// (see handle()); a setting written with "setSetting" is read back by "getSetting", a recording
// search finds the recordings held here, a format empties the SD card, and so on.
package stubs.device;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every command runs under the instance lock in handle(), which refuses everything with
 * ERR_CONNECT while online is false, reads the optional channel (0 when absent) and branches on
 * the command name. Names it does not handle itself go to SimConfig.command, and answer
 * ERR_UNSUPPORTED when that returns null. Settings are held as JSON text under the key
 * "channel/name". An unwritten setting reads as SimConfig's default, else this class's factory
 * JSON, else an empty object.
 */
public class SimDevice {

    /** Kinds of simulated device. */
    public static final int KIND_CAMERA = 0;
    public static final int KIND_NVR = 1;
    public static final int KIND_DOORBELL = 2;

    /** Error codes the device answers with (same values the player and SDK report). */
    public static final int ERR_AUTH = -16;          // user or password refused
    public static final int ERR_BUSY = -27;          // talk or connection limit reached
    public static final int ERR_CHANNEL = -41;       // no such channel
    public static final int ERR_CONNECT = -47;       // device unreachable / offline
    public static final int ERR_PARAM = -4;          // bad or missing parameter
    public static final int ERR_UNSUPPORTED = -10;   // command not supported by this kind of device

    public static final String LOOPBACK = "127.0.0.1";

    private static final Gson GSON = new Gson();
    /** A 1x1 grey PNG, Base64: the picture of a face capture. */
    public static final String PLAIN_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    /** One video channel (an NVR's channel is a sub-device camera). */
    public static class Channel {
        public int no;
        public String name;
        public boolean online = true;
        public String subCode;          // sub-device code of an NVR channel, null for a camera

        Channel(int no, String name, String subCode) {
            this.no = no;
            this.name = name;
            this.subCode = subCode;
        }
    }

    /** One file on the SD card. mediaType 1 = recording, 0 = picture. recordType 1 = normal, 2 = alarm. */
    public static class Record {
        public int channel;
        public long start;
        public long end;
        public int mediaType;
        public int recordType;
        public String name;

        public Record(int channel, long start, long end, int mediaType, int recordType) {
            this.channel = channel;
            this.start = start;
            this.end = end;
            this.mediaType = mediaType;
            this.recordType = recordType;
            this.name = String.format("ch%02d_%tY%<tm%<td%<tH%<tM%<tS.%s", channel, start, mediaType == 0 ? "jpg" : "mp4");
        }
    }

    /** One alarm event the device raised. */
    public static class AlarmEvent {
        public int channel;
        public long time;
        public int type;        // server alarm codes: 2 motion, 4 video loss, 7 ring, 34 human, 40 alarm input

        AlarmEvent(int channel, long time, int type) {
            this.channel = channel;
            this.time = time;
            this.type = type;
        }
    }

    /** One face in a face database. */
    public static class Face {
        public int id;
        public JsonObject info = new JsonObject();
        public String picture = "";     // Base64 of the face picture
    }

    /** One face database of a face-recognition device. */
    public static class FaceDb {
        public int index;
        public String name;
        public int threshold = 80;
        public final List<Face> faces = new ArrayList<>();
    }

    public final String uid;
    public final int kind;
    public String name;
    public String model;
    public String version = "V1.0.0.20240101";
    public String latestVersion = "V1.0.1.20240601";
    public String user = "admin";
    public String password = "123456";
    public String authCode = "ABCDEF";
    public String unlockPassword = "123456";
    public String dataEncodeKey = "";
    public String ip = LOOPBACK;     // LAN address: a loopback address of this machine
    public int port = 34567;         // stream/control port on the LAN address
    public int cgiPort = 443;        // CGI port on the LAN address
    public int deviceType;           // type code reported by the LAN search
    public int category;             // category code reported by the LAN search
    public int cloudType = 1;
    public boolean online = true;
    public boolean lanVisible = true;
    public boolean locked = true;    // doorbell lock
    public int upgradeProgress = -1; // -1 = no upgrade running, 0..100 while upgrading
    public final List<Channel> channels = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();
    public final List<AlarmEvent> alarms = new ArrayList<>();
    public final Map<Integer, FaceDb> faceDbs = new LinkedHashMap<>();
    public final List<JsonObject> faceCaptures = new ArrayList<>();
    public final Map<Integer, List<JsonObject>> presets = new LinkedHashMap<>();
    public long sdTotalMb = 32 * 1024;
    public boolean sdPresent = true;
    public int talkSessions;
    /** The "cmd" of each PTZ command done, in order. */
    public final List<Integer> ptzCommands = new ArrayList<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    private int nextId = 1;

    public SimDevice(String uid, int kind, String name, int channelCount) {
        this.uid = uid;
        this.kind = kind;
        this.name = name;
        this.model = kind == KIND_NVR ? "NVR-S04" : kind == KIND_DOORBELL ? "VDP-S01" : "IPC-S01";
        this.deviceType = kind == KIND_NVR ? 11 : kind == KIND_DOORBELL ? 8 : 6;
        this.category = kind == KIND_NVR ? 0 : kind == KIND_DOORBELL ? 6 : 4;
        for (int i = 1; i <= channelCount; i++) {
            channels.add(new Channel(i, kind == KIND_NVR ? "Camera " + i : name, kind == KIND_NVR ? uid + "_" + i : null));
        }
        if (kind == KIND_NVR) {
            FaceDb db = new FaceDb();
            db.index = nextId++;
            db.name = "Default";
            faceDbs.put(db.index, db);
        }
    }

    // ---------------------------------------------------------------- state used by tests

    /** Adds recordings (and one picture) on the given day: every hour from 00:00 to 23:00 a 10-minute recording per channel. */
    public synchronized void seedDay(Calendar day) {
        for (int hour = 0; hour < 24; hour++) {
            Calendar c = (Calendar) day.clone();
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long start = c.getTimeInMillis();
            for (Channel ch : channels) {
                records.add(new Record(ch.no, start, start + 10 * 60_000L, 1, 1));
                records.add(new Record(ch.no, start + 5 * 60_000L, start + 5 * 60_000L, 0, 1));
                if (hour % 3 == 0) {
                    long alarmStart = start + 30 * 60_000L;
                    records.add(new Record(ch.no, alarmStart, alarmStart + 60_000L, 1, 2));
                    alarms.add(new AlarmEvent(ch.no, alarmStart, 2));
                    if (kind == KIND_NVR) {
                        JsonObject capture = new JsonObject();
                        capture.addProperty("picInfo", uid + "_cap_" + ch.no + "_" + alarmStart);
                        capture.addProperty("time", alarmStart);
                        capture.addProperty("ch", ch.no);
                        faceCaptures.add(capture);
                    }
                }
            }
        }
    }

    /** Adds one recording; for tests. */
    public synchronized Record addRecord(int channel, long start, long end, int mediaType, int recordType) {
        Record r = new Record(channel, start, end, mediaType, recordType);
        records.add(r);
        return r;
    }

    /** The stored value of a setting as JSON, or null. */
    public synchronized String getSetting(int channel, String key) {
        return settings.get(channel + "/" + key);
    }

    public synchronized void putSetting(int channel, String key, String json) {
        settings.put(channel + "/" + key, json);
    }

    /** Drops every setting (of any channel) whose name starts with one of the prefixes. */
    public synchronized void clearSettings(String... prefixes) {
        settings.keySet().removeIf(k -> {
            String name = k.substring(k.indexOf('/') + 1);
            for (String p : prefixes) {
                if (name.startsWith(p)) return true;
            }
            return false;
        });
    }

    public Channel channel(int no) {
        for (Channel c : channels) {
            if (c.no == no) return c;
        }
        return null;
    }

    /**
     * The device's own user with its password or verification code, or the app's LAN user
     * "adminapp2" with the SHA-256 (hex) of the verification code.
     */
    public boolean checkLogin(String user, String password) {
        if (password == null) return false;
        if ("adminapp2".equals(user)) {
            return password.equalsIgnoreCase(sha256Hex(authCode));
        }
        return this.user.equals(user) && (this.password.equals(password) || this.authCode.equals(password));
    }

    static String sha256Hex(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** How long a camera takes to sign in to the P2P server again after its code changed. */
    public static final long SIGN_IN_MS = 5000;

    /**
     * A camera whose verification code changed drops its P2P sign-in and signs in again with the
     * new code: it is offline until it is back, SIGN_IN_MS later.
     */
    private void signInAgain() {
        online = false;
        // The time offline is a fixed SIGN_IN_MS on a daemon thread, with no real sign-in. If the
        // thread is interrupted, online stays false until something sets it again.
        Thread back = new Thread(() -> {
            try {
                Thread.sleep(SIGN_IN_MS);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                online = true;
            }
        }, "sim-sign-in");
        back.setDaemon(true);
        back.start();
    }

    // ---------------------------------------------------------------- commands

    /**
     * Answers one device-control command. The answer always holds "code" (0 = done, negative =
     * refused); data comes in further members. Unknown commands answer ERR_UNSUPPORTED.
     */
    public synchronized JsonObject handle(String cmd, JsonObject req) {
        JsonObject resp = new JsonObject();
        if (!online) {
            resp.addProperty("code", ERR_CONNECT);
            return resp;
        }
        int channel = req.has("channel") ? req.get("channel").getAsInt() : 0;
        int code = 0;
        switch (cmd) {
            case "getSetting": {
                String v = getSetting(channel, str(req, "key"));
                resp.add("value", v == null ? defaultSetting(channel, str(req, "key")) : JsonParser.parseString(v));
                break;
            }
            case "setSetting": {
                JsonElement value = req.get("value");
                if (value == null || str(req, "key") == null) {
                    code = ERR_PARAM;
                } else {
                    putSetting(channel, str(req, "key"), value.toString());
                }
                break;
            }
            case "mergeSetting": {
                // A configuration write: the members sent replace the stored ones (SimConfig.merge).
                JsonElement value = req.get("value");
                String key = str(req, "key");
                if (value == null || key == null) {
                    code = ERR_PARAM;
                } else {
                    String stored = getSetting(channel, key);
                    JsonElement base = stored == null ? SimConfig.defaultOf(this, channel, key) : JsonParser.parseString(stored);
                    putSetting(channel, key, SimConfig.merge(base, value).toString());
                }
                break;
            }
            case "getInfo":
                resp.add("info", info());
                break;
            case "setName":
                name = str(req, "name");
                break;
            // Rebooting only answers code 0. No state changes and the device never goes offline,
            // so nothing here imitates a restart.
            case "reboot":
                break;
            // This reset drops only the stored settings and the PTZ presets. The name, password,
            // verification code, unlock password, recordings, alarms, face databases and channels
            // all keep their current values.
            case "factoryReset":
                settings.clear();
                presets.clear();
                break;
            case "formatStorage":
                if (!sdPresent) {
                    code = ERR_UNSUPPORTED;
                } else {
                    records.clear();
                }
                break;
            case "searchRecord":
                resp.add("files", searchRecord(req));
                break;
            case "recordDays":
                resp.addProperty("days", recordDays(req));
                break;
            case "ptz":
                code = channel(channel) == null && channel != 0 ? ERR_CHANNEL : 0;
                if (code == 0) {
                    ptzCommands.add(req.get("cmd").getAsInt());
                }
                break;
            case "presetList":
                resp.add("presets", GSON.toJsonTree(presetsOf(channel)));
                break;
            case "presetAdd": {
                JsonObject p = new JsonObject();
                p.addProperty("id", String.valueOf(nextId++));
                p.addProperty("name", str(req, "name"));
                presetsOf(channel).add(p);
                resp.addProperty("id", p.get("id").getAsString());
                break;
            }
            case "presetGoto":
                code = findPreset(channel, str(req, "id")) == null ? ERR_PARAM : 0;
                break;
            case "presetDelete": {
                JsonArray ids = req.getAsJsonArray("ids");
                for (JsonElement id : ids) {
                    JsonObject p = findPreset(channel, id.getAsString());
                    if (p != null) presetsOf(channel).remove(p);
                }
                break;
            }
            case "modifyPassword":
                if (!password.equals(str(req, "old"))) {
                    code = ERR_AUTH;
                } else {
                    password = str(req, "new");
                }
                break;
            case "modifyAuthCode":
                if (!authCode.equals(str(req, "old"))) {
                    code = ERR_AUTH;
                } else {
                    authCode = str(req, "new");
                    signInAgain();
                }
                break;
            case "modifyUnlockPassword":
                if (!unlockPassword.equals(str(req, "old"))) {
                    code = ERR_AUTH;
                } else {
                    unlockPassword = str(req, "new");
                }
                break;
            case "unlock":
                if (kind != KIND_DOORBELL) {
                    code = ERR_UNSUPPORTED;
                } else if (!unlockPassword.equals(str(req, "password"))) {
                    code = ERR_AUTH;
                } else {
                    locked = false;
                }
                break;
            case "upgradeCheck":
                resp.addProperty("version", version);
                resp.addProperty("latestVersion", latestVersion);
                resp.addProperty("progress", upgradeProgress);
                break;
            case "upgradeStart":
                if (version.equals(latestVersion)) {
                    code = ERR_PARAM;
                } else {
                    upgradeProgress = 0;
                }
                break;
            // Progress moves by a fixed 25 per poll, not with time. After upgradeStart it goes 0 →
            // 25 → 50 → 75 → 100, and the fourth poll also sets version to latestVersion. Without
            // upgradeStart, the answer stays -1.
            case "upgradeProgress":
                if (upgradeProgress >= 0) {
                    upgradeProgress = Math.min(100, upgradeProgress + 25);
                    if (upgradeProgress == 100) {
                        version = latestVersion;
                    }
                }
                resp.addProperty("progress", upgradeProgress);
                break;
            case "alarmRecords":
                resp.add("events", alarmRecords(channel));
                break;
            case "addChannel": {
                // A recorder takes the camera at "ip" as a new channel named "name".
                if (kind != KIND_NVR) {
                    code = ERR_UNSUPPORTED;
                } else if (str(req, "ip") == null || str(req, "name") == null) {
                    code = ERR_PARAM;
                } else {
                    int no = channels.size() + 1;
                    channels.add(new Channel(no, str(req, "name"), uid + "_" + no));
                    resp.addProperty("channel", no);
                }
                break;
            }
            case "wifiList": {
                // The Wi-Fi scan is a fixed list of three networks. Signal and rssi fall by 20 per
                // entry (90, 70, 50), and only the third entry is unencrypted.
                JsonArray list = new JsonArray();
                String[] ssids = {"Office", "Home-5G", "Guest"};
                for (int i = 0; i < ssids.length; i++) {
                    JsonObject w = new JsonObject();
                    w.addProperty("ssid", ssids[i]);
                    w.addProperty("signal", 90 - i * 20);
                    w.addProperty("rssi", 90 - i * 20);
                    w.addProperty("encrypt", i != 2);
                    list.add(w);
                }
                resp.add("list", list);
                break;
            }
            case "faceDbList":
                resp.add("list", faceDbList());
                break;
            case "faceDbAdd": {
                FaceDb db = new FaceDb();
                db.index = nextId++;
                db.name = str(req, "name");
                faceDbs.put(db.index, db);
                resp.addProperty("index", db.index);
                break;
            }
            case "faceDbModify": {
                FaceDb db = faceDbs.get(req.get("index").getAsInt());
                if (db == null) {
                    code = ERR_PARAM;
                } else {
                    if (req.has("name")) db.name = str(req, "name");
                    if (req.has("threshold")) db.threshold = req.get("threshold").getAsInt();
                }
                break;
            }
            case "faceDbDelete":
                code = faceDbs.remove(req.get("index").getAsInt()) == null ? ERR_PARAM : 0;
                break;
            case "faceList": {
                FaceDb db = faceDbs.get(req.get("index").getAsInt());
                JsonArray list = new JsonArray();
                if (db == null) {
                    code = ERR_PARAM;
                } else {
                    for (Face f : db.faces) {
                        JsonObject o = f.info.deepCopy();
                        o.addProperty("picId", f.id);
                        list.add(o);
                    }
                }
                resp.add("list", list);
                break;
            }
            case "faceAdd": {
                FaceDb db = faceDbs.get(req.get("index").getAsInt());
                if (db == null) {
                    code = ERR_PARAM;
                } else {
                    Face f = new Face();
                    f.id = nextId++;
                    f.info = req.getAsJsonObject("info");
                    if (req.has("picture")) f.picture = req.get("picture").getAsString();
                    db.faces.add(f);
                    resp.addProperty("picId", f.id);
                }
                break;
            }
            case "faceModify":
            case "faceDelete": {
                FaceDb db = null;
                Face face = null;
                for (FaceDb candidate : faceDbs.values()) {
                    if (req.has("index") && candidate.index != req.get("index").getAsInt()) continue;
                    for (Face f : candidate.faces) {
                        if (f.id == req.get("picId").getAsInt()) {
                            face = f;
                            db = candidate;
                        }
                    }
                }
                if (face == null) {
                    code = ERR_PARAM;
                } else if (cmd.equals("faceDelete")) {
                    db.faces.remove(face);
                } else {
                    face.info = req.getAsJsonObject("info");
                }
                break;
            }
            case "facePicture": {
                Face face = null;
                for (FaceDb db : faceDbs.values()) {
                    for (Face f : db.faces) {
                        if (f.id == req.get("picId").getAsInt()) face = f;
                    }
                }
                if (face == null) {
                    code = ERR_PARAM;
                } else {
                    resp.addProperty("data", face.picture);
                }
                break;
            }
            case "faceCapturePicture": {
                boolean found = false;
                for (JsonObject c : faceCaptures) {
                    if (c.get("picInfo").getAsString().equals(str(req, "picInfo"))) found = true;
                }
                if (!found) {
                    code = ERR_PARAM;
                } else {
                    resp.addProperty("data", PLAIN_PNG);
                }
                break;
            }
            case "faceCaptureSearch": {
                if (kind != KIND_NVR) {
                    code = ERR_UNSUPPORTED;
                    break;
                }
                // Every capture in the range on a requested channel resembles the sample by 85 %.
                java.util.Set<Integer> chs = new java.util.HashSet<>();
                for (JsonElement e : req.getAsJsonArray("channels")) chs.add(e.getAsInt());
                long start = req.get("start").getAsLong();
                long end = req.get("end").getAsLong();
                int similarity = req.get("similarity").getAsInt();
                int max = req.get("maxCount").getAsInt();
                JsonArray list = new JsonArray();
                for (JsonObject c : faceCaptures) {
                    long t = c.get("time").getAsLong();
                    if (list.size() < max && chs.contains(c.get("ch").getAsInt()) && t >= start && t <= end && similarity <= 85) {
                        JsonObject o = c.deepCopy();
                        o.addProperty("similarity", 85.0f);
                        list.add(o);
                    }
                }
                resp.add("list", list);
                break;
            }
            default: {
                // Configuration commands of the settings screens (device users, alarm voices).
                Integer c = SimConfig.command(this, cmd, req);
                code = c == null ? ERR_UNSUPPORTED : c;
            }
        }
        resp.addProperty("code", code);
        return resp;
    }

    private JsonObject info() {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("name", name);
        o.addProperty("model", model);
        o.addProperty("version", version);
        o.addProperty("kind", kind);
        o.addProperty("deviceType", deviceType);
        o.addProperty("category", category);
        o.addProperty("channelNum", channels.size());
        o.addProperty("ability", ability());
        o.addProperty("locked", locked);
        o.addProperty("port", port);
        o.addProperty("cgiPort", cgiPort);
        o.addProperty("dataEncodeKey", dataEncodeKey);
        JsonArray chs = new JsonArray();
        for (Channel c : channels) {
            JsonObject co = new JsonObject();
            co.addProperty("no", c.no);
            co.addProperty("name", c.name);
            co.addProperty("online", c.online);
            if (c.subCode != null) co.addProperty("subCode", c.subCode);
            chs.add(co);
        }
        o.add("channels", chs);
        JsonArray cards = new JsonArray();
        if (sdPresent) {
            JsonObject card = new JsonObject();
            card.addProperty("id", 1);
            card.addProperty("totalMb", sdTotalMb);
            card.addProperty("usedMb", usedMb());
            card.addProperty("status", 0);
            cards.add(card);
        }
        o.add("storage", cards);
        return o;
    }

    /** The ability string the device reports (JSON of what it supports). */
    public String ability() {
        JsonObject a = new JsonObject();
        a.addProperty("ptz", kind == KIND_CAMERA);
        a.addProperty("talk", true);
        a.addProperty("deviceIntercom", true);
        a.addProperty("audio", true);
        a.addProperty("lock", kind == KIND_DOORBELL);
        a.addProperty("face", kind == KIND_NVR);
        a.addProperty("sdCard", sdPresent);
        a.addProperty("channelNum", channels.size());
        // What the settings screens of a camera / doorbell offer.
        boolean camera = kind == KIND_CAMERA;
        for (String f : new String[]{"motion", "humanDetection", "cryDetection", "petTrack", "record", "smartLight",
                "thirdAlarmPush", "soundAndLightControl", "privacyMode", "iotCall", "staticIp"}) {
            a.addProperty(f, camera);
        }
        // The camera and the door station (its calls) take the app's voice.
        a.addProperty("audioIn", kind != KIND_NVR);
        // Alarms the cloud can pass on by SMS and Telegram (not the doorbell's calls).
        a.addProperty("telegramAlarm", kind != KIND_DOORBELL);
        // The camera and the recorder play their recordings faster and backwards (SimPlayer runs
        // its clock at the speed asked, back for a backward speed).
        a.addProperty("playbackSpeed", kind != KIND_DOORBELL);
        a.addProperty("playbackward", kind != KIND_DOORBELL);
        a.addProperty("unlock", kind == KIND_DOORBELL);
        a.addProperty("attachmentInfo", kind == KIND_DOORBELL);
        // The recorder and the door station report their device model (3, VSU) and category (the
        // camera's firmware reports neither).
        if (kind != KIND_CAMERA) {
            a.addProperty("deviceModel", 3);
            a.addProperty("category", kind == KIND_NVR ? 11 : 2);
        }
        return a.toString();
    }

    private long usedMb() {
        long seconds = 0;
        for (Record r : records) {
            // Used space comes from the total recorded duration, not from file sizes. For example,
            // 24 ten-minute recordings come to 14400 seconds, which gives 1800 MB, capped at
            // sdTotalMb. Each picture counts as at least one second.
            seconds += Math.max(1, (r.end - r.start) / 1000);
        }
        return Math.min(sdTotalMb, seconds / 8);
    }

    private JsonArray searchRecord(JsonObject req) {
        int channel = req.get("channel").getAsInt();
        long start = req.get("start").getAsLong();
        long end = req.get("end").getAsLong();
        int mediaType = req.has("mediaType") ? req.get("mediaType").getAsInt() : 1;
        int recordType = req.has("recordType") ? req.get("recordType").getAsInt() : 0;
        List<Record> found = new ArrayList<>();
        for (Record r : records) {
            boolean typeMatch = mediaType == 1 ? r.mediaType != 0 : r.mediaType == 0;
            if (r.channel == channel && typeMatch && r.end >= start && r.start <= end
                    && (recordType == 0 || (recordType & r.recordType) != 0)) {
                found.add(r);
            }
        }
        found.sort((a, b) -> Long.compare(a.start, b.start));
        JsonArray list = new JsonArray();
        for (Record r : found) {
            JsonObject o = new JsonObject();
            o.addProperty("name", r.name);
            // A recording is reported (and, by its address, downloaded) within the times asked.
            o.addProperty("start", Math.max(r.start, start));
            o.addProperty("end", Math.min(r.end, end));
            o.addProperty("mediaType", r.mediaType);
            o.addProperty("recordType", r.recordType);
            list.add(o);
        }
        return list;
    }

    /** The days of the month (comma-separated, ascending, e.g. "3,15") on which a recording of a requested channel exists. */
    private String recordDays(JsonObject req) {
        long mask = req.get("channelMask").getAsLong();
        int year = req.get("year").getAsInt();
        int month = req.get("month").getAsInt();
        java.util.TreeSet<Integer> days = new java.util.TreeSet<>();
        for (Record r : records) {
            if (r.mediaType == 0 || (mask & (1L << (r.channel - 1))) == 0) continue;
            Calendar rc = Calendar.getInstance();
            rc.setTimeInMillis(r.start);
            if (rc.get(Calendar.YEAR) == year && rc.get(Calendar.MONTH) + 1 == month) {
                days.add(rc.get(Calendar.DAY_OF_MONTH));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int day : days) {
            if (sb.length() > 0) sb.append(',');
            sb.append(day);
        }
        return sb.toString();
    }

    private JsonArray alarmRecords(int channel) {
        JsonArray list = new JsonArray();
        for (AlarmEvent e : alarms) {
            if (channel == 0 || e.channel == channel) {
                list.add(GSON.toJsonTree(e));
            }
        }
        return list;
    }

    private JsonArray faceDbList() {
        JsonArray list = new JsonArray();
        for (FaceDb db : faceDbs.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("index", db.index);
            o.addProperty("name", db.name);
            o.addProperty("threshold", db.threshold);
            o.addProperty("count", db.faces.size());
            list.add(o);
        }
        return list;
    }

    private List<JsonObject> presetsOf(int channel) {
        List<JsonObject> list = presets.get(channel);
        if (list == null) {
            list = new ArrayList<>();
            presets.put(channel, list);
        }
        return list;
    }

    private JsonObject findPreset(int channel, String id) {
        for (Iterator<JsonObject> it = presetsOf(channel).iterator(); it.hasNext(); ) {
            JsonObject p = it.next();
            if (p.get("id").getAsString().equals(id)) return p;
        }
        return null;
    }

    /**
     * What an unwritten setting reads as: the device's factory value for the settings that have
     * one (camera / doorbell settings screens), otherwise an empty object (every field at its
     * default).
     */
    private JsonElement defaultSetting(String key) {
        if (key == null) return new JsonObject();
        String json = null;
        if (key.startsWith("alarmConfig")) {
            // One alarm (detection) kind of a camera: off, mid sensitivity, all day every day.
            StringBuilder week = new StringBuilder();
            StringBuilder days = new StringBuilder();
            for (int d = 0; d < 7; d++) {
                if (d > 0) { week.append(','); days.append(','); }
                week.append("{\"enable\":true,\"week\":").append(d).append(",\"start\":\"00:00:00\",\"end\":\"23:59:59\"}");
                days.append("{\"week\":").append(d).append(",\"schedule\":[");
                for (int p = 1; p <= 6; p++) {
                    if (p > 1) days.append(',');
                    days.append("{\"enable\":").append(p == 1).append(",\"week\":").append(p)
                            .append(",\"start\":\"00:00:00\",\"end\":\"").append(p == 1 ? "23:59:59" : "00:00:00").append("\"}");
                }
                days.append("]}");
            }
            json = "{\"enable\":false,\"sensitivity\":3,\"maxSensitivity\":5,\"schedule\":[" + week + "],"
                    + "\"linkage\":{\"track\":false},"
                    + "\"record\":{\"enable\":true,\"recordLatch\":1,\"levelList\":[{\"id\":1,\"value\":10},{\"id\":2,\"value\":20},{\"id\":3,\"value\":30}]},"
                    + "\"interval\":{\"value\":60,\"range\":[30,60,120,300]},"
                    + "\"dayList\":[" + days + "],\"scheduleMode\":-1,"
                    + "\"smartFilter\":{\"peds\":true,\"vehc\":false,\"pet\":false}}";
        } else {
            switch (key) {
                case "lockInfo":
                    json = kind == KIND_DOORBELL ? "[{\"name\":\"Lock 1\",\"time\":{\"min\":1.0,\"max\":10.0,\"current\":3.0}}]" : "[]";
                    break;
                case "attachmentInfo":
                    json = kind != KIND_DOORBELL ? "{\"uid\":\"" + uid + "\",\"subDevices\":[]}"
                            : "{\"uid\":\"" + uid + "\",\"subDevices\":["
                            + "{\"id\":1,\"type\":0,\"code\":\"" + uid + "_1\",\"name\":\"" + name + "\",\"visibility\":true,\"enable\":true},"
                            + "{\"id\":1,\"type\":1,\"code\":\"" + uid + "_L1\",\"parentCode\":\"" + uid + "_1\",\"name\":\"Lock 1\",\"visibility\":true,\"enable\":true}]}";
                    break;
                case "soundLightControl":
                    json = "{\"channelList\":[{\"channel\":1,\"alarmLinkageSiren\":{\"ctrlState\":0},"
                            + "\"warningLightLinkState\":{\"ctrlState\":0,\"lightMode\":{\"selectMode\":\"Solid\"}}}]}";
                    break;
                case "nightVision":
                    json = "{\"mode\":\"ir\"}";
                    break;
                case "privacyMode":
                    json = "{\"schedulemodel\":{\"enabled\":\"false\"}}";
                    break;
                case "volume":
                    json = "{\"min\":0,\"current\":50,\"max\":100}";
                    break;
                case "thirdPush":
                    json = "{\"pushenable\":0,\"pushdevicename\":\"" + name + "\",\"account\":\"\",\"uploadtype\":1,"
                            + "\"eventtype\":[2],\"supporteventtype\":[2,6,21]}";
                    break;
                case "wifi":
                    json = "{\"ssid\":\"Office\",\"rssi\":90,\"encrypt\":true}";
                    break;
                case "alarmEvents":
                    // A list setting: none set yet (the app then offers its default events).
                    json = "[]";
                    break;
                default:
                    break;
            }
        }
        return json == null ? new JsonObject() : JsonParser.parseString(json);
    }

    /** What an unwritten setting of a channel reads as: the device's factory value (SimConfig), else an empty object. */
    private JsonElement defaultSetting(int channel, String key) {
        JsonElement d = SimConfig.defaultOf(this, channel, key);
        return d == null ? defaultSetting(key) : d;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
