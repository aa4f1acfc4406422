package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.model

import com.google.gson.JsonObject
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The channels of a recorder (their numbers and names, as the alarm plan copy list and the channel
 * names screen show them) and the cloud push plan, read and written through the device SDK.
 */
class DeviceAlarmGuardConfigVRepository {

    private val sdk: QvDeviceSDK get() = QvDeviceSDK.getInstance()

    /** The channels of the device with their names. */
    suspend fun requestAlarmChannel(uid: String): QvResult<QvAlarmChannelInfo> = suspendCoroutine { c ->
        sdk.getAlarmChannel(uid) { c.resume(it) }
    }

    /** A shared device is asked through its permitted channel; the channels are the device's. */
    suspend fun requestAlarmChannel(uid: String, channelNo: Int): QvResult<QvAlarmChannelInfo> = requestAlarmChannel(uid)

    /** Renames a channel of the device. */
    suspend fun setAlarmChannel(uid: String, channelNo: String, name: String): Int {
        val channel = channelNo.toIntOrNull() ?: return -4
        val request = JsonObject().apply {
            addProperty("channel", channel)
            addProperty("name", name)
        }
        return suspendCoroutine { c -> sdk.deviceCommand(uid, "setChannelName", request) { c.resume(it) } }
    }

    /** The cloud push settings of the device (with the push plan of each weekday). */
    suspend fun getThirdPushInfo(uid: String): QvResult<QvAlarmQueryThirdPushInfo> = suspendCoroutine { c ->
        sdk.getPushMessageInfo(uid) { c.resume(it) }
    }

    suspend fun setThirdPushInfo(uid: String, info: QvAlarmQueryThirdPushInfo): Int = suspendCoroutine { c ->
        sdk.setPushMessageInfo(uid, info) { c.resume(it) }
    }
}
