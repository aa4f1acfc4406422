package com.taltalia.eye.device.config.ui.ktx.networksetting

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContent
import com.taltalia.qvweb.device.bean.requset.SetDDNSInfoContent
import com.taltalia.qvweb.device.bean.respond.DeviceDDNSInfoResp
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkConfigurationResp
import com.taltalia.qvweb.device.entity.QvNetworkConfigurationInfo

/**
 * Network settings of a recorder: TCP/IP (LAN ports, DNS), DDNS and 802.1X. Each load posts its
 * answer (or toasts the failure) and its code as the load result; a save that succeeds closes the
 * screen, one that fails shows why and leaves it open.
 */
class DeviceNetworkSettingViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {

    val networkConfigurationInfoModel = MutableLiveData<DeviceNetworkConfigurationResp?>()
    val ddnsInfoModel = MutableLiveData<DeviceDDNSInfoResp?>()
    val networkDotxInfoModel = MutableLiveData<DeviceNetworkDot1xContent?>()

    /** The password as the device wants it sent (see getDeviceAbilityInfo). */
    val deviceSecureAbilityInfoModel = MutableLiveData<String>()

    /** The 802.1X password of the save in progress, as getDeviceAbilityInfo answered it. */
    private var dot1xPassword: String? = null

    private var lastLoad: (() -> Unit)? = null

    /** The channel a shared recorder is asked through; -1 for the owner's own device. */
    private fun askChannel(): Int =
        if (!device.isShareDevice || device.isIpcOrIotOrFishEyeNoAttachDevice) -1
        else SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo

    fun getVsuNetworkAllConfigInfo() {
        lastLoad = ::getVsuNetworkAllConfigInfo
        launch {
            val ret = repository.getVsuNetworkAllConfigInfo(uid, askChannel())
            if (ret.retSuccess()) networkConfigurationInfoModel.postValue(ret.result)
            else QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(ret.code))
            setLoadRet(ret.code)
        }
    }

    fun setVsuNetworkAllConfigInfo(info: QvNetworkConfigurationInfo) {
        launch { afterSave(repository.setVsuNetworkAllConfigInfo(uid, askChannel(), info)) }
    }

    fun getDeviceDDNSInfo() {
        lastLoad = ::getDeviceDDNSInfo
        launch {
            val ret = repository.getDeviceDDNSInfo(uid, askChannel())
            if (ret.retSuccess()) ddnsInfoModel.postValue(ret.result)
            else QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(ret.code))
            setLoadRet(ret.code)
        }
    }

    fun setDeviceDDNSInfo(info: SetDDNSInfoContent) {
        launch { afterSave(repository.setDeviceDDNSInfo(uid, askChannel(), info)) }
    }

    fun getDeviceNetworkDot1xInfo() {
        lastLoad = ::getDeviceNetworkDot1xInfo
        launch {
            val ret = repository.getDeviceNetworkDot1xInfo(uid, askChannel())
            if (ret.retSuccess()) networkDotxInfoModel.postValue(ret.result)
            else QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(ret.code))
            setLoadRet(ret.code)
        }
    }

    /**
     * The screen clears the content's password and hands a typed one to getDeviceAbilityInfo: the
     * save carries it as the device wants it sent.
     */
    fun setDeviceNetworkDot1xInfo(info: DeviceNetworkDot1xContent) {
        if (info.password == null) info.password = dot1xPassword
        dot1xPassword = null
        launch { afterSave(repository.setDeviceNetworkDot1xInfo(uid, askChannel(), info)) }
    }

    /** Asks how the device wants a password sent; the answer is posted to deviceSecureAbilityInfoModel. */
    fun getDeviceAbilityInfo(password: String) {
        launch {
            val ret = repository.getDeviceSecureAbilityInfo(uid, askChannel(), password)
            if (ret.retSuccess()) {
                dot1xPassword = ret.result
                deviceSecureAbilityInfoModel.postValue(ret.result)
            } else showResult(ret.code)
        }
    }

    private fun afterSave(code: Int) {
        showResult(code)
        if (retSuccess(code)) setFinishActivity()
    }

    override fun retry() {
        lastLoad?.invoke()
    }
}
