/*
 * Shows and edits the region-entrance alarm settings of one device channel, and sends them back to
 * the device. initData reads the device and channel from the intent and asks the view model for
 * the settings. The observer in startObserve keeps the returned object in
 * areaRegionEntranceInfoContent, draws the toggles, sliders and rule from it, and installs the
 * save button that sends that same object. Toggles, sliders and popup pickers change the object in
 * place and set isRetryData, which requestState reads when it greys out or re-enables the
 * controls. The copy, close and area-setting flows end by finishing with result 213 or by
 * reloading the settings.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionEntrance

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDialogAlarmAreaIntrusionLayoutBinding
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmAreaRegionEntranceDetailBinding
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
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmAreaRegionEntranceDetailActivity :
    BaseDeviceVMActivity<DeviceActivityAlarmAreaRegionEntranceDetailBinding>(),
    DeviceAlarmAreaRegionEntranceContract.View {
    /**
     * Injected by Koin. It holds the response LiveData, the load, save and copy calls, and the
     * isRetryData and requestState flags that this screen reads and writes.
     */
    private val viewModel: DeviceAlarmAreaRegionEntranceViewModel by viewModel()
    /**
     * Channel number as a string from the "push_channel_id" extra. Each request converts it with
     * toInt(), so it must hold a decimal number.
     */
    private var channelId: String? = null

    /**
     * Created by the first showPopView call and reused after that, so its content view and copy
     * adapter are built only once.
     */
    private var copyToPopupWindow: BaseBottomPopupWindow? = null
    /**
     * Looked up by uId in DeviceManager. When it is null, every `device?.isXxx != true` check in
     * the observer is true, so the toggles follow the allow flags of the content.
     */
    private var device: Device? = null

    /**
     * Reassigned on every showRuleView call. The close and item-click handlers built by
     * createRuleListView dismiss whichever popup is current.
     */
    private lateinit var rulePopupWindow: BaseBottomPopupWindow
    /**
     * Reassigned on every showTargetValidityView call, in the same way as rulePopupWindow.
     */
    private lateinit var targetValidityPopupWindow: BaseBottomPopupWindow

    /**
     * This holds the last response received. The toggles, the sensitivity bar and the validity
     * picker change it in place, and the save button sends it.
     */
    var areaRegionEntranceInfoContent: AlarmSmartAreaRegionEntranceInfoContent? = null
    /**
     * Built on the first setCopyAdapter call. Later calls only push the current copyInfoList into
     * it.
     */
    private var mCopyAdapter: CopyViewAdapter? = null

    /**
     * Rule numbers "1".."n" as strings, rebuilt from the number of subs in each response. It feeds
     * the rule picker.
     */
    private var subList: List<String> = emptyList()

    /**
     * Posted to the view model in initData. Nothing on this screen changes it, so 0 is what gets
     * posted.
     */
    private var mPosition = 0
    /**
     * Channel count from the intent, default 1. Together with the device flags it decides whether
     * the copy-to row is shown.
     */
    private var deviceChannelSize = 1

    /**
     * Zero-based index of the rule being edited, taken from subid - 1. For example, subid 3 gives
     * 2. The sensitivity slider and the validity picker both write into subs[currentSub].
     */
    private var currentSub = 0
    private var uId: String? = null

    /**
     * String alarm type passed to the area-setting and guard-plan screens. The actions screen gets
     * the integer 4 instead.
     */
    private var alarmType = "alarm_regionentrance"

    /**
     * Pairs of (label, state). Entry 0 is the "all" row and the rest are channel numbers. A state
     * of "true" or "false" is a selection, and "null" marks this screen's own channel, which
     * select-all leaves unchanged.
     */
    var copyInfoList: MutableList<Pair<String, String>> = mutableListOf()
    override fun getViewBinding(): DeviceActivityAlarmAreaRegionEntranceDetailBinding = DeviceActivityAlarmAreaRegionEntranceDetailBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    /**
     * Reads the intent extras, hides the copy row when nothing can be copied to, then starts the
     * settings load. The load result arrives later through areaRegionEntranceRespLiveData.
     */
    override fun initData() {
        viewModel.mPosition1.postValue(mPosition)
        uId = intent.getStringExtra("intent_device_uid")
        channelId = intent.getStringExtra("push_channel_id")
        device = DeviceManager.getDevice(uId)
        deviceChannelSize = intent.getIntExtra("device_channel_list", 1)
        device?.let {
            // Fisheye devices, and single-channel devices that are not sub-shared, lose the
            // copy-to row and its divider.
            if (it.isFishDevice || (deviceChannelSize == 1 && !it.isSubShareDevice)) {
                binding.llCopyTo.visibility = View.GONE
                binding.vCutLineCopyTo.visibility = View.GONE
            }
        }
        channelId?.let {
            // When offline, records load result -997 with the channel and type in the view model,
            // then returns. That return also skips hiding the save button and building
            // copyInfoList.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                viewModel.setLoadRet(-997)
                viewModel.channelNo1 = it.toInt()
                viewModel.currentType.postValue(viewModel.AREA_INTRUSION_TYPE)
                return
            }
            // Only reached with a network connection. The response lands in
            // areaRegionEntranceRespLiveData, which the observer in startObserve handles.
            viewModel.getDeviceSmartAreaRegionEntrance(it.toInt(), viewModel.AREA_INTRUSION_TYPE)
        }
        // The save button stays hidden until the first response arrives, because the observer is
        // what installs it.
        setRightImageButtonVisible(false)
        requestData()
    }

    /**
     * Builds the copy list from the view model's effectiveUserChannel as it stands when called.
     * For example, channels 1, 2 and 3 with channelId "2" give
     * [(all,false),(1,false),(2,null),(3,false)]. If channelId is null, no entry matches, so every
     * channel starts at "false".
     */
    private fun requestData() {
        copyInfoList = mutableListOf()
        copyInfoList.add(0, Pair(getString(R.string.key_alarm_all), "false"))
        viewModel.effectiveUserChannel.forEach {
            if (it.channelNo == channelId?.toInt())
                copyInfoList.add(Pair(it.channelNo.toString(),"null"))
            else
                copyInfoList.add(Pair(it.channelNo.toString(),"false"))
        }
    }

    /**
     * Sets the title, routes clicks for the listed rows and toggles through one handler, and
     * attaches the slider listeners.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_areain))
        with(binding) {
            setClickEvent(
                arrayOf(
                    llRule,
                    llEnable,
                    llActionsSetting,
                    llTargetValidity,
                    ivVehcenableState,
                    ivPedsenableState,
                    ivBycyenableState,
                    llAlarmTimeSchedule,
                    llCopyTo,
                    llAreaSetting
                )
            ) {
                when (it) {
                    llRule -> showRuleView()
                    // Flips enabled on the LiveData's current value. The observer stored that same
                    // object in areaRegionEntranceInfoContent, so the save button sends the
                    // change. isRetryData = true lets requestState's true branch re-enable the
                    // controls.
                    llEnable -> {
                        viewModel.isRetryData.value = true
                        viewModel.areaRegionEntranceRespLiveData.value?.let {
                            it.enabled = !it.enabled
                            ivEnableState.setImageResource(
                                if (it.enabled) R.drawable.alarmmangement_btn_on
                                else R.drawable.alarmmangement_btn_off
                            )
                        }
                    }
                    // Opens the actions screen with alarm type 4 and no result handling.
                    llActionsSetting -> {
                        val intent =
                            Intent(this@DeviceAlarmAreaRegionEntranceDetailActivity,
                                DeviceAlarmActionsDetailActivity::class.java)
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("push_channel_id", channelId)
                        intent.putExtra("intent_alarm_type", 4)
                        startActivity(intent)
                    }
                    // Started through myActivityLauncher so that a result code of 214 can trigger
                    // a reload. The full content, the current rule index and, when loaded, a
                    // SubListBean built from it are passed along.
                    llAreaSetting -> {
                        val intent =
                            Intent(
                                this@DeviceAlarmAreaRegionEntranceDetailActivity,
                                DeviceAlarmAreaSettingActivity::class.java
                            )
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("push_channel_id", channelId)
                        intent.putExtra("intent_alarm_type", alarmType)
                        intent.putExtra(
                            AppConfigEntranceImpl.INTENT_ALARM_REGION_ENTRANCE_INFO_SEARCH_CONTENT,
                            areaRegionEntranceInfoContent
                        )
                        intent.putExtra(AppConfigEntranceImpl.INTENT_ALARM_AREA_INTRUSION_CURRENT_RULE, currentSub)
                        intent.putExtra("intent_device_type", 4)
                        areaRegionEntranceInfoContent?.let { intent.putExtra("intent_alarm_area_setting", SubListBean.from(it)) }

                        myActivityLauncher.launch(intent)
                    }
                    // Opens the picker built by createTargetValidityListView for the current rule.
                    llTargetValidity -> {
                        showTargetValidityView()
                    }
                    llCopyTo -> showPopView()
                    // Opens the guard-plan screen for this channel without waiting for a result.
                    llAlarmTimeSchedule -> {
                        val intent = Intent(
                            this@DeviceAlarmAreaRegionEntranceDetailActivity,
                            DeviceAlarmGuardPlanVActivity::class.java
                        )
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("push_channel_id", channelId)
                        intent.putExtra("intent_alarm_type", alarmType)
                        startActivity(intent)
                    }
                    // Each of the three target toggles flips its field between 1 and 0, so any
                    // value other than 1 becomes 1. The toggles only run while the view is
                    // clickable, which the observer and requestState control through the allow
                    // flags.
                    ivBycyenableState -> {
                        viewModel.isRetryData.value = true
                        viewModel.areaRegionEntranceRespLiveData.value?.let {
                            it.bycyenable = if (it.bycyenable == 1) 0 else 1
                            ivBycyenableState.setImageResource(
                                if (it.bycyenable == 1) R.drawable.icon_bycyenable_state_on
                                else R.drawable.icon_bycyenable_state_off
                            )
                        }
                    }
                    ivVehcenableState -> {
                        viewModel.isRetryData.value = true
                        viewModel.areaRegionEntranceRespLiveData.value?.let {
                            it.vehcenable = if (it.vehcenable == 1) 0 else 1
                            ivVehcenableState.setImageResource(
                                if (it.vehcenable == 1) R.drawable.icon_vehcenable_state_on
                                else R.drawable.icon_vehcenable_state_off
                            )
                        }
                    }
                    ivPedsenableState -> {
                        viewModel.isRetryData.value = true
                        viewModel.areaRegionEntranceRespLiveData.value?.let {
                            it.pedsenable = if (it.pedsenable == 1) 0 else 1
                            ivPedsenableState.setImageResource(
                                if (it.pedsenable == 1) R.drawable.icon_human_state_on
                                else R.drawable.icon_human_state_off
                            )
                        }
                    }
                }
            }
            // Writes the progress into the current rule's sensitivity. getOrNull leaves everything
            // unchanged when content, sublist or the index is missing. SeekBar also calls this for
            // progress set in code, so showing a rule sets isRetryData as well.
            seekSensitivity.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    binding.seekSensitivity.setCurrentTips(String.format("%d", progress))
                    areaRegionEntranceInfoContent?.sublist?.subs?.getOrNull(currentSub)?.sensitivity = progress
                    viewModel.isRetryData.value = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
            })

            // Updates only the tip label and isRetryData. The progress value is not written into
            // the content here.
            seekTimeThreshold.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    binding.seekTimeThreshold.setCurrentTips(String.format("%d", progress))
                    viewModel.isRetryData.value = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
            })
            // Sets llActionsSetting's click listener directly after setClickEvent. It opens the
            // same actions screen with the same extras as the branch above.
            llActionsSetting.setOnClickListener {
                val intent =
                    Intent(
                        this@DeviceAlarmAreaRegionEntranceDetailActivity,
                        DeviceAlarmActionsDetailActivity::class.java
                    )
                intent.putExtra("intent_device_uid", uId)
                intent.putExtra("push_channel_id", channelId)
                intent.putExtra("intent_alarm_type", 4)
                startActivity(intent)
            }
        }
    }

    /**
     * Registers observers for the settings response, the request state and the two finish signals.
     */
    override fun startObserve() = viewModel.apply {
        // Runs on every response, so the save button is reinstalled each time with the current
        // channel and content.
        areaRegionEntranceRespLiveData.observe(this@DeviceAlarmAreaRegionEntranceDetailActivity) {
            setRightImageButtonVisible(true)
            // Save sends nothing unless there is a network connection, channelId parses, and
            // content has been received.
            setRightBtn(R.drawable.publico_selector_save) {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                } else {
                    channelId?.toInt()?.let { id ->
                        areaRegionEntranceInfoContent?.let { content ->
                            setDeviceSmartAreaRegionEntrance(id, content)
                        }
                    }
                }
            }
            // A null emission changes nothing except the save button above.
            it?.run {
                areaRegionEntranceInfoContent = this
                if (enabled) binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                else binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                // IPC, multi-lens and fisheye devices follow the device's *smd flags,
                // other devices follow the *allow flags of the content
                if (device?.isIpcDevice != true &&
                    device?.isMultiIpcForCategory != true &&
                    device?.isFishDevice != true
                ) {
                    // Non-IPC path. A null pedsallow hides the icon. True shows it greyed at 0.3
                    // and unclickable with its image left unchanged. False shows the pedsenable
                    // state and makes it clickable.
                    binding.ivPedsenableState.visibility =
                        pedsallow?.let {
                            if (it) {
                                binding.ivPedsenableState.isClickable = false
                                binding.ivPedsenableState.alpha = 0.3f
                            } else {
                                if (pedsenable == 1) {
                                    binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_on)
                                } else {
                                    binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_off)
                                }
                                binding.ivPedsenableState.isClickable = true
                                binding.ivPedsenableState.alpha = 1f
                            }
                            View.VISIBLE
                        } ?: View.GONE
                } else {
                    // IPC, multi-lens or fisheye path. A null or 0 pedssmd on the device hides the
                    // icon, and otherwise it shows pedsenable. Alpha and clickability are left as
                    // they were.
                    binding.ivPedsenableState.visibility =
                        device?.pedssmd?.let {
                            if (it == 0) {
                                View.GONE
                            } else {
                                if (pedsenable == 1) {
                                    binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_on)
                                } else {
                                    binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_off)
                                }
                                View.VISIBLE
                            }
                        } ?: View.GONE
                }
                if (device?.isIpcDevice != true &&
                    device?.isMultiIpcForCategory != true &&
                    device?.isFishDevice != true
                ) {
                    // Same rule as the pedestrian icon, using vehcallow, or vehcsmd for IPC-type
                    // devices.
                    binding.ivVehcenableState.visibility =
                        vehcallow?.let {
                            if (it) {
                                binding.ivVehcenableState.alpha = 0.3f
                                binding.ivVehcenableState.isClickable = false
                            } else {
                                if (vehcenable == 1) {
                                    binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_on)
                                } else {
                                    binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_off)
                                }
                                binding.ivVehcenableState.alpha = 1f
                                binding.ivVehcenableState.isClickable = true
                            }
                            View.VISIBLE
                        } ?: View.GONE
                } else {
                    binding.ivVehcenableState.visibility =
                        device?.vehcsmd?.let {
                            if (it == 0) {
                                View.GONE
                            } else {
                                if (vehcenable == 1) {
                                    binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_on)
                                } else {
                                    binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_off)
                                }
                                View.VISIBLE
                            }
                        } ?: View.GONE
                }
                if (device?.isIpcDevice != true &&
                    device?.isMultiIpcForCategory != true &&
                    device?.isFishDevice != true
                ) {
                    // Same rule again, using bycyallow, or bycysmd for IPC-type devices.
                    binding.ivBycyenableState.visibility =
                        bycyallow?.let {
                            if (it) {
                                binding.ivBycyenableState.alpha = 0.3f
                                binding.ivBycyenableState.isClickable = false
                            } else {
                                if (bycyenable == 1) {
                                    binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                                } else {
                                    binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                                }
                                binding.ivBycyenableState.isClickable = true
                                binding.ivBycyenableState.alpha = 1f
                            }
                            View.VISIBLE
                        } ?: View.GONE
                } else {
                    binding.ivBycyenableState.visibility =
                        device?.bycysmd?.let {
                            if (it == 0) {
                                View.GONE
                            } else {
                                if (bycyenable == 1) {
                                    binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                                } else {
                                    binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                                }
                                View.VISIBLE
                            }
                        } ?: View.GONE
                }

                // Hides the whole target-detection row when none of the three targets applies. For
                // non-IPC devices that means all three allow flags are null, and then the validity
                // divider is hidden too. For IPC-type devices it means all three smd values are
                // null or 0.
                binding.llTargetDetection.visibility =
                    when {
                        device?.isIpcDevice != true &&
                                device?.isMultiIpcForCategory != true &&
                                device?.isFishDevice != true -> {
                            if (vehcallow == null &&
                                bycyallow == null &&
                                pedsallow == null
                            ) {
                                binding.lineTargetValidity.visibility = View.GONE
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        }
                        else -> {
                            if ((device?.vehcsmd == null || device?.vehcsmd == 0) &&
                                (device?.bycysmd == null || device?.bycysmd == 0) &&
                                (device?.pedssmd == null || device?.pedssmd == 0)
                            ) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        }
                    }
                // A null or empty subs list leaves subList and the rule view as they were.
                // Otherwise it rebuilds the rule numbers and shows subs[currentSub], so a reload
                // keeps the rule that was being edited.
                this.sublist?.subs?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    subList = createMutableList(it.size)
                    showSmartAreaRegionEntranceView(
                        it[currentSub]
                    )
                }
                // Reloads the alarm schedule for this channel after each response, with type 7 as
                // the view model expects.
                viewModel.queryAlarmSchedule(channelId.toString(), 7)
            }

        }
        // False greys every row, disables both sliders and the save button, and drops the toggles
        // to 0.5 alpha. True restores them only after an edit has set isRetryData.
        requestState.observe(this@DeviceAlarmAreaRegionEntranceDetailActivity){
            if (it == false) {
                binding.apply {
                    llEnable.isClickable = false
                    tvRuleNum.isClickable = false
                    tvTargetValidityValue.isClickable = false
                    llRule.isClickable = false
                    llTargetValidity.isClickable = false
                    ivBycyenableState.isClickable = false
                    ivVehcenableState.isClickable = false
                    ivPedsenableState.isClickable = false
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
                    binding.apply {
                        llEnable.isClickable = true
                        tvRuleNum.isClickable = true
                        tvTargetValidityValue.isClickable = true
                        llRule.isClickable = true
                        llTargetValidity.isClickable = true
                        // A toggle becomes clickable again only where its allow flag is not true,
                        // which matches the greyed state the response observer gave it.
                        ivBycyenableState.isClickable = areaRegionEntranceInfoContent?.bycyallow != true
                        ivVehcenableState.isClickable = areaRegionEntranceInfoContent?.vehcallow != true
                        ivPedsenableState.isClickable = areaRegionEntranceInfoContent?.pedsallow != true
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
                        ivBycyenableState.alpha = 1.0f
                        ivVehcenableState.alpha = 1.0f
                        ivPedsenableState.alpha = 1.0f
                        ivRuleArrow.alpha = 1.0f
                        ivTargetValidityArrow.alpha = 1.0f
                        ivTimeScheduleArrow.alpha = 1.0f
                        ivCopyToArrow.alpha = 1.0f
                        mTitleBar.rightImageButton?.alpha = 1.0f
                        mTitleBar.rightImageButton?.isClickable = true
                    }
                }

            }
        }
        // After a copy, dismisses the popup if it is showing. It then finishes with result code
        // 213, with refreshDate under "result" placed on this activity's own intent.
        hidePopWindow.observe(this@DeviceAlarmAreaRegionEntranceDetailActivity){
            copyToPopupWindow?.takeIf {
                it.isShowing
            }?.run {
                dismiss()
            }
            intent.putExtra("result", viewModel.refreshDate.value)
            setResult(213, intent)
            finish()
        }
        // Finishes in the same way, with code 213 and refreshDate, without a popup to close.
        finishActivityState.observe(this@DeviceAlarmAreaRegionEntranceDetailActivity){
            intent.putExtra("result", viewModel.refreshDate.value)
            setResult(213, intent)
            finish()
        }
    }

    /**
     * The first call creates the adapter with a select-all callback and attaches it to the view.
     * Later calls only refresh the adapter's data.
     */
    private fun setCopyAdapter(view: RecyclerView) {
        if (null == mCopyAdapter) {
            mCopyAdapter = CopyViewAdapter(copyInfoList) {
                // The first entry ("all") decides whether every selectable channel is checked or unchecked
                var firstSelect = ""
                repeat(copyInfoList.size) { i ->
                    if (i == 0)
                        firstSelect = copyInfoList[i].second
                    if (copyInfoList[i].second != "null") {
                        copyInfoList[i] =
                            copyInfoList[i].run {
                                if (firstSelect == "true") Pair(first, "false") else Pair(first, "true")
                            }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
            val mManager = LinearLayoutManager(mContext)
            mManager.orientation = LinearLayoutManager.VERTICAL
            view.layoutManager = mManager
            view.adapter = mCopyAdapter
            // Gives the adapter the starting states of the list it was built with.
            mCopyAdapter?.setStatusArray(copyInfoList)
        } else {
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }
    /**
     * Reuses the popup once it exists and pushes the current copyInfoList into the adapter before
     * showing it.
     */
    private fun showPopView() {
        if (copyToPopupWindow != null) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            copyToPopupWindow?.show()
        } else {
            copyToPopupWindow = object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView(): View {
                    return createCopyListView()
                }
            }
            copyToPopupWindow?.show()
        }
    }
    /**
     * Builds a new popup each time, so the rule list always reflects the current subList and
     * currentSub.
     */
    private fun showRuleView() {
        rulePopupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createRuleListView()
            }
        }
        rulePopupWindow.show()
    }

    /**
     * Shows one rule and makes it current. currentSub comes from subid - 1, so subids must be
     * 1-based and in list order for the picker and sliders to address the same rule.
     */
    private fun showSmartAreaRegionEntranceView(sub: AlarmSmartAreaRegionEntranceInfoContent.Sub?) {
        sub?.let {
            currentSub = it.subid - 1
            binding.apply {
                tvRuleNum.text = it.subid.toString()
                tvSensitivityNum.text = it.sensitivity.toString()
                // Progress is set before max and min. SeekBar clamps it to whatever bounds it has
                // at that moment.
                seekSensitivity.progress = it.sensitivity
                seekSensitivity.max = 100
                seekSensitivity.min = 1

                seekTimeThreshold.max = 10
                seekTimeThreshold.min = 0
                // The validity row appears only when the rule has objvalid with a non-empty sup.
                // The row then shows the localized text of its value and turns on its divider.
                llTargetValidity.visibility = it.objvalid?.let { dev ->
                    if (dev.sup.isNullOrEmpty()) View.GONE
                    else {
                        tvTargetValidityValue.text = ConvertValidityDataUtil.showLocalValidity(mContext,dev.value)
                        lineTargetValidity.visibility = View.VISIBLE
                        View.VISIBLE
                    }
                } ?: View.GONE
            }
        }
    }
    private fun showTargetValidityView() {
        targetValidityPopupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createTargetValidityListView()
            }
        }
        targetValidityPopupWindow.show()
    }
    /**
     * Called once, from the copy popup's first creation. Save checks the network through
     * NetworkUtils and App.instances, then sends the whole copyInfoList, states included, to
     * copyChannel.
     */
    fun createCopyListView(): View {
        val inflater = LayoutInflater.from(mContext)
        val binding = PopupCopyViewBinding.inflate(inflater, null, false)
        setCopyAdapter(binding.rvMain)
        binding.btSave.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                showMessage(R.string.key_general_network_unavailable)
            } else {
                viewModel.copyChannel(copyInfoList)
            }
        }
        return binding.root
    }
    /**
     * Produces the labels "1".."count". For example, 3 gives ["1","2","3"], and 0 gives an empty
     * list.
     */
    fun createMutableList(count: Int): List<String> {
        val list = ArrayList<String>(count)
        repeat(count) {
            list.add((it + 1).toString())
        }

        return list
    }
    /**
     * Lists subList with the current rule selected; currentSub 0 selects "1".
     */
    fun createRuleListView(): View {
        val binding = DcDialogAlarmAreaIntrusionLayoutBinding.inflate(LayoutInflater.from(mContext), null, false)
        binding.ivClose.setOnClickListener {
            rulePopupWindow.dismiss()
        }
        binding.tvTitle.text = resources.getString(R.string.K9348_Hon_Rule)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        val ruleAdapter = ItemInfoAdapter()
        binding.rvList.adapter = ruleAdapter
        ruleAdapter.setNewData(subList)
        ruleAdapter.setSelectItem((currentSub + 1).toString())
        // The clicked label minus 1 is clamped to at least 0 and at most data.size. For example,
        // "2" gives index 1. The sub at that index is shown, which resets currentSub from its
        // subid.
        ruleAdapter.setOnItemClickListener { adapter, _, position ->
            val id = ((adapter.data[position] as String).toInt() - 1)
                .let {
                    if (it < 0) (0)
                    else if (it > adapter.data.size) (adapter.data.size)
                    else it
                }
            val sub = areaRegionEntranceInfoContent?.sublist?.subs?.get(id)
            showSmartAreaRegionEntranceView(sub)
            rulePopupWindow.dismiss()
        }
        return binding.root
    }
    /**
     * Lists the comma-separated options in the current rule's sup, with its value preselected. For
     * example, a sup of "a,b" gives two items.
     */
    fun createTargetValidityListView(): View {
        val inflater = LayoutInflater.from(mContext)
        val binding = DcDialogAlarmAreaIntrusionLayoutBinding.inflate(inflater, null, false)
        binding.tvTitle.text = resources.getString(R.string.K9350_Hon_TargetValidity)
        binding.rvList.layoutManager = LinearLayoutManager(this)
        val ruleAdapter = ItemInfoAdapter()
        binding.rvList.adapter = ruleAdapter
        val objvalid = areaRegionEntranceInfoContent?.sublist
            ?.subs
            ?.get(currentSub)
            ?.objvalid
        val sup = objvalid?.sup
        val value = objvalid?.value
        ruleAdapter.setNewData(sup?.split(","))
        value?.let {
            ruleAdapter.setSelectItem(it)
        }
        binding.ivClose.setOnClickListener {
            targetValidityPopupWindow.dismiss()
        }
        // The chosen item is written straight into the current rule's objvalid, which belongs to
        // areaRegionEntranceInfoContent, so the next save sends it.
        ruleAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as String
            // Inside binding.run, the name binding means the popup's binding, so the activity's
            // binding has to be qualified to reach tvTargetValidityValue.
            binding.run {
                this@DeviceAlarmAreaRegionEntranceDetailActivity.binding.tvTargetValidityValue.text =
                    ConvertValidityDataUtil.showLocalValidity(mContext, item)
                objvalid?.value = item
            }
            targetValidityPopupWindow.dismiss()
        }
        return binding.root
    }
    /**
     * Locks the screen to portrait whenever it resumes.
     */
    override fun onResume() {
        super.onResume()
        if (!ScreenUtils.isPortrait(this)) {
            ScreenUtils.setPortrait(this)
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it starts, as registerForActivityResult requires.
     */
    private val myActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Code 203 with "result" true reloads the alarm schedule for the channel the view model
        // reports.
        if (it.resultCode == 203) {
            viewModel.apply {
                it?.data?.let { data ->
                    if (data.getBooleanExtra("result", false)){
                        queryAlarmSchedule(getAlarmPlanchannelNo(), 7)
                    }
                }

            }
        } else if (it.resultCode == 214) {
            // Code 214 with "isSave" true reloads the settings. When offline it first records -997
            // with the channel and type, then requests anyway.
            it?.data?.let { data ->
                if (data.getBooleanExtra("isSave", false)){
                    channelId?.let { id ->
                            if (!QvNetUtil.isNetworkConnected(mContext)) {
                                viewModel.setLoadRet(-997)
                                viewModel.channelNo1 = id.toInt()
                                viewModel.currentType.postValue(viewModel.AREA_INTRUSION_TYPE)
                            }
                            viewModel.getDeviceSmartAreaRegionEntrance(
                                id.toInt(),
                                viewModel.AREA_INTRUSION_TYPE
                            )
                    }
                }
            }
        }
    }
}
