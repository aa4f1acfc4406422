/*
 * Provides a base activity for device screens that resolves which device and channel to open
 * before the screen starts, then shows the view model's load results. onPreStart reads the connect
 * mode, uid and channel number from the launching intent and picks the device. It then chooses a
 * channel from the sharing permissions, fisheye state or channel count, and passes device, channel
 * and mode to the view model through init. If any of these is missing it shows a message and
 * returns false. onCreate then hooks the shared "network unavailable" overlay and retry button to
 * the view model's loadSuccessState.
 */
package com.taltalia.eye.device.ktx.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.taltalia.common.base.logI
import com.taltalia.common.language.MultiLanguages
import com.taltalia.core.R
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvlib.util.QvNetUtil

/**
 * 基于 Device 的 ViewModel 基类 Activity
 */
abstract class BaseDeviceVMActivity<T : ViewBinding> : BaseVMActivity<T>() {
    var uid: String = ""
        private set
    /**
     * Channel wanted by the caller; stays 1 in local mode, and getChannelOne matches against it.
     */
    private var channelNo = 1
    private var connectMode = 1
    /**
     * Starts true and is set false only by onPreStart when no device or channel can be chosen;
     * onCreate then skips all view setup.
     */
    private var init = true
    private var jumpOnPreStart = false

    /**
     * Returns the channel whose number equals channelNo, else the first entry; an empty list
     * throws IndexOutOfBoundsException rather than returning null.
     */
    private fun getChannelOne(list: List<Channel>): Channel? =
        list.firstOrNull { it.channelNo == channelNo } ?: list[0]

    @SuppressLint("ClickableViewAccessibility")
    private fun initVM(model: BaseDeviceViewModel) {
        val clNetworkUnavailable =
            binding.root.findViewById<ConstraintLayout>(R.id.cl_network_unavailable)
        val btRetry =
            binding.root.findViewById<Button>(R.id.bt_retry1)
        val tvFailTip = binding.root.findViewById<TextView>(R.id.tv_fail_tip)
        // Returning true consumes every touch, so while the overlay is visible taps do not reach
        // the views beneath it.
        clNetworkUnavailable?.setOnTouchListener { _, _ -> true }
        btRetry?.setOnClickListener {
            // Checks connectivity before calling retry, so with no network only a message appears
            // and the view model is not asked to reload.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(getString(R.string.key_general_network_unavailable))
            } else {
                model.retry()
            }
        }
        model.loadSuccessState.observe(this) {
            // 0 hides the overlay. The codes -10007, -10008 and -997 keep the screen open with the
            // overlay and error text. Any other code hides the overlay and asks the view model to
            // finish the activity.
            when (it) {
                0 -> {
                    clNetworkUnavailable?.visibility = View.GONE
                }
                -10007,
                -10008,
                -997 -> {
                    clNetworkUnavailable?.visibility = View.VISIBLE
                    val sdkResult = QvSdkErrorUtil.getSdkResult(it)
                    // isShowMessage lets the view model suppress the message while still showing
                    // the code's text in the overlay.
                    if (model.isShowMessage.value == true) {
                        showMessage(sdkResult)
                    }
                    tvFailTip?.text = sdkResult
                }
                else -> {
                    clNetworkUnavailable?.visibility = View.GONE
                    val sdkResult = QvSdkErrorUtil.getSdkResult(it)
                    if (model.isShowMessage.value == true) {
                        showMessage(sdkResult)
                    }
                    model.setFinishActivity()
                }
            }
        }
    }
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(MultiLanguages.attach(newBase))
    }

    abstract fun getBaseViewModel(): BaseDeviceViewModel

    override fun initIntent(intent: Intent) {
        super.initIntent(intent)
        // Writes the current values under the same keys that onPreStart reads them from.
        intent.putExtra("intent_device_uid", uid)
        intent.putExtra("intent_device_channel_num", channelNo)
        intent.putExtra("intent_device_connect_mode", connectMode)
    }

    protected open val isLocalMode: Boolean
        get() = connectMode == 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipping here leaves the overlay and observers unbound when onPreStart rejected the
        // device or channel.
        if (!init) {
            return
        }
        // Adds the back button only when the title bar has no right image yet, so a subclass that
        // set one keeps it.
        if (mTitleBar.rightImageButton.drawable == null) {
            setRightBackBtn()
        }

        initVM(getBaseViewModel())
    }

    override fun onPreStart(): Boolean {
        jumpOnPreStart = intent.getBooleanExtra("intent_jumponprestart_type", false)
        // With this flag the intent is not read and the view model's init is not called here, so
        // uid stays empty.
        if (jumpOnPreStart) {
            return init
        }
        connectMode = intent.getIntExtra("intent_device_connect_mode", 0)
        val device: Device?
        if (isLocalMode) {
            channelNo = 1
            device = AppVariate.lanDevice
            // In local mode the uid comes from the LAN device's cid, not from the intent.
            device?.let { uid = it.cid }
        } else {
            uid = intent.getStringExtra("intent_device_uid") ?: ""
            channelNo =
                intent.getIntExtra("intent_device_channel_num", 1)
            logI("uid: $uid ,channel: $channelNo")
            device = DeviceManager.getDevice(uid)
        }
        if (device == null) {
            init = false
            logI("device is null!")
            showMessage(R.string.key_sdk_device_no_exist)
        } else {
            val channel = if (device.isShareDevice) {
                // Permission "15" counts as granted only when checkPermissionType is true and
                // checkHavePermissionChannel is false. For example, true and false gives access,
                // while true and true gives none.
                val isGetPermission = SharePermissionUtil.checkPermissionType(
                    device,
                    "15"
                ) && !SharePermissionUtil.checkHavePermissionChannel(
                    device,
                    "15"
                )
                if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                    if (isGetPermission) {
                        device.onlyChannel
                    } else {
                        null
                    }
                } else {
                    if (isGetPermission) {
                        SharePermissionUtil.checkFirstChannel(
                            device,
                            device.channelList,
                            "15"
                        )
                    } else {
                        null
                    }
                }
            } else {
                if (device.isFishDevice) {
                    // A fish device opens its first fisheye-enabled channel, or none if no channel
                    // is enabled.
                    device.channelList.firstOrNull { it.isFishEyeEnable }
                } else {
                    if (device.isHaveMultiChannel) {
                        getChannelOne(device.channelList)
                    } else {
                        device.onlyChannel
                    }
                }
            }

            if (null == channel) {
                init = false
                logI("channel is null!")
                if (device.isShareDevice) {
                    val isGetPermission = SharePermissionUtil.checkPermissionType(
                        device,
                        "15"
                    )
                    val isGetScheduleTime = SharePermissionUtil.checkHavePermissionChannel(
                        device,
                        "15"
                    )
                    // Splits the failure message: type granted with checkHavePermissionChannel
                    // true gives the "no period" error, type granted without it gives the channel
                    // error, and type not granted gives the no-permission error.
                    if (isGetPermission) {
                        if (isGetScheduleTime)
                            showMessage(R.string.sdk_err_share_no_period)
                        else
                            showMessage(R.string.sdk_err_channel)
                    } else {
                        showMessage(R.string.key_download_nopermission)
                    }
                } else {
                    showMessage(R.string.sdk_err_channel)
                }
            } else {
                logI("uid: $uid ,channel: $channelNo ,channel name: ${channel.chanName}")
                getBaseViewModel().init(
                    device,
                    channel,
                    connectMode
                )
            }
        }
        return init
    }


}
