/*
 * Retrofit declarations of the open API's SMS alarm endpoints, each returning an RxJava Observable
 * of QvCommonOpenApiResp wrapping a typed payload; QvSMSAlarmSDK calls every one through its
 * request helper and keeps either the whole result or only its code. Most POST bodies are loose
 * maps from field name to value, so the server alone checks the names. The Any? value type lets
 * callers put nulls in them. The record query and the channel update send typed request objects
 * instead. Each path starts with a slash, so Retrofit resolves it against the host of the base
 * URL.
 */
package com.taltalia.smsalarm.sms.api

import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.smsalarm.sms.entity.QvDeviceSMSConfigInfo
import com.taltalia.smsalarm.sms.entity.QvQueryDeviceSMSAlarmTimeInfo
import com.taltalia.smsalarm.sms.entity.QvSMSAlarmConfigInfo
import com.taltalia.smsalarm.sms.entity.QvSMSAlarmRecordInfo
import com.taltalia.smsalarm.sms.entity.QvSMSPackageInfo
import com.taltalia.smsalarm.sms.entity.request.QvSmsRecordReq
import com.taltalia.smsalarm.sms.entity.request.QvUpdateMultiChannelReq
import com.taltalia.smsalarm.sms.entity.response.QvSMSAlarmMultiChannelResp
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * SMS alarm service of the open API (called with the account's OAuth token).
 */
interface QvSMSAlarmApi {

    /**
     * Body keys are deviceId, alarmEnable, channelNoList and multiChannel; the created setting
     * comes back, though the SDK keeps only the code.
     */
    @POST("/openapi/v1/sms/device/config/create")
    fun createDeviceConfig(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<QvCommonOpenApiResp<QvDeviceSMSConfigInfo>>

    @POST("/openapi/v1/sms/device/config/update")
    fun updateDeviceConfig(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<QvCommonOpenApiResp<Any>>

    /**
     * The id in the returned setting is the alarmPushDeviceId that the time and channel endpoints
     * take.
     */
    @GET("/openapi/v1/sms/device/config")
    fun queryDeviceConfig(@Query("deviceId") deviceId: String): Observable<QvCommonOpenApiResp<QvDeviceSMSConfigInfo>>

    @POST("/openapi/v1/sms/receiver/update")
    fun updateReceiver(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<QvCommonOpenApiResp<Any>>

    @GET("/openapi/v1/sms/receiver")
    fun queryReceiver(): Observable<QvCommonOpenApiResp<QvSMSAlarmConfigInfo>>

    @GET("/openapi/v1/sms/package")
    fun queryPackage(): Observable<QvCommonOpenApiResp<QvSMSPackageInfo>>

    /**
     * The answer reuses the receiver type, and its phone field carries the payment link rather
     * than a number.
     */
    @POST("/openapi/v1/sms/package/buy")
    fun buyPackage(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<QvCommonOpenApiResp<QvSMSAlarmConfigInfo>>

    /**
     * Paged by the request's lastId and pageSize, which is 30 unless set.
     */
    @POST("/openapi/v1/sms/record/list")
    fun queryRecords(@Body req: QvSmsRecordReq): Observable<QvCommonOpenApiResp<List<QvSMSAlarmRecordInfo>>>

    @POST("/openapi/v1/sms/record/delete")
    fun deleteRecords(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<QvCommonOpenApiResp<Any>>

    @POST("/openapi/v1/sms/record/delete-all")
    fun deleteAllRecords(): Observable<QvCommonOpenApiResp<Any>>

    /**
     * The payload is the new period's id.
     */
    @POST("/openapi/v1/sms/time/add")
    fun addTime(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<QvCommonOpenApiResp<String>>

    @POST("/openapi/v1/sms/time/update")
    fun updateTime(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<QvCommonOpenApiResp<Any>>

    @POST("/openapi/v1/sms/time/delete")
    fun deleteTime(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<QvCommonOpenApiResp<Any>>

    @GET("/openapi/v1/sms/time/list")
    fun queryTimes(@Query("alarmPushDeviceId") alarmPushDeviceId: String, @Query("deviceId") deviceId: String,
                   @Query("channelNo") channelNo: Int): Observable<QvCommonOpenApiResp<List<QvQueryDeviceSMSAlarmTimeInfo>>>

    @GET("/openapi/v1/sms/channel/list")
    fun queryChannels(@Query("alarmPushDeviceId") alarmPushDeviceId: String,
                      @Query("deviceId") deviceId: String): Observable<QvCommonOpenApiResp<List<QvSMSAlarmMultiChannelResp>>>

    /**
     * The body is a bare JSON array, and the returned ids follow the order of the channels sent.
     */
    @POST("/openapi/v1/sms/channel/update")
    fun updateChannels(@Body channels: List<QvUpdateMultiChannelReq>): Observable<QvCommonOpenApiResp<List<String>>>
}
