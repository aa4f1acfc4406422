/*
 * Shows and edits the area-intrusion alarm settings of one device channel, then saves them back
 * through the injected view model. initData reads the device id and channel from the intent and
 * asks the view model for the settings. It also builds the copy-to channel list. When
 * areaIntrusionInfoContent arrives, the observer in startObserve stores it and renders it. Every
 * toggle, seek bar and picker then edits that same object in place until the title-bar save button
 * sends it back. currentSub selects which sub-rule the seek bars, pickers and area-setting launch
 * work on, and child screens report back through myActivityLauncher.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaIntrusion

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDialogAlarmAreaIntrusionLayoutBinding
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmAreaIntrusionDetailBinding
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
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the contract's View role; getViewBinding supplies the layout binding and
 * getBaseViewModel hands the same view model instance to the base class, so both see the same
 * LiveData state.
 */
class DeviceAlarmAreaIntrusionDetailActivity :
    BaseDeviceVMActivity<DeviceActivityAlarmAreaIntrusionDetailBinding>(),
    DeviceAlarmAreaIntrusionContract.View {

    /**
     * Resolved through Koin's viewModel delegate on first access and scoped to this activity, so
     * the observers in startObserve and the calls in initData talk to one instance.
     */
    private val viewModel: DeviceAlarmAreaIntrusionViewModel by viewModel()

    /**
     * Looked up from DeviceManager by uId in initData; when it is null, the render code treats the
     * device like a non-IPC one and drives the target toggles from the response's allow flags.
     */
    private var device: Device? = null
    var uId: String? = null
    var channelId: String? = null
    /**
     * Posted into viewModel.mPosition1 at the start of initData; this class never reassigns it, so
     * the posted value is its initial 0.
     */
    private var mPosition = 0
    /**
     * Zero-based index into sublist.subs of the rule being edited, set from subid - 1 whenever a
     * rule is rendered; for example subid 2 gives currentSub 1, and the rule picker then
     * highlights "2".
     */
    var currentSub = 0
    /**
     * Null until the first response; clicks guarded by ?.let do nothing before then, and all later
     * edits mutate this object directly so the save button sends the accumulated changes.
     */
    var areaIntrusionInfoContent: AlarmSmartAreaIntrusionInfoContent? = null
    /**
     * Reassigned on every showRuleView call; the close and item-click handlers read the field only
     * when clicked, which is after the assignment has completed.
     */
    private lateinit var rulePopupWindow: BaseBottomPopupWindow
    private lateinit var targetValidityPopupWindow: BaseBottomPopupWindow
    /**
     * Read from the "device_channel_list" extra with a default of 1; a value of 1 on a device that
     * is not a sub-share device hides the copy-to row, and the value is forwarded to the guard
     * plan screen.
     */
    var deviceChannelSize = 1

    override fun getViewBinding(): DeviceActivityAlarmAreaIntrusionDetailBinding {
        return DeviceActivityAlarmAreaIntrusionDetailBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    /**
     * Forwarded to the guard plan screen as "intent_alarm_type" so that screen knows which alarm's
     * schedule it edits.
     */
    var alarmType: String = "alarm_area_intrusion"

    /**
     * Order matters: the device must be resolved before the copy-row check, and the offline branch
     * returns early so setRightImageButtonVisible(false) and requestData are skipped in that case;
     * channelId must parse as an Int, since toInt() throws otherwise.
     */
    override fun initData() {
        viewModel.mPosition1.postValue(mPosition)
        uId = intent.getStringExtra("intent_device_uid")
        channelId = intent.getStringExtra("push_channel_id")
        device = DeviceManager.getDevice(uId)
        deviceChannelSize = intent.getIntExtra("device_channel_list", 1)
        device?.run {
            // Fish-eye devices, and single-channel devices that are not shared sub-devices, have
            // nothing to copy to, so the copy row and its divider are removed.
            if (isFishDevice() || (deviceChannelSize == 1 && !isSubShareDevice())) {
                binding.llCopyTo.visibility = View.GONE
                binding.vCutLineCopyTo.visibility = View.GONE
            }
        }
        // With no channel id nothing is requested and control falls straight through to hiding the
        // save button and building the copy list.
        channelId?.let {
            // Offline: instead of a network call, the view model is given loadRet -997, the
            // channel number and the area-intrusion type through currentType, and is left to react
            // to those values.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                viewModel.loadRet = -997
                viewModel.channelNo1 = it.toInt()
                viewModel.currentType.postValue(viewModel.AREA_INTRUSION_TYPE)
                return
            }
            viewModel.getDeviceSmartAreaIntrusion(it.toInt(), viewModel.AREA_INTRUSION_TYPE)
        }
        // The save button stays hidden until the first settings response arrives; the observer in
        // startObserve shows it and installs its handler.
        setRightImageButtonVisible(false)
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so returning from a child screen in landscape snaps this screen
        // back to portrait.
        if (!ScreenUtils.isPortrait(this)) {
            ScreenUtils.setPortrait(this)
        }
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_areaIntrusion))
        with(binding) {
            // All listed views share one click handler that dispatches on the clicked view; views
            // not listed here, such as llActionsSetting, get their own listeners below.
            setClickEvent(
                llEnable,
                tvRuleNum,
                tvTargetValidityValue,
                ivVehcenableState,
                ivPedsenableState,
                ivBycyenableState,
                llAlarmTimeSchedule,
                llCopyTo,
                llAreaSetting
            ) { view ->
                when (view) {
                    // Only the local object and its icon change; the device is updated only when
                    // the user presses save.
                    llEnable -> areaIntrusionInfoContent?.let {
                        it.enabled = !it.enabled
                        ivEnableState.setImageResource(
                            if (it.enabled) R.drawable.alarmmangement_btn_on else R.drawable.alarmmangement_btn_off
                        )
                    }
                    tvRuleNum -> showRuleView()
                    tvTargetValidityValue -> showTargetValidityView()
                    // The flag is an Int where 1 means on; any other value counts as off, so
                    // toggling 0 or any non-1 value yields 1, and 1 yields 0.
                    ivPedsenableState -> areaIntrusionInfoContent?.let {
                        it.pedsenable = if (it.pedsenable == 1) 0 else 1
                        ivPedsenableState.setImageResource(
                            if (it.pedsenable == 1) R.drawable.icon_human_state_on else R.drawable.icon_human_state_off
                        )
                    }
                    ivVehcenableState -> areaIntrusionInfoContent?.let {
                        it.vehcenable = if (it.vehcenable == 1) 0 else 1
                        ivVehcenableState.setImageResource(
                            if (it.vehcenable == 1) R.drawable.icon_vehcenable_state_on else R.drawable.icon_vehcenable_state_off
                        )
                    }
                    ivBycyenableState -> areaIntrusionInfoContent?.let {
                        it.bycyenable = if (it.bycyenable == 1) 0 else 1
                        ivBycyenableState.setImageResource(
                            if (it.bycyenable == 1) R.drawable.icon_bycyenable_state_on else R.drawable.icon_bycyenable_state_off
                        )
                    }
                    llCopyTo -> showPopView()
                    // Launched through myActivityLauncher so that a 203 result from the guard plan
                    // screen can trigger a schedule re-query.
                    llAlarmTimeSchedule -> myActivityLauncher.launch(
                        Intent(this@DeviceAlarmAreaIntrusionDetailActivity, DeviceAlarmGuardPlanVActivity::class.java)
                            .putExtra("intent_device_uid", uId)
                            .putExtra("push_channel_id", channelId)
                            .putExtra("intent_alarm_type", alarmType)
                            .putExtra("device_channel_list", deviceChannelSize)
                    )
                    // Needs the loaded settings; it passes the whole object plus a SubListBean
                    // derived from it, and a 214 result with isSave true makes this screen reload
                    // the settings.
                    llAreaSetting -> areaIntrusionInfoContent?.let {
                        myActivityLauncher.launch(
                            Intent(this@DeviceAlarmAreaIntrusionDetailActivity, DeviceAlarmAreaSettingActivity::class.java)
                                .putExtra("intent_device_uid", uId)
                                .putExtra("push_channel_id", channelId)
                                .putExtra("intent_device_type", 3)
                                .putExtra("index", currentSub)
                                .putExtra("intent_alarm_area_setting_info", it)
                                .putExtra("intent_alarm_area_setting", SubListBean.from(it))
                        )
                    }
                }
            }
            // onProgressChanged also fires when showSmartAreaIntrusionView sets the progress in
            // code, writing that value into the current sub; getOrNull leaves the data untouched
            // if currentSub has no matching sub, while the label still updates.
            seekSensitivity.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        tvSensitivityNum.text = progress.toString()
                        areaIntrusionInfoContent?.sublist?.subs?.getOrNull(currentSub)?.sensitivity = progress
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                }
            )
            // Shows the threshold in seconds with an "S" suffix, for example progress 3 shows
            // "3S", and stores the raw number on the current sub.
            seekTimeThreshold.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        tvTimeThresholdNum.text = "$progress" + "S"
                        areaIntrusionInfoContent?.sublist?.subs?.getOrNull(currentSub)?.timethreshold = progress
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                }
            )
            // Started with plain startActivity, so whatever the actions screen does produces no
            // result for this screen.
            llActionsSetting.setOnClickListener {
                val intent = Intent(this@DeviceAlarmAreaIntrusionDetailActivity, DeviceAlarmActionsDetailActivity::class.java)
                intent.putExtra("intent_device_uid", uId)
                intent.putExtra("push_channel_id", channelId)
                intent.putExtra("intent_alarm_type", 3)
                startActivity(intent)
            }
        }
    }

    /**
     * Attaches all observers inside apply and returns the view model itself, as the base class's
     * startObserve signature expects.
     */
    override fun startObserve(): KtxBaseViewModel =
        viewModel.apply {
            // Runs for every settings response; the save handler is reinstalled each time but
            // reads channelId and areaIntrusionInfoContent only when pressed, so it always saves
            // the current edits.
            areaIntrusionInfoRespLiveData.observe(this@DeviceAlarmAreaIntrusionDetailActivity) {
                setRightImageButtonVisible(true)
                // Saving requires a network connection, checked with QvNetUtil, and both a channel
                // id and loaded content; otherwise it shows a message or does nothing.
                setRightBtn(R.drawable.publico_selector_save) {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        viewModel.showMessage(R.string.key_network_unavailable)
                        return@setRightBtn
                    }
                    channelId?.let { channelId ->
                        areaIntrusionInfoContent?.let { areaIntrusionInfoContent ->
                            viewModel.setDeviceSmartAreaIntrusion(channelId.toInt(), areaIntrusionInfoContent)
                        }
                    }
                }
                // A null response still leaves the save button visible but skips all rendering and
                // the schedule query.
                areaIntrusionInfoContent = it ?: return@observe

                if (it.enabled) {
                    binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                } else {
                    binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                }
                // Devices that are not IPC, not multi-IPC and not fish-eye, or an unknown device,
                // take each target toggle's state from the response's allow flags; the other
                // devices take it from their own smd fields.
                if (device == null || (device?.isIpcDevice() != true &&
                            device?.isMultiIpcForCategory() != true &&
                            device?.isFishDevice() != true)
                ) {
                    // A null flag hides the toggle; true shows it dimmed to 0.3 and unclickable
                    // without changing its icon; false shows the on or off icon from pedsenable
                    // and makes it clickable at full opacity.
                    binding.ivPedsenableState.setVisibility(if (it.pedsallow == null) View.GONE else View.VISIBLE)
                    it.pedsallow?.apply {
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
                    }
                } else {
                    // A null or 0 pedssmd hides the toggle; any other value shows the icon
                    // matching pedsenable, and alpha and clickability keep whatever they had.
                    binding.ivPedsenableState.setVisibility(if (device?.pedssmd == null) View.GONE else View.VISIBLE)
                    device?.pedssmd?.apply {
                        if (device?.pedssmd == 0) {
                            binding.ivPedsenableState.setVisibility(View.GONE)
                        } else {
                            if (it.pedsenable == 1) {
                                binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_on)
                            } else {
                                binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_off)
                            }
                            binding.ivPedsenableState.setVisibility(View.VISIBLE)
                        }
                    }
                }
                // Vehicle toggle: same rules as the person toggle, using vehcallow, vehcenable and
                // the device's vehcsmd.
                if (device == null || (device?.isIpcDevice() != true &&
                            device?.isMultiIpcForCategory() != true &&
                            device?.isFishDevice() != true)
                ) {
                    binding.ivVehcenableState.setVisibility(if (it.vehcallow == null) View.GONE else View.VISIBLE)
                    it.vehcallow?.apply {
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
                    }
                } else {
                    binding.ivVehcenableState.setVisibility(if (device?.vehcsmd == null) View.GONE else View.VISIBLE)
                    device?.vehcsmd?.apply {
                        if (device?.vehcsmd == 0) {
                            binding.ivVehcenableState.setVisibility(View.GONE)
                        } else {
                            if (it.vehcenable == 1) {
                                binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_on)
                            } else {
                                binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_off)
                            }
                            binding.ivVehcenableState.setVisibility(View.VISIBLE)
                        }
                    }
                }
                // Bicycle toggle: same rules again, with bycyallow, bycyenable and bycysmd.
                if (device == null || (device?.isIpcDevice() != true &&
                            device?.isMultiIpcForCategory() != true &&
                            device?.isFishDevice() != true)
                ) {
                    binding.ivBycyenableState.setVisibility(if (it.bycyallow == null) View.GONE else View.VISIBLE)
                    it.bycyallow?.apply {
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
                    }
                } else {
                    binding.ivBycyenableState.setVisibility(if (device?.bycysmd == null) View.GONE else View.VISIBLE)
                    device?.bycysmd?.apply {
                        if (device?.bycysmd == 0) {
                            binding.ivBycyenableState.setVisibility(View.GONE)
                        } else {
                            if (it.bycyenable == 1) {
                                binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                            } else {
                                binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                            }
                            binding.ivBycyenableState.setVisibility(View.VISIBLE)
                        }
                    }
                }

                // The response branch hides the detection section and the validity divider only
                // when all three allow flags are null; the device branch shows the section if any
                // smd value is set and non-zero, so vehcsmd 0, bycysmd null and pedssmd 1 shows
                // it.
                if (device == null || (device?.isIpcDevice() != true &&
                            device?.isMultiIpcForCategory() != true &&
                            device?.isFishDevice() != true)
                ) {
                    if (it.vehcallow == null && it.bycyallow == null && it.pedsallow == null) {
                        binding.lineTargetValidity.visibility = View.GONE
                        binding.llTargetDetection.visibility = View.GONE
                    } else {
                        binding.llTargetDetection.visibility = View.VISIBLE
                    }
                } else {
                    // Shown when at least one detection target is reported and not disabled
                    binding.llTargetDetection.visibility =
                        if ((device?.vehcsmd != null && device!!.vehcsmd != 0) ||
                            (device?.bycysmd != null && device!!.bycysmd != 0) ||
                            (device?.pedssmd != null && device!!.pedssmd != 0))
                            View.VISIBLE else View.GONE
                }
                // Rebuilds the rule picker's labels "1".."n" from the sub count and renders the
                // sub at currentSub, which is 0 on first load and the last picked rule on later
                // reloads.
                it.sublist?.let {
                    if (!it.subs.isNullOrEmpty()) {
                        subList = createMutableList(it.subs.size)
                        showSmartAreaIntrusionView(areaIntrusionInfoContent?.sublist?.subs?.get(currentSub))
                    }
                }
                // The schedule is refreshed after every settings response, using the channel id as
                // a string.
                viewModel.queryAlarmSchedule(channelId.toString(), 5)
            }

            // false greys out and disables the editable rows, seek bars and save button; true
            // restores them only when isRetryData is true, so other true emissions leave the views
            // unchanged.
            requestState.observe(this@DeviceAlarmAreaIntrusionDetailActivity) { requestState ->
                if (requestState == false) {
                    binding.run {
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
                    }
                } else {
                    if (viewModel.isRetryData.value == true) {
                        binding.run {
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

            // Dismisses the copy popup if it is open, then returns result code 213 with
            // refreshDate's value to the caller and closes.
            hidePopWindow.observe(this@DeviceAlarmAreaIntrusionDetailActivity) {
                copyToPopupWindow?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                intent.putExtra("result", refreshDate.value)
                setResult(213, intent)
                finish()
            }

            // Same result and finish as hidePopWindow, but with no popup to dismiss.
            finishActivityState.observe(this@DeviceAlarmAreaIntrusionDetailActivity) {
                intent.putExtra("result", refreshDate.value)
                setResult(213, intent)
                finish()
            }
        }

    /**
     * Labels for the rule picker, one per sub, filled when a response with subs arrives; until
     * then the picker is empty.
     */
    private var subList: List<String> = emptyList()

    /**
     * Does nothing for a null sub; otherwise it makes this sub current (subid 3 gives currentSub
     * 2), sets sensitivity to the range 1..100 and the threshold to 0..10, and shows the validity
     * row only when objvalid has a non-empty sup list.
     */
    private fun showSmartAreaIntrusionView(sub: AlarmSmartAreaIntrusionInfoContent.Sub?) {
        sub?.run {
            currentSub = subid - 1
            binding.run {
                tvRuleNum.text = subid.toString()
                tvSensitivityNum.text = sensitivity.toString()
                seekSensitivity.progress = sensitivity
                seekSensitivity.max = 100
                seekSensitivity.min = 1
                tvTimeThresholdNum.text = "$timethreshold" + "S"
                seekTimeThreshold.progress = timethreshold
                seekTimeThreshold.max = 10
                seekTimeThreshold.min = 0
                if (objvalid != null && !TextUtils.isEmpty(objvalid.sup)) {
                    tvTargetValidityValue.text = ConvertValidityDataUtil.showLocalValidity(mContext, objvalid.value)
                    lineTargetValidity.visibility = View.VISIBLE
                    llTargetValidity.visibility = View.VISIBLE
                } else {
                    llTargetValidity.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Cached after the first build; later calls reuse the same view and only push the current
     * copyInfoList into the adapter before showing it.
     */
    private var copyToPopupWindow: BaseBottomPopupWindow? = null
    fun showPopView() {
        if (copyToPopupWindow != null) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            copyToPopupWindow!!.show()
        } else {
            copyToPopupWindow = object : BaseBottomPopupWindow(
                mContext
            ) {
                override fun onCreateContentView(): View {
                    return createCopyListView()
                }
            }
            copyToPopupWindow!!.show()
        }
    }

    private var mCopyAdapter: CopyViewAdapter? = null
    /**
     * Index 0 is the "all" entry and the rest are channel numbers; the second value is "true" or
     * "false" for selection, and "null" marks the current channel, which the select-all handler
     * never changes.
     */
    var copyInfoList: MutableList<Pair<String, String>> = mutableListOf()

    /**
     * Rebuilt from the view model's effectiveUserChannel; for channels 1, 2 and 3 with channelId
     * "2" it gives [(all, "false"), ("1", "false"), ("2", "null"), ("3", "false")].
     */
    private fun requestData() {
        copyInfoList = mutableListOf()
        viewModel.effectiveUserChannel.run {
            copyInfoList.add(0, Pair(getString(R.string.key_alarm_all), "false"))
            for (index in indices) {
                this[index].channelNo.also {
                    if (channelId != null && it == channelId!!.toInt()) {
                        copyInfoList.add(Pair(it.toString(), "null"))
                    } else {
                        copyInfoList.add(Pair(it.toString(), "false"))
                    }
                }
            }
        }
    }

    private fun setCopyAdapter(view: RecyclerView) {
        if (mCopyAdapter == null) {
            // The callback flips every non-"null" entry, the "all" entry included, to the opposite
            // of entry 0's state read at i == 0; with entry 0 "false", entries 0, 1 and 3 become
            // "true", and a second call sets them back to "false".
            mCopyAdapter = CopyViewAdapter(copyInfoList) {
                val size = copyInfoList.size
                var allChecked = ""
                for (i in 0 until size) {
                    if (i == 0) {
                        allChecked = copyInfoList[0].second
                    }
                    if (copyInfoList[i].second != "null") {
                        if (allChecked == "true") {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "false")
                        } else {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "true")
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
            // A vertical list of channel rows inside the popup.
            val rightLin = LinearLayoutManager(mContext)
            rightLin.orientation = LinearLayoutManager.VERTICAL
            view.layoutManager = rightLin
            view.adapter = mCopyAdapter
            mCopyAdapter?.setStatusArray(copyInfoList)
        } else {
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }

    fun createCopyListView(): View {
        val binding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        setCopyAdapter(binding.rvMain)
        // Checks the network with NetworkUtils before handing the whole list, with its "true",
        // "false" and "null" markers, to viewModel.copyChannel.
        binding.btSave.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                showMessage(R.string.key_general_network_unavailable)
                return@setOnClickListener
            }
            viewModel.copyChannel(copyInfoList)
        }
        return binding.root
    }

    /**
     * Builds a fresh popup on each call, which replaces the previous one in rulePopupWindow.
     */
    fun showRuleView() {
        rulePopupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createRuleListView()
            }
        }
        rulePopupWindow.show()
    }

    /**
     * Lists subList and preselects currentSub + 1; a pick turns its label back into an index by
     * subtracting 1 and clamping below at 0, so "2" renders sub index 1, and then closes the
     * popup.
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
        itemInfoAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val selectItem = adapter.data[position] as String
            showSmartAreaIntrusionView(areaIntrusionInfoContent?.sublist?.subs?.get(
                (selectItem.toInt() - 1).let {
                    when {
                        it < 0 -> 0
                        it > adapter.data.size -> adapter.data.size
                        else -> it
                    }
                }
            ))
            rulePopupWindow.dismiss()
        })
        return binding.root
    }

    /**
     * Produces the labels "1".."size", for example 3 gives ["1", "2", "3"] and 0 gives an empty
     * list.
     */
    fun createMutableList(size: Int): List<String> {
        val list = ArrayList<String>(size)
        for (i in 0 until size) {
            list.add((i + 1).toString())
        }
        return list
    }

    /**
     * Builds a fresh popup each time, so the options always reflect the currently selected sub.
     */
    fun showTargetValidityView() {
        targetValidityPopupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createTargetValidityListView()
            }
        }
        targetValidityPopupWindow.show()
    }

    /**
     * Options come from splitting the current sub's sup string on commas, so a sup with three
     * entries gives three rows; the stored value is preselected, and a pick updates the label and
     * writes into that objvalid object, which the save button later sends.
     */
    fun createTargetValidityListView(): View {
        val binding = DcDialogAlarmAreaIntrusionLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        binding.tvTitle.text = resources.getString(R.string.K9350_Hon_TargetValidity)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        val itemInfoAdapter = ItemInfoAdapter()
        binding.rvList.adapter = itemInfoAdapter
        val objvalid = areaIntrusionInfoContent?.sublist?.subs?.get(currentSub)?.objvalid
        val support = objvalid?.sup
        val value = objvalid?.value
        itemInfoAdapter.setNewData(support?.split(","))
        value?.let { itemInfoAdapter.setSelectItem(it) }
        binding.ivClose.setOnClickListener { targetValidityPopupWindow.dismiss() }
        itemInfoAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val selectItem = adapter.data[position] as String
            this@DeviceAlarmAreaIntrusionDetailActivity.binding.tvTargetValidityValue.text =
                ConvertValidityDataUtil.showLocalValidity(mContext, selectItem)
            objvalid?.value = selectItem
            targetValidityPopupWindow.dismiss()
        })
        return binding.root
    }

    /**
     * Registered in a property initializer so it is set up during construction, before the
     * activity starts, as registerForActivityResult requires.
     */
    val myActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
        // The guard plan screen reports a change with "result" true; the schedule is then queried
        // again for viewModel.alarmPlanchannelNo.
        203 -> {
            val resultCode = result.data?.getBooleanExtra("result", false)
            if (resultCode == true) {
                viewModel.queryAlarmSchedule(viewModel.alarmPlanchannelNo, 5)
            }

        }
        // The area setting screen reports a save with "isSave" true; with no network the view
        // model is first given the same offline markers as in initData, and the settings are then
        // requested again.
        214 -> {
            if (result.data?.getBooleanExtra("isSave", false) == true) {
                channelId?.let { channelId ->
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        viewModel.loadRet = -997
                        viewModel.channelNo1 = channelId.toInt()
                        viewModel.currentType.postValue(viewModel.AREA_INTRUSION_TYPE)
                    }
                    viewModel.getDeviceSmartAreaIntrusion(channelId.toInt(), viewModel.AREA_INTRUSION_TYPE)
                }
            }
        }
    }
}
}
