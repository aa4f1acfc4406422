/*
 * Retrofit interface for the alarm server's XML commands. Each method posts an Envelope with the
 * XML content type, and the methods differ only in the class the reply is parsed into, so the
 * Envelope built by the caller must name the command that class matches. Every call returns an
 * RxJava Observable, and nothing is sent until it is subscribed.
 */
package com.taltalia.qvweb.Alarm.api;

import com.taltalia.qvweb.Alarm.bean.request.Envelope;
import com.taltalia.qvweb.Alarm.bean.response.AlarmCommonHandleResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmDeviceListUnreadQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListDelResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListReadedUpdateResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmLoginResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmServerLogoutResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmSimpleResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * XML side of the alarm server. Every command goes to the same resource; the header of the
 * envelope names it and the reply carries its result.
 */
public interface AlarmApi {
    String HTTP_HEADER = "Content-Type:application/xml;charset=utf-8";

    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmLoginResp> loginAlarm(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmServerLogoutResp> alarmServerLogout(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmCommonHandleResp> setAlarmPush(@Body Envelope envelope);

    /**
     * Reads its reply into the same AlarmCommonHandleResp as setAlarmPush; the two differ only in
     * the command their envelopes name.
     */
    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmCommonHandleResp> queryAlarmSettings(@Body Envelope envelope);

    /**
     * Its reply class comes from the device package, unlike the others here.
     */
    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<DeviceAlarmQueryResp> alarmDeviceOpenState(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmListQueryResp> queryAlarmList(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmDeviceListUnreadQueryResp> getDeviceUnreadRecord(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmListDelResp> deleteAlarmList(@Body Envelope envelope);

    /**
     * Shares AlarmListDelResp with deleteAlarmList, so both replies must fit that class.
     */
    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmListDelResp> setRecordState(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmListReadedUpdateResp> updateReadedAlarmList(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmPushResStateResp> getAlarmPushResState(@Body Envelope envelope);

    /**
     * setAlarmPushResState, setAlarmPushConfig and setUpdateToken all parse their reply into
     * AlarmSimpleResp.
     */
    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmSimpleResp> setAlarmPushResState(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmSimpleResp> setAlarmPushConfig(@Body Envelope envelope);

    @Headers(HTTP_HEADER)
    @POST("/alarm/client")
    Observable<AlarmSimpleResp> setUpdateToken(@Body Envelope envelope);

    /**
     * Asks the server to send a test alarm of a device, as the device would report one.
     */
    @Headers(HTTP_HEADER)
    @POST("/alarm/device")
    Observable<AlarmSimpleResp> sendTestMessage(@Body Envelope envelope);
}
