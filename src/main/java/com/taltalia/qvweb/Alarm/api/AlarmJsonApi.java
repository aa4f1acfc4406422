/*
 * Retrofit interface for the per-channel settings commands: both methods post a JsonEnvelope to
 * one resource and parse the reply into AlarmConfigV2Resp, so the envelope alone decides whether
 * settings are read or written.
 */
package com.taltalia.qvweb.Alarm.api;

import com.taltalia.qvweb.Alarm.bean.json.response.AlarmConfigV2Resp;
import com.taltalia.qvweb.Alarm.bean.request.JsonEnvelope;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * JSON side of the alarm server (per-channel settings, v2).
 */
public interface AlarmJsonApi {
    String HTTP_HEADER = "Content-Type:application/json;charset=utf-8";

    @Headers(HTTP_HEADER)
    @POST("/alarm/client/json")
    Observable<AlarmConfigV2Resp> getAlarmSettingsQueryV2(@Body JsonEnvelope envelope);

    @Headers(HTTP_HEADER)
    @POST("/alarm/client/json")
    Observable<AlarmConfigV2Resp> setAlarmSettingsQueryV2(@Body JsonEnvelope envelope);
}
