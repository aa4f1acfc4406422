// Stand-in for the compatible (HS) cloud's account service, as the app's HS manager
// (com.taltalia.compat.QvCompatHsManager) reaches it: accounts with their devices, in memory. A login
// with the account's password hands out a token, with which the account's devices are listed.
package stubs.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Paths (under the cloud stand-in's address): POST /hs/login {"account", "password"} answers
 * {"token"}; GET /hs/device/list with the header "token" answers the account's devices (umid, ip,
 * name, channelNum, user, password, iot). Replies are {"code", "msg", "data"}; an unknown account
 * or a wrong password is refused with 100100003, an unknown token with 100100008.
 */
public final class HsCloud {
    static final int TOKEN_INVALID = 100100008;

    private static final class Account {
        String password;
        final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();

    /**
     * The account (made with this password when it is new) holds the device umid, with its name,
     * channel count and the login (user, password) the device is reached with.
     */
    public synchronized void addDevice(String account, String password, String umid, String name, int channelNum,
                                       String user, String devicePassword) {
        Account a = accounts.computeIfAbsent(account, k -> new Account());
        if (a.password == null) {
            a.password = password;
        }
        a.devices.put(umid, Msg.obj("umid", umid, "ip", "", "name", name, "channelNum", channelNum,
                "user", user, "password", devicePassword, "iot", false));
    }

    synchronized OpenApiService.Out handle(String method, String path, String token, String body) {
        if ("/hs/login".equals(path) && "POST".equals(method)) {
            Map<String, Object> b = Msg.parse(body);
            Account a = accounts.get(Msg.str(b, "account", ""));
            if (a == null || !a.password.equals(Msg.str(b, "password", ""))) {
                return OpenApiService.api(AuthService.WRONG_PASSWORD, null);
            }
            String t = UUID.randomUUID().toString();
            tokens.put(t, a);
            return OpenApiService.api(0, Msg.obj("token", t));
        }
        if ("/hs/device/list".equals(path)) {
            Account a = token == null ? null : tokens.get(token);
            if (a == null) {
                return OpenApiService.api(TOKEN_INVALID, null);
            }
            return OpenApiService.api(0, new ArrayList<>(a.devices.values()));
        }
        return null;
    }

    /** For /stub/hs/device: {"account", "password", "umid", "name", "channelNum", "user", "devicePassword"}. */
    synchronized OpenApiService.Out admin(String body) {
        Map<String, Object> b = Msg.parse(body);
        String account = Msg.str(b, "account", "");
        String umid = Msg.str(b, "umid", "");
        if (account.isEmpty() || umid.isEmpty()) {
            return OpenApiService.api(AuthService.PARAM_ERROR, null);
        }
        addDevice(account, Msg.str(b, "password", ""), umid, Msg.str(b, "name", umid), Msg.num(b, "channelNum", 1),
                Msg.str(b, "user", "admin"), Msg.str(b, "devicePassword", ""));
        return OpenApiService.api(0, null);
    }
}
