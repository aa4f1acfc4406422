/*
 * Builds the JSON envelopes that query or update a device's alarm push settings. Each envelope
 * wraps the given content with a header made from the tdkcloud flag, the current VERSION, a
 * command name and client and session values read from SDKVariates.
 */
package com.taltalia.qvweb.Alarm;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.JsonEnvelope;
import com.taltalia.qvweb.Alarm.bean.request.JsonHeader;

public class AlarmJsonRequestHelper {
    public static final String FLAG = "tdkcloud";
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    /**
     * This value is read each time a header is built, so it must be set before requests are
     * created.
     */
    public static String VERSION = "";

    /**
     * SDKVariates values such as SESSION_ID are read at call time, so they need to be populated
     * beforehand.
     */
    private static JsonHeader initHeader(String cmd) {
        JsonHeader.Client client = new JsonHeader.Client(SDKVariates.ALARM_CLIENT_ID, String.valueOf(SDKVariates.CLIENT_TYPE), SDKVariates.OEM_ID, String.valueOf(SDKVariates.APP_ID));
        return new JsonHeader(FLAG, VERSION, cmd, 0, SDKVariates.SESSION_ID, "", client);
    }

    /**
     * 查询推送设置命令
     */
    private static final String COMMAND_CLIENT_QUERY_DEV_V2 = "client-query-dev-v2";
    public static JsonEnvelope getAlarmSettingsQueryV2(AlarmQueryDeviceContent deviceContent) {
        return new JsonEnvelope<AlarmQueryDeviceContent>(initHeader(COMMAND_CLIENT_QUERY_DEV_V2), deviceContent);
    }

    /**
     * 设置推送设置命令
     */
    private static final String COMMAND_CLIENT_UPDATE_DEV_V2 = "client-update-dev-v2";
    /**
     * Same content type as the query; only the update command differs.
     */
    public static JsonEnvelope setAlarmSettingsQueryV2(AlarmQueryDeviceContent deviceContent) {
        return new JsonEnvelope<AlarmQueryDeviceContent>(initHeader(COMMAND_CLIENT_UPDATE_DEV_V2), deviceContent);
    }

}
