/*
 * Shows and edits one kind of alarm setting for one device channel at a time, with a mode taken
 * from the launching intent. initData picks one of four modes, sets the title and issues
 * view-model queries. The startObserve observers turn the view model's LiveData into the enable
 * switch, sensitivity bar, channel row and input-type row, and each disableState emission sets
 * alarmType. alarmType then decides which list the channel picker offers, which queries a channel
 * pick issues and which save call the sensitivity bar makes. copyInfoList is shared state:
 * requestData builds it, a channel pick resets it, the copy popup toggles it and Save sends it to
 * copyChannel.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmDetail

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmConfigDetailVBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.config.databinding.PopupSelectChannelViewBinding
import com.taltalia.eye.device.config.databinding.PopupSelectDeviceTypeViewBinding
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.SelectChannelAdapter
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.DeviceAlarmGuardPlanVActivity
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.adapter.CopyViewAdapter
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 报警设置
 */
class DeviceAlarmConfigDetailVActivity : BaseDeviceVMActivity<DeviceActivityAlarmConfigDetailVBinding>(),
    DeviceAlarmConfigDetailVContract.View {
    /**
     * Mode read from "intent_position_type", expected 0 to 3; it selects the title, the first
     * queries and the schedule code used after the plan screen returns, and is passed on to
     * copyChannel and the plan activity.
     */
    private var mPosition = 0
    private var uId: String? = null
    private var device: Device? = null
    private val viewModel: DeviceAlarmConfigDetailVViewModel by viewModel()
    /**
     * Starts from the "device_channel_list" extra (default 1) and decides whether the copy row is
     * hidden; in mode 3 a plan-row click overwrites it with the size of the alarm-input channel
     * list.
     */
    private var deviceChannelSize = 1
    /**
     * Stays -1 until the sensitivity bar first reports a value, and is passed unchanged to every
     * switchMotionDetectionEnable call, so a save made before any touch sends -1.
     */
    private var mSensitivity = -1
    /**
     * Replaced by the second value of each disableState emission and compared against four fixed
     * strings; until the first emission it keeps the video-lost default.
     */
    private var alarmType = "alarm_video_lost"
    /**
     * Becomes true only when the smart plan reports the perimeter-protection md entry as supported
     * and enabled, and is cleared once the user confirms the enable dialog, so that dialog is not
     * shown again until the next smart-plan emission.
     */
    private var isShowDialog = true
    /**
     * Each pair is a label and a state string of "true", "false" or "null"; index 0 is the "all"
     * entry and "null" marks the currently shown channel, which every toggle leaves untouched.
     */
    var copyInfoList = mutableListOf<Pair<String, String>>()
    /**
     * Assigned anew on each showSelectChannelPopWindow call; the item-click dismiss relies on that
     * assignment having happened.
     */
    private lateinit var selectChannelPopWindow: BaseBottomPopupWindow
    /**
     * Assigned anew on each showDeviceTypePopWindow call and dismissed by either type row.
     */
    private lateinit var deviceTypePopWindow: BaseBottomPopupWindow

    /**
     * The copy popup is created once, then reshown; the hidePopWindow observer closes it.
     */
    private var popupWindow: BaseBottomPopupWindow? = null
    /**
     * Created the first time the copy popup builds its content; after that, refreshes go through
     * setDataNotify.
     */
    private var mCopyAdapter: CopyViewAdapter? = null

    /**
     * receive myActivityLauncher
     */
    private val myActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only result code 203 together with a "result" extra of true reloads the schedule;
            // mode 0 passes code 3, mode 1 code 1, mode 2 code 2 and mode 3 code 4, matching the
            // codes initData uses for modes 1 to 3.
            if (it.resultCode == 203) {
                // With no result Intent this is null, and the comparison below treats null like
                // false.
                val r = it.data?.getBooleanExtra("result", false)
                if (r == true) {
                    when (mPosition) {
                        0 -> viewModel.queryAlarmSchedule(
                            viewModel.getAlarmPlanchannelNo(),
                            3
                        )
                        1 -> viewModel.queryAlarmSchedule(
                            viewModel.getAlarmPlanchannelNo(),
                            1
                        )
                        2 -> viewModel.queryAlarmSchedule(
                            viewModel.getAlarmPlanchannelNo(),
                            2
                        )
                        3 -> viewModel.queryAlarmSchedule(
                            viewModel.getAlarmPlanchannelNo(),
                            4
                        )
                    }
                }
            }
        }

    /**
     * apply returns the view model itself, so registering observers is the whole effect of this
     * method.
     */
    override fun startObserve() = viewModel.apply {
        videoLostState.observe(this@DeviceAlarmConfigDetailVActivity) {
            // A missing videolost entry forces the switch off and locks the enable, plan and copy
            // rows in grey; a present one unlocks them and shows its enabled state.
            if (it.videolost != null) {
                binding.ovAlarmEnable.setSwitchStatus(it.videolost.isEnabled)
                binding.ovAlarmEnable.isClickable = true
                binding.ovAlarmEnable.setNameColor(R.color.public_text)
                binding.ovAlarmPlan.isClickable = true
                binding.ovAlarmPlan.setNameColor(R.color.public_text)
                binding.ovCopy.isClickable = true
                binding.ovCopy.setNameColor(R.color.public_text)
            } else {
                binding.ovAlarmEnable.setSwitchStatus(false)
                binding.ovAlarmEnable.isClickable = false
                binding.ovAlarmEnable.setNameColor(R.color.gray_little)
                binding.ovAlarmPlan.isClickable = false
                binding.ovAlarmPlan.setNameColor(R.color.gray_little)
                binding.ovCopy.isClickable = false
                binding.ovCopy.setNameColor(R.color.gray_little)
            }
        }
        videoShelterState.observe(this@DeviceAlarmConfigDetailVActivity) {
            if (it.videoshelter != null) {
                binding.ovAlarmEnable.setSwitchStatus(it.videoshelter.isEnabled)
                // The bar is zero-based while the device value is one-based: sensitivity 4 becomes
                // progress 3, and anything below 1 becomes 0.
                binding.seekSensitivity.setProgress(if (it.videoshelter.sensitivity >= 1) it.videoshelter.sensitivity - 1 else 0)
                binding.seekSensitivity.isClickable = true
                binding.ovAlarmEnable.isClickable = true
                binding.ovAlarmEnable.setNameColor(R.color.public_text)
                binding.ovAlarmPlan.isClickable = true
                binding.ovAlarmPlan.setNameColor(R.color.public_text)
                binding.tvSensitivity.setTextColor(resources.getColor(R.color.public_text))
            } else {
                binding.ovAlarmEnable.setSwitchStatus(false)
                binding.tvSensitivity.setTextColor(resources.getColor(R.color.gray_little))
                binding.seekSensitivity.setProgress(0)
                binding.seekSensitivity.isClickable = false
                binding.ovAlarmEnable.isClickable = false
                binding.ovAlarmEnable.setNameColor(R.color.gray_little)
                binding.ovAlarmPlan.isClickable = false
                binding.ovAlarmPlan.setNameColor(R.color.gray_little)
                binding.ovCopy.isClickable = false
                binding.ovCopy.setNameColor(R.color.gray_little)
            }
        }
        motionDetectionInfoState.observe(this@DeviceAlarmConfigDetailVActivity) {
            showMotionDetectionView(it)
        }
        // Only the first entry is rendered, so the list is expected to hold at least one; when
        // that entry's channelNo is -1 (the value mode 3 queries with) the whole list is stored as
        // the alarm-input channel list before requestData rebuilds the copy list from it.
        alarmInputArr.observe(this@DeviceAlarmConfigDetailVActivity) {
            showAlarmInputView(it[0])
            if (it[0].channelNo == -1) {
                viewModel.setAlarmInputChannelList(it)
            }
            requestData()
        }
        // The pair's first value says whether the rows are usable and its second is the alarm
        // type; the type then chooses whether the sensitivity card or the input-type row is
        // visible, and an unrecognised type leaves visibility as it was.
        disableState.observe(this@DeviceAlarmConfigDetailVActivity) {
            alarmType = it.second
            binding.ovAlarmEnable.isClickable = it.first
            binding.cvSensitivity.isClickable = it.first
            binding.ovAlarmPlan.isClickable = it.first
            binding.seekSensitivity.isClickable = it.first
            binding.ovCopy.isClickable = it.first
            binding.ovAlarmPlan.setShowArrow(it.first)
            binding.ovCopy.setShowArrow(it.first)
            if (it.first) {
                binding.ovAlarmEnable.setNameColor(R.color.white)
                binding.ovAlarmPlan.setNameColor(R.color.white)
                binding.tvSensitivity.setTextColor(Color.rgb(255, 255, 255))
                binding.ovAlarmInput.setNameColor(R.color.white)
                binding.ovAlarmInput.setEndNameColor(R.color.white)
                binding.ovCopy.setEndNameColor(R.color.white)
                binding.ovCopy.setNameColor(R.color.white)

            } else {
                // In this branch first is false, so the switch is always turned off here.
                binding.ovAlarmEnable.setSwitchStatus(it.first)
                binding.ovAlarmEnable.setNameColor(R.color.gray_little)
                binding.ovAlarmPlan.setNameColor(R.color.gray_little)
                binding.ovAlarmInput.setNameColor(R.color.gray_little)
                binding.ovAlarmInput.setEndNameColor(R.color.gray_little)
                binding.tvSensitivity.setTextColor(Color.rgb(153, 153, 153))
                binding.seekSensitivity.setProgress(0)
                binding.ovCopy.setNameColor(R.color.gray_little)
                binding.ovCopy.setEndNameColor(R.color.gray_little)
            }
            when (alarmType) {
                "alarm_video_shelter" -> {
                    binding.cvSensitivity.visibility = View.VISIBLE
                    binding.ovAlarmInput.visibility = View.GONE
                }
                "alarm_motion_detection" -> {
                    binding.ovAlarmInput.visibility = View.GONE
                    binding.cvSensitivity.visibility = View.VISIBLE
                }
                "alarm_input" -> {
                    binding.cvSensitivity.visibility = View.GONE
                    binding.ovAlarmInput.visibility = View.VISIBLE
                }
                "alarm_video_lost" -> {
                    binding.cvSensitivity.visibility = View.GONE
                    binding.ovAlarmInput.visibility = View.GONE
                }
            }
        }
        hidePopWindow.observe(this@DeviceAlarmConfigDetailVActivity) {
            // Only the copy popup is closed by this signal; the channel and device-type popups are
            // not.
            if (popupWindow != null && popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            }
        }
        deviceSmartPlanInfoRespLiveData.observe(this@DeviceAlarmConfigDetailVActivity) {
            val info = it?.getBody()?.getContent()
            // Any missing level of the response returns early and leaves isShowDialog unchanged.
            if (info == null || info.getChannel() == null) return@observe
            val smartPlan = info.getChannel().getSmartplan()
            if (smartPlan == null) return@observe
            // For example md with support 1 and enable 0 gives false, so turning the switch on
            // later skips the confirmation dialog.
            isShowDialog = smartPlan.getPerimeterProtection()?.getMd() != null
                    && smartPlan.getPerimeterProtection()?.getMd()?.getSupport() == 1
                    && smartPlan.getPerimeterProtection()?.getMd()?.getEnable() == 1

        }
        // Every emission, whatever its value, re-queries motion detection for channelNo1.
        requestLiveData.observe(this@DeviceAlarmConfigDetailVActivity) {
            viewModel.queryMotionDetectionInfo(viewModel.channelNo1)
        }

    }

    override fun getBaseViewModel() = viewModel

    override fun showChannelNameView(channelName: String) {
        // The channel row's end text holds the bare channel number; several callers read it back
        // with toInt, so it must stay numeric.
        binding.ovChannel.setNameEnd(channelName)
    }

    override fun showAlarmInputView(info: QvAlarmInputInfo) {
        binding.ovAlarmEnable.setSwitchStatus(info.alarmin.enabled)

        // Any type other than "open" or "close" is shown with the normally-open label.
        binding.ovAlarmInput.setNameEnd(
            when (info.alarmin.type) {
                "open" -> getString(R.string.key_device_normally_open_type)
                "close" -> getString(R.string.key_device_normally_close_type)
                else -> {
                    getString(R.string.key_device_normally_open_type)
                }
            }
        )
    }

    override fun showMotionDetectionView(info: QvAlarmMotionDetectionVInfo?) {
        // A null info is ignored; otherwise the sensitivity card is shown and the same one-based
        // to zero-based conversion as for video shelter is applied.
        info?.let {
            binding.cvSensitivity.visibility = View.VISIBLE
            binding.ovAlarmEnable.setSwitchStatus(info.isEnabled)
            val sens = if (info.sensitivity >= 1) info.sensitivity - 1 else 0
            binding.seekSensitivity.setProgress(sens)
        }
    }

    override fun getViewBinding() = DeviceActivityAlarmConfigDetailVBinding.inflate(layoutInflater)
    override fun initData() {
        // Steps run in this order: read extras, post the mode, look up the device, decide copy-row
        // visibility, show the first channel, then run the mode-specific title and queries.
        mPosition = intent.getIntExtra("intent_position_type", 0)
        viewModel.mPosition1.postValue(mPosition)
        uId = intent.getStringExtra("intent_device_uid")
        device = DeviceManager.getDevice(uId)
        deviceChannelSize = intent.getIntExtra("device_channel_list", 1)
        // A null device makes the second test false, so with one channel and no known device the
        // copy row stays visible; a fish device hides it whatever the channel count.
        if (device?.isFishDevice() == true ||
            ((deviceChannelSize == 1) && device?.isSubShareDevice() == false)
        ) {
            binding.ovCopy.visibility = View.GONE
        }
        val channel = viewModel.getFirstChannel()
        showChannelNameView(channel.channelNo.toString())
        when (mPosition) {
            0 -> {
                setTitlebar(getString(R.string.key_motion_detection))
                // When offline, loadRet is set and the method returns before requestData, so
                // copyInfoList keeps its initial empty list.
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    viewModel.loadRet = -997
                    return
                }
                // Mode 0 requests only the smart plan here; no schedule or motion-detection query
                // is issued directly.
                viewModel.getDeviceSmartPlan(channel.channelNo)
            }
            1 -> {
                setTitlebar(getString(R.string.taltalia_key_videoloss))
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    viewModel.loadRet = -997
                    return
                }
                viewModel.queryVideoLostInfo(channel.channelNo, 0)
                viewModel.queryAlarmSchedule(channel.channelNo.toString(), 1)
            }
            2 -> {
                setTitlebar(getString(R.string.taltalia_key_videoblind))
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    viewModel.loadRet = -997
                    return
                }
                viewModel.queryVideoShelterInfo(channel.channelNo, 1)
                viewModel.queryAlarmSchedule(channel.channelNo.toString(), 2)
            }
            3 -> {
                setTitlebar(getString(R.string.taltalia_key_AlarmInput))
                binding.ovChannel.setName(getString(R.string.taltalia_key_AlarmInput))
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    viewModel.loadRet = -997
                    return
                }
                // Mode 3 shows channel "1" rather than the first channel's number, and queries
                // alarm input with -1 so that the observer stores the full input list.
                showChannelNameView(1.toString())
                viewModel.queryAlarmInputInfo(-1)
                viewModel.queryAlarmSchedule(channel.channelNo.toString(), 4)
            }
        }
        // Builds the copy list using whatever alarmType holds at this moment; the alarmInputArr
        // observer rebuilds it again when input info arrives.
        requestData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.run {
            ovAlarmEnable.setName(R.string.taltalia_key_push_enable)
            ovAlarmInput.setName(R.string.key_device_type)
            // Six labels, 1 to 6, matching the one-based sensitivity range that the observers
            // convert to a zero-based progress.
            val list = arrayListOf("1", "2", "3", "4", "5", "6")
            seekSensitivity.initData(list)
            // The value is stored before the guards, so mSensitivity updates even when the bar is
            // locked; video shelter saves through switchMotionDetectionEnable, motion detection
            // through setMotionDetectionSensitivity, and other types send nothing.
            seekSensitivity.setResponseOnTouch { sensitivity, listener ->
                mSensitivity = sensitivity
                if (!seekSensitivity.isClickable) return@setResponseOnTouch
                if (viewModel.disableState.value?.first == false) return@setResponseOnTouch
                if (alarmType == "alarm_video_shelter") {
                    viewModel.switchMotionDetectionEnable(
                        ovAlarmEnable.getSwitchStatus(),
                        mSensitivity,
                        binding.ovChannel.getNameEnd().toInt(),
                        alarmType,
                        ""
                    )
                } else if (alarmType == "alarm_motion_detection") {
                    viewModel.setMotionDetectionSensitivity(sensitivity, listener!!)
                }
            }
            setClickEvent(ovChannel, ovAlarmEnable, ovAlarmPlan, ovAlarmInput, ovCopy) {
                when (it) {
                    binding.ovChannel -> {
                        // For alarm input the stored input list is offered, and nothing opens if
                        // it has not been stored yet; a fish device offers only its first channel.
                        if (alarmType == "alarm_input") {
                            viewModel.getAlarmInputChannelList()?.let { list ->
                                showSelectChannelPopWindow(list)
                            }
                        } else {
                            val d = DeviceManager.getDevice(uId)
                            if (d != null && d.isFishDevice()) {
                                val fish = ArrayList<Channel>()
                                fish.add(viewModel.getFirstChannel())
                                showSelectChannelPopWindow(fish)
                            } else {
                                showSelectChannelPopWindow(viewModel.getEffectiveUserChannel())
                            }
                        }
                    }
                    binding.ovAlarmEnable -> {
                        val m = viewModel.motionDetectionInfoState.value
                        // The confirmation path applies only when motion info reports supportmutex
                        // 1 and pedestrian or vehicle detection is on; otherwise the plain toggle
                        // below runs.
                        if (m != null && m.supportmutex == 1 && (m.getPedsEnable() == 1 || m.vehcenable == 1)) {
                            // Turning off, or turning on after the dialog was already accepted or
                            // is not needed, toggles and saves at once. Example: isEnabled false
                            // and isShowDialog true shows the dialog instead.
                            if (m.isEnabled || !isShowDialog) {
                                ovAlarmEnable.setSwitchStatus(!ovAlarmEnable.getSwitchStatus())
                                m.isEnabled = ovAlarmEnable.getSwitchStatus()
                                viewModel.saveAlarmMotionDetectionContentSupportMutex(m)
                                return@setClickEvent
                            }
                            val dialog = MyDialog2(mContext)
                            dialog.setMessage(R.string.key_enabling_motion_detection_tip)
                            dialog.setPositiveClickListener(R.string.key_ok) {
                                dialog.dismiss()
                                ovAlarmEnable.setSwitchStatus(!ovAlarmEnable.getSwitchStatus())
                                m.isEnabled = ovAlarmEnable.getSwitchStatus()
                                isShowDialog = false
                                viewModel.saveAlarmMotionDetectionContentSupportMutex(m)
                            }
                            // Cancel leaves the switch and the saved info unchanged.
                            dialog.setNegativeClickListener(R.string.key_cancel) {
                                dialog.dismiss()
                            }
                            dialog.show()
                            return@setClickEvent
                        }
                        // The switch is flipped first so that the new state is what gets sent,
                        // with an empty input type.
                        ovAlarmEnable.setSwitchStatus(!ovAlarmEnable.getSwitchStatus())
                        viewModel.switchMotionDetectionEnable(
                            ovAlarmEnable.getSwitchStatus(),
                            mSensitivity,
                            binding.ovChannel.getNameEnd().toInt(),
                            alarmType,
                            ""
                        )
                    }
                    binding.ovAlarmPlan -> {
                        // In mode 3 the count passed to the plan screen is the number of
                        // alarm-input channels rather than the intent's channel count.
                        if (mPosition == 3) {
                            viewModel.getAlarmInputChannelList()?.let { list ->
                                deviceChannelSize = list.size
                            }
                        }
                        val intent =
                            Intent(this@DeviceAlarmConfigDetailVActivity, DeviceAlarmGuardPlanVActivity::class.java)
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("push_channel_id", binding.ovChannel.getNameEnd())
                        intent.putExtra("intent_alarm_type", alarmType)
                        intent.putExtra("device_channel_list", deviceChannelSize)
                        intent.putExtra("intent_position_type", mPosition)
                        // Launching through myActivityLauncher is what lets a successful plan save
                        // trigger the schedule reload.
                        myActivityLauncher.launch(intent)

                    }
                    binding.ovAlarmInput -> {
                        showDeviceTypePopWindow()
                    }
                    binding.ovCopy -> {
                        showPopView()
                    }
                    else -> {
                    }
                }

            }
        }
    }


    override fun showDeviceTypePopWindow() {
        // A new popup is built on every call and stored in the field that the type rows dismiss.
        deviceTypePopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createDeviceTypeView()
            }
        }.apply { show() }
    }

    private fun createDeviceTypeView(): View {
        val popBinding = PopupSelectDeviceTypeViewBinding.inflate(
            LayoutInflater.from(mContext),
            null,
            false
        )
        popBinding.tvTitle.text = binding.ovAlarmInput.getName()
        // Each type row updates the label, then sends the current switch state, sensitivity and
        // channel with "open" or "close" as the last argument.
        popBinding.ovAlarmOpenType.setOnClickListener {
            binding.ovAlarmInput.setNameEnd(getString(R.string.key_device_normally_open_type))
            viewModel.switchMotionDetectionEnable(
                binding.ovAlarmEnable.getSwitchStatus(),
                mSensitivity,
                binding.ovChannel.getNameEnd().toInt(),
                alarmType, "open"
            )
            deviceTypePopWindow.dismiss()
        }
        popBinding.ovAlarmCloseType.setOnClickListener {
            binding.ovAlarmInput.setNameEnd(getString(R.string.key_device_normally_close_type))
            viewModel.switchMotionDetectionEnable(
                binding.ovAlarmEnable.getSwitchStatus(),
                mSensitivity,
                binding.ovChannel.getNameEnd().toInt(),
                alarmType, "close"
            )
            deviceTypePopWindow.dismiss()
        }
        // The tick follows the current label text; if the label matches neither string, both ticks
        // are hidden.
        if (binding.ovAlarmInput.getNameEnd() == getString(R.string.key_device_normally_open_type)) {
            popBinding.deviceIvRightArrow.visibility = View.VISIBLE
        } else {
            popBinding.deviceIvRightArrow.visibility = View.GONE
        }
        if (binding.ovAlarmInput.getNameEnd() == getString(R.string.key_device_normally_close_type)) {
            popBinding.deviceIvRightArrow1.visibility = View.VISIBLE
        } else {
            popBinding.deviceIvRightArrow1.visibility = View.GONE
        }
        return popBinding.root
    }

    override fun showSelectChannelPopWindow(channelList: List<Channel>) {
        // A new popup is built on every call, so the list always reflects the channelList passed
        // in.
        selectChannelPopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createSelectChannelView(channelList)
            }
        }.apply { show() }
    }

    private fun createSelectChannelView(list: List<Channel>): View {
        val popBinding = PopupSelectChannelViewBinding.inflate(
            LayoutInflater.from(mContext),
            null,
            false
        )
        popBinding.tvTitle.text = binding.ovChannel.getName()

        val layoutManager =
            LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL

        popBinding.rvMain.apply {
            this.layoutManager = layoutManager
            // The adapter receives the current channel parsed from the row; a pick shows the new
            // channel, resets the copy list to it, then issues the queries for the current
            // alarmType before dismissing.
            adapter = SelectChannelAdapter(list, binding.ovChannel.getNameEnd().toString().toInt()) {
                showChannelNameView(it.channelNo.toString())
                updateCopyToList(it.channelNo.toString())
                when (alarmType) {
                    "alarm_video_shelter" -> {
                        viewModel.queryVideoShelterInfo(it.channelNo, 1)
                        viewModel.queryAlarmSchedule(it.channelNo.toString(), 2)
                    }
                    "alarm_motion_detection" -> {
                        // Motion detection reloads only the smart plan here, as initData does for
                        // mode 0.
                        viewModel.getDeviceSmartPlan(it.channelNo)
                    }
                    "alarm_input" -> {
                        viewModel.queryAlarmInputInfo(it.channelNo)
                        viewModel.queryAlarmSchedule(it.channelNo.toString(), 4)
                    }
                    "alarm_video_lost" -> {
                        viewModel.queryVideoLostInfo(it.channelNo, 0)
                        viewModel.queryAlarmSchedule(it.channelNo.toString(), 1)
                    }
                }

                selectChannelPopWindow.dismiss()
            }
        }
        return popBinding.root
    }

    private fun requestData() {
        // Replaces the list with a new one rather than editing it, so earlier "true" choices are
        // dropped. Example: channels 1, 2, 3 with channel 2 shown give
        // [(all,false),(1,false),(2,null),(3,false)].
        copyInfoList = mutableListOf()
        copyInfoList.add(0, Pair(getString(R.string.key_alarm_all), "false"))
        val list =
            if (alarmType == "alarm_input") {
                // The alarm-input list may not be stored yet, in which case only the "all" entry
                // is produced.
                viewModel.getAlarmInputChannelList() ?: arrayListOf()
            } else {
                viewModel.getEffectiveUserChannel()
            }
        list.forEach {
            if (it.channelNo == binding.ovChannel.getNameEnd().toInt()) {
                copyInfoList.add(Pair(it.channelNo.toString(), "null"))
            } else {
                copyInfoList.add(Pair(it.channelNo.toString(), "false"))
            }
        }
    }

    private fun updateCopyToList(channel: String) {
        // Keeps the same channel entries but clears every choice and moves the "null" mark to the
        // new channel; the adapter is refreshed only if it already exists.
        copyInfoList[0] = Pair(getString(R.string.key_alarm_all), "false")
        for (i in 1 until copyInfoList.size) {
            val itemKey = copyInfoList[i].first
            if (itemKey == channel) {
                copyInfoList[i] = Pair(itemKey, "null")
            } else {
                copyInfoList[i] = Pair(itemKey, "false")
            }
        }
        mCopyAdapter?.setDataNotify(copyInfoList)
    }

    private fun setCopyAdapter(view: RecyclerView) {
        if (mCopyAdapter == null) {
            // The callback does not look at which row was tapped; any tap flips all entries
            // together. Example: with every entry "false", one tap makes each non-"null" entry
            // "true", and the next tap makes them all "false" again.
            mCopyAdapter = CopyViewAdapter(copyInfoList) {
                // The "all" entry's state before toggling decides the state of every other entry
                var status = ""
                for (i in 0 until copyInfoList.size) {
                    // status is read at i == 0 before entry 0 is rewritten in that same pass, so
                    // it holds the old "all" value.
                    if (i == 0) status = copyInfoList[i].second
                    if (copyInfoList[i].second != "null") {
                        if (status == "true") {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "false")
                        } else {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "true")
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
            val layoutManager =
                LinearLayoutManager(mContext)
            layoutManager.orientation = RecyclerView.VERTICAL
            view.apply {
                this.layoutManager = layoutManager
                adapter = mCopyAdapter
                // Seeds the adapter's initial states from the same list the callback edits.
                mCopyAdapter?.setStatusArray(copyInfoList)
            }
        } else {
            // Reused adapter: only refresh it with the current list.
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }

    private fun showPopView() {
        // The first call builds the popup and its content, which creates the adapter; later calls
        // refresh the adapter and reshow the same popup.
        if (popupWindow != null) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            popupWindow?.show()
        } else {
            popupWindow = object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView(): View {
                    return createCopyListView()
                }
            }
            popupWindow!!.show()
        }
    }

    fun createCopyListView(): View {
        val popBinding = PopupCopyViewBinding.inflate(
            LayoutInflater.from(mContext),
            null,
            false
        )
        popBinding.rvMain.apply {
            setCopyAdapter(this)
        }
        // Save checks the network and sends the whole list with the mode; the popup is not
        // dismissed here, so closing is left to the hidePopWindow observer.
        popBinding.btSave.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }
            viewModel.copyChannel(copyInfoList, mPosition)
        }
        return popBinding.root
    }
}
