/*
 * Shows the alarm whistle sounds of one device channel as a list and saves the one the user picks.
 * initData reads the intent extras and either asks the view model for the channel's alarm event
 * handler or, when offline, sets a load result of -997. startObserve reacts to each handler
 * content by building a list of entries from whistle1 up to whistlenum and then creating or
 * refreshing the adapter. A tap on an entry writes its index into the last received content, and
 * that same object is sent back through setAlarmEventHandler. Saving depends on a load having
 * delivered content first, and any emission of finishActivityState closes the screen.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.actions

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmConfigVBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo

import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmSirenSettingsControlActivity : BaseDeviceVMActivity<DeviceActivityAlarmConfigVBinding>(),
    LifecycleOwner {

    /**
     * Koin supplies this view model, and getBaseViewModel returns the same instance so the base
     * activity and this screen share its state.
     */
    private val viewModel: DeviceAlarmActionsViewModel by viewModel()

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    private var alarmVoiceAdapter: DeviceAlarmSirenVoiceAdapter? = null

    /**
     * Starts at 1 and is replaced in initData by "intent_alarm_type", also defaulting to 1; the
     * same value is used for both loading and saving.
     */
    private var alarmType = 1

    private var channelNo = 1

    private var channelAlarmVoice = 0

    private var uId: String? = null

    private var channelId: String? = null

    private var device: Device? = null

    private var deviceChannelSize = 1

    /**
     * Holds the latest content the observer received. saveAlarmVoice changes whistleselect on this
     * object in place and sends it as the save payload. While it is null, a tap saves nothing.
     */
    var alarmEventhandlerContentCurrent: AlarmEventhandlerContent? = null

    override fun initData() {
        // Each missing extra falls back to its default: channel 1, index 0 and channel list size
        // 1.
        channelNo = intent.getIntExtra("DevChNo", 1)
        channelAlarmVoice = intent.getIntExtra("index", 0)
        uId = intent.getStringExtra("intent_device_uid")
        channelId = intent.getStringExtra("push_channel_id")
        device = DeviceManager.getDevice(uId)
        deviceChannelSize = intent.getIntExtra("device_channel_list", 1)
        alarmType = intent.getIntExtra("intent_alarm_type", 1)
        // Nothing is requested when "push_channel_id" is absent. Both branches call toInt on the
        // id, which throws NumberFormatException for a non-numeric value.
        channelId?.let {
            // Offline: report the load error code instead of requesting the handler
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                // Instead of fetching, the channel number and alarm type are stored on the view
                // model alongside the -997 result.
                viewModel.run {
                    setLoadRet(-997)
                    channelNo1 = it.toInt()
                    type = alarmType
                }
                return
            }
            viewModel.getAlarmEventHandler(it.toInt(), alarmType)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_alarm_voice_setting))
    }

    /**
     * Registers both observers against this activity's lifecycle and returns the view model to the
     * base class.
     */
    override fun startObserve(): KtxBaseViewModel {
        viewModel.run {
            alarmEventhandlerContent.observe(this@DeviceAlarmSirenSettingsControlActivity) { alarmEventhandlerContent ->
                alarmEventhandlerContentCurrent = alarmEventhandlerContent
                // The list is rebuilt only when whistleselect is present and whistlenum is present
                // and positive. Otherwise the adapter keeps whatever it showed before, and on a
                // first load no list is set up at all.
                if (alarmEventhandlerContent?.whistleselect != null && alarmEventhandlerContent.whistlenum != null && alarmEventhandlerContent.whistlenum!!.toInt() > 0) {
                    val temps = mutableListOf<QvDeviceAlarmVoiceInfo.File>()
                    // Builds one entry per sound in the range 1..whistlenum. For example,
                    // whistlenum 3 gives names whistle1, whistle2 and whistle3. Any count above 50
                    // still adds entries, but those pass through the else branch and keep an unset
                    // name.
                    for (i in 1..alarmEventhandlerContent.whistlenum!!.toInt()) {
                        val temp = QvDeviceAlarmVoiceInfo.File()
                        when (i) {
                            1 -> temp.name = alarmEventhandlerContent.whistle1
                            2 -> temp.name = alarmEventhandlerContent.whistle2
                            3 -> temp.name = alarmEventhandlerContent.whistle3
                            4 -> temp.name = alarmEventhandlerContent.whistle4
                            5 -> temp.name = alarmEventhandlerContent.whistle5
                            6 -> temp.name = alarmEventhandlerContent.whistle6
                            7 -> temp.name = alarmEventhandlerContent.whistle7
                            8 -> temp.name = alarmEventhandlerContent.whistle8
                            9 -> temp.name = alarmEventhandlerContent.whistle9
                            10 -> temp.name = alarmEventhandlerContent.whistle10
                            11 -> temp.name = alarmEventhandlerContent.whistle11
                            12 -> temp.name = alarmEventhandlerContent.whistle12
                            13 -> temp.name = alarmEventhandlerContent.whistle13
                            14 -> temp.name = alarmEventhandlerContent.whistle14
                            15 -> temp.name = alarmEventhandlerContent.whistle15
                            16 -> temp.name = alarmEventhandlerContent.whistle16
                            17 -> temp.name = alarmEventhandlerContent.whistle17
                            18 -> temp.name = alarmEventhandlerContent.whistle18
                            19 -> temp.name = alarmEventhandlerContent.whistle19
                            20 -> temp.name = alarmEventhandlerContent.whistle20
                            21 -> temp.name = alarmEventhandlerContent.whistle21
                            22 -> temp.name = alarmEventhandlerContent.whistle22
                            23 -> temp.name = alarmEventhandlerContent.whistle23
                            24 -> temp.name = alarmEventhandlerContent.whistle24
                            25 -> temp.name = alarmEventhandlerContent.whistle25
                            26 -> temp.name = alarmEventhandlerContent.whistle26
                            27 -> temp.name = alarmEventhandlerContent.whistle27
                            28 -> temp.name = alarmEventhandlerContent.whistle28
                            29 -> temp.name = alarmEventhandlerContent.whistle29
                            30 -> temp.name = alarmEventhandlerContent.whistle30
                            31 -> temp.name = alarmEventhandlerContent.whistle31
                            32 -> temp.name = alarmEventhandlerContent.whistle32
                            33 -> temp.name = alarmEventhandlerContent.whistle33
                            34 -> temp.name = alarmEventhandlerContent.whistle34
                            35 -> temp.name = alarmEventhandlerContent.whistle35
                            36 -> temp.name = alarmEventhandlerContent.whistle36
                            37 -> temp.name = alarmEventhandlerContent.whistle37
                            38 -> temp.name = alarmEventhandlerContent.whistle38
                            39 -> temp.name = alarmEventhandlerContent.whistle39
                            40 -> temp.name = alarmEventhandlerContent.whistle40
                            41 -> temp.name = alarmEventhandlerContent.whistle41
                            42 -> temp.name = alarmEventhandlerContent.whistle42
                            43 -> temp.name = alarmEventhandlerContent.whistle43
                            44 -> temp.name = alarmEventhandlerContent.whistle44
                            45 -> temp.name = alarmEventhandlerContent.whistle45
                            46 -> temp.name = alarmEventhandlerContent.whistle46
                            47 -> temp.name = alarmEventhandlerContent.whistle47
                            48 -> temp.name = alarmEventhandlerContent.whistle48
                            49 -> temp.name = alarmEventhandlerContent.whistle49
                            50 -> temp.name = alarmEventhandlerContent.whistle50
                            else -> {}
                        }
                        temps.add(temp)
                    }
                    // The current selection comes from whistleselect, so the adapter marks the
                    // sound the device reports as chosen.
                    initAdapter(alarmEventhandlerContent.whistleselect!!.toInt(), temps)
                }
            }
            // Any emission closes the screen, whatever value it carries.
            finishActivityState.observe(this@DeviceAlarmSirenSettingsControlActivity){
                finish()
            }
            return this
        }
    }

    override fun getViewBinding() = DeviceActivityAlarmConfigVBinding.inflate(layoutInflater)

    /**
     * Only the first call creates the adapter, the layout manager and the divider. Later calls
     * only push the new selection and files through setData, so the RecyclerView is configured
     * once and decorations are not stacked.
     */
    private fun initAdapter(select:Int, files:MutableList<QvDeviceAlarmVoiceInfo.File>){
        if (alarmVoiceAdapter == null) {
            alarmVoiceAdapter = DeviceAlarmSirenVoiceAdapter(
                DeviceManager.getDevice(uId),
                files,
                {
                    // The first callback receives the tapped index. When offline it shows a
                    // message and nothing is saved. Only the first callback does anything; the
                    // other two are empty.
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                    } else {
                        saveAlarmVoice(it)
                    }
                }, {
                }, {
                }
            ).also { it.setAlarmlink(select) }
            binding.rvList.layoutManager = LinearLayoutManager(mContext)
            val dividerItemDecoration = DividerItemDecoration(
                mContext, DividerItemDecoration.VERTICAL
            )
            // The custom divider drawable is applied only if the resource resolves. If it does
            // not, the decoration keeps its default divider.
            ContextCompat.getDrawable(
                mContext,
                R.drawable.divider_recyclerview
            )?.also { dividerItemDecoration.setDrawable(it) }
            binding.rvList.addItemDecoration(dividerItemDecoration)
            binding.rvList.adapter = alarmVoiceAdapter
        } else {
            alarmVoiceAdapter?.setData(select, files)
        }
    }

    /**
     * The index is written into the shared content object before the request is sent. That means
     * the local copy shows the new selection even if the save later fails.
     */
    private fun saveAlarmVoice(index: Int) {
        alarmEventhandlerContentCurrent?.whistleselect = index
        // Saving targets the same channel id parsed from "push_channel_id" that loading used,
        // falling back to channelNo from "DevChNo".
        alarmEventhandlerContentCurrent?.let { viewModel.setAlarmEventHandler(channelId?.toInt() ?: channelNo, alarmType, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a launched screen returns RESULT_OK while there is no network, the same -997 load
        // result is reported to the view model.
        if (Activity.RESULT_OK == resultCode && !QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
        }
    }
}
