/*
 * Builds auth server requests as envelopes and writes them as XML text for the up channel. Each
 * public builder collects its fields into a Content, an insertion-ordered map that drops null
 * values, and wraps it with a header through request, which marks the body as XML. At send time
 * getRequestBody stamps the header with the current session and the caller's seq, then runs toXml.
 * toXml writes the header through a per-thread Simple XML Persister and writes the Content by
 * hand, element by element, escaping text values. Lists inside a Content go through ContentList,
 * so each item gets its own entry element.
 */
package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.request.Header;

import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simpleframework.xml.core.Persister;

/**
 * Builds the XML requests of the auth server up channel. Each request is an envelope of a header
 * (flag, version, command, seq, session, client) and a content; the reply to it comes back on the
 * down channel with the same command and seq.
 */
public class UserAuthRequestHelper {
    /**
     * Written as the header flag of every request.
     */
    public static final String FLAG = "tdkcloud";
    /**
     * Protocol version sent in every header; QvCore sets it from the auth version code.
     */
    public static String VERSION = "";

    /**
     * Media type given to OkHttp for each up channel body.
     */
    private static final String CONTENT_TYPE_XML = "application/xml;charset=utf-8";
    /**
     * toXml prepends this declaration before the envelope element, so each body starts with it.
     */
    private static final String XML_VERSION_ENCODING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /**
     * Command names are written verbatim into the header, and a reply comes back under the same
     * string, so changing one changes the protocol.
     */
    public static final String COMMAND_LOGIN = "login";
    public static final String COMMAND_AUTH_LOGIN = "auth-login";
    public static final String COMMAND_LOGOUT = "logout";
    public static final String COMMAND_GET_DEVICE_LIST = "get-device-list";
    public static final String COMMAND_GET_DEVICE_TOKEN = "get-device-token";
    public static final String COMMAND_DEVICE_BIND = "device-bind";
    public static final String COMMAND_DEVICE_BIND_CHECK = "device-bind-check";
    public static final String COMMAND_DEVICE_UNBIND = "device-unbind";
    public static final String COMMAND_DEV_BIND_REGISTER = "dev-bind-register";
    public static final String COMMAND_DEVICE_BIND_HS = "device-bind-hs";
    public static final String COMMAND_DEVICE_INFO_UPDATE_HS = "device-info-update-hs";
    public static final String COMMAND_ACCOUNT_REGISTER = "account-register";
    public static final String COMMAND_APPLY_VISITOR_ACCOUNT = "apply-visitor-account";
    public static final String COMMAND_SEND_REGISTER_CODE = "send-register-code";
    public static final String COMMAND_SEND_LOGIN_CODE = "send-login-code";
    public static final String COMMAND_APPLY_PASSWORD_RESET = "apply-password-reset";
    public static final String COMMAND_RESET_PASSWORD = "reset-password";
    public static final String COMMAND_EDIT_PASSWORD = "edit-password";
    public static final String COMMAND_EDIT_ACCOUNT_INFO = "edit-account-info";
    public static final String COMMAND_EDIT_DEVICE_NAME = "edit-device-name";
    public static final String COMMAND_EDIT_CHANNEL_NAME = "edit-channel-name";
    public static final String COMMAND_EDIT_DEVICE_MEMO = "edit-device-memo";
    public static final String COMMAND_JOIN_REGISTER = "join-register";
    public static final String COMMAND_FRIEND_APPLY = "friend-apply";
    public static final String COMMAND_FRIEND_AUDIT = "friend-audit";
    public static final String COMMAND_FRIEND_DEL = "friend-del";
    public static final String COMMAND_GET_FRIEND_LIST = "get-friend-list";
    public static final String COMMAND_GET_FRIEND_APPLY_LIST = "get-friend-apply-list";
    public static final String COMMAND_EDIT_FRIEND_MEMO = "edit-friend-memo";
    public static final String COMMAND_FRIEND_SEARCH = "friend-search";
    public static final String COMMAND_ADD_FRIEND_SHARE = "add-friend-share";
    public static final String COMMAND_CANCEL_FRIEND_SHARE = "cancel-friend-share";
    public static final String COMMAND_EXIT_DEVICE_SHARE = "exit-device-share";
    public static final String COMMAND_GET_FRIENDS_SHARE_TO = "get-friends-share-to";
    public static final String COMMAND_GET_DEVICES_SHARED = "get-devices-shared";
    public static final String COMMAND_ADD_DEVICE_SHARE = "add-device-share";
    public static final String COMMAND_CANCEL_DEVICE_SHARE = "cancel-device-share";
    public static final String COMMAND_SHARE_DEVICE_AUDIT = "share-device-audit";
    public static final String COMMAND_EDIT_SHARE_TIME = "edit-share-time";
    public static final String COMMAND_EDIT_SHARE_POWER = "edit-share-power";
    public static final String COMMAND_EDIT_DEFAULT_SHARE_TIME = "edit-default-share-time";
    public static final String COMMAND_EDIT_DEFAULT_SHARE_POWER = "edit-default-share-power";
    public static final String COMMAND_GET_DEVICE_SHARE_CONFIG = "get-device-share-config";
    public static final String COMMAND_GET_ALL_DEVICES_SHARE_TO = "get-all-devices-share-to";
    public static final String COMMAND_GENERATE_SHARE_INVITATION = "generate-share-invitation";
    public static final String COMMAND_ACCEPT_SHARE_INVITATION = "accept-share-invitation";
    public static final String COMMAND_GENERATE_NOLOGIN_SHARE_INVITATION = "generate-nologin-share-invitation";
    public static final String COMMAND_ACCEPT_NOLOGIN_SHARE_INVITATION = "accept-nologin-share-invitation";
    public static final String COMMAND_UPDATE_SHARE_GROUP_CONFIG = "update-share-group-config";
    public static final String COMMAND_DELETE_SHARE_GROUP = "delete-share-group";
    public static final String COMMAND_GET_SHARE_GROUP_LIST = "get-share-group-list";
    public static final String COMMAND_GET_SHARE_LINK = "get-share-link";
    public static final String COMMAND_UNBIND_SHARE_DEVICE = "unbind-share-device";

    /**
     * One Persister per thread, created on first use in that thread, so toXml can run on several
     * threads at once without sharing an instance.
     */
    private static final ThreadLocal<Persister> persister = ThreadLocal.withInitial(Persister::new);

    /**
     * Content of an XML request: element names and their values, written in insertion order. A
     * value may be text, a number, another Content or a list of Contents (each written as an
     * element named by the list's entry name).
     */
    public static class Content extends LinkedHashMap<String, Object> {
        /**
         * Null values are skipped rather than stored, which is how every optional field is left
         * out of the XML. A repeated name replaces the value but keeps its first position, because
         * LinkedHashMap keeps the original insertion order on a re-put. Returns this so that calls
         * chain.
         */
        public Content with(String name, Object value) {
            if (value != null) {
                put(name, value);
            }
            return this;
        }
    }

    /**
     * A list element of a Content: every item is written as an entry element.
     */
    public static class ContentList {
        /**
         * Name of the element each item is written as; the list's own element name comes from the
         * Content key it is stored under.
         */
        private final String entry;
        /**
         * Items may be Contents, written as nested elements, or plain values such as Strings,
         * written as text; exitDeviceShare uses the latter.
         */
        private final List<?> items;

        public ContentList(String entry, List<?> items) {
            this.entry = entry;
            this.items = items;
        }
    }

    /**
     * seq is 0 and the session is the one current at build time; getRequestBody overwrites both
     * when the request is sent. The client block reads SDKVariates at build time and is not
     * refreshed later.
     */
    private static Header initHeader(String command) {
        Header.Client client = new Header.Client(SDKVariates.ALARM_CLIENT_ID, String.valueOf(SDKVariates.CLIENT_TYPE),
                SDKVariates.OEM_ID, String.valueOf(SDKVariates.APP_ID));
        return new Header(FLAG, VERSION, command, 0, SDKVariates.SESSION_ID, "", client);
    }

    public static QvRequestBody request(String command, Object content) {
        // Marks the envelope as XML, so HttpUserAuthManager.send serializes it through
        // getRequestBody rather than the JSON helper.
        return new QvRequestBody(new Envelope<>(initHeader(command), content), QvRequestBody.PROTOCOL_XML);
    }

    /**
     * The envelope as XML with the current session and the given seq, ready for the up channel.
     */
    public static RequestBody getRequestBody(Envelope<?> req, int seq) {
        // Session and seq are set on the envelope object itself, so the same envelope sent again
        // is rewritten with the newer values.
        req.getHeader().setSession(SDKVariates.SESSION_ID);
        req.getHeader().setSeq(seq);
        return RequestBody.create(MediaType.parse(CONTENT_TYPE_XML), toXml(req));
    }

    public static String toXml(Envelope<?> req) {
        // Example for logout, whose content is null: the declaration, then <envelope>, then the
        // header XML, then </envelope>, with no content element.
        StringBuilder sb = new StringBuilder(XML_VERSION_ENCODING).append("<envelope>");
        try {
            StringWriter writer = new StringWriter();
            // The header is serialized by Simple XML from its own annotations; only the content
            // may be written by hand.
            persister.get().write(req.getHeader(), writer);
            sb.append(writer);
            Object content = req.getContent();
            // Content is a Map, so every builder here takes this branch and gets a content
            // wrapper. Any other object is left to Persister, and its element name comes from that
            // object's annotations.
            if (content instanceof Map) {
                sb.append("<content>");
                writeMap(sb, (Map<?, ?>) content);
                sb.append("</content>");
            } else if (content != null) {
                writer = new StringWriter();
                persister.get().write(content, writer);
                sb.append(writer);
            }
        } catch (Exception e) {
            // A serialization failure is logged, and the text written so far is still closed with
            // </envelope> and returned.
            LogUtil.printStackTrace(e);
        }
        return sb.append("</envelope>").toString();
    }

    /**
     * Keys are written with String.valueOf in the map's iteration order, which for Content is
     * insertion order.
     */
    private static void writeMap(StringBuilder sb, Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            writeValue(sb, String.valueOf(e.getKey()), e.getValue());
        }
    }

    /**
     * Recurses for nested maps and for each ContentList item. Example: name devices with
     * ContentList("device-id", ["a", "b"]) writes
     * <devices><device-id>a</device-id><device-id>b</device-id></devices>, and an empty list
     * writes <devices></devices>. A number such as 20 is written through String.valueOf as 20.
     */
    private static void writeValue(StringBuilder sb, String name, Object value) {
        sb.append('<').append(name).append('>');
        if (value instanceof Map) {
            writeMap(sb, (Map<?, ?>) value);
        } else if (value instanceof ContentList) {
            ContentList list = (ContentList) value;
            for (Object item : list.items) {
                writeValue(sb, list.entry, item);
            }
        } else {
            sb.append(escape(String.valueOf(value)));
        }
        sb.append("</").append(name).append('>');
    }

    /**
     * Replaces <, >, & and " with entity references one character at a time and copies every other
     * character, so "a<b & c" becomes a&lt;b &amp; c.
     */
    private static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Password login. mfa-code is sent only when the user carries an authenticator code.
     */
    public static QvRequestBody getLoginReq(QvUser user) {
        // Null fields, such as a missing login type, are omitted by with; mfa-code, when present,
        // comes last, after mfa-status.
        Content content = new Content()
                .with("account", user.getAccount())
                .with("password", user.getPwd())
                .with("login-type", user.getType())
                .with("mfa-status", user.getMfaStatus());
        // TextUtils.isEmpty is true for both null and "", so an empty code is not sent either.
        if (!TextUtils.isEmpty(user.getAuthCode())) {
            content.with("mfa-code", user.getAuthCode());
        }
        return request(COMMAND_LOGIN, content);
    }

    public static QvRequestBody getAuthorizeTokenLoginReq(QvUser user) {
        return request(COMMAND_AUTH_LOGIN, new Content()
                .with("account", user.getAccount())
                .with("token", user.getToken()));
    }

    /**
     * Header only: toXml writes no content element when the content is null.
     */
    public static QvRequestBody getLogoutReq() {
        return request(COMMAND_LOGOUT, null);
    }

    public static QvRequestBody getDeviceList(int pageIndex, int pageCount) {
        // Both ints are autoboxed and never null, so page-index and page-count are always present.
        return request(COMMAND_GET_DEVICE_LIST, new Content()
                .with("page-index", pageIndex)
                .with("page-count", pageCount));
    }

    /**
     * The dynamic password, data key and share grant of one device; cloud-type tells the server
     * which cloud the id belongs to.
     */
    public static QvRequestBody getDevDynamicPwd(QvDevice device) {
        return request(COMMAND_GET_DEVICE_TOKEN, new Content()
                .with("device-id", device.getUmid())
                .with("cloud-type", device.getCloudType()));
    }

    /**
     * auth-code is the device password already encoded (encway tells how).
     */
    public static QvRequestBody bindDevice(QvDevice device) {
        // Only 1 selects sha2-256; any other value, including 0, sends plain.
        return request(COMMAND_DEVICE_BIND, new Content()
                .with("device-id", device.getUmid())
                .with("device-name", device.getDevName())
                .with("auth-code", device.getAuthCode())
                .with("encway", device.getTypeOfPwdEncrypted() == 1 ? "sha2-256" : "plain"));
    }

    /**
     * First bind in no-login mode: registers an account for this client and binds the device to
     * it in one step.
     */
    public static QvRequestBody userFreeRegister(QvDevice device, String password) {
        // Same device fields as bindDevice plus the account password, with no encway element.
        return request(COMMAND_DEV_BIND_REGISTER, new Content()
                .with("device-id", device.getUmid())
                .with("device-name", device.getDevName())
                .with("auth-code", device.getAuthCode())
                .with("password", password));
    }

    public static QvRequestBody queryDevBindingStatus(QvDevice device) {
        return request(COMMAND_DEVICE_BIND_CHECK, new Content()
                .with("device-id", device.getUmid())
                .with("cloud-type", device.getCloudType()));
    }

    public static QvRequestBody unbindDevice(QvDevice device, boolean includeChild) {
        // includeChild true writes 1 and false writes 0, so the element is always present.
        return request(COMMAND_DEVICE_UNBIND, new Content()
                .with("device-id", device.getUmid())
                .with("include-child", includeChild ? 1 : 0));
    }

    /**
     * HS devices are added with their login data, which the server keeps as the device's dynamic
     * password.
     */
    public static QvRequestBody bindHsDevice(QvDevice device) {
        return request(COMMAND_DEVICE_BIND_HS, hsDeviceContent(device));
    }

    public static QvRequestBody updateHsDevice(QvDevice device) {
        return request(COMMAND_DEVICE_INFO_UPDATE_HS, hsDeviceContent(device));
    }

    private static Content hsDeviceContent(QvDevice device) {
        // Shared by bind and update, so both commands send the same six fields, each left out when
        // null.
        return new Content()
                .with("device-id", device.getUmid())
                .with("device-name", device.getDevName())
                .with("cloud-type", device.getCloudType())
                .with("channel-num", device.getChannelNum())
                .with("user", device.getUsername())
                .with("password", device.getPassword());
    }

    /**
     * Registers with an email or a mobile number. active-way 0 needs no code, 2 checks the code
     * sent by send-register-code.
     */
    public static QvRequestBody accountRegister(QvUser user, int activeWay) {
        // Both email and mobile are passed; a user with only one of them set sends only that one,
        // since null fields are dropped.
        return request(COMMAND_ACCOUNT_REGISTER, new Content()
                .with("email", user.getEmail())
                .with("mobile", user.getMobile())
                .with("password", user.getPwd())
                .with("nick", user.getNick())
                .with("auth-code", user.getAuthCode())
                .with("active-way", activeWay)
                .with("agree", user.getAgree()));
    }

    public static QvRequestBody applyVisitorAccount(String vid) {
        return request(COMMAND_APPLY_VISITOR_ACCOUNT, new Content().with("vid", vid));
    }

    /**
     * way is auth-email or auth-mobile.
     */
    public static QvRequestBody sendRegisterCode(String account, String way) {
        return request(COMMAND_SEND_REGISTER_CODE, new Content()
                .with("account", account)
                .with("way", way));
    }

    public static QvRequestBody sendLoginCode(String account, String way) {
        return request(COMMAND_SEND_LOGIN_CODE, new Content()
                .with("account", account)
                .with("way", way));
    }

    /**
     * way email mails a reset link; auth-email and auth-mobile send a code for reset-password.
     */
    public static QvRequestBody applyPasswordReset(String account, String way) {
        return request(COMMAND_APPLY_PASSWORD_RESET, new Content()
                .with("account", account)
                .with("way", way));
    }

    public static QvRequestBody resetPassword(String account, String authCode, String newPassword) {
        return request(COMMAND_RESET_PASSWORD, new Content()
                .with("account", account)
                .with("auth-code", authCode)
                .with("password", newPassword));
    }

    public static QvRequestBody editPassword(String oldPassword, String newPassword) {
        return request(COMMAND_EDIT_PASSWORD, new Content()
                .with("old-password", oldPassword)
                .with("new-password", newPassword));
    }

    public static QvRequestBody editAccountInfo(String nick) {
        return request(COMMAND_EDIT_ACCOUNT_INFO, new Content().with("nick", nick));
    }

    public static QvRequestBody editDeviceName(String deviceId, String name, Integer isHsDevice) {
        return request(COMMAND_EDIT_DEVICE_NAME, new Content()
                .with("device-id", deviceId)
                .with("device-name", name)
                .with("is-hs-device", isHsDevice));
    }

    public static QvRequestBody editChannelName(String deviceId, int channel, String name) {
        return request(COMMAND_EDIT_CHANNEL_NAME, new Content()
                .with("device-id", deviceId)
                .with("channel", channel)
                .with("name", name));
    }

    /**
     * The name a shared device has in the receiver's own list.
     */
    public static QvRequestBody editDeviceMemo(String deviceId, Integer isHsDevice, String memo) {
        return request(COMMAND_EDIT_DEVICE_MEMO, new Content()
                .with("device-id", deviceId)
                .with("is-hs-device", isHsDevice)
                .with("memo-name", memo));
    }

    public static QvRequestBody joinRegister(String source, String account, String password) {
        return request(COMMAND_JOIN_REGISTER, new Content()
                .with("source", source)
                .with("account", account)
                .with("password", password));
    }

    public static QvRequestBody friendApply(String accountId, String account, String memoName, String message) {
        return request(COMMAND_FRIEND_APPLY, new Content()
                .with("account-id", accountId)
                .with("account", account)
                .with("memo-name", memoName)
                .with("apply-message", message));
    }

    /**
     * approve 1 makes the applicant a friend, 0 refuses the apply.
     */
    public static QvRequestBody friendAudit(String accountId, String account, int approve) {
        // An accountId of null, as FriendsAuth passes it, leaves only account and approve in the
        // body.
        return request(COMMAND_FRIEND_AUDIT, new Content()
                .with("account-id", accountId)
                .with("account", account)
                .with("approve", approve));
    }

    public static QvRequestBody friendDelete(String accountId, String account) {
        return request(COMMAND_FRIEND_DEL, new Content()
                .with("account-id", accountId)
                .with("account", account));
    }

    public static QvRequestBody simple(String command) {
        // Same as request(command, null): an envelope with a header only.
        return request(command, null);
    }

    public static QvRequestBody editFriendMemo(String accountId, String account, String memoName) {
        return request(COMMAND_EDIT_FRIEND_MEMO, new Content()
                .with("account-id", accountId)
                .with("account", account)
                .with("memo-name", memoName));
    }

    public static QvRequestBody friendSearch(String account) {
        return request(COMMAND_FRIEND_SEARCH, new Content().with("account", account));
    }

    /**
     * Devices of the friend account: each one is a Content with device-id and, for add, the
     * powers and times granted.
     */
    public static QvRequestBody friendDevices(String command, String accountId, String account, List<Content> devices) {
        // devices is written even for an empty list, because the ContentList object passed is
        // never null; each item becomes a device element.
        return request(command, new Content()
                .with("account-id", accountId)
                .with("account", account)
                .with("devices", new ContentList("device", devices)));
    }

    /**
     * The receiver drops devices shared with it.
     */
    public static QvRequestBody exitDeviceShare(List<String> deviceIds) {
        // The ids are plain strings, so each is written directly as a device-id element inside
        // devices, with no device wrapper.
        return request(COMMAND_EXIT_DEVICE_SHARE, new Content()
                .with("devices", new ContentList("device-id", deviceIds)));
    }

    public static QvRequestBody deviceRequest(String command, String deviceId, Integer isHsDevice) {
        // Common body for requests about one device; a null is-hs-device is omitted.
        return request(command, new Content()
                .with("device-id", deviceId)
                .with("is-hs-device", isHsDevice));
    }

    /**
     * Shares one device with accounts: each friend is a Content with account and the grant.
     */
    public static QvRequestBody deviceFriends(String command, String deviceId, Integer isHsDevice, List<Content> friends) {
        // Each friend Content becomes a friend element inside friends, in list order.
        return request(command, new Content()
                .with("device-id", deviceId)
                .with("is-hs-device", isHsDevice)
                .with("friends", new ContentList("friend", friends)));
    }

    /**
     * The receiver answers a share offered to it: audit 1 accepts, 0 refuses.
     */
    public static QvRequestBody shareDeviceAudit(String deviceId, Integer isHsDevice, String account, String message, int audit) {
        return request(COMMAND_SHARE_DEVICE_AUDIT, new Content()
                .with("device-id", deviceId)
                .with("is-hs-device", isHsDevice)
                .with("account", account)
                .with("audit-message", message)
                .with("audit", audit));
    }

    /**
     * The grant of one friend (accountId or account) on a device, or the device's default grant
     * for new shares when both are null. Null values are left as they are.
     */
    public static QvRequestBody shareConfig(String command, String deviceId, Integer isHsDevice, String accountId, String account,
                                            String powers, String weekdays, String periods) {
        // Example: edit-default-share-time with weekdays and periods set and the other values null
        // writes device-id, the optional is-hs-device, weekdays and periods only.
        return request(command, new Content()
                .with("device-id", deviceId)
                .with("is-hs-device", isHsDevice)
                .with("account-id", accountId)
                .with("account", account)
                .with("powers", powers)
                .with("weekdays", weekdays)
                .with("periods", periods));
    }

    public static QvRequestBody generateShareInvitation(String deviceId, Integer isHsDevice) {
        // Reuses the one-device body; only the command differs from that of deviceRequest's other
        // callers.
        return deviceRequest(COMMAND_GENERATE_SHARE_INVITATION, deviceId, isHsDevice);
    }

    public static QvRequestBody acceptShareInvitation(String deviceId, Integer isHsDevice, String ownerId, String code, String from) {
        return request(COMMAND_ACCEPT_SHARE_INVITATION, new Content()
                .with("device-id", deviceId)
                .with("is-hs-device", isHsDevice)
                .with("owner-id", ownerId)
                .with("invite-code", code)
                .with("from", from));
    }

    public static QvRequestBody generateNoLoginShareInvitation(String deviceId, String ownerId, String expireMinutes, String shareMessage) {
        // expire-minutes is a string and is written as given, without parsing.
        return request(COMMAND_GENERATE_NOLOGIN_SHARE_INVITATION, new Content()
                .with("device-id", deviceId)
                .with("owner-id", ownerId)
                .with("expire-minutes", expireMinutes)
                .with("share-message", shareMessage));
    }

    public static QvRequestBody acceptNoLoginShareInvitation(String invitationCode, String accountId, String shareDescription, String shareMessage, String account) {
        return request(COMMAND_ACCEPT_NOLOGIN_SHARE_INVITATION, new Content()
                .with("invitation-code", invitationCode)
                .with("account-id", accountId)
                .with("share-description", shareDescription)
                .with("share-message", shareMessage)
                .with("account", account));
    }

    public static QvRequestBody updateShareGroupConfig(String activityId, String accessAuth, String availablePeriod) {
        return request(COMMAND_UPDATE_SHARE_GROUP_CONFIG, new Content()
                .with("activity-id", activityId)
                .with("access-auth", accessAuth)
                .with("available-period", availablePeriod));
    }

    public static QvRequestBody deleteShareGroup(String activityId) {
        return request(COMMAND_DELETE_SHARE_GROUP, new Content().with("activity-id", activityId));
    }

    public static QvRequestBody getShareGroupList(String accountId, String deviceId) {
        // Either id may be null and is then left out.
        return request(COMMAND_GET_SHARE_GROUP_LIST, new Content()
                .with("account-id", accountId)
                .with("device-id", deviceId));
    }

    public static QvRequestBody unbindShareDevice(String deviceId) {
        return request(COMMAND_UNBIND_SHARE_DEVICE, new Content().with("device-id", deviceId));
    }
}
