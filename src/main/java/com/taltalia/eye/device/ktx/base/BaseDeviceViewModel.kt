/*
 * Holds the device and channel for a device screen and reports load results to it through
 * LiveData. BaseDeviceVMActivity calls init during onPreStart before subclasses read device or
 * channel. Reading either lateinit property earlier throws. Result codes posted through
 * setLoadRet, loadRet or getDeviceInfo reach the activity's loadSuccessState observer, which shows
 * or hides the error overlay. The effective-channel methods filter the device's channels by
 * sharing permission or fisheye state.
 */
package com.taltalia.eye.device.ktx.base

import androidx.lifecycle.MutableLiveData
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.ktx.mvvm.BaseViewModel
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvlib.util.QvToastUtil

open class BaseDeviceViewModel : BaseViewModel() {

    lateinit var device: Device
        protected set
    lateinit var channel: Channel
        protected set
    var uid: String = ""
        protected set
    protected var deviceConnectMode: Int = 0

    /** 界面加载结果：SDK 错误码，0 为成功 */
    val loadSuccessState = MutableLiveData<Int>()

    /** 结束当前 Activity 的状态 */
    val finishActivityState = MutableLiveData<Boolean>()

    /**isShowMessage , 是否显示出错的Message */
    val isShowMessage = MutableLiveData(true)

    /**
     * Called by the activity's retry button; it does nothing unless a subclass overrides it.
     */
    open fun retry() {}

    fun setLoadRet(result: Int) {
        loadSuccessState.postValue(result)
    }

    /** The last load result (callers assign it: `loadRet = code`); same as setLoadRet. */
    var loadRet: Int
        get() = loadSuccessState.value ?: 0
        /**
         * The JvmName avoids a JVM signature clash with setLoadRet(Int). postValue applies the
         * value later on the main thread, so the getter may still return the old code right after
         * assignment. Before any post it returns 0.
         */
        @JvmName("postLoadRet") set(value) = setLoadRet(value)

    fun setLoadRet(result: Int, isShowMessage: Boolean) {
        // Posted before the result so that isShowMessage already holds the new flag when the
        // activity's observer reads it.
        this.isShowMessage.postValue(isShowMessage)
        loadSuccessState.postValue(result)
    }

    fun setFinishActivity() {
        finishActivityState.postValue(true)
    }

    /**
     * 获取设备信息的公共方法
     *
     * @param function  获取设备信息的suspend函数
     * @param onSuccess 成功时的回调函数
     */
    protected fun <T> getDeviceInfo(
        function: suspend () -> QvResult<T>,
        onSuccess: (T) -> Unit
    ) {
        launch {
            val result = function()
            if (result.retSuccess()) {
                // Both branches post the code, so the activity's observer also reacts to failures,
                // besides the toast shown below.
                setLoadRet(result.code)
                onSuccess(result.result)
            } else {
                setLoadRet(result.code)
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(result.code))
            }
        }
    }

    fun getEffectiveUserChannel(): List<Channel> {
        return mutableListOf<Channel>().apply {
            // A shared device that is not an IPC, IoT or fisheye device without attachment keeps
            // only channels whose channelNo is in the permitted list. A fish device keeps only
            // fisheye-enabled channels, and any other device keeps all of them. The result is a
            // new list.
            if (device.isShareDevice && !device.isIpcOrIotOrFishEyeNoAttachDevice) {
                val list = SharePermissionUtil.checkHavePermissionChannelList(device)
                device.channelList.forEach {
                    if (list.contains(it.channelNo)) {
                        add(it)
                    }
                }
            } else if (device.isFishDevice) {
                device.channelList.forEach {
                    if (it.isFishEyeEnable) {
                        add(it)
                    }
                }
            } else {
                addAll(device.channelList)
            }
        }
    }

    fun getEffectiveUserSubChannel(): MutableList<SubChannel> {
        return mutableListOf<SubChannel>().apply {
            if (device.isShareDevice && !device.isIpcOrIotOrFishEyeNoAttachDevice) {
                val list = SharePermissionUtil.checkHavePermissionChannelList(device)
                device.subChannelList.forEach {
                    // Sub-channels are matched by id against the same permitted list used for
                    // channel numbers.
                    if (list.contains(it.id)) {
                        add(it)
                    }
                }
            } else if (device.isFishDevice) {
                device.subChannelList.forEach {
                    if (it.isFishEyeEnable) {
                        add(it)
                    }
                }
            } else {
                addAll(device.subChannelList)
            }
        }
    }

    /** Same as getEffectiveUserChannel() (callers read it as a property too). */
    val effectiveUserChannel: List<Channel>
        /**
         * The JvmName avoids a JVM clash with the getEffectiveUserChannel() function, which the
         * getter calls on each read.
         */
        @JvmName("effectiveUserChannelValue") get() = getEffectiveUserChannel()

    /** Same as getFirstChannel() (callers read it as a property too). */
    val firstChannel: Channel
        @JvmName("firstChannelValue") get() = getFirstChannel()

    fun getFirstChannel(): Channel {
        return if (device.isShareDevice && !device.isIpcOrIotOrFishEyeNoAttachDevice) {
            SharePermissionUtil.checkFirstChannel(
                device,
                device.channelList,
                "15"
            )
        } else {
            if (device.isFishDevice) {
                // Throws IndexOutOfBoundsException when no channel has fisheye enabled; the line
                // below throws the same way on an empty channel list.
                device.channelList.filter { it.isFishEyeEnable }[0]
            } else {
                device.channelList[0]
            }
        }
    }

    fun init(device: Device, channel: Channel, deviceConnectMode: Int) {
        this.device = device
        this.channel = channel
        this.deviceConnectMode = deviceConnectMode
        // uid always mirrors the device's cid, whatever the activity read from its intent.
        this.uid = device.cid
    }
}
