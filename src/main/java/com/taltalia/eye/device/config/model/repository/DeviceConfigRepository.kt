package com.taltalia.eye.device.config.model.repository

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.taltalia.eye.device.config.common.DeviceConfigVariate
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The device settings of the configuration screens, read and written through the device SDK
 * (QvDeviceSDK). Every call suspends until the device answered; a setter answers the result code
 * (0 = done), a getter the result with its code.
 */
class DeviceConfigRepository {

    // ---- alarm configuration (shared by the camera, recorder and doorbell screens)

    /**
     * The alarm configuration of one kind of alarm (alarm event type) on one channel; a device
     * that never stored one answers its factory configuration.
     */
    suspend fun getAlarmConfig(uid: String, channel: Int, type: Int): QvResult<AlarmConfigInfo> = suspendCoroutine { c ->
        QvDeviceSDK.getInstance().getConfig<AlarmConfigInfo>(uid, channel, alarmConfigName(type), AlarmConfigInfo::class.java) {
            c.resume(it)
        }
    }

    /** Saves an alarm configuration under its own kind (type) and channel. */
    suspend fun setAlarmConfig(uid: String, config: AlarmConfigInfo): Int = suspendCoroutine { c ->
        QvDeviceSDK.getInstance().setConfig(uid, config.channel, alarmConfigName(config.type), config) { c.resume(it) }
    }

    private fun alarmConfigName(type: Int) = "alarmConfig$type"

    // ---- IoT camera

    /** Saves the alarm configuration after its weekly plan was edited. */
    suspend fun setAlarmSchedule(uid: String, config: AlarmConfigInfo): Int = setAlarmConfig(uid, config)

    // ---- doorbell / lock

    /** The channels, locks ... of a doorbell. */
    suspend fun getAttachmentInfo(uid: String): QvResult<QvDeviceAttachmentInfo> = suspendCoroutine { c ->
        QvDeviceSDK.getInstance().getAttachmentInfo(uid) { c.resume(it) }
    }

    suspend fun getLockInfo(uid: String): QvResult<List<QvDeviceLockInfo>> = suspendCoroutine { c ->
        QvDeviceSDK.getInstance().getLockInfo(uid) { c.resume(it) }
    }

    suspend fun setLockTime(uid: String, info: QvDeviceLockInfo, time: Double): Int = suspendCoroutine { c ->
        QvDeviceSDK.getInstance().setLockTime(uid, info, time) { c.resume(it) }
    }

    /** Opens a lock from a shortcut: -10028 when the password is wrong or missing. */
    suspend fun shortcutUnlock(uid: String, channel: Int, lockNo: Int, password: String?): Int = suspendCoroutine { c ->
        QvDeviceSDK.getInstance().unlock(uid, channel, lockNo, password) { c.resume(it) }
    }

    // ---- recorder

    /**
     * The disks of the recorder: each with its id, whether it is there, its state and its total
     * and free space (MB). The list is also kept in DeviceConfigVariate for the disk screen.
     */
    suspend fun getStorageInfo(uid: String): QvResult<QvDeviceStorageInfo> {
        val all: QvResult<QvDeviceAllInfo> = suspendCoroutine { c -> QvDeviceSDK.getInstance().getDeviceAllInfo(uid) { c.resume(it) } }
        if (!all.retSuccess()) return QvResult(all.code)
        val disks = JsonArray()
        all.result.tfCardInfoList?.forEachIndexed { index, card ->
            disks.add(JsonObject().apply {
                addProperty("diskId", card.id.toString())
                addProperty("exist", card.isExist)
                addProperty("name", "HDD${index + 1}")
                addProperty("status", if (card.isExist) "normal" else "nodisk")
                addProperty("attributes", "readwrite")
                addProperty("type", "local")
                addProperty("groupId", "1")
                addProperty("total", card.total)
                addProperty("free", card.free)
            })
        }
        val info = Gson().fromJson(JsonObject().apply { add("hddList", disks) }, QvDeviceStorageInfo::class.java)
        DeviceConfigVariate.deviceStorageInfo = info
        return QvResult(info)
    }

    /** A shared recorder is asked through its permitted channel; the disks are the device's. */
    suspend fun getStorageInfo(uid: String, channelNo: Int): QvResult<QvDeviceStorageInfo> = getStorageInfo(uid)

    /**
     * Saves a motion detection whose person/vehicle filters and motion alarm exclude each other
     * (supportmutex): the channel it carries gets it as it is.
     */
    suspend fun setAlarmMotionDetectionContentSupportMutex(uid: String, info: QvAlarmMotionDetectionVInfo): Int =
        suspendCoroutine { c -> QvDeviceSDK.getInstance().setAlarmMotionDetectionV(uid, info) { c.resume(it) } }

    /** The area of an intrusion / region entrance / region exit detection drawn on the picture. */
    suspend fun setDeviceSmartAreaIntrusion(uid: String, channelNo: Int, info: AlarmSmartAreaIntrusionInfoContent): Int =
        suspendCoroutine { c -> QvDeviceSDK.getInstance().setConfig(uid, channelNo, DeviceConfigVRepository.AREA_INTRUSION, info) { c.resume(it) } }

    suspend fun setDeviceSmartAreaRegionEntrance(uid: String, channelNo: Int, info: AlarmSmartAreaRegionEntranceInfoContent): Int =
        suspendCoroutine { c -> QvDeviceSDK.getInstance().setConfig(uid, channelNo, DeviceConfigVRepository.REGION_ENTRANCE, info) { c.resume(it) } }

    suspend fun setDeviceSmartAreaLineCrossing(uid: String, channelNo: Int, info: AlarmSmartAreaLineCrossingContent): Int =
        suspendCoroutine { c -> QvDeviceSDK.getInstance().setConfig(uid, channelNo, DeviceConfigVRepository.LINE_CROSSING, info) { c.resume(it) } }

    suspend fun setDeviceSmartAreaRegionExiting(uid: String, channelNo: Int, info: AlarmSmartAreaRegionExitInfoContent): Int =
        suspendCoroutine { c -> QvDeviceSDK.getInstance().setConfig(uid, channelNo, DeviceConfigVRepository.REGION_EXITING, info) { c.resume(it) } }
}
