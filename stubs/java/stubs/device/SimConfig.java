// Stand-in for the configuration side of a camera's / NVR's CGI (the part of the device firmware
// behind the settings screens): what each configuration reads as on a factory-new device, and how
// a configuration write is applied to the stored one. SimDevice keeps the values; this class only
// knows their factory state and the merge rule.
package stubs.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public final class SimConfig {

    /** Members that identify an item of a configuration list (the first one an item has is used). */
    private static final String[] ITEM_KEYS = {"id", "chnid", "ddnstype", "username", "name"};

    /** The settings each restorable part covers (by name prefix). */
    private static final Map<String, String[]> RESET_PARTS = new java.util.HashMap<>();

    static {
        RESET_PARTS.put("image", new String[]{"image/", "audio/", "video/", "fisheye", "fillLight", "nightVision", "screenFlip"});
        RESET_PARTS.put("network", new String[]{"network", "networkConfig", "wifi"});
        RESET_PARTS.put("alarm", new String[]{"alarm", "smart/", "disarm", "motionDetection", "moveDetection", "thirdPush"});
        RESET_PARTS.put("record", new String[]{"recordConfig", "videoProgram"});
        RESET_PARTS.put("user", new String[]{"user/"});
        RESET_PARTS.put("system", new String[]{"generalSetting", "autoReboot", "system/"});
    }

    private SimConfig() {
    }

    /**
     * A write applied to the stored configuration: members of an object replace the stored ones
     * (nested objects member by member); a list of items replaces the stored items that have the
     * same id/name and adds the others; any other value replaces the stored one.
     */
    public static JsonElement merge(JsonElement stored, JsonElement update) {
        if (stored != null && stored.isJsonObject() && update.isJsonObject()) {
            JsonObject out = stored.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> e : update.getAsJsonObject().entrySet()) {
                JsonElement old = out.get(e.getKey());
                out.add(e.getKey(), old == null || old.isJsonNull() ? e.getValue() : merge(old, e.getValue()));
            }
            return out;
        }
        if (stored != null && stored.isJsonArray() && update.isJsonArray() && itemKey(update.getAsJsonArray()) != null) {
            String key = itemKey(update.getAsJsonArray());
            JsonArray out = stored.getAsJsonArray().deepCopy();
            for (JsonElement item : update.getAsJsonArray()) {
                int at = indexOf(out, key, item.getAsJsonObject().get(key));
                if (at < 0) {
                    out.add(item);
                } else {
                    out.set(at, merge(out.get(at), item));
                }
            }
            return out;
        }
        return update;
    }

    /** The member that identifies the items of a list of objects, or null. */
    private static String itemKey(JsonArray list) {
        if (list.size() == 0 || !list.get(0).isJsonObject()) return null;
        for (String key : ITEM_KEYS) {
            boolean all = true;
            for (JsonElement item : list) {
                if (!item.isJsonObject() || !item.getAsJsonObject().has(key)) all = false;
            }
            if (all) return key;
        }
        return null;
    }

    private static int indexOf(JsonArray list, String key, JsonElement id) {
        for (int i = 0; i < list.size(); i++) {
            JsonElement item = list.get(i);
            if (item.isJsonObject() && id.equals(item.getAsJsonObject().get(key))) return i;
        }
        return -1;
    }

    /**
     * The factory value of a configuration of a channel (0 = the whole device), or null when the
     * device has none (it then reads as an empty object).
     */
    public static JsonElement defaultOf(SimDevice d, int channel, String key) {
        String json = factory(d, channel, key);
        return json == null ? null : JsonParser.parseString(json);
    }

    /**
     * A smart detection of a channel: off, people and vehicles tracked, four rules (none drawn),
     * each with the given members.
     */
    private static String smartArea(String rule, String extra) {
        StringBuilder sb = new StringBuilder("{\"enabled\":false,\"pedsallow\":false,\"pedsenable\":1,\"vehcallow\":false,"
                + "\"vehcenable\":1,\"bycyallow\":false,\"bycyenable\":0,").append(extra).append("\"sublist\":{\"subs\":[");
        for (int i = 1; i <= 4; i++) {
            if (i > 1) sb.append(',');
            sb.append("{\"subid\":").append(i).append(",\"sensitivity\":50,\"exist\":0,")
                    .append("\"objvalid\":{\"sup\":\"low,middle,high\",\"value\":\"middle\"},").append(rule).append('}');
        }
        return sb.append("]}}").toString();
    }

    /** One video stream of a channel (H.265, variable bit rate, quality "good", sound on). */
    private static String stream(String resolutions, String resolution, int fps, String bitrates, int bitrate) {
        return "{\"videoformat\":{\"enabled\":true,\"compression\":{\"supported\":\"h264,h265\",\"value\":\"h265\"},"
                + "\"encodingcomplexity\":{\"supported\":\"baseline,mainprofile,highprofile\",\"value\":\"mainprofile\"},"
                + "\"bitratecontrol\":{\"supported\":\"cbr,vbr\",\"value\":\"vbr\"},"
                + "\"quality\":{\"supported\":\"1,2,3,4,5,6\",\"value\":\"4\"},"
                + "\"resolution\":{\"supported\":\"" + resolutions + "\",\"value\":\"" + resolution + "\"},"
                + "\"bitrate\":{\"supported\":\"" + bitrates + "\",\"value\":" + bitrate + "},"
                + "\"gop\":{\"supported\":\"1-200\",\"value\":" + (fps * 2) + "},"
                + "\"fps\":{\"value\":" + fps + ",\"range\":\"1-" + fps + "\",\"max\":" + fps + "},"
                + "\"sefdefbitrate\":{\"bitratemode\":\"normal,custom\"}},"
                + "\"audioformat\":{\"enabled\":true},\"h264plus\":{\"enable\":false}}";
    }

    private static String channelNos(SimDevice d) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < d.channels.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(d.channels.get(i).no);
        }
        return sb.toString();
    }

    private static String factory(SimDevice d, int channel, String key) {
        if (key.startsWith("alarm/voiceFile/")) {
            // A built-in voice: 0.1 s of silence (8 kHz, 16-bit mono PCM).
            return "{\"whistle\":\"" + java.util.Base64.getEncoder().encodeToString(new byte[1600]) + "\"}";
        }
        if (key.startsWith("alarm/schedule/")) {
            // The weekly schedule of an alarm kind: every day armed all day (the first of four periods).
            StringBuilder sb = new StringBuilder("[");
            for (int day = 0; day < 7; day++) {
                if (day > 0) sb.append(',');
                sb.append("{\"day\":").append(day).append(",\"dateTimeList\":[");
                for (int p = 0; p < 4; p++) {
                    if (p > 0) sb.append(',');
                    sb.append("{\"enabled\":").append(p == 0).append(",\"startTime\":\"00:00:00\",\"endTime\":\"")
                            .append(p == 0 ? "24:00:00" : "00:00:00").append("\"}");
                }
                sb.append("]}");
            }
            return sb.append(']').toString();
        }
        if (key.startsWith("alarm/eventHandler/")) {
            // What an alarm sets off: recording (10 s) and e-mail on, alarm out, light and siren off.
            return "{\"record\":true,\"recorddelay\":10,\"email\":true,\"alarmout\":false,\"alarmdelay\":10,"
                    + "\"warninglight\":false,\"whistle\":false,\"whistleselect\":1,\"whistlenum\":2,"
                    + "\"whistle1\":\"Alarm.pcm\",\"whistle2\":\"Warning.pcm\"}";
        }
        switch (key) {
            case "generalSetting":
                // Time zone, the device's clock (now, until the user sets it) and daylight saving (off).
                return "{\"timeZone\":\"GMT+08:00\",\"dateTime\":\""
                        + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()) + "\","
                        + "\"dst\":{\"enabled\":false,\"type\":\"week\",\"startYear\":\"2024\",\"startMonth\":\"3\",\"startDay\":\"1\","
                        + "\"startWeek\":\"2\",\"startWeekday\":\"0\",\"startHour\":\"2\",\"startMinute\":\"0\",\"endYear\":\"2024\","
                        + "\"endMonth\":\"11\",\"endDay\":\"1\",\"endWeek\":\"1\",\"endWeekday\":\"0\",\"endHour\":\"2\",\"endMinute\":\"0\"}}";
            case "disarm": {
                // Armed (mode 0); a disarm once / by schedule is kept ready: the period, every day
                // all day, alarm push as the action kept (of push, buzzer, alarm out, e-mail), all channels.
                StringBuilder sb = new StringBuilder("{\"mode\":0,\"version\":1,\"ver\":1,\"handlermask\":1,\"handlersupport\":15,");
                sb.append("\"channel\":\"").append(channelNos(d)).append("\",");
                sb.append("\"Period\":{\"s\":\"2000-01-01 00:00:00\",\"e\":\"2000-01-01 00:00:00\"},\"Schedule\":{");
                String[] days = {"Sun", "Mon", "Tues", "Wed", "Thurs", "Fri", "Sat"};
                for (int i = 0; i < days.length; i++) {
                    if (i > 0) sb.append(',');
                    sb.append('"').append(days[i]).append("\":{");
                    for (int t = 1; t <= 6; t++) {
                        if (t > 1) sb.append(',');
                        sb.append("\"t").append(t).append("\":{\"en\":\"").append(t == 1 ? 1 : 0)
                                .append("\",\"s\":\"00:00:00\",\"e\":\"").append(t == 1 ? "24:00:00" : "00:00:00").append("\"}");
                    }
                    sb.append('}');
                }
                return sb.append("}}").toString();
            }
            case "recordConfig": {
                // A channel's recording: the main stream, recorded by schedule; each day has four
                // periods, the first all day for every kind (standard, motion, alarm), the others unused.
                StringBuilder sb = new StringBuilder("{\"channelNo\":").append(channel)
                        .append(",\"recordStream\":\"mainstream\",\"prerecord\":5,\"redundancy\":0,\"packetLength\":60,")
                        .append("\"recordControl\":\"schedule\",\"recordSchedule\":{");
                String[] days = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
                for (int i = 0; i < days.length; i++) {
                    if (i > 0) sb.append(',');
                    sb.append('"').append(days[i]).append("ScheduleList\":[");
                    for (int p = 0; p < 4; p++) {
                        if (p > 0) sb.append(',');
                        sb.append("{\"start\":\"00:00:00\",\"end\":\"").append(p == 0 ? "23:59:59" : "00:00:00")
                                .append("\",\"type\":\"").append(p == 0 ? "standard,md,alarm" : "").append("\"}");
                    }
                    sb.append(']');
                }
                return sb.append("}}").toString();
            }
            case "disarm/channels":
                // The channels whose cameras can be disarmed together with the recorder.
                return "{\"channel\":\"" + channelNos(d) + "\"}";
            case "system/ability":
                // What the device can do: audio encoding, person / vehicle / bicycle targets, smart
                // motion detection, disarming, 802.1X; the cloud entry is shown.
                return "{\"option\":{\"msk0\":{\"audioset\":\"1\"},\"msk4\":{\"pedssmd\":1,\"vehcsmd\":1},"
                        + "\"msk6\":{\"disarm\":1,\"bycysmd\":1,\"smdex\":1,\"ppex\":1},\"msk7\":{\"dot1x\":1,\"notshowcloud\":0}}}";
            case "system/audioAbility":
                return "{\"audio\":1}";
            case "video/config":
                // A channel's streams: main (up to 1440P, 25 fps) and sub (up to 720P, 15 fps).
                return "{\"id\":\"" + channel + "\",\"mainstream\":"
                        + stream("1440P:2560x1440,1080P:1920x1080,720P:1280x720", "1080P:1920x1080", 25, "1024,2048,3072,4096", 2048)
                        + ",\"substream\":"
                        + stream("720P:1280x720,D1:704x576,CIF:352x288", "D1:704x576", 15, "256,512,768,1024", 512) + "}";
            case "smart/plan":
                // Which smart detections the channel has (all supported, the switches live in each one).
                return "{\"perimeterProtection\":{\"md\":{\"support\":1,\"enable\":0},"
                        + "\"areaIntrusion\":{\"support\":1,\"enable\":0},\"lineCrossing\":{\"support\":1,\"enable\":0},"
                        + "\"regionEntrance\":{\"support\":1,\"enable\":0},\"regionExiting\":{\"support\":1,\"enable\":0}}}";
            case "smart/areaIntrusion":
                return smartArea("\"timethreshold\":0,\"area\":{\"a\":\"0,0\",\"b\":\"0,0\",\"c\":\"0,0\",\"d\":\"0,0\"}", "");
            case "smart/lineCrossing":
                return smartArea("\"direction\":\"a-b\",\"head\":\"0,0\",\"tail\":\"0,0\"",
                        "\"option\":{\"direction\":\"a-b,a2b,b2a\"},");
            case "smart/regionEntrance":
            case "smart/regionExiting":
                return smartArea("\"area\":{\"pointlist\":{\"point\":[\"0,0\",\"0,0\",\"0,0\",\"0,0\"]}}", "");
            case "alarmVideoLost":
                return "{\"channelNo\":" + channel + ",\"videolost\":{\"enabled\":false}}";
            case "alarmVideoShelter":
                return "{\"channelNo\":" + channel + ",\"videoshelter\":{\"enabled\":false,\"sensitivity\":3}}";
            case "alarmInput":
                return "{\"channelNo\":" + channel + ",\"alarmin\":{\"enabled\":false,\"type\":\"open\"}}";
            case "alarmMotionDetection":
                return "{\"channelNo\":" + channel + ",\"enabled\":false,\"sensitivity\":3,\"supportmutex\":0,"
                        + "\"objvalid\":{\"sup\":\"low,middle,high\",\"value\":\"middle\"},"
                        + "\"pedsallow\":false,\"pedsEnable\":1,\"vehcallow\":false,\"vehcenable\":1,\"bycyallow\":false,\"bycyenable\":0,"
                        + "\"regionRowNum\":18,\"regionColNum\":22,\"regionDataList\":[]}";
            case "alarm/soundLight":
                return "{\"soundAndLightOneKeyCtrl\":{\"ctrlState\":0,\"ctrlPreview\":1}}";
            case "alarm/sirenAbility":
                return "{\"sirenlist\":1,\"uploadsiren\":1}";
            case "image/fillLight":
                return "{\"channel\":{\"id\":" + channel + ",\"ill\":{\"lightmode\":{\"mode\":\"ir\",\"support\":\"ir,led,smart\"},"
                        + "\"ir\":{\"mode\":\"auto\",\"support\":\"auto,on,off\"},\"led\":{\"mode\":\"auto\",\"support\":\"auto,on,off\"}}}}";
            case "fillLightSupport":
                return "{\"id\":\"" + channel + "\",\"ability\":{\"filllightmode\":1}}";
            case "fillLightSupportNvr": {
                StringBuilder sb = new StringBuilder("{\"channel\":[");
                for (int i = 0; i < d.channels.size(); i++) {
                    if (i > 0) sb.append(',');
                    sb.append("{\"id\":\"").append(d.channels.get(i).no).append("\",\"ability\":{\"filllightmode\":1}}");
                }
                return sb.append("]}").toString();
            }
            case "audio/codec":
                return "{\"channel\":{\"id\":\"" + channel + "\",\"audioformat\":{"
                        + "\"encode\":{\"currvalue\":\"g711\",\"value\":\"g711\",\"supported\":\"g711,g711u\"},"
                        + "\"input\":{\"value\":\"mic\",\"supported\":\"mic,line\"},\"noisereduce\":\"false\","
                        + "\"newoutvolume\":{\"value\":\"50\",\"range\":\"0:100\"},\"volume\":{\"value\":\"50\",\"range\":\"0:100\"},"
                        + "\"alarmaudiovolume\":{\"value\":\"50\",\"range\":\"0:100\"}}}}";
            case "system/resetItems":
                return "[\"image\",\"network\",\"alarm\",\"record\",\"user\",\"system\"]";
            case "networkConfig":
                return "{\"ip\":\"" + d.ip + "\",\"subMask\":\"255.0.0.0\",\"gatWay\":\"127.0.0.1\",\"dhcpMode\":true,"
                        + "\"netWorkHttpPort\":\"80\",\"netWorkHttpsPort\":\"443\",\"netWorkRTSPPort\":\"554\"}";
            case "network/base":
                return "{\"base\":{\"dns\":\"8.8.8.8\",\"secondarydns\":\"8.8.4.4\",\"lanlist\":{\"lan\":[{\"name\":\"LAN1\","
                        + "\"dhcp\":true,\"ipaddress\":\"" + d.ip + "\",\"mac\":\"" + mac(d) + "\",\"subnetmask\":\"255.0.0.0\","
                        + "\"gateway\":\"127.0.0.1\"}]}}}";
            case "network/ddns":
                return "{\"network\":{\"ddns\":{\"datalist\":{\"datalist\":["
                        + "{\"enable\":false,\"ddnstype\":\"DynDNS\",\"domainname\":\"\",\"username\":\"\",\"password\":\"\"},"
                        + "{\"enable\":false,\"ddnstype\":\"NO-IP\",\"domainname\":\"\",\"username\":\"\",\"password\":\"\"}]}}}}";
            case "network/dot1x":
                return "{\"enabled\":0,\"protocol_list\":[\"EAP-MD5\",\"EAP-TLS\"],\"protocol_selected\":\"EAP-MD5\","
                        + "\"eap_ver_rge\":\"1,2\",\"eap_ver_selected\":1,\"user_name\":\"\",\"password\":\"\"}";
            case "network/ntp":
                return "{\"enable\":false,\"server\":\"time.ntp.example\",\"port\":\"123\",\"updatetime\":\"60\"}";
            case "network/accessControl":
                return "{\"network\":{\"accessControl\":{\"enable\":false,\"type\":\"blocked\","
                        + "\"blockedlist\":{\"ipList\":[]},\"trustedlist\":{\"ipList\":[]}}}}";
            case "network/https":
                return "{\"network\":{\"https\":{\"status\":{\"enable\":false}}}}";
            case "network/cloud":
                return "{\"network\":{\"cloud\":{\"enable\":true,\"cloudqrcode\":\"" + d.uid + "\"}}}";
            case "network/email":
                return "{\"email\":{\"enable\":false,\"smtpserver\":\"\",\"port\":25,\"ssl\":false,\"username\":\"\","
                        + "\"password\":\"\",\"sender\":\"\",\"title\":\"\",\"receiver1\":\"\","
                        + "\"captureinterval\":{\"supported\":\"1,2,3,4,5\",\"value\":\"2\"}}}";
            case "system/secureAbility":
                return "{\"encrypt\":0}";
            case "user/list":
                return "{\"user\":[{\"name\":\"" + d.user + "\",\"grp\":\"admin\",\"memo\":\"\",\"auth\":\"" + ALL_AUTH + "\"}]}";
            case "user/groups":
                return "{\"user\":[{\"name\":\"admin\",\"auth\":\"" + ALL_AUTH + "\"},{\"name\":\"user\",\"auth\":\"11000000\"}]}";
            case "user/authorities":
                return "{\"name\":\"" + AUTHORITIES + "\"}";
            case "alarm/voices":
                return "{\"filenum\":2,\"filemax\":5,\"namemax\":20,\"freespace\":1048576,\"alarmlink\":\"Alarm.pcm\","
                        + "\"fileList\":[{\"name\":\"Alarm.pcm\",\"select\":true,\"readOnly\":true},"
                        + "{\"name\":\"Warning.pcm\",\"select\":false,\"readOnly\":true}]}";
            default:
                return null;
        }
    }

    /** A stable locally-administered MAC address of the device. */
    private static String mac(SimDevice d) {
        String h = SimDevice.sha256Hex(d.uid);
        return ("02:" + h.substring(0, 2) + ":" + h.substring(2, 4) + ":" + h.substring(4, 6) + ":" + h.substring(6, 8) + ":"
                + h.substring(8, 10)).toUpperCase();
    }

    // ---------------------------------------------------------------- configuration commands

    /** The authorities a device user can have, in the order of a user's "auth" flags ("1" = has it). */
    static final String AUTHORITIES = "live,playback,ptz,record,backup,config,log,upgrade";
    private static final String ALL_AUTH = "11111111";

    /**
     * Answers a configuration command: device users (userAdd, userDelete, userPassword,
     * userModify) and alarm voices (alarmVoice). Null for a command it does not know.
     */
    static Integer command(SimDevice d, String cmd, JsonObject req) {
        switch (cmd) {
            case "userAdd":
            case "userDelete":
            case "userPassword":
            case "userModify":
                return userCommand(d, cmd, req.getAsJsonObject("user"));
            case "alarmVoice":
                return alarmVoice(d, req);
            case "factoryResetItems": {
                if (!req.has("types") || req.getAsJsonArray("types").size() == 0) return SimDevice.ERR_PARAM;
                for (JsonElement t : req.getAsJsonArray("types")) {
                    String[] prefixes = RESET_PARTS.get(t.getAsString());
                    if (prefixes == null) return SimDevice.ERR_PARAM;
                    d.clearSettings(prefixes);
                }
                return 0;
            }
            case "setChannelName": {
                SimDevice.Channel ch = req.has("channel") ? d.channel(req.get("channel").getAsInt()) : null;
                String name = str(req, "name");
                if (ch == null || name == null || name.trim().isEmpty()) return SimDevice.ERR_PARAM;
                ch.name = name;
                return 0;
            }
            default:
                return null;
        }
    }

    private static JsonObject stored(SimDevice d, int channel, String key) {
        String v = d.getSetting(channel, key);
        JsonElement e = v != null ? JsonParser.parseString(v) : defaultOf(d, channel, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static int userCommand(SimDevice d, String cmd, JsonObject u) {
        if (u == null || str(u, "username") == null || str(u, "username").isEmpty()) return SimDevice.ERR_PARAM;
        String name = str(u, "username");
        JsonObject list = stored(d, 0, "user/list");
        JsonArray users = list.has("user") ? list.getAsJsonArray("user") : new JsonArray();
        JsonObject user = null;
        for (JsonElement e : users) {
            if (name.equals(str(e.getAsJsonObject(), "name"))) user = e.getAsJsonObject();
        }
        boolean admin = name.equals(d.user);
        switch (cmd) {
            case "userAdd": {
                String password = str(u, "password");
                if (user != null || password == null || password.isEmpty()) return SimDevice.ERR_PARAM;
                user = new JsonObject();
                user.addProperty("name", name);
                user.addProperty("grp", str(u, "groupname") == null ? "user" : str(u, "groupname"));
                user.addProperty("memo", str(u, "usermemo") == null ? "" : str(u, "usermemo"));
                user.addProperty("auth", authFlags(u));
                users.add(user);
                d.putSetting(0, "user/password/" + name, new com.google.gson.JsonPrimitive(password).toString());
                break;
            }
            case "userDelete":
                if (user == null || admin) return SimDevice.ERR_PARAM;
                users.remove(user);
                break;
            case "userPassword": {
                if (user == null) return SimDevice.ERR_PARAM;
                String old = admin ? d.password : JsonParser.parseString(d.getSetting(0, "user/password/" + name)).getAsString();
                String newPassword = str(u, "newpassword");
                if (!old.equals(str(u, "password"))) return SimDevice.ERR_AUTH;
                if (newPassword == null || newPassword.isEmpty()) return SimDevice.ERR_PARAM;
                if (admin) {
                    d.password = newPassword;
                } else {
                    d.putSetting(0, "user/password/" + name, new com.google.gson.JsonPrimitive(newPassword).toString());
                }
                return 0;
            }
            default: { // userModify
                if (user == null) return SimDevice.ERR_PARAM;
                String newName = str(u, "newusername");
                if (newName != null && !newName.isEmpty() && !newName.equals(name)) {
                    if (admin) return SimDevice.ERR_PARAM;
                    user.addProperty("name", newName);
                    d.putSetting(0, "user/password/" + newName, d.getSetting(0, "user/password/" + name));
                }
                if (str(u, "usermemo") != null) user.addProperty("memo", str(u, "usermemo"));
                if (str(u, "groupname") != null && !admin) user.addProperty("grp", str(u, "groupname"));
                if (u.has("authoritylist") && !admin) user.addProperty("auth", authFlags(u));
                break;
            }
        }
        list.add("user", users);
        d.putSetting(0, "user/list", list.toString());
        return 0;
    }

    /** The "auth" flags of a user request's authority list, in the order of AUTHORITIES. */
    private static String authFlags(JsonObject u) {
        StringBuilder sb = new StringBuilder();
        JsonObject holder = u.getAsJsonObject("authoritylist");
        JsonArray list = holder == null ? null : holder.getAsJsonArray("authoritylist");
        for (String authority : AUTHORITIES.split(",")) {
            boolean on = false;
            if (list != null) {
                for (JsonElement e : list) {
                    JsonObject a = e.getAsJsonObject();
                    if (authority.equals(str(a, "authorityname")) && a.has("enable") && a.get("enable").getAsBoolean()) on = true;
                }
            }
            sb.append(on ? '1' : '0');
        }
        return sb.toString();
    }

    /** Alarm voices of a channel (id): ctrl 3 deletes, 5 uploads (whistle = Base64 file), any other selects. */
    private static int alarmVoice(SimDevice d, JsonObject req) {
        int channel = req.has("id") ? req.get("id").getAsInt() : 0;
        String name = str(req, "name");
        int ctrl = req.has("ctrl") ? req.get("ctrl").getAsInt() : 0;
        if (name == null || name.isEmpty()) return SimDevice.ERR_PARAM;
        JsonObject voices = stored(d, channel, "alarm/voices");
        JsonArray files = voices.has("fileList") ? voices.getAsJsonArray("fileList") : new JsonArray();
        JsonObject file = null;
        for (JsonElement e : files) {
            if (name.equals(str(e.getAsJsonObject(), "name"))) file = e.getAsJsonObject();
        }
        if (ctrl == 3) {
            if (file == null || (file.has("readOnly") && file.get("readOnly").getAsBoolean())) return SimDevice.ERR_PARAM;
            files.remove(file);
        } else if (ctrl == 5) {
            String whistle = str(req, "whistle");
            if (whistle == null || whistle.isEmpty()) return SimDevice.ERR_PARAM;
            if (file == null) {
                if (files.size() >= voices.get("filemax").getAsInt()) return SimDevice.ERR_PARAM;
                file = new JsonObject();
                file.addProperty("name", name);
                file.addProperty("select", false);
                files.add(file);
            }
            JsonObject data = new JsonObject();
            data.addProperty("whistle", whistle);
            d.putSetting(channel, "alarm/voiceFile/" + name, data.toString());
        } else {
            if (file == null) return SimDevice.ERR_PARAM;
            for (JsonElement e : files) {
                e.getAsJsonObject().addProperty("select", e == file);
            }
            voices.addProperty("alarmlink", name);
        }
        voices.add("fileList", files);
        voices.addProperty("filenum", files.size());
        d.putSetting(channel, "alarm/voices", voices.toString());
        return 0;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
