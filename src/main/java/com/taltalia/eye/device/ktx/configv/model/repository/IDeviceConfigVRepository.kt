/*
 * Declares the suspend calls the device configuration screens use: reboot, system info, supported
 * alarm events, per-channel motion-detection and video-lost alarm settings, general settings, and
 * firmware upgrade lookups. Every getter wraps its entity in a QvResult, while reboot and every
 * setter return a bare Int. Calls are keyed by the device uid, except the two upgrade calls, which
 * take the whole Device.
 */
package com.taltalia.eye.device.ktx.configv.model.repository

import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.publico.entity.Device
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvnet.device.entity.QvSystemInfo
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo

interface IDeviceConfigVRepository {
    suspend fun reboot(uid: String): Int
    suspend fun getSystemInfo(uid: String): QvResult<QvSystemInfo>
    suspend fun getDeviceSupportAlarmEventList(uid: String): QvResult<MutableList<AlarmEvent>>
    /**
     * The channel-scoped getters take a channelNo, but the matching setters take only the info
     * object.
     */
    suspend fun getAlarmMotionDetectionInfo(uid: String, channelNo: Int): QvResult<QvAlarmMotionDetectionVInfo>
    suspend fun setAlarmMotionDetectionInfo(uid: String, info: QvAlarmMotionDetectionVInfo): Int
    suspend fun getAlarmVideoLostInfo(uid: String, channelNo: Int): QvResult<QvAlarmVideoLostVInfo>
    suspend fun setAlarmVideoLostInfo(uid: String, info: QvAlarmVideoLostVInfo): Int
    suspend fun getDeviceGeneralSettingInfo(uid: String): QvResult<QvDeviceGeneralSettingInfo>
    /**
     * This is the only setter that accepts a nullable info.
     */
    suspend fun setDeviceGeneralSettingInfo(uid: String, info: QvDeviceGeneralSettingInfo?): Int
    /**
     * Both upgrade lookups take a Device rather than a uid string.
     */
    suspend fun getUpgradeVersionInfo(device: Device): QvResult<QvDeviceLatestVersionInfo>
    suspend fun getUpgradeStatusInfo(device: Device): QvResult<QvDeviceUpgradeStatusInfo>
}
