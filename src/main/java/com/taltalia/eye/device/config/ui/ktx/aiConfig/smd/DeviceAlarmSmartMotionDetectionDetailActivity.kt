/*
 * Shows one channel's smart motion detection settings, lets the user edit and save them, copy them
 * to other channels, or open the region and action screens. initData reads the device uid and
 * channel from the intent and asks the view model for the settings. startObserve renders each
 * motionDetectionInfoState emission into the switches, target icons, sensitivity slider and
 * validity row, and keeps it in areaIntrusionInfoContent, which the title-bar save button sends
 * back. The same observer stores the info in the static DeviceAlarmMotionDetection holder, and the
 * region row will not open until that is set.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.smd

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDialogAlarmAreaIntrusionLayoutBinding
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmSmartMotionDetailBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.config.model.DeviceAlarmMotionDetection
import com.taltalia.eye.device.config.ui.ktx.aiConfig.ConvertValidityDataUtil
import com.taltalia.eye.device.config.ui.ktx.aiConfig.ItemInfoAdapter
import com.taltalia.eye.device.config.ui.ktx.aiConfig.actions.DeviceAlarmActionsDetailActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.regionSetting.DeviceAlarmRegionSettingActivity
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.adapter.CopyViewAdapter
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Binds DeviceActivityAlarmSmartMotionDetailBinding and hands the view model to the base class
 * through getBaseViewModel. The popups and the copy list live here, while fetching, saving and
 * copying go through the view model.
 */
class DeviceAlarmSmartMotionDetectionDetailActivity : BaseDeviceVMActivity<DeviceActivityAlarmSmartMotionDetailBinding>(), DeviceAlarmSmartMotionDetectionContract.View {

    /**
     * Resolved through Koin's viewModel delegate, so it is created lazily on first access and
     * scoped to this activity.
     */
    private val viewModel: DeviceAlarmSmartMotionDetectionViewModel by viewModel()

    /**
     * Created on the first showPopView and reused afterwards; hidePopWindow dismisses it before
     * the activity finishes.
     */
    private var copyToPopupWindow: BaseBottomPopupWindow? = null

    private var mCopyAdapter: CopyViewAdapter? = null
    /**
     * Stays 0 in the shown code; initData posts it to the view model's mPosition1.
     */
    private var mPosition = 0
    var device: Device? = null
    var uId: String? = null
    var channelId: String? = null
    /**
     * Channel count from the "device_channel_list" extra, defaulting to 1. With 1 channel on a
     * device that is not sub-shared, the copy row is hidden.
     */
    var deviceChannelSize = 1
    var alarmType = "alarm_motion_detection"
    /**
     * Assigned only by showRuleView, so reading it before that throws
     * UninitializedPropertyAccessException. The rule list's close button depends on the list being
     * built through showRuleView.
     */
    private lateinit var rulePopupWindow: BaseBottomPopupWindow
    /**
     * Assigned only by showTargetValidityView; the validity list's close and item handlers dismiss
     * through it.
     */
    private lateinit var targetValidityPopupWindow: BaseBottomPopupWindow
    private var subList = listOf<String>()
    /**
     * Latest settings from motionDetectionInfoState. The save button sends it, switchEnable reads
     * its flags, and the validity picker writes its choice into its objvalid.
     */
    var areaIntrusionInfoContent: QvAlarmMotionDetectionVInfo? = null

    /**
     * Its value plus one is the preselected rule item, so 0 selects "1".
     */
    private var currentSub = 0
    /**
     * Each pair is a label and a state string: "true", "false", or "null" for the current channel,
     * which the select-all callback never toggles. Index 0 is the "all" entry.
     */
    var copyInfoList = mutableListOf<Pair<String,String>>()

    override fun getViewBinding() = DeviceActivityAlarmSmartMotionDetailBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    /**
     * Reads the intent extras, hides the copy row where copying does not apply, then starts the
     * settings load for the channel.
     */
    override fun initData() {
        viewModel.mPosition1.postValue(mPosition)
        uId = intent.getStringExtra("intent_device_uid")
        channelId = intent.getStringExtra("push_channel_id")
        // May be null. A null device later takes the allow-flag branches in the observer and in
        // switchEnable.
        device = DeviceManager.getDevice(uId)
        deviceChannelSize = intent.getIntExtra("device_channel_list",1)
        device?.let {
            if (it.isFishDevice || (deviceChannelSize == 1 && !it.isSubShareDevice)) {
                binding.llCopyTo.visibility = View.GONE
                binding.vCutLineCopyTo.visibility = View.GONE
            }
        }

        // With a channel but no network, it records loadRet -997 and the channel number on the
        // view model and posts currentType instead of fetching. The return leaves initData, so
        // setRightImageButtonVisible(false) and requestData are skipped and copyInfoList stays
        // empty.
        channelId?.let {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                viewModel.loadRet = -997
                viewModel.channelNo1 = it.toInt()
                viewModel.currentType.postValue(viewModel.SMART_MOTION_DETECTION_TYPE)
                return
            }
            viewModel.getDeviceSmartMotionDetection(it.toInt(),viewModel.SMART_MOTION_DETECTION_TYPE)
        }
        // The save button stays hidden until the first settings emission makes it visible.
        setRightImageButtonVisible(false)

        requestData()
    }

    /**
     * setClickEvent routes the listed views to SmdDetailClickHandler, which is given both the
     * binding and this activity. The two seek bars get their own listeners, and the region and
     * actions rows open other screens with the same uid and channel extras.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9346_Hon_SMD))
        binding.apply {
            setClickEvent(llEnable,tvRuleNum,tvTargetValidityValue,
                ivVehcenableState,ivPedsenableState,ivBycyenableState,
                llAlarmTimeSchedule,llCopyTo,
                listener = SmdDetailClickHandler(this, this@DeviceAlarmSmartMotionDetectionDetailActivity))
            seekSensitivity.setOnSeekBarChangeListener(SensitivitySeekBarListener(this,this@DeviceAlarmSmartMotionDetectionDetailActivity))
            seekTimeThreshold.setOnSeekBarChangeListener(TimeThresholdSeekBarListener(this))
            llRegionSetting.setOnClickListener {
                // Region setting needs network and the info stored by the observer. That info is
                // stored only when the loaded settings carry regionDataList; otherwise a message
                // is shown.
                if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                    showMessage(R.string.key_general_network_unavailable)
                    return@setOnClickListener
                }
                if (DeviceAlarmMotionDetection.qvAlarmMotionDetectionVInfo == null) {
                    showMessage(R.string.K9446_RegionSetSupport)
                    return@setOnClickListener
                }

                val intent = Intent(this@DeviceAlarmSmartMotionDetectionDetailActivity, DeviceAlarmRegionSettingActivity::class.java)
                intent.putExtra("intent_device_uid",uId)
                intent.putExtra("push_channel_id",channelId)
                startActivity(intent)
            }
            llActionsSetting.setOnClickListener {
                val intent = Intent(this@DeviceAlarmSmartMotionDetectionDetailActivity, DeviceAlarmActionsDetailActivity::class.java)
                intent.putExtra("intent_device_uid",uId)
                intent.putExtra("push_channel_id",channelId)
                // Alarm type 1 is passed to the actions screen together with the uid and channel.
                intent.putExtra("intent_alarm_type",1)
                startActivity(intent)
            }

        }


    }

    /**
     * Checked on every resume, so the screen goes back to portrait after returning from another
     * screen.
     */
    override fun onResume() {
        super.onResume()
        //当前只支持竖屏
        if (!ScreenUtils.isPortrait(this)) {
            ScreenUtils.setPortrait(this)
        }
    }

    /**
     * Subscribes to four view-model streams with this activity as lifecycle owner, so delivery
     * stops when the activity is destroyed.
     */
    override fun startObserve() = viewModel.apply {
        //智能移动侦测
        motionDetectionInfoState.observe(this@DeviceAlarmSmartMotionDetectionDetailActivity) { info ->
            setRightImageButtonVisible(true)
            // The save handler is reinstalled on each emission. It reads channelId and
            // areaIntrusionInfoContent at tap time, so it sends the latest edits; when offline it
            // only shows a message.
            setRightBtn(R.drawable.publico_selector_save) {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@setRightBtn
                }
                channelId?.let { ch ->
                    val channelNo = ch.toInt()
                    // Nothing is sent until some info has been stored here.
                    areaIntrusionInfoContent?.let {
                        viewModel.setDeviceSmartMotionDetection(
                            channelNo,
                            it
                        )
                    }
                }
            }
            // A null emission changes nothing beyond showing the save button.
            info?.let {dataTmp ->
                areaIntrusionInfoContent = dataTmp
                if (dataTmp.isEnabled) {
                    binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                } else {
                    binding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                }
                // Capabilities come from two sources. When the device is unknown or is not an IPC,
                // multi-IPC or fish device, the info's allow flags decide: true dims the icon and
                // blocks taps, false shows on or off from the enable value, and null hides the
                // icon. Otherwise the device's pedssmd decides: null or 0 hides the icon, and any
                // other value shows on or off. For example, pedsallow=false with pedsEnable=1
                // shows the clickable "on" icon at full opacity.
                if (device == null || (!device!!.isIpcDevice && !device!!.isMultiIpcForCategory && !device!!.isFishDevice)) {
                    dataTmp.pedsallow?.let {
                        if (it) {
                            binding.ivPedsenableState.isClickable = false
                            binding.ivPedsenableState.alpha = 0.3f
                        }else {
                            if (dataTmp.pedsEnable == 1) {
                                binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_on)
                            }else {
                                binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_off)
                            }
                            binding.ivPedsenableState.isClickable = true
                            binding.ivPedsenableState.alpha = 1.0f
                        }

                        binding.ivPedsenableState.visibility = View.VISIBLE
                    } ?: run {
                        binding.ivPedsenableState.visibility = View.GONE
                    }
                }else {
                    device!!.pedssmd?.let {
                        if (it == 0) {
                            binding.ivPedsenableState.visibility = View.GONE
                        }else {
                            if (dataTmp.pedsEnable == 1) {
                                binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_on)
                            }else {
                                binding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_off)
                            }
                            binding.ivPedsenableState.visibility = View.VISIBLE
                        }
                    } ?: run {
                        binding.ivPedsenableState.visibility = View.GONE
                    }
                }

                // Same allow-flag rule for the vehicle icon, using vehcallow and vehcenable.
                if (device == null || (!device!!.isIpcDevice && !device!!.isMultiIpcForCategory && !device!!.isFishDevice)) {
                    dataTmp.vehcallow?.let {
                        if (it) {
                            binding.ivVehcenableState.alpha = 0.3f
                            binding.ivVehcenableState.isClickable = false
                        }else {
                            if (dataTmp.vehcenable == 1) {
                                binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_on)
                            } else {
                                binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_off)
                            }
                            binding.ivVehcenableState.alpha = 1.0f
                            binding.ivVehcenableState.isClickable = true
                        }
                        binding.ivVehcenableState.visibility = View.VISIBLE
                    } ?: run {
                        binding.ivVehcenableState.visibility = View.GONE
                    }
                }else {
                    // In this branch the vehicle icon is hidden when the vehicle capability is null
                    // or 0. The whole target row is hidden only when all three capabilities are
                    // null or 0.
                    if ((device!!.vehcsmd == null || device!!.vehcsmd == 0) && (device!!.bycysmd == null || device!!.bycysmd == 0) &&
                        (device!!.pedssmd == null || device!!.pedssmd == 0)) {
                        binding.llTargetDetection.visibility = View.GONE
                    }else {
                        if (dataTmp.vehcenable == 1) {
                            binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_on)
                        } else {
                            binding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_off)
                        }
                        binding.ivVehcenableState.visibility =
                            if (device!!.vehcsmd == null || device!!.vehcsmd == 0) View.GONE else View.VISIBLE
                        binding.llTargetDetection.visibility = View.VISIBLE
                    }
                }

                // Same rule for the bicycle icon: bycyallow in the first branch, the device's
                // bycysmd in the second.
                if (device == null || (!device!!.isIpcDevice && !device!!.isMultiIpcForCategory && !device!!.isFishDevice)) {
                    dataTmp.bycyallow?.let {
                        if (it) {
                            binding.ivBycyenableState.alpha = 0.3f
                            binding.ivBycyenableState.isClickable = false
                        }else {
                            if (dataTmp.bycyenable == 1) {
                                binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                            } else {
                                binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                            }
                            binding.ivBycyenableState.alpha = 1.0f
                            binding.ivBycyenableState.isClickable = true
                        }

                        binding.ivBycyenableState.visibility = View.VISIBLE
                    } ?: run {
                        binding.ivBycyenableState.visibility = View.GONE
                    }
                }else {
                    device!!.bycysmd?.let {
                        if (it == 0) {
                            binding.ivBycyenableState.visibility = View.GONE
                        }else {
                            if (dataTmp.bycyenable == 1) {
                                binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                            } else {
                                binding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                            }
                            binding.ivBycyenableState.visibility = View.VISIBLE
                        }
                    } ?: run {
                        binding.ivBycyenableState.visibility = View.GONE
                    }
                }

                // Runs after the three per-target blocks, so it sets the target row's final
                // visibility. In the first branch the row and its validity divider are hidden only
                // when all three allow flags are null. In the second branch the row is hidden only
                // when all three device capabilities are null.
                if (device == null || (!device!!.isIpcDevice && !device!!.isMultiIpcForCategory && !device!!.isFishDevice)) {
                    if (dataTmp.vehcallow == null && dataTmp.bycyallow == null && dataTmp.pedsallow == null) {
                        binding.llTargetDetection.visibility = View.GONE
                        binding.lineTargetValidity.visibility = View.GONE
                    }else {
                        binding.llTargetDetection.visibility = View.VISIBLE
                    }
                }else {
                    if (device!!.vehcsmd == null && device!!.bycysmd == null && device!!.pedssmd == null) {
                        binding.llTargetDetection.visibility = View.GONE
                    }else {
                        binding.llTargetDetection.visibility = View.VISIBLE
                    }
                }

                // Runs after the row logic above, so it can show lineTargetValidity again when the
                // info has validity options.
                showSmartAreaIntrusionView(info)
                // Storing the info in the static holder is what lets the region row open. Without
                // regionDataList, the row and its divider are hidden.
                if(dataTmp.regionDataList != null) {
                    DeviceAlarmMotionDetection.qvAlarmMotionDetectionVInfo = dataTmp
                    binding.llRegionSetting.visibility = View.VISIBLE
                    binding.vRegionBottom.visibility = View.VISIBLE
                }else {
                    binding.llRegionSetting.visibility = View.GONE
                    binding.vRegionBottom.visibility = View.GONE
                }
                // Loads the alarm schedule for this channel, with type 3, after each settings
                // emission.
                viewModel.queryAlarmSchedule(channelId.toString(), 3)
            }
        }

        // false disables the editable controls, greys their labels, and dims the icons, arrows and
        // save button to 0.5. Any other value restores them only when isRetryData is true;
        // otherwise the controls keep their current state.
        requestState.observe(this@DeviceAlarmSmartMotionDetectionDetailActivity){
            if (it == false) {
                binding.llEnable.isClickable = false
                binding.tvRuleNum.isClickable = false
                binding.tvTargetValidityValue.isClickable = false
                binding.llCopyTo.isClickable = false
                binding.llAlarmTimeSchedule.isClickable = false
                binding.seekSensitivity.isEnabled = false
                binding.seekTimeThreshold.isEnabled = false
                binding.tvEnable.setTextColor(resources.getColor(R.color.gray_little))
                binding.tvRule.setTextColor(resources.getColor(R.color.gray_little))
                binding.tvSensitivity.setTextColor(resources.getColor(R.color.gray_little))
                binding.tvTimeThreshold.setTextColor(resources.getColor(R.color.gray_little))
                binding.tvTargetValidity.setTextColor(resources.getColor(R.color.gray_little))
                binding.tvTargetDetection.setTextColor(resources.getColor(R.color.gray_little))
                binding.tvAlarmTimeSchedule.setTextColor(resources.getColor(R.color.gray_little))
                binding.tvCopyTo.setTextColor(resources.getColor(R.color.gray_little))
                binding.ivBycyenableState.alpha = 0.5f
                binding.ivVehcenableState.alpha = 0.5f
                binding.ivPedsenableState.alpha = 0.5f
                binding.ivRuleArrow.alpha = 0.5f
                binding.ivTargetValidityArrow.alpha = 0.5f
                binding.ivTimeScheduleArrow.alpha = 0.5f
                binding.ivCopyToArrow.alpha = 0.5f
                mTitleBar.rightImageButton?.alpha = 0.5f
                mTitleBar.rightImageButton?.isClickable = false
            }else if (isRetryData.value == true) {
                binding.llEnable.isClickable = true
                binding.tvRuleNum.isClickable = true
                binding.tvTargetValidityValue.isClickable = true
                binding.llCopyTo.isClickable = true
                binding.llAlarmTimeSchedule.isClickable = true
                binding.seekSensitivity.isEnabled = true
                binding.seekTimeThreshold.isEnabled = true
                binding.tvEnable.setTextColor(resources.getColor(R.color.public_text))
                binding.tvRule.setTextColor(resources.getColor(R.color.public_text))
                binding.tvSensitivity.setTextColor(resources.getColor(R.color.public_text))
                binding.tvTimeThreshold.setTextColor(resources.getColor(R.color.public_text))
                binding.tvTargetValidity.setTextColor(resources.getColor(R.color.public_text))
                binding.tvTargetDetection.setTextColor(resources.getColor(R.color.public_text))
                binding.tvAlarmTimeSchedule.setTextColor(resources.getColor(R.color.public_text))
                binding.tvCopyTo.setTextColor(resources.getColor(R.color.public_text))
                binding.ivBycyenableState.alpha = 1f
                binding.ivVehcenableState.alpha = 1f
                binding.ivPedsenableState.alpha = 1f
                binding.ivRuleArrow.alpha = 1f
                binding.ivTargetValidityArrow.alpha = 1f
                binding.ivTimeScheduleArrow.alpha = 1f
                binding.ivCopyToArrow.alpha = 1f
                mTitleBar.rightImageButton?.alpha = 1f
                mTitleBar.rightImageButton?.isClickable = true
            }
        }

        // Both this stream and finishActivityState end the screen with result code 213.
        // refreshDate is placed in the "result" extra as a Serializable or null.
        hidePopWindow.observe(this@DeviceAlarmSmartMotionDetectionDetailActivity) {
            copyToPopupWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            intent.putExtra("result", viewModel.refreshDate.value as Serializable?)
            setResult(213, intent)
            finish()
        }

        finishActivityState.observe(this@DeviceAlarmSmartMotionDetectionDetailActivity) {
            intent.putExtra("result", viewModel.refreshDate.value as Serializable?)
            setResult(213,intent)
            finish()
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Code 203 with result=true reloads the schedule for
     * alarmPlanchannelNo. Code 214 with isSave=true reloads the settings, or records the offline
     * state as initData does. Other codes are ignored.
     */
    val myActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 203) {
                val data = it.data
                if (data?.getBooleanExtra("result", false) == true) {
                    viewModel.queryAlarmSchedule(viewModel.alarmPlanchannelNo, 3)
                }
            }else if (it.resultCode == 214) {
                val data = it.data
                if (data?.getBooleanExtra("isSave", false) == true) {
                    channelId?.let {
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            viewModel.loadRet = -997
                            viewModel.channelNo1 = it.toInt()
                            viewModel.currentType.postValue(viewModel.SMART_MOTION_DETECTION_TYPE)
                            // Leaves only the let block, so no fetch follows the offline marking.
                            return@let
                        }
                        viewModel.getDeviceSmartMotionDetection(it.toInt(),viewModel.SMART_MOTION_DETECTION_TYPE)
                    }
                }
            }
        }

   /**
    * Rebuilds copyInfoList: the "all" entry first, then one entry per channel from
    * getEffectiveUserChannel, with the current channel marked "null" so it cannot be selected. For
    * example, current channel "2" and channels 1, 2 and 3 give [all:false, 1:false, 2:null,
    * 3:false].
    */
   private fun requestData() {
       copyInfoList = mutableListOf()
       copyInfoList.add(0,Pair(getString(R.string.key_alarm_all),"false"))
       val subChnList = viewModel.getEffectiveUserChannel()
       for (subChnListInfo in subChnList) {
           val it = subChnListInfo.channelNo
           channelId?.let {ch ->
               if (it == ch.toInt()) {
                   copyInfoList.add(Pair(it.toString(),"null"))
               }else {
                   copyInfoList.add(Pair(it.toString(),"false"))
               }
           } ?: run {
               copyInfoList.add(Pair(it.toString(),"false"))
           }
       }
    }

    /**
     * The first call creates the adapter and a vertical layout manager; later calls only refresh
     * the existing adapter with copyInfoList.
     */
    private fun setCopyAdapter(recyclerView: RecyclerView) {
        if (mCopyAdapter == null) {
            // The callback flips every selectable entry together, based on the "all" entry. If
            // that entry is "true", every non-"null" entry becomes "false"; otherwise they all
            // become "true". For example, [all:false, 1:false, 2:null, 3:false] becomes [all:true,
            // 1:true, 2:null, 3:true].
            mCopyAdapter = CopyViewAdapter(copyInfoList){
                val size = copyInfoList.size
                var first = ""
                for (x in 0..< size) {
                    if (x == 0) {
                        first = copyInfoList[x].second
                    }
                    if (copyInfoList[x].second != "null") {
                        if (first == "true") {
                            copyInfoList[x] = Pair(copyInfoList[x].first,"false")
                        }else {
                            copyInfoList[x] = Pair(copyInfoList[x].first,"true")
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = mCopyAdapter
            mCopyAdapter?.setStatusArray(copyInfoList)
        }else {
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }

    /**
     * Builds the copy popup's content. Save requires network and passes the current copyInfoList
     * to viewModel.copyChannel.
     */
    fun createCopyListView(): View {
        val binding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext),null,false)
        val rvMain = binding.rvMain
        setCopyAdapter(rvMain)

        binding.btSave.setOnClickListener {
            if (!com.taltalia.eye.publico.util.NetworkUtils.isNetworkAvailable(App.instances)) {
                showMessage(R.string.key_general_network_unavailable)
                return@setOnClickListener
            }
            viewModel.copyChannel(copyInfoList)
        }

        return binding.root
    }

    /**
     * Reuses the popup after its first creation, and refreshes the adapter before showing it again
     * so any change to copyInfoList appears.
     */
    fun showPopView() {
        if (this.copyToPopupWindow != null) {
            //更新数据
            mCopyAdapter?.setDataNotify(copyInfoList)
            copyToPopupWindow?.show()
        }else {
            copyToPopupWindow = object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView(): View {
                    return createCopyListView()
                }

            }
            copyToPopupWindow?.show()
        }
    }

    /**
     * Uses two sensitivity scales. With objsens present and smdex == 1, the slider runs 1–100 from
     * objsens; otherwise it runs 1–6 from sensitivity, and the row is shown either way. The
     * validity row appears only when objvalid exists with a non-empty sup, and shows its value as
     * rendered by ConvertValidityDataUtil.showLocalValidity.
     */
    private fun showSmartAreaIntrusionView(info: QvAlarmMotionDetectionVInfo?) {
        info?.let {
            val objsens = info.objsens
            if (objsens != null && device?.smdex == 1) {
                binding.llSensitivity.visibility = View.VISIBLE
                binding.vCutLine.visibility = View.VISIBLE
                binding.tvSensitivityNum.text = objsens.toString()
                binding.seekSensitivity.progress = objsens
                binding.seekSensitivity.max = 100
                binding.seekSensitivity.min = 1
            }else {
                binding.llSensitivity.visibility = View.VISIBLE
                binding.vCutLine.visibility = View.VISIBLE
                binding.tvSensitivityNum.text = info.sensitivity.toString()
                binding.seekSensitivity.progress = info.sensitivity
                binding.seekSensitivity.max = 6
                binding.seekSensitivity.min = 1
            }

            if (info.objvalid == null || TextUtils.isEmpty(info.objvalid.sup)) {
                binding.llTargetValidity.visibility = View.GONE
            } else {
                binding.llTargetValidity.visibility = View.VISIBLE
                val showLocalValidity = ConvertValidityDataUtil.showLocalValidity(
                    mContext,
                    info.objvalid.value
                )
                binding.tvTargetValidityValue.text = showLocalValidity
                binding.lineTargetValidity.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Lists subList in a bottom sheet with item currentSub + 1 preselected. Tapping an item
     * re-renders the sensitivity and validity views from areaIntrusionInfoContent and dismisses
     * the popup.
     */
    fun createRuleListView(): View {
        val binding = DcDialogAlarmAreaIntrusionLayoutBinding.inflate(LayoutInflater.from(mContext),null,false)
        binding.ivClose.setOnClickListener {
            rulePopupWindow.dismiss()
        }

        binding.tvTitle.text = getString(R.string.K9348_Hon_Rule)
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvList.layoutManager = linearLayoutManager

        val itemInfoAdapter = ItemInfoAdapter()
        binding.rvList.adapter = itemInfoAdapter
        itemInfoAdapter.setNewData(subList)
        itemInfoAdapter.setSelectItem((currentSub + 1).toString())
        itemInfoAdapter.setOnItemClickListener { adapter, view, position ->
            adapter.data[position].let {
                val index = (it as String).toInt() - 1
                if (index >= 0 && index > adapter.data.size) {
                    adapter.data.size
                }

                showSmartAreaIntrusionView(areaIntrusionInfoContent)

                rulePopupWindow.dismiss()
            }
        }

        return binding.root
    }

    /**
     * Options come from objvalid.sup split on commas, so "1,3,5" gives items "1", "3" and "5",
     * with the stored value preselected. A tap shows the localized text on the main screen and
     * writes the chosen string into objvalid.value.
     */
    fun createTargetValidityListView(): View {
        val binding = DcDialogAlarmAreaIntrusionLayoutBinding.inflate(LayoutInflater.from(mContext),null,false)

        binding.tvTitle.text = getString(R.string.K9350_Hon_TargetValidity)
        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvList.layoutManager = linearLayoutManager

        val itemInfoAdapter = ItemInfoAdapter()
        binding.rvList.adapter = itemInfoAdapter

        val objvalid = areaIntrusionInfoContent?.objvalid
        val supStr = objvalid?.sup
        val value = objvalid?.value

        itemInfoAdapter.setNewData(supStr?.split(","))
        value?.let {
            itemInfoAdapter.setSelectItem(it)
        }
        binding.ivClose.setOnClickListener {
            targetValidityPopupWindow.dismiss()
        }

        itemInfoAdapter.setOnItemClickListener { adapter, view, position ->
            adapter.data[position].let {
                val item = it as String

                // The qualified binding is needed because the local popup binding shadows the
                // activity's.
                this@DeviceAlarmSmartMotionDetectionDetailActivity.binding.tvTargetValidityValue.text =
                    ConvertValidityDataUtil.showLocalValidity(mContext, item)
                objvalid?.value = item

                targetValidityPopupWindow.dismiss()
            }
        }

        return binding.root
    }

    /**
     * Builds a new popup on every call, unlike the copy popup, so the list reads the current
     * subList and currentSub.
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
     * Also rebuilt on each call, so the options reflect the objvalid loaded at that moment.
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
     * Returns "1" through lastPosition as strings: 3 gives ["1","2","3"], and 0 gives an empty
     * list.
     */
    fun createMutableList(lastPosition: Int): List<String> {
        return MutableList(lastPosition) { index ->
            (index + 1).toString()
        }
    }

    /**
     * Returns true only when neither of the other two targets is both usable and enabled. In the
     * first branch a target is usable when its allow flag is exactly false; in the second, when
     * the device capability is exactly 1. For example, "vehcsmd" with pedsallow=false and
     * pedsEnable=1 gives false. With no info loaded, the first branch reads every flag as null and
     * returns true. Unknown types give false.
     */
    fun switchEnable(type: String): Boolean {
        return if (device == null || (!device!!.isIpcDevice && !device!!.isMultiIpcForCategory && !device!!.isFishDevice)) {
            when(type) {
                "vehcsmd" -> {
                    (areaIntrusionInfoContent?.pedsallow != false || areaIntrusionInfoContent?.pedsEnable == 0) && (areaIntrusionInfoContent?.bycyallow != false ||
                            areaIntrusionInfoContent?.bycyenable == 0)
                }
                "bycysmd" -> {
                    (areaIntrusionInfoContent?.pedsallow != false || areaIntrusionInfoContent?.pedsEnable == 0) && (areaIntrusionInfoContent?.vehcallow != false ||
                            areaIntrusionInfoContent?.vehcenable == 0)
                }
                "pedssmd" -> {
                    (areaIntrusionInfoContent?.bycyallow != false || areaIntrusionInfoContent?.bycyenable == 0) && (areaIntrusionInfoContent?.vehcallow != false ||
                            areaIntrusionInfoContent?.vehcenable == 0)
                }
                else -> {
                    false
                }
            }
        }else {
            when(type) {
                "vehcsmd" -> {
                    (device?.pedssmd != 1 || areaIntrusionInfoContent?.pedsEnable == 0) && (device?.bycysmd != 1 ||
                            areaIntrusionInfoContent?.bycyenable == 0)
                }
                "bycysmd" -> {
                    (device?.pedssmd != 1 || areaIntrusionInfoContent?.pedsEnable == 0) && (device?.vehcsmd != 1 ||
                            areaIntrusionInfoContent?.vehcenable == 0)
                }
                "pedssmd" -> {
                    (device?.bycysmd != 1 || areaIntrusionInfoContent?.bycyenable == 0) && (device?.vehcsmd != 1 ||
                            areaIntrusionInfoContent?.vehcenable == 0)
                }
                else -> {
                    false
                }
            }
        }
    }
}
