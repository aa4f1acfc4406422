/*
 * A view model that reads and changes a device's user accounts, user groups and permissions
 * through the repository, running each request inside launch. Every method picks the channel the
 * same way. It passes -1 when the device is not shared, or when it is shared and
 * isIpcOrIotOrFishEyeNoAttachDevice is true. Otherwise it passes the channelNo that
 * SharePermissionUtil.checkFirstChannel returns for "15". Reads post their results into LiveData
 * and record in currentType which screen mode was loaded, and retry uses that to repeat the same
 * reads. Writes report through showResult and call setFinishActivity on success, except delete,
 * which posts the removed row's position instead.
 */
package com.taltalia.eye.device.config.ui.ktx.userManager

import androidx.lifecycle.MutableLiveData

import com.taltalia.common.base.retSuccess
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvweb.device.bean.requset.SetAddUserInfoContent
import com.taltalia.qvweb.device.bean.requset.SetUserAuthInfoContent
import com.taltalia.qvweb.device.bean.requset.SetUserDeleteInfoContent
import com.taltalia.qvweb.device.bean.requset.SetUserInfoContent
import com.taltalia.qvweb.device.bean.respond.DeviceUserAuthInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceUserGroupInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceUserInfoResp

class UserManagementViewModel(private val repository: DeviceConfigVRepository) : BaseDeviceViewModel(), UserManagementContract.ViewModel {
    /**
     * Screen-mode codes stored in currentType and matched in retry; info loads the user list,
     * while modify and add both load groups and permissions.
     */
    val USER_MANAGEMENT_INFO_TYPE = 1
    val USER_MANAGEMENT_MODIFY_TYPE = 2
    val USER_MANAGEMENT_ADD_TYPE = 3

    /**
     * Read results and the deleted row position are kept internal so only this module's screens
     * observe them, while currentType and modifyState are public.
     */
    internal val userManagementInfo: MutableLiveData<DeviceUserInfoResp> = MutableLiveData()
    internal val userManagementGroupInfo: MutableLiveData<DeviceUserGroupInfoResp> = MutableLiveData()
    internal val userManagementAuthInfo: MutableLiveData<DeviceUserAuthInfoResp> = MutableLiveData()
    internal val userDeleteUpdateInfo: MutableLiveData<Int> = MutableLiveData()
    val currentType: MutableLiveData<Int> = MutableLiveData()
    val modifyState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Fetches permission data for the add or modify screen; type is only echoed into currentType
     * so retry can later reload the same screen.
     */
    override fun getUserManagementDeviceAuthInfo(type: Int) {
        launch {
            val deviceAuthInfoResp = if (!device.isShareDevice) {
                repository.getUserManagementDeviceAuthInfo(uid, -1)
            } else {
                if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    repository.getUserManagementDeviceAuthInfo(uid, -1)
                } else {
                    val shareChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.getUserManagementDeviceAuthInfo(uid, shareChannel.channelNo)
                }
            }
            // On failure the LiveData keeps its previous value and the user sees a toast built
            // from the SDK error code.
            if (deviceAuthInfoResp.retSuccess()) {
                userManagementAuthInfo.postValue(deviceAuthInfoResp.result)
            } else {
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(deviceAuthInfoResp.code))
            }
            // Posted on success and failure alike, so retry always knows the last requested mode
            // even when the load failed.
            currentType.postValue(type)
            // The raw code goes to setLoadRet whatever the outcome, which lets the base class
            // decide between content and an error state.
            setLoadRet(deviceAuthInfoResp.code)
        }
    }

    /**
     * Same channel choice, error toast and currentType bookkeeping as the permission fetch, but
     * loads group data into userManagementGroupInfo.
     */
    override fun getUserManagementGroupInfo(type: Int) {
        launch {
            val groupInfoResp = if (!device.isShareDevice) {
                repository.getUserManagementDeviceGroupInfo(uid, -1)
            } else {
                if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    repository.getUserManagementDeviceGroupInfo(uid, -1)
                } else {
                    val shareChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.getUserManagementDeviceGroupInfo(uid, shareChannel.channelNo)
                }
            }
            if (groupInfoResp.retSuccess()) {
                userManagementGroupInfo.postValue(groupInfoResp.result)
            } else {
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(groupInfoResp.code))
            }
            currentType.postValue(type)
            setLoadRet(groupInfoResp.code)
        }
    }

    /**
     * Loads the user list and always records USER_MANAGEMENT_INFO_TYPE, because this read belongs
     * only to the info screen.
     */
    override fun getUserManagementInfo() {
        launch {
            val userManagementInfoResp = if (!device.isShareDevice) {
                repository.getUserManagementInfo(uid, -1)
            } else {
                if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    repository.getUserManagementInfo(uid, -1)
                } else {
                    val shareChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.getUserManagementInfo(uid, shareChannel.channelNo)
                }
            }
            if (userManagementInfoResp.retSuccess()) {
                userManagementInfo.postValue(userManagementInfoResp.result)
            } else {
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(userManagementInfoResp.code))
            }
            currentType.postValue(USER_MANAGEMENT_INFO_TYPE)
            setLoadRet(userManagementInfoResp.code)
        }
    }

    /**
     * Reads currentType.value, which postValue may not have set yet; while it is still null, or
     * holds an unknown code, the when matches nothing and retry does nothing.
     */
    override fun retry() {
        when (currentType.value) {
            USER_MANAGEMENT_INFO_TYPE -> getUserManagementInfo()
            USER_MANAGEMENT_ADD_TYPE -> {
                // Both reads start as separate coroutines with no ordering between them, and each
                // one posts currentType and calls setLoadRet on its own.
                getUserManagementGroupInfo(USER_MANAGEMENT_ADD_TYPE)
                getUserManagementDeviceAuthInfo(USER_MANAGEMENT_ADD_TYPE)
            }
            USER_MANAGEMENT_MODIFY_TYPE -> {
                getUserManagementGroupInfo(USER_MANAGEMENT_MODIFY_TYPE)
                getUserManagementDeviceAuthInfo(USER_MANAGEMENT_MODIFY_TYPE)
            }
        }
    }

    /**
     * Sends the new account, and the result is shown whether it succeeded or failed; the screen
     * closes only on success.
     */
    override fun setUserManagementAddUserInfo(info: SetAddUserInfoContent) {
        launch {
            val setUserManagementAddUserInfo = if (!device.isShareDevice) {
                repository.setUserManagementAddUserInfo(uid, -1, info)
            } else {
                if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    repository.setUserManagementAddUserInfo(uid, -1, info)
                } else {
                    val shareChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.setUserManagementAddUserInfo(uid, shareChannel.channelNo, info)
                }
            }
            showResult(setUserManagementAddUserInfo)
            if (setUserManagementAddUserInfo.retSuccess()) {
                setFinishActivity()
            }
        }
    }

    /**
     * position is the index of the user row in the caller's list; it is not sent to the device and
     * is only posted back on success.
     */
    override fun setUserManagementDeleteUserInfo(info: SetUserDeleteInfoContent, position: Int) {
        launch {
            val setUserManagementDeleteUserInfo =
                if (!device.isShareDevice) {
                    repository.setUserManagementDeleteUserInfo(uid, -1, info)
                } else {
                    if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                        repository.setUserManagementDeleteUserInfo(uid, -1, info)
                    } else {
                        val shareChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                        repository.setUserManagementDeleteUserInfo(uid, shareChannel.channelNo, info)
                    }
                }
            // Success is tested as the result being equal to 0 rather than with retSuccess. A
            // success posts the position so the observer can remove that row, and any other value
            // goes to showResult.
            if (setUserManagementDeleteUserInfo == 0) {
                userDeleteUpdateInfo.postValue(position)
            } else {
                showResult(setUserManagementDeleteUserInfo)
            }
        }
    }

    /**
     * Saves edited user details. Unlike the other writes, a failure shows no result here and only
     * sets modifyState to true for the screen to react.
     */
    override fun setUserManagementInfo(userInfo: SetUserInfoContent) {
        launch {
            val setUserManagementInfo = if (!device.isShareDevice) {
                repository.setUserManagementInfo(uid, -1, userInfo)
            } else {
                if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    repository.setUserManagementInfo(uid, -1, userInfo)
                } else {
                    val shareChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.setUserManagementInfo(uid, shareChannel.channelNo, userInfo)
                }
            }
            if (setUserManagementInfo.retSuccess()) {
                // On success the screen is asked to finish before the result is shown.
                setFinishActivity()
                showResult(setUserManagementInfo)
            } else {
                modifyState.postValue(true)
            }
        }
    }

    /**
     * Saves permission changes; the result is always shown, and the screen finishes only when
     * retSuccess holds.
     */
    override fun setUserManagementUserAuthInfo(info: SetUserAuthInfoContent) {
        launch {
            val setUserManagementUserAuthInfo = if (!device.isShareDevice) {
                repository.setUserManagementUserAuthInfo(uid, -1, info)
            } else {
                if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    repository.setUserManagementUserAuthInfo(uid, -1, info)
                } else {
                    val shareChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.setUserManagementUserAuthInfo(uid, shareChannel.channelNo, info)
                }
            }
            showResult(setUserManagementUserAuthInfo)
            if (setUserManagementUserAuthInfo.retSuccess()) {
                setFinishActivity()
            }
        }
    }
}
