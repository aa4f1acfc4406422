/*
 * Builds the list of channels on one device that support fill-light mode, so the user can pick
 * one. initData reads the device uid from the intent, checks the network, looks up the device and
 * starts a support query; initView sets up the channel list adapter and a retry button that
 * repeats the query. startObserve handles three view-model streams: a single-channel support
 * result, an error, and a channel-list result. Each result that yields channels adds them to
 * channelList, sorts it by channel number and passes it to the adapter, while an outcome with no
 * channels shows a message and closes the screen.
 */
package com.taltalia.eye.device.config.ui.ktx.lightSetting

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceNvrLightSettingControlBinding
import com.taltalia.eye.device.config.ui.ktx.lightSetting.adapter.NvrSelectChannelAdapter
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.openapi.QvVariates
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceLightSettingControlNvrActivity :
    BaseDeviceVMActivity<ActivityDeviceNvrLightSettingControlBinding>() {

    private val viewModel: DeviceLightSettingViewModel by viewModel()
    private var device: Device? = null
    /**
     * Collects channels from every support response; the whole list is handed to the adapter after
     * each one.
     */
    val channelList = mutableListOf<Channel>()
    private val checkChannelPermission = mutableListOf<Channel>()
    private var linearManager: LinearLayoutManager? = null
    var deviceName = ""

    lateinit var uId: String
    private var selectChannelAdapter: NvrSelectChannelAdapter? = null
    /**
     * Set when the view model already held a single-channel support value at start; the observer's
     * next call then adds no channel and clears the flag.
     */
    private var isReturnSupport = false

    override fun getViewBinding() = ActivityDeviceNvrLightSettingControlBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid") ?: ""
        // With no uid the screen stays up but no query is started.
        if (TextUtils.isEmpty(uId)) return

        // Returning true consumes every touch on the network-unavailable overlay, so views beneath
        // it receive none.
        binding.clNetworkUnavailable.root.setOnTouchListener { _, _ -> true }
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            // When offline, the load result code is recorded on the view model and no query is
            // made.
            viewModel.loadRet = -997
            return
        }

        if (viewModel.deviceIsSupportFillLightModeResp.value != null) {
            viewModel.deviceIsSupportFillLightModeResp.value = null
            isReturnSupport = true
        }

        device = DeviceManager.getDevice(uId)
        device?.let {
            viewModel.deviceFillLightChannel.value = it.channelNum
            deviceName = it.deviceName
            showOrHideLoading(true)
            // runBlocking holds the calling thread until the query returns, including the
            // sequential per-channel loop used for other device types.
            runBlocking { queryDeviceLightingSupport(viewModel.effectiveUserChannel) }
        }
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.key_video_light_setting))
        setRightBackBtn()

        linearManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        binding.apply {
            deviceElvChannelList.apply {
                layoutManager = linearManager
                if (selectChannelAdapter == null) selectChannelAdapter = NvrSelectChannelAdapter()
                adapter = selectChannelAdapter
            }

            // Retry takes the name from the QvVariates entry's devName and queries only if
            // QvVariates holds that uid.
            binding.clNetworkUnavailable.btRetry1.setOnClickListener {
                device = DeviceManager.getDevice(uId)
                device?.let { d -> viewModel.deviceFillLightChannel.value = d.channelNum }
                QvVariates.getDevice(uId)?.let {
                    deviceName = it.devName
                    runBlocking { queryDeviceLightingSupport(viewModel.effectiveUserChannel) }
                }
            }
        }
    }

    @RequiresApi(24)
    override fun startObserve(): KtxBaseViewModel {
        //单个通道支持补光时加入通道列表
        viewModel.deviceIsSupportFillLightModeResp.observe(this) {
            viewModel.showOrHideLoading(false)
            if (isReturnSupport) {
                isReturnSupport = false
                return@observe
            }

            // Builds the channel from the response id, so a device named Door and id 3 give the
            // name Door:3.
            Channel().apply {
                cid = uId
                channelNo = it.id.toInt()
                chanName = "$deviceName:${it.id}"
                channelList.add(this)
            }
            // Orders by channel number, so entries added as 4, 1, 2 become 1, 2, 4.
            channelList.sortWith(Comparator.comparing(Channel::getChannelNo))

            binding.clNetworkUnavailable.root.isVisible = false
            selectChannelAdapter?.setNewData(channelList)
        }

        // An error closes the screen only if no channel has been collected yet; otherwise the
        // current list stays.
        viewModel.deviceIsSupportFillLightModeRespError.observe(this) {
            if (channelList.isEmpty()) {
                viewModel.showMessage(R.string.key_have_no_channel)
                finish()
            }
            viewModel.showOrHideLoading(false)
        }

        viewModel.deviceIsSupportFillLightModeRespChannelList.observe(this) {
            viewModel.showOrHideLoading(false)
            // A null result, a null channel array or an empty one all count as no channels.
            if (it == null || it.channel == null || it.channel.size <= 0) {
                if (channelList.isEmpty()) {
                    viewModel.showMessage(R.string.key_have_no_channel)
                    finish()
                }
            } else {
                for (i in it.channel.indices) {
                    // Only channels whose ability reports filllightmode 1 are kept; ids 1, 2, 3
                    // with flags 1, 0, 1 add channels 1 and 3.
                    if (it.channel[i].ability.filllightmode == 1) {
                        Channel().apply {
                            cid = uId
                            channelNo = it.channel[i].id.toInt()
                            chanName = "$deviceName:${it.channel[i].id.toInt()}"
                            channelList.add(this)
                        }
                    }
                }
                // finish() does not stop this block, so the sort and adapter update below still
                // run.
                if (channelList.isEmpty()) {
                    viewModel.showMessage(R.string.key_have_no_channel)
                    finish()
                }
                channelList.sortWith(Comparator.comparing(Channel::getChannelNo))

                binding.clNetworkUnavailable.root.isVisible = false
                selectChannelAdapter?.setNewData(channelList)
            }
        }

        return viewModel
    }

    /**
     * 查询设备补光支持情况
     */
    private suspend fun queryDeviceLightingSupport(list: List<Channel>) {

        // NVR, multi-IPC and UVR devices query only the first entry's channel number; list must
        // hold at least one channel or list[0] throws.
        if (device?.isNvrDevice == true) {
            viewModel.queryDeviceLightingSupport(list[0].channelNo)
        } else if (device?.isMultiIpcDevice == true) {
            viewModel.queryDeviceLightingSupport(list[0].channelNo)
        } else if (device?.isUvrDevice == true) {
            viewModel.queryDeviceLightingSupport(list[0].channelNo)
        } else {
            // Other devices get one query per channel, each passing the list size; awaiting each
            // deferred before starting the next makes the queries run one after another.
            for (i in list.indices) {
                val deferred = GlobalScope.async {
                    viewModel.queryDeviceLightingSupport(list[i].channelNo, list.size)
                }
                deferred.await()
            }
        }
    }
}
