// Stand-in for the cloud's auth server: accounts, login (password, token, authenticator and mail second step), devices bound to accounts, friends, shares, invitations and share groups, over the up/down channel pair.
package stubs.cloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.cloud.CloudState.Account;
import stubs.cloud.CloudState.Device;
import stubs.cloud.CloudState.FriendApply;
import stubs.cloud.CloudState.Invite;
import stubs.cloud.CloudState.Share;
import stubs.cloud.CloudState.ShareApply;
import stubs.cloud.CloudState.ShareGroup;
import stubs.cloud.CloudState.Transfer;

import static stubs.cloud.Msg.items;
import static stubs.cloud.Msg.map;
import static stubs.cloud.Msg.maps;
import static stubs.cloud.Msg.num;
import static stubs.cloud.Msg.numOrNull;
import static stubs.cloud.Msg.obj;
import static stubs.cloud.Msg.str;
import static stubs.cloud.Msg.strings;

/**
 * The auth server talks over two HTTP channels: the app long-polls GET
 * "/auth/user;jus_duplex=down" (the first poll opens a channel and sets its cookie) and POSTs its
 * requests (an XML or JSON envelope: header with command and seq, content) to
 * "/auth/user;jus_duplex=up" (or the nologin / deli variants). A POST is acknowledged at once;
 * its reply, in the request's format and carrying its command and seq, is delivered on the down
 * channel of the same cookie. A POST or poll with a cookie the server does not know gets 404.
 */
final class AuthService {
    static final int OK = 0;
    static final int SESSION_INVALID = 100100001;
    static final int ACCOUNT_NOT_EXIST = 100100002;
    static final int WRONG_PASSWORD = 100100003;
    static final int ACCOUNT_EXISTS = 100100004;
    static final int CODE_WRONG = 100100005;
    static final int PARAM_ERROR = 100100006;
    static final int MFA_CODE_WRONG = 100100007;
    static final int NEED_VERIFY = 100101004;
    static final int DEVICE_NOT_FOUND = 100200001;
    static final int BOUND_BY_OTHER = 100200002;
    static final int NO_PERMISSION = 100200003;
    static final int DEVICE_AUTH_WRONG = 100200004;
    static final int ALREADY_ADDED = 100200005;
    static final int USER_NOT_FOUND = 100300001;
    /** A friend search that finds no account (the app's share and transfer screens read this code). */
    static final int SEARCH_NO_USER = -10009;
    static final int SHARE_NOT_FOUND = 100300002;
    static final int INVITATION_INVALID = 100300003;
    static final int SHARE_TO_SELF = 100300004;
    static final int UNKNOWN_COMMAND = 100900001;

    /** How many accounts one device's shares may reach. */
    static final int SHARE_LIMIT = 20;

    private final CloudState st;
    private final CloudServer server;
    private final Map<String, Channel> channels = new ConcurrentHashMap<>();

    AuthService(CloudState st, CloudServer server) {
        this.st = st;
        this.server = server;
    }

    static final class Channel {
        final String id;
        final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
        volatile String session;
        /** account that passed its password but still owes a second step */
        volatile Integer pendingVerify;

        Channel(String id) {
            this.id = id;
        }
    }

    Channel openChannel() {
        Channel ch = new Channel(st.randomToken(18));
        channels.put(ch.id, ch);
        return ch;
    }

    Channel channel(String cookie) {
        return cookie == null ? null : channels.get(cookie);
    }

    /** The next message for the channel, waiting up to waitMs; null when none came. */
    String poll(Channel ch, long waitMs) throws InterruptedException {
        return ch.queue.poll(waitMs, TimeUnit.MILLISECONDS);
    }

    void dropChannels() {
        channels.clear();
    }

    // ------------------------------------------------------------------ request / reply

    private static final class Req {
        Channel ch;
        boolean json;
        String command;
        String seq;
        Map<String, Object> header;
        Map<String, Object> content;
        String clientId;
        Account me;
    }

    private static final class Reply {
        int result;
        Object content;
        String session;

        Reply(int result, Object content) {
            this.result = result;
            this.content = content;
        }
    }

    private static Reply ok(Object content) {
        return new Reply(OK, content);
    }

    private static Reply ok() {
        return new Reply(OK, null);
    }

    private static Reply fail(int code) {
        return new Reply(code, null);
    }

    /** Handles one up-channel body and queues its reply on the channel. */
    void up(Channel ch, String body) {
        Map<String, Object> env = Msg.parse(body);
        Req r = new Req();
        r.ch = ch;
        r.json = Msg.isJson(body);
        r.header = map(env, "header");
        r.content = map(env, "content");
        r.command = str(r.header, "command", "");
        r.seq = str(r.header, "seq", "0");
        r.clientId = str(map(r.header, "client"), "id", "");
        Reply reply;
        synchronized (st) {
            String session = str(r.header, "session");
            if (session == null || session.isEmpty()) {
                session = ch.session;
            }
            Integer id = session == null ? null : st.sessions.get(session);
            r.me = id == null ? null : st.account(id);
            try {
                reply = handle(r);
            } catch (RuntimeException e) {
                server.log("auth " + r.command + ": " + e);
                reply = fail(PARAM_ERROR);
            }
        }
        Map<String, Object> header = obj("flag", "tdkcloud", "version", str(r.header, "version", ""),
                "command", r.command, "seq", Integer.valueOf(r.seq.isEmpty() ? "0" : r.seq), "result", reply.result);
        if (reply.session != null) {
            header.put("session", obj("id", reply.session));
        }
        Map<String, Object> out = obj("header", header, "content", reply.content);
        ch.queue.add(r.json ? Msg.toJson(out) : Msg.toXml("envelope", out));
    }

    private static final java.util.Set<String> NO_LOGIN = new java.util.HashSet<>(java.util.Arrays.asList(
            "login", "auth-login", "account-register", "apply-visitor-account", "send-register-code", "send-login-code",
            "apply-password-reset", "reset-password", "join-register", "dev-bind-register", "commit-mfa-data",
            "apply-reset-mfa-code", "reset-mfa", "apply-two-factor-authentication-code", "two-factor-authentication",
            "get-share-link", "accept-nologin-share-invitation", "logout"));

    private Reply handle(Req r) {
        if (!NO_LOGIN.contains(r.command) && r.me == null) {
            return fail(SESSION_INVALID);
        }
        Map<String, Object> c = r.content;
        switch (r.command) {
            // ---------------------------------------------------------- accounts
            case "login": return login(r, c);
            case "auth-login": return authLogin(r, c);
            case "logout": return logout(r);
            case "send-register-code": return sendRegisterCode(c);
            case "send-login-code": return sendLoginCode(c);
            case "account-register": return register(c);
            case "apply-visitor-account": return visitor(c);
            case "upgrade-guest-account": return upgradeGuest(r, c);
            case "join-register": return joinRegister(c);
            case "apply-password-reset": return applyReset(c);
            case "reset-password": return resetPassword(c);
            case "edit-password": return editPassword(r, c);
            case "edit-account-info": return editAccount(r, c);
            case "get-account-data": return accountData(r);
            case "send-unregister-code": return sendUnregisterCode(r, c);
            case "account-unregister": return unregister(r, c);
            case "update-mfa": return updateMfa(r, c);
            case "commit-mfa-data": return commitMfa(r, c);
            case "apply-reset-mfa-code": return applyResetMfa(c);
            case "reset-mfa": return resetMfa(c);
            case "apply-two-factor-authentication-code": return applyTwoFactorCode(r, c);
            case "two-factor-authentication": return twoFactor(r, c);
            case "update-two-factor-authentication": return updateTwoFactor(r, c);
            // ---------------------------------------------------------- devices
            case "get-device-list": return deviceList(r, c);
            case "get-device-token": return deviceToken(r, c);
            case "device-bind": return bind(r, str(c, "device-id"), str(c, "device-name"), str(c, "auth-code"), null);
            case "device-bind-v2": return bind(r, str(c, "duid"), str(c, "devicename"), str(c, "authcode"), str(c, "resetcode"));
            case "dev-bind-register": return bindRegister(c);
            case "device-bind-check": return bindCheck(r, c);
            case "device-unbind": return unbind(r, c);
            case "device-bind-hs":
            case "device-info-update-hs": return bindHs(r, c);
            case "edit-device-name": return editDeviceName(r, c);
            case "edit-device-memo": return editDeviceMemo(r, c);
            case "edit-channel-name": return editChannelName(r, c);
            case "get-subdev-list": return subDevices(r, c);
            case "set-subdev-visibility": return setSubVisibility(r, c);
            case "get-link-device-list": return linkList(r, c);
            case "link-device": return linkDevice(r, c);
            case "share-access-switch-get": return shareAccessGet(r, c);
            case "share-access-switch-set": return shareAccessSet(r, c);
            case "report-alarm-switch": return reportAlarmSwitch(r, c);
            case "device-add-by-id":
            case "device-update-by-id": return accessById(r, c);
            case "device-delete-by-id":
            case "device-delete-by-url": return accessDelete(r, c);
            case "device-add-by-url":
            case "device-update-by-url": return accessByUrl(r, c);
            case "get-organization-list": return ok(obj("organization-list", new ArrayList<>()));
            // ---------------------------------------------------------- friends
            case "friend-search": return friendSearch(r, c);
            case "friend-apply": return friendApply(r, c);
            case "friend-audit": return friendAudit(r, c);
            case "friend-del": return friendDelete(r, c);
            case "get-friend-list": return friendList(r);
            case "get-friend-apply-list": return friendApplyList(r);
            case "edit-friend-memo": return editFriendMemo(r, str(c, "account-id"), str(c, "account"), str(c, "memo-name"));
            case "update-friend-memo": return editFriendMemo(r, str(c, "uuid"), str(c, "name"), str(c, "memo"));
            // ---------------------------------------------------------- shares
            case "add-friend-share": return addFriendShare(r, c);
            case "cancel-friend-share": return cancelFriendShare(r, c);
            case "add-device-share": return addDeviceShare(r, c);
            case "cancel-device-share": return cancelDeviceShare(r, c);
            case "get-devices-shared": return devicesShared(r, c);
            case "get-friends-share-to": return friendsShareTo(r, c);
            case "get-all-devices-share-to": return allShareTo(r);
            case "get-all-devices-share-to-v2": return allShareToV2(r, c);
            case "share-device-audit": return shareAudit(r, c);
            case "multi-share-device-audit": return multiShareAudit(r, c);
            case "exit-device-share": return exitShare(r, c);
            case "edit-share-time":
            case "edit-share-power": return editShare(r, c);
            case "edit-default-share-time":
            case "edit-default-share-power": return editDefaultShare(r, c);
            case "get-device-share-config": return shareConfig(r, c);
            case "generate-share-invitation": return generateInvite(r, str(c, "device-id"), null);
            case "accept-share-invitation": return acceptInvite(r, str(c, "device-id"), str(c, "invite-code"), str(c, "owner-id"));
            case "generate-subdevs-share-invitation": return generateInvite(r, str(c, "duid"), maps(c, "items", "item"));
            case "accept-subdevs-share-invitation": return acceptInvite(r, str(c, "duid"), str(c, "invitation-code"), str(c, "owner-id"));
            case "share-subdevs": return shareSubDevices(r, c);
            case "share-apply": return shareApply(r, c);
            case "get-share-apply-list": return shareApplyList(r);
            case "share-audit": return shareApplyAudit(r, c);
            case "get-multi-access-account-list": return multiAccess(r, c);
            case "kickout-multi-access-account": return kickout(r, c);
            // ---------------------------------------------------------- share groups (no login)
            case "generate-nologin-share-invitation": return createGroup(r, c);
            case "update-share-group-config": return updateGroup(r, c);
            case "delete-share-group": return deleteGroup(r, c);
            case "get-share-group-list": return groupList(r, c);
            case "get-share-link": return ok(obj("link", server.baseUrl() + "/share"));
            case "accept-nologin-share-invitation": return acceptGroup(r, c);
            case "unbind-share-device": return leaveGroup(r, c);
            // ---------------------------------------------------------- transfers
            case "transference-device": return transfer(r, c);
            case "get-transference-list": return transferList(r, c);
            case "get-transference-user-list": return transferUsers(r);
            case "get-transference-device-list": return transferDevices(r, c);
            case "audit-transference-device": return transferAudit(r, c);
            case "cancel-transference-device": return transferCancel(r, c);
            default:
                return fail(UNKNOWN_COMMAND);
        }
    }

    // ================================================================== accounts

    private Reply loggedIn(Req r, Account a) {
        String sid = st.randomToken(18);
        st.sessions.put(sid, a.id);
        r.ch.session = sid;
        r.ch.pendingVerify = null;
        String token = st.randomToken(24);
        long expire = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        a.loginTokens.put(token, expire);
        Reply reply = ok(obj("account-id", String.valueOf(a.id), "nick", a.nick, "token", token,
                "expire", String.valueOf(expire / 1000), "email", a.email == null ? "" : a.email,
                "mobile", a.mobile == null ? "" : a.mobile, "is-guest", a.guest ? 1 : 0,
                "mfa-ttl", trustLeft(a, r.clientId), "mfa-status", a.mfaEnabled ? 1 : 0, "ip-region-id", 1));
        reply.session = sid;
        return reply;
    }

    private int trustLeft(Account a, String clientId) {
        Long until = a.trustedClients.get(clientId);
        return until == null ? 0 : (int) Math.max(0, (until - System.currentTimeMillis()) / 1000);
    }

    private Reply login(Req r, Map<String, Object> c) {
        Account a = st.byLogin(str(c, "account"));
        if (a == null) {
            return fail(ACCOUNT_NOT_EXIST);
        }
        String pwd = str(c, "password");
        boolean passwordOk = st.checkPassword(a, pwd);
        if (!passwordOk && !st.checkCode("login", a.login(), pwd)) {
            return fail(WRONG_PASSWORD);
        }
        String mfaCode = str(c, "mfa-code");
        if (a.mfaEnabled && mfaCode != null && !mfaCode.isEmpty()) {
            if (!CloudState.checkTotp(a.mfaSecret, mfaCode)) {
                return fail(MFA_CODE_WRONG);
            }
            a.trustedClients.put(r.clientId, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        }
        boolean trusted = trustLeft(a, r.clientId) > 0;
        if ((a.mfaEnabled || a.twoFactorWay != 0) && !trusted) {
            r.ch.pendingVerify = a.id;
            return new Reply(NEED_VERIFY, obj("account-id", String.valueOf(a.id),
                    "mfa-status", a.mfaEnabled ? 1 : 0, "verify-way", a.mfaEnabled ? "mfa" : "email"));
        }
        return loggedIn(r, a);
    }

    private Reply authLogin(Req r, Map<String, Object> c) {
        Account a = st.byLogin(str(c, "account"));
        if (a == null) {
            return fail(ACCOUNT_NOT_EXIST);
        }
        Long expire = a.loginTokens.get(str(c, "token", ""));
        if (expire == null || expire < System.currentTimeMillis()) {
            return fail(WRONG_PASSWORD);
        }
        return loggedIn(r, a);
    }

    private Reply logout(Req r) {
        if (r.ch.session != null) {
            st.sessions.remove(r.ch.session);
        }
        String s = str(r.header, "session");
        if (s != null) {
            st.sessions.remove(s);
        }
        r.ch.session = null;
        return ok();
    }

    private Reply sendRegisterCode(Map<String, Object> c) {
        String account = str(c, "account");
        if (account == null || account.isEmpty()) {
            return fail(PARAM_ERROR);
        }
        if (st.byLogin(account) != null) {
            return fail(ACCOUNT_EXISTS);
        }
        st.sendCode("register", account);
        return ok();
    }

    private Reply sendLoginCode(Map<String, Object> c) {
        Account a = st.byLogin(str(c, "account"));
        if (a == null) {
            return fail(ACCOUNT_NOT_EXIST);
        }
        st.sendCode("login", a.login());
        return ok();
    }

    private Reply register(Map<String, Object> c) {
        String email = str(c, "email", null);
        String mobile = str(c, "mobile", null);
        String login = email != null ? email : mobile;
        String pwd = str(c, "password");
        if (login == null || pwd == null || pwd.isEmpty()) {
            return fail(PARAM_ERROR);
        }
        if (st.byLogin(login) != null) {
            return fail(ACCOUNT_EXISTS);
        }
        if (!st.checkCode("register", login, str(c, "auth-code"))) {
            return fail(CODE_WRONG);
        }
        Account a = newAccount();
        a.email = email;
        a.mobile = mobile;
        a.nick = str(c, "nick", login);
        st.setPassword(a, pwd);
        return ok(obj("account-id", String.valueOf(a.id), "account", login));
    }

    private Account newAccount() {
        Account a = new Account();
        a.id = st.nextAccountId++;
        st.accounts.put(a.id, a);
        return a;
    }

    /** A visitor account whose password is vid (the hash of the password the app keeps). */
    private Reply visitor(Map<String, Object> c) {
        String vid = str(c, "vid");
        if (vid == null || vid.isEmpty()) {
            return fail(PARAM_ERROR);
        }
        Account a = newAccount();
        a.name = "visitor" + a.id;
        a.nick = a.name;
        a.guest = true;
        st.setPassword(a, vid);
        return ok(obj("account", a.name, "account-id", String.valueOf(a.id)));
    }

    private Reply upgradeGuest(Req r, Map<String, Object> c) {
        Account a = r.me;
        if (!a.guest) {
            return fail(PARAM_ERROR);
        }
        String email = str(c, "email", null);
        String mobile = str(c, "mobile", null);
        String login = email != null ? email : mobile;
        if (login == null || st.byLogin(login) != null) {
            return fail(login == null ? PARAM_ERROR : ACCOUNT_EXISTS);
        }
        if (!st.checkCode("register", login, str(c, "auth-code"))) {
            return fail(CODE_WRONG);
        }
        a.email = email;
        a.mobile = mobile;
        a.name = null;
        a.guest = false;
        a.nick = str(c, "nick", a.nick);
        if (str(c, "password", "").length() > 0) {
            st.setPassword(a, str(c, "password"));
        }
        return ok(obj("account", login, "account-id", String.valueOf(a.id)));
    }

    /** An account for a third-party sign-in (source) under that service's account name. */
    private Reply joinRegister(Map<String, Object> c) {
        String account = str(c, "account");
        String pwd = str(c, "password");
        if (account == null || pwd == null) {
            return fail(PARAM_ERROR);
        }
        Account a = st.byLogin(account);
        if (a != null) {
            return st.checkPassword(a, pwd) ? ok(obj("account-id", String.valueOf(a.id), "account", account)) : fail(ACCOUNT_EXISTS);
        }
        a = newAccount();
        if (account.contains("@")) {
            a.email = account;
        } else {
            a.name = account;
        }
        a.nick = account;
        st.setPassword(a, pwd);
        return ok(obj("account-id", String.valueOf(a.id), "account", account));
    }

    private Reply applyReset(Map<String, Object> c) {
        Account a = st.byLogin(str(c, "account"));
        if (a == null) {
            return fail(ACCOUNT_NOT_EXIST);
        }
        st.sendCode("reset", CloudState.codeTarget(a, str(c, "way")));
        return ok(obj("redirect-region-id", 1));
    }

    private Reply resetPassword(Map<String, Object> c) {
        Account a = st.byLogin(str(c, "account"));
        if (a == null) {
            return fail(ACCOUNT_NOT_EXIST);
        }
        String code = str(c, "auth-code");
        boolean ok = st.checkCode("reset", CloudState.codeTarget(a, "email"), code)
                || (a.mobile != null && st.checkCode("reset", a.mobile, code));
        if (!ok) {
            return fail(CODE_WRONG);
        }
        st.setPassword(a, str(c, "password"));
        a.loginTokens.clear();
        st.sessions.values().removeIf(id -> id == a.id);
        return ok(obj("redirect-region-id", 1));
    }

    private Reply editPassword(Req r, Map<String, Object> c) {
        if (!st.checkPassword(r.me, str(c, "old-password"))) {
            return fail(WRONG_PASSWORD);
        }
        st.setPassword(r.me, str(c, "new-password"));
        return ok();
    }

    private Reply editAccount(Req r, Map<String, Object> c) {
        r.me.nick = str(c, "nick", r.me.nick);
        return ok();
    }

    private Reply accountData(Req r) {
        Account a = r.me;
        return ok(obj("email", a.email == null ? "" : a.email, "mobile", a.mobile == null ? "" : a.mobile,
                "uuid", String.valueOf(a.id),
                "two-factor-authentication", obj("verify-time", a.twoFactorTime, "verify-way", a.twoFactorWay),
                "nick", a.nick, "is-guest", a.guest ? 1 : 0, "client", obj("ttl", trustLeft(a, r.clientId))));
    }

    private Reply sendUnregisterCode(Req r, Map<String, Object> c) {
        st.sendCode("unregister", CloudState.codeTarget(r.me, str(c, "way")));
        return ok();
    }

    private Reply unregister(Req r, Map<String, Object> c) {
        Account a = r.me;
        String code = str(c, "auth-code");
        if (!st.checkCode("unregister", CloudState.codeTarget(a, "email"), code)
                && !(a.mobile != null && st.checkCode("unregister", a.mobile, code))) {
            return fail(CODE_WRONG);
        }
        st.deleteAccount(a);
        r.ch.session = null;
        return ok();
    }

    private Reply updateMfa(Req r, Map<String, Object> c) {
        Account a = r.me;
        int status = num(c, "mfa-status", 0);
        if (status == 1) {
            a.mfaPendingSecret = st.newTotpSecret();
            String label = a.login().replace(":", "");
            String keyUrl = "otpauth://totp/stubcloud:" + label + "?secret=" + a.mfaPendingSecret + "&issuer=stubcloud";
            return ok(obj("mfa-status", a.mfaEnabled ? 1 : 0, "key-url", keyUrl, "secret", a.mfaPendingSecret));
        }
        a.mfaEnabled = false;
        a.mfaSecret = null;
        a.mfaPendingSecret = null;
        return ok(obj("mfa-status", 0, "key-url", "", "secret", ""));
    }

    /**
     * An authenticator code for the account: it finishes turning MFA on (with the secret handed
     * out by update-mfa) or is the second step of a login; the client is then trusted for
     * mfa-save-time seconds.
     */
    private Reply commitMfa(Req r, Map<String, Object> c) {
        Account a = r.me;
        if (a == null) {
            Integer pending = r.ch.pendingVerify;
            Account named = st.byIdOrLogin(str(c, "uuid"), str(c, "account"));
            if (pending == null || named == null || named.id != pending) {
                return fail(SESSION_INVALID);
            }
            a = named;
        }
        String code = str(c, "mfa-code");
        if (a.mfaPendingSecret != null && CloudState.checkTotp(a.mfaPendingSecret, code)) {
            a.mfaSecret = a.mfaPendingSecret;
            a.mfaPendingSecret = null;
            a.mfaEnabled = true;
        } else if (!a.mfaEnabled || !CloudState.checkTotp(a.mfaSecret, code)) {
            return fail(MFA_CODE_WRONG);
        }
        int save = num(c, "mfa-save-time", 2592000);
        a.trustedClients.put(r.clientId, System.currentTimeMillis() + save * 1000L);
        return ok();
    }

    private Reply applyResetMfa(Map<String, Object> c) {
        Account a = st.byLogin(str(c, "account"));
        if (a == null) {
            return fail(ACCOUNT_NOT_EXIST);
        }
        if (!st.checkPassword(a, str(c, "password"))) {
            return fail(WRONG_PASSWORD);
        }
        st.sendCode("reset-mfa", CloudState.codeTarget(a, "email"));
        return ok();
    }

    private Reply resetMfa(Map<String, Object> c) {
        Account a = st.byLogin(str(c, "account"));
        if (a == null) {
            return fail(ACCOUNT_NOT_EXIST);
        }
        if (!st.checkCode("reset-mfa", CloudState.codeTarget(a, "email"), str(c, "auth-code"))) {
            return fail(CODE_WRONG);
        }
        // The lost authenticator is replaced: a new key, MFA staying on; the next login asks for
        // a code of the new key (GoogleVerifyKeyActivity shows it).
        a.mfaSecret = st.newTotpSecret();
        a.mfaPendingSecret = null;
        a.mfaEnabled = true;
        a.trustedClients.clear();
        String keyUrl = "otpauth://totp/stubcloud:" + a.login().replace(":", "") + "?secret=" + a.mfaSecret + "&issuer=stubcloud";
        return ok(obj("mfa-status", 1, "secret", a.mfaSecret, "key-url", keyUrl,
                "verify-way", a.twoFactorWay, "verify-time", a.twoFactorTime));
    }

    private Reply applyTwoFactorCode(Req r, Map<String, Object> c) {
        Account a = r.me != null ? r.me : st.byLogin(str(c, "account"));
        if (a == null) {
            return fail(ACCOUNT_NOT_EXIST);
        }
        String way = str(c, "apply-way", "email");
        st.sendCode("two-factor", CloudState.codeTarget(a, way));
        return ok(obj("account", a.login(), "apply-way", way, "expire", 600));
    }

    private Reply twoFactor(Req r, Map<String, Object> c) {
        Account a = r.me != null ? r.me : st.byLogin(str(c, "account"));
        if (a == null) {
            return fail(ACCOUNT_NOT_EXIST);
        }
        if (r.me == null && (r.ch.pendingVerify == null || r.ch.pendingVerify != a.id)) {
            return fail(SESSION_INVALID);
        }
        String code = str(c, "auth-code");
        if (!st.checkCode("two-factor", CloudState.codeTarget(a, "email"), code)
                && !(a.mobile != null && st.checkCode("two-factor", a.mobile, code))) {
            return fail(CODE_WRONG);
        }
        a.trustedClients.put(r.clientId, System.currentTimeMillis() + a.twoFactorTime * 1000L);
        return ok();
    }

    private Reply updateTwoFactor(Req r, Map<String, Object> c) {
        Account a = r.me;
        a.twoFactorWay = num(c, "verify-way", a.twoFactorWay);
        a.twoFactorTime = num(c, "verify-time", a.twoFactorTime);
        return ok(obj("mfa-status", a.mfaEnabled ? 1 : 0, "verify-way", a.twoFactorWay, "verify-time", a.twoFactorTime));
    }

    // ================================================================== devices

    private static String time(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        return f.format(new Date(ms));
    }

    private Device ownedDevice(Req r, String id) {
        Device d = id == null ? null : st.devices.get(id);
        return d != null && d.owner == r.me.id ? d : null;
    }

    /** The device entry of the device list (QvAuthXmlParsing reads it). */
    private Map<String, Object> deviceEntry(Account me, Device d, Share s) {
        Map<String, Object> e = obj("id", d.id, "name", d.memos.getOrDefault(me.id, d.name == null ? d.id : d.name),
                "dynamic-password", d.dynamicPwd, "password-expired", d.pwdExpired, "data-encode-key", d.dataEncodeKey,
                "is-default-out-authcode", 0, "model", d.model, "type", d.type, "channel-num", d.channelNum);
        if (s == null) {
            e.put("share-num", countShares(d.id));
            e.put("share-limits", SHARE_LIMIT);
            e.put("out-auth-code", d.authCode);
        } else {
            e.put("from-share", 1);
            e.put("share-mode", s.mode);
            e.put("account-id", String.valueOf(s.owner));
            Account owner = st.account(s.owner);
            e.put("memo-name", owner == null ? "" : owner.nick);
            e.put("powers", s.powers);
            e.put("weekdays", s.weekdays);
            e.put("periods", s.periods);
            e.put("share-state", s.state);
            e.put("is-read", s.state == 1 ? 1 : 0);
        }
        // the channels the account may see: all for the owner and a whole share, else those of
        // the share's sub-devices (a channel's code is "<duid>_<channel>")
        List<Object> chans = new ArrayList<>();
        for (int i = 1; i <= d.channelNum; i++) {
            if (s != null && !s.subs.isEmpty() && !s.subs.containsKey(d.id + "_" + i)) {
                continue;
            }
            chans.add(obj("channel", i, "name", d.channelNames.getOrDefault(i, "CH" + i)));
        }
        e.put("auth-chans", Msg.wrapped("item", chans));
        e.put("share-access", obj("enable", 1, "switch", d.shareAccessSwitch, "alarm", d.reportAlarm));
        e.put("is-hs-device", d.isHs);
        if (!d.basedata.isEmpty()) {
            e.put("transparent-basedata", d.basedata);
        }
        return e;
    }

    private int countShares(String deviceId) {
        int n = 0;
        for (Share s : st.shares) {
            if (s.deviceId.equals(deviceId)) {
                n++;
            }
        }
        return n;
    }

    private Reply deviceList(Req r, Map<String, Object> c) {
        List<Object> all = new ArrayList<>();
        for (Device d : st.devices.values()) {
            if (d.owner == r.me.id) {
                all.add(deviceEntry(r.me, d, null));
            }
        }
        for (Share s : st.shares) {
            Device d = st.devices.get(s.deviceId);
            if (s.friend == r.me.id && d != null) {
                all.add(deviceEntry(r.me, d, s));
            }
        }
        int per = Math.max(1, num(c, "page-count", 50));
        int page = Math.max(0, num(c, "page-index", 0));
        int pages = Math.max(1, (all.size() + per - 1) / per);
        List<Object> slice = all.subList(Math.min(all.size(), page * per), Math.min(all.size(), (page + 1) * per));
        return ok(obj("total", all.size(), "page-count", pages, "devices", Msg.wrapped("device", slice)));
    }

    private Map<String, Object> tokenContent(Account me, Device d, Share s) {
        Map<String, Object> e = obj("device-id", d.id, "dynamic-password", d.dynamicPwd, "password-expired", d.pwdExpired,
                "data-encode-key", d.dataEncodeKey, "is-default-out-authcode", 0, "is-hs-device", d.isHs,
                "channel-num", d.channelNum,
                "share-access", obj("enable", 1, "switch", d.shareAccessSwitch, "alarm", d.reportAlarm));
        if (s != null) {
            e.put("powers", s.powers);
            e.put("weekdays", s.weekdays);
            e.put("periods", s.periods);
            e.put("from-share", 1);
            e.put("share-mode", s.mode);
        } else {
            e.put("out-auth-code", d.authCode);
            e.put("from-share", 0);
        }
        return e;
    }

    private Reply deviceToken(Req r, Map<String, Object> c) {
        Device d = st.devices.get(str(c, "device-id", ""));
        if (d == null) {
            return fail(DEVICE_NOT_FOUND);
        }
        Share s = null;
        if (d.owner != r.me.id) {
            s = st.share(d.id, r.me.id, false);
            if (s == null) {
                return fail(NO_PERMISSION);
            }
        }
        return ok(tokenContent(r.me, d, s));
    }

    /** The device as the cloud knows it; a device it has never seen registers with its code. */
    private Device device(String id, String authCode) {
        Device d = st.devices.get(id);
        if (d == null) {
            d = new Device();
            d.id = id;
            d.authCode = authCode;
            reported(d);
            st.devices.put(id, d);
        }
        return d;
    }

    /** A simulated device that reaches the cloud reports its model name, base data and channel count. */
    static void reported(Device d) {
        stubs.device.SimDevice sim = stubs.device.SimWorld.get(d.id);
        if (sim != null) {
            d.model = sim.model;
            d.basedata = sim.ability();
            d.channelNum = Math.max(1, sim.channels.size());
        }
    }

    private void giveDevice(Device d, Account owner, String name) {
        d.owner = owner.id;
        if (name != null && !name.isEmpty()) {
            d.name = name;
        }
        if (d.name == null) {
            d.name = d.id;
        }
        // the device accepts its verification code as password; that is what the app is handed
        d.dynamicPwd = d.authCode;
        d.pwdExpired = time(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
    }

    private Map<String, Object> bindContent(Device d) {
        return obj("device-id", d.id, "dynamic-password", d.dynamicPwd, "password-expired", d.pwdExpired,
                "data-encode-key", d.dataEncodeKey, "is-default-out-authcode", 0, "out-auth-code", d.authCode,
                "model", d.model, "type", d.type, "channel-num", String.valueOf(d.channelNum));
    }

    private Reply bind(Req r, String id, String name, String authCode, String resetCode) {
        if (id == null || id.isEmpty()) {
            return fail(PARAM_ERROR);
        }
        Device d = device(id, authCode);
        if (!codeMatches(d, authCode)) {
            return fail(DEVICE_AUTH_WRONG);
        }
        if (d.owner == r.me.id) {
            return fail(ALREADY_ADDED);
        }
        if (d.owner != 0 && (resetCode == null || resetCode.isEmpty())) {
            return fail(BOUND_BY_OTHER);
        }
        if (d.owner != 0) {
            // a reset code (from the device) takes it over from the previous owner
            int previous = d.owner;
            st.shares.removeIf(s -> s.deviceId.equals(d.id) && s.owner == previous);
        }
        giveDevice(d, r.me, name);
        return ok(bindContent(d));
    }

    private static boolean codeMatches(Device d, String authCode) {
        if (d.authCode == null || d.authCode.isEmpty()) {
            d.authCode = authCode;
            return true;
        }
        return d.authCode.equals(authCode) || sha256(d.authCode).equalsIgnoreCase(authCode == null ? "" : authCode);
    }

    static String sha256(String text) {
        try {
            byte[] b = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format(Locale.ROOT, "%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes an account named after the device with the given password and binds the device to it. */
    private Reply bindRegister(Map<String, Object> c) {
        String id = str(c, "device-id");
        if (id == null || str(c, "password") == null) {
            return fail(PARAM_ERROR);
        }
        Device d = device(id, str(c, "auth-code"));
        if (!codeMatches(d, str(c, "auth-code"))) {
            return fail(DEVICE_AUTH_WRONG);
        }
        if (d.owner != 0) {
            return fail(BOUND_BY_OTHER);
        }
        Account a = newAccount();
        a.name = id;
        a.nick = id;
        st.setPassword(a, str(c, "password"));
        giveDevice(d, a, str(c, "device-name"));
        Map<String, Object> content = bindContent(d);
        content.put("account", a.name);
        return ok(content);
    }

    private Reply bindCheck(Req r, Map<String, Object> c) {
        Device d = st.devices.get(str(c, "device-id", ""));
        if (d == null || d.owner == 0) {
            return ok(obj("status", 0, "current", 0, "limits", 1, "is-registered", d == null ? 0 : 1,
                    "is-weak-binding-supported", 1, "is-resetcode-used", 0,
                    "share-access", obj("support", 1, "fail-code", 0, "fail-msg", "")));
        }
        Account owner = st.account(d.owner);
        String login = owner == null ? "" : owner.login();
        String obfs = login.length() <= 2 ? login : login.charAt(0) + "***" + login.charAt(login.length() - 1);
        return ok(obj("status", d.owner == r.me.id ? 1 : 2, "current", 1, "limits", 1, "is-registered", 1,
                "is-weak-binding-supported", 1, "is-resetcode-used", 0, "account-name-obfs", obfs,
                "owner-id", String.valueOf(d.owner),
                "share-access", obj("support", 1, "fail-code", 0, "fail-msg", "")));
    }

    private Reply unbind(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "device-id"));
        if (d == null) {
            return fail(st.devices.containsKey(str(c, "device-id", "")) ? NO_PERMISSION : DEVICE_NOT_FOUND);
        }
        d.owner = 0;
        d.dynamicPwd = null;
        d.memos.clear();
        st.shares.removeIf(s -> s.deviceId.equals(d.id));
        st.groups.values().removeIf(g -> g.deviceId.equals(d.id));
        return ok();
    }

    /** A device of the HS cloud: bound with its user and password rather than a verification code. */
    private Reply bindHs(Req r, Map<String, Object> c) {
        String id = str(c, "device-id");
        if (id == null) {
            return fail(PARAM_ERROR);
        }
        Device d = st.devices.get(id);
        if (d == null) {
            d = device(id, str(c, "password"));
        } else if (d.owner != 0 && d.owner != r.me.id) {
            return fail(BOUND_BY_OTHER);
        }
        d.isHs = 1;
        d.channelNum = Math.max(1, num(c, "channel-num", d.channelNum));
        giveDevice(d, r.me, str(c, "device-name"));
        // a device of another cloud is reached with its own login: the app reads Base64 of {"user", "password"}
        d.dynamicPwd = java.util.Base64.getEncoder().encodeToString(Msg.toJson(obj("user", str(c, "user", "admin"),
                "password", str(c, "password", ""))).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return ok(bindContent(d));
    }

    private Reply editDeviceName(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "device-id"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        d.name = str(c, "device-name", d.name);
        return ok();
    }

    private Reply editDeviceMemo(Req r, Map<String, Object> c) {
        String id = str(c, "device-id", "");
        if (!st.canSee(r.me.id, id)) {
            return fail(NO_PERMISSION);
        }
        st.devices.get(id).memos.put(r.me.id, str(c, "memo-name", ""));
        return ok();
    }

    private Reply editChannelName(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "device-id"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        d.channelNames.put(num(c, "channel", 1), str(c, "name", ""));
        return ok();
    }

    private Reply subDevices(Req r, Map<String, Object> c) {
        List<Object> list = new ArrayList<>();
        for (String id : strings(c, "duids", "duid")) {
            Device d = st.devices.get(id);
            if (d == null || !st.canSee(r.me.id, id)) {
                continue;
            }
            Share s = d.owner == r.me.id ? null : st.share(id, r.me.id, false);
            List<Object> subs = new ArrayList<>();
            for (Map<String, Object> sub : d.subDevices) {
                String code = String.valueOf(sub.get("subcode"));
                if (s != null && !s.subs.isEmpty() && !s.subs.containsKey(code)) {
                    continue;
                }
                Map<String, Object> e = new LinkedHashMap<>(sub);
                e.put("powers", s == null ? "" : s.subs.getOrDefault(code, s.powers));
                e.put("weekdays", s == null ? "" : s.weekdays);
                e.put("periods", s == null ? "" : s.periods);
                subs.add(e);
            }
            list.add(obj("duid", id, "subdev-list", subs));
        }
        return ok(obj("device-list", list));
    }

    private Reply setSubVisibility(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "duid"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        for (Map<String, Object> item : maps(c, "items", "item")) {
            for (Map<String, Object> sub : d.subDevices) {
                if (String.valueOf(sub.get("subcode")).equals(str(item, "subcode"))) {
                    sub.put("visible", num(item, "visible", 1));
                }
            }
        }
        return ok();
    }

    private Reply linkList(Req r, Map<String, Object> c) {
        List<Object> list = new ArrayList<>();
        for (String id : strings(c, "duids", "duid")) {
            Device d = st.devices.get(id);
            if (d != null && st.canSee(r.me.id, id)) {
                list.add(obj("duid", id, "link-dev-list", new ArrayList<>(d.links)));
            }
        }
        return ok(obj("link-list", list));
    }

    private Reply linkDevice(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "duid"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        d.links.clear();
        d.links.addAll(strings(c, "link-dev-list", "item"));
        return ok();
    }

    private Reply shareAccessGet(Req r, Map<String, Object> c) {
        Device d = st.devices.get(str(c, "duid", ""));
        if (d == null || !st.canSee(r.me.id, d.id)) {
            return fail(d == null ? DEVICE_NOT_FOUND : NO_PERMISSION);
        }
        return ok(obj("duid", d.id, "state", d.shareAccessSwitch, "enable", 1, "alarm", d.reportAlarm));
    }

    private Reply shareAccessSet(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "duid"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        d.shareAccessSwitch = num(c, "switch", d.shareAccessSwitch);
        return ok();
    }

    private Reply reportAlarmSwitch(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "duid"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        d.reportAlarm = num(c, "alarm-switch", d.reportAlarm);
        return ok();
    }

    /** A device of another account added by its cloud id: allowed when its owner switched share access on. */
    private Reply accessById(Req r, Map<String, Object> c) {
        String duid = str(c, "duid", "");
        Device d = st.devices.get(duid);
        if (d == null) {
            return fail(DEVICE_NOT_FOUND);
        }
        if (d.shareAccessSwitch != 1 && d.owner != r.me.id) {
            return fail(NO_PERMISSION);
        }
        Map<String, Object> e = obj("duid", duid, "device_name", str(c, "device-name", d.name),
                "device_user", str(c, "device-user", ""), "state", 1);
        r.me.accessDevices.put(duid, e);
        return ok(obj("duid", duid, "device_name", e.get("device_name"), "state", 1));
    }

    private Reply accessByUrl(Req r, Map<String, Object> c) {
        String id = str(c, "id", null);
        if (id == null) {
            id = st.newId("ip");
        } else if (!r.me.accessDevices.containsKey(id)) {
            return fail(DEVICE_NOT_FOUND);
        }
        Map<String, Object> e = obj("id", id, "device_domain", str(c, "device-domain", ""),
                "device_port", num(c, "device-port", 0), "device_name", str(c, "device-name", ""));
        r.me.accessDevices.put(id, e);
        return ok(e);
    }

    private Reply accessDelete(Req r, Map<String, Object> c) {
        String id = str(c, "duid", str(c, "id", ""));
        return r.me.accessDevices.remove(id) == null ? fail(DEVICE_NOT_FOUND) : ok();
    }

    // ================================================================== friends

    private int friendStatus(Account me, Account other) {
        return me.friends.containsKey(other.id) ? 1 : 0;
    }

    private Reply friendSearch(Req r, Map<String, Object> c) {
        Account a = st.byLogin(str(c, "account"));
        if (a == null) {
            return fail(SEARCH_NO_USER);
        }
        return ok(obj("account-id", String.valueOf(a.id), "account", a.login(), "nick", a.nick, "avatar", "",
                "memo-name", r.me.friends.getOrDefault(a.id, ""), "status", friendStatus(r.me, a)));
    }

    private Reply friendApply(Req r, Map<String, Object> c) {
        Account to = st.byIdOrLogin(str(c, "account-id"), str(c, "account"));
        if (to == null) {
            return fail(USER_NOT_FOUND);
        }
        if (to.id == r.me.id) {
            return fail(SHARE_TO_SELF);
        }
        if (r.me.friends.containsKey(to.id)) {
            return fail(ALREADY_ADDED);
        }
        st.friendApplies.removeIf(f -> f.from == r.me.id && f.to == to.id && f.status == 0);
        FriendApply f = new FriendApply();
        f.from = r.me.id;
        f.to = to.id;
        f.memo = str(c, "memo-name", "");
        f.message = str(c, "apply-message", "");
        st.friendApplies.add(f);
        return ok();
    }

    private Reply friendAudit(Req r, Map<String, Object> c) {
        Account from = st.byIdOrLogin(str(c, "account-id"), str(c, "account"));
        if (from == null) {
            return fail(USER_NOT_FOUND);
        }
        FriendApply apply = null;
        for (FriendApply f : st.friendApplies) {
            if (f.from == from.id && f.to == r.me.id && f.status == 0) {
                apply = f;
            }
        }
        if (apply == null) {
            return fail(SHARE_NOT_FOUND);
        }
        boolean approve = num(c, "approve", 0) == 1;
        apply.status = approve ? 1 : 2;
        apply.read = true;
        if (approve) {
            from.friends.put(r.me.id, apply.memo);
            r.me.friends.putIfAbsent(from.id, "");
        }
        return ok();
    }

    private Reply friendDelete(Req r, Map<String, Object> c) {
        Account other = st.byIdOrLogin(str(c, "account-id"), str(c, "account"));
        if (other == null || !r.me.friends.containsKey(other.id)) {
            return fail(USER_NOT_FOUND);
        }
        r.me.friends.remove(other.id);
        other.friends.remove(r.me.id);
        st.shares.removeIf(s -> (s.owner == r.me.id && s.friend == other.id) || (s.owner == other.id && s.friend == r.me.id));
        return ok();
    }

    private Map<String, Object> friendItem(Account me, Account f) {
        return obj("account-id", String.valueOf(f.id), "account", f.login(), "nick", f.nick,
                "memo-name", me.friends.getOrDefault(f.id, ""), "status", 1);
    }

    private Reply friendList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Integer id : r.me.friends.keySet()) {
            Account f = st.account(id);
            if (f != null) {
                list.add(friendItem(r.me, f));
            }
        }
        int unread = 0;
        for (FriendApply f : st.friendApplies) {
            if (f.to == r.me.id && !f.read) {
                unread++;
            }
        }
        return ok(obj("friends", obj("unread-apply", unread, "friend", Msg.inline("friend", list))));
    }

    private Reply friendApplyList(Req r) {
        List<Object> list = new ArrayList<>();
        for (FriendApply f : st.friendApplies) {
            Account from = st.account(f.from);
            if (f.to == r.me.id && from != null) {
                list.add(obj("account-id", String.valueOf(from.id), "account", from.login(), "nick", from.nick,
                        "memo-name", f.memo, "status", f.status, "apply-message", f.message, "is-read", f.read ? 1 : 0));
                f.read = true;
            }
        }
        return ok(obj("friends", obj("friend", Msg.inline("friend", list))));
    }

    private Reply editFriendMemo(Req r, String id, String login, String memo) {
        Account f = st.byIdOrLogin(id, login);
        if (f == null || !r.me.friends.containsKey(f.id)) {
            return fail(USER_NOT_FOUND);
        }
        r.me.friends.put(f.id, memo == null ? "" : memo);
        return ok();
    }

    // ================================================================== shares

    private Share newShare(Device d, Account to, String powers, String weekdays, String periods, String mode, int state) {
        Share s = st.share(d.id, to.id, true);
        if (s == null) {
            s = new Share();
            s.deviceId = d.id;
            s.owner = d.owner;
            s.friend = to.id;
            st.shares.add(s);
        }
        s.powers = powers == null || powers.isEmpty() ? d.defaultPowers : powers;
        s.weekdays = weekdays == null || weekdays.isEmpty() ? d.defaultWeekdays : weekdays;
        s.periods = periods == null || periods.isEmpty() ? d.defaultPeriods : periods;
        s.mode = mode;
        s.state = Math.max(s.state, state);
        return s;
    }

    private Reply shareLimitOr(Device d, Account to) {
        if (to.id == d.owner) {
            return fail(SHARE_TO_SELF);
        }
        if (st.share(d.id, to.id, true) == null && countShares(d.id) >= SHARE_LIMIT) {
            return fail(NO_PERMISSION);
        }
        return null;
    }

    /** The device is offered to each account; the friend sees it waiting and accepts it (share-device-audit). */
    private Reply addFriendShare(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "device-id"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        List<Map<String, Object>> friends = maps(c, "friends", "friend");
        for (Map<String, Object> f : friends) {
            Account to = st.byIdOrLogin(str(f, "account-id"), str(f, "account"));
            if (to == null) {
                return fail(USER_NOT_FOUND);
            }
            Reply limit = shareLimitOr(d, to);
            if (limit != null) {
                return limit;
            }
        }
        for (Map<String, Object> f : friends) {
            Account to = st.byIdOrLogin(str(f, "account-id"), str(f, "account"));
            // add-friend-share offers the whole device (channels go by share-subdevs): mode "whole"
            Share s = newShare(d, to, str(f, "powers"), str(f, "weekdays"), str(f, "periods"), "whole", 0);
            s.memo = str(f, "memo-name", "");
            if (num(f, "auto-befriend", 0) == 1) {
                r.me.friends.putIfAbsent(to.id, s.memo);
                to.friends.putIfAbsent(r.me.id, "");
            }
        }
        return ok();
    }

    private Reply cancelFriendShare(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "device-id"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        for (Map<String, Object> f : maps(c, "friends", "friend")) {
            Account to = st.byIdOrLogin(str(f, "account-id"), str(f, "account"));
            if (to != null) {
                st.shares.removeIf(s -> s.deviceId.equals(d.id) && s.friend == to.id);
            }
        }
        return ok();
    }

    /** Devices of mine offered to one friend. */
    private Reply addDeviceShare(Req r, Map<String, Object> c) {
        Account to = st.byIdOrLogin(str(c, "account-id"), str(c, "account"));
        if (to == null) {
            return fail(USER_NOT_FOUND);
        }
        List<Map<String, Object>> devs = maps(c, "devices", "device");
        for (Map<String, Object> e : devs) {
            Device d = ownedDevice(r, str(e, "device-id"));
            if (d == null) {
                return fail(NO_PERMISSION);
            }
            Reply limit = shareLimitOr(d, to);
            if (limit != null) {
                return limit;
            }
        }
        for (Map<String, Object> e : devs) {
            Device d = ownedDevice(r, str(e, "device-id"));
            newShare(d, to, str(e, "powers"), str(e, "weekdays"), str(e, "periods"), "whole", 0);
        }
        return ok();
    }

    private Reply cancelDeviceShare(Req r, Map<String, Object> c) {
        Account to = st.byIdOrLogin(str(c, "account-id"), str(c, "account"));
        if (to == null) {
            return fail(USER_NOT_FOUND);
        }
        for (Object o : items(c, "devices", "device")) {
            String id = o instanceof Map ? str(castMap(o), "device-id") : String.valueOf(o);
            st.shares.removeIf(s -> s.deviceId.equals(id) && s.owner == r.me.id && s.friend == to.id);
        }
        return ok();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private Reply devicesShared(Req r, Map<String, Object> c) {
        Account to = st.byIdOrLogin(str(c, "account-id"), str(c, "account"));
        if (to == null) {
            return fail(USER_NOT_FOUND);
        }
        List<Object> list = new ArrayList<>();
        for (Share s : st.shares) {
            Device d = st.devices.get(s.deviceId);
            if (s.owner == r.me.id && s.friend == to.id && d != null) {
                list.add(obj("device-id", d.id, "device-name", d.name, "powers", s.powers, "weekdays", s.weekdays,
                        "periods", s.periods, "is-hs-device", d.isHs));
            }
        }
        return ok(obj("devices", obj("device", Msg.inline("device", list))));
    }

    private Reply friendsShareTo(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "device-id"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        List<Object> list = new ArrayList<>();
        for (Share s : st.shares) {
            Account f = st.account(s.friend);
            if (s.deviceId.equals(d.id) && f != null) {
                list.add(obj("account-id", String.valueOf(f.id), "account", f.login(),
                        "memo-name", s.memo.isEmpty() ? r.me.friends.getOrDefault(f.id, "") : s.memo,
                        "powers", s.powers, "weekdays", s.weekdays, "periods", s.periods, "share-state", s.state));
            }
        }
        return ok(obj("friends", obj("friend", Msg.inline("friend", list))));
    }

    private Reply allShareTo(Req r) {
        List<Object> devs = new ArrayList<>();
        for (Device d : st.devices.values()) {
            if (d.owner != r.me.id) {
                continue;
            }
            List<Object> friends = new ArrayList<>();
            for (Share s : st.shares) {
                Account f = st.account(s.friend);
                if (!s.deviceId.equals(d.id) || f == null) {
                    continue;
                }
                List<Object> subs = new ArrayList<>();
                for (Map.Entry<String, String> e : s.subs.entrySet()) {
                    subs.add(obj("subcode", e.getKey(), "powers", e.getValue(), "weekdays", s.weekdays, "periods", s.periods,
                            "dynamic-password", d.dynamicPwd, "channel", 1));
                }
                friends.add(obj("account", f.login(), "account-id", String.valueOf(f.id),
                        "memo-name", s.memo.isEmpty() ? r.me.friends.getOrDefault(f.id, "") : s.memo,
                        "powers", s.powers, "weekdays", s.weekdays, "periods", s.periods, "share-state", s.state,
                        "share-mode", s.mode, "share-subs", Msg.wrapped("item", subs)));
            }
            if (!friends.isEmpty()) {
                devs.add(obj("device-id", d.id, "friends", Msg.wrapped("friend", friends), "is-hs-device", d.isHs));
            }
        }
        return ok(obj("devices", Msg.wrapped("device", devs)));
    }

    private Reply allShareToV2(Req r, Map<String, Object> c) {
        List<Object> list = new ArrayList<>();
        List<String> devices = new ArrayList<>();
        for (Share s : st.shares) {
            Device d = st.devices.get(s.deviceId);
            Account f = st.account(s.friend);
            if (s.owner != r.me.id || d == null || f == null) {
                continue;
            }
            if (!devices.contains(d.id)) {
                devices.add(d.id);
            }
            List<Object> subs = new ArrayList<>();
            for (Map.Entry<String, String> e : s.subs.entrySet()) {
                subs.add(obj("subcode", e.getKey(), "weekdays", s.weekdays, "powers", e.getValue(), "periods", s.periods, "name", e.getKey()));
            }
            list.add(obj("type", s.mode, "organization-node-id", 0, "state", s.state, "duid", d.id, "memo", d.name,
                    "weekdays", s.weekdays, "powers", s.powers, "periods", s.periods, "friend-uuid", String.valueOf(f.id),
                    "friend-account", f.login(), "friend-memo", r.me.friends.getOrDefault(f.id, s.memo), "subdev-list", subs));
        }
        int per = Math.max(1, num(c, "page-count", 250));
        int page = Math.max(0, num(c, "page-index", 0));
        List<Object> slice = list.subList(Math.min(list.size(), page * per), Math.min(list.size(), (page + 1) * per));
        return ok(obj("device-total", devices.size(), "page-index", page, "page-size", per,
                "page-count", Math.max(1, (list.size() + per - 1) / per), "count", slice.size(), "share-data-list", slice));
    }

    /** The friend accepts (audit 1) or ignores (2) a device offered to it. */
    private Reply shareAudit(Req r, Map<String, Object> c) {
        Share s = st.share(str(c, "device-id", ""), r.me.id, true);
        if (s == null) {
            return fail(SHARE_NOT_FOUND);
        }
        if (num(c, "audit", 0) == 1) {
            s.state = 1;
        } else {
            st.shares.remove(s);
        }
        return ok();
    }

    private Reply multiShareAudit(Req r, Map<String, Object> c) {
        for (Map<String, Object> e : maps(c, "device-list", "item")) {
            Share s = st.share(str(e, "device-id", ""), r.me.id, true);
            if (s == null) {
                continue;
            }
            if (num(e, "share-audit", 0) == 1) {
                s.state = 1;
                s.memo = str(e, "share-memo", s.memo);
            } else {
                st.shares.remove(s);
            }
        }
        return ok();
    }

    private Reply exitShare(Req r, Map<String, Object> c) {
        for (String id : strings(c, "devices", "device-id")) {
            st.shares.removeIf(s -> s.deviceId.equals(id) && s.friend == r.me.id);
        }
        return ok();
    }

    private Reply editShare(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "device-id"));
        Account to = st.byIdOrLogin(str(c, "account-id"), str(c, "account"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        Share s = to == null ? null : st.share(d.id, to.id, true);
        if (s == null) {
            return fail(SHARE_NOT_FOUND);
        }
        s.powers = str(c, "powers", s.powers);
        s.weekdays = str(c, "weekdays", s.weekdays);
        s.periods = str(c, "periods", s.periods);
        return ok();
    }

    private Reply editDefaultShare(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "device-id"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        d.defaultPowers = str(c, "powers", d.defaultPowers);
        d.defaultWeekdays = str(c, "weekdays", d.defaultWeekdays);
        d.defaultPeriods = str(c, "periods", d.defaultPeriods);
        return ok();
    }

    private Reply shareConfig(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "device-id"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        return ok(obj("device-id", d.id, "powers", d.defaultPowers, "weekdays", d.defaultWeekdays, "periods", d.defaultPeriods));
    }

    private Reply generateInvite(Req r, String deviceId, List<Map<String, Object>> subs) {
        Device d = ownedDevice(r, deviceId);
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        Invite inv = new Invite();
        inv.code = st.randomDigits(8);
        inv.deviceId = d.id;
        inv.owner = r.me.id;
        inv.expire = System.currentTimeMillis() + 30 * 60 * 1000L;
        if (subs != null) {
            for (Map<String, Object> s : subs) {
                inv.subs.put(str(s, "subcode", ""), str(s, "powers", ""));
            }
            if (!subs.isEmpty()) {
                inv.weekdays = str(subs.get(0), "weekdays", "");
                inv.periods = str(subs.get(0), "periods", "");
            }
        }
        st.invites.put(inv.code, inv);
        return ok(obj("device-id", d.id, "owner-id", String.valueOf(r.me.id), "invite-code", inv.code,
                "invite-page", server.baseUrl() + "/invite?code=" + inv.code, "expire-minutes", "30"));
    }

    private Reply acceptInvite(Req r, String deviceId, String code, String ownerId) {
        Invite inv = code == null ? null : st.invites.get(code.trim());
        if (inv == null || inv.expire < System.currentTimeMillis() || (deviceId != null && !deviceId.isEmpty() && !deviceId.equals(inv.deviceId))
                || !String.valueOf(inv.owner).equals(ownerId)) {
            return fail(INVITATION_INVALID);
        }
        Device d = st.devices.get(inv.deviceId);
        if (d == null || d.owner != inv.owner) {
            return fail(INVITATION_INVALID);
        }
        Reply limit = shareLimitOr(d, r.me);
        if (limit != null) {
            return limit;
        }
        // an invitation of attachments shares them as share-subdevs does, with the owner's grant
        Share s = inv.subs.isEmpty() ? newShare(d, r.me, d.defaultPowers, d.defaultWeekdays, d.defaultPeriods, "whole", 1)
                : newShare(d, r.me, inv.subs.values().iterator().next(), inv.weekdays, inv.periods, "subdev", 1);
        s.subs.clear();
        s.subs.putAll(inv.subs);
        befriend(st.account(inv.owner), r.me);
        st.invites.remove(inv.code);
        return ok();
    }

    /** The two accounts become friends, each with the other's nickname as its first remark. */
    private static void befriend(Account a, Account b) {
        a.friends.putIfAbsent(b.id, b.nick);
        b.friends.putIfAbsent(a.id, a.nick);
    }

    private Reply shareSubDevices(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "duid"));
        Account to = st.account(num(c, "uuid", -1));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        if (to == null) {
            return fail(USER_NOT_FOUND);
        }
        Reply limit = shareLimitOr(d, to);
        if (limit != null) {
            return limit;
        }
        List<Map<String, Object>> items = maps(c, "items", "item");
        if (items.isEmpty()) {
            // no sub-device left in the share: it ends
            st.shares.removeIf(s -> s.deviceId.equals(d.id) && s.friend == to.id);
            return ok();
        }
        befriend(r.me, to);
        Share s = newShare(d, to, items.isEmpty() ? "" : str(items.get(0), "powers"),
                items.isEmpty() ? "" : str(items.get(0), "weekdays"), items.isEmpty() ? "" : str(items.get(0), "periods"),
                "subdev", 0);
        s.subs.clear();
        for (Map<String, Object> it : items) {
            s.subs.put(str(it, "subcode", ""), str(it, "powers", ""));
        }
        return ok();
    }

    /** Asks the owner of a device for a share of it. */
    private Reply shareApply(Req r, Map<String, Object> c) {
        Device d = st.devices.get(str(c, "duid", ""));
        if (d == null || d.owner == 0) {
            return fail(DEVICE_NOT_FOUND);
        }
        if (d.owner == r.me.id) {
            return fail(SHARE_TO_SELF);
        }
        st.shareApplies.removeIf(a -> a.deviceId.equals(d.id) && a.from == r.me.id);
        ShareApply a = new ShareApply();
        a.deviceId = d.id;
        a.from = r.me.id;
        a.message = str(c, "apply-message", "");
        a.days = num(c, "apply-days", 0);
        st.shareApplies.add(a);
        return ok();
    }

    private Reply shareApplyList(Req r) {
        List<Object> list = new ArrayList<>();
        for (ShareApply a : st.shareApplies) {
            Device d = st.devices.get(a.deviceId);
            Account from = st.account(a.from);
            if (d != null && d.owner == r.me.id && from != null) {
                list.add(obj("duid", d.id, "device-name", d.name, "uuid", String.valueOf(from.id), "account", from.login(),
                        "apply-message", a.message, "apply-days", a.days, "apply-time", time(a.time)));
            }
        }
        return ok(obj("data", list));
    }

    private Reply shareApplyAudit(Req r, Map<String, Object> c) {
        for (Map<String, Object> item : maps(c, "items", "item")) {
            Device d = ownedDevice(r, str(item, "duid"));
            Account from = st.byLogin(str(item, "account"));
            if (d == null || from == null) {
                continue;
            }
            st.shareApplies.removeIf(a -> a.deviceId.equals(d.id) && a.from == from.id);
            if (num(item, "audit", 0) == 1) {
                newShare(d, from, str(item, "powers"), null, null, "apply", 1);
            }
        }
        return ok();
    }

    private Reply multiAccess(Req r, Map<String, Object> c) {
        List<Object> list = new ArrayList<>();
        for (Share s : st.shares) {
            Account f = st.account(s.friend);
            if (s.owner == r.me.id && s.state == 1 && f != null) {
                list.add(obj("duid", s.deviceId, "uuid", String.valueOf(f.id), "account", f.login()));
            }
        }
        int per = Math.max(1, num(c, "page-count", 20));
        int page = Math.max(0, num(c, "page-index", 0));
        List<Object> slice = list.subList(Math.min(list.size(), page * per), Math.min(list.size(), (page + 1) * per));
        return ok(obj("total", list.size(), "count", slice.size(), "page-index", page, "page-size", per,
                "page-count", Math.max(1, (list.size() + per - 1) / per), "account-list", slice));
    }

    private Reply kickout(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "duid"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        boolean all = num(c, "kickout-all", 0) == 1;
        List<String> ids = strings(c, "kickout-account-list", "item");
        st.shares.removeIf(s -> s.deviceId.equals(d.id) && (all || ids.contains(String.valueOf(s.friend))));
        return ok();
    }

    // ================================================================== share groups

    private Reply createGroup(Req r, Map<String, Object> c) {
        Device d = ownedDevice(r, str(c, "device-id"));
        if (d == null) {
            return fail(NO_PERMISSION);
        }
        ShareGroup g = new ShareGroup();
        g.activityId = st.newId("g");
        g.deviceId = d.id;
        g.owner = r.me.id;
        g.name = str(c, "name", str(c, "share-message", ""));
        g.remark = str(c, "remark", "");
        g.startTime = str(c, "start-time", time(System.currentTimeMillis()));
        g.code = st.randomToken(9);
        int minutes = num(c, "expire-minutes", 7 * 24 * 60);
        g.expire = System.currentTimeMillis() + minutes * 60000L;
        st.groups.put(g.activityId, g);
        return ok(obj("activity-id", g.activityId, "invitation-code", g.code, "link", groupLink(g), "expire-time", time(g.expire)));
    }

    private String groupLink(ShareGroup g) {
        return server.baseUrl() + "/share?code=" + g.code;
    }

    private ShareGroup ownGroup(Req r, String id) {
        ShareGroup g = id == null ? null : st.groups.get(id);
        return g != null && g.owner == r.me.id ? g : null;
    }

    private Reply updateGroup(Req r, Map<String, Object> c) {
        ShareGroup g = ownGroup(r, str(c, "activity-id"));
        if (g == null) {
            return fail(SHARE_NOT_FOUND);
        }
        g.name = str(c, "name", g.name);
        g.remark = str(c, "remark", str(c, "access-auth", g.remark));
        return ok();
    }

    private Reply deleteGroup(Req r, Map<String, Object> c) {
        ShareGroup g = ownGroup(r, str(c, "activity-id"));
        if (g == null) {
            return fail(SHARE_NOT_FOUND);
        }
        st.groups.remove(g.activityId);
        st.shares.removeIf(s -> "group".equals(s.mode) && s.deviceId.equals(g.deviceId) && g.members.contains(s.friend));
        return ok();
    }

    private Reply groupList(Req r, Map<String, Object> c) {
        String deviceId = str(c, "device-id", null);
        List<Object> list = new ArrayList<>();
        for (ShareGroup g : st.groups.values()) {
            if (g.owner == r.me.id && (deviceId == null || deviceId.equals(g.deviceId))) {
                list.add(obj("activity-id", g.activityId, "device-id", g.deviceId, "name", g.name, "remark", g.remark,
                        "invitation-code", g.code, "link", groupLink(g), "start-time", g.startTime));
            }
        }
        return ok(obj("groups", Msg.wrapped("group", list)));
    }

    /** Joins a share group by its code; works without an account (then nothing is remembered). */
    private Reply acceptGroup(Req r, Map<String, Object> c) {
        String code = str(c, "invitation-code", "");
        ShareGroup g = null;
        for (ShareGroup x : st.groups.values()) {
            if (x.code.equals(code)) {
                g = x;
            }
        }
        if (g == null || g.expire < System.currentTimeMillis()) {
            return fail(INVITATION_INVALID);
        }
        Device d = st.devices.get(g.deviceId);
        if (d == null || d.owner != g.owner) {
            return fail(INVITATION_INVALID);
        }
        Share s = null;
        if (r.me != null && r.me.id != d.owner) {
            s = newShare(d, r.me, d.defaultPowers, d.defaultWeekdays, d.defaultPeriods, "group", 1);
            s.memo = str(c, "remark", "");
            if (!g.members.contains(r.me.id)) {
                g.members.add(r.me.id);
            }
        }
        return ok(obj("device-id", d.id, "device-name", d.name, "owner-id", String.valueOf(d.owner),
                "dynamic-password", d.dynamicPwd, "password-expired", d.pwdExpired, "data-encode-key", d.dataEncodeKey,
                "powers", s == null ? d.defaultPowers : s.powers, "weekdays", d.defaultWeekdays, "periods", d.defaultPeriods,
                "channel-num", d.channelNum));
    }

    private Reply leaveGroup(Req r, Map<String, Object> c) {
        String id = str(c, "device-id", "");
        boolean removed = st.shares.removeIf(s -> s.deviceId.equals(id) && s.friend == r.me.id);
        for (ShareGroup g : st.groups.values()) {
            if (g.deviceId.equals(id)) {
                g.members.remove(Integer.valueOf(r.me.id));
            }
        }
        return removed ? ok() : fail(SHARE_NOT_FOUND);
    }

    // ================================================================== device transfer

    private Reply transfer(Req r, Map<String, Object> c) {
        Account to = st.byIdOrLogin(str(c, "target-uuid"), str(c, "target-account"));
        if (to == null) {
            return fail(USER_NOT_FOUND);
        }
        if (to.id == r.me.id) {
            return fail(SHARE_TO_SELF);
        }
        Transfer t = new Transfer();
        t.code = st.randomDigits(6);
        t.from = r.me.id;
        t.to = to.id;
        for (String id : strings(c, "duids", "duid")) {
            if (ownedDevice(r, id) == null) {
                return fail(NO_PERMISSION);
            }
            t.deviceIds.add(id);
        }
        st.transfers.add(t);
        return ok();
    }

    private Map<String, Object> transferEntry(Transfer t, boolean outgoing) {
        Account other = st.account(outgoing ? t.to : t.from);
        List<Object> devs = new ArrayList<>();
        for (String id : t.deviceIds) {
            Device d = st.devices.get(id);
            devs.add(obj("duid", id, "name", d == null ? id : d.name, "dev-type", 0));
        }
        return obj("code", t.code, "state", t.state,
                "user-info", obj("friend-uuid", other == null ? 0 : other.id, "friend-memo", other == null ? "" : other.nick,
                        "account", other == null ? "" : other.login()),
                "dev-info-array", devs);
    }

    /** mode 0: transfers I started, 1: transfers to me. */
    private Reply transferList(Req r, Map<String, Object> c) {
        int mode = num(c, "mode", 0);
        List<Object> list = new ArrayList<>();
        for (Transfer t : st.transfers) {
            if (mode == 0 ? t.from == r.me.id : t.to == r.me.id) {
                list.add(transferEntry(t, mode == 0));
            }
        }
        return ok(obj("transference-list", list));
    }

    private Reply transferUsers(Req r) {
        Map<Integer, List<Object>> byUser = new LinkedHashMap<>();
        Map<Integer, Integer> type = new LinkedHashMap<>();
        for (Transfer t : st.transfers) {
            if (t.state != 0 || (t.from != r.me.id && t.to != r.me.id)) {
                continue;
            }
            int other = t.from == r.me.id ? t.to : t.from;
            byUser.computeIfAbsent(other, k -> new ArrayList<>()).add(obj("duid-count", t.deviceIds.size(), "code", t.code));
            type.put(other, t.from == r.me.id ? 0 : 1);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : byUser.entrySet()) {
            Account a = st.account(e.getKey());
            list.add(obj("friend-uuid", e.getKey(), "friend-memo", a == null ? "" : a.nick, "type", type.get(e.getKey()),
                    "transfer-code", e.getValue()));
        }
        return ok(obj("transference-user-list", list));
    }

    private Reply transferDevices(Req r, Map<String, Object> c) {
        String code = str(c, "code", "");
        List<Object> list = new ArrayList<>();
        for (Transfer t : st.transfers) {
            if (t.code.equals(code) && (t.from == r.me.id || t.to == r.me.id)) {
                for (String id : t.deviceIds) {
                    Device d = st.devices.get(id);
                    list.add(obj("duid", id, "dev-type", 0, "name", d == null ? id : d.name));
                }
            }
        }
        return ok(obj("transference-device-list", list));
    }

    private Transfer transferByCode(String code) {
        for (Transfer t : st.transfers) {
            if (t.code.equals(code) && t.state == 0) {
                return t;
            }
        }
        return null;
    }

    private Reply transferAudit(Req r, Map<String, Object> c) {
        Transfer t = transferByCode(str(c, "transference-code", ""));
        if (t == null || t.to != r.me.id) {
            return fail(SHARE_NOT_FOUND);
        }
        String audit = str(c, "audit", "");
        boolean accept = "1".equals(audit) || "accept".equalsIgnoreCase(audit) || "agree".equalsIgnoreCase(audit);
        t.state = accept ? 1 : 2;
        if (accept) {
            for (String id : t.deviceIds) {
                Device d = st.devices.get(id);
                if (d != null && d.owner == t.from) {
                    st.shares.removeIf(s -> s.deviceId.equals(id));
                    d.owner = t.to;
                }
            }
        }
        return ok();
    }

    private Reply transferCancel(Req r, Map<String, Object> c) {
        Transfer t = transferByCode(str(c, "transference-code", ""));
        if (t == null || t.from != r.me.id) {
            return fail(SHARE_NOT_FOUND);
        }
        t.state = 3;
        return ok();
    }
}
