/*
 * Shows one device's smart-detection switches for a chosen channel: line crossing, area intrusion,
 * smart motion detection, region entrance and region exiting. initData resolves the device and its
 * starting channel and asks the view model for the channel's smart plan. startObserve passes each
 * plan response to showSmartPlanInfoView, which caches it in smartplanInfo and sets each row's
 * alpha, clickability and switch icon. A switch click sends the opposite of the cached enable flag
 * through setAlarmSmdOrPpEnable, then flips that flag in smartplanInfo so the icon changes without
 * a refetch. A row click opens a detail screen, and a matching result from that screen triggers a
 * refetch of the plan.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmAreaIntrusionBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.config.ui.ktx.aiConfig.areaIntrusion.DeviceAlarmAreaIntrusionContract
import com.taltalia.eye.device.config.ui.ktx.aiConfig.areaIntrusion.DeviceAlarmAreaIntrusionDetailActivity
import com.taltalia.eye.device.config.ui.ktx.aiConfig.areaIntrusion.DeviceAlarmAreaIntrusionViewModel
import com.taltalia.eye.device.config.ui.ktx.aiConfig.areaLineCrossing.DeviceAlarmAreaLineCrossingDetailActivity
import com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionEntrance.DeviceAlarmAreaRegionEntranceDetailActivity
import com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionExiting.DeviceAlarmAreaRegionExitDetailActivity
import com.taltalia.eye.device.config.ui.ktx.aiConfig.smd.DeviceAlarmSmartMotionDetectionDetailActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.SelectChannelAdapter
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen for the per-channel smart-detection switches; the base class drives the initData,
 * initView and startObserve hooks, and the view model does every network request.
 */
class DeviceAlarmAreaIntrusionActivity :
    BaseDeviceVMActivity<DeviceActivityAlarmAreaIntrusionBinding>(),
    DeviceAlarmAreaIntrusionContract.View {

    /**
     * Last plan shown by showSmartPlanInfoView, or null until the first plan with a smartplan
     * arrives. While it is null, every "enable != 1" test is true, so a switch click before
     * loading asks to enable, and the let blocks that flip flags locally are skipped.
     */
    var smartplanInfo: DeviceSmartPlanInfoResp.Smartplan? = null
    /**
     * Assigned by showSelectChannelPopWindow before the popup is shown; the cancel button and the
     * channel adapter callback both dismiss through it. It is replaced on each opening, so it
     * always refers to the latest popup.
     */
    private lateinit var selectChannelPopWindow: BaseBottomPopupWindow

    /**
     * Koin-provided instance; the same object is returned to the base class by getBaseViewModel
     * and startObserve, so all requests and LiveData share one view model.
     */
    private val viewModel: DeviceAlarmAreaIntrusionViewModel by viewModel()

    private var device: Device? = null

    /**
     * Device uid from the "intent_device_uid" extra; it looks the device up in DeviceManager and
     * is forwarded unchanged to every detail screen.
     */
    private var uId: String? = null

    /**
     * Read from the "device_channel_list" extra with a default of 1; this screen never uses it
     * itself and only forwards it to the detail screens.
     */
    private var deviceChannelSize = 1

    /**
     * Sent unchanged as "intent_alarm_type" to every detail screen launched from here.
     */
    private var alarmType = "alarm_area_intrusion"
    var areaIntrusionInfoContent: AlarmSmartAreaIntrusionInfoContent? = null

    // 详情页返回后重新获取smartplan
    private val myActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == 213) {
                // Only result code 213 counts; any other code, or a result with no data, leaves
                // the screen as it is.
                val results = result.data
                // The safe call plus "== true" treats a missing Intent the same as a "result"
                // extra of false, so no refetch happens.
                if (results?.getBooleanExtra("result", false) == true) {
                    // The refetch is skipped when offline; only a message is shown, and the rows
                    // keep the plan that was last rendered.
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                    } else {
                        // The refetch uses viewModel.channelNo1 and not the number shown in
                        // tvChannelNum.
                        viewModel.getDeviceSmartPlan(viewModel.channelNo1, viewModel.SMART_PLAN_TYPE)
                    }
                }
            }
        }

    override fun getViewBinding(): DeviceActivityAlarmAreaIntrusionBinding {
        return DeviceActivityAlarmAreaIntrusionBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    /**
     * If no device matches the uid, nothing is requested and the rows stay as the layout defines
     * them until a LiveData emits.
     */
    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid")
        device = DeviceManager.getDevice(uId)
        // "device_channel_list" is read as an Int here, so the sender must put an Int for the
        // value to be used instead of the default 1.
        deviceChannelSize = intent.getIntExtra("device_channel_list", 1)
        device?.let { currentDevice ->
            if (currentDevice.isFishDevice()) {
                // Devices for which isFishDevice() is true always use the first entry of their own
                // channelList; the channel picker below offers only that entry as well.
                val channel = currentDevice.channelList[0]
                // The label shows the bare channel number. Later code parses it back with toInt()
                // for the picker and forwards it as "push_channel_id", so the label must stay
                // numeric.
                showChannelNameView(channel.channelNo.toString())
                // Offline path: no request is made. Instead the load result is set to -997,
                // channelNo1 gets the channel, and SMART_PLAN_TYPE is posted to currentType before
                // returning.
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    viewModel.setLoadRet(-997)
                    viewModel.channelNo1 = channel.channelNo
                    // postValue delivers on the main thread later, so observers of currentType see
                    // the value after initData has returned.
                    viewModel.currentType.postValue(viewModel.SMART_PLAN_TYPE)
                    return
                }
                viewModel.getDeviceSmartPlan(channel.channelNo, viewModel.SMART_PLAN_TYPE)
            } else {
                // Devices for which isFishDevice() is false start on the view model's
                // firstChannel. The offline branch below mirrors the one above.
                val channel = viewModel.firstChannel
                showChannelNameView(channel.channelNo.toString())
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    viewModel.setLoadRet(-997)
                    viewModel.channelNo1 = channel.channelNo
                    viewModel.currentType.postValue(viewModel.SMART_PLAN_TYPE)
                    return
                }
                viewModel.getDeviceSmartPlan(channel.channelNo, viewModel.SMART_PLAN_TYPE)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9345_Hon_AIConfig))
        binding.run {
            // One handler serves all eleven views and dispatches on the clicked view. The row
            // layouts open detail screens, and the state icons toggle a detection type.
            setClickEvent(
                ivLineCrossingState, ivRegionExitingState, ivRegionEntranceState,
                ivSmdState, llChannel, llSmdLayout, llLineCrossingLayout,
                llAreaIntrusionLayout, ivAreaIntrusionState, llRegionEntranceLayout,
                llRegionExitingLayout
            ) {
                when (it) {
                    llChannel -> {
                        // The device is looked up again at click time instead of using the cached
                        // device field, so the list reflects DeviceManager's current entry.
                        val deviceDetail = DeviceManager.getDevice(uId)
                        if (deviceDetail?.isFishDevice() == true) {
                            val list = ArrayList<Channel>()
                            list.add(deviceDetail.channelList[0])
                            showSelectChannelPopWindow(list)
                        } else {
                            // For other devices the picker lists effectiveUserChannel from the
                            // view model.
                            showSelectChannelPopWindow(viewModel.effectiveUserChannel)
                        }
                    }

                    llSmdLayout -> {            // 智能动检
                        // The smart motion detection detail opens only when the cached plan has
                        // md.enable == 1. A null plan or a missing md entry counts as disabled and
                        // shows the enable hint instead.
                        if (smartplanInfo?.perimeterProtection?.md?.enable != 1) {
                            showMessage(getString(R.string.K9480_enableSMD))
                            return@setClickEvent
                        }
                        // Every detail launch sends the same five extras. Only the target class
                        // and "intent_position_type" differ: 4 here and for area intrusion, 8 for
                        // line crossing, 6 for region entrance and 7 for region exiting.
                        myActivityLauncher.launch(
                            Intent(
                                this@DeviceAlarmAreaIntrusionActivity,
                                DeviceAlarmSmartMotionDetectionDetailActivity::class.java
                            )
                                .putExtra("intent_device_uid", uId)
                                .putExtra(
                                    "push_channel_id",
                                    tvChannelNum.text
                                )
                                .putExtra("intent_alarm_type", alarmType)
                                .putExtra("device_channel_list", deviceChannelSize)
                                .putExtra(
                                    "intent_position_type",
                                    4
                                )
                        )
                    }

                    // Unlike the motion detection row, this row and the three below it are opened
                    // without checking the cached enable flag.
                    llLineCrossingLayout -> {   //越界检测
                        myActivityLauncher.launch(
                            Intent(
                                this@DeviceAlarmAreaIntrusionActivity,
                                DeviceAlarmAreaLineCrossingDetailActivity::class.java
                            )
                                .putExtra("intent_device_uid", uId)
                                .putExtra(
                                    "push_channel_id",
                                    tvChannelNum.text
                                )
                                .putExtra("intent_alarm_type", alarmType)
                                .putExtra("device_channel_list", deviceChannelSize)
                                .putExtra(
                                    "intent_position_type",
                                    8
                                )
                        )
                    }

                    llAreaIntrusionLayout -> {   //区域入侵
                        // "push_channel_id" is put as the label's CharSequence and not as an Int,
                        // so receivers must read it with that type.
                        myActivityLauncher.launch(
                            Intent(
                                this@DeviceAlarmAreaIntrusionActivity,
                                DeviceAlarmAreaIntrusionDetailActivity::class.java
                            )
                                .putExtra("intent_device_uid", uId)
                                .putExtra(
                                    "push_channel_id",
                                    tvChannelNum.text
                                )
                                .putExtra("intent_alarm_type", alarmType)
                                .putExtra("device_channel_list", deviceChannelSize)
                                .putExtra(
                                    "intent_position_type",
                                    4
                                )
                        )
                    }

                    llRegionEntranceLayout -> {  //区域进入
                        myActivityLauncher.launch(
                            Intent(
                                this@DeviceAlarmAreaIntrusionActivity,
                                DeviceAlarmAreaRegionEntranceDetailActivity::class.java
                            )
                                .putExtra("intent_device_uid", uId)
                                .putExtra(
                                    "push_channel_id",
                                    tvChannelNum.text
                                )
                                .putExtra("intent_alarm_type", alarmType)
                                .putExtra("device_channel_list", deviceChannelSize)
                                .putExtra(
                                    "intent_position_type",
                                    6
                                )
                        )
                    }

                    llRegionExitingLayout -> {   //区域退出
                        myActivityLauncher.launch(
                            Intent(
                                this@DeviceAlarmAreaIntrusionActivity,
                                DeviceAlarmAreaRegionExitDetailActivity::class.java
                            )
                                .putExtra("intent_device_uid", uId)
                                .putExtra(
                                    "push_channel_id",
                                    tvChannelNum.text
                                )
                                .putExtra("intent_alarm_type", alarmType)
                                .putExtra("device_channel_list", deviceChannelSize)
                                .putExtra(
                                    "intent_position_type",
                                    7
                                )
                        )
                    }

                    ivAreaIntrusionState -> {       //区域入侵
                        // Each switch checks the network first, so no request is sent and no local
                        // flag is changed while offline.
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        // Asks for the opposite of the cached state with type code 3. For example,
                        // a cached enable of 0 (or null) sends true, and a cached 1 sends false.
                        viewModel.setAlarmSmdOrPpEnable(
                            viewModel.channelNo1, smartplanInfo?.perimeterProtection?.areaIntrusion?.enable != 1, 3
                        )
                        // The cached flag is flipped right after the request call, without waiting
                        // for a response, so the icon shows the requested state at once. Nothing
                        // changes when smartplanInfo is null.
                        smartplanInfo?.let { plan ->
                            if (plan.perimeterProtection?.areaIntrusion?.support == 1) {
                                if (plan.perimeterProtection?.areaIntrusion?.enable == 1) {
                                    plan.perimeterProtection?.areaIntrusion?.enable = 0
                                } else {
                                    plan.perimeterProtection?.areaIntrusion?.enable = 1
                                }
                            } else {
                                ivAreaIntrusionState.setImageResource(R.drawable.alarmmangement_btn_off)
                            }
                            // The icon is on only when the entry exists and its enable is now 1.
                            // With support 1 and a previous enable of 0, the flip gives 1 and the
                            // icon turns on.
                            if (plan.perimeterProtection?.areaIntrusion != null && plan.perimeterProtection?.areaIntrusion?.enable == 1) {
                                ivAreaIntrusionState.setImageResource(R.drawable.alarmmangement_btn_on)
                            } else {
                                ivAreaIntrusionState.setImageResource(R.drawable.alarmmangement_btn_off)
                            }
                        }
                    }

                    ivSmdState -> {                 //智能动检
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        // 先判断开关状态
                        if (smartplanInfo?.perimeterProtection?.md?.enable == 1) {
                            switchSmartDetectionEnable()
                        } else {
                            viewModel.firstChannel
                            viewModel.getDeviceSmartDetection(
                                viewModel.channelNo1,
                                viewModel.SMART_PLAN_TYPE
                            )
                        }
                    }

                    ivRegionEntranceState -> {              //区域进入检测开关
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        // Same pattern as the area intrusion switch, with type code 4 and the
                        // regionEntrance entry.
                        viewModel.setAlarmSmdOrPpEnable(
                            viewModel.channelNo1,
                            smartplanInfo?.perimeterProtection?.regionEntrance?.enable != 1,
                            4
                        )
                        smartplanInfo?.let { plan ->
                            if (plan.perimeterProtection?.regionEntrance?.support == 1) {
                                if (plan.perimeterProtection?.regionEntrance?.enable == 1) {
                                    plan.perimeterProtection?.regionEntrance?.enable = 0
                                } else {
                                    plan.perimeterProtection?.regionEntrance?.enable = 1
                                }
                            } else {
                                ivRegionEntranceState.setImageResource(R.drawable.alarmmangement_btn_off)
                            }
                            if (plan.perimeterProtection?.regionEntrance != null && plan.perimeterProtection?.regionEntrance?.enable == 1) {
                                ivRegionEntranceState.setImageResource(R.drawable.alarmmangement_btn_on)
                            } else {
                                ivRegionEntranceState.setImageResource(R.drawable.alarmmangement_btn_off)
                            }
                        }
                    }

                    ivRegionExitingState -> {       //区域退出检测开关
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        // Same pattern with type code 5 and the regionExiting entry.
                        viewModel.setAlarmSmdOrPpEnable(
                            viewModel.channelNo1,
                            smartplanInfo?.perimeterProtection?.regionExiting?.enable != 1,
                            5
                        )
                        smartplanInfo?.let { plan ->
                            if (plan.perimeterProtection?.regionExiting?.support == 1) {
                                // 开关状态
                                if (plan.perimeterProtection?.regionExiting?.enable == 1) {
                                    plan.perimeterProtection?.regionExiting?.enable = 0
                                } else {
                                    plan.perimeterProtection?.regionExiting?.enable = 1
                                }
                            } else {
                                ivRegionExitingState.setImageResource(R.drawable.alarmmangement_btn_off)
                            }
                            if (plan.perimeterProtection?.regionExiting != null && plan.perimeterProtection?.regionExiting?.enable == 1) {
                                ivRegionExitingState.setImageResource(R.drawable.alarmmangement_btn_on)
                            } else {
                                ivRegionExitingState.setImageResource(R.drawable.alarmmangement_btn_off)
                            }
                        }
                    }

                    ivLineCrossingState -> {        //越界检测开关
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        // Same pattern with type code 2 and the lineCrossing entry.
                        viewModel.setAlarmSmdOrPpEnable(
                            viewModel.channelNo1,
                            smartplanInfo?.perimeterProtection?.lineCrossing?.enable != 1,
                            2
                        )
                        smartplanInfo?.let { plan ->
                            if (plan.perimeterProtection?.lineCrossing?.support == 1) {
                                if (plan.perimeterProtection?.lineCrossing?.enable == 1) {
                                    plan.perimeterProtection?.lineCrossing?.enable = 0
                                } else {
                                    plan.perimeterProtection?.lineCrossing?.enable = 1
                                }
                            } else {
                                ivLineCrossingState.setImageResource(R.drawable.alarmmangement_btn_off)
                            }
                            if (plan.perimeterProtection?.lineCrossing != null && plan.perimeterProtection?.lineCrossing?.enable == 1) {
                                ivLineCrossingState.setImageResource(R.drawable.alarmmangement_btn_on)
                            } else {
                                ivLineCrossingState.setImageResource(R.drawable.alarmmangement_btn_off)
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 选择通道
     */
    private fun createSelectChannelView(channelList: List<Channel>): View {
        // Inflated with no parent and without attaching, because the popup window hosts the
        // returned root view itself.
        val binding: PopupCopyViewBinding = PopupCopyViewBinding.inflate(
            LayoutInflater.from(mContext),
            null,
            false
        )
        binding.tvTitle.text = resources.getText(R.string.key_channel)
        binding.popLayout.setBackgroundColor(resources.getColor(R.color.public_cardview_bg))
        binding.vTitleLine.visibility = View.GONE
        // The layout's save button is relabelled as cancel and only dismisses the popup; picking a
        // row does the actual work.
        binding.btSave.text = getString(R.string.key_cancel)
        binding.btSave.setOnClickListener {
            selectChannelPopWindow.dismiss()
        }
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL

        // The adapter gets the current channel by parsing the label text as an Int, presumably so
        // it can mark the active row.
        val adapter = SelectChannelAdapter(
            channelList,
            this@DeviceAlarmAreaIntrusionActivity.binding.tvChannelNum.text.toString().toInt()
        ) {
            // The label changes as soon as a row is picked, even when offline. In that case the
            // popup stays open with a message, and a later pick while online fetches the plan and
            // closes it.
            showChannelNameView(it.channelNo.toString())
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
            } else {
                // The plan is fetched for the picked channel number. The rows update only when
                // deviceSmartPlanInfoRespLiveData emits.
                viewModel.getDeviceSmartPlan(it.channelNo, viewModel.SMART_PLAN_TYPE)
                selectChannelPopWindow.dismiss()
            }
        }
        binding.rvMain.layoutManager = manager
        binding.rvMain.adapter = adapter
        return binding.root
    }

    fun showChannelNameView(channelName: String) {
        binding.tvChannelNum.text = channelName
    }

    /**
     * 显示弹窗
     */
    fun showSelectChannelPopWindow(channelList: List<Channel>) {
        // A fresh anonymous popup is built on every opening. The content view is created by
        // onCreateContentView from the list passed in this time.
        selectChannelPopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createSelectChannelView(channelList)
            }
        }
        selectChannelPopWindow.show()
    }

    /**
     * Enabling restores full alpha and clickability but leaves the icon alone, so callers set the
     * icon afterwards. Disabling dims to 0.5, blocks clicks and forces the icon off.
     */
    private fun showEnableLineCrossing(isEnable: Boolean) {
        binding.run {
            if (isEnable) {
                ivLineCrossingArrow.alpha = 1f
                tvLineCrossing.alpha = 1f
                ivLineCrossingState.alpha = 1f
                llLineCrossingLayout.isClickable = true
                ivLineCrossingState.isClickable = true
            } else {
                ivLineCrossingArrow.alpha = 0.5f
                tvLineCrossing.alpha = 0.5f
                ivLineCrossingState.alpha = 0.5f
                llLineCrossingLayout.isClickable = false
                ivLineCrossingState.isClickable = false
                ivLineCrossingState.setImageResource(R.drawable.alarmmangement_btn_off)
            }
        }
    }

    /**
     * Same enable and disable pattern for the area intrusion row and its switch.
     */
    private fun showEnablePerimeterProtection(isEnable: Boolean) {
        binding.run {
            if (isEnable) {
                ivAreaIntrusionArrow.alpha = 1f
                tvAreaIntrusion.alpha = 1f
                ivAreaIntrusionState.alpha = 1f
                llAreaIntrusionLayout.isClickable = true
                ivAreaIntrusionState.isClickable = true
            } else {
                ivAreaIntrusionArrow.alpha = 0.5f
                tvAreaIntrusion.alpha = 0.5f
                ivAreaIntrusionState.alpha = 0.5f
                llAreaIntrusionLayout.isClickable = false
                ivAreaIntrusionState.isClickable = false
                ivAreaIntrusionState.setImageResource(R.drawable.alarmmangement_btn_off)
            }
        }
    }

    /**
     * Same pattern for the region entrance row and its switch.
     */
    private fun showEnableRegionEntrance(isEnable: Boolean) {
        binding.run {
            if (isEnable) {
                ivRegionEntranceArrow.alpha = 1f
                tvRegionEntrance.alpha = 1f
                ivRegionEntranceState.alpha = 1f
                llRegionEntranceLayout.isClickable = true
                ivRegionEntranceState.isClickable = true
            } else {
                ivRegionEntranceArrow.alpha = 0.5f
                tvRegionEntrance.alpha = 0.5f
                ivRegionEntranceState.alpha = 0.5f
                llRegionEntranceLayout.isClickable = false
                ivRegionEntranceState.isClickable = false
                ivRegionEntranceState.setImageResource(R.drawable.alarmmangement_btn_off)
            }
        }
    }

    /**
     * Same pattern for the region exiting row and its switch.
     */
    private fun showEnableRegionExiting(isEnable: Boolean) {
        binding.run {
            if (isEnable) {
                ivRegionExitingArrow.alpha = 1f
                tvRegionExiting.alpha = 1f
                ivRegionExitingState.alpha = 1f
                llRegionExitingLayout.isClickable = true
                ivRegionExitingState.isClickable = true
            } else {
                ivRegionExitingArrow.alpha = 0.5f
                tvRegionExiting.alpha = 0.5f
                ivRegionExitingState.alpha = 0.5f
                llRegionExitingLayout.isClickable = false
                ivRegionExitingState.isClickable = false
                ivRegionExitingState.setImageResource(R.drawable.alarmmangement_btn_off)
            }
        }
    }

    /**
     * Unlike the other four helpers, this one also shows or hides the whole cvSmart card, so
     * disabling motion detection removes it from view.
     */
    private fun showEnableSmartMotionDetection(isEnable: Boolean) {
        binding.run {
            if (isEnable) {
                cvSmart.visibility = View.VISIBLE
                ivSmdArrow.alpha = 1f
                tvSmd.alpha = 1f
                ivSmdState.alpha = 1f
                llSmdLayout.isClickable = true
                ivSmdState.isClickable = true
            } else {
                cvSmart.visibility = View.GONE
                ivSmdArrow.alpha = 0.5f
                tvSmd.alpha = 0.5f
                ivSmdState.alpha = 0.5f
                llSmdLayout.isClickable = false
                ivSmdState.isClickable = false
                ivSmdState.setImageResource(R.drawable.alarmmangement_btn_off)
            }
        }
    }

    /**
     * 展示smartplan的View
     */
    private fun showSmartPlanInfoView(smartplan: DeviceSmartPlanInfoResp.Smartplan?) {
        // A null smartplan changes nothing: neither the rows nor the cached smartplanInfo are
        // touched.
        binding.run {
            smartplan?.let {
                // Cached before the rows are drawn, so later switch clicks toggle flags on this
                // same object.
                smartplanInfo = smartplan
                // 越界检测
                if (smartplan.perimeterProtection?.lineCrossing == null) {
                    // A missing entry is treated as unsupported: the row is dimmed, made
                    // unclickable and its icon set off.
                    showEnableLineCrossing(false)
                } else {
                    // With support 1 the row is enabled and the icon follows enable (1 means on).
                    // Any other support value disables the row and keeps the icon off.
                    showEnableLineCrossing(smartplan.perimeterProtection?.lineCrossing?.support == 1)
                    if (smartplan.perimeterProtection?.lineCrossing?.support == 1) {
                        llLineCrossingLayout.isClickable = true
                        if (smartplan.perimeterProtection?.lineCrossing?.enable == 1) {
                            ivLineCrossingState.setImageResource(R.drawable.alarmmangement_btn_on)
                        } else {
                            ivLineCrossingState.setImageResource(R.drawable.alarmmangement_btn_off)
                        }
                    } else {
                        llLineCrossingLayout.isClickable = false
                        ivLineCrossingState.setImageResource(R.drawable.alarmmangement_btn_off)
                    }

                }

                // 区域入侵
                if (smartplan.perimeterProtection?.areaIntrusion == null) {
                    showEnablePerimeterProtection(false)
                } else {
                    // No else branch is needed here, because showEnablePerimeterProtection(false)
                    // has already forced the icon off when support is not 1.
                    showEnablePerimeterProtection(smartplan.perimeterProtection?.areaIntrusion?.support == 1)
                    if (smartplan.perimeterProtection?.areaIntrusion?.support == 1) {
                        if (smartplan.perimeterProtection?.areaIntrusion?.enable == 1) {
                            ivAreaIntrusionState.setImageResource(R.drawable.alarmmangement_btn_on)
                        } else {
                            ivAreaIntrusionState.setImageResource(R.drawable.alarmmangement_btn_off)
                        }
                        ivAreaIntrusionState.isClickable = true
                    }
                }
                // 智能动检
                if (smartplan.perimeterProtection?.md == null) {
                    showEnableSmartMotionDetection(false)
                } else {
                    // 不支持smd时隐藏
                    cvSmart.visibility = if (smartplan.perimeterProtection?.md?.support == 1) View.VISIBLE else View.GONE
                    // With support 1 the card is shown and the icon follows md.enable. Any other
                    // value hides the card.
                    showEnableSmartMotionDetection(smartplan.perimeterProtection?.md?.support == 1)
                    if (smartplan.perimeterProtection?.md?.support == 1) {
                        if (smartplan.perimeterProtection?.md?.enable == 1) {
                            ivSmdState.setImageResource(R.drawable.alarmmangement_btn_on)
                        } else {
                            ivSmdState.setImageResource(R.drawable.alarmmangement_btn_off)
                        }
                        ivSmdState.isClickable = true
                    }
                }
                // 区域进入
                if (smartplan.perimeterProtection?.regionEntrance == null) {
                    showEnableRegionEntrance(false)
                } else {
                    // Same rules as line crossing: the row is enabled only for support 1, and the
                    // icon is on only when enable is also 1.
                    showEnableRegionEntrance(smartplan.perimeterProtection?.regionEntrance?.support == 1)
                    if (smartplan.perimeterProtection?.regionEntrance?.support == 1) {
                        if (smartplan.perimeterProtection?.regionEntrance?.enable == 1) {
                            ivRegionEntranceState.setImageResource(R.drawable.alarmmangement_btn_on)
                        } else {
                            ivRegionEntranceState.setImageResource(R.drawable.alarmmangement_btn_off)
                        }
                    } else {
                        ivRegionEntranceState.setImageResource(R.drawable.alarmmangement_btn_off)
                    }

                }
                // 区域退出
                if (smartplan.perimeterProtection?.regionExiting == null) {
                    showEnableRegionExiting(false)
                } else {
                    // Same rules for the region exiting entry.
                    showEnableRegionExiting(smartplan.perimeterProtection?.regionExiting?.support == 1)
                    if (smartplan.perimeterProtection?.regionExiting?.support == 1) {
                        if (smartplan.perimeterProtection?.regionExiting?.enable == 1) {
                            ivRegionExitingState.setImageResource(R.drawable.alarmmangement_btn_on)
                        } else {
                            ivRegionExitingState.setImageResource(R.drawable.alarmmangement_btn_off)
                        }
                    } else {
                        ivRegionExitingState.setImageResource(R.drawable.alarmmangement_btn_off)
                    }
                }
            }
        }
    }


    /**
     * Registers four observers on the shared view model. Plan data and request state both drive
     * the same five row helpers, so whichever emits last decides how the rows look.
     */
    override fun startObserve(): KtxBaseViewModel {
        // Any null along body, content and channel disables all five rows. A channel whose
        // smartplan is null goes to showSmartPlanInfoView, which leaves the rows as they were.
        viewModel.deviceSmartPlanInfoRespLiveData.observe(this) { response ->
            response?.body?.content?.channel?.let { channel ->
                showSmartPlanInfoView(channel.smartplan)
            } ?: let {
                // 获取plan失败
                showEnablePerimeterProtection(false)
                showEnableSmartMotionDetection(false)
                showEnableRegionEntrance(false)
                showEnableRegionExiting(false)
                showEnableLineCrossing(false)
            }
        }

        // A false state dims all rows and forces every icon off. A true state restores alpha and
        // clickability but does not redraw the icons from the plan.
        viewModel.requestState.observe(this) { requestState ->
            showEnablePerimeterProtection(requestState)
            showEnableSmartMotionDetection(requestState)
            showEnableRegionEntrance(requestState)
            showEnableRegionExiting(requestState)
            showEnableLineCrossing(requestState)
        }

        // When the returned info reports isEnabled, a confirmation dialog must be accepted before
        // motion detection is switched. Otherwise the switch happens at once.
        viewModel.qvAlarmMotionDetectionVInfo.observe(this) { qvAlarmMotionDetectionVInfo ->
            if (qvAlarmMotionDetectionVInfo != null && qvAlarmMotionDetectionVInfo.isEnabled) {
                MyDialog2(mContext).apply {
                    setMessage(R.string.K9488_Alarm_SMDtip)
                    setPositiveClickListener(R.string.key_confirm) {
                        // When offline, the dialog stays open with a message so the user can
                        // confirm again later.
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            viewModel.showMessage(R.string.key_network_unavailable)
                        } else {
                            dismiss()
                            // The dialog is dismissed first. switchSmartDetectionEnable then
                            // checks the network again and sends the opposite of the cached
                            // md.enable.
                            switchSmartDetectionEnable()
                        }
                    }
                    setNegativeClickListener(R.string.key_cancel) {
                        dismiss()
                    }
                    show()
                }
            } else {
                switchSmartDetectionEnable()
            }
        }

        // A true value shows the command-unsupported message and closes the screen; a false value
        // does nothing.
        viewModel.requestStateFalse.observe(this) {
            if (it) {
                viewModel.showMessage(R.string.taltalia_key_sdk_command_unsupport)
                finish()
            }
        }
        return viewModel
    }

    /**
     * Shared by the motion detection switch click and the detection-info observer. It follows the
     * same request-then-flip pattern as the other switches, with type code 1.
     */
    fun switchSmartDetectionEnable() {
        // Checked again here because the dialog and the observer can call this directly, without
        // going through the click handler's own check.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            return
        }
        // true is requested when the cached md.enable is not 1, including when there is no plan
        // yet.
        viewModel.setAlarmSmdOrPpEnable(
            viewModel.channelNo1, smartplanInfo?.perimeterProtection?.md?.enable != 1, 1
        )
        smartplanInfo?.let { plan ->
            // 检测开关状态,智能动检
            if (plan.perimeterProtection?.md?.support == 1) {
                if (plan.perimeterProtection?.md?.enable == 1) {
                    plan.perimeterProtection?.md?.enable = 0
                } else {
                    plan.perimeterProtection?.md?.enable = 1
                }
            } else {
                binding.ivSmdState.setImageResource(R.drawable.alarmmangement_btn_off)
            }
            // 动检
            if (plan.perimeterProtection?.md != null && plan.perimeterProtection?.md?.enable == 1) {
                binding.ivSmdState.setImageResource(R.drawable.alarmmangement_btn_on)
            } else {
                binding.ivSmdState.setImageResource(R.drawable.alarmmangement_btn_off)
            }
        }
    }
}
