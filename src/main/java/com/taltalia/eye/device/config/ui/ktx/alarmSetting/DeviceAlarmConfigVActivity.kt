/*
 * Lists the alarm event types a device supports and opens the matching settings screen when one is
 * tapped. initData checks the network, reads the device uid and channel count from the intent and
 * asks the view model for the event list. The observer in startObserve relabels the first entry
 * and hands the list to showAlarmEventListView, which filters it for fish-eye devices, may append
 * an alarm-output entry, and then creates or refreshes the adapter. Taps route by event name to
 * one of three activities, each given the uid and channel count.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmConfigVBinding
import com.taltalia.eye.device.config.ui.ktx.aiConfig.DeviceAlarmAreaIntrusionActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmDetail.DeviceAlarmConfigDetailVActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmOut.DeviceAlarmOutVActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmConfigVActivity : BaseDeviceVMActivity<DeviceActivityAlarmConfigVBinding>(),
    DeviceAlarmConfigVContract.View {

    private val viewModel: DeviceAlarmConfigVViewModel by viewModel()
    private var deviceUid: String? = null
    private var mAdapter: DeviceAlarmEventAdapter? = null
    /**
     * Defaults to 1 when the extra is missing, and is passed on unchanged to whichever screen a
     * tap opens.
     */
    private var deviceChannelSize = 1

    override fun getViewBinding() = DeviceActivityAlarmConfigVBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.key_alarm_settings))
    }

    override fun initData() {
        // When offline it stops before reading the extras, so deviceUid stays null and no query is
        // made.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        deviceUid = intent.getStringExtra("intent_device_uid")
        deviceChannelSize = intent.getIntExtra("device_channel_list",1)
        viewModel.queryDeviceSupportAlarmEventList()
    }

    private fun initAlarmEventAdapter(list: List<AlarmEvent>?) {
        mAdapter = DeviceAlarmEventAdapter(list) { item, _ ->
            when(item.eventName) {
                getString(R.string.K8973_AlarmOutput) -> {
                    startActivity(Intent(this@DeviceAlarmConfigVActivity, DeviceAlarmOutVActivity::class.java).apply {
                        putExtra("intent_device_uid", deviceUid)
                        putExtra("device_channel_list", deviceChannelSize)
                    })
                }
                getString(R.string.taltalia_key_areaIntrusion) -> {
                    startActivity(Intent(this@DeviceAlarmConfigVActivity, DeviceAlarmAreaIntrusionActivity::class.java).apply {
                        putExtra("intent_device_uid", deviceUid)
                        putExtra("device_channel_list", deviceChannelSize)
                    })
                }
                else -> {
                    // Maps the name to the intent_position_type value: motion detection 0, video
                    // loss 1, video blind 2, alarm input 3, and any other name also 0.
                    val type = when(item.eventName) {
                        getString(R.string.key_motion_detection) -> 0
                        getString(R.string.taltalia_key_videoloss) -> 1
                        getString(R.string.taltalia_key_videoblind) -> 2
                        getString(R.string.taltalia_key_AlarmInput) -> 3
                        else -> 0
                    }

                    startActivity(Intent(this@DeviceAlarmConfigVActivity, DeviceAlarmConfigDetailVActivity::class.java).apply {
                        putExtra("intent_device_uid", deviceUid)
                        putExtra("intent_position_type", type)
                        putExtra("device_channel_list", deviceChannelSize)
                    })
                }
            }
        }
        // Runs only when the adapter is first created; later lists reach it through setData.
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = mAdapter
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.alarmEventListState.observe(this) {
            // The first entry is relabelled as motion detection. An empty list is left as it is.
            it.firstOrNull()?.eventName = getString(R.string.key_motion_detection)
            showAlarmEventListView(it)
        }

        // Any emission closes the screen.
        viewModel.finishActivityState.observe(this) {
            finish()
        }
        return viewModel
    }

    override fun showAlarmEventListView(list: List<AlarmEvent>?) {
        val device = DeviceManager.getDevice(deviceUid)
        // A copy, so the removals and the appended entry below change neither the observed list
        // nor a later one; a null list leaves events null, and the filter and append are skipped.
        val events = list?.toMutableList()
        //鱼眼设备未开启鱼眼时，仅保留外部输入报警
        if (device.isFishDevice) {
            // The first sub-channel's fish-eye flag decides for the whole device, so
            // subChannelList must not be empty here.
            val channel = device.subChannelList[0]
            if (!channel.isFishEyeEnable) {
                events?.removeIf {
                    !it.eventName.equals(getString(R.string.taltalia_key_AlarmInput))
                }
            }
        }

        //构造报警事件
        val event = AlarmEvent(4,
            getString(R.string.K8973_AlarmOutput))

        //支持报警输出的设备才新增选项,并且仅支持设备为NVR和IPC
        if (device.deviceAbility.isSupportNewAlarmOut) {
            // Uppercased so any casing of NVR in the type name matches; IPC devices are recognised
            // by their flags instead.
            val deviceType = device.getDeviceType().uppercase()
            if (deviceType.contains("NVR")
                || device.isIpcDevice
                || device.isMultiIpcDevice
            ) {
                // Added to the fresh copy on each call, so refreshing the list never stacks a
                // second alarm-output entry, and that entry always ends up last.
                events?.add(event)
            }
        }
        if (mAdapter == null) {
            initAlarmEventAdapter(events)
        } else {
            mAdapter?.setData(events)
        }
    }

}
