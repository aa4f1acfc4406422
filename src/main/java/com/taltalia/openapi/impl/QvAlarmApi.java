/*
 * A singleton that maps each QvAlarmApiInterface call to a QvAlarmCore request Observable and
 * hands it to the inherited doRxJavaFunction, which runs it off the main thread and reports to the
 * listener on the main thread. Most calls pass their arguments straight to the core. The
 * getAlarmList and deleteAllAlarmRecord overloads that take plain strings first build an
 * AlarmListFilter from them with listOf, period and toInteger, and fill in the account through
 * account. SDKConfig.SUPPORT_EXPAND_ALARM chooses between the extended and plain push setters.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvVariates;
import com.taltalia.openapi.api.QvAlarmApiInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListFilter;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushConfig;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm API: push settings of devices and channels, the alarm messages of the account
 * (list, read state, delete) and the push configuration of this client, all through QvAlarmCore.
 */
public class QvAlarmApi extends QvBaseImpl implements QvAlarmApiInterface {

    /**
     * In this holder idiom the JVM creates the instance once, when getInstance first touches
     * SingletonHolder, and class initialisation makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final QvAlarmApi instance = new QvAlarmApi();
    }

    public static QvAlarmApi getInstance() {
        return SingletonHolder.instance;
    }

    private QvAlarmApi() {
    }

    /**
     * The core singleton is looked up on every call instead of being stored in a field.
     */
    private static QvAlarmCore core() {
        return QvAlarmCore.getInstance();
    }

    /**
     * Alarm messages belong to the logged-in account ("0" when none, as in no-login mode).
     */
    private static String account(String given) {
        // A non-empty account passed in wins. Otherwise the logged-in user's id is used, so a null
        // account with user id "42" yields "42".
        if (!TextUtils.isEmpty(given)) {
            return given;
        }
        QvUser user = QvVariates.getUser();
        return user != null && !TextUtils.isEmpty(user.getId()) ? user.getId() : "0";
    }

    /**
     * An empty or null value gives an empty list, not a list holding an empty string: listOf("")
     * is [] and listOf("d1") is ["d1"].
     */
    private static List<String> listOf(String value) {
        List<String> list = new ArrayList<>(1);
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
        return list;
    }

    /**
     * Both ends must be present. If either is empty, the no-argument Period is used, so a start
     * without an end (or the reverse) is not sent.
     */
    private static AlarmListFilter.Period period(String start, String end) {
        return TextUtils.isEmpty(start) || TextUtils.isEmpty(end) ? new AlarmListFilter.Period() : new AlarmListFilter.Period(start, end);
    }

    /**
     * An empty or non-numeric string gives null instead of throwing: "2" gives 2 and "x" gives
     * null.
     */
    private static Integer toInteger(String value) {
        try {
            return TextUtils.isEmpty(value) ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void getAlarmSettingsQueryV2(AlarmQueryDeviceContent alarmQueryDevice, LoadListener<AlarmQueryDeviceContent> queryObjectCallback) {
        doRxJavaFunction(queryObjectCallback, core().getAlarmSettingsQueryV2(alarmQueryDevice));
    }

    @Override
    public void setAlarmSettingsV2(AlarmQueryDeviceContent object, SimpleLoadListener callback) {
        doRxJavaFunction(callback, core().setAlarmSettingsQueryV2(object));
    }

    /**
     * Push of one channel of the device (of all its channels when channel is null).
     */
    @Override
    public void setAlarmStatus(QvDevice device, boolean isShare, Integer channel, QvAlarmStatus status, SimpleLoadListener listener) {
        // Both setters get the device's umid and cloud type info together with the channel and
        // status; the flag only chooses which core method is called.
        if (SDKConfig.SUPPORT_EXPAND_ALARM) {
            doRxJavaFunction(listener, core().setAlarmPushEx(device.getUmid(), device.getDeviceCloudTypeInfo(), channel, status));
        } else {
            doRxJavaFunction(listener, core().setAlarmPush(device.getUmid(), device.getDeviceCloudTypeInfo(), channel, status));
        }
    }

    @Override
    public void getAlarmStatus(String device, boolean isShare, Integer channel, LoadListener<QvAlarmStatus> callback) {
        // Here the device is named by the string passed in, whereas the setters take the umid from
        // a QvDevice.
        doRxJavaFunction(callback, core().queryAlarmSettings(device, true, channel));
    }

    @Override
    public void getAlarmStatusShareAccess(String device, boolean isShare, Integer channel, LoadListener<QvAlarmStatus> callback) {
        doRxJavaFunction(callback, core().queryAlarmSettingsShareAccess(device, true, channel));
    }

    /**
     * cloudType is the cloud of the device, subDeviceId the attachment whose push is set.
     */
    @Override
    public void setSubDeviceAlarmStatus(QvDevice device, boolean isShare, Integer cloudType, String subDeviceId, QvAlarmStatus status, SimpleLoadListener listener) {
        if (SDKConfig.SUPPORT_EXPAND_ALARM) {
            // The channel is null for sub-devices, so the attachment is picked by subDeviceId
            // alone.
            doRxJavaFunction(listener, core().setSubDeviceAlarmPushEx(device.getUmid(), device.getDeviceCloudTypeInfo(), null, subDeviceId, status));
        } else {
            doRxJavaFunction(listener, core().setSubDeviceAlarmPush(device.getUmid(), device.getDeviceCloudTypeInfo(), null, subDeviceId, status));
        }
    }

    @Override
    public void getSubDeviceAlarmStatus(String device, boolean isShare, Integer cloudType, String subDeviceId, LoadListener<QvAlarmStatus> callback) {
        doRxJavaFunction(callback, core().querySubDeviceAlarmSettings(device, true, null, subDeviceId));
    }

    @Override
    public void getSubDeviceAlarmStatusShareAccess(String device, boolean isShare, Integer cloudType, String subDeviceId, LoadListener<QvAlarmStatus> callback) {
        doRxJavaFunction(callback, core().querySubDeviceAlarmSettingsShareAccess(device, true, null, subDeviceId));
    }

    /**
     * Messages of the devices deviceIds (all when empty), of their channels channelIds, between
     * startTime and endTime.
     */
    @Override
    public void getAlarmList(String accountId, int page, int max, List<String> deviceIds, List<String> channelIds, String startTime, String endTime, LoadListener<QvAlarmMsg> callback) {
        // account fills in the account only when accountId is empty; the device and channel lists
        // go to the core as passed.
        doRxJavaFunction(callback, core().queryAlarmInfo(account(accountId), page, max, deviceIds, channelIds, startTime, endTime));
    }

    /**
     * eventMode selects the kind of messages (alarms or calls).
     */
    @Override
    public void getAlarmList(String accountId, int page, int max, List<String> deviceIds, List<String> channelIds, String startTime, String endTime, Integer eventMode, LoadListener<QvAlarmMsg> callback) {
        // This overload takes no sources, so null is sent for them.
        doRxJavaFunction(callback, core().queryAlarmInfo(account(accountId), page, max, deviceIds, channelIds, startTime, endTime, eventMode, null));
    }

    @Override
    public void getAlarmList(String accountId, int page, int max, List<String> deviceIds, List<String> channelIds, String startTime, String endTime, Integer eventMode, List<String> sources, LoadListener<QvAlarmMsg> callback) {
        doRxJavaFunction(callback, core().queryAlarmInfo(account(accountId), page, max, deviceIds, channelIds, startTime, endTime, eventMode, sources));
    }

    /**
     * Messages of one device of one event type; zoneName and label name the house and the
     * entrance device of a cloud doorbell.
     */
    @Override
    public void getAlarmList(String deviceId, int page, int max, String alarmType, String zoneName, String label, String startTime, String endTime, LoadListener<QvAlarmMsg> callback) {
        // The device and the event type each become a list of at most one element, and an empty
        // one leaves its list empty.
        AlarmListFilter filter = new AlarmListFilter(new AlarmListFilter.Device(listOf(deviceId)),
                new AlarmListFilter.Event(listOf(alarmType)), period(startTime, endTime));
        // An empty house or entrance id is sent as null, not as an empty string.
        filter.setUserhouseid(TextUtils.isEmpty(zoneName) ? null : zoneName);
        filter.setEntrancedeviceid(TextUtils.isEmpty(label) ? null : label);
        // These overloads take no account, so account(null) always uses the logged-in user, or "0"
        // when there is none.
        doRxJavaFunction(callback, core().queryAlarmInfo(new AlarmListQueryReqContent(account(null), page, max, filter)));
    }

    /**
     * Messages of one device and channel of one event type; mode is the event mode.
     */
    @Override
    public void getAlarmList(String deviceId, int page, int max, String alarmType, String mode, String startTime, String endTime, Integer channel, LoadListener<QvAlarmMsg> callback) {
        // mode arrives as a string and is parsed by toInteger. A given channel becomes a
        // one-element Chno list of its decimal string, so channel 3 gives ["3"]; a null channel
        // leaves Chno null.
        AlarmListFilter filter = new AlarmListFilter(new AlarmListFilter.Device(listOf(deviceId)),
                new AlarmListFilter.Event(listOf(alarmType)), period(startTime, endTime), toInteger(mode),
                channel == null ? null : new AlarmListFilter.Chno(listOf(String.valueOf(channel))));
        doRxJavaFunction(callback, core().queryAlarmInfo(new AlarmListQueryReqContent(account(null), page, max, filter)));
    }

    @Override
    public void getAlarmList(AlarmListQueryReqContent reqContent, LoadListener<QvAlarmMsg> callback) {
        // The caller builds the request, and it is passed on unchanged.
        doRxJavaFunction(callback, core().queryAlarmInfo(reqContent));
    }

    @Override
    public void getDeviceUnreadRecord(int page, int pageSize, LoadListener<QvAlarmMsg> callback) {
        doRxJavaFunction(callback, core().getDeviceUnreadRecord(page, pageSize));
    }

    @Override
    public void setAlarmReadList(List<String> alarmIds, SimpleLoadListener callback) {
        // Marks the given alarm ids as read in one request.
        doRxJavaFunction(callback, core().updateAlarmListReaded(alarmIds));
    }

    /**
     * Deletes the messages of a device (all devices when empty) between beginTime and endTime;
     * zoneName and label narrow it to a house and an entrance device.
     */
    @Override
    public void deleteAllAlarmRecord(String deviceId, String zoneName, String label, String beginTime, String endTime, SimpleLoadListener callback) {
        // An empty event list is sent here, whereas the query overloads carry alarmType.
        AlarmListFilter filter = new AlarmListFilter(new AlarmListFilter.Device(listOf(deviceId)),
                new AlarmListFilter.Event(new ArrayList<>()), period(beginTime, endTime));
        filter.setUserhouseid(TextUtils.isEmpty(zoneName) ? null : zoneName);
        filter.setEntrancedeviceid(TextUtils.isEmpty(label) ? null : label);
        AlarmListDelReqContent content = new AlarmListDelReqContent();
        content.setAlarmListFilter(filter);
        doRxJavaFunction(callback, core().delAlarmList(content));
    }

    /**
     * Deletes the messages of a device between beginTime and endTime of one event mode.
     */
    @Override
    public void deleteAllAlarmRecord(String deviceId, String beginTime, String endTime, Integer eventMode, SimpleLoadListener callback) {
        // eventMode goes into the filter as given, null included.
        AlarmListFilter filter = new AlarmListFilter(new AlarmListFilter.Device(listOf(deviceId)),
                new AlarmListFilter.Event(new ArrayList<>()), period(beginTime, endTime), eventMode);
        AlarmListDelReqContent content = new AlarmListDelReqContent();
        content.setAlarmListFilter(filter);
        // The deletion uses the same core call as the overloads above, only with a filter that
        // carries the event mode.
        doRxJavaFunction(callback, core().delAlarmList(content));
    }

    @Override
    public void deleteAllAlarmRecord(AlarmListDelReqContent listReqContent, SimpleLoadListener callback) {
        doRxJavaFunction(callback, core().delAlarmList(listReqContent));
    }

    @Override
    public void deleteAlarmRecord(List<String> alarmIds, SimpleLoadListener callback) {
        // Deletes by alarm id, unlike deleteAllAlarmRecord, which deletes by filter.
        doRxJavaFunction(callback, core().deleteAlarmList(alarmIds));
    }

    @Override
    public void setAlarmPushConfig(AlarmSetPushConfig objPushConfig, SimpleLoadListener callback) {
        doRxJavaFunction(callback, core().setAlarmPushConfig(objPushConfig));
    }

    @Override
    public void getAlarmPushConfig(LoadListener<AlarmPushResStateResp> callback) {
        doRxJavaFunction(callback, core().getAlarmPushConfig());
    }

    @Override
    public void setAlarmPushTime(String startTime, String endTime, SimpleLoadListener callback) {
        doRxJavaFunction(callback, core().setAlarmPushTime(startTime, endTime));
    }

    @Override
    public void getAlarmPushTime(LoadListener<List<String>> callback) {
        // The push time comes back as a list of strings, wrapped in a QvResult.
        doRxJavaFunction(callback, core().getAlarmPushTime());
    }

    @Override
    public void setAlarmRecordState(int status, List<AlarmSetRecordStateReqContent.Record> records, SimpleLoadListener callback) {
        // This overload builds the request from a status and its records; the next one takes a
        // request that is already built.
        doRxJavaFunction(callback, core().alarmSetRecordState(status, records));
    }

    @Override
    public void setAlarmRecordState(AlarmSetRecordStateReqContent setRecordStateReqContent, SimpleLoadListener callback) {
        doRxJavaFunction(callback, core().setAlarmRecordState(setRecordStateReqContent));
    }

    @Override
    public void setAlarmPushResState(QvAlarmPushStateInfo qvAlarmPushStateInfo, SimpleLoadListener callback) {
        doRxJavaFunction(callback, core().setAlarmPushResState(qvAlarmPushStateInfo));
    }

    @Override
    public void getAlarmPushResState(LoadListener<QvAlarmPushStateInfo> callback) {
        doRxJavaFunction(callback, core().getAlarmPushResState());
    }

    /**
     * reset true clears this client's push token on the alarm server.
     */
    @Override
    public void setUpdateToken(boolean reset, SimpleLoadListener callback) {
        // The flag is passed straight to the core.
        doRxJavaFunction(callback, core().setUpdateToken(reset));
    }

    @Override
    public void queryAlarmDeviceStatus(AlarmQueryDeviceContent queryDevice, LoadListener<QvAlarmQueryDeviceConfig> callback) {
        doRxJavaFunction(callback, core().getAlarmQueryResp(queryDevice));
    }

    @Override
    public void settingAlarmDeviceStatus(AlarmQueryDeviceContent queryDevice, LoadListener<Integer> callback) {
        // The reply arrives as an Integer inside a QvResult, not as a bare code as in
        // setAlarmSettingsV2.
        doRxJavaFunction(callback, core().setAlarmStatusResp(queryDevice));
    }
}
