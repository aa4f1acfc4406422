// Stand-in for the cloud's alarm server: the app's alarm login, per-device push settings, the alarm message list (by day, device, event), read/delete state, push options, and alarms reported by devices.
package stubs.cloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stubs.cloud.CloudState.Account;
import stubs.cloud.CloudState.AlarmClient;
import stubs.cloud.CloudState.AlarmRecord;
import stubs.cloud.CloudState.Device;

import static stubs.cloud.Msg.map;
import static stubs.cloud.Msg.maps;
import static stubs.cloud.Msg.num;
import static stubs.cloud.Msg.numOrNull;
import static stubs.cloud.Msg.obj;
import static stubs.cloud.Msg.str;
import static stubs.cloud.Msg.strings;

/**
 * POST /alarm/client (XML), /alarm/client/json (JSON) and /alarm/device (XML). The login
 * (client-login, or client-login-jwt for accounts signed in elsewhere) sets the ALARMSID cookie
 * that identifies the client afterwards; a request without a known cookie gets result 1012 (login
 * expired). Replies carry "Cache-Control: max-age" = how long the login stays valid.
 */
final class AlarmService {
    static final int LOGIN_EXPIRED = 1012;
    /**
     * Returned by login when the JWT is rejected, or when the header session does not map to the
     * account id the request names.
     */
    static final int LOGIN_REFUSED = 1011;
    static final int MAX_AGE = 600;

    /**
     * Shared with the other services; handle does all its reads and writes of it while holding its
     * monitor.
     */
    private final CloudState st;
    /**
     * Used here only to log the exceptions that handle turns into PARAM_ERROR.
     */
    private final CloudServer server;

    AlarmService(CloudState st, CloudServer server) {
        this.st = st;
        this.server = server;
    }

    /** The result of one request: the body and, after a login, the cookie to set. */
    static final class Answer {
        String body;
        String setCookie;
        boolean json;
    }

    /**
     * A fixed-width "yyyy-MM-dd HH:mm:ss" text in UTC. Such texts sort in time order, which the
     * period filter in filtered and the day prefix taken in sms rely on. A new formatter is built
     * for each call because SimpleDateFormat is not thread-safe.
     */
    static String utc(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    /**
     * Parses the envelope and dispatches on the header command. Device reports go first and need
     * no cookie, then login, then logout, which also works without a valid cookie. Every other
     * command needs the cookie to name a known login. The reply header echoes the command and seq
     * (0 if absent) with the result. Only the command branch fills content, so logins, logouts,
     * device reports and failures reply with null content.
     */
    Answer handle(String path, String cookie, String body) {
        Map<String, Object> env = Msg.parse(body);
        Map<String, Object> header = map(env, "header");
        Map<String, Object> c = map(env, "content");
        String command = str(header, "command", "");
        Answer a = new Answer();
        a.json = Msg.isJson(body);
        Map<String, Object> content = null;
        int result;
        // The whole dispatch runs under one lock, so a request never sees another request's
        // changes half made.
        synchronized (st) {
            // The cookie value is the session token that login used as the key into alarmClients.
            AlarmClient client = cookie == null ? null : st.alarmClients.get(cookie);
            try {
                if (path.startsWith("/alarm/device")) {
                    // On the device path only "dev-report-alarm-test" is handled, and any other
                    // command gets UNKNOWN_COMMAND.
                    result = "dev-report-alarm-test".equals(command) ? deviceReport(map(c, "message")) : AuthService.UNKNOWN_COMMAND;
                } else if (command.startsWith("client-login")) {
                    Object[] login = login(command, header, c);
                    result = (Integer) login[0];
                    if (result == 0) {
                        a.setCookie = (String) login[1];
                    }
                } else if ("client-logout".equals(command)) {
                    result = logout(c, client);
                } else if (client == null) {
                    result = LOGIN_EXPIRED;
                } else {
                    Object[] r = command(client, command, c);
                    result = (Integer) r[0];
                    @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) r[1];
                    content = m;
                }
            } catch (RuntimeException e) {
                server.log("alarm " + command + ": " + e);
                result = AuthService.PARAM_ERROR;
            }
        }
        Map<String, Object> out = obj("header", obj("flag", "tdkcloud", "command", command,
                "seq", num(header, "seq", 0), "result", result), "content", content);
        a.body = a.json ? Msg.toJson(out) : Msg.toXml("envelope", out);
        return a;
    }

    /**
     * Returns {result, session}. The account is resolved first. With a JWT it is the id that
     * checkJwt accepts for "access". With a non-zero account id, the header session must map to
     * that same id (id "42" with a session of account 7 is refused). Otherwise the login is
     * anonymous under account 0. Credentials are checked before the client id, so bad credentials
     * give 1011 even when the id is missing.
     */
    private Object[] login(String command, Map<String, Object> header, Map<String, Object> c) {
        Map<String, Object> client = map(c, "client");
        String clientId = str(client, "id", "");
        String accountId = str(map(c, "account"), "id", "0");
        String session = str(header, "session", "");
        int account = 0;
        if ("client-login-jwt".equals(command)) {
            Integer id = st.checkJwt(session, "access");
            if (id == null) {
                return new Object[]{LOGIN_REFUSED, null};
            }
            account = id;
        } else if (!"0".equals(accountId) && !accountId.isEmpty()) {
            Integer id = st.sessions.get(session);
            if (id == null || !String.valueOf(id).equals(accountId)) {
                return new Object[]{LOGIN_REFUSED, null};
            }
            account = id;
        }
        if (clientId.isEmpty()) {
            return new Object[]{AuthService.PARAM_ERROR, null};
        }
        // one login per client: a new one replaces the previous (and keeps its settings)
        AlarmClient ac = null;
        // Settings survive only when the earlier login was for the same account. If the account
        // differs, the old entry is dropped and the new login starts with default settings. The
        // loop removes every entry with this client id and uses the iterator's remove so the map
        // can be changed while it is walked.
        for (java.util.Iterator<AlarmClient> it = st.alarmClients.values().iterator(); it.hasNext(); ) {
            AlarmClient old = it.next();
            if (old.clientId.equals(clientId)) {
                if (old.account == account) {
                    ac = old;
                }
                it.remove();
            }
        }
        if (ac == null) {
            ac = new AlarmClient();
            ac.clientId = clientId;
            ac.account = account;
        }
        // Each login gets a fresh session token, so the previous cookie of this client stops
        // resolving once its old entry has been removed.
        ac.session = st.randomToken(18);
        // Token, token type and language are taken from this request even when older settings are
        // kept, and missing ones become "" or 0.
        ac.token = str(client, "token", "");
        ac.tokenType = num(client, "tokentype", 0);
        ac.lang = str(client, "lang", "");
        st.alarmClients.put(ac.session, ac);
        return new Object[]{0, ac.session};
    }

    /**
     * The client id comes from the content, falling back to the cookie's login. It removes every
     * login of that id under any account. With neither source the id is "", which login never
     * stores, so nothing is removed. The result is 0 in all cases.
     */
    private int logout(Map<String, Object> c, AlarmClient client) {
        String clientId = str(c, "clientid", client == null ? "" : client.clientId);
        st.alarmClients.values().removeIf(x -> x.clientId.equals(clientId));
        return 0;
    }

    /**
     * Returns {result, content}. Queries, and client-update-dev, reply with content, while the
     * other updates reply with null content. The -multi and -v2 names share one handler.
     */
    private Object[] command(AlarmClient client, String command, Map<String, Object> c) {
        switch (command) {
            case "client-query-dev": return new Object[]{0, devSettings(client, str(c, "devid", ""), numOrNull(c, "chno"), str(c, "subcode"))};
            case "client-update-dev": return new Object[]{0, updateDev(client, c)};
            case "client-query-dev-multi":
            case "client-query-dev-v2": return new Object[]{0, devMulti(client, c, false)};
            case "client-update-dev-multi":
            case "client-update-dev-v2": return new Object[]{0, devMulti(client, c, true)};
            case "client-query-recordlist": return new Object[]{0, recordList(client, c)};
            case "client-query-record-unreadlist": return new Object[]{0, unreadList(client, c)};
            case "client-delete_record": return new Object[]{deleteRecords(client, c), null};
            case "client-update_record_readed": return new Object[]{markRead(client, strings(c, "idlist", "id")), null};
            case "client-set_record_state": return new Object[]{setState(client, c), null};
            case "client-query-config": return new Object[]{0, config(client)};
            case "client-update-config": return new Object[]{updateConfig(client, c), null};
            case "client-update-token": return new Object[]{updateToken(client, c), null};
            default: return new Object[]{AuthService.UNKNOWN_COMMAND, null};
        }
    }

    // ------------------------------------------------------------------ push settings

    private static String key(String devid, Integer chno, String subcode) {
        // Builds the settings key, for example devid "D1", chno 2 and subcode "5" give "D1#2@5",
        // while a null chno and an empty subcode give just "D1". visible matches these keys for
        // anonymous clients.
        return devid + (chno == null ? "" : "#" + chno) + (subcode == null || subcode.isEmpty() ? "" : "@" + subcode);
    }

    /**
     * Creates the default entry on first use. Even a query therefore stores settings, and that
     * makes the device's alarms visible to an account-0 client in visible. Values are kept as
     * strings and parsed when read.
     */
    private Map<String, String> settings(AlarmClient client, String devid, Integer chno, String subcode) {
        return client.devSettings.computeIfAbsent(key(devid, chno, subcode), k -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("ifpush", "1");
            m.put("detail", "0");
            m.put("detailplus", "");
            m.put("record", "0");
            return m;
        });
    }

    /**
     * ifdetail is reported as 1 in every case. detail is parsed as a long, so a non-numeric detail
     * stored by an update makes this throw.
     */
    private Map<String, Object> devSettings(AlarmClient client, String devid, Integer chno, String subcode) {
        Map<String, String> s = settings(client, devid, chno, subcode);
        return obj("devid", devid, "ifpush", Integer.parseInt(s.get("ifpush")), "ifshare", isShared(client, devid),
                "ifdetail", 1, "detail", Long.parseLong(s.get("detail")), "detailplus", s.get("detailplus"));
    }

    /**
     * Gives 1 only for a known device, a client with an account, and a device owner other than
     * that account. Anonymous clients get 0.
     */
    private int isShared(AlarmClient client, String devid) {
        Device d = st.devices.get(devid);
        return d != null && client.account != 0 && d.owner != client.account ? 1 : 0;
    }

    /**
     * A missing ifpush keeps the stored value through the default of num. detail and detailplus
     * change only when present. The reply is read back after the change.
     */
    private Map<String, Object> updateDev(AlarmClient client, Map<String, Object> c) {
        String devid = str(c, "devid", "");
        Map<String, String> s = settings(client, devid, numOrNull(c, "chno"), str(c, "subcode"));
        s.put("ifpush", String.valueOf(num(c, "ifpush", Integer.parseInt(s.get("ifpush")))));
        if (str(c, "detail") != null) {
            s.put("detail", str(c, "detail"));
        }
        if (str(c, "detailplus") != null) {
            s.put("detailplus", str(c, "detailplus"));
        }
        return devSettings(client, devid, numOrNull(c, "chno"), str(c, "subcode"));
    }

    /** Query or update of several devices and channels; the reply lists their settings. */
    private Map<String, Object> devMulti(AlarmClient client, Map<String, Object> c, boolean update) {
        // Each device uses the key of its devid alone, and each channel uses devid with its chno
        // and subcode. A channel with neither chno nor subcode therefore shares the device's own
        // entry. The subcode is read as a number and turned into a string for the key. ifhsdev is
        // only echoed from the request, defaulting to 0.
        List<Object> devices = new ArrayList<>();
        for (Map<String, Object> dev : maps(c, null, "device")) {
            String devid = str(dev, "devid", "");
            Map<String, String> ds = settings(client, devid, null, null);
            if (update) {
                apply(ds, dev);
            }
            List<Object> chans = new ArrayList<>();
            for (Map<String, Object> ch : maps(dev, null, "channel")) {
                Integer chno = numOrNull(ch, "chno");
                Integer sub = numOrNull(ch, "subcode");
                Map<String, String> cs = settings(client, devid, chno, sub == null ? null : String.valueOf(sub));
                if (update) {
                    apply(cs, ch);
                }
                chans.add(obj("chno", chno, "subcode", sub, "detail", cs.get("detail"), "detailplus", cs.get("detailplus"),
                        "ifpush", Integer.parseInt(cs.get("ifpush")), "record", cs.get("record")));
            }
            devices.add(obj("devid", devid, "record", ds.get("record"), "ifdetail", 1, "detailplus", ds.get("detailplus"),
                    "ifpush", Integer.parseInt(ds.get("ifpush")), "ifshare", isShared(client, devid),
                    "ifhsdev", num(dev, "ifhsdev", 0), "channel", Msg.inline("channel", chans)));
        }
        return obj("device", Msg.inline("device", devices));
    }

    /**
     * Copies only the four known keys that the source has, as strings and without checks. Absent
     * keys keep their stored values.
     */
    private static void apply(Map<String, String> s, Map<String, Object> src) {
        for (String k : new String[]{"ifpush", "detail", "detailplus", "record"}) {
            String v = str(src, k);
            if (v != null) {
                s.put(k, v);
            }
        }
    }

    private Map<String, Object> config(AlarmClient client) {
        return obj("pushresstatus", client.pushResStatus, "sound", client.sound, "eventpushplus", client.eventPushPlus,
                "pushtime", obj("start", client.pushStart, "end", client.pushEnd));
    }

    /**
     * pushresstatus changes only when given as a number, and sound only when present. A non-empty
     * pushtime block replaces both start and end, and a missing one of them becomes "".
     */
    private int updateConfig(AlarmClient client, Map<String, Object> c) {
        if (numOrNull(c, "pushresstatus") != null) {
            client.pushResStatus = numOrNull(c, "pushresstatus");
        }
        client.sound = str(c, "sound", client.sound);
        if (str(c, "eventpushplus") != null) {
            client.eventPushPlus = str(c, "eventpushplus");
        }
        Map<String, Object> t = map(c, "pushtime");
        if (!t.isEmpty()) {
            client.pushStart = str(t, "start", "");
            client.pushEnd = str(t, "end", "");
        }
        return 0;
    }

    /**
     * "NONE" clears the token, and so does a request with no token.
     */
    private int updateToken(AlarmClient client, Map<String, Object> c) {
        String token = str(map(c, "client"), "token", "");
        client.token = "NONE".equals(token) ? "" : token;
        return 0;
    }

    // ------------------------------------------------------------------ records

    private boolean visible(AlarmClient client, AlarmRecord r) {
        // Deletion is checked first. An anonymous client sees a device's records when it holds a
        // settings key equal to the devid or starting with "devid#"; a key "devid@sub" does not
        // match. A client with an account must be in the audience fixed when the record was made,
        // and st.canSee must still allow the device.
        if (r.deletedBy.contains(client.account)) {
            return false;
        }
        if (client.account == 0) {
            return client.devSettings.keySet().stream().anyMatch(k -> k.equals(r.devid) || k.startsWith(r.devid + "#"));
        }
        return r.audience.contains(client.account) && st.canSee(client.account, r.devid);
    }

    /**
     * Read state is kept per account, not per login, so every login of an account shares it, and
     * so do all anonymous logins, which share account 0. Either a read mark or a set state counts
     * as read.
     */
    private int msgState(AlarmClient client, AlarmRecord r) {
        return r.readBy.contains(client.account) || r.stateSetBy.contains(client.account) ? 1 : 0;
    }

    /**
     * An empty list or a missing number means no restriction, and an event type of "0" is dropped,
     * so it also means all events. Period bounds are inclusive and compared as text, which works
     * for times in the format utc produces.
     */
    private List<AlarmRecord> filtered(AlarmClient client, Map<String, Object> filter) {
        List<String> devs = strings(map(filter, "device"), "devid", "id");
        devs.removeIf(String::isEmpty);
        List<String> events = strings(map(filter, "event"), "eventtype", "type");
        events.removeIf(e -> e.isEmpty() || "0".equals(e));
        List<String> chnos = strings(map(filter, "chno"), "chnolist", "no");
        Map<String, Object> period = map(filter, "period");
        String start = str(period, "start", "");
        String end = str(period, "end", "");
        // eventmode 0: alarm events, 1: calls; msgstate / statuslist: read states wanted; answered: calls taken or missed
        Integer eventMode = numOrNull(filter, "eventmode");
        Integer msgstate = numOrNull(filter, "msgstate");
        List<String> states = strings(filter, "statuslist", "status");
        Integer answered = numOrNull(filter, "answered");
        List<AlarmRecord> out = new ArrayList<>();
        // Walks from the end because report appends records, so the result comes out newest first,
        // and recordList and unreadList take their maxid from index 0.
        for (int i = st.alarms.size() - 1; i >= 0; i--) {
            AlarmRecord r = st.alarms.get(i);
            // These tests need only the request and the record. The visibility and match tests
            // follow.
            if ((eventMode != null && (eventMode == 1) != isCall(r.event))
                    || (msgstate != null && msgState(client, r) != msgstate)
                    || (!states.isEmpty() && !states.contains(String.valueOf(msgState(client, r))))
                    || (answered != null && (answered == 1) != isAnswered(r.event))) {
                continue;
            }
            if (!visible(client, r)
                    || (!devs.isEmpty() && !devs.contains(r.devid))
                    || (!events.isEmpty() && !events.contains(String.valueOf(r.event)))
                    || (!chnos.isEmpty() && !chnos.contains(String.valueOf(r.chno)))
                    || (!start.isEmpty() && r.time.compareTo(start) < 0)
                    || (!end.isEmpty() && r.time.compareTo(end) > 0)) {
                continue;
            }
            out.add(r);
        }
        return out;
    }

    /** Call events of door stations (rings and their answers). */
    private static boolean isCall(int event) {
        return event == 19 || event == 20 || event == 38 || event == 39 || event == 45 || event == 46;
    }

    /**
     * Only 20, 39 and 46 count as answered. The other three call events of isCall count as not
     * answered.
     */
    private static boolean isAnswered(int event) {
        return event == 20 || event == 39 || event == 46;
    }

    /**
     * answered is set only for call events and stays null for the rest. The record id is sent as a
     * string.
     */
    private Map<String, Object> item(AlarmClient client, AlarmRecord r) {
        return obj("id", String.valueOf(r.id), "alarmid", r.alarmId, "devid", r.devid, "chno", r.chno, "chname", r.chname,
                "event", r.event, "time", r.time, "alarmstate", r.alarmstate, "alarminfo", r.alarminfo,
                "msgstate", msgState(client, r), "msgsavetype", r.msgsavetype, "devtype", r.devtype,
                "answered", isCall(r.event) ? (isAnswered(r.event) ? 1 : 0) : null);
    }

    /**
     * Counts are taken over all matches, not over the page. index is at least 0 and count at least
     * 1 (default 20). For 45 matches, index 40 and count 20 give items 40 to 44. unreadmax is the
     * highest id among unread matches. filterevent lists each event code once, in newest-first
     * order of first appearance.
     */
    private Map<String, Object> recordList(AlarmClient client, Map<String, Object> c) {
        Map<String, Object> filter = map(c, "filter");
        List<AlarmRecord> all = filtered(client, filter);
        int index = Math.max(0, num(c, "index", 0));
        int count = Math.max(1, num(c, "count", 20));
        List<Object> page = new ArrayList<>();
        for (int i = index; i < Math.min(all.size(), index + count); i++) {
            page.add(item(client, all.get(i)));
        }
        int unread = 0;
        long unreadMax = 0;
        for (AlarmRecord r : all) {
            if (msgState(client, r) == 0) {
                unread++;
                unreadMax = Math.max(unreadMax, r.id);
            }
        }
        long maxId = all.isEmpty() ? 0 : all.get(0).id;
        List<String> events = new ArrayList<>();
        for (AlarmRecord r : all) {
            if (!events.contains(String.valueOf(r.event))) {
                events.add(String.valueOf(r.event));
            }
        }
        return obj("maxid", String.valueOf(maxId), "unreadcnt", unread, "totalcnt", all.size(),
                "unreadmax", String.valueOf(unreadMax), "filterevent", String.join(",", events),
                "eventmode", num(filter, "eventmode", 0), "record", obj("alarm", Msg.inline("alarm", page)));
    }

    /** Per device: its newest record and how many are unread. */
    private Map<String, Object> unreadList(AlarmClient client, Map<String, Object> c) {
        // Devices are grouped in newest-first order, so the record stored for each device is its
        // newest, and devices are ordered by their latest alarm. Three matches of one device with
        // two unread give unreadcnt 2. count caps the number of devices (default 100, at least 1).
        List<AlarmRecord> all = filtered(client, map(c, "filter"));
        Map<String, Object[]> byDevice = new LinkedHashMap<>();
        for (AlarmRecord r : all) {
            Object[] e = byDevice.computeIfAbsent(r.devid, k -> new Object[]{r, 0, 0L});
            if (msgState(client, r) == 0) {
                e[1] = (Integer) e[1] + 1;
                e[2] = Math.max((Long) e[2], r.id);
            }
        }
        int limit = Math.max(1, num(c, "count", 100));
        List<Object> items = new ArrayList<>();
        for (Object[] e : byDevice.values()) {
            if (items.size() >= limit) {
                break;
            }
            AlarmRecord r = (AlarmRecord) e[0];
            items.add(obj("id", String.valueOf(r.id), "devid", r.devid, "time", r.time, "unreadcnt", e[1], "unreadmax", e[2]));
        }
        return obj("maxid", String.valueOf(all.isEmpty() ? 0 : all.get(0).id),
                "eventmode", num(map(c, "filter"), "eventmode", 0), "record", obj("alarm", Msg.inline("alarm", items)));
    }

    /**
     * Ids are compared as strings, and only records visible to this client are returned, oldest
     * first.
     */
    private List<AlarmRecord> byIds(AlarmClient client, List<String> ids) {
        List<AlarmRecord> out = new ArrayList<>();
        for (AlarmRecord r : st.alarms) {
            if (ids.contains(String.valueOf(r.id)) && visible(client, r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** By ids, or with the single id "0" every record the filter matches. */
    private int deleteRecords(AlarmClient client, Map<String, Object> c) {
        // The records stay in st.alarms. Deleting only adds the account to deletedBy, so other
        // accounts still see them.
        List<String> ids = strings(c, "idlist", "id");
        List<AlarmRecord> target = ids.size() == 1 && "0".equals(ids.get(0)) ? filtered(client, map(c, "filter")) : byIds(client, ids);
        for (AlarmRecord r : target) {
            r.deletedBy.add(client.account);
        }
        return 0;
    }

    /**
     * The contains check keeps each account in readBy at most once, however often a record is
     * marked.
     */
    private int markRead(AlarmClient client, List<String> ids) {
        for (AlarmRecord r : byIds(client, ids)) {
            if (!r.readBy.contains(client.account)) {
                r.readBy.add(client.account);
            }
        }
        return 0;
    }

    /** The listed records; with no list and all=1 every record (the app sends its state 1 in "all" with a list). */
    private int setState(AlarmClient client, Map<String, Object> c) {
        // In a listed entry, devid and alarmid are compared as text, so one entry can match
        // several records that share an alarm id.
        if (num(c, "all", 0) == 1 && maps(c, "recordlist", "record").isEmpty()) {
            for (AlarmRecord r : st.alarms) {
                if (visible(client, r) && !r.stateSetBy.contains(client.account)) {
                    r.stateSetBy.add(client.account);
                }
            }
            return 0;
        }
        for (Map<String, Object> rec : maps(c, "recordlist", "record")) {
            for (AlarmRecord r : st.alarms) {
                if (r.devid.equals(str(rec, "devid")) && String.valueOf(r.alarmId).equals(str(rec, "alarmid"))
                        && visible(client, r) && !r.stateSetBy.contains(client.account)) {
                    r.stateSetBy.add(client.account);
                }
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ alarms reported by devices

    private int deviceReport(Map<String, Object> m) {
        // Missing fields fall back to defaults: channel 0, event 0, alarm state 1, save type 1,
        // device type 0. The message's recordid becomes the alarm id, and when it is empty report
        // uses the record's own id.
        String devid = str(m, "devid", "");
        if (devid.isEmpty()) {
            return AuthService.PARAM_ERROR;
        }
        report(devid, num(m, "chno", 0), num(m, "event", 0), str(m, "recordid", ""), str(m, "alarminfo", ""),
                num(m, "alarmstate", 1), num(m, "msgsavetype", 1), num(m, "devtype", 0));
        return 0;
    }

    /** A new alarm of the device: it joins the message list and goes out by SMS and Telegram where set up. */
    AlarmRecord report(String devid, int chno, int event, String alarmId, String info, int alarmState, int saveType, int devType) {
        // The id comes from the shared counter, so later reports get higher ids.
        AlarmRecord r = new AlarmRecord();
        r.id = st.nextId++;
        r.alarmId = alarmId == null || alarmId.isEmpty() ? String.valueOf(r.id) : alarmId;
        r.devid = devid;
        r.chno = chno;
        Device d = st.devices.get(devid);
        // An unknown device gets an empty channel name, and a known one without a name for this
        // channel gets "CH" followed by the channel number.
        r.chname = d == null ? "" : d.channelNames.getOrDefault(chno, "CH" + chno);
        r.event = event;
        r.timeMs = System.currentTimeMillis();
        r.time = utc(r.timeMs);
        r.alarminfo = info == null ? "" : info;
        r.alarmstate = alarmState;
        r.msgsavetype = saveType;
        r.devtype = devType;
        st.alarms.add(r);
        // The audience is copied at report time, so an account that gains access later does not
        // see this record in visible.
        r.audience.addAll(st.audience(devid));
        for (Integer id : st.audience(devid)) {
            Account a = st.account(id);
            if (a != null) {
                sms(a, d, r);
                telegram(a, d, r);
            }
        }
        return r;
    }

    /**
     * Sends nothing without an enabled config for the device, a phone number, an unexpired package
     * and remaining quota. When several configs or channels match, the last one found wins.
     * Channel enable 0 blocks the channel. Enabled time periods, if any, must include the alarm.
     * The daily limit counts this device's messages on the current UTC day. The interval is in
     * minutes since this device's latest message.
     */
    private void sms(Account a, Device d, AlarmRecord r) {
        CloudState.Sms sms = a.sms;
        Map<String, Object> cfg = null;
        for (Map<String, Object> x : sms.deviceConfigs.values()) {
            if (r.devid.equals(x.get("deviceId"))) {
                cfg = x;
            }
        }
        long now = r.timeMs;
        // Equality with Integer 1 means a missing or non-integer alarmEnable counts as off.
        if (cfg == null || !Integer.valueOf(1).equals(cfg.get("alarmEnable")) || sms.phone == null
                || sms.packageEnd < now || sms.packageUsed >= sms.packageTotal) {
            return;
        }
        String pushId = (String) cfg.get("id");
        Map<String, Object> channel = null;
        for (Map<String, Object> ch : sms.channels.values()) {
            if (pushId.equals(ch.get("alarmPushDeviceId")) && Integer.valueOf(r.chno).equals(ch.get("channelNo"))) {
                channel = ch;
            }
        }
        if (channel != null && Integer.valueOf(0).equals(channel.get("channelEnable"))) {
            return;
        }
        // a channel that follows the device uses the periods of channel 0
        int timeChannel = channel == null || Integer.valueOf(1).equals(channel.get("timeConfigType")) ? 0 : r.chno;
        List<Map<String, Object>> periods = new ArrayList<>();
        for (Map<String, Object> t : sms.times.values()) {
            if (pushId.equals(t.get("alarmPushDeviceId")) && Integer.valueOf(timeChannel).equals(t.get("channelNo"))
                    && Integer.valueOf(1).equals(t.get("timeEnable"))) {
                periods.add(t);
            }
        }
        if (!periods.isEmpty() && periods.stream().noneMatch(t -> inPeriod(t, now, r.event))) {
            return;
        }
        // A missing limit or interval becomes 0, and 0 turns that check off.
        int daily = (Integer) cfg.getOrDefault("dailyLimit", 0);
        int interval = (Integer) cfg.getOrDefault("alarmInterval", 0);
        String day = utc(now).substring(0, 10);
        int today = 0;
        long last = 0;
        for (Map<String, Object> rec : sms.records) {
            if (r.devid.equals(rec.get("deviceId"))) {
                if (String.valueOf(rec.get("deviceAlarmTime")).startsWith(day)) {
                    today++;
                }
                // last stays 0 when the device has no earlier message, so the interval test
                // passes.
                last = Math.max(last, (Long) rec.get("_ms"));
            }
        }
        // With an interval of 5, a previous message 4 minutes ago gives 240000 < 300000, so no
        // message is sent.
        if ((daily > 0 && today >= daily) || (interval > 0 && now - last < interval * 60000L)) {
            return;
        }
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("id", st.newId("sms"));
        rec.put("phone", sms.phone);
        rec.put("alarmType", r.event);
        rec.put("channelNo", r.chno);
        rec.put("deviceAlarmTime", r.time);
        rec.put("deviceId", r.devid);
        rec.put("deviceName", d == null ? r.devid : d.name);
        rec.put("_ms", now);
        sms.records.add(rec);
        sms.packageUsed++;
        Map<String, Object> mail = obj("to", sms.phone, "purpose", "sms-alarm", "text", rec.get("deviceName") + ":" + r.chno
                + " alarm " + r.event + " at " + r.time, "time", now);
        st.outbox.add(mail);
    }

    /**
     * Type and weekday lists that are null, empty or contain 0 allow every event or day. Times are
     * compared as "HH:mm" text in UTC. When start is after end the window wraps past midnight, so
     * "22:00" to "06:00" matches 23:30 and 05:00 but not 12:00.
     */
    @SuppressWarnings("unchecked")
    private static boolean inPeriod(Map<String, Object> t, long now, int event) {
        List<Integer> types = (List<Integer>) t.get("alarmType");
        if (types != null && !types.isEmpty() && !types.contains(0) && !types.contains(event)) {
            return false;
        }
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(now);
        // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7, so Sunday gives 7 and Monday
        // gives 1.
        int weekday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : cal.get(Calendar.DAY_OF_WEEK) - 1;
        List<Integer> week = (List<Integer>) t.get("weekCycle");
        if (week != null && !week.isEmpty() && !week.contains(0) && !week.contains(weekday)) {
            return false;
        }
        String hm = String.format(Locale.ROOT, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        String start = String.valueOf(t.get("startTime"));
        String end = String.valueOf(t.get("endTime"));
        return start.compareTo(end) <= 0 ? hm.compareTo(start) >= 0 && hm.compareTo(end) <= 0
                : hm.compareTo(start) >= 0 || hm.compareTo(end) <= 0;
    }

    /**
     * A switch for "devid#chno" overrides the device-wide switch. With neither the value is 0, and
     * only 1 sends, so a channel set to 0 mutes it even when the device is on.
     */
    private void telegram(Account a, Device d, AlarmRecord r) {
        for (CloudState.TelegramChat chat : a.telegram.values()) {
            Integer dev = chat.switches.get(r.devid);
            Integer ch = chat.switches.get(r.devid + "#" + r.chno);
            if ((ch != null ? ch : dev != null ? dev : 0) == 1) {
                st.outbox.add(obj("to", "telegram:" + chat.chatId, "purpose", "telegram-alarm",
                        "text", (d == null ? r.devid : d.name) + ":" + r.chno + " alarm " + r.event + " at " + r.time,
                        "time", r.timeMs));
            }
        }
    }
}
