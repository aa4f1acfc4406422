/*
 * Shows and edits the recording schedule of one device channel. initData asks the view model for
 * the first channel's plan, or reports a load code when offline. Each plan the view model emits
 * through planInfoLiveData sets the channel label, the day bars and the record-mode radio buttons.
 * Mode changes, Save and Reset act on the held videoPlanInfo. Tapping a day opens the period
 * editor through myActivityLauncher; a confirmed save there makes onResume refresh the plan. Two
 * bottom popups copy the plan to other channels and switch channels; they share copyInfoList and
 * channelList with the observers.
 */
package com.taltalia.eye.device.config.ui.ktx.videoProgram.plan

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityVideoPlanVBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.config.databinding.PopupSelectChannelViewBinding
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.SelectChannelAdapter
import com.taltalia.eye.device.config.ui.ktx.customView.MyTimeBarViewAdapter
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.adapter.CopyViewAdapter
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoBean
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.device.ktx.configv.ui.video.config.DeviceVideoPlanConfigVActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.openapi.QvVariates
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceVideoPlanVActivity : BaseDeviceVMActivity<DeviceActivityVideoPlanVBinding>() {
    private val viewModel: DeviceVideoPlanVViewModel by viewModel()
    override fun getViewBinding() = DeviceActivityVideoPlanVBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel
    var deviceUid: String? = null
    private lateinit var popupWindow: BaseBottomPopupWindow
    /**
     * Set to false only by the "schedule" mode and to true by "manual" and "stop"; nothing in this
     * class reads it.
     */
    var preventClick = false
    private var isRefreshStatus = false
    private var mCopyAdapter: CopyViewAdapter? = null
    var deviceTypeForIPC = false
    /**
     * Rows of the copy popup as (label, state) pairs whose state is the text "true", "false" or
     * "null". Row 0 is the "all" row. The list is cleared and refilled in place, so the same
     * instance is always shared.
     */
    val copyInfoList: MutableList<Pair<String, String>> = mutableListOf()
    private var videoPlanInfo: VideoPlanInfoBean? = null
    private var isSupportStandard = true
    private var selectChannelView: BaseBottomPopupWindow? = null
    private var selectChannelAdapter: SelectChannelAdapter? = null
    private var channelList: List<Channel> = ArrayList()
    /**
     * A 202 result whose "result" extra equals the localized save-success text sets the refresh
     * flag; any other 202 result clears it. Other result codes leave it unchanged.
     */
    val myActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 202) {
                val data = result.data
                isRefreshStatus = data?.getStringExtra("result") == getString(R.string.taltalia_key_savesuccessfully)
            }
        }

    private val adapter: MyTimeBarViewAdapter by lazy {
        MyTimeBarViewAdapter().apply {
            setItemClickListener(this@DeviceVideoPlanVActivity::adapterItemClickListener)
        }
    }

    /** A day of the plan opens its periods (the plan config screen); the plan is read again on return. */
    private fun adapterItemClickListener(position: Int) {
        if (videoPlanInfo == null) return
        // The period editor gets the current record config through the global AppVariate rather
        // than through the intent.
        AppVariate.qvDeviceRecordConfigInfo = viewModel.qvDeviceRecordConfigInfo
        val intent = Intent(this, DeviceVideoPlanConfigVActivity::class.java)
        initIntent(intent)
        intent.putExtra("intent_week_selected", position)
        myActivityLauncher.launch(intent)
    }

    /**
     * Only a true argument saves. The held plan is first written into the view model's record
     * config, and that one config is sent as a single-item list. No plan loaded means nothing is
     * sent.
     */
    private fun saveData(isConfig: Boolean) {
        if (isConfig) {
            videoPlanInfo?.let { plan ->
                plan.updateQvDeviceRecordConfigInfo(viewModel.qvDeviceRecordConfigInfo)
                viewModel.saveVideoPlanInfo(listOf(viewModel.qvDeviceRecordConfigInfo)) {}
            }
        }
    }

    private fun setCopyAdapter(rvRepositoryList: RecyclerView) {
        if (mCopyAdapter == null) {
            mCopyAdapter = CopyViewAdapter(copyInfoList) {
                // Toggles every selectable entry based on the state of the first ("all") entry
                val psw = StringBuilder()
                for (i in copyInfoList.indices) {
                    if (i == 0) {
                        psw.append(copyInfoList[i].second)
                    }
                    if (copyInfoList[i].second != "null") {
                        if (psw.toString() == "true") {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "false")
                        } else {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "true")
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
            // Layout and status array are set only when the adapter is first built; later calls
            // just push the current list again.
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rvRepositoryList.layoutManager = layoutManager
            rvRepositoryList.adapter = mCopyAdapter
            mCopyAdapter?.setStatusArray(copyInfoList)
        } else {
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }

    private fun setDrawEnd(vararg buttons: RadioButton) {
        for (i in buttons.indices) {
            // A drawable is fetched for each button and given 50x50 pixel bounds, then placed at
            // the end side of that button.
            val drawable = resources.getDrawable(R.drawable.selector_checkbox2)
            val rect = Rect(0, 0, 50, 50)
            drawable.bounds = rect
            buttons[i].setCompoundDrawables(null, null, drawable, null)
        }
    }

    override fun initData() {
        deviceUid = intent.getStringExtra("intent_device_uid")
        // A missing channel-count extra counts as 1, so the IPC mapping can apply when the caller
        // passes no count.
        val deviceChannelListSize = intent.getIntExtra("device_channel_list", 1)
        val device = DeviceManager.getDevice(deviceUid)
        if (device != null && deviceChannelListSize == 1 && device.isIpcOrIotOrFishEyeNoAttachDevice()) {
            deviceTypeForIPC = true
        }
        channelList = viewModel.effectiveUserChannel.toMutableList()
        if (QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.getDeviceRecordPlanInfo(viewModel.firstChannel)
        } else {
            // Offline, no plan is requested and this load code is reported instead.
            viewModel.setLoadRet(-997)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_video_schedule_video_program))
        setRightBackBtn()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val radioButtonArray = arrayOf<RadioButton>(
            binding.rbConfig,
            binding.rbManual,
            binding.rbClose,
        )
        binding.rvMain.layoutManager = linearLayoutManager
        binding.rvMain.adapter = adapter
        setDrawEnd(*radioButtonArray)
        binding.rgType.setOnCheckedChangeListener { _, checkedId ->
            if (videoPlanInfo != null) {
                val radioButtons = binding.rgType.findViewById<View>(checkedId)
                when (checkedId) {
                    R.id.rb_config -> {
                        videoPlanInfo?.recordControl = "schedule"
                        preventClick = false
                    }
                    R.id.rb_manual -> {
                        videoPlanInfo?.recordControl = "manual"
                        preventClick = true
                    }
                    R.id.rb_close -> {
                        videoPlanInfo?.recordControl = "stop"
                        preventClick = true
                    }
                }
                // Only save when the change came from a user press, not from a programmatic check
                saveData(radioButtons?.isPressed == true)
            }
        }
        binding.btCopy.setOnClickListener { showPopView() }
        binding.btReset.setOnClickListener {
            // Reset keeps the hour format of each period: "08:30:00" becomes "00:00:00", while
            // "8:30:0" becomes "0:0:0". Every period then ends at 23:59:59. Only the first period
            // of a day keeps any type enabled, and its third type is enabled only when
            // isSupportStandard is true. Nothing is saved here; the Save button does that.
            videoPlanInfo?.let { plan ->
                for (day in plan.planDayList) {
                    for (i in day.periodList.indices) {
                        if (day.periodList[i].startTime.split(":")[0].length > 1) {
                            day.periodList[i].startTime = "00:00:00"
                        } else {
                            day.periodList[i].startTime = "0:0:0"
                        }
                        day.periodList[i].endTime = "23:59:59"
                        if (i == 0) {
                            day.periodList[i].typeEnableList = if (isSupportStandard) {
                                arrayListOf(true, true, true)
                            } else {
                                arrayListOf(true, true, false)
                            }
                        } else {
                            day.periodList[i].typeEnableList = arrayListOf(false, false, false)
                        }
                    }
                }
                viewModel.modifyQvDeviceRecordConfigInfo()
                adapter.setData(plan.planDayList)
            }
        }
        binding.btSave.setOnClickListener {
            saveData(true)
        }
        binding.rlChannel.setOnClickListener {
            // The label is parsed with toInt when the popup is built, so only a label already
            // filled in by updateSelectedChannel opens it.
            if (binding.tvChannelName.text.toString().isNotEmpty()) {
                showSelectChannelPopView()
            }
        }
    }

    private fun showPopView() {
        // The copy popup is built once; later opens reuse it and push the latest copyInfoList into
        // its adapter.
        if (::popupWindow.isInitialized) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            popupWindow.show()
        } else {
            popupWindow = object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView(): View = createCopyListView()
            }
            popupWindow.show()
        }
    }

    private fun showSelectChannelPopView() {
        // Rebuilt on every open so that the channel now shown is marked as current.
        selectChannelView = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View = createSelectChannelView(binding.tvChannelName.text.toString().toInt())
        }
        selectChannelView?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectedChannel(channel: Channel) {
        // The label is what the channel popup treats as the current channel number.
        if (deviceTypeForIPC) {
            // IPC设备若无通道则需要映射主机默认通道号为1.
            binding.tvChannelName.text = "1"
        } else {
            binding.tvChannelName.text = "${channel.channelNo}"
        }
    }

    fun createCopyListView(): View {
        val copyViewBinding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        setCopyAdapter(copyViewBinding.rvMain)
        copyViewBinding.btSave.setOnClickListener {
            // Sends every row with its state; the hidePopWindow observer closes the popup.
            viewModel.copyChannel(copyInfoList)
        }
        return copyViewBinding.root
    }

    fun createSelectChannelView(currentChannelNo: Int): View {
        val selectChannelViewBinding = PopupSelectChannelViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        selectChannelViewBinding.tvTitle.text = getString(R.string.key_channel)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Picking a channel loads that channel's plan, and the planInfoLiveData observer then
        // redraws the screen; the popup closes at once.
        selectChannelAdapter = SelectChannelAdapter(channelList, currentChannelNo) {
            viewModel.getDeviceRecordPlanInfo(it)
            selectChannelView?.dismiss()
        }
        selectChannelAdapter?.setData(channelList, currentChannelNo)
        selectChannelViewBinding.rvMain.layoutManager = linearLayoutManager
        selectChannelViewBinding.rvMain.adapter = selectChannelAdapter
        return selectChannelViewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // True only after the period editor returned 202 with the save-success text.
        if (isRefreshStatus) {
            viewModel.refresh()
        }
    }

    /**
     * A programmatic check, so the isPressed test in the mode listener keeps it from saving.
     */
    fun setChecked(radioButton: RadioButton, isChecked: Boolean) {
        radioButton.isChecked = isChecked
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        planInfoLiveData.observe(this@DeviceVideoPlanVActivity){
            // isSupportStandard only ever goes from true to false: once an IPC-mapped device
            // reports two video streams, resets stop enabling the third record type.
            val isIpcDevice = deviceTypeForIPC
            if (isIpcDevice) {
                val device = QvVariates.getDirectDevice(deviceUid)
                val ipcVideoCount = device.ipcVideoCount
                if (ipcVideoCount != null && ipcVideoCount == 2) {
                    isSupportStandard = false
                }
            }
            // Each emission pairs a channel with its plan. The plan is held for later edits before
            // the bars and radio buttons are redrawn from it.
            val channelNo = it.first.channelNo
            updateSelectedChannel(it.first)
            videoPlanInfo = it.second
            adapter.setData(it.second.planDayList)
            val type: String = it.second.recordControl
            setChecked(binding.rbConfig, "schedule" == type)
            setChecked(binding.rbManual, "manual" == type)
            setChecked(binding.rbClose, "stop" == type)
            // The channel-number query follows each plan load, using the channel that plan belongs
            // to.
            viewModel.getChannelNumInfo(channelNo)
        }

        copyInfoLiveData.observe(this@DeviceVideoPlanVActivity){
            copyInfoList.clear()
            // The "all" row starts checked only when exactly one copy target is emitted; otherwise
            // it starts unchecked.
            if (it.size == 1) {
                copyInfoList.add(Pair(getString(R.string.key_alarm_all), "true"))
            } else {
                copyInfoList.add(Pair(getString(R.string.key_alarm_all), "false"))
            }
            copyInfoList.addAll(it)
        }

        hidePopWindow.observe(this@DeviceVideoPlanVActivity){
            popupWindow.dismiss()
        }

        finishActivityState.observe(this@DeviceVideoPlanVActivity){
            finish()
        }
    }
}
