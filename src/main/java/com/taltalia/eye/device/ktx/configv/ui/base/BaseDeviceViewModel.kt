/*
 * Holds the device and channel that a device-config screen works on, and publishes whether its
 * last load succeeded. init must run before anything reads device, channel or uid, since the first
 * two are lateinit. getDeviceInfo runs a suspending fetch, passes the result to a callback or
 * shows the error code, then posts the outcome to loadSuccessState for the activity to observe.
 */
package com.taltalia.eye.device.ktx.configv.ui.base

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.ktx.mvvm.BaseViewModel
import com.taltalia.publico.entity.QvResult

open class BaseDeviceViewModel : BaseViewModel() {

    lateinit var device: Device
        protected set
    protected lateinit var channel: Channel
    protected var uid: String = ""
    protected var deviceConnectMode: Int = 0

    val loadSuccessState = MutableLiveData<Boolean>()

    fun init(device: Device, channel: Channel, deviceConnectMode: Int) {
        this.device = device
        this.channel = channel
        this.deviceConnectMode = deviceConnectMode
        uid = device.cid
    }

    open fun retry() {
        showMessage("retry")
    }

    fun setLoadRet(success: Boolean) {
        // postValue can be called from any thread, but the value is delivered later on the main
        // thread. Reading loadRet straight after an assignment can therefore still return the
        // previous value.
        loadSuccessState.postValue(success)
    }

    /** Whether the last load succeeded (callers assign it: `loadRet = result.retSuccess()`). */
    var loadRet: Boolean
        get() = loadSuccessState.value ?: false
        /**
         * The renamed JVM setter avoids a clash with the setLoadRet(Boolean) function, which has
         * the same JVM signature.
         */
        @JvmName("postLoadRet") set(value) = setLoadRet(value)

    protected fun <T> getDeviceInfo(
        function: suspend () -> QvResult<T>,
        onSuccess: (T) -> Unit
    ) {
        launch {
            function().run {
                if (this.retSuccess()) {
                    onSuccess(this.result)
                } else {
                    showResult(this.code)
                }
                // The outcome is posted on both success and failure, after onSuccess or showResult
                // has run.
                setLoadRet(retSuccess())
            }
        }
    }
}
