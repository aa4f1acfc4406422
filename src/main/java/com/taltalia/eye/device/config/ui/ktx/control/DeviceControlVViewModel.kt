/*
 * Loads run through launch and record themselves in lastLoad, so retry repeats the most recent
 * load. The LAN list loads lazily the first time it is observed. A successful save of the reboot
 * plan posts the sent content to the same LiveData a read fills. A reboot is refused locally while
 * the device is unreachable.
 */
package com.taltalia.eye.device.config.ui.ktx.control

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.ConversionDataUtil
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.bean.json.respond.SetAutoRebootContent
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkConfigurationResp

/**
 * Device control of a recorder: its LAN addresses (read when the screen starts observing them),
 * the automatic reboot plan and a reboot now.
 */
class DeviceControlVViewModel(
    private val repository: DeviceConfigVRepository
) : BaseDeviceViewModel() {

    /** The LAN ports of the device; loaded once something observes it. */
    val ipAddressData = object : MutableLiveData<List<DeviceNetworkConfigurationResp.Lan>>() {
        override fun onActive() {
            // value stays null after a failed read or an empty LAN list, so each later activation
            // asks again until a list has been posted.
            if (value == null) queryIpAddress()
        }
    }

    val setAutoRebootContentLiveData = MutableLiveData<SetAutoRebootContent>()
    val finishActivityLiveData = MutableLiveData<Boolean>()

    private var lastLoad: (() -> Unit)? = null

    /**
     * Returns -1 for a device that is not shared, and for an IPC, IoT or fish-eye device without
     * attachments. Otherwise it returns the first channel passing the permission check with code
     * "15". The repository reads the network settings at channel 0 in either case.
     */
    private fun askChannel(): Int =
        if (!device.isShareDevice || device.isIpcOrIotOrFishEyeNoAttachDevice) -1
        else SharePermissionUtil.checkFirstChannel(device, device.channelList, "15").channelNo

    private fun queryIpAddress() {
        // Set before the request starts, so retry repeats this read even while it is still running
        // or after it failed.
        lastLoad = ::queryIpAddress
        launch(false) {
            val ret = repository.getVsuNetworkAllConfigInfo(uid, askChannel())
            val lan = ret.result?.body?.content?.network?.base?.lanlist?.lan
            // The list must be non-empty to be posted.
            if (ret.retSuccess() && !lan.isNullOrEmpty()) ipAddressData.postValue(lan)
            setLoadRet(ret.code)
        }
    }

    fun getAutoRebootConfig() {
        lastLoad = ::getAutoRebootConfig
        launch {
            val ret = repository.getAutoRebootConfig(uid)
            if (ret.retSuccess()) setAutoRebootContentLiveData.postValue(ret.result)
            setLoadRet(ret.code)
        }
    }

    /** Saves the plan from the texts the lists show ("Every day", "02:00-03:59"); the screen shows it again. */
    fun setAutoRebootConfig(day: String, hour: String) {
        val content = SetAutoRebootContent().apply {
            rebootday = ConversionDataUtil.localDayDataToServer(App.getContext(), day)
            reboothour = ConversionDataUtil.localHourDataToServer(hour)
        }
        launch {
            val ret = repository.setAutoRebootConfig(uid, content)
            showResult(ret)
            // The content that was sent is posted without being read back, so the screen shows the
            // plan as converted from the list texts.
            if (retSuccess(ret)) setAutoRebootContentLiveData.postValue(content)
        }
    }

    fun reboot() {
        LogUtil.i("reboot")
        // A device with neither an IP address nor online status gets no request. If the phone has
        // a network, the message says the device is offline; otherwise it shows a network error.
        if (!device.isIpAdd && !device.isShowOnline) {
            showMessage(if (QvNetUtil.isNetworkConnected(App.getContext())) R.string.sdk_device_offline else R.string.networkerro)
            return
        }
        launch {
            // The reboot code is only logged. The reboot message is shown whatever the code was.
            LogUtil.i("reboot ret: ${repository.reboot(uid)}")
            showMessage(R.string.key_device_reboot)
        }
    }

    override fun retry() {
        // Does nothing until some load has run.
        lastLoad?.invoke()
    }
}
