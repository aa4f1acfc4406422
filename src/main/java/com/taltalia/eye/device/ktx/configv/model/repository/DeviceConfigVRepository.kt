/*
 * Turns the device SDK's callback requests into suspend functions. Each method starts one SDK
 * request and suspends until that request's listener fires, then returns what the listener
 * delivered. Getters return a QvResult wrapping an entity, while setters and reboot return a bare
 * Int code. The two upgrade queries also write fields onto the Device passed in before resuming,
 * so the caller sees an updated device once the call returns. The alarm-event query converts the
 * SDK's event list into the app's AlarmEvent type before handing it back.
 */
package com.taltalia.eye.device.ktx.configv.model.repository

import android.text.TextUtils
import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.publico.App
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.sdk.qv.api.QvAlarmCoreApi
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvnet.device.entity.QvAlarmEvent
import com.taltalia.qvnet.device.entity.QvSystemInfo
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * getDeviceVideoPlanInfo and setDeviceVideoPlanInfo are not marked override, so callers can reach
 * them only through this concrete type, not through IDeviceConfigVRepository.
 */
class DeviceConfigVRepository : IDeviceConfigVRepository {

    override suspend fun getSystemInfo(uid: String): QvResult<QvSystemInfo> {
        // The SDK call inside the block returns at once, and the coroutine stays suspended until
        // continuation.resume runs in the listener. This is the same pattern every method here
        // uses.
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().getSystemInfo(uid, object : LoadListener<QvSystemInfo> {
                override fun onResult(result: QvResult<QvSystemInfo>) {
                    // The whole QvResult is resumed whether it succeeded or failed, so the caller
                    // must check retSuccess itself.
                    continuation.resume(result)
                }
            })
        }
    }

    override suspend fun getUpgradeStatusInfo(device: Device): QvResult<QvDeviceUpgradeStatusInfo> {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().getUpgradeStatus(device.cid, object : LoadListener<QvDeviceUpgradeStatusInfo> {
                override fun onResult(result: QvResult<QvDeviceUpgradeStatusInfo>) {
                    // update Device's status upgradeStatus & latestVersion
                    if (result.retSuccess()) {
                        val info = result.result
                        // upgradeStatus is always overwritten on success. Version and time are
                        // assigned only when non-empty, so a reply with an empty version keeps the
                        // latestVersion the device already had instead of blanking it.
                        device.upgradeStatus = info.status
                        if (!TextUtils.isEmpty(info.version)) device.latestVersion = info.version
                        if (!TextUtils.isEmpty(info.time)) device.latestVersionReleaseTime = info.time
                    }
                    // Resuming after the assignments guarantees that the Device fields are already
                    // updated when the suspend call returns to the caller.
                    continuation.resume(result)
                }
            })
        }
    }

    override suspend fun getUpgradeVersionInfo(device: Device): QvResult<QvDeviceLatestVersionInfo> {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().getUpgradeVersion(device.cid, object : LoadListener<QvDeviceLatestVersionInfo> {
                override fun onResult(result: QvResult<QvDeviceLatestVersionInfo>) {
                    // This follows the same rule as the upgrade-status query, but it reads
                    // releaseTime instead of time and never touches upgradeStatus.
                    if (result.retSuccess()) {
                        val info = result.result
                        if (!TextUtils.isEmpty(info.version)) device.latestVersion = info.version
                        if (!TextUtils.isEmpty(info.releaseTime)) device.latestVersionReleaseTime = info.releaseTime
                    }
                    continuation.resume(result)
                }
            })
        }
    }

    /**
     * The raw code from SimpleLoadListener is returned as is. Its meaning is defined by the SDK,
     * and no success check is made here.
     */
    override suspend fun reboot(uid: String): Int {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().setDeviceReboot(uid, object : SimpleLoadListener {
                override fun onResult(code: Int) {
                    continuation.resume(code)
                }
            })
        }
    }

    override suspend fun getDeviceGeneralSettingInfo(uid: String): QvResult<QvDeviceGeneralSettingInfo> {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().getDeviceGeneralSettingInfo(uid, object : LoadListener<QvDeviceGeneralSettingInfo> {
                override fun onResult(result: QvResult<QvDeviceGeneralSettingInfo>) {
                    continuation.resume(result)
                }
            })
        }
    }

    /**
     * info is nullable and is handed straight to the SDK without a null check.
     */
    override suspend fun setDeviceGeneralSettingInfo(uid: String, info: QvDeviceGeneralSettingInfo?): Int {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().setDeviceGeneralSettingInfo(uid, info, object : SimpleLoadListener {
                override fun onResult(code: Int) {
                    continuation.resume(code)
                }
            })
        }
    }

    /**
     * The SDK delivers QvAlarmEvent items, but the caller receives AlarmEvent items, because the
     * conversion happens inside the listener before resuming.
     */
    override suspend fun getDeviceSupportAlarmEventList(uid: String): QvResult<MutableList<AlarmEvent>> {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().getDeviceAlarmEventList(uid, object : LoadListener<MutableList<QvAlarmEvent>> {
                override fun onResult(qvResult: QvResult<MutableList<QvAlarmEvent>>) {
                    val result = convertQvToAlarmEventList(qvResult)
                    continuation.resume(result)
                }
            })
        }
    }

    /**
     * 转换为报警事件列表
     */
    private fun convertQvToAlarmEventList(
        qvResult: QvResult<MutableList<QvAlarmEvent>>
    ): QvResult<MutableList<AlarmEvent>> {
        // On success the SDK list is converted through QvAlarmCoreApi using the application
        // context and a false flag. On failure a new QvResult is built from the code alone, which
        // carries the error code across the change of element type.
        val result: QvResult<MutableList<AlarmEvent>> = if (qvResult.retSuccess()) {
            val alarmList: MutableList<AlarmEvent> = QvAlarmCoreApi.getInstance()
                .convertSupportServerAlarmEventList(App.getInstance(), qvResult.result, false)
            QvResult(alarmList)
        } else {
            QvResult(qvResult.code)
        }
        return result
    }

    /**
     * channelNo is passed straight to the SDK to pick which channel's motion-detection settings
     * are read.
     */
    override suspend fun getAlarmMotionDetectionInfo(
        uid: String,
        channelNo: Int
    ): QvResult<QvAlarmMotionDetectionVInfo> {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().getAlarmMotionDetectionV(uid, channelNo, object : LoadListener<QvAlarmMotionDetectionVInfo> {
                override fun onResult(result: QvResult<QvAlarmMotionDetectionVInfo>) {
                    continuation.resume(result)
                }
            })
        }
    }

    /**
     * Returns the SDK's status code for the write. The settings object is sent as given.
     */
    override suspend fun setAlarmMotionDetectionInfo(uid: String, info: QvAlarmMotionDetectionVInfo): Int {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().setAlarmMotionDetectionV(uid, info, object : SimpleLoadListener {
                override fun onResult(code: Int) {
                    continuation.resume(code)
                }
            })
        }
    }

    /**
     * Reads video-lost alarm settings for one channel and returns the QvResult unchanged, success
     * or failure.
     */
    override suspend fun getAlarmVideoLostInfo(uid: String, channelNo: Int): QvResult<QvAlarmVideoLostVInfo> {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().getAlarmVideoLostV(uid, channelNo, object : LoadListener<QvAlarmVideoLostVInfo> {
                override fun onResult(result: QvResult<QvAlarmVideoLostVInfo>) {
                    continuation.resume(result)
                }
            })
        }
    }

    /**
     * Writes video-lost settings and returns the SDK's code without interpreting it.
     */
    override suspend fun setAlarmVideoLostInfo(uid: String, info: QvAlarmVideoLostVInfo): Int {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().setAlarmVideoLostV(uid, info, object : SimpleLoadListener {
                override fun onResult(code: Int) {
                    continuation.resume(code)
                }
            })
        }
    }

    /**
     * Reads the recording plan for the given channel through the SDK's record-config request.
     */
    suspend fun getDeviceVideoPlanInfo(uid: String, channelNo: Int): QvResult<QvDeviceRecordConfigInfo> {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().getDeviceRecordConfigInfo(uid, channelNo, object : LoadListener<QvDeviceRecordConfigInfo> {
                override fun onResult(result: QvResult<QvDeviceRecordConfigInfo>) {
                    continuation.resume(result)
                }
            })
        }
    }

    /**
     * Writes the recording plan back and returns the SDK's code, which the caller must interpret.
     */
    suspend fun setDeviceVideoPlanInfo(uid: String, planInfo: QvDeviceRecordConfigInfo): Int {
        return suspendCoroutine { continuation ->
            QvDeviceSDK.getInstance().setDeviceRecordConfigInfo(uid, planInfo, object : SimpleLoadListener {
                override fun onResult(code: Int) {
                    continuation.resume(code)
                }
            })
        }
    }
}
