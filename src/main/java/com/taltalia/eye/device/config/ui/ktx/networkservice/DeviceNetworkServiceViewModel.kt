/*
 * Reads and writes a device's network service settings (HTTPS state, P2P cloud, IP access control,
 * email, the "vsu" network config list and secure ability info), each call running in its own
 * coroutine via launch. Every request method picks a channel the same way: -1 for a non-shared
 * device or a shared device that passes a device-type check, otherwise the channelNo chosen by
 * SharePermissionUtil.checkFirstChannel. Loads post successful results into LiveData fields, and
 * most record a load kind in currentType, which retry() reads to repeat the last load. Saves
 * return an Int code that is shown, then on success either finish the activity or post backToMain.
 */
package com.taltalia.eye.device.config.ui.ktx.networkservice

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.retSuccess
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.publico.entity.QvNetworkConfigInfo
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvweb.device.bean.requset.SetNetWorkAccessControlInfoContent
import com.taltalia.qvweb.device.bean.requset.SetNetWorkHttpsInfoContent
import com.taltalia.qvweb.device.bean.requset.SetNetworkCloudContent
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkAccessControlInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkCloud
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkHttpsInfoResp

class DeviceNetworkServiceViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel(), DeviceNetworkServiceContract.ViewModel {

    /**
     * Load-kind codes stored in currentType and matched by retry(). The five values are distinct,
     * so the when in retry() takes at most one branch. RTSP_TYPE has no load of its own and is
     * only recorded through showNetWorkResult.
     */
    val HTTPS_TYPE = 1
    val RTSP_TYPE = 2
    val P2P_TYPE = 3
    val IPFILTER_TYPE = 4
    val EMAIL_TYPE = 5

    /**
     * Filled by showNetWorkResult with the list returned by deviceControlInfo for "vsu". It is
     * posted only on success, so after a failure observers keep the last good list.
     */
    val netWorkConfigInfoModel = MutableLiveData<List<QvNetworkConfigInfo>>()
    /**
     * Posted only when the access-control load succeeds; a failure leaves the earlier value in
     * place and shows a toast instead.
     */
    val networkAccessControlInfoModel = MutableLiveData<DeviceNetworkAccessControlInfoResp>()
    val networkCloudContent =
        MutableLiveData<DeviceNetworkCloud>()
    val networkHttpsStateInfoModel =
        MutableLiveData<DeviceNetworkHttpsInfoResp>()

    /**
     * Last load kind for retry() to repeat. It is private, so only showNetWorkResult and the
     * access-control, P2P and email loads write it, always with postValue, and they write it
     * whether the load succeeded or failed.
     */
    private val currentType = MutableLiveData<Int>()
    /**
     * Set to true after a successful P2P save or network-setting save; the other saves finish the
     * activity instead.
     */
    val backToMain = MutableLiveData<Boolean>()

    val networkEmailInfoModel =
        MutableLiveData<DeviceNetworkEmailInfoResp.Network>()

    /**
     * Holds the string result of getDeviceAbilityInfo. Unlike the other loads, a failure posts
     * nothing, shows no toast and does not call setLoadRet.
     */
    val deviceSecureAbilityInfoModel= MutableLiveData<String>()

    /**
     * The password is passed unchanged in every branch. The whole-device test here is isIpcDevice
     * rather than isIpcOrIotOrFishEyeNoAttachDevice, so a shared device that passes the wider
     * check but not this one takes the first-channel branch.
     */
    override fun getDeviceAbilityInfo(password: String) {
        launch {
            val ret = when {
                //非共享设备
                !device.isShareDevice -> {
                    repository.getDeviceSecureAbilityInfo(uid, -1, password)
                }
                //单ipc设备共享对整台设备进行操作
                device.isIpcDevice -> {
                    repository.getDeviceSecureAbilityInfo(uid, -1, password)
                }
                else ->{
                    // For other shared devices the request targets the channel returned by
                    // checkFirstChannel for this device, its channel list and the "15" argument;
                    // its channelNo replaces the -1 used above.
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.getDeviceSecureAbilityInfo(uid,firstChannel.channelNo,password)
                }
            }
            if (ret.retSuccess()) {
                deviceSecureAbilityInfoModel.postValue(ret.result)
            }
        }
    }

    /**
     * Branch order matters: a non-shared device always uses channel -1, and only shared devices
     * reach the device-type test.
     */
    override fun getDeviceNetworkAccessControlInfo() {
        launch {
            val ret = when {
                !device.isShareDevice -> { // 非共享设备
                    repository.getDeviceNetworkAccessControlInfo(uid, -1)
                }
                //单ipc,或单iot设备共享对整台设备进行操作
                device.isIpcOrIotOrFishEyeNoAttachDevice -> {
                    repository.getDeviceNetworkAccessControlInfo(uid, -1)
                }
                else ->{
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.getDeviceNetworkAccessControlInfo(uid,firstChannel.channelNo)
                }
            }
            if (ret.retSuccess()) {
                networkAccessControlInfoModel.postValue(ret.result)
            } else QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(ret.code))
            // Posted after the result on both paths, so a failed load can still be repeated by
            // retry().
            currentType.postValue(IPFILTER_TYPE)
            // setLoadRet receives the raw code whether the load succeeded or not, so the base
            // class sees every load outcome.
            setLoadRet(ret.code)
        }
    }

    /**
     * This load posts EMAIL_TYPE as currentType, so retry can repeat it.
     */
    override fun getDeviceNetworkEmailInfo() {
        launch {
            val ret = when {
                //非共享设备
                !device.isShareDevice -> {
                    repository.getVsuNetworkEmailInfo(uid, -1)
                }
                //单ipc,或单iot设备共享对整台设备进行操作
                device.isIpcOrIotOrFishEyeNoAttachDevice -> {
                    repository.getVsuNetworkEmailInfo(uid, -1)
                }
                else -> {
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.getVsuNetworkEmailInfo(uid, firstChannel.channelNo)
                }
            }
            if (ret.retSuccess()) {
                networkEmailInfoModel.postValue(ret.result)
            } else QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(ret.code))
            currentType.postValue(EMAIL_TYPE)
            setLoadRet(ret.code)
        }
    }

    /**
     * Unlike the access-control, P2P and email loads, this one does not post currentType, so after
     * it runs retry() repeats whatever kind was recorded earlier.
     */
    override fun getDeviceNetworkHttpsEnable() {
        launch {
            val ret = when {
                //非共享设备
                !device.isShareDevice -> {
                    repository.getDeviceNetworkHttpsStateInfo(uid, -1)
                }
                //单ipc,或单iot设备共享对整台设备进行操作
                device.isIpcOrIotOrFishEyeNoAttachDevice -> {
                    repository.getDeviceNetworkHttpsStateInfo(uid, -1)
                }
                else -> {
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.getDeviceNetworkHttpsStateInfo(uid, firstChannel.channelNo)
                }
            }
            if (ret.retSuccess()) {
                networkHttpsStateInfoModel.postValue(ret.result)
            } else QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(ret.code))
            setLoadRet(ret.code)
        }
    }

    override fun getDeviceNetworkP2PInfo() {
        launch {
            val ret = when {
                //非共享设备
                !device.isShareDevice -> {
                    repository.getDeviceNetworkCloudInfo(uid, -1)
                }
                //单ipc,或单iot设备共享对整台设备进行操作
                device.isIpcOrIotOrFishEyeNoAttachDevice -> {
                    repository.getDeviceNetworkCloudInfo(uid, -1)
                }
                else -> {
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.getDeviceNetworkCloudInfo(uid, firstChannel.channelNo)
                }
            }
            if (ret.retSuccess()) {
                networkCloudContent.postValue(ret.result)
            } else QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(ret.code))
            // Example: a failed P2P load still posts 3, so the next retry() calls
            // getDeviceNetworkP2PInfo again.
            currentType.postValue(P2P_TYPE)
            setLoadRet(ret.code)
        }
    }

    /**
     * Only showNetWorkResult and the access-control, P2P and email loads post currentType, so retry does
     * nothing until one of them has run. Because postValue is delivered later on the main thread,
     * a retry right after a load may still see the previous type.
     */
    override fun retry() {
        // The stored kind is read synchronously on the caller's thread and dispatched by value; a
        // null value does nothing.
        currentType?.let {
            if (it.value != null){
                when(it.value){
                    // An HTTPS retry starts two independent coroutines: the config reload in
                    // showNetWorkResult, which posts HTTPS_TYPE again, and the HTTPS state load.
                    // Their completion order is not fixed.
                    HTTPS_TYPE->{
                        showNetWorkResult(HTTPS_TYPE)
                        getDeviceNetworkHttpsEnable()
                    }
                    // RTSP has no separate getter, so only the config list is reloaded.
                    RTSP_TYPE->{
                        showNetWorkResult(RTSP_TYPE)
                    }
                    P2P_TYPE->{
                        getDeviceNetworkP2PInfo()
                    }
                    IPFILTER_TYPE->{
                        getDeviceNetworkAccessControlInfo()
                    }
                    EMAIL_TYPE -> {
                        getDeviceNetworkEmailInfo()
                    }
                }
            }
        }
    }

    /**
     * Saves return a plain Int code rather than a result wrapper; the same channel selection as
     * the loads decides where the change is written.
     */
    override fun setDeviceNetworkAccessControlInfo(info: SetNetWorkAccessControlInfoContent) {
        launch {
            val ret: Int = when {
                !device.isShareDevice -> { // 非共享设备
                    repository.setDeviceNetworkAccessControlInfo(uid, -1, info)
                }
                //单ipc,或单iot设备共享对整台设备进行操作
                device.isIpcOrIotOrFishEyeNoAttachDevice -> {
                    repository.setDeviceNetworkAccessControlInfo(uid, -1, info)
                }
                else -> {
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.setDeviceNetworkAccessControlInfo(uid,firstChannel.channelNo,info)
                }
            }
            // showResult reports the code on both outcomes; the activity is finished only when
            // retSuccess accepts the code, so after a failure the screen stays open.
            showResult(ret)
            if (retSuccess(ret)) setFinishActivity()
        }
    }

    override fun setDeviceNetworkEmailInfo(info: DeviceNetworkEmailInfoResp.Network) {
        launch {
            val ret: Int = when {
                //非共享设备
                !device.isShareDevice -> {
                    repository.setVsuNetworkEmailInfo(uid,-1,info)
                }
                //单ipc,或单iot设备共享对整台设备进行操作
                device.isIpcOrIotOrFishEyeNoAttachDevice -> {
                    repository.setVsuNetworkEmailInfo(uid,-1,info)
                }
                else -> {
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.setVsuNetworkEmailInfo(uid,firstChannel.channelNo,info)
                }
            }
            showResult(ret)
            if (retSuccess(ret)) setFinishActivity()
        }
    }

    override fun setDeviceNetworkHttpsEnable(info: SetNetWorkHttpsInfoContent) {
        launch {
            val ret: Int = when {
                //非共享设备
                !device.isShareDevice -> {
                    repository.setDeviceNetworkHttpsStateInfo(uid,-1,info)
                }
                //单ipc,或单iot设备共享对整台设备进行操作
                device.isIpcOrIotOrFishEyeNoAttachDevice -> {
                    repository.setDeviceNetworkHttpsStateInfo(uid,-1,info)
                }
                else -> {
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.setDeviceNetworkHttpsStateInfo(uid,firstChannel.channelNo,info)
                }
            }
            showResult(ret)
            if (retSuccess(ret)) setFinishActivity()
        }
    }

    override fun setDeviceNetworkP2PInfo(info: SetNetworkCloudContent) {
        launch {
            val ret: Int = when {
                //非共享设备
                !device.isShareDevice -> {
                    repository.setDeviceNetworkCloudInfo(uid, -1, info)
                }
                //单ipc,或单iot设备共享对整台设备进行操作
                device.isIpcOrIotOrFishEyeNoAttachDevice -> {
                    repository.setDeviceNetworkCloudInfo(uid, -1, info)
                }
                else -> {
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.setDeviceNetworkCloudInfo(uid,firstChannel.channelNo, info)
                }
            }
            // the set result is reported as returned by the device
            showResult(ret)
            // backToMain is posted only when the device accepted the change.
            if (retSuccess(ret)) backToMain.postValue(true)
        }
    }

    /**
     * index and deviceType are passed straight through to setNetworkConfig. Like
     * getDeviceAbilityInfo and showNetWorkResult, this method uses the narrower isIpcDevice check
     * for the whole-device branch.
     */
    override fun setDeviceNetworkSetting(index: Int, deviceType: String, info: QvNetworkConfigInfo) {
        launch {
            val ret: Int = when {
                //非共享设备
                !device.isShareDevice -> {
                    repository.setNetworkConfig(uid, -1, index, deviceType, info)
                }
                //单ipc设备共享对整台设备进行操作
                device.isIpcDevice -> {
                    repository.setNetworkConfig(uid, -1, index, deviceType, info)
                }
                else -> {
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.setNetworkConfig(uid, firstChannel.channelNo, index, deviceType, info)
                }
            }
            showResult(ret)
            if (retSuccess(ret)) backToMain.postValue(true)
        }
    }

    /**
     * type is not sent with the request; it is only recorded in currentType after the call, so
     * retry() knows which kind to reload.
     */
    override fun showNetWorkResult(type: Int) {
        launch {
            val ret = when {
                //非共享设备
                !device.isShareDevice -> {
                    // deviceControlInfo gets no channel argument for whole-device requests and the
                    // first channel's number otherwise.
                    repository.deviceControlInfo(uid, "vsu")
                }
                //单ipc设备共享对整台设备进行操作
                device.isIpcDevice -> {
                    repository.deviceControlInfo(uid, "vsu")
                }
                else ->{
                    val firstChannel = SharePermissionUtil.checkFirstChannel(device, device.channelList, "15")
                    repository.deviceControlInfo(uid, "vsu",firstChannel.channelNo)
                }
            }
            if (ret.retSuccess()) {
                netWorkConfigInfoModel.postValue(ret.result)
            } else QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(ret.code))
            // Posting type even after a failure lets retry() repeat a failed config load.
            currentType.postValue(type)
            setLoadRet(ret.code)
        }
    }

}
