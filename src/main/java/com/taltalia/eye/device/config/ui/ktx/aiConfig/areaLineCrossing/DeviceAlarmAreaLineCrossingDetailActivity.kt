/*
 * Shows one channel's smart line-crossing alarm settings for a device, lets the user edit them,
 * and saves them through DeviceAlarmAreaLineCrossingViewModel. initData reads the device and
 * channel from the intent and asks the view model for the config. The areaLineCrossingRespLiveData
 * observer stores the reply in areaLineCrossingInfoContent and fills the screen. Toggles, bottom
 * popups and the sensitivity seek bar then edit that one object in place, and currentSub picks
 * which rule in sublist.subs is edited; the title-bar save button sends the whole object back.
 * copyInfoList drives a popup that copies the config to other channels, and results from the area
 * and schedule screens trigger a reload.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaLineCrossing

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDialogAlarmAreaIntrusionLayoutBinding
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmAreaLineCrossingDetailBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.config.ui.ktx.aiConfig.ConvertValidityDataUtil
import com.taltalia.eye.device.config.ui.ktx.aiConfig.ItemInfoAdapter
import com.taltalia.eye.device.config.ui.ktx.aiConfig.actions.DeviceAlarmActionsDetailActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.DeviceAlarmGuardPlanVActivity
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
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 智能区域越界
 */
class DeviceAlarmAreaLineCrossingDetailActivity : BaseDeviceVMActivity<DeviceActivityAlarmAreaLineCrossingDetailBinding>(), DeviceAlarmAreaLineCrossContract.View {

    /**
     * Shared with the base class through getBaseViewModel and startObserve, so the base activity
     * and this screen drive the same load and request state.
     */
    private val viewModel: DeviceAlarmAreaLineCrossingViewModel by viewModel()

    /**
     * Used by both the rule popup and the direction popup; each open builds a new window and
     * stores it here, so the close and item handlers dismiss whichever one was opened last.
     */
    private lateinit var rulePopupWindow: BaseBottomPopupWindow

    private lateinit var targetValidityPopupWindow: BaseBottomPopupWindow

    /**
     * Built lazily on the first "copy to" click and then reused; later opens only refresh its
     * adapter with the current copyInfoList.
     */
    private var copyToPopupWindow: BaseBottomPopupWindow? = null

    private var device: Device? = null
    private var uId: String? = null
    private var channelId: String? = null
    /**
     * Channel count passed in by the caller, defaulting to 1; it hides the copy row and is
     * forwarded to the schedule screen.
     */
    private var deviceChannelSize = 1
    private var alarmType = "alarm_linecrossing"
    private var mPosition =0

    /**
     * Rule labels "1".."n", one for each entry of sublist.subs, built by createMutableList when a
     * reply arrives.
     */
    private var subList = listOf<String>()
    /**
     * Direction choices in display form, converted from the comma-separated option.direction of
     * the reply.
     */
    private var directionList = listOf<String>()
    /**
     * Zero-based index into sublist.subs of the rule being edited. The seek bar, direction and
     * target-validity handlers all write into this entry. showSmartAreaLineCrossingView sets it to
     * subid - 1.
     */
    private var currentSub: Int = 0
    /**
     * The device config as last received, edited in place by every control and sent whole on save;
     * null until the first reply, so each edit before then does nothing.
     */
    var areaLineCrossingInfoContent: AlarmSmartAreaLineCrossingContent? = null

    private var mCopyAdapter: CopyViewAdapter? = null
    /**
     * Entries for the copy popup, as pairs of (label, state). The state is "true" or "false", or
     * "null" for the current channel, which cannot be chosen. Entry 0 is the "all" row.
     */
    var copyInfoList = mutableListOf<Pair<String, String>>()

    /**
     * One launcher serves both the schedule screen and the area-setting screen, and the result
     * code tells them apart.
     */
    private val myActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // Result from the schedule screen: when its "result" extra is true, the alarm schedule
            // is queried again for the channel the view model holds.
            203 -> {
                result.data?.let {
                    if (it.getBooleanExtra("result", false)) {
                        viewModel.queryAlarmSchedule(viewModel.alarmPlanchannelNo, 6)
                    }
                }
            }
            // Result from the area-setting screen: when "isSave" is true, the config is fetched
            // again. While offline, it first records the same load state, channel and type that
            // initData records, so the view model can retry.
            214 -> {
                result.data?.let {
                    if (it.getBooleanExtra("isSave", false)) {
                        val channelIds = channelId
                        // Without a channel there is nothing to reload, so the result is ignored.
                        if (channelIds == null) return@registerForActivityResult
                        if (!QvNetUtil.isNetworkConnected(mContext)){
                            viewModel.setLoadRet(-997)
                            viewModel.setChannelNo1(channelIds.toInt())
                            viewModel.currentType.postValue(viewModel.AREA_LINE_CROSSING_TYPE)
                        }
                        viewModel.getDeviceSmartAreaLineCrossing(channelIds.toInt(), viewModel.AREA_LINE_CROSSING_TYPE)
                    }
                }
            }
            else->{}

        }
    }

    override fun getViewBinding() = DeviceActivityAlarmAreaLineCrossingDetailBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initView(savedInstanceState: Bundle?) {
        // Registers a single click dispatcher for the listed rows. llDirection appears twice in
        // the array, but each view keeps only one listener.
        setTitlebar(getString(com.taltalia.eye.device.config.R.string.taltalia_key_linecross))

        with(binding) {
            setClickEvent(arrayOf(llRule, llTargetValidity, llDirection, llEnable, ivVehcenableState
                , ivPedsenableState, ivBycyenableState, llAlarmTimeSchedule, llDirection, llCopyTo, llAreaSetting), listener = {v->
                when (v) {
                    // The switch image takes its state from isSelected. Flipping it also writes
                    // enabled into the config, so a save sends the new value.
                    llEnable -> {
                        ivEnableState.isSelected = !ivEnableState.isSelected
                        if (ivEnableState.isSelected) {
                            areaLineCrossingInfoContent?.enabled = true
                            ivEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                        } else {
                            areaLineCrossingInfoContent?.enabled = false
                            ivEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                        }
                    }
                    // Opens the guard-plan screen for a result, so that a 203 reply re-queries the
                    // schedule. intentTimeSet adds the view model's own extras before launch.
                    llAlarmTimeSchedule -> {
                        val intent = Intent(this@DeviceAlarmAreaLineCrossingDetailActivity, DeviceAlarmGuardPlanVActivity::class.java)
                        intent.putExtra("alarm_plan_mask", viewModel.alarmPlanMask)
                        intent.putExtra("channel_list",viewModel.alarmPlanChannelList)
                        intent.putExtra("device_channel_list",deviceChannelSize)
                        viewModel.intentTimeSet(intent,2)
                        myActivityLauncher.launch(intent)
                    }
                    llRule -> {
                        showRuleView()
                    }
                    llTargetValidity -> {
                        showTargetValidityView()
                    }
                    llDirection -> {
                        showDirectionView()
                    }
                    llCopyTo -> {
                        showPopView()
                    }
                    // Opens the area editor with the whole config and the current rule index. The
                    // load state is set to -100 before the launch and reset to 0 straight after
                    // it, because launch returns at once.
                    llAreaSetting -> {
                        val setGuard = Intent(this@DeviceAlarmAreaLineCrossingDetailActivity, DeviceAlarmAreaSettingLinecrossingActivity::class.java)
                        setGuard.putExtra("intent_device_uid", uId)
                        setGuard.putExtra("push_channel_id", channelId)
                        setGuard.putExtra("intent_alarm_area_setting_info", areaLineCrossingInfoContent)
                        setGuard.putExtra("index", currentSub)
                        viewModel.setLoadRet(-100)
                        myActivityLauncher.launch(setGuard)
                        clearErrorConfigData()
                    }
                    // One handler for all three target toggles. isSelected is first re-read from
                    // the stored flag, where 1 means on, and then inverted, so the view always
                    // follows the model. Example: vehcenable 1 makes it selected; the flip makes
                    // it unselected, so 0 is written and the off icon shown. With no config
                    // loaded, the icon still flips but nothing is written.
                    ivVehcenableState, ivBycyenableState, ivPedsenableState -> {
                        if (v is ImageView) {
                            v.isSelected = 1 == when (v) {
                                ivVehcenableState -> areaLineCrossingInfoContent?.vehcenable
                                ivBycyenableState -> areaLineCrossingInfoContent?.bycyenable
                                else -> areaLineCrossingInfoContent?.pedsenable
                            }
                            v.isSelected = !v.isSelected
                            if ( ivVehcenableState == v) {
                                areaLineCrossingInfoContent?.vehcenable = if (v.isSelected) 1 else 0
                                v.setImageResource(if (v.isSelected) R.drawable.icon_vehcenable_state_on else R.drawable.icon_vehcenable_state_off)
                            } else if ( ivBycyenableState == v) {
                                areaLineCrossingInfoContent?.bycyenable = if (v.isSelected) 1 else 0
                                v.setImageResource(if (v.isSelected) R.drawable.icon_bycyenable_state_on else R.drawable.icon_bycyenable_state_off)
                            } else {
                                areaLineCrossingInfoContent?.pedsenable = if (v.isSelected) 1 else 0
                                v.setImageResource(if (v.isSelected) R.drawable.icon_human_state_on else R.drawable.icon_human_state_off)
                            }
                        }
                    }
                }
            })

            // Every progress change, including the ones made in code by
            // showSmartAreaLineCrossingView, updates the label and writes the value into the
            // current rule's sensitivity.
            seekSensitivity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    binding.tvSensitivityNum.text = progress.toString()
                    areaLineCrossingInfoContent?.sublist?.subs?.get(currentSub)?.sensitivity = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

                override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
            })

            // Opens the alarm-actions screen without waiting for a result, with alarm type 2.
            binding.llActionsSetting.setOnClickListener {
                val intent = Intent(this@DeviceAlarmAreaLineCrossingDetailActivity, DeviceAlarmActionsDetailActivity::class.java)
                intent.putExtra("intent_device_uid", uId)
                intent.putExtra("push_channel_id", channelId)
                intent.putExtra("intent_alarm_type", 2)
                startActivity(intent)
            }
        }
    }

    /** Clears the load state set while the area screen is open, so it shows no error here. */
    private fun clearErrorConfigData() = viewModel.setLoadRet(0)

    /**
     * The order matters: the device and the channel count are read before the copy row's
     * visibility is decided, and the fetch is started before requestData builds the copy list.
     */
    override fun initData() {
        // mPosition is never changed here, so 0 is always posted.
        viewModel.mPosition1.postValue(mPosition)
        uId = intent.getStringExtra("intent_device_uid")
        channelId = intent.getStringExtra("push_channel_id")
        device = DeviceManager.getDevice(uId)
        deviceChannelSize = intent.getIntExtra("device_channel_list",1)
        device?.let {
            // The copy row is hidden for fish devices and for single-channel devices that are not
            // sub-share devices. With no device found, it stays visible.
            if (it.isFishDevice || (deviceChannelSize == 1 && !it.isSubShareDevice)){
                binding.llCopyTo.visibility = View.GONE
                binding.vCutLineCopyTo.visibility = View.GONE
            }
        }
        // channelId is parsed with toInt, so it must be decimal text. With no channel, no fetch is
        // made at all.
        channelId?.let {
            if (!QvNetUtil.isNetworkConnected(mContext)){
                viewModel.setLoadRet(-997)
                viewModel.setChannelNo1(it.toInt())
                viewModel.currentType.postValue(viewModel.AREA_LINE_CROSSING_TYPE)
                // copyInfoList is still built before returning here while offline, and the save
                // button stays hidden until a response arrives.
                requestData()
                return
            }else{
                viewModel.getDeviceSmartAreaLineCrossing(it.toInt(), viewModel.AREA_LINE_CROSSING_TYPE)
            }
        }

        setRightImageButtonVisible(false)
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // Forces portrait each time the screen resumes.
        if(!ScreenUtils.isPortrait(this)){
            ScreenUtils.setPortrait(this)
        }
    }

    /**
     * Wires the view model's live data to the screen. The reply fills the form, request state
     * enables or greys out the controls, and two finish signals close the screen with result 213.
     */
    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        areaLineCrossingRespLiveData.observe(this@DeviceAlarmAreaLineCrossingDetailActivity) {
            // The save button is set up only once a reply arrives, and set up again on each later
            // reply. It sends whatever areaLineCrossingInfoContent holds at the time of the click.
            setRightImageButtonVisible(true)
            setRightBtn(R.drawable.publico_selector_save) {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(com.taltalia.eye.device.config.R.string.key_network_unavailable)
                    return@setRightBtn
                }
                channelId?.let {channelId->
                    val channel = channelId.toInt()
                    areaLineCrossingInfoContent?.let {
                        viewModel.setDeviceSmartAreaLineCrossing(channel, it)
                    }
                }
            }
            // A null reply still shows the save button but leaves the form and the stored config
            // unchanged.
            if (it != null) {
                areaLineCrossingInfoContent = it

                if (areaLineCrossingInfoContent?.enabled == true) {
                    binding.ivEnableState.isSelected = true
                    binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                } else {
                    binding.ivEnableState.isSelected = false
                    binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                }


                // For devices that are not IPC, multi-IPC or fish, the reply's pedsallow decides.
                // Null hides the toggle. True shows it dimmed to 0.3 and not clickable, without
                // setting an icon. False shows the on or off icon and makes it clickable. For the
                // other device kinds, a nonzero pedssmd on the device shows the icon, and
                // otherwise the toggle is hidden.
                binding.ivPedsenableState.visibility =
                    if (!(device?.isIpcDevice == true || device?.isMultiIpcForCategory == true || device?.isFishDevice == true)){
                        if (it.pedsallow == null){
                            View.GONE
                        }else{
                            if (it.pedsallow == true){
                                binding.ivPedsenableState.isClickable = false
                                binding.ivPedsenableState.alpha = 0.3f
                            }else{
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
                    }else if (device?.pedssmd != null && device?.pedssmd != 0){
                        if (it.pedsenable == 1) {
                            binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_on)
                        } else {
                            binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_off)
                        }
                        View.VISIBLE
                    }else {
                        View.GONE
                    }



                // Same rules as the pedestrian toggle, using vehcallow from the reply and vehcsmd
                // from the device.
                binding.ivVehcenableState.visibility = 
                    if (!(device?.isIpcDevice == true || device?.isMultiIpcForCategory == true || device?.isFishDevice == true)){
                        if (it.vehcallow == null){
                            View.GONE
                        }else{
                            if (it.vehcallow == true){
                                binding.ivVehcenableState.alpha = 0.3f
                                binding.ivVehcenableState.isClickable = false
                            }else{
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
                    }else if (device?.vehcsmd != null && device?.vehcsmd != 0){
                        if (it.vehcenable == 1) {
                            binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_on)
                        } else {
                            binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_off)
                        }
                        View.VISIBLE
                    }else {
                        View.GONE
                    }



                // Same rules again, using bycyallow and bycysmd.
                binding.ivBycyenableState.visibility =
                    if (!(device?.isIpcDevice == true || device?.isMultiIpcForCategory == true || device?.isFishDevice == true)){
                        if (it.bycyallow == null){
                            View.GONE
                        }else{
                            if (it.bycyallow == true){
                                binding.ivBycyenableState.alpha = 0.3f
                                binding.ivBycyenableState.isClickable = false
                            }else{
                                if (it.bycyenable == 1) {
                                    binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                                } else {
                                    binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                                }
                                binding.ivBycyenableState.isClickable = true
                                binding.ivBycyenableState.alpha = 1f
                            }
                            View.VISIBLE
                        }
                    }else if (device?.bycysmd != null && device?.bycysmd != 0){
                        if (it.bycyenable == 1) {
                            binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                        } else {
                            binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                        }
                        View.VISIBLE
                    }else {
                        View.GONE
                    }

                // The target-detection row follows the three toggles. On non-IPC devices it hides,
                // together with the target-validity divider, only when all three allow flags are
                // null. On IPC, multi-IPC or fish devices it shows when any of the three smd
                // values is nonzero.
                binding.llTargetDetection.visibility =
                    if (!(device?.isIpcDevice == true || device?.isMultiIpcForCategory == true || device?.isFishDevice == true)){
                        if (it.vehcallow == null && it.bycyallow == null && it.pedsallow == null){
                            binding.lineTargetValidity.visibility = View.GONE
                            View.GONE
                        }else{
                            View.VISIBLE
                        }
                    }else if ((device?.vehcsmd != null && device?.vehcsmd != 0)
                        ||(device?.bycysmd != null && device?.bycysmd != 0)
                        ||(device?.pedssmd != null && device?.pedssmd != 0)
                    ){
                        View.VISIBLE
                    }else {
                        View.GONE
                    }

                // Rules are shown only when subs is non-empty. The first reply shows subs[0],
                // because currentSub starts at 0. A later reply shows the rule currently selected.
                it.sublist?.let { sublist->
                    if (!sublist.subs.isNullOrEmpty()){
                        subList = createMutableList(it.sublist.subs.size)
                        showSmartAreaLineCrossingView(it.sublist.subs[currentSub])
                    }
                }

                // A blank option.direction leaves the previous directionList in place.
                it.option?.let {option->
                    if (!TextUtils.isEmpty(option.direction)){
                        directionList = directionConvertAppStrings(option.direction.split(","))
                    }
                }

                // The schedule is queried only after a non-null reply, with channelId as text.
                viewModel.queryAlarmSchedule(channelId.toString(), 6)
            }
        }

        // False greys out and disables the editable rows and the save button. True re-enables them
        // only when isRetryData is set, and that flag is cleared here, so a plain true changes
        // nothing.
        requestState.observe(this@DeviceAlarmAreaLineCrossingDetailActivity) {
            if (it == false) {
                with(binding) {
                    llEnable.isClickable = false
                    tvRuleNum.isClickable = false
                    tvTargetValidityValue.isClickable = false
                    llCopyTo.isClickable = false
                    llAlarmTimeSchedule.isClickable = false
                    seekSensitivity.isEnabled = false
                    tvEnable.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.gray_little))
                    tvRule.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.gray_little))
                    tvSensitivity.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.gray_little))
                    tvTargetValidity.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.gray_little))
                    tvTargetDetection.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.gray_little))
                    tvAlarmTimeSchedule.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.gray_little))
                    tvCopyTo.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.gray_little))
                    ivBycyenableState.alpha = 0.5f
                    ivVehcenableState.alpha = 0.5f
                    ivPedsenableState.alpha = 0.5f
                    ivRuleArrow.alpha = 0.5f
                    ivTargetValidityArrow.alpha = 0.5f
                    ivTimeScheduleArrow.alpha = 0.5f
                    ivCopyToArrow.alpha = 0.5f
                    mTitleBar.rightImageButton?.alpha = 0.5f
                    mTitleBar.rightImageButton?.isClickable = false
                }
            } else {
                if (viewModel.isRetryData().value == true) {
                    viewModel.isRetryData().postValue(false)
                    with(binding) {
                        llEnable.isClickable = true
                        tvRuleNum.isClickable = true
                        tvTargetValidityValue.isClickable = true
                        llCopyTo.isClickable = true
                        llAlarmTimeSchedule.isClickable = true
                        seekSensitivity.isEnabled = true
                        tvEnable.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.public_text))
                        tvRule.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.public_text))
                        tvSensitivity.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.public_text))
                        tvTargetValidity.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.public_text))
                        tvTargetDetection.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.public_text))
                        tvAlarmTimeSchedule.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.public_text))
                        tvCopyTo.setTextColor(resources.getColor(com.taltalia.eye.device.config.R.color.public_text))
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

        // Closes the copy popup if it is open, then finishes with result 213 and the view model's
        // refreshDate in the "result" extra.
        hidePopWindow.observe(this@DeviceAlarmAreaLineCrossingDetailActivity) {
            copyToPopupWindow?.let {
                if (it.isShowing) it.dismiss()
            }
            intent.putExtra("result", viewModel.refreshDate.value)
            setResult(213, intent)
            finish()
        }

        // Finishes the same way as hidePopWindow, but touches no popup.
        finishActivityState.observe(this@DeviceAlarmAreaLineCrossingDetailActivity) {
            intent.putExtra("result", viewModel.refreshDate.value)
            setResult(213, intent)
            finish()
        }
    }

    /**
     * Builds labels "1" to "n"; for example, 3 gives ["1","2","3"], and any n below 1 gives an
     * empty list.
     */
    fun createMutableList(n: Int): List<String> = mutableListOf<String>().apply {
        for (i in 1..n) {
            add(i.toString())
        }
    }

    /**
     * Maps server codes to display text with the same table as showAppDirectionStrings and passes
     * unknown codes through. For example, ["a2b","x"] gives ["A -> B","x"].
     */
    fun directionConvertAppStrings(directions: List<String>): List<String> {
        val list = mutableListOf<String>()

        directions.forEach {
            var item = it
            if ("a-b" == it) {
                item = "A <-> B"
            } else if ("a2b" == it) {
                item = "A -> B"
            } else if ("b2a" == it) {
                item = "A <- B"
            }
            list.add(item)
        }
        return list
    }

    /**
     * Inverse of showAppDirectionStrings, used to write a picked direction back in server form.
     * Text not in the table is returned unchanged.
     */
    fun appConvertServerDirectionStrings(s: String): String = if ("A <-> B" == s) {
        "a-b"
    } else if ("A -> B" == s) {
        "a2b"
    } else if ("A <- B" == s) {
        "b2a"
    } else {
        s
    }

    fun showAppDirectionStrings(s: String): String = if ("a-b" == s) {
        "A <-> B"
    } else if ("a2b" == s) {
        "A -> B"
    } else if ("b2a" == s) {
        "A <- B"
    } else {
        s
    }

    /**
     * Rebuilds the copy list from scratch on each call: the "all" row first, then one entry for
     * each channel in effectiveUserChannel, in order.
     */
    private fun requestData() {
        copyInfoList = mutableListOf()
        copyInfoList.add(0, Pair(getString(R.string.key_alarm_all), "false"))
        val channelList = viewModel.effectiveUserChannel
        for (i in channelList.indices) {
            val channelNo = channelList[i].channelNo
            val currentChannelId = channelId
            // the current channel is marked "null" so it can't be selected as a copy target
            if (currentChannelId != null && channelNo == currentChannelId.toInt()) {
                copyInfoList.add(Pair(channelNo.toString(), "null"))
            }else{
                copyInfoList.add(Pair(channelNo.toString(), "false"))
            }
        }
    }

    /**
     * On reopen, the adapter is handed the current copyInfoList, because requestData may have
     * replaced the list object since the adapter was made.
     */
    private fun showPopView() {
        if (copyToPopupWindow != null) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            copyToPopupWindow?.show()
            return
        }

        copyToPopupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View? {
                return createCopyListView()
            }
        }
        copyToPopupWindow?.show()
    }

    /**
     * The adapter is made only once. Its callback reads entry 0's state before the loop and then
     * sets every entry that is not "null" to the opposite value, so all selectable rows switch
     * together. For example, ["false","null","false"] becomes ["true","null","true"].
     */
    private fun setCopyAdapter(rListView: RecyclerView) {
        if (mCopyAdapter == null) {
            mCopyAdapter = CopyViewAdapter(copyInfoList) {
                val listSize = copyInfoList.size
                var tag = ""
                for (i in 0 until listSize) {
                    if (i == 0) tag = copyInfoList[0].second
                    if (copyInfoList[i].second != "null") {
                        if (tag == "true") {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "false")
                        } else {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "true")
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }

            val manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.VERTICAL
            rListView.layoutManager = manager
            rListView.adapter = mCopyAdapter
            mCopyAdapter?.setStatusArray(copyInfoList)
        } else {
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }

    /**
     * The popup's save button checks the network, then hands the whole copyInfoList to the view
     * model; the view model's hidePopWindow then closes the screen.
     */
    fun createCopyListView(): View {
        val binding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        val rListView = binding.rvMain
        setCopyAdapter(rListView)

        binding.btSave.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(App.getInstances())) {
                showMessage(R.string.key_general_network_unavailable)
                return@setOnClickListener
            }
            viewModel.copyChannel(copyInfoList)
        }
        return binding.root
    }

    /**
     * Stores the window in rulePopupWindow, which the close button and item click inside
     * createDirectionListView dismiss.
     */
    private fun showDirectionView() {
        rulePopupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View? {
                return createDirectionListView()
            }
        }
        rulePopupWindow.show()
    }

    /**
     * Lists directionList, pre-selects the current rule's direction in display form, and on a pick
     * writes the server code into that rule and updates the row text.
     */
    fun createDirectionListView(): View {
        val binding = DcDialogAlarmAreaIntrusionLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        binding.ivClose.setOnClickListener { rulePopupWindow.dismiss() }
        binding.tvTitle.text = resources.getString(R.string.K9500_Direction)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        val itemInfoAdapter = ItemInfoAdapter()
        binding.rvList.adapter = itemInfoAdapter
        itemInfoAdapter.setNewData(directionList)
        areaLineCrossingInfoContent?.let {
            it.sublist?.let { sublist->
                sublist.subs?.get(currentSub)?.let { sub->
                    itemInfoAdapter.setSelectItem(showAppDirectionStrings(sub.direction))
                }
            }
        }
        itemInfoAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as String
            areaLineCrossingInfoContent?.sublist?.subs?.get(currentSub)?.direction = appConvertServerDirectionStrings(item)
            this@DeviceAlarmAreaLineCrossingDetailActivity.binding.tvDirectionValue.text = item
            rulePopupWindow.dismiss()
        }

        return binding.root
    }

    /**
     * A new window is built on each open, so the list always reflects the current subList and
     * currentSub.
     */
    private fun showRuleView() {
        rulePopupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View? {
                return createRuleListView()
            }
        }
        rulePopupWindow.show()
    }

    /**
     * Lists the rule labels with currentSub + 1 pre-selected. A pick is parsed back to an index
     * and raised to 0 if it falls below; the matching rule is then shown, which also moves
     * currentSub.
     */
    fun createRuleListView(): View {
        val binding = DcDialogAlarmAreaIntrusionLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        binding.ivClose.setOnClickListener { rulePopupWindow.dismiss() }
        binding.tvTitle.text = resources.getString(R.string.K9348_Hon_Rule)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        val itemInfoAdapter = ItemInfoAdapter()
        binding.rvList.adapter = itemInfoAdapter
        itemInfoAdapter.setNewData(subList)
        itemInfoAdapter.setSelectItem((currentSub + 1).toString())
        itemInfoAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as String
            var reNum = item.toInt() - 1
            if (reNum < 0) {
                reNum = 0
            } else if (reNum > adapter.data.size) {
                reNum = adapter.data.size
            }
            areaLineCrossingInfoContent?.sublist?.subs?.get(reNum)?.let {
                showSmartAreaLineCrossingView(it)
            }
            rulePopupWindow.dismiss()
        }
        return binding.root
    }

    private fun showTargetValidityView() {
        targetValidityPopupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View? {
                return createTargetValidityListView()
            }
        }
        targetValidityPopupWindow.show()
    }

    /**
     * Options come from the current rule's objvalid.sup split on commas, and its value is
     * pre-selected. A pick writes objvalid.value in place and shows its localized text.
     */
    fun createTargetValidityListView(): View {
        val binding = DcDialogAlarmAreaIntrusionLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        binding.tvTitle.text = resources.getString(R.string.K9350_Hon_TargetValidity)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        val itemInfoAdapter = ItemInfoAdapter()
        binding.rvList.adapter = itemInfoAdapter
        val objvalid = areaLineCrossingInfoContent?.sublist?.subs?.get(currentSub)?.objvalid
        val validities = objvalid?.sup
        val value = objvalid?.value
        itemInfoAdapter.setNewData(validities?.split(","))
        if (value != null) {
            itemInfoAdapter.setSelectItem(value)
        }
        binding.ivClose.setOnClickListener { targetValidityPopupWindow.dismiss() }

        itemInfoAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as String
            this@DeviceAlarmAreaLineCrossingDetailActivity.binding.tvTargetValidityValue.text = ConvertValidityDataUtil.showLocalValidity(mContext,item)
            objvalid?.value = item
            targetValidityPopupWindow.dismiss()
        }

        return binding.root
    }

    /**
     * currentSub is set from subid - 1 before the seek bar is moved, so the progress listener
     * writes into this rule. For example, subid 2 gives index 1.
     */
    private fun showSmartAreaLineCrossingView(subs: AlarmSmartAreaLineCrossingContent.Sub?) {
        subs?.let {sub->
            currentSub = sub.subid - 1
            with(binding) {
                tvRuleNum.text = sub.subid.toString()
                tvSensitivityNum.text = sub.sensitivity.toString()
                seekSensitivity.progress = sub.sensitivity
                tvDirectionValue.text = showAppDirectionStrings(sub.direction)

                // The range 1 to 100 is applied after the progress is set.
                seekSensitivity.max = 100
                seekSensitivity.setMin(1)
                // The target-validity row shows only when objvalid exists with a non-empty sup;
                // only then are its text and divider filled in.
                llTargetValidity.visibility = if (sub.objvalid != null && !TextUtils.isEmpty(sub.objvalid.sup)) {
                    tvTargetValidityValue.text = ConvertValidityDataUtil.showLocalValidity(mContext,sub.objvalid.value)
                    lineTargetValidity.visibility = View.VISIBLE
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
