/*
 * Shows which channels of an NVR can take a manual alarm sound. Opening needs a network
 * connection; a cached result in the view model is cleared so it is not shown again, then a query
 * asks for each channel's sound-and-light settings. The answer is filtered into myData and, if
 * anything is left, every channel there is checked at the same time for alarm-voice support. Each
 * support answer is added to resultChannel, which is kept sorted by channel number and fed to the
 * list adapter.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmVoice.nvr

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceNvrAlarmAudioControlVBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceManualAlarmVoiceNvrActivity : BaseDeviceVMActivity<DcActivityDeviceNvrAlarmAudioControlVBinding>() {

    private val viewModel: DeviceManualAlarmVoiceNvrViewModel by viewModel()
    private var uId: String? = null
    private var device: Device? = null
    private var linearManager: LinearLayoutManager? = null
    private var selectChannelAdapter: NvrManualAlarmSelectChannelAdapter? = null
    /**
     * Filled one entry per support answer and cleared each time a new channel list arrives, so
     * answers from an older query are not kept.
     */
    private val resultChannel = arrayListOf<Channel>()//已经检测的数据集合
    val myData = arrayListOf<Channel>()//查询到支持联动喇叭数据集合

    /**
     * Set in initData when the view model already held a value; the matching observer then skips
     * one delivery instead of handling that value.
     */
    private var isReturnControl = false
    private var isReturnSupport = false

    override fun getViewBinding(): DcActivityDeviceNvrAlarmAudioControlVBinding =
        DcActivityDeviceNvrAlarmAudioControlVBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // Without a network only loadRet is set and no query starts, so the observers get nothing
        // new.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.loadRet = -997
            return
        }
        // Setting the value to null means the observer will be handed that null; the flag makes it
        // skip it.
        if (viewModel.soundLightControlState.value != null) {
            viewModel.soundLightControlState.value = null
            isReturnControl = true
        }
        if (viewModel.deviceIsSupportAlarmVoiceInfo.value != null) {
            viewModel.deviceIsSupportAlarmVoiceInfo.value = null
            isReturnSupport = true
        }
        viewModel.showQuerySoundLightResult()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8898_AlarmAudio))
        // The uid chosen here decides which device the channel names and cid come from.
        uId = intent.getStringExtra("intent_device_uid").toString()
        device = DeviceManager.getDevice(uId)
        setRightBackBtn()
        linearManager = LinearLayoutManager(this)
        linearManager!!.orientation = LinearLayoutManager.VERTICAL
        binding.deviceElvChannelList.layoutManager = linearManager
        if (selectChannelAdapter == null) {
            selectChannelAdapter = NvrManualAlarmSelectChannelAdapter()
        }
        binding.deviceElvChannelList.adapter = selectChannelAdapter
        binding.clNoData.root.visibility = View.GONE
    }

    /**
     * Returns true only if channelNo is one of the channels this user may use on a shared device;
     * an empty list rejects every channel.
     */
    private fun checkShareDeviceChannel(channelNo: Int): Boolean {
        for (channel in viewModel.effectiveUserChannel) {
            if (channel.channelNo == channelNo) {
                return true
            }
        }
        return false
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        soundLightControlState.observe(this@DeviceManualAlarmVoiceNvrActivity) {
            if (isReturnControl) {
                isReturnControl = false
                return@observe
            }
            val channelList = it.channelList
            // A null or empty list shows the no-device tip and keeps any list already on screen.
            if (channelList.isNullOrEmpty()) {
                binding.clNoData.tvTip.setText(R.string.key_no_available_device)
                binding.clNoData.root.visibility = View.VISIBLE
                return@observe
            }
            myData.clear()
            resultChannel.clear()
            device?.let { dv ->
                for (i in channelList.indices) {
                    // On a shared device a channel must pass checkShareDeviceChannel as well;
                    // otherwise only ctrlPreview counts.
                    if (dv.isShareDevice) {
                        if (checkShareDeviceChannel(channelList[i].id.toInt())) {
                            // ctrlPreview must be exactly 1; a missing soundAndLightOneKeyCtrl
                            // gives null and the channel is left out.
                            if (channelList[i].soundAndLightOneKeyCtrl?.ctrlPreview == 1) {
                                val channel = Channel()
                                channel.channelNo = channelList[i].id.toInt()
                                channel.chanName = device?.deviceName
                                channel.cid = device?.cid
                                myData.add(channel)
                            }
                        }
                    } else {
                        if (channelList[i].soundAndLightOneKeyCtrl?.ctrlPreview == 1) {
                            val channel = Channel()
                            channel.channelNo = channelList[i].id.toInt()
                            channel.chanName = device?.deviceName
                            channel.cid = device?.cid
                            myData.add(channel)
                        }
                    }
                }
                // Nothing is shown in the list until support answers arrive, since only
                // resultChannel is given to the adapter.
                if (myData.isEmpty()) {
                    binding.clNoData.tvTip.setText(R.string.key_no_available_device)
                    binding.clNoData.root.visibility = View.VISIBLE
                } else {
                    lifecycleScope.launch {
                        queryChannelIsSupport(myData)
                    }
                }
            }
        }
        deviceIsSupportAlarmVoiceInfo.observe(this@DeviceManualAlarmVoiceNvrActivity) {
            // Channels are added one by one as answers arrive, so the list grows in several steps.
            if (isReturnSupport) {
                isReturnSupport = false
                return@observe
            }
            val channel = Channel()
            channel.cid = uId
            channel.channelNo = it.channelNo
            channel.chanName = device?.deviceName
            channel.isUploadSiren = it.uploadsiren
            channel.isSupportAlarmVoice = it.sirenlist
            resultChannel.add(channel)
            // Sorting after each add keeps the order fixed however the parallel answers arrive: if
            // channel 3 answers before channel 1, the list still reads 1, 3.
            resultChannel.sortWith(Comparator.comparing(Channel::getChannelNo))
            selectChannelAdapter?.setNewData(resultChannel)
        }
        // Any value from finishActivityState closes the screen.
        finishActivityState.observe(this@DeviceManualAlarmVoiceNvrActivity) {
            this@DeviceManualAlarmVoiceNvrActivity.finish()
        }
    }

    //并发调用多个查询建联喇叭接口，查询通道是否支持建联喇叭
    private suspend fun queryChannelIsSupport(channelList: ArrayList<Channel>) {
        // Jobs run in the view model's scope, while the caller runs in lifecycleScope; results
        // come back through deviceIsSupportAlarmVoiceInfo, not through these Deferred values.
        val deferred: ArrayList<Deferred<Unit>> = arrayListOf()
        for (i in channelList.indices) {
            deferred.add(
                viewModel.viewModelScope.async {
                    viewModel.showQueryIsSupportAlarmVoiceResult(channelList[i].channelNo)
                }
            )
        }
        // All jobs were started before this loop, so waiting on them one by one does not make them
        // run in turn; this returns once every channel query has ended.
        deferred.forEach { it.await() }
    }
}
