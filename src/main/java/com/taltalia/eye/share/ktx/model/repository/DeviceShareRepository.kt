package com.taltalia.eye.share.ktx.model.repository

import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.User
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.share.entity.ShareInfo
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam
import com.taltalia.openapi.QvShareSDK
import com.taltalia.publico.entity.QvResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The share data the channel-share screens read: the grant a new share starts with, and the
 * current share of a device to one user.
 */
class DeviceShareRepository {

    /**
     * The grant a new share starts with: the defaults the user set for shares (powers, periods,
     * weekdays).
     */
    fun getDefaultShareConfigParam(): ShareConfigParam = ShareConfigParam(
        SpUtil.getInstance().deviceDefaultSharePermission,
        SpUtil.getInstance().deviceDefaultSharePeriods,
        SpUtil.getInstance().deviceDefaultShareWeekdays
    )

    /**
     * The same for a device; a recorder of the compatible cloud has no per-share schedule, so its
     * shares always cover the whole day of every weekday.
     */
    fun getDefaultShareConfigParam(isHsCloudDevice: Boolean): ShareConfigParam {
        val param = getDefaultShareConfigParam()
        if (isHsCloudDevice) {
            val all = ShareConfigParam()
            param.periods = all.periods
            param.weekdays = all.weekdays
        }
        return param
    }

    /**
     * The shares of the device (to the user with userId, or to everyone when it is null): one
     * entry per user, whose device carries the grant of the share (password, powers, periods,
     * weekdays) and whose user carries the share mode and the channels it covers.
     */
    suspend fun getDeviceShareTo(cid: String, userId: String?): QvResult<List<ShareInfo>> =
        suspendCoroutine { continuation ->
            QvShareSDK.getInstance().getAllDeviceShareTo(cid, userId) { result ->
                if (!result.retSuccess()) {
                    continuation.resume(QvResult(result.code))
                    return@getAllDeviceShareTo
                }
                val device = DeviceManager.getDevice(cid)
                val list = mutableListOf<ShareInfo>()
                result.result?.get(cid)?.forEach { qvUser ->
                    if (userId != null && userId != qvUser.id) return@forEach
                    val user = User(qvUser, cid)
                    val shared = Device(device?.deviceName, cid)
                    shared.devPassword = device?.devPassword
                    shared.permission = user.powers
                    shared.periods = user.periods
                    shared.weekdays = user.weekdays
                    list.add(ShareInfo(shared, user))
                }
                continuation.resume(QvResult(list))
            }
        }
}
