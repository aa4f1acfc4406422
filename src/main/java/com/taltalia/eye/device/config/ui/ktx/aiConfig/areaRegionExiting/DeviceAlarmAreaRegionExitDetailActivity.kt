/*
 * Loads one channel's region-exit alarm settings, shows them, lets the user edit them in place,
 * and saves them or copies them to other channels. initData reads the device and channel from the
 * intent and starts the load, or posts an offline state. The observer in startObserve stores the
 * response in areaRegionEntranceInfoContent and fills the screen. The toggles, seek bars and
 * popups then change that one object directly, and the title-bar save button sends it back through
 * the view model. Child screens return through myActivityLauncher to trigger reloads, and the
 * screen closes itself with result code 213 when the view model signals it.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionExiting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDialogAlarmAreaIntrusionLayoutBinding
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmAreaRegionExitDetailBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.config.ui.ktx.aiConfig.ConvertValidityDataUtil
import com.taltalia.eye.device.config.ui.ktx.aiConfig.ItemInfoAdapter
import com.taltalia.eye.device.config.ui.ktx.aiConfig.actions.DeviceAlarmActionsDetailActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.DeviceAlarmGuardPlanVActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.areaSetting.DeviceAlarmAreaSettingActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.areaSetting.SubListBean
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.adapter.CopyViewAdapter
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Every edit is made on areaRegionEntranceInfoContent, which is the only copy of the settings. A
 * reload replaces the reference, so changes not yet saved are discarded at that point.
 */
class DeviceAlarmAreaRegionExitDetailActivity :
    BaseDeviceVMActivity<DeviceActivityAlarmAreaRegionExitDetailBinding>(),
    DeviceAlarmAreaRegionExitContract.View {

    private val viewModel: DeviceAlarmAreaRegionExitViewModel by viewModel()
    /**
     * Assigned only in the areaRegionExitingRespLiveData observer. Every click handler checks it
     * for null, so controls do nothing until the first response arrives.
     */
    var areaRegionEntranceInfoContent: AlarmSmartAreaRegionExitInfoContent? = null
    var uId: String? = null
    var channelId: String? = null
    /**
     * Always 0, and only posted to viewModel.mPosition1 at the start of initData.
     */
    private val mPosition = 0
    private var device: Device ?= null
    private var mCopyAdapter: CopyViewAdapter?= null
    /**
     * Read from the intent with a default of 1 and used only to decide whether the copy row is
     * hidden. requestData declares a local with the same name that holds a list instead.
     */
    var deviceChannelSize: Int = 1
    private var copyToPopupWindow: BaseBottomPopupWindow? = null
    private lateinit var rulePopupWindow: BaseBottomPopupWindow
    /**
     * Zero-based index into sublist.subs, taken from a rule's subid minus one (subid 3 gives 2).
     * The sensitivity seek bar, the target-validity popup, the rule popup's highlight and the
     * area-setting extras all use it.
     */
    var currentSub = 0
    var alarmType: String = "alarm_regionexiting"
    /**
     * Rule labels "1".."n" built by createMutableList for the rule popup.
     */
    private var subList: List<String> = listOf()
    /**
     * Pairs of (label, state) for the copy popup, where the state is the string "true", "false" or
     * "null". Entry 0 is the "all" item. "null" marks the channel being edited, which the
     * select-all handler never toggles.
     */
    var copyInfoList: MutableList<Pair<String, String>> = mutableListOf()
    private lateinit var targetValidityPopupWindow: BaseBottomPopupWindow

    override fun getViewBinding(): DeviceActivityAlarmAreaRegionExitDetailBinding =
        DeviceActivityAlarmAreaRegionExitDetailBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    /**
     * Requires "push_channel_id" to be a decimal string when present, because toInt throws
     * NumberFormatException otherwise.
     */
    override fun initData() {
        viewModel.mPosition1.postValue(mPosition)
        uId = intent.getStringExtra("intent_device_uid")
        channelId = intent.getStringExtra("push_channel_id")
        device = DeviceManager.getDevice(uId)
        deviceChannelSize = intent.getIntExtra("device_channel_list", 1)
        // && binds tighter than ||, so the row hides for fish devices, or for one channel when
        // isSubShareDevice() is false. With a null device, the second test is false (null ==
        // false), so a single channel still shows the row.
        if (device?.isFishDevice() == true || deviceChannelSize == 1 && device?.isSubShareDevice() == false) {
            binding.llCopyTo.visibility = View.GONE
            binding.vCutLineCopyTo.visibility = View.GONE
        }

        // When offline, the view model gets the -997 code, the channel and the type, and the
        // method returns. That skips setRightImageButtonVisible and requestData, so copyInfoList
        // stays empty.
        if (channelId != null) {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                viewModel.loadRet = -997
                viewModel.channelNo1 = channelId!!.toInt()
                viewModel.currentType.postValue(viewModel.AREA_REGION_EXITING_TYPE)
                return
            }
            // Nothing here waits for the result. The screen is filled only when
            // areaRegionExitingRespLiveData emits in startObserve.
            viewModel.getDeviceSmartAreaRegionExiting(
                channelId!!.toInt(),
                viewModel.AREA_REGION_EXITING_TYPE
            )
        }
        // Hides the save button until a response arrives; the response observer shows it again.
        setRightImageButtonVisible(false)
        requestData()
    }

    /**
     * Rebuilds copyInfoList from the view model's effective channels. Example: channels 1, 2, 3
     * with channelId "2" give [(all,"false"), ("1","false"), ("2","null"), ("3","false")]. If
     * channelId is null, channelId?.toInt() is null and never equals a number, so no entry becomes
     * "null".
     */
    private fun requestData() {
        copyInfoList = mutableListOf()
        copyInfoList.add(0, Pair(getString(R.string.key_alarm_all), "false"))
        val deviceChannelSize = viewModel.getEffectiveUserChannel()
        for (i in deviceChannelSize.indices) {
            val channelNo = deviceChannelSize[i].channelNo
            if (channelId?.toInt() == channelNo) {
                copyInfoList.add(Pair(channelNo.toString(), "null"))
            } else {
                copyInfoList.add(Pair(channelNo.toString(), "false"))
            }
        }
    }

    /**
     * Builds the adapter and layout manager only on the first call. Later calls just push the
     * current copyInfoList into the existing adapter.
     */
    private fun setCopyAdapter(view: RecyclerView) {
        if (mCopyAdapter == null) {
            // The first entry is the "all" item; its state decides how every selectable channel is toggled
            mCopyAdapter = CopyViewAdapter(copyInfoList) {
                // Index 0 is read before it is changed, so every non-"null" entry, the "all" item
                // included, takes the opposite of the old "all" state. Example: all "false" makes
                // every selectable channel and "all" become "true", and a second call clears them
                // all.
                val size = copyInfoList.size
                var selectAll = ""
                for (i in 0 until size) {
                    if (i == 0) {
                        selectAll = copyInfoList[i].second
                    }
                    // Skips the current channel's "null" entry, so its own settings are never
                    // offered as a copy target.
                    if (copyInfoList[i].second != "null") {
                        if (selectAll == "true") {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "false")
                        } else {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "true")
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            view.layoutManager = linearLayoutManager
            view.adapter = mCopyAdapter
            // Hands the adapter its initial state list; it is only called when the adapter is
            // first made.
            mCopyAdapter?.setStatusArray(copyInfoList)
        } else {
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }

    /**
     * The popup is created once and kept. Showing it again refreshes the adapter from
     * copyInfoList, because requestData may have replaced the list since the content view was
     * built.
     */
    fun showPopView() {
        if (copyToPopupWindow != null) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            copyToPopupWindow?.show()
            return
        }
        // The content view comes from createCopyListView, which wires the adapter through
        // setCopyAdapter.
        copyToPopupWindow = object : BaseBottomPopupWindow(mContext!!){
            override fun onCreateContentView(): View = createCopyListView()
        }
        copyToPopupWindow?.show()
    }

    /**
     * A new popup is built on every call. rulePopupWindow is assigned before show(), so the close
     * and item handlers in createRuleListView can dismiss it.
     */
    fun showRuleView() {
        rulePopupWindow = object : BaseBottomPopupWindow(mContext!!){
            override fun onCreateContentView(): View = createRuleListView()
        }
        rulePopupWindow.show()
    }

    /**
     * A null sub leaves the screen unchanged. Otherwise the sub becomes the current rule, and its
     * number, sensitivity and target-validity row are shown.
     */
    private fun showSmartAreaRegionExitView(sub1: AlarmSmartAreaRegionExitInfoContent.Sub?) {
        sub1?.let {
            // Assumes subid is one-based and matches the sub's position in sublist.subs.
            currentSub = it.subid - 1
            binding.apply {
                tvRuleNum.text = it.subid.toString()
                tvSensitivityNum.text = it.sensitivity.toString()
                seekSensitivity.progress = it.sensitivity
                // The sensitivity bar is limited to 1..100 and the time-threshold bar to 0..10.
                // The time threshold's progress and label are not set from the sub here.
                seekSensitivity.setMax(100)
                seekSensitivity.setMin(1)

                seekTimeThreshold.setMax(10)
                seekTimeThreshold.setMin(0)

                val objValid = it.objvalid
                // The target-validity row appears only when objvalid exists and its sup string is
                // non-empty. The else branch hides llTargetValidity but leaves lineTargetValidity
                // as it was.
                if (objValid != null && !TextUtils.isEmpty(objValid.sup)) {
                    tvTargetValidityValue.text = ConvertValidityDataUtil.showLocalValidity(mContext, objValid.value)
                    lineTargetValidity.visibility = View.VISIBLE
                    llTargetValidity.visibility = View.VISIBLE
                } else {
                    llTargetValidity.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds a fresh popup each time, so its list reflects the current rule's objvalid.
     */
    fun showTargetValidityView() {
        targetValidityPopupWindow = object : BaseBottomPopupWindow(mContext!!){
            override fun onCreateContentView(): View = createTargetValidityListView()
        }
        targetValidityPopupWindow.show()
    }

    /**
     * The save button checks the network with NetworkUtils, not QvNetUtil. It passes the whole
     * list to copyChannel, including the "all" entry and the current channel's "null" entry.
     */
    fun createCopyListView(): View {
        val popupCopyViewBinding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        setCopyAdapter(popupCopyViewBinding.rvMain)
        popupCopyViewBinding.btSave.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                showMessage(R.string.key_general_network_unavailable)
                return@setOnClickListener
            }
            viewModel.copyChannel(copyInfoList)
        }
        return popupCopyViewBinding.root
    }

    /**
     * Produces one-based labels: size 3 gives ["1","2","3"], and size 0 gives an empty list.
     */
    fun createMutableList(size: Int): List<String> {
        val list: MutableList<String> = ArrayList(size)
        for (i in 0 until size) {
            list.add((i + 1).toString())
        }
        return list
    }

    /**
     * Items are the labels from subList, and the highlighted item is currentSub + 1 as a string.
     */
    fun createRuleListView(): View {
        val dcDialogAlarmAreaIntrusionLayoutBinding = DcDialogAlarmAreaIntrusionLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        dcDialogAlarmAreaIntrusionLayoutBinding.ivClose.setOnClickListener {
            rulePopupWindow.dismiss()
        }
        dcDialogAlarmAreaIntrusionLayoutBinding.tvTitle.text = resources.getString(R.string.K9348_Hon_Rule)
        dcDialogAlarmAreaIntrusionLayoutBinding.rvList.layoutManager = LinearLayoutManager(this)
        val ruleAdapter = ItemInfoAdapter()
        dcDialogAlarmAreaIntrusionLayoutBinding.rvList.adapter = ruleAdapter
        ruleAdapter.setNewData(subList)
        ruleAdapter.setSelectItem((currentSub + 1).toString())
        ruleAdapter.setOnItemClickListener { adapter, _, position ->
            var index = (adapter.data[position] as String).toInt() - 1
            if (index < 0) {
                index = 0
            } else if (index > adapter.data.size) {
                index = adapter.data.size
            }
            // If no settings are loaded, sub is null and showSmartAreaRegionExitView leaves the
            // screen unchanged. The popup still closes.
            val sub = areaRegionEntranceInfoContent?.sublist?.subs?.get(index)
            showSmartAreaRegionExitView(sub)
            rulePopupWindow.dismiss()
        }
        return dcDialogAlarmAreaIntrusionLayoutBinding.root
    }


    /**
     * Lists the comma-separated options in the current rule's sup and highlights its current
     * value.
     */
    fun createTargetValidityListView(): View {
        val dcDialogAlarmAreaIntrusionLayoutBinding = DcDialogAlarmAreaIntrusionLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        dcDialogAlarmAreaIntrusionLayoutBinding.tvTitle.text = resources.getString(R.string.K9350_Hon_TargetValidity)
        dcDialogAlarmAreaIntrusionLayoutBinding.rvList.layoutManager = LinearLayoutManager(this)
        val dataAdapter = ItemInfoAdapter()
        dcDialogAlarmAreaIntrusionLayoutBinding.rvList.adapter = dataAdapter
        // objvalid is captured when the view is built. The click handler writes into this same
        // object inside areaRegionEntranceInfoContent, so the save button later sends the choice.
        val objvalid = areaRegionEntranceInfoContent?.sublist?.subs?.get(currentSub)?.objvalid
        val sup = objvalid?.sup
        val value = objvalid?.value
        // A sup of "x,y,z" gives three items. A null sup passes null to setNewData.
        dataAdapter.setNewData(sup?.split(","))
        value?.let {
            dataAdapter.setSelectItem(it)
        }
        dcDialogAlarmAreaIntrusionLayoutBinding.ivClose.setOnClickListener {
            targetValidityPopupWindow.dismiss()
        }
        dataAdapter.setOnItemClickListener { adapter, _, position ->
            val selectValue = adapter.data[position] as String
            binding.tvTargetValidityValue.text = ConvertValidityDataUtil.showLocalValidity(mContext, selectValue)
            objvalid?.value = selectValue
            targetValidityPopupWindow.dismiss()
        }
        return dcDialogAlarmAreaIntrusionLayoutBinding.root
    }


    /**
     * The settings are only edited locally here. Nothing in this method sends data to the device.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_areaout))
        binding.apply {
            // llRule, llTargetValidity, ivVehcenableState, ivPedsenableState and ivBycyenableState
            // are registered, but the when below has branches only for some of them. Clicks on the
            // others match no branch here.
            setClickEvent(
                arrayOf(
                    llEnable,
                    llRule,
                    llTargetValidity,
                    ivVehcenableState,
                    ivPedsenableState,
                    ivBycyenableState,
                    llAlarmTimeSchedule,
                    llCopyTo,
                    llAreaSetting
                )
            ) { v ->
                when (v) {
                    // Flips enabled on the loaded content and swaps the icon to match. It does
                    // nothing before the first response.
                    llEnable -> {
                        areaRegionEntranceInfoContent?.let {
                            it.enabled = !it.enabled
                            if (it.enabled) {
                                binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                            } else {
                                binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                            }
                        }
                    }

                    ivVehcenableState -> {
                        areaRegionEntranceInfoContent?.let {
                            // Maps 1 to 0 and any other value to 1, so a value of 0 or 2 both
                            // become 1. The pedestrian and bicycle toggles below use the same
                            // rule.
                            it.vehcenable = if (it.vehcenable == 1) 0 else 1
                            if (it.vehcenable == 1) {
                                binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_on)
                            } else {
                                binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_off)
                            }
                        }
                    }

                    ivPedsenableState -> {
                        areaRegionEntranceInfoContent?.let {
                            it.pedsenable = if (it.pedsenable == 1) 0 else 1
                            if (it.pedsenable == 1) {
                                binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_on)
                            } else {
                                binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_off)
                            }
                        }
                    }

                    ivBycyenableState -> {
                        areaRegionEntranceInfoContent?.let {
                            it.bycyenable = if (it.bycyenable == 1) 0 else 1
                            if (it.bycyenable == 1) {
                                binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                            } else {
                                binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                            }
                        }
                    }

                    // Opens the schedule screen through myActivityLauncher, so its result code 203
                    // can trigger a schedule reload.
                    llAlarmTimeSchedule -> {
                        val intent = Intent(this@DeviceAlarmAreaRegionExitDetailActivity, DeviceAlarmGuardPlanVActivity::class.java)
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("push_channel_id", channelId)
                        intent.putExtra("intent_alarm_type", alarmType)
                        myActivityLauncher.launch(intent)
                    }

                    llCopyTo -> {
                        showPopView()
                    }

                    llAreaSetting -> {
                        // This local uId shadows the field and takes device?.cid, not the intent's
                        // uid.
                        val uId = device?.cid
                        val intent = Intent(this@DeviceAlarmAreaRegionExitDetailActivity, DeviceAlarmAreaSettingActivity::class.java)
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("push_channel_id",channelId)
                        // Passes the current rule index and the loaded content twice: as-is, and
                        // converted with SubListBean.from. Result code 214 from that screen
                        // triggers a reload.
                        intent.putExtra("intent_device_type", 5)
                        intent.putExtra("index", currentSub)
                        areaRegionEntranceInfoContent?.let {
                            intent.putExtra("intent_alarm_area_setting_info", it)
                            intent.putExtra("intent_alarm_area_setting", SubListBean.from(it))
                        }
                        myActivityLauncher.launch(intent)
                    }
                }
            }
            // Reacts only to user drags. It updates the label even when nothing is loaded, and
            // writes the value only into the sub at currentSub.
            seekSensitivity.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                    if (fromUser) {
                        tvSensitivityNum.text = value.toString()
                        areaRegionEntranceInfoContent?.let {
                            it.sublist?.subs?.forEachIndexed { i: Int, sub1: AlarmSmartAreaRegionExitInfoContent.Sub ->
                                if (currentSub == i) {
                                    sub1.sensitivity = value
                                }
                            }
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
            seekTimeThreshold.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                // Raises a dragged value below enteringmin up to it and moves the thumb back. That
                // programmatic setProgress calls this listener again with fromUser false, which
                // skips the block. Example: with enteringmin 3, dragging to 1 shows 3. The value
                // is only displayed.
                override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                    var value = value
                    if (fromUser) {
                        areaRegionEntranceInfoContent?.enteringmin?.let {
                            if (value < it){
                                value = it
                                seekTimeThreshold.progress = value
                            }
                        }
                        tvTimeThresholdNum.text = value.toString()
                    }
                }
            })
        }
        // Started with plain startActivity, so no result comes back. The alarm type is passed as
        // the Int 5, not as alarmType.
        binding.llActionsSetting.setOnClickListener {
            val intent = Intent(this, DeviceAlarmActionsDetailActivity::class.java)
            intent.putExtra("intent_device_uid", uId)
            intent.putExtra("push_channel_id", channelId)
            intent.putExtra("intent_alarm_type", 5)
            startActivity(intent)
        }
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    private val myActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            when(it.resultCode) {
                // Reloads the schedule only when the returned intent carries "result" = true.
                203 -> {
                    val b = it.data?.getBooleanExtra("result", false)
                    if (b == true) {
                        viewModel.queryAlarmSchedule(viewModel.alarmPlanchannelNo, 8)
                    }
                }

                // 214 with "isSave" true reloads this channel's settings. The offline branch
                // returns early, so no request is issued after the -997 state is posted.
                214 -> {
                    val b = it.data?.getBooleanExtra("isSave", false)
                    if (b == true) {
                        channelId?.let { channel ->
                            if (!QvNetUtil.isNetworkConnected(mContext)) {
                                viewModel.loadRet = -997
                                viewModel.channelNo1 = channel.toInt()
                                viewModel.currentType.postValue(viewModel.AREA_REGION_EXITING_TYPE)
                                return@let
                            }
                            viewModel.getDeviceSmartAreaRegionExiting(channel.toInt(), viewModel.AREA_REGION_EXITING_TYPE)
                        }
                    }
                }
            }
        }

    /**
     * All observers are bound to this activity's lifecycle, and the view model is returned so the
     * base class can use it.
     */
    override fun startObserve(): KtxBaseViewModel {
        viewModel.apply {
            // Every emission, null included, shows the save button and reinstalls its handler.
            // Only a non-null value replaces the stored content and refreshes the views.
            areaRegionExitingRespLiveData.observe(this@DeviceAlarmAreaRegionExitDetailActivity) {
                setRightImageButtonVisible(true)
                setRightBtn(R.drawable.publico_selector_save) {
                    // Sends the content object as it stands, with all local edits. It needs a
                    // connection, a channelId and loaded content, or nothing is sent.
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setRightBtn
                    }
                    channelId?.let {
                        areaRegionEntranceInfoContent?.let { content ->
                            setDeviceSmartAreaRegionExiting(it.toInt(), content)
                        }
                    }
                }
                if (it != null) {
                    areaRegionEntranceInfoContent = it

                    if (it.enabled) {
                        binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                    } else {
                        binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                    }

                    // IPC, multi-IPC and fish devices decide visibility from the device's pedssmd:
                    // null or 0 hides the toggle. Other devices use the response's pedsallow. null
                    // hides it, true shows it dimmed and unclickable without setting its icon, and
                    // false shows the on/off icon from pedsenable. The icon is set inside the
                    // expression before it yields VISIBLE.
                    if (device?.isIpcDevice() == true || device?.isMultiIpcForCategory() == true || device?.isFishDevice() == true) {
                        binding.ivPedsenableState.visibility =
                            if (device?.pedssmd == null || device?.pedssmd == 0) {
                                View.GONE
                            } else {
                                if (it.pedsenable == 1) {
                                    binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_on)
                                } else {
                                    binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_off)
                                }
                                View.VISIBLE
                            }
                    } else {
                        binding.ivPedsenableState.visibility =
                            if (it.pedsallow == null) {
                                View.GONE
                            } else {
                                if (it.pedsallow == true) {
                                    binding.ivPedsenableState.isClickable = false
                                    binding.ivPedsenableState.alpha = 0.3f
                                } else {
                                    if (it.pedsenable == 1) {
                                        binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_on)
                                    } else {
                                        binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_off)
                                    }
                                    binding.ivPedsenableState.isClickable = true
                                    binding.ivPedsenableState.alpha = 1f
                                }
                                View.VISIBLE
                            }
                    }

                    // Same rules as the pedestrian toggle, using vehcsmd for the capable device
                    // types and vehcallow/vehcenable otherwise.
                    if (device?.isIpcDevice() == true || device?.isMultiIpcForCategory() == true || device?.isFishDevice() == true) {
                        binding.ivVehcenableState.visibility =
                            if (device?.vehcsmd == null || device?.vehcsmd == 0) {
                                View.GONE
                            } else {
                                if (it.vehcenable == 1) {
                                    binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_on)
                                } else {
                                    binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_off)
                                }
                                View.VISIBLE
                            }
                    } else {
                        binding.ivVehcenableState.visibility =
                            if (it.vehcallow == null) {
                                View.GONE
                            } else {
                                if (it.vehcallow == true) {
                                    binding.ivVehcenableState.alpha = 0.3f
                                    binding.ivVehcenableState.isClickable = false
                                } else {
                                    if (it.vehcenable == 1) {
                                        binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_on)
                                    } else {
                                        binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_off)
                                    }
                                    binding.ivVehcenableState.alpha = 1f
                                    binding.ivVehcenableState.isClickable = true
                                }
                                View.VISIBLE
                            }
                    }

                    // Same rules again, using bycysmd for the capable device types and
                    // bycyallow/bycyenable otherwise.
                    if (device?.isIpcDevice() == true || device?.isMultiIpcForCategory() == true || device?.isFishDevice() == true) {
                        binding.ivBycyenableState.visibility =
                            if (device?.bycysmd == null || device?.bycysmd == 0) {
                                View.GONE
                            } else {
                                if (it.bycyenable == 1) {
                                    binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                                } else {
                                    binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                                }
                                View.VISIBLE
                            }
                    } else {
                        binding.ivBycyenableState.visibility =
                            if (it.bycyallow == null) {
                                View.GONE
                            } else {
                                if (it.bycyallow == true) {
                                    binding.ivBycyenableState.alpha = 0.3f
                                    binding.ivBycyenableState.isClickable = false
                                } else {
                                    if (it.bycyenable == 1) {
                                        binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                                    } else {
                                        binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                                    }
                                    binding.ivBycyenableState.alpha = 1f
                                    binding.ivBycyenableState.isClickable = true
                                }
                                View.VISIBLE
                            }
                    }

                    // The target-detection row hides only when all three capability fields are
                    // null or 0. For other devices it hides when all three allow flags are null,
                    // and that branch also hides the target-validity divider.
                    if (device?.isIpcDevice() == true || device?.isMultiIpcForCategory() == true || device?.isFishDevice() == true) {
                        binding.llTargetDetection.visibility =
                            if ((device?.vehcsmd == null || device?.vehcsmd == 0) && (device?.bycysmd == null || device?.bycysmd == 0) && (device?.pedssmd == null || device?.pedssmd == 0)) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    } else {
                        binding.llTargetDetection.visibility =
                            if (it.vehcallow == null && it.bycyallow == null && it.pedsallow == null) {
                                binding.lineTargetValidity.visibility = View.GONE
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }

                    // Rebuilds the rule labels and shows subs[currentSub]. A reload therefore
                    // keeps the rule the user had selected, and the first load shows index 0.
                    if (!it.sublist?.subs.isNullOrEmpty()) {
                        subList = createMutableList(it.sublist.subs.size)
                        showSmartAreaRegionExitView(it.sublist.subs[currentSub])
                    }
                    // The schedule query runs after every non-null settings response.
                    viewModel.queryAlarmSchedule(channelId.toString(), 8)
                }
            }
            // false disables the editable controls, grays their labels and dims the icons and save
            // button. The target-detection toggles are only dimmed, not made unclickable.
            requestState.observe(this@DeviceAlarmAreaRegionExitDetailActivity) {
                binding.apply {
                    if (it == false) {
                        llEnable.isClickable = false
                        tvRuleNum.isClickable = false
                        tvTargetValidityValue.isClickable = false
                        llCopyTo.isClickable = false
                        llAlarmTimeSchedule.isClickable = false

                        seekSensitivity.isEnabled = false
                        seekTimeThreshold.isEnabled = false

                        tvEnable.setTextColor(resources.getColor(R.color.gray_little))
                        tvRule.setTextColor(resources.getColor(R.color.gray_little))
                        tvSensitivity.setTextColor(resources.getColor(R.color.gray_little))
                        tvTimeThreshold.setTextColor(resources.getColor(R.color.gray_little))
                        tvTargetValidity.setTextColor(resources.getColor(R.color.gray_little))
                        tvTargetDetection.setTextColor(resources.getColor(R.color.gray_little))
                        tvAlarmTimeSchedule.setTextColor(resources.getColor(R.color.gray_little))
                        tvCopyTo.setTextColor(resources.getColor(R.color.gray_little))

                        ivBycyenableState.alpha = 0.5f
                        ivVehcenableState.alpha = 0.5f
                        ivPedsenableState.alpha = 0.5f
                        ivRuleArrow.alpha = 0.5f
                        ivTargetValidityArrow.alpha = 0.5f
                        ivTimeScheduleArrow.alpha = 0.5f
                        ivCopyToArrow.alpha = 0.5f
                        mTitleBar.rightImageButton?.alpha = 0.5f
                        mTitleBar.rightImageButton?.isClickable = false
                    } else {
                        // true restores the controls only when isRetryData is true. Otherwise they
                        // stay in whatever state they were in.
                        if (viewModel.isRetryData.value == true) {
                            llEnable.isClickable = true
                            tvRuleNum.isClickable = true
                            tvTargetValidityValue.isClickable = true
                            llCopyTo.isClickable = true
                            llAlarmTimeSchedule.isClickable = true

                            seekSensitivity.isEnabled = true
                            seekTimeThreshold.isEnabled = true

                            tvEnable.setTextColor(resources.getColor(R.color.public_text))
                            tvRule.setTextColor(resources.getColor(R.color.public_text))
                            tvSensitivity.setTextColor(resources.getColor(R.color.public_text))
                            tvTimeThreshold.setTextColor(resources.getColor(R.color.public_text))
                            tvTargetValidity.setTextColor(resources.getColor(R.color.public_text))
                            tvTargetDetection.setTextColor(resources.getColor(R.color.public_text))
                            tvAlarmTimeSchedule.setTextColor(resources.getColor(R.color.public_text))
                            tvCopyTo.setTextColor(resources.getColor(R.color.public_text))

                            ivBycyenableState.alpha = 1f
                            ivVehcenableState.alpha = 1f
                            ivPedsenableState.alpha = 1f
                            ivRuleArrow.alpha = 1f
                            ivTargetValidityArrow.alpha = 1f
                            ivTimeScheduleArrow.alpha = 1f
                            ivCopyToArrow.alpha = 1f
                            mTitleBar.rightImageButton?.alpha = 1f
                            mTitleBar.rightImageButton?.isClickable = true
                        }
                    }
                }
            }
            // Closes the copy popup if it is open, then finishes with result 213. It reuses the
            // activity's own launch intent as the result data, so the original extras travel back
            // alongside "result".
            hidePopWindow.observe(this@DeviceAlarmAreaRegionExitDetailActivity) {
                copyToPopupWindow?.apply {
                    if (isShowing()) {
                        dismiss()
                    }
                }
                intent.putExtra("result", viewModel.refreshDate.value)
                setResult(213, intent)
                finish()
            }
            // Finishes the same way as hidePopWindow, but has no popup to dismiss.
            finishActivityState.observe(this@DeviceAlarmAreaRegionExitDetailActivity) {
                intent.putExtra("result", viewModel.refreshDate.value)
                setResult(213, intent)
                finish()
            }
        }
        return viewModel
    }

    /**
     * Re-checks orientation on every resume and switches back to portrait if needed.
     */
    override fun onResume() {
        super.onResume()
        if (!ScreenUtils.isPortrait(this)) {
            ScreenUtils.setPortrait(this)
        }
    }
}
