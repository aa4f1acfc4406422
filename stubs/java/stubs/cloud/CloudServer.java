// Stand-in for the app maker's cloud (auth, alarm, OAuth, open API, push, log, SMS and Telegram alarm, startup and sign-in side servers) and for the compatible (HS) cloud's accounts (HsCloud): one small HTTP server on this machine with its state in memory, for tests (start/stop) and for running the app against (main).
package stubs.cloud;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every service of the cloud answers on the one address http://127.0.0.1:PORT (plain http, region
 * group 1). The app finds it through the system property {@code stubs.cloud.address}
 * ("127.0.0.1:PORT"): the P2P stand-in answers the region service query with it, and
 * qvweb.device.common.HttpDeviceConst builds the startup / sign-in addresses from it.
 * {@link #start(int)} sets that property, and {@code eye.hs.server.address}, the app's HS server, to the
 * same address as an http:// URL: the HS cloud's paths are /hs/... ({@link HsCloud}).
 *
 * <p>Paths: see {@link #route}. Besides the app's own paths there are a few for tests and people
 * (the "outside world" a real cloud has): /stub/outbox (the mails and SMS the cloud sent, with
 * their verification codes), /stub/device (a device that exists, with its verification code),
 * /stub/alarm (a device reports an alarm), /stub/pay (the payment page of an SMS package order: always unpaid),
 * /stub/notice (publish an app notice), /stub/telegram/bind (a Telegram chat binds to an account
 * through the alarm bot), /stub/telegram/start (a chat starts the alarm bot from the app's link and
 * gets a verification code, see the outbox), /stub/crow and /stub/crow/event (alarm panels of accounts held
 * elsewhere), /stub/hs/device (an HS cloud account holds a device), /stub/reset.
 */
public final class CloudServer {
    public static final int DEFAULT_PORT = 8866;
    public static final String ADDRESS_PROPERTY = "stubs.cloud.address";
    public static final String HS_ADDRESS_PROPERTY = "eye.hs.server.address";

    private static CloudServer instance;

    private final HttpServer http;
    private final ExecutorService pool;
    private final boolean verbose = Boolean.getBoolean("stubs.cloud.verbose");
    /** package-private: the test sources' SmsPackages (stubs.cloud) reaches the accounts through it */
    CloudState state;
    private AuthService auth;
    private AlarmService alarm;
    private OpenApiService openApi;
    private HsCloud hs;

    private CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-cloud");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        reset();
    }

    private synchronized void reset() {
        state = new CloudState();
        if (auth != null) {
            auth.dropChannels();
        }
        auth = new AuthService(state, this);
        alarm = new AlarmService(state, this);
        openApi = new OpenApiService(state, this);
        hs = new HsCloud();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) and points the app at it. */
    public static synchronized CloudServer start(int port) throws IOException {
        if (instance != null) {
            stop();
        }
        // The app reads the address once per process and keeps it in its SDK objects: when it has
        // been pointed at an address already, a new server (the next test class) takes its port.
        String address = System.getProperty(ADDRESS_PROPERTY);
        if (port == 0 && address != null) {
            port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
        }
        instance = new CloudServer(port);
        instance.http.start();
        System.setProperty(ADDRESS_PROPERTY, instance.address());
        System.setProperty(HS_ADDRESS_PROPERTY, instance.baseUrl());
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance.pool.shutdownNow();
            instance = null;
        }
    }

    public static synchronized CloudServer get() {
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port of the server. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public String baseUrl() {
        return "http://" + address();
    }

    /** The HS cloud's accounts and their devices. */
    public synchronized HsCloud hs() {
        return hs;
    }

    /** The authenticator code of a secret (as handed out by update-mfa) at this moment. */
    public static String totp(String secret) {
        return CloudState.totp(secret, System.currentTimeMillis() / 1000 / 30);
    }

    /** The messages the cloud sent to this mail address or phone, oldest first (each: to, purpose, code or text, time). */
    public List<Map<String, Object>> outbox(String to) {
        synchronized (state) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : state.outbox) {
                if (to == null || to.equalsIgnoreCase(String.valueOf(m.get("to")))) {
                    out.add(new LinkedHashMap<>(m));
                }
            }
            return out;
        }
    }

    /** The last verification code sent to this mail address or phone; null when none. */
    public String lastCode(String to) {
        List<Map<String, Object>> all = outbox(to);
        for (int i = all.size() - 1; i >= 0; i--) {
            Object code = all.get(i).get("code");
            if (code != null) {
                return code.toString();
            }
        }
        return null;
    }

    /** A device that exists (and may be bound) with its verification code. */
    public void addDevice(String id, String authCode, String name, int channelNum) {
        synchronized (state) {
            CloudState.Device d = state.devices.computeIfAbsent(id, k -> new CloudState.Device());
            d.id = id;
            d.authCode = authCode;
            d.name = name;
            d.channelNum = Math.max(1, channelNum);
            AuthService.reported(d);
        }
    }

    /** The device reports an alarm (event type, channel) as it would to the alarm server. */
    public void reportAlarm(String deviceId, int channel, int event) {
        synchronized (state) {
            alarm.report(deviceId, channel, event, null, "", 1, 1, 0);
        }
    }

    /** Publishes an app notice (as /stub/notice does); returns its id. */
    public String publishNotice(String title, String content) {
        synchronized (state) {
            Map<String, Object> n = Msg.obj("clientNoticeId", state.newId("notice"), "title", title, "intro", title,
                    "content", content, "level", 1, "status", 1, "publishTime", System.currentTimeMillis());
            state.notices.add(n);
            return (String) n.get("clientNoticeId");
        }
    }

    /** A Telegram chat starts the alarm bot from the app's link (as /stub/telegram/start does). */
    public void telegramStart(String token, long chatId, String firstName) {
        Map<String, String> q = new java.util.HashMap<>();
        q.put("token", token);
        q.put("chatId", String.valueOf(chatId));
        q.put("firstName", firstName);
        openApi.telegramStart(q);
    }

    void log(String msg) {
        if (verbose) {
            System.err.println("[stub-cloud] " + msg);
        }
    }

    // ------------------------------------------------------------------ HTTP

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String cookie(Headers h, String name) {
        List<String> all = h.get("Cookie");
        if (all == null) {
            return null;
        }
        for (String line : all) {
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(name + "=")) {
                    return p.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
        ex.close();
    }

    private static final String JSON = "application/json;charset=utf-8";
    private static final String XML = "application/xml;charset=utf-8";

    private void serve(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Exception e) {
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + ": " + e);
            send(ex, 500, JSON, Msg.toJson(Msg.obj("code", 500, "msg", String.valueOf(e))));
        }
    }

    private void route(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Headers h = ex.getRequestHeaders();
        log(method + " " + path);

        // ---- auth server: down channel (long poll) and up channel
        if (path.startsWith("/auth/")) {
            AuthService a;
            synchronized (this) {
                a = auth;
            }
            ex.getResponseHeaders().set("Cache-Control", "max-age=60");
            if (path.endsWith(";jus_duplex=down")) {
                String c = cookie(h, "QVAUTH");
                AuthService.Channel ch = a.channel(c);
                if (c == null) {
                    ch = a.openChannel();
                    ex.getResponseHeaders().add("Set-Cookie", "QVAUTH=" + ch.id + "; Path=/; HttpOnly");
                    send(ex, 200, XML, "");
                    return;
                }
                if (ch == null) {
                    send(ex, 404, XML, "");
                    return;
                }
                String msg = a.poll(ch, 25000);
                send(ex, 200, msg != null && msg.startsWith("{") ? JSON : XML, msg == null ? "" : msg);
                return;
            }
            if (path.endsWith(";jus_duplex=up") && "POST".equals(method)) {
                AuthService.Channel ch = a.channel(cookie(h, "QVAUTH"));
                if (ch == null) {
                    send(ex, 404, XML, "");
                    return;
                }
                a.up(ch, body(ex));
                send(ex, 200, XML, "");
                return;
            }
        }

        // ---- alarm server
        if (path.startsWith("/alarm/") && "POST".equals(method)) {
            AlarmService.Answer answer = alarm.handle(path, cookie(h, "ALARMSID"), body(ex));
            ex.getResponseHeaders().set("Cache-Control", "max-age=" + AlarmService.MAX_AGE);
            if (answer.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", "ALARMSID=" + answer.setCookie + "; Path=/; HttpOnly");
            }
            send(ex, 200, answer.json ? JSON : XML, answer.body);
            return;
        }

        OpenApiService.Out out = null;
        if ("/oauth/token".equals(path) && "POST".equals(method)) {
            out = openApi.oauthToken(body(ex));
        } else if (path.startsWith("/openapi/") || path.startsWith("/push/") || path.startsWith("/log/")) {
            out = openApi.handle(method, path, q, h.getFirst("token"), "GET".equals(method) ? "" : body(ex));
        } else if ("/startup.json".equals(path) || "/v1/app/startup.json".equals(path)) {
            out = openApi.startup();
        } else if ("/ust/services".equals(path)) {
            out = openApi.services(q);
        } else if ("/vultech/app/token".equals(path) && "POST".equals(method)) {
            out = openApi.awsToken(body(ex));
        } else if ("/v1/users/migrate".equals(path) && "POST".equals(method)) {
            out = openApi.migrate(body(ex));
        } else if (path.startsWith("/v1/users/") || path.startsWith("/v1/vultech/")) {
            out = openApi.users(method, path, h.getFirst("Authorization"), h.getFirst("x-crow-path"),
                    "GET".equals(method) || "DELETE".equals(method) ? "" : body(ex));
        } else if ("/share".equals(path) || "/invite".equals(path)) {
            send(ex, 200, "text/html;charset=utf-8", "<html><body><p>Open the app to join the share.</p><p>Code: "
                    + Msg.escape(q.getOrDefault("code", "")) + "</p></body></html>");
            return;
        } else if (path.startsWith("/hs/")) {
            out = hs().handle(method, path, h.getFirst("token"), "GET".equals(method) ? "" : body(ex));
        } else if (path.startsWith("/stub/")) {
            out = admin(method, path, q, "GET".equals(method) ? "" : body(ex));
        }
        if (out == null) {
            send(ex, 404, JSON, Msg.toJson(Msg.obj("code", 404, "msg", "no such path " + path)));
            return;
        }
        send(ex, out.status, JSON, out.body);
    }

    private OpenApiService.Out admin(String method, String path, Map<String, String> q, String body) {
        switch (path) {
            case "/stub/outbox":
                return OpenApiService.json(outbox(q.get("to")));
            case "/stub/pay":
                return openApi.pay(q.get("order"));
            case "/stub/telegram/bind":
                return openApi.telegramBind(q);
            case "/stub/telegram/start":
                return openApi.telegramStart(q);
            case "/stub/hs/device":
                return hs().admin(body);
            case "/stub/reset":
                reset();
                return OpenApiService.api(0, null);
            default:
                break;
        }
        Map<String, Object> b = Msg.parse(body);
        synchronized (state) {
            switch (path) {
                case "/stub/device": {
                    String id = Msg.str(b, "id", "");
                    if (id.isEmpty()) {
                        return OpenApiService.api(AuthService.PARAM_ERROR, null);
                    }
                    CloudState.Device d = state.devices.computeIfAbsent(id, k -> new CloudState.Device());
                    d.id = id;
                    d.authCode = Msg.str(b, "authCode", d.authCode);
                    d.name = Msg.str(b, "name", d.name == null ? id : d.name);
                    d.model = Msg.str(b, "model", d.model);
                    d.type = Msg.str(b, "type", d.type);
                    d.channelNum = Math.max(1, Msg.num(b, "channelNum", d.channelNum));
                    d.dataEncodeKey = Msg.str(b, "dataEncodeKey", d.dataEncodeKey);
                    List<Map<String, Object>> subs = Msg.maps(b, "subDevices", "item");
                    if (!subs.isEmpty()) {
                        d.subDevices.clear();
                        for (Map<String, Object> s : subs) {
                            d.subDevices.add(Msg.obj("subcode", Msg.str(s, "subcode", ""), "parentsubcode", Msg.str(s, "parentsubcode", ""),
                                    "name", Msg.str(s, "name", ""), "type", Msg.num(s, "type", 0), "visible", Msg.num(s, "visible", 1)));
                        }
                    }
                    return OpenApiService.api(0, null);
                }
                case "/stub/alarm": {
                    String id = Msg.str(b, "devid", "");
                    if (id.isEmpty()) {
                        return OpenApiService.api(AuthService.PARAM_ERROR, null);
                    }
                    CloudState.AlarmRecord r = alarm.report(id, Msg.num(b, "chno", 1), Msg.num(b, "event", 1),
                            Msg.str(b, "alarmid", null), Msg.str(b, "alarminfo", ""), 1, 1, Msg.num(b, "devtype", 0));
                    return OpenApiService.api(0, Msg.obj("id", String.valueOf(r.id)));
                }
                case "/stub/notice": {
                    Map<String, Object> n = Msg.obj("clientNoticeId", state.newId("notice"), "title", Msg.str(b, "title", ""),
                            "intro", Msg.str(b, "intro", ""), "content", Msg.str(b, "content", ""), "level", Msg.num(b, "level", 1),
                            "status", Msg.num(b, "status", 1), "publishTime", System.currentTimeMillis());
                    String end = Msg.str(b, "endTime");
                    if (end != null) {
                        n.put("endTime", Long.parseLong(end));
                    }
                    state.notices.add(n);
                    return OpenApiService.api(0, n.get("clientNoticeId"));
                }
                case "/stub/crow": {
                    CloudState.Account a = state.byLogin(Msg.str(b, "account"));
                    if (a == null) {
                        return OpenApiService.api(AuthService.ACCOUNT_NOT_EXIST, null);
                    }
                    CloudState.CrowPanel p = new CloudState.CrowPanel();
                    p.id = Msg.str(b, "id", state.newId("panel"));
                    p.name = Msg.str(b, "name", p.id);
                    p.mac = Msg.str(b, "mac", "");
                    p.account = a.id;
                    state.crowPanels.put(p.id, p);
                    return OpenApiService.api(0, p.id);
                }
                case "/stub/crow/event": {
                    CloudState.CrowPanel p = state.crowPanels.get(Msg.str(b, "id", ""));
                    if (p == null) {
                        return OpenApiService.api(AuthService.DEVICE_NOT_FOUND, null);
                    }
                    p.events.add(Msg.obj("id", state.newId("ev"), "event", Msg.str(b, "event", ""), "zone", Msg.str(b, "zone", ""),
                            "time", AlarmService.utc(System.currentTimeMillis())));
                    return OpenApiService.api(0, null);
                }
                default:
                    return null;
            }
        }
    }

    /** Runs the server as its own process: {@code java stubs.cloud.CloudServer [port]} (default 8866). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        CloudServer s = start(port);
        System.out.println("stub cloud listening on " + s.baseUrl() + " (run the app with -D" + ADDRESS_PROPERTY + "=" + s.address()
                + " -D" + HS_ADDRESS_PROPERTY + "=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
