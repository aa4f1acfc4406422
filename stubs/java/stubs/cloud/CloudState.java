// Stand-in for the cloud's databases (accounts, devices, shares, alarms, SMS and Telegram settings): everything the stand-in servers know, in memory.
package stubs.cloud;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The state of one cloud server. Every service works under the lock of this object; the fields
 * are plain collections.
 */
final class CloudState {
    final SecureRandom random = new SecureRandom();
    /** Key the server signs its OAuth tokens with. */
    final byte[] tokenKey = new byte[32];

    int nextAccountId = 10001;
    long nextId = 1;

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Share> shares = new ArrayList<>();
    final List<FriendApply> friendApplies = new ArrayList<>();
    final Map<String, Invite> invites = new HashMap<>();
    final Map<String, ShareGroup> groups = new LinkedHashMap<>();
    final List<ShareApply> shareApplies = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    final Map<String, Code> codes = new HashMap<>();
    final List<Map<String, Object>> outbox = new ArrayList<>();
    /** auth session id -> account id */
    final Map<String, Integer> sessions = new HashMap<>();

    final List<AlarmRecord> alarms = new ArrayList<>();
    final Map<String, AlarmClient> alarmClients = new HashMap<>();
    final List<Map<String, Object>> notices = new ArrayList<>();
    final List<Map<String, Object>> pushTokens = new ArrayList<>();
    final List<Object> ustRecords = new ArrayList<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, CrowPanel> crowPanels = new LinkedHashMap<>();

    CloudState() {
        random.nextBytes(tokenKey);
    }

    // ------------------------------------------------------------------ entities

    static final class Account {
        int id;
        String email;
        String mobile;
        /** login name of an account that has neither (visitor, third party, device register) */
        String name;
        String nick = "";
        byte[] salt;
        byte[] pwdHash;
        boolean guest;
        /** authenticator app */
        String mfaSecret;
        String mfaPendingSecret;
        boolean mfaEnabled;
        /** mail / SMS second step at login: 0 off, 1 on; verifyTime seconds a client stays trusted */
        int twoFactorWay;
        int twoFactorTime = 2592000;
        /** client id -> time (ms) until which it needs no second step */
        final Map<String, Long> trustedClients = new HashMap<>();
        /** token for "auth-login" -> expiry (ms) */
        final Map<String, Long> loginTokens = new HashMap<>();
        /** friend account id -> memo name this account gave it */
        final Map<Integer, String> friends = new LinkedHashMap<>();
        /** SMS alarm settings */
        final Sms sms = new Sms();
        /** Telegram chats bound to the account */
        final Map<String, TelegramChat> telegram = new LinkedHashMap<>();
        /** start parameter of the alarm bot's link for this account (made on first ask) */
        String telegramStartToken;
        /** verification code the bot sent to a chat that started it -> that chat (not bound yet) */
        final Map<String, TelegramChat> telegramPending = new LinkedHashMap<>();
        /** devices of other clouds added by id or address */
        final Map<String, Map<String, Object>> accessDevices = new LinkedHashMap<>();

        String login() {
            return email != null ? email : mobile != null ? mobile : name;
        }
    }

    static final class Device {
        String id;
        String name;
        String authCode;
        int owner;
        String dynamicPwd;
        String pwdExpired;
        String dataEncodeKey = "";
        String model = "";
        String type = "";
        /** What the device reported of itself (its abilities, model and category: JSON). */
        String basedata = "";
        int channelNum = 1;
        int isHs;
        final Map<Integer, String> channelNames = new TreeMap<>();
        /** account id -> memo name it gave the device */
        final Map<Integer, String> memos = new HashMap<>();
        int shareAccessSwitch;
        int reportAlarm = 1;
        String defaultPowers = "";
        String defaultWeekdays = "0,1,2,3,4,5,6";
        String defaultPeriods = "00:00-23:59";
        final List<Map<String, Object>> subDevices = new ArrayList<>();
        final List<String> links = new ArrayList<>();
    }

    static final class Share {
        String deviceId;
        int owner;
        int friend;
        String powers = "";
        String weekdays = "0,1,2,3,4,5,6";
        String periods = "00:00-23:59";
        /** 0: waits for the friend to accept, 1: accepted */
        int state;
        String mode = "friend";
        String memo = "";
        long time = System.currentTimeMillis();
        /** subcode -> powers of the shared attachments (empty: the whole device) */
        final Map<String, String> subs = new LinkedHashMap<>();
    }

    static final class FriendApply {
        int from;
        int to;
        String memo = "";
        String message = "";
        /** 0 waiting, 1 approved, 2 refused */
        int status;
        boolean read;
    }

    static final class Invite {
        String code;
        String deviceId;
        int owner;
        long expire;
        final Map<String, String> subs = new LinkedHashMap<>();
        /** the weekdays and periods of the first shared attachment */
        String weekdays = "";
        String periods = "";
    }

    static final class ShareGroup {
        String activityId;
        String deviceId;
        int owner;
        String name = "";
        String remark = "";
        String code;
        String startTime = "";
        long expire;
        final List<Integer> members = new ArrayList<>();
    }

    static final class ShareApply {
        String deviceId;
        int from;
        String message = "";
        int days;
        long time = System.currentTimeMillis();
    }

    static final class Transfer {
        String code;
        int from;
        int to;
        final List<String> deviceIds = new ArrayList<>();
        /** 0 waiting, 1 accepted, 2 refused, 3 cancelled */
        int state;
    }

    static final class Code {
        String code;
        long expire;
    }

    static final class AlarmRecord {
        long id;
        String alarmId;
        String devid;
        int chno;
        String chname = "";
        int event;
        String time;
        long timeMs;
        int alarmstate = 1;
        String alarminfo = "";
        int msgsavetype = 1;
        int devtype;
        /** account ids the alarm went to (the device's owner and friends when it was reported) */
        final List<Integer> audience = new ArrayList<>();
        /** account ids that read / deleted the record */
        final List<Integer> readBy = new ArrayList<>();
        final List<Integer> deletedBy = new ArrayList<>();
        final List<Integer> stateSetBy = new ArrayList<>();
    }

    /** A client logged in to the alarm server. */
    static final class AlarmClient {
        String session;
        String clientId;
        int account;
        String token;
        int tokenType;
        String lang = "";
        Integer pushResStatus = 1;
        String sound = "";
        String eventPushPlus = "";
        String pushStart = "";
        String pushEnd = "";
        /** devid or devid#chno -> settings (ifpush, detail, detailplus, record) */
        final Map<String, Map<String, String>> devSettings = new LinkedHashMap<>();
    }

    static final class Sms {
        String receiverId;
        String phone;
        String packageId;
        long packageStart;
        long packageEnd;
        int packageTotal;
        int packageUsed;
        final Map<String, Map<String, Object>> deviceConfigs = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> times = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    static final class TelegramChat {
        long chatId;
        String firstName;
        /** device id -> device switch; "device#chno" -> channel switch */
        final Map<String, Integer> switches = new LinkedHashMap<>();
    }

    static final class Order {
        String orderNo;
        int account;
        String userPkgId;
        int buyType;
    }

    static final class CrowPanel {
        String id;
        String name;
        String mac;
        String status = "pending";
        int account;
        final List<Map<String, Object>> events = new ArrayList<>();
    }

    // ------------------------------------------------------------------ helpers

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    Account account(int id) {
        return accounts.get(id);
    }

    /** The account whose e-mail, phone or login name is login (e-mail case-insensitive). */
    Account byLogin(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if ((a.email != null && a.email.equalsIgnoreCase(login)) || login.equals(a.mobile) || login.equals(a.name)) {
                return a;
            }
        }
        return null;
    }

    Account byIdOrLogin(String id, String login) {
        if (id != null && !id.isEmpty()) {
            try {
                Account a = accounts.get(Integer.parseInt(id.trim()));
                if (a != null) {
                    return a;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return byLogin(login);
    }

    void setPassword(Account a, String credential) {
        a.salt = new byte[16];
        random.nextBytes(a.salt);
        a.pwdHash = hash(credential, a.salt);
    }

    boolean checkPassword(Account a, String credential) {
        if (credential == null || a.pwdHash == null) {
            return false;
        }
        return java.security.MessageDigest.isEqual(a.pwdHash, hash(credential, a.salt));
    }

    private static byte[] hash(String credential, byte[] salt) {
        try {
            KeySpec spec = new PBEKeySpec(credential.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends a verification code to target (mail address or phone): the message lands in the
     * outbox, where a test (or a person at the stand-in) reads it.
     */
    String sendCode(String purpose, String target) {
        String code = randomDigits(6);
        Code c = new Code();
        c.code = code;
        c.expire = System.currentTimeMillis() + 10 * 60 * 1000L;
        codes.put(purpose + "|" + target.toLowerCase(Locale.ROOT), c);
        Map<String, Object> mail = new LinkedHashMap<>();
        mail.put("to", target);
        mail.put("purpose", purpose);
        mail.put("code", code);
        mail.put("time", System.currentTimeMillis());
        outbox.add(mail);
        return code;
    }

    /** Consumes the code sent to target for purpose; false when wrong or expired. */
    boolean checkCode(String purpose, String target, String code) {
        if (target == null || code == null) {
            return false;
        }
        String key = purpose + "|" + target.toLowerCase(Locale.ROOT);
        Code c = codes.get(key);
        if (c == null || c.expire < System.currentTimeMillis() || !c.code.equals(code.trim())) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** Where codes for an account go: its mail address, else its phone. */
    static String codeTarget(Account a, String way) {
        if (way != null && way.toLowerCase(Locale.ROOT).contains("mobile") && a.mobile != null) {
            return a.mobile;
        }
        return a.email != null ? a.email : a.mobile != null ? a.mobile : a.name;
    }

    // ------------------------------------------------------------------ TOTP (RFC 6238)

    String newTotpSecret() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        return base32(b);
    }

    /** true when code is the secret's 6-digit code of this 30 s step or a neighbouring one. */
    static boolean checkTotp(String secret, String code) {
        if (secret == null || code == null || !code.trim().matches("\\d{6}")) {
            return false;
        }
        long step = System.currentTimeMillis() / 1000 / 30;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(secret, s).equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    static String totp(String secret, long step) {
        try {
            byte[] key = unbase32(secret);
            byte[] msg = new byte[8];
            for (int i = 7; i >= 0; i--) {
                msg[i] = (byte) (step & 0xff);
                step >>= 8;
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(msg);
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format(Locale.ROOT, "%06d", bin % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String B32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    static String base32(byte[] data) {
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(B32.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            sb.append(B32.charAt((buffer << (5 - bits)) & 31));
        }
        return sb.toString();
    }

    static byte[] unbase32(String s) {
        String t = s.replace("=", "").replace(" ", "").toUpperCase(Locale.ROOT);
        byte[] out = new byte[t.length() * 5 / 8];
        int buffer = 0;
        int bits = 0;
        int n = 0;
        for (char c : t.toCharArray()) {
            int v = B32.indexOf(c);
            if (v < 0) {
                throw new IllegalArgumentException("not base32");
            }
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                out[n++] = (byte) ((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ OAuth tokens (signed JWT)

    /** A JWT for the account: kind "access" or "refresh", valid ttlSeconds. */
    String jwt(int accountId, String kind, long ttlSeconds) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("sub", String.valueOf(accountId));
        payload.put("kind", kind);
        payload.put("iat", now);
        payload.put("exp", now + ttlSeconds);
        payload.put("jti", randomToken(9));
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String head = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = enc.encodeToString(Msg.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + enc.encodeToString(sign(head + "." + body));
    }

    /** The account of a valid, unexpired token of that kind; null otherwise. */
    Integer checkJwt(String token, String kind) {
        if (token == null) {
            return null;
        }
        String t = token.startsWith("Bearer ") ? token.substring(7) : token;
        String[] parts = t.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        byte[] expected = sign(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!java.security.MessageDigest.isEqual(expected, given)) {
            return null;
        }
        Map<String, Object> payload = Msg.parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        if (!kind.equals(Msg.str(payload, "kind"))) {
            return null;
        }
        String exp = Msg.str(payload, "exp");
        if (exp == null || Long.parseLong(exp) < System.currentTimeMillis() / 1000) {
            return null;
        }
        Account a = accounts.get(Integer.parseInt(Msg.str(payload, "sub")));
        return a == null ? null : a.id;
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenKey, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmacSha1Hex(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ access rules

    /** The accepted (or, with pending, any) share of the device to the account; null when none. */
    Share share(String deviceId, int friend, boolean pending) {
        for (Share s : shares) {
            if (s.deviceId.equals(deviceId) && s.friend == friend && (pending || s.state == 1)) {
                return s;
            }
        }
        return null;
    }

    /** true when the account owns the device or holds an accepted share of it. */
    boolean canSee(int account, String deviceId) {
        Device d = devices.get(deviceId);
        return d != null && (d.owner == account || share(deviceId, account, false) != null);
    }

    /** The accounts that receive the device's alarms: its owner and those it is shared with. */
    List<Integer> audience(String deviceId) {
        List<Integer> out = new ArrayList<>();
        Device d = devices.get(deviceId);
        if (d != null && d.owner != 0) {
            out.add(d.owner);
        }
        for (Share s : shares) {
            if (s.deviceId.equals(deviceId) && s.state == 1 && !out.contains(s.friend)) {
                out.add(s.friend);
            }
        }
        return out;
    }

    /** Drops the account and everything that hangs on it. */
    void deleteAccount(Account a) {
        accounts.remove(a.id);
        for (Device d : devices.values()) {
            if (d.owner == a.id) {
                d.owner = 0;
            }
        }
        shares.removeIf(s -> s.owner == a.id || s.friend == a.id);
        friendApplies.removeIf(f -> f.from == a.id || f.to == a.id);
        for (Account o : accounts.values()) {
            o.friends.remove(a.id);
        }
        sessions.values().removeIf(id -> id == a.id);
    }
}
