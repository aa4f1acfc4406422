package com.taltalia.smsalarm

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.publico.entity.QvResult
import com.taltalia.smsalarm.sms.api.QvSMSAlarmApi
import com.taltalia.smsalarm.sms.entity.QvDeviceSMSConfigInfo
import com.taltalia.smsalarm.sms.entity.QvQueryDeviceSMSAlarmTimeInfo
import com.taltalia.smsalarm.sms.entity.QvSMSAlarmConfigInfo
import com.taltalia.smsalarm.sms.entity.QvSMSAlarmRecordInfo
import com.taltalia.smsalarm.sms.entity.QvSMSPackageInfo
import com.taltalia.smsalarm.sms.entity.request.QvSmsRecordReq
import com.taltalia.smsalarm.sms.entity.request.QvUpdateMultiChannelReq
import com.taltalia.smsalarm.sms.entity.response.QvSMSAlarmMultiChannelResp
import io.reactivex.Observable

/**
 * SMS alarms of the account: the SMS package, the phone number alarms go to, per device the
 * switch, daily limit and interval, per channel the switch and the periods in which alarms are
 * sent, and the record of the SMS sent. Every call answers with the server's code (0 = success;
 * 310101002 = no SMS package bought yet).
 */
object QvSMSAlarmSDK : QvBaseOAuth2Manager() {
    /** Service type of the open API in the region service query. */
    private const val SERVICE_TYPE_OPEN_API = 8

    private suspend fun <T> request(send: (QvSMSAlarmApi) -> Observable<QvCommonOpenApiResp<T>>): QvResult<T> =
        call(SERVICE_TYPE_OPEN_API, false, QvSMSAlarmApi::class.java, send)

    /**
     * Turns SMS alarms of the device on (alarmEnable 1) for the channels given (0 = all);
     * multiChannel 1 when the device has several channels.
     */
    suspend fun configDeviceSMSAlarm(deviceId: String, alarmEnable: Int, channelNoList: List<Int>, multiChannel: Int): Int =
        request {
            it.createDeviceConfig(mapOf("deviceId" to deviceId, "alarmEnable" to alarmEnable,
                "channelNoList" to channelNoList, "multiChannel" to multiChannel))
        }.code

    suspend fun updateDeviceSMSAlarmConfig(id: String, alarmEnable: Int, dailyLimit: Int, alarmInterval: Int,
                                           alarmLevel: List<Int>, alarmSource: List<Int>): Int =
        request {
            it.updateDeviceConfig(mapOf("id" to id, "alarmEnable" to alarmEnable, "dailyLimit" to dailyLimit,
                "alarmInterval" to alarmInterval, "alarmLevel" to alarmLevel, "alarmSource" to alarmSource))
        }.code

    suspend fun queryDeviceSMSConfig(deviceId: String): QvResult<QvDeviceSMSConfigInfo> =
        request { it.queryDeviceConfig(deviceId) }

    /**
     * Sets the phone number the account's SMS alarms go to.
     */
    suspend fun modifySMSAlarmConfig(id: String?, phone: String): Int =
        request { it.updateReceiver(mapOf("id" to id, "phone" to phone)) }.code

    suspend fun querySMSAlarmConfig(): QvResult<QvSMSAlarmConfigInfo> = request { it.queryReceiver() }

    suspend fun querySMSPackageInfo(): QvResult<QvSMSPackageInfo> = request { it.queryPackage() }

    /**
     * Starts buying (or renewing userPkgId) an SMS package; the result's phone holds the payment
     * link.
     */
    suspend fun buySMSAlarm(serverType: Int?, method: Int?, buyType: Int?, userPkgId: String?, language: String?,
                            orderNo: String?, appId: String?, payPlatform: String?): QvResult<QvSMSAlarmConfigInfo> =
        request {
            it.buyPackage(mapOf("serverType" to serverType, "method" to method, "buyType" to buyType,
                "userPkgId" to userPkgId, "language" to language, "orderNo" to orderNo, "appId" to appId,
                "payPlatform" to payPlatform))
        }

    suspend fun querySMSAlarmRecord(req: QvSmsRecordReq): QvResult<List<QvSMSAlarmRecordInfo>> =
        request { it.queryRecords(req) }

    suspend fun deleteSMSAlarmRecord(ids: MutableList<String>): Int =
        request { it.deleteRecords(mapOf("ids" to ids)) }.code

    suspend fun deleteSMSAlarmRecordAll(): Int = request { it.deleteAllRecords() }.code

    /**
     * Adds a period in which the channel's alarms of the types given are sent by SMS; the result
     * is the new period's id.
     */
    suspend fun addDeviceSMSAlarmTime(alarmPushDeviceId: String, deviceId: String, channelNo: Int, startTime: String,
                                      endTime: String, weekCycle: MutableList<Int>, alarmType: MutableList<Int>): QvResult<String> =
        request {
            it.addTime(mapOf("alarmPushDeviceId" to alarmPushDeviceId, "deviceId" to deviceId, "channelNo" to channelNo,
                "startTime" to startTime, "endTime" to endTime, "weekCycle" to weekCycle, "alarmType" to alarmType))
        }

    suspend fun updateDeviceSMSAlarmTime(id: String, startTime: String, endTime: String, weekCycle: MutableList<Int>,
                                         alarmType: MutableList<Int>, timeEnable: Int): Int =
        request {
            it.updateTime(mapOf("id" to id, "startTime" to startTime, "endTime" to endTime, "weekCycle" to weekCycle,
                "alarmType" to alarmType, "timeEnable" to timeEnable))
        }.code

    suspend fun deleteDeviceSMSAlarmTime(id: String): Int = request { it.deleteTime(mapOf("id" to id)) }.code

    suspend fun queryDeviceSMSAlarmTimeConfig(channelNo: Int, alarmPushDeviceId: String, deviceId: String): QvResult<List<QvQueryDeviceSMSAlarmTimeInfo>> =
        request { it.queryTimes(alarmPushDeviceId, deviceId, channelNo) }

    suspend fun queryMultiChannelRecord(alarmPushDeviceId: String, deviceId: String): QvResult<List<QvSMSAlarmMultiChannelResp>> =
        request { it.queryChannels(alarmPushDeviceId, deviceId) }

    /**
     * Updates the channels' settings at once; the result holds the ids of their records (new
     * ones for channels that had none), in the order given.
     */
    suspend fun upadteMultiChannelRecord(channels: MutableList<QvUpdateMultiChannelReq>): QvResult<List<String>> =
        request { it.updateChannels(channels) }
}
