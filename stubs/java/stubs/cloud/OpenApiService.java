// Stand-in for the cloud's HTTP JSON services: OAuth tokens, the open API (push tokens, app notices, device password recovery, SMS alarms, Telegram alarms), the push and log servers, the startup server list, and the sign-in side services of accounts held elsewhere (token exchange, migration, panels).
package stubs.cloud;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.cloud.CloudState.Account;
import stubs.cloud.CloudState.CrowPanel;
import stubs.cloud.CloudState.Device;
import stubs.cloud.CloudState.Order;
import stubs.cloud.CloudState.Sms;
import stubs.cloud.CloudState.TelegramChat;

import static stubs.cloud.Msg.map;
import static stubs.cloud.Msg.maps;
import static stubs.cloud.Msg.num;
import static stubs.cloud.Msg.numOrNull;
import static stubs.cloud.Msg.obj;
import static stubs.cloud.Msg.str;
import static stubs.cloud.Msg.strings;

/**
 * Answers are {"code":0,"msg":"","data":...} for the open API, push and log servers; the OAuth
 * server answers like an OAuth 2 server (token JSON, HTTP 400 on a refused grant). Calls made for
 * an account carry its access token in the "token" header.
 */
final class OpenApiService {
    static final int TOKEN_INVALID = 100100008;
    static final int NO_SMS_PACKAGE = 310101002;
    /** user name of the alarm bot in its links */
    static final String TELEGRAM_BOT = "AlarmBot";
    static final int SMS_NOT_CONFIGURED = 310101003;
    static final int SIGN_WRONG = 100100009;
    static final long ACCESS_TTL = 2 * 3600;
    static final long REFRESH_TTL = 30L * 24 * 3600;

    private final CloudState st;
    private final CloudServer server;

    OpenApiService(CloudState st, CloudServer server) {
        this.st = st;
        this.server = server;
    }

    /** One HTTP answer. */
    static final class Out {
        int status = 200;
        String body;

        Out(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    static Out json(Object tree) {
        return new Out(200, Msg.toJson(tree));
    }

    static Out api(int code, Object data) {
        return json(obj("code", code, "msg", code == 0 ? "success" : "error " + code, "data", data));
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return m;
        }
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ------------------------------------------------------------------ OAuth

    Out oauthToken(String body) {
        Map<String, String> f = form(body);
        synchronized (st) {
            Integer id = null;
            if ("password".equals(f.get("grant_type"))) {
                Account a = st.byLogin(f.get("usr"));
                if (a != null && st.checkPassword(a, f.get("pwd"))) {
                    id = a.id;
                }
            } else if ("refresh_token".equals(f.get("grant_type"))) {
                id = st.checkJwt(f.get("refresh_token"), "refresh");
            }
            // Any grant type other than password or refresh_token is refused here with
            // invalid_grant as well, whereas the OAuth 2 standard answers a grant type that a
            // server does not support with unsupported_grant_type.
            if (id == null) {
                return new Out(400, Msg.toJson(obj("error", "invalid_grant")));
            }
            return json(obj("access_token", st.jwt(id, "access", ACCESS_TTL), "refresh_token", st.jwt(id, "refresh", REFRESH_TTL),
                    "token_type", "bearer", "expires_in", ACCESS_TTL));
        }
    }

    // ------------------------------------------------------------------ open API

    /** Routes /openapi/... , /push/... and /log/... requests. */
    Out handle(String method, String path, Map<String, String> query, String token, String body) {
        synchronized (st) {
            switch (path) {
                case "/openapi/v1/app/notice/list": return noticeList(query);
                case "/openapi/v1/app/notice/detail": return noticeDetail(query);
                case "/openapi/v1/device/password/recovery": return passwordRecovery(Msg.parse(body));
                case "/log/v1/ust-record": return ustRecord(body);
                default:
                    break;
            }
            Integer id = st.checkJwt(token, "access");
            if (path.startsWith("/push/v2/token")) {
                // the push server also takes the account named in the query when no token comes with it
                if (id == null && query.get("accountId") != null && query.get("accountId").matches("\\d+")) {
                    // "0": a client without an account (no-login mode) registers for its own devices
                    int named = Integer.parseInt(query.get("accountId"));
                    id = named == 0 || st.accounts.containsKey(named) ? named : null;
                }
                return id == null ? api(TOKEN_INVALID, null) : pushToken(id, Msg.parse(body));
            }
            if (id == null) {
                return api(TOKEN_INVALID, null);
            }
            Account a = st.account(id);
            Map<String, Object> b = Msg.parse(body);
            switch (path) {
                case "/openapi/v1/push/token": return pushToken(id, b);
                case "/openapi/v1/logout": return logout(id);
                case "/openapi/v1/sms/device/config/create": return smsCreate(a, b);
                case "/openapi/v1/sms/device/config/update": return smsUpdate(a, b);
                case "/openapi/v1/sms/device/config": return smsQuery(a, query.get("deviceId"));
                case "/openapi/v1/sms/receiver/update": return smsReceiver(a, b);
                case "/openapi/v1/sms/receiver": return smsReceiverQuery(a);
                case "/openapi/v1/sms/package": return smsPackage(a);
                case "/openapi/v1/sms/package/buy": return smsBuy(a, b);
                case "/openapi/v1/sms/record/list": return smsRecords(a, b);
                case "/openapi/v1/sms/record/delete": return smsDelete(a, strings(b, "ids", "id"));
                case "/openapi/v1/sms/record/delete-all": a.sms.records.clear(); return api(0, null);
                case "/openapi/v1/sms/time/add": return smsTimeAdd(a, b);
                case "/openapi/v1/sms/time/update": return smsTimeUpdate(a, b);
                case "/openapi/v1/sms/time/delete": return a.sms.times.remove(str(b, "id", "")) == null ? api(AuthService.PARAM_ERROR, null) : api(0, null);
                case "/openapi/v1/sms/time/list": return smsTimes(a, query);
                case "/openapi/v1/sms/channel/list": return smsChannels(a, query);
                case "/openapi/v1/sms/channel/update": return smsChannelUpdate(a, b);
                case "/openapi/v1/telegram/user/bind": return telegramChats(a);
                case "/openapi/v1/telegram/bot/link": return telegramBotLink(a);
                case "/openapi/v1/telegram/user/bind/code": return telegramBindCode(a, str(b, "verifyCode", ""));
                case "/openapi/v1/telegram/user/unbind": return a.telegram.remove(str(b, "chatId", "")) == null ? api(AuthService.PARAM_ERROR, null) : api(0, null);
                case "/openapi/v1/telegram/device/config": return telegramDevices(a, query.get("chatId"));
                case "/openapi/v1/telegram/device/config/update": return telegramUpdate(a, b);
                default:
                    return new Out(404, Msg.toJson(obj("code", 404, "msg", "no such path " + path)));
            }
        }
    }

    private Out pushToken(int account, Map<String, Object> b) {
        String clientId = str(b, "clientId", "");
        st.pushTokens.removeIf(p -> clientId.equals(p.get("clientId")));
        Map<String, Object> e = obj("account", account, "clientId", clientId, "appId", str(b, "appId", ""),
                "tokens", maps(b, "tokens", "item"));
        st.pushTokens.add(e);
        return api(0, null);
    }

    private Out logout(int account) {
        st.pushTokens.removeIf(p -> Integer.valueOf(account).equals(p.get("account")));
        return api(0, null);
    }

    private Out ustRecord(String body) {
        Object tree = Msg.parse(body).get("list");
        if (tree instanceof List) {
            st.ustRecords.addAll((List<?>) tree);
        }
        return api(0, null);
    }

    private static boolean signed(Map<String, String> q, String data) {
        String clientId = q.get("clientId");
        return clientId != null && q.get("sign") != null && CloudState.hmacSha1Hex(data, clientId).equalsIgnoreCase(q.get("sign"));
    }

    /** Notices are newest first; lastDataId continues after that notice. */
    private Out noticeList(Map<String, String> q) {
        if (!signed(q, q.get("clientId") + "-" + q.get("timestamp"))) {
            return api(SIGN_WRONG, null);
        }
        int size = Math.max(1, q.get("pageSize") == null ? 20 : Integer.parseInt(q.get("pageSize")));
        String last = q.get("lastDataId");
        List<Object> out = new ArrayList<>();
        boolean started = last == null || last.isEmpty();
        long now = System.currentTimeMillis();
        for (int i = st.notices.size() - 1; i >= 0 && out.size() < size; i--) {
            Map<String, Object> n = st.notices.get(i);
            if (!started) {
                started = String.valueOf(n.get("clientNoticeId")).equals(last);
                continue;
            }
            Object end = n.get("endTime");
            if (end instanceof Number && ((Number) end).longValue() < now) {
                continue;
            }
            Map<String, Object> e = new LinkedHashMap<>(n);
            e.remove("content");
            out.add(e);
        }
        return api(0, out);
    }

    private Out noticeDetail(Map<String, String> q) {
        if (!signed(q, q.get("clientId") + "-" + q.get("timestamp"))) {
            return api(SIGN_WRONG, null);
        }
        for (Map<String, Object> n : st.notices) {
            if (String.valueOf(n.get("clientNoticeId")).equals(q.get("clientNoticeId"))) {
                return api(0, n);
            }
        }
        return api(AuthService.PARAM_ERROR, null);
    }

    /** The device's recovery code goes to the mail address or phone given; the request is signed by the client. */
    private Out passwordRecovery(Map<String, Object> b) {
        Map<String, String> params = new TreeMap<>();
        for (String k : new String[]{"appId", "clientId", "code", "deviceId", "language", "oemId", "platform", "receiver", "timestamp", "type"}) {
            String v = str(b, k);
            if (v != null) {
                params.put(k, v);
            }
        }
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            data.append(data.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        String clientId = str(b, "clientId", "");
        if (!CloudState.hmacSha1Hex(data.toString(), clientId).equalsIgnoreCase(str(b, "sign", ""))) {
            return api(SIGN_WRONG, null);
        }
        String receiver = str(b, "receiver", "");
        if (receiver.isEmpty()) {
            return api(AuthService.PARAM_ERROR, null);
        }
        st.outbox.add(obj("to", receiver, "purpose", "device-password-recovery", "code", str(b, "code", ""),
                "deviceId", str(b, "deviceId", ""), "time", System.currentTimeMillis()));
        return api(0, null);
    }

    // ------------------------------------------------------------------ SMS alarms

    private static List<Integer> ints(Map<String, Object> b, String key) {
        List<Integer> out = new ArrayList<>();
        for (String s : strings(b, key, "item")) {
            out.add((int) Double.parseDouble(s));
        }
        return out;
    }

    private Map<String, Object> smsConfig(Account a, String deviceId) {
        for (Map<String, Object> c : a.sms.deviceConfigs.values()) {
            if (deviceId.equals(c.get("deviceId"))) {
                return c;
            }
        }
        return null;
    }

    private Out smsCreate(Account a, Map<String, Object> b) {
        String deviceId = str(b, "deviceId", "");
        if (!st.canSee(a.id, deviceId)) {
            return api(AuthService.NO_PERMISSION, null);
        }
        Map<String, Object> c = smsConfig(a, deviceId);
        if (c == null) {
            c = new LinkedHashMap<>();
            c.put("id", st.newId("smsdev"));
            c.put("deviceId", deviceId);
            c.put("dailyLimit", 10);
            c.put("alarmInterval", 5);
            a.sms.deviceConfigs.put((String) c.get("id"), c);
        }
        c.put("alarmEnable", num(b, "alarmEnable", 1));
        c.put("channelNoList", ints(b, "channelNoList"));
        c.put("multiChannel", num(b, "multiChannel", 0));
        return api(0, public_(c));
    }

    private static Map<String, Object> public_(Map<String, Object> c) {
        return obj("id", c.get("id"), "alarmEnable", c.get("alarmEnable"), "dailyLimit", c.get("dailyLimit"),
                "alarmInterval", c.get("alarmInterval"));
    }

    private Out smsUpdate(Account a, Map<String, Object> b) {
        Map<String, Object> c = a.sms.deviceConfigs.get(str(b, "id", ""));
        if (c == null) {
            return api(SMS_NOT_CONFIGURED, null);
        }
        c.put("alarmEnable", num(b, "alarmEnable", (Integer) c.get("alarmEnable")));
        c.put("dailyLimit", num(b, "dailyLimit", (Integer) c.get("dailyLimit")));
        c.put("alarmInterval", num(b, "alarmInterval", (Integer) c.get("alarmInterval")));
        c.put("alarmLevel", ints(b, "alarmLevel"));
        c.put("alarmSource", ints(b, "alarmSource"));
        return api(0, null);
    }

    private Out smsQuery(Account a, String deviceId) {
        Map<String, Object> c = deviceId == null ? null : smsConfig(a, deviceId);
        if (c == null) {
            return api(SMS_NOT_CONFIGURED, null);
        }
        Map<String, Object> out = public_(c);
        out.put("remainDailyLimit", (Integer) c.get("dailyLimit") - sentToday(a, deviceId));
        return api(0, out);
    }

    /** SMS alarms of the device sent today (the day as the alarm server counts its daily limit). */
    private static int sentToday(Account a, String deviceId) {
        String day = AlarmService.utc(System.currentTimeMillis()).substring(0, 10);
        int n = 0;
        for (Map<String, Object> r : a.sms.records) {
            if (deviceId.equals(r.get("deviceId")) && String.valueOf(r.get("deviceAlarmTime")).startsWith(day)) {
                n++;
            }
        }
        return n;
    }

    private Out smsReceiver(Account a, Map<String, Object> b) {
        String phone = str(b, "phone", "");
        if (!phone.matches("\\+?[0-9 ]{5,20}")) {
            return api(AuthService.PARAM_ERROR, null);
        }
        if (a.sms.receiverId == null) {
            a.sms.receiverId = st.newId("smsrcv");
        }
        a.sms.phone = phone;
        return api(0, null);
    }

    /** The account's reminder contact; without one the answer is empty (the app then asks for one). */
    private Out smsReceiverQuery(Account a) {
        return api(0, obj("id", a.sms.receiverId, "phone", a.sms.phone));
    }

    private Out smsPackage(Account a) {
        Sms s = a.sms;
        if (s.packageId == null) {
            return api(NO_SMS_PACKAGE, null);
        }
        long now = System.currentTimeMillis();
        long day = 24L * 3600 * 1000;
        int remainDays = (int) Math.max(0, (s.packageEnd - now + day - 1) / day);
        int available = Math.max(0, s.packageTotal - s.packageUsed);
        boolean expired = s.packageEnd < now;
        String remind = expired ? "sms_pkg_stop" : available == 0 ? "sms_pkg_useup"
                : available < 6 ? "sms_pkg_insufficient" : remainDays < 6 ? "sms_pkg_advent" : null;
        return api(0, obj("id", s.packageId, "endTime", AlarmService.utc(s.packageEnd), "remainDays", remainDays,
                "pkgRemindType", remind, "availableNum", available, "useStatus", expired ? 9 : 1,
                "serviceDays", (int) ((s.packageEnd - s.packageStart) / day), "pushNum", s.packageUsed,
                "expiredDays", expired ? (int) ((now - s.packageEnd) / day) : 0));
    }

    /** Starts a purchase: the answer's phone field is the link of the payment page. */
    private Out smsBuy(Account a, Map<String, Object> b) {
        Order o = new Order();
        o.orderNo = str(b, "orderNo", st.newId("order"));
        o.account = a.id;
        o.userPkgId = str(b, "userPkgId", null);
        o.buyType = num(b, "buyType", 0);
        st.orders.put(o.orderNo, o);
        return api(0, obj("id", o.orderNo, "phone", server.baseUrl() + "/stub/pay?order=" + o.orderNo));
    }

    /** The payment page of an order: billing is not rebuilt here, so every order stays unpaid. */
    Out pay(String orderNo) {
        synchronized (st) {
            Order o = orderNo == null ? null : st.orders.get(orderNo);
            if (o == null) {
                return new Out(404, Msg.toJson(obj("code", 404, "msg", "no such order")));
            }
            return new Out(402, Msg.toJson(obj("code", 402, "msg", "unpaid")));
        }
    }

    private Out smsRecords(Account a, Map<String, Object> b) {
        String device = str(b, "deviceId", null);
        List<String> events = strings(b, "eventType", "item");
        String begin = str(b, "beginTime", "");
        String end = str(b, "endTime", "");
        String lastId = str(b, "lastId", null);
        int size = Math.max(1, num(b, "pageSize", 30));
        List<Object> out = new ArrayList<>();
        boolean started = lastId == null;
        for (int i = a.sms.records.size() - 1; i >= 0 && out.size() < size; i--) {
            Map<String, Object> r = a.sms.records.get(i);
            if (!started) {
                started = lastId.equals(r.get("id"));
                continue;
            }
            String t = String.valueOf(r.get("deviceAlarmTime"));
            if ((device != null && !device.equals(r.get("deviceId")))
                    || (!events.isEmpty() && !events.contains(String.valueOf(r.get("alarmType"))))
                    || (!begin.isEmpty() && t.compareTo(begin) < 0) || (!end.isEmpty() && t.compareTo(end) > 0)) {
                continue;
            }
            Map<String, Object> e = new LinkedHashMap<>(r);
            e.remove("_ms");
            out.add(e);
        }
        return api(0, out);
    }

    private Out smsDelete(Account a, List<String> ids) {
        a.sms.records.removeIf(r -> ids.contains(String.valueOf(r.get("id"))));
        return api(0, null);
    }

    private Out smsTimeAdd(Account a, Map<String, Object> b) {
        String pushId = str(b, "alarmPushDeviceId", "");
        if (!a.sms.deviceConfigs.containsKey(pushId)) {
            return api(SMS_NOT_CONFIGURED, null);
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", st.newId("smstime"));
        t.put("alarmPushDeviceId", pushId);
        t.put("deviceId", str(b, "deviceId", ""));
        t.put("channelNo", num(b, "channelNo", 0));
        t.put("startTime", str(b, "startTime", "00:00"));
        t.put("endTime", str(b, "endTime", "23:59"));
        t.put("weekCycle", ints(b, "weekCycle"));
        t.put("alarmType", ints(b, "alarmType"));
        t.put("timeEnable", 1);
        a.sms.times.put((String) t.get("id"), t);
        return api(0, t.get("id"));
    }

    private Out smsTimeUpdate(Account a, Map<String, Object> b) {
        Map<String, Object> t = a.sms.times.get(str(b, "id", ""));
        if (t == null) {
            return api(AuthService.PARAM_ERROR, null);
        }
        t.put("startTime", str(b, "startTime", (String) t.get("startTime")));
        t.put("endTime", str(b, "endTime", (String) t.get("endTime")));
        t.put("weekCycle", ints(b, "weekCycle"));
        t.put("alarmType", ints(b, "alarmType"));
        t.put("timeEnable", num(b, "timeEnable", (Integer) t.get("timeEnable")));
        return api(0, null);
    }

    private Out smsTimes(Account a, Map<String, String> q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : a.sms.times.values()) {
            if (String.valueOf(t.get("alarmPushDeviceId")).equals(q.get("alarmPushDeviceId"))
                    && String.valueOf(t.get("channelNo")).equals(q.get("channelNo"))) {
                Map<String, Object> e = new LinkedHashMap<>(t);
                e.remove("deviceId");
                e.remove("channelNo");
                out.add(e);
            }
        }
        return api(0, out);
    }

    private Out smsChannels(Account a, Map<String, String> q) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : a.sms.channels.values()) {
            if (String.valueOf(c.get("alarmPushDeviceId")).equals(q.get("alarmPushDeviceId"))
                    && String.valueOf(c.get("deviceId")).equals(q.get("deviceId"))) {
                Map<String, Object> e = new LinkedHashMap<>(c);
                e.remove("alarmPushDeviceId");
                out.add(e);
            }
        }
        return api(0, out);
    }

    private Out smsChannelUpdate(Account a, Map<String, Object> b) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> e : maps(b, "list", "item")) {
            String pushId = str(e, "alarmPushDeviceId", "");
            if (!a.sms.deviceConfigs.containsKey(pushId)) {
                return api(SMS_NOT_CONFIGURED, null);
            }
            String id = str(e, "id", null);
            Map<String, Object> c = id == null ? null : a.sms.channels.get(id);
            if (c == null) {
                for (Map<String, Object> x : a.sms.channels.values()) {
                    if (pushId.equals(x.get("alarmPushDeviceId")) && Integer.valueOf(num(e, "channelNo", 0)).equals(x.get("channelNo"))) {
                        c = x;
                    }
                }
            }
            if (c == null) {
                c = new LinkedHashMap<>();
                c.put("id", st.newId("smsch"));
                a.sms.channels.put((String) c.get("id"), c);
            }
            c.put("deviceId", str(e, "deviceId", ""));
            c.put("channelNo", num(e, "channelNo", 0));
            c.put("alarmPushDeviceId", pushId);
            c.put("channelEnable", num(e, "channelEnable", 1));
            c.put("timeConfigType", num(e, "timeConfigType", 1));
            ids.add(c.get("id"));
        }
        return api(0, ids);
    }

    // ------------------------------------------------------------------ Telegram alarms

    private Out telegramChats(Account a) {
        List<Object> out = new ArrayList<>();
        for (TelegramChat c : a.telegram.values()) {
            int devices = (int) c.switches.entrySet().stream().filter(e -> !e.getKey().contains("#") && e.getValue() == 1).count();
            out.add(obj("chatId", c.chatId, "firstName", c.firstName, "deviceCount", devices));
        }
        return api(0, out);
    }

    /** The account's devices with the switches this chat has for them. */
    private Out telegramDevices(Account a, String chatId) {
        TelegramChat chat = chatId == null ? null : a.telegram.get(chatId);
        if (chat == null) {
            return api(AuthService.PARAM_ERROR, new ArrayList<>());
        }
        List<Object> out = new ArrayList<>();
        for (Device d : st.devices.values()) {
            if (!st.canSee(a.id, d.id)) {
                continue;
            }
            List<Object> chans = new ArrayList<>();
            for (int i = 1; i <= d.channelNum; i++) {
                chans.add(obj("channelNo", i, "alarmEnable", chat.switches.getOrDefault(d.id + "#" + i, chat.switches.getOrDefault(d.id, 0))));
            }
            out.add(obj("deviceId", d.id, "alarmEnable", chat.switches.getOrDefault(d.id, 0), "channelList", chans));
        }
        return api(0, out);
    }

    private Out telegramUpdate(Account a, Map<String, Object> b) {
        for (Map<String, Object> e : maps(b, "list", "item")) {
            TelegramChat chat = a.telegram.get(str(e, "chatId", ""));
            String deviceId = str(e, "deviceId", "");
            if (chat == null || !st.canSee(a.id, deviceId)) {
                return api(AuthService.NO_PERMISSION, null);
            }
            Integer ch = numOrNull(e, "channelNo");
            chat.switches.put(ch == null ? deviceId : deviceId + "#" + ch, num(e, "alarmEnable", 0));
        }
        return api(0, null);
    }

    /** Link that starts the alarm bot with this account's start parameter (the link is only data). */
    private Out telegramBotLink(Account a) {
        if (a.telegramStartToken == null) {
            a.telegramStartToken = st.newId("tg");
        }
        return api(0, "https://t.me/" + TELEGRAM_BOT + "?start=" + a.telegramStartToken);
    }

    /** The app binds the chat that got this verification code from the bot. */
    private Out telegramBindCode(Account a, String code) {
        TelegramChat c = a.telegramPending.remove(code);
        if (c == null) {
            return api(AuthService.CODE_WRONG, null);
        }
        a.telegram.put(String.valueOf(c.chatId), c);
        return api(0, null);
    }

    /**
     * The alarm bot's side of the link: a chat starts the bot with an account's start parameter
     * (token), and the bot answers it with a verification code (in the outbox) to enter in the app.
     */
    Out telegramStart(Map<String, String> q) {
        synchronized (st) {
            Account a = null;
            for (Account x : st.accounts.values()) {
                if (x.telegramStartToken != null && x.telegramStartToken.equals(q.get("token"))) {
                    a = x;
                }
            }
            if (a == null || q.get("chatId") == null) {
                return new Out(404, Msg.toJson(obj("code", AuthService.ACCOUNT_NOT_EXIST)));
            }
            TelegramChat c = new TelegramChat();
            c.chatId = Long.parseLong(q.get("chatId"));
            c.firstName = q.getOrDefault("firstName", "");
            String code = st.randomDigits(6);
            a.telegramPending.put(code, c);
            st.outbox.add(obj("to", "telegram:" + c.chatId, "purpose", "telegram-verify", "code", code,
                    "text", "Your verification code: " + code, "time", System.currentTimeMillis()));
            return api(0, null);
        }
    }

    /** The alarm bot's side of binding: a Telegram chat starts the bot with the account's login. */
    Out telegramBind(Map<String, String> q) {
        synchronized (st) {
            Account a = st.byLogin(q.get("account"));
            if (a == null || q.get("chatId") == null) {
                return new Out(404, Msg.toJson(obj("code", AuthService.ACCOUNT_NOT_EXIST)));
            }
            TelegramChat c = new TelegramChat();
            c.chatId = Long.parseLong(q.get("chatId"));
            c.firstName = q.getOrDefault("firstName", "");
            a.telegram.put(q.get("chatId"), c);
            return api(0, null);
        }
    }

    // ------------------------------------------------------------------ startup and service lists

    Out startup() {
        List<Object> servers = new ArrayList<>();
        String base = server.baseUrl();
        for (String type : new String[]{"auth", "alarm", "oauth", "openapi", "push", "log"}) {
            servers.add(obj("type", type, "region", 1, "url", base));
        }
        return json(obj("version", "1", "servers", servers));
    }

    /** The region service query: every service type is on this server (plain http, group 1). */
    Out services(Map<String, String> q) {
        int mask = q.get("mask") == null ? -1 : Integer.parseInt(q.get("mask"));
        List<Object> out = new ArrayList<>();
        for (int type = 0; type < 16; type++) {
            if ((mask & (1 << type)) != 0) {
                out.add(obj("type", type, "group", 1, "currentGroup", 1, "address", server.baseUrl(), "caType", 0));
            }
        }
        return json(out);
    }

    // ------------------------------------------------------------------ accounts held elsewhere

    /** Exchanges the session token of an account signed in elsewhere (a valid access token here) for a fresh one. */
    Out awsToken(String body) {
        synchronized (st) {
            Map<String, Object> b = Msg.parse(body);
            Integer id = st.checkJwt(str(b, "token", ""), "access");
            if (id == null) {
                return json(obj("result", TOKEN_INVALID));
            }
            return json(obj("result", 0, "data", obj("token", st.jwt(id, "access", ACCESS_TTL),
                    "expire", System.currentTimeMillis() / 1000 + ACCESS_TTL)));
        }
    }

    /** Whether the mail address already has an account here ("migrated") or not ("none"). */
    Out migrate(String body) {
        synchronized (st) {
            return json(obj("status", st.byLogin(str(Msg.parse(body), "email", "")) != null ? "migrated" : "none"));
        }
    }

    /** /v1/users/{id}/ (DELETE), /v1/users/panels/..., /v1/vultech/crow/panels/{id}: the caller's bearer token names the account. */
    Out users(String method, String path, String authorization, String crowPath, String body) {
        synchronized (st) {
            Integer id = st.checkJwt(authorization, "access");
            if (id == null) {
                return new Out(401, Msg.toJson(obj("detail", "not authenticated")));
            }
            if ("DELETE".equals(method) && path.matches("/v1/users/\\d+/?")) {
                if (!path.replaceAll("\\D", "").equals(String.valueOf(id))) {
                    return new Out(403, Msg.toJson(obj("detail", "forbidden")));
                }
                st.deleteAccount(st.account(id));
                return json(obj("deleted", true));
            }
            if (path.startsWith("/v1/users/panels/unassign_request") || path.startsWith("/v1/users/panels/assign_request")) {
                Map<String, Object> b = Msg.parse(body);
                CrowPanel p = st.crowPanels.get(str(b, "panels", ""));
                if (p == null || p.account != id) {
                    return new Out(404, Msg.toJson(obj("detail", "no such panel")));
                }
                if (path.contains("unassign")) {
                    st.crowPanels.remove(p.id);
                } else {
                    p.status = "true".equals(str(b, "accept")) ? "active" : "declined";
                }
                return json(obj("detail", "ok"));
            }
            if (path.startsWith("/v1/users/panels")) {
                List<Object> panels = new ArrayList<>();
                for (CrowPanel p : st.crowPanels.values()) {
                    if (p.account == id) {
                        panels.add(obj("id", p.id, "name", p.name, "mac", p.mac, "status", p.status));
                    }
                }
                return json(obj("panels", panels));
            }
            if (path.startsWith("/v1/vultech/crow/panels/")) {
                CrowPanel p = st.crowPanels.get(path.substring("/v1/vultech/crow/panels/".length()).replace("/", ""));
                if (p == null || p.account != id) {
                    return new Out(404, Msg.toJson(obj("detail", "no such panel")));
                }
                Map<String, String> q = new LinkedHashMap<>();
                if (crowPath != null && crowPath.contains("?")) {
                    q = CloudServer.query(crowPath.substring(crowPath.indexOf('?') + 1));
                }
                int size = Math.max(1, Integer.parseInt(q.getOrDefault("page_size", "20")));
                int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
                List<Object> results = new ArrayList<>();
                for (int i = (page - 1) * size; i < Math.min(p.events.size(), page * size); i++) {
                    results.add(p.events.get(p.events.size() - 1 - i));
                }
                return json(obj("count", p.events.size(), "results", results));
            }
            return new Out(404, Msg.toJson(obj("detail", "not found")));
        }
    }
}
