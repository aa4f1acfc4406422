/*
 * Builds request envelopes for an alarm and push server: each public builder pairs a Header (the
 * fixed FLAG, the current session id, a command string and a sequence number) with a
 * command-specific content bean. Many builders also fold in global SDK state, such as
 * SDKConfig.ADD_MULTIPLE_ACCOUNT, the login type from SpUtil and the ids held in SDKVariates. The
 * private getFilter overloads turn device ids, event types, time ranges, event modes and channels
 * into AlarmListFilter objects, which the list query and delete builders share. Headers read
 * SDKVariates.SESSION_ID when they are built, so an envelope built before a session id is stored
 * carries whatever value was there then. getRequestBody and getXmlString serialise a bean to an
 * XML request body through one shared Persister, but the builders themselves return unserialised
 * Envelope objects.
 */
package com.taltalia.qvweb.Alarm;

import android.text.TextUtils;

import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListFilter;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmLoginReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmServerLogoutReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushConfig;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushResStateReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushTimeContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetUpdateToken;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSettingsReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSettingsStateQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmTestSendMessageReqContent;
import com.taltalia.qvweb.Alarm.bean.request.Envelope;
import com.taltalia.qvweb.Alarm.bean.request.Header;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.QvUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simpleframework.xml.core.Persister;

public class AlarmRequestHelper {
    /**
     * Sent as the first Header argument in every envelope, including the session-less logout
     * header.
     */
    public static final String FLAG = "tdkcloud";

    /**
     * This is the media type that getRequestBody uses; it has the same value as CONTENT_TYPE_XML.
     */
    private static final String contentType = "application/xml;charset=utf-8";
    private static final String CONTENT_TYPE_XML = "application/xml;charset=utf-8";
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    /**
     * Prepended to every string that getXmlString returns, because the Persister output written
     * here starts without a declaration.
     */
    private static final String XML_VERSION_ENCODING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    /**
     * One Simple XML Persister, created once and reused by every getXmlString call.
     */
    private static final Persister persister = new Persister();

    private static final String COMMAND_LOGIN = "client-login";
    private static final String COMMAND_ALARM_SETTINGS = "client-update-dev";
    private static final String COMMAND_ALARM_CLIENT_SET_RECORD_STATE = "client-set_record_state";
    private static final String COMMAND_QUERY_ALARM_SETTINGS = "client-query-dev";
    private static final String COMMAND_QUERY_ALARM_LIST = "client-query-recordlist";
    private static final String COMMAND_ALARM_CLIENT_QUERY_DEV_MULTI = "client-query-dev-multi";
    private static final String COMMAND_ALARM_CLIENT_SETTING_DEV_MULTI = "client-update-dev-multi";
    private static final String COMMAND_DELETE_ALARM_LIST = "client-delete_record";
    private static final String COMMAND_LOGIN_JWT = "client-login-jwt";
    private static final String COMMAND_ALARM_SEND_TEST_MESSAGE = "dev-report-alarm-test";
    private static final String COMMAND_ALARM_SERVER_LOGOUT = "client-logout";
    private static final String COMMAND_UPDATE_ALARM_LIST_READED = "client-update_record_readed";
    public static final String COMMAND_ALARM_GET_PUSH_RES_STATUS = "client-query-config";
    public static final String COMMAND_ALARM_SET_PUSH_RES_STATUS = "client-update-config";
    public static final String COMMAND_ALARM_GET_DEVICE_UNREAD_RECORD = "client-query-record-unreadlist";
    public static final String COMMAND_ALARM_SET_UPDATE_TOKEN = "client-update-token";

    /**
     * Sets ifhsdev from the argument whatever the multi-account setting is; the four-argument
     * overload below only ever clears it.
     */
    public static Envelope getAlarmSettingsQueryReq(String deviceId, int index, Integer chno, int count, int ifhsdev) {
        Header header = initHeader(COMMAND_QUERY_ALARM_SETTINGS);
        AlarmSettingsStateQueryReqContent alarmSettingsStateQueryReqContent = new AlarmSettingsStateQueryReqContent(deviceId,index,count,chno);
        alarmSettingsStateQueryReqContent.setIfhsdev(ifhsdev);
        return new Envelope<>(header, alarmSettingsStateQueryReqContent);
    }

    /**
     * Unlike the next overload, it never calls setIfhsdev, so that field keeps whatever the
     * five-argument constructor gives it.
     */
    public static Envelope getSubDeviceAlarmSettingsQueryReq(String deviceId, int index, Integer chno, int count, String subDeviceId) {
        Header header = initHeader(COMMAND_QUERY_ALARM_SETTINGS);
        AlarmSettingsStateQueryReqContent alarmSettingsStateQueryReqContent = new AlarmSettingsStateQueryReqContent(deviceId,index,count,chno,subDeviceId);
        return new Envelope<>(header, alarmSettingsStateQueryReqContent);
    }

    public static Envelope getSubDeviceAlarmSettingsQueryReq(String deviceId, int index, Integer chno, int count, String subDeviceId, int ifhsdev) {
        Header header = initHeader(COMMAND_QUERY_ALARM_SETTINGS);
        AlarmSettingsStateQueryReqContent alarmSettingsStateQueryReqContent = new AlarmSettingsStateQueryReqContent(deviceId,index,count,chno,subDeviceId);
        alarmSettingsStateQueryReqContent.setIfhsdev(ifhsdev);
        return new Envelope<>(header, alarmSettingsStateQueryReqContent);
    }

    /**
     * In multi-account mode ifhsdev is forced to null; otherwise it keeps the value from the
     * constructor.
     */
    public static Envelope getAlarmSettingsQueryReq(String deviceId, int index, Integer chno, int count) {
        Header header = initHeader(COMMAND_QUERY_ALARM_SETTINGS);
        AlarmSettingsStateQueryReqContent alarmSettingsStateQueryReqContent = new AlarmSettingsStateQueryReqContent(deviceId,index,count,chno);
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            alarmSettingsStateQueryReqContent.setIfhsdev(null);
        }
        return new Envelope<>(header, alarmSettingsStateQueryReqContent);
    }

    /**
     * Wraps the single device id and event type in one-element lists, so a null deviceId becomes a
     * list holding null rather than an empty list.
     */
    public static Envelope getQueryAlarmListReq(String userId, int index, int count, String deviceId, String eventType, String startTime, String endTime) {
        Header header = initHeader(COMMAND_QUERY_ALARM_LIST);
        AlarmListFilter alarmListFilter = getFilter(deviceId, eventType, startTime, endTime);
        AlarmListQueryReqContent alarmListQueryReqContent = new AlarmListQueryReqContent(userId, index, count, alarmListFilter);
        // Every list-query builder that takes separate arguments marks the request with
        // deviceaddbyid = 1 in multi-account mode; the overload that takes a prebuilt content
        // leaves it to the caller.
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            alarmListQueryReqContent.setDeviceaddbyid(1);
        }
        return new Envelope<>(header, alarmListQueryReqContent);
    }

    /**
     * Same as the single-device form, except that the lists are passed through and eventMode
     * reaches the filter.
     */
    public static Envelope getQueryAlarmListReq(String userId, int index, int count, List<String> deviceIds, List<String> eventType, String startTime, String endTime, Integer eventMode) {
        Header header = initHeader(COMMAND_QUERY_ALARM_LIST);
        AlarmListFilter alarmListFilter = getFilter(deviceIds, eventType, startTime, endTime, eventMode);
        AlarmListQueryReqContent alarmListQueryReqContent = new AlarmListQueryReqContent(userId, index, count, alarmListFilter);

        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            alarmListQueryReqContent.setDeviceaddbyid(1);
        }

        return new Envelope<>(header, alarmListQueryReqContent);
    }

    public static Envelope getQueryAlarmListReq(String userId, int index, int count, List<String> deviceIds, String userhouseid, List<String> eventType, String startTime, String endTime, Integer eventmode, List<String> chnoList) {
        Header header = initHeader(COMMAND_QUERY_ALARM_LIST);
        // A null or empty chnoList picks the filter without a channel element; only a list with at
        // least one entry adds the Chno filter.
        if (chnoList != null && chnoList.size() > 0) {
            AlarmListFilter alarmListFilter = getFilter(deviceIds, eventType, startTime, endTime, eventmode, chnoList);
            // userhouseid is set only when it is non-null and non-empty, so an empty string leaves
            // the filter field untouched.
            if (!TextUtils.isEmpty(userhouseid)) {
                alarmListFilter.setUserhouseid(userhouseid);
            }
            AlarmListQueryReqContent alarmListQueryReqContent = new AlarmListQueryReqContent(userId, index, count, alarmListFilter);
            if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                alarmListQueryReqContent.setDeviceaddbyid(1);
            }
            return new Envelope<>(header, alarmListQueryReqContent);
        } else {
            AlarmListFilter alarmListFilter = getFilter(deviceIds, eventType, startTime, endTime, eventmode);
            if (!TextUtils.isEmpty(userhouseid)) {
                alarmListFilter.setUserhouseid(userhouseid);
            }
            AlarmListQueryReqContent alarmListQueryReqContent = new AlarmListQueryReqContent(userId, index, count, alarmListFilter);
            if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                alarmListQueryReqContent.setDeviceaddbyid(1);
            }
            return new Envelope<>(header, alarmListQueryReqContent);
        }
    }

    /**
     * This overload passes no event mode to the filter; the house and entrance ids are added only
     * when they are non-empty.
     */
    public static Envelope getQueryAlarmListReq(String userId, int index, int count, List<String> deviceIds, String userhouseid,String entrancedeviceid, List<String> eventType, String startTime, String endTime) {
        Header header = initHeader(COMMAND_QUERY_ALARM_LIST);
        AlarmListFilter alarmListFilter = getFilter(deviceIds, eventType, startTime, endTime);
        if (!TextUtils.isEmpty(userhouseid)) {
            alarmListFilter.setUserhouseid(userhouseid);
        }
        if (!TextUtils.isEmpty(entrancedeviceid)) {
            alarmListFilter.setEntrancedeviceid(entrancedeviceid);
        }
        AlarmListQueryReqContent alarmListQueryReqContent = new AlarmListQueryReqContent(userId, index, count, alarmListFilter);
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            alarmListQueryReqContent.setDeviceaddbyid(1);
        }
        return new Envelope<>(header, alarmListQueryReqContent);
    }

    /**
     * Copies the caller's seq into the header; every other builder uses the initHeader overload
     * that sends sequence 0.
     */
    public static Envelope getQueryAlarmListReq(AlarmListQueryReqContent alarmListQueryReqContent) {
        Header header = initHeader(COMMAND_QUERY_ALARM_LIST,alarmListQueryReqContent.seq);
        return new Envelope<>(header, alarmListQueryReqContent);
    }

    /**
     * Sends a one-element record list holding the string "0" together with a device, event and day
     * filter, while the list-based overload further down sends only record ids and no filter.
     */
    public static Envelope getDelAlarmListReq(String deviceId, String userhouseid, String entrancedeviceid, String eventType, String date) {
        Header header = initHeader(COMMAND_DELETE_ALARM_LIST);
        AlarmListDelReqContent alarmListDelReqContent = new AlarmListDelReqContent();
        List<String> recordIds = new ArrayList<>();
        recordIds.add("0");
        AlarmListFilter filter = getFilter(deviceId, eventType, date);
        if (!TextUtils.isEmpty(userhouseid)) {
            filter.setUserhouseid(userhouseid);
        }
        if (!TextUtils.isEmpty(entrancedeviceid)) {
            filter.setEntrancedeviceid(entrancedeviceid);
        }
        alarmListDelReqContent.setList(recordIds);
        alarmListDelReqContent.setAlarmListFilter(filter);
        return new Envelope<>(header, alarmListDelReqContent);
    }

    /**
     * Same "0" record list and day filter, plus an event mode; there is no house or entrance id
     * here.
     */
    public static Envelope getDelAlarmListReq(String deviceId, String eventType, String date, int eventMode) {
        Header header = initHeader(COMMAND_DELETE_ALARM_LIST);
        AlarmListDelReqContent alarmListDelReqContent = new AlarmListDelReqContent();
        List<String> recordIds = new ArrayList<>();
        recordIds.add("0");
        AlarmListFilter filter = getFilter(deviceId, eventType, date);
        filter.setEventmode(eventMode);
        alarmListDelReqContent.setList(recordIds);
        alarmListDelReqContent.setAlarmListFilter(filter);
        return new Envelope<>(header, alarmListDelReqContent);
    }

    /**
     * Sends the given ids with no filter; the list is passed by reference, so a caller that
     * changes it afterwards changes the content.
     */
    public static Envelope getDelAlarmListReq(List<String> recordIds) {
        Header header = initHeader(COMMAND_DELETE_ALARM_LIST);
        AlarmListDelReqContent alarmListDelReqContent = new AlarmListDelReqContent();
        alarmListDelReqContent.setList(recordIds);
        return new Envelope<>(header, alarmListDelReqContent);
    }

    public static Envelope getDelAlarmListReq(AlarmListDelReqContent alarmListDelReqContent) {
        Header header = initHeader(COMMAND_DELETE_ALARM_LIST);
        return new Envelope<>(header, alarmListDelReqContent);
    }

    /**
     * The hsid is attached only when event_mode is exactly 1 (a null mode skips the check) and the
     * Qv account login is not active. In no-login mode it is ALARM_CLIENT_ID alone; otherwise it
     * is the user id, "_" and the client id, so user id 42 with client id c1 gives "42_c1". In
     * that case QvVariates.getUser() must return a user.
     */
    public static Envelope getAlarmSettingsReq(String deviceId, Integer event_mode, int index, int count, Integer chno, String enableflag) {
        Header header = initHeader(COMMAND_ALARM_SETTINGS);
        AlarmSettingsReqContent alarmSettingsReqContent = new AlarmSettingsReqContent(deviceId, count, index, enableflag, chno, event_mode);
        if (event_mode != null && event_mode == 1 && !SpUtil.getInstance().isQvAccountLogin()) {
            QvUser user = QvVariates.getUser();
            alarmSettingsReqContent.setHsid(SDKConfig.isNoLoginMode() ? SDKVariates.ALARM_CLIENT_ID : user.getId() + "_" + SDKVariates.ALARM_CLIENT_ID);
        }

        return new Envelope<>(header, alarmSettingsReqContent);
    }

    /**
     * Identical to the String overload except that enableflag is a Long, which selects the
     * matching constructor.
     */
    public static Envelope getAlarmSettingsReq(String deviceId, Integer event_mode, int index, int count, Integer chno, Long enableflag) {
        Header header = initHeader(COMMAND_ALARM_SETTINGS);
        AlarmSettingsReqContent alarmSettingsReqContent = new AlarmSettingsReqContent(deviceId, count, index, enableflag, chno, event_mode);
        if (event_mode != null && event_mode == 1 && !SpUtil.getInstance().isQvAccountLogin()) {
            QvUser user = QvVariates.getUser();
            alarmSettingsReqContent.setHsid(SDKConfig.isNoLoginMode() ? SDKVariates.ALARM_CLIENT_ID : user.getId() + "_" + SDKVariates.ALARM_CLIENT_ID);
        }

        return new Envelope<>(header, alarmSettingsReqContent);
    }

    /**
     * Same hsid rule as getAlarmSettingsReq; the subDeviceId goes to the seven-argument
     * constructor.
     */
    public static Envelope getSubDeviceAlarmSettingsReq(String deviceId, Integer event_mode, int index, int count, Integer chno, String enableflag, String subDeviceId) {
        Header header = initHeader(COMMAND_ALARM_SETTINGS);
        AlarmSettingsReqContent alarmSettingsReqContent = new AlarmSettingsReqContent(deviceId, count, index, enableflag, chno, event_mode, subDeviceId);
        if (event_mode != null && event_mode == 1 && !SpUtil.getInstance().isQvAccountLogin()) {
            QvUser user = QvVariates.getUser();
            alarmSettingsReqContent.setHsid(SDKConfig.isNoLoginMode() ? SDKVariates.ALARM_CLIENT_ID : user.getId() + "_" + SDKVariates.ALARM_CLIENT_ID);
        }

        return new Envelope<>(header, alarmSettingsReqContent);
    }

    /**
     * Long enableflag variant of the sub-device settings builder, with the same hsid rule.
     */
    public static Envelope getSubDeviceAlarmSettingsReq(String deviceId, Integer event_mode, int index, int count, Integer chno, Long enableflag, String subDeviceId) {
        Header header = initHeader(COMMAND_ALARM_SETTINGS);
        AlarmSettingsReqContent alarmSettingsReqContent = new AlarmSettingsReqContent(deviceId, count, index, enableflag, chno, event_mode, subDeviceId);
        if (event_mode != null && event_mode == 1 && !SpUtil.getInstance().isQvAccountLogin()) {
            QvUser user = QvVariates.getUser();
            alarmSettingsReqContent.setHsid(SDKConfig.isNoLoginMode() ? SDKVariates.ALARM_CLIENT_ID : user.getId() + "_" + SDKVariates.ALARM_CLIENT_ID);
        }

        return new Envelope<>(header, alarmSettingsReqContent);
    }

    /**
     * Adapts single values to the list-based overload, so an empty start or end time still gives
     * an open Period.
     */
    private static AlarmListFilter getFilter(String deviceId, String eventType, String startTime, String endTime) {
        ArrayList<String> deviceIds = new ArrayList<>(1);
        deviceIds.add(deviceId);

        List<String> eventTypes = new ArrayList<>(1);
        eventTypes.add(eventType);

        return getFilter(deviceIds, eventTypes, startTime, endTime);
    }

    /**
     * Builds the filter from one device id, one event type and one calendar day.
     */
    private static AlarmListFilter getFilter(String deviceId, String eventType, String date) {
        AlarmListFilter.Device device = new AlarmListFilter.Device(deviceId);
        AlarmListFilter.Event event = new AlarmListFilter.Event(eventType);

        AlarmListFilter.Period period;
        // Only the exact empty string gives an open Period; a null date reaches concat and throws.
        // A date D becomes the range "D 00:00:00" to "D 23:59:59".
        if ("".equals(date)) {
            period = new AlarmListFilter.Period();
        } else {
            // covers the whole given day
            String startTime = date.concat(" 00:00:00");
            String endTime = date.concat(" 23:59:59");
            period = new AlarmListFilter.Period(startTime, endTime);
        }

        return new AlarmListFilter(device, event, period);
    }

    private static AlarmListFilter getFilter(List<String> deviceIds, List<String> eventTypes, String startTime, String endTime) {
        AlarmListFilter.Device device = new AlarmListFilter.Device(deviceIds);
        AlarmListFilter.Event event = new AlarmListFilter.Event(eventTypes);

        AlarmListFilter.Period period;
        // TextUtils.isEmpty treats null and "" alike, and a single missing bound drops both, so
        // there is never a half-open range.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            period = new AlarmListFilter.Period();
        } else {
            period = new AlarmListFilter.Period(startTime, endTime);
        }

        return new AlarmListFilter(device, event, period);
    }

    /**
     * Same as the four-argument filter, but passes eventmode, which may be null, to the filter
     * constructor.
     */
    private static AlarmListFilter getFilter(List<String> deviceIds, List<String> eventTypes, String startTime, String endTime, Integer eventmode) {
        AlarmListFilter.Device device = new AlarmListFilter.Device(deviceIds);
        AlarmListFilter.Event event = new AlarmListFilter.Event(eventTypes);

        AlarmListFilter.Period period;
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            period = new AlarmListFilter.Period();
        } else {
            period = new AlarmListFilter.Period(startTime, endTime);
        }

        return new AlarmListFilter(device, event, period, eventmode);
    }

    /**
     * Adds a Chno element built from the channel list; only the chnoList branch of the
     * ten-argument list query calls it.
     */
    private static AlarmListFilter getFilter(List<String> deviceIds, List<String> eventTypes, String startTime, String endTime, Integer eventMode, List<String> chnoList) {
        AlarmListFilter.Device device = new AlarmListFilter.Device(deviceIds);
        AlarmListFilter.Event event = new AlarmListFilter.Event(eventTypes);
        AlarmListFilter.Chno chno = new AlarmListFilter.Chno(chnoList);

        AlarmListFilter.Period period;
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            period = new AlarmListFilter.Period();
        } else {
            period = new AlarmListFilter.Period(startTime, endTime);
        }

        return new AlarmListFilter(device, event, period, eventMode, chno);
    }

    /**
     * Wraps a prebuilt record-state content; the next overload builds the same content from the
     * all flag and the record list.
     */
    public static Envelope setRecordState(AlarmSetRecordStateReqContent alarmSetRecordStateReqContent) {
        Header header = initHeader(COMMAND_ALARM_CLIENT_SET_RECORD_STATE);
        return new Envelope<>(header, alarmSetRecordStateReqContent);
    }

    public static Envelope setRecordState(int all, List<AlarmSetRecordStateReqContent.Record> list) {
        Header header = initHeader(COMMAND_ALARM_CLIENT_SET_RECORD_STATE);
        AlarmSetRecordStateReqContent alarmSetRecordStateReqContent = new AlarmSetRecordStateReqContent(all, list);
        return new Envelope<>(header, alarmSetRecordStateReqContent);
    }

    /**
     * Uses the query-dev-multi command; setAlarmOpenStatus sends the same content type under the
     * update-dev-multi command.
     */
    public static Envelope getQueryAlarmInfo(AlarmQueryDeviceContent alarmQueryDeviceContent) {
        Header header = initHeader(COMMAND_ALARM_CLIENT_QUERY_DEV_MULTI);
        return new Envelope<>(header, alarmQueryDeviceContent);
    }

    public static Envelope getLoginReq(QvCompatManager.PushClientInfo hsInfo, QvCompatManager2.PushClientInfo ltInfo) {
        Header header;
        // The command depends on the login type: client-login when the Qv account login is active,
        // client-login-jwt otherwise.
        if (SpUtil.getInstance().isQvAccountLogin()) {
            header = initHeader(COMMAND_LOGIN);
        } else {
            header = initHeader(COMMAND_LOGIN_JWT);
        }
        String host = DownChannelManager.getInstance().getRequestUrl().replace("/","");
        // keep only the part between the scheme and the port
        host = host.substring(host.indexOf(":") + 1, host.lastIndexOf(":"));
        AlarmLoginReqContent.Client client = new AlarmLoginReqContent.Client(
                SDKVariates.ALARM_CLIENT_ID, SDKVariates.CID, SDKVariates.PUSH_TOKEN_TYPE,
                SDKVariates.CLIENT_TYPE, SDKVariates.OEM_ID, SDKVariates.APP_ID, SDKVariates.NOTIFY_LANGUAGE
        );
        // The FCM project id from SpUtil is always copied onto the client, whatever push token
        // type is configured.
        client.setFcmProjectId(SpUtil.getInstance().getFcmProjectId());
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            client.setDeviceaddbyid(1);
        }
        // The account carries SDKVariates.ACCOUNT_ID and the host name taken from the down-channel
        // URL above.
        AlarmLoginReqContent.Account account = new AlarmLoginReqContent.Account(SDKVariates.ACCOUNT_ID, host);
        AlarmLoginReqContent alarmLoginReqContent = new AlarmLoginReqContent();
        alarmLoginReqContent.setClient(client);
        alarmLoginReqContent.setAccount(account);
        // The Hs block is sent only when hsInfo is present, has a non-empty auth IP and has a
        // non-zero auth port; otherwise the login goes out without it.
        if (hsInfo != null && !TextUtils.isEmpty(hsInfo.getAuthIp()) && hsInfo.getAuthPort() != 0) {
            AlarmLoginReqContent.Hs hs = new AlarmLoginReqContent.Hs(hsInfo.getId(), hsInfo.getLang(), hsInfo.getType(), hsInfo.getCustom(), hsInfo.getPlatform(), hsInfo.getAuthIp(), hsInfo.getAuthPort());
            alarmLoginReqContent.setHs(hs);
        }
        // The Lt block needs QvUtil.checkStringListNotEmpty to accept the five FCM fields;
        // companyId and cloudSecurity are copied without any check.
        if (ltInfo != null && QvUtil.checkStringListNotEmpty(ltInfo.getLogSysId(), ltInfo.getImei(), ltInfo.getAccount(), ltInfo.getKey(), ltInfo.getToken())) {
            AlarmLoginReqContent.Lt lt = new AlarmLoginReqContent.Lt(
                    ltInfo.getCompanyId(),
                    ltInfo.getCloudSecurity(),
                    new AlarmLoginReqContent.Fcm(ltInfo.getLogSysId(), ltInfo.getImei(), ltInfo.getAccount(), ltInfo.getKey(), ltInfo.getToken())
            );
            alarmLoginReqContent.setLt(lt);
        }
        return new Envelope<>(header, alarmLoginReqContent);
    }

    /**
     * Reuses AlarmQueryDeviceContent as the payload for the multi-device settings update.
     */
    public static Envelope setAlarmOpenStatus(AlarmQueryDeviceContent alarmQueryDeviceContent) {
        Header header = initHeader(COMMAND_ALARM_CLIENT_SETTING_DEV_MULTI);
        return new Envelope<>(header, alarmQueryDeviceContent);
    }

    /**
     * Sequence 0 is the default for every builder except the list query that passes its own seq.
     */
    private static Header initHeader(String flowCode) {
        return new Header(FLAG, SDKVariates.SESSION_ID, flowCode, 0);
    }

    private static Header initHeader(String flowCode, int seq) {
        return new Header(FLAG, SDKVariates.SESSION_ID, flowCode ,seq);
    }

    /**
     * The session id is null here; only the server logout request uses this header.
     */
    private static Header initNoSessionHeader(String flowCode) {
        return new Header(FLAG, null, flowCode, 0);
    }

    /**
     * Serialises the object with getXmlString and wraps it as an OkHttp body with the XML UTF-8
     * media type.
     */
    private static RequestBody getRequestBody(Object object) {
        return RequestBody.create(MediaType.parse(contentType), getXmlString(object));
    }

    /**
     * Only deviceId, chno, recordId and event come from the caller; the other Message arguments
     * are fixed constants.
     */
    public static Envelope sendTestMessage(String deviceId, String recordId, int chno, int event) {
        Header header = initHeader(COMMAND_ALARM_SEND_TEST_MESSAGE);
        AlarmTestSendMessageReqContent alarmTestSendMessageReqContent = new AlarmTestSendMessageReqContent(
                new AlarmTestSendMessageReqContent.Message(deviceId, chno, 0, recordId, event, 1, "", 0)
        );
        return new Envelope<>(header, alarmTestSendMessageReqContent);
    }

    /**
     * The logout carries the client id and token in its content instead of a session id in the
     * header.
     */
    public static Envelope alarmServerLogoutReq(String clientId, String token) {
        Header header = initNoSessionHeader(COMMAND_ALARM_SERVER_LOGOUT);
        AlarmServerLogoutReqContent alarmServerLogoutReqContent = new AlarmServerLogoutReqContent(clientId, token);
        return new Envelope<>(header, alarmServerLogoutReqContent);
    }

    /**
     * setPushConfig, setPushResState and setPushTime all send the client-update-config command,
     * each with a different content bean.
     */
    public static Envelope setPushConfig(AlarmSetPushConfig alarmSetPushConfig) {
        Header header = initHeader(COMMAND_ALARM_SET_PUSH_RES_STATUS);
        return new Envelope<>(header, alarmSetPushConfig);
    }

    public static Envelope setPushResState(QvAlarmPushStateInfo state) {
        Header header = initHeader(COMMAND_ALARM_SET_PUSH_RES_STATUS);
        AlarmSetPushResStateReqContent alarmSetPushResStateReqContent = new AlarmSetPushResStateReqContent(
                state.getPushResStatus() == null ? null : state.getPushResStatus() ? 1 : 0, state.getSound()
        );
        alarmSetPushResStateReqContent.setEventPushPlus(state.getEventPushPlus());
        return new Envelope<>(header, alarmSetPushResStateReqContent);
    }

    /**
     * If the Persister throws, the exception is logged and result stays "", so the caller gets the
     * XML declaration alone and no exception.
     */
    private static String getXmlString(Object object) {
        String result                   = "";
        Writer writer                   = null;
        try {
            writer = new StringWriter();
            // Output only reaches result once write has returned, so a failure partway through
            // never yields partial XML.
            persister.write(object, writer);
            result = writer.toString();
            writer.close();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        return XML_VERSION_ENCODING + result;
    }

    /**
     * Builds an envelope with a header only, for any command string the caller gives, such as the
     * public query-config command.
     */
    public static Envelope getSimpleReq(String flowCode) {
        Header header = initHeader(flowCode);
        return new Envelope<>(header);
    }

    /**
     * Sends user id "0", index 0 and the given limit as the count; the filter holds only the event
     * mode, with no device, event or period.
     */
    public static Envelope getDeviceUnreadRecord(int limit, int event_mode) {
        Header header = initHeader(COMMAND_ALARM_GET_DEVICE_UNREAD_RECORD);
        AlarmListFilter filter = new AlarmListFilter();
        filter.setEventmode(event_mode);
        AlarmListQueryReqContent alarmListQueryReqContent = new AlarmListQueryReqContent("0",0, limit, filter);
        return new Envelope<>(header, alarmListQueryReqContent);
    }

    /**
     * Reuses the delete content as a carrier for record ids, but under the command that marks
     * those records as read.
     */
    public static Envelope getUpdateAlarmListReadedReq(List<String> recordIds) {
        Header header = initHeader(COMMAND_UPDATE_ALARM_LIST_READED);
        AlarmListDelReqContent alarmListDelReqContent = new AlarmListDelReqContent();
        alarmListDelReqContent.setList(recordIds);
        return new Envelope<>(header, alarmListDelReqContent);
    }

    /**
     * The full-day window "00:00:00" to "23:59:59" is sent unchanged. Any other pair, even one
     * where only the start differs, is converted: each time is joined to the fixed date 2000-11-11
     * so it parses as a full timestamp, formatted as a UTC "HH:mm:ss", parsed again and
     * reformatted with dateToStr. A null start or end throws at the equals check.
     */
    public static Envelope setPushTime(String start, String end) {
        Header header = initHeader(COMMAND_ALARM_SET_PUSH_RES_STATUS);
        if (!start.equals("00:00:00") || !end.equals("23:59:59")) {
            String startString = "2000-11-11 " + start;
            String endString = "2000-11-11 " + end;
            long startDate = QvDateUtil.getStringToDate(startString);
            long endDate = QvDateUtil.getStringToDate(endString);
            String startUtcTime = QvDateUtil.getUtcDateToString(startDate,"HH:mm:ss");
            String endUtcTime = QvDateUtil.getUtcDateToString(endDate,"HH:mm:ss");
            long startUtcDate = QvDateUtil.getStringToDate(startUtcTime);
            long endUtcDate = QvDateUtil.getStringToDate(endUtcTime);
            start = QvDateUtil.dateToStr(startUtcDate, "HH:mm:ss");
            end = QvDateUtil.dateToStr(endUtcDate, "HH:mm:ss");
        }

        AlarmSetPushTimeContent.PushTime pushTime = new AlarmSetPushTimeContent.PushTime(start, end);
        AlarmSetPushTimeContent content = new AlarmSetPushTimeContent(pushTime);
        return new Envelope<>(header, content);
    }

    /**
     * When isClear is true the token is the literal "NONE"; otherwise it is the current
     * SDKVariates.CID. The client id is always ALARM_CLIENT_ID.
     */
    public static Envelope setUpdateToken(boolean isClear) {
        AlarmSetUpdateToken alarmSetUpdateToken = new AlarmSetUpdateToken();
        alarmSetUpdateToken.client = new AlarmSetUpdateToken.Client();
        // The header is built from the session id current at this call, after the content object
        // but before its fields are filled, which does not affect the result.
        Header header = initHeader(COMMAND_ALARM_SET_UPDATE_TOKEN);
        if (isClear) {
            alarmSetUpdateToken.client.token = "NONE";
        } else {
            alarmSetUpdateToken.client.token = SDKVariates.CID;
        }
        alarmSetUpdateToken.client.id = SDKVariates.ALARM_CLIENT_ID;
        return new Envelope<>(header, alarmSetUpdateToken);
    }
}
