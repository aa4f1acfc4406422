/*
 * Holds the device, channel and connect mode that a device settings screen works on, and runs that
 * screen's loads. A suspend request runs through launch. Its result then goes either to the
 * success callback or to showResult, and the code is recorded and posted to observers. init must
 * be called before any code reads device or channel, because both are lateinit.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.base

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.logI
import com.taltalia.common.base.retSuccess
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.ktx.mvvm.BaseViewModel
import com.taltalia.publico.entity.QvResult
import kotlinx.coroutines.isActive

open class BaseDeviceViewModel : BaseViewModel() {
    protected var uid = ""
    protected var deviceConnectMode = 0
    protected lateinit var device: Device
    protected lateinit var channel: Channel
    val loadSuccessState = MutableLiveData<Int>()
    var isLoadSuccess = false

    /**
     * If the coroutine was cancelled while the request ran, it returns before the callback and
     * setLoadRet. A closed screen therefore gets no updates.
     */
    protected fun<T> getDeviceInfo(
        function: suspend () -> QvResult<T>,
        onSuccess: (T) -> Unit,
    ) {
        launch {
            val result = function()
            if (!isActive) {
                logI(function.toString(), "Cancel")
                return@launch
            }
            if (result.retSuccess()) onSuccess(result.result)
            else showResult(result.code)
            setLoadRet(result.code)
        }
    }

    fun init(device: Device, channel: Channel, deviceConnectMode: Int) {
        this.device = device
        this.channel = channel
        this.deviceConnectMode = deviceConnectMode
        this.uid = device.cid
    }

    open fun retry() {
        showMessage("retry")
    }

    /**
     * isLoadSuccess changes at once. postValue delivers the code to observers later, on the main
     * thread.
     */
    protected fun setLoadRet(code: Int) {
        isLoadSuccess = code.retSuccess()
        loadSuccessState.postValue(code)
    }

}
