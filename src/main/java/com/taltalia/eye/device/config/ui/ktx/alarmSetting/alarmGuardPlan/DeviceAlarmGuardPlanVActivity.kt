/*
 * Shows and edits the weekly arming schedule of one alarm type on one device channel. The schedule
 * comes either from the device through the view model or from a third-party push configuration
 * passed in as JSON. initData reads the intent extras, turns the alarm type name into a number,
 * then either decodes the push JSON and fills the time-bar list at once or asks the view model for
 * the schedule; the observers in startObserve turn each loaded result into planInfoBean for the
 * adapter. Toggling, deleting or adding a period sends a request straight away, Reset rewrites
 * every period locally, and Save only submits after Reset. A popup copies the schedule to other
 * channels, and the caller learns through result code 203 and a "result" flag whether anything
 * changed.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmGuardPlanVBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.config.ui.ktx.ala.DeviceAlarmGuardPlanVViewModel
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.adapter.CopyChannelViewAdapter
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.alarmGuardPlanDateSetting.DeviceAlarmDateSettingVActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.model.AlarmChannelInfo
import com.taltalia.eye.device.config.ui.ktx.customView.MyTimeBarViewAdapter
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoBean
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoOfDay
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 报警设置---布撤防时间
 */
@Route(path = "/alarmPush/timeConfig")//布撤防时间
class DeviceAlarmGuardPlanVActivity : BaseDeviceVMActivity<DeviceActivityAlarmGuardPlanVBinding>() {
    /**
     * Read from the intent in initData and used only by the third-party push requests.
     */
    private lateinit var uId: String//设备uid
    private lateinit var popupWindow: BaseBottomPopupWindow//复制弹窗
    /**
     * Set only by the observers or by the third-party branch of initData, so it stays
     * uninitialized until a schedule has loaded.
     */
    lateinit var planInfoBean: VideoPlanInfoBean//报警计划时间信息
    private var mCopyAdapter: CopyChannelViewAdapter? = null//通道复制的适配器
    private var isClickReset: Boolean = false //是否点击了重置,默认为否,如果点击了,重置后点击的保存才能请求接口.否则点击保存按钮会关闭当前界面,当然点击返回按钮也是一样的效果
    private var paramThirdPushModule: Boolean = false//是否三方厂商推送配置
    private var qvAlarmQueryThirdPushInfo: QvAlarmQueryThirdPushInfo? = null//云厂商推送信息
    /**
     * JSON form of qvAlarmQueryThirdPushInfo, rewritten whenever that object changes so the
     * day-settings screen always receives the current push schedule.
     */
    private var pushInfoStr: String = ""//推送信息json
    private var channelId: String = "1"//通道id
    /**
     * Passed on to getChannelNumInfo when the copy list is built.
     */
    private var mPosition: Int = 0

    //报警类型
    private var alarmType = ""

    //报警类型对应的数值
    private var alarmNumType = 1

    //设备通道数量,用于复制通道
    private var deviceChannelSize: Int = 1

    //复制的所有通道数据.first为通道名称,second为选中状态与通道类型,状态为null或者permission的通道不参与全选
    private val copyInfoList = mutableListOf<Pair<String, AlarmChannelInfo>>()

    private val viewModel: DeviceAlarmGuardPlanVViewModel by viewModel()

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding() = DeviceActivityAlarmGuardPlanVBinding.inflate(layoutInflater)

    /**
     * Created on first use, which is when initView attaches it to rvMain. Each callback first
     * updates the in-memory schedule and then sends it through whichever source is active.
     */
    private val adapter by lazy {
        MyTimeBarViewAdapter().apply {
            setItemClickListener(object : MyTimeBarViewAdapter.OnItemClickListener {
                override fun onItemCheckClickListener(v: View, data: VideoPlanInfoOfDay, position: Int, state: Boolean) {
                    // Element 0 of typeEnableList is the period's on/off flag; it is written
                    // before any request so the data sent already carries the new state.
                    data.periodList[position].apply {
                        typeEnableList[0] = state
                    }
                    // In push mode the plan list is only a view of the push info, so the flag is
                    // copied into the push schedule, which is what gets sent.
                    if (paramThirdPushModule) setThirdPushEnabled(data.day, position, state)
                    if (state) {
                        if (!paramThirdPushModule)
                            // Turning a period on sends the whole week, while turning one off
                            // deletes only that period of that day; planDayList is indexed by the
                            // day number.
                            viewModel.modifyQvDeviceRecordConfigInfo(channelId, planInfoBean.planDayList)
                        else
                            qvAlarmQueryThirdPushInfo?.let {
                                viewModel.requestUpdateThreePushMessage(uId, it)
                            }
                    } else {
                        if (!paramThirdPushModule)
                            viewModel.deleteQvDeviceRecordConfigPlanV(channelId, planInfoBean.planDayList[data.day], position)
                        else
                            qvAlarmQueryThirdPushInfo?.let {
                                viewModel.requestUpdateThreePushMessage(uId, it)
                            }
                    }
                }

                // Deleting on the device path removes the one period; on the push path the period
                // is only disabled and the whole push info is sent again.
                override fun onItemDeleteClickListener(v: View, data: VideoPlanInfoOfDay, position: Int) {
                    if (!paramThirdPushModule)
                        viewModel.deleteQvDeviceRecordConfigPlanV(channelId, planInfoBean.planDayList[data.day], position)
                    else {
                        setThirdPushEnabled(data.day, position, false)
                        qvAlarmQueryThirdPushInfo?.let {
                            viewModel.requestUpdateThreePushMessage(uId, it)
                        }
                    }
                }

                // Sends the week as it stands in planDayList, or the push info as it stands.
                override fun onItemAddClickListener(v: View, data: VideoPlanInfoOfDay, position: Int) {
                    if (!paramThirdPushModule)
                        viewModel.modifyQvDeviceRecordConfigInfo(channelId, planInfoBean.planDayList)
                    else
                        qvAlarmQueryThirdPushInfo?.let {
                            viewModel.requestUpdateThreePushMessage(uId, it)
                        }
                }

                override fun onItemTypeInfoClickListener(v: View, alarmOutType: Boolean, Index: Int) {
                    //什么都不做,报警设置中不需要显示报警输出,推送这些
                }

            })
            // A day opens its periods (DeviceAlarmDateSettingVActivity); a change there reloads the plan.
            setItemClickListener { day ->
                val intent = Intent(this@DeviceAlarmGuardPlanVActivity, DeviceAlarmDateSettingVActivity::class.java)
                initIntent(intent)
                // The day screen gets the day index, the alarm number, the channel count and, in
                // push mode, the current push JSON, so it works on the same data shown here.
                intent.putExtra("intent_week_selected", day)
                intent.putExtra("intent_alarm_num_type", alarmNumType)
                intent.putExtra("device_channel_list", deviceChannelSize)
                intent.putExtra("param_third_push_module", paramThirdPushModule)
                intent.putExtra("intent_device_event_push_info", pushInfoStr)
                // The result is handled by myActivityLauncher, which reloads when the child
                // reports a change.
                myActivityLauncher.launch(intent)
            }
        }
    }

    //子页面返回后如果有修改,重新获取数据
    private val myActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == 203) {
            // Only result code 203 with result=true counts as a change; any other return leaves
            // the screen as it is.
            val intent = activityResult.data
            val isChange = intent?.getBooleanExtra("result", false)
            if (isChange == true) {
                // Marks this screen as changed too, so the flag it later returns to its own caller
                // is true.
                viewModel.refreshDate.postValue(true)
                if (!paramThirdPushModule) {
                    // Reloads from the same source that was loaded first: the device schedule, or
                    // the push info for uId.
                    viewModel.queryAlarmMotionDetectionSchedule(
                            channelId, alarmNumType
                    )
                } else {
                    viewModel.requestThirdPushInfo(uId)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_alarm_time_schedule))
        setRightBackBtn()
        binding.apply {
            // Title bar action 2 closes the screen the same way Save does when Reset was not
            // pressed.
            mTitleBar.setListener { _: View?, action: Int, content: String? ->
                when (action) {
                    2 -> {
                        intent.putExtra("result", viewModel.refreshDate.value)
                        setResult(203, intent)
                        finish()
                    }
                }
            }


            rvMain.apply {
                layoutManager = LinearLayoutManager(this@DeviceAlarmGuardPlanVActivity).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                adapter = this@DeviceAlarmGuardPlanVActivity.adapter
            }

            btReset.setOnClickListener {
                isClickReset = true
                // Reset before any schedule has loaded changes nothing except isClickReset.
                if (this@DeviceAlarmGuardPlanVActivity::planInfoBean.isInitialized) {
                    planInfoBean.planDayList.forEach { day ->
                        for (index in day.periodList.indices) {
                            //开始时间按原有的格式重置:小时为两位时用00:00:00,否则用0:0:0
                            if (day.periodList[index].startTime.split(":")[0].length > 1) {
                                day.periodList[index].startTime = "00:00:00"
                            } else {
                                day.periodList[index].startTime = "0:0:0"
                            }
                            day.periodList[index].endTime = "23:59:59"
                            // The first period gets a fresh one-element list so element 0 exists;
                            // the next line then sets it true for index 0 and false for every
                            // other index. With three periods, all become 00:00:00 to 23:59:59
                            // with only the first enabled.
                            if (index == 0) {
                                day.periodList[index].typeEnableList = mutableListOf(true)
                            }
                            day.periodList[index].typeEnableList[0] = index == 0

                        }
                    }
                    adapter.setGuardPlanData(planInfoBean.planDayList)

                    // The device path sends the reset week at once, while the push path only
                    // rewrites the push info locally and leaves sending to Save.
                    if (!paramThirdPushModule)
                        viewModel.modifyQvDeviceRecordConfigInfo(channelId, planInfoBean.planDayList)
                    else
                        resetThirdPushInfo()
                }
            }

            btCopy.setOnClickListener {
                showPopView()//显示
            }


            btSave.setOnClickListener {
                // Without a prior Reset, Save sends nothing, because every edit was already sent
                // when it was made.
                if (!isClickReset) {//没有点击重置时直接带结果关闭
                    intent.putExtra("result", viewModel.refreshDate.value)
                    setResult(203, intent)
                    finish()
                    return@setOnClickListener
                }
                //只有点击了重置,保存才走接口
                if (!paramThirdPushModule) {//如果不是走的三方厂家接口
                    // Nothing is sent while the view model has no schedule list; the completion
                    // callback is empty.
                    viewModel.qvDeviceAlarmProgramInfoList?.let {
                        viewModel.saveAlarmMotionDetectionSchedule(it, alarmNumType) { }
                    }
                } else {
                    qvAlarmQueryThirdPushInfo?.let {
                        viewModel.requestUpdateThreePushMessage(uId, it)
                    }
                }
            }

            //网络未连接,重新获取
            clNetworkUnavailable.apply {
                btRetry1.setOnClickListener {
                    // Pressing retry while still offline does nothing.
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        //表示网络没连接上,点击无效
                        return@setOnClickListener
                    }
                    // Shows the main content again, hides the network error panel, and reloads
                    // through initData.
                    binding.svAll.visibility = View.VISIBLE//显示主体
                    binding.myScaleView.visibility = View.VISIBLE
                    binding.btSave.visibility = View.VISIBLE
                    binding.clNetworkUnavailable.root.visibility = View.GONE
                    initData()
                }
            }

        }
    }

    /** Writes a period's enabled flag into the push schedule of that day (0 is Sunday). */
    private fun setThirdPushEnabled(day: Int, position: Int, state: Boolean) {
        // Sunday-first lookup, so day 3 gives "wednesday" and a day outside 0 to 6 gives null.
        val week = arrayOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday").getOrNull(day)
        // Each step is a safe call, so nothing is written when there is no push info, no schedule,
        // no matching week, or no time entry at position.
        qvAlarmQueryThirdPushInfo?.schedule?.firstOrNull { it.week == week }?.time?.getOrNull(position)?.enabled = if (state) 1 else 0
    }

    /**
     * 重置三方推送的布防时间
     */
    private fun resetThirdPushInfo() {
        // Like the device Reset, but times always use the two-digit format and the first time slot
        // of every weekday stays enabled.
        qvAlarmQueryThirdPushInfo?.schedule?.forEach {
            //第一个时段启用,其余停用,时间均改为全天（开始：00:00:00，结束：23:59:59）
            it.time?.forEachIndexed { index, info ->
                if (index == 0) {
                    info.enabled = 1
                } else {
                    info.enabled = 0
                }
                info.start = "00:00:00"
                info.end = "23:59:59"
            }
        }
        // Serialized again so the day-settings screen receives the reset schedule.
        pushInfoStr = QvGsonUtil.getInstance().toJson(qvAlarmQueryThirdPushInfo)
    }

    /**
     * 显示popWindow
     */
    private fun showPopView() {
        // The popup is built once; later openings only refresh the adapter with copyInfoList,
        // which qvDeviceCopyChannelInfo may have refilled since then.
        if (this::popupWindow.isInitialized) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            popupWindow.show()
            return
        }

        // The content view is built by createCopyListView only when the popup first needs it.
        popupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createCopyListView()
            }
        }
        popupWindow.show()
    }


    /**
     * 创建列表view
     */
    fun createCopyListView(): View {
        val copyBinding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        val recyclerView = copyBinding.rvMain
        setCopyAdapter(recyclerView)
        copyBinding.btSave.setOnClickListener {
            // Sends every channel with its check state and the alarm number; closing the popup and
            // this screen is handled by the hidePopWindow observer.
            viewModel.copyChannel(copyInfoList, alarmNumType)
        }
        return copyBinding.root
    }


    /**
     * 通道复制的适配器
     */
    private fun setCopyAdapter(rv: RecyclerView) {
        // Created once around copyInfoList itself; its callback is the select-all toggle.
        if (mCopyAdapter == null) {
            mCopyAdapter = CopyChannelViewAdapter(copyInfoList) {
                val size = copyInfoList.size
                var selectState = ""
                for (index in 0 until size) {
                    val item = copyInfoList[index]
                    // The first item's state decides the direction. States [true, false, null]
                    // become [false, false, null]; [permission, true, false] become [permission,
                    // true, true], because "permission" is not "true".
                    if (index == 0) {//获取一下选中状态,是否需要全选或者全不选
                        selectState = item.second.isChecked()
                    }
                    if (item.second.isChecked() != "null" && item.second.isChecked() != "permission") {
                        //可选的通道按第一项的状态全部取反
                        if (selectState == "true"){
                            // Items are replaced with new pairs rather than changed in place, so
                            // the adapter is handed the list again afterwards.
                            copyInfoList[index] = Pair(item.first, AlarmChannelInfo("false", item.second.channeltype))
                        }else{
                            copyInfoList[index] = Pair(item.first, AlarmChannelInfo("true", item.second.channeltype))
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
        }
        rv.apply {
            layoutManager = LinearLayoutManager(mContext).also {
                it.orientation = LinearLayoutManager.VERTICAL
            }
            adapter = mCopyAdapter
        }
        // Passes the current check states to the adapter each time the list is attached.
        mCopyAdapter?.setStatusArray(copyInfoList)
    }

    override fun initData() {
        // While offline, only the load result -997 is set and no intent extras are read; the retry
        // button calls initData again.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        uId = intent.getStringExtra("intent_device_uid") ?: ""
        paramThirdPushModule = intent.getBooleanExtra("param_third_push_module", false)
        mPosition = intent.getIntExtra("intent_position_type", 0)
        deviceChannelSize = intent.getIntExtra("device_channel_list", 1)
        channelId = intent.getStringExtra("push_channel_id") ?: "1"
        alarmType = intent.getStringExtra("intent_alarm_type") ?: "alarm_video_lost"//报警类型
        // For example "alarm_regionentrance" maps to 7, and any unknown name maps to 1, the same
        // as video loss.
        alarmNumType = when (alarmType) {
            "alarm_video_lost" -> 1//视频丢失
            "alarm_video_shelter" -> 2//视频遮蔽
            "alarm_motion_detection" -> 3//动检测
            "alarm_input" -> 4//本地报警
            "alarm_area_intrusion" -> 5//区域侵入
            "alarm_linecrossing" -> 6//越界侦测
            "alarm_regionentrance" -> 7//区域进入
            "alarm_regionexiting" -> 8//区域离开
            else -> 1
        }

        if (paramThirdPushModule) {//如果当前是推送,需要隐藏复制按钮
            //如果是三方厂家也不需要复制与粘贴功能
            binding.btCopy.visibility = View.GONE
            binding.viewSplit.visibility = View.GONE
            pushInfoStr = intent.getStringExtra("intent_device_event_push_info") ?: ""
            // If decoding gives null, nothing is shown and planInfoBean stays unset, so Reset does
            // nothing.
            qvAlarmQueryThirdPushInfo = QvGsonUtil.getInstance().fromJson(pushInfoStr, QvAlarmQueryThirdPushInfo::class.java)
            if (qvAlarmQueryThirdPushInfo != null) {
                planInfoBean = VideoPlanInfoBean.convertToAlarmGuardInfoBean(qvAlarmQueryThirdPushInfo!!)
                adapter.setGuardPlanData(planInfoBean.planDayList)
            }
            // Push mode neither queries the device nor requests copy channels, so copyInfoList
            // stays empty while the copy button is hidden.
            return
        }

        viewModel.queryAlarmMotionDetectionSchedule(
                channelId, alarmNumType
        )
    }

    override fun startObserve(): KtxBaseViewModel {
        return viewModel.apply {
            qvDeviceAlarmProgramInfo.observe(this@DeviceAlarmGuardPlanVActivity) {
                // Each schedule load replaces planInfoBean and then asks for the copy channels, so
                // the copy list is only filled after a schedule has arrived.
                planInfoBean = VideoPlanInfoBean.convertToAlarmGuardInfoBean(it)
                adapter.setGuardPlanData(planInfoBean.planDayList)
                viewModel.requestCopyChannel()
            }

            qvDeviceCopyChannelInfo.observe(this@DeviceAlarmGuardPlanVActivity) {
                copyInfoList.clear()
                // Rebuilds the copy list from the channel reply, the current channel number,
                // mPosition and the channel count.
                copyInfoList.addAll(viewModel.getChannelNumInfo(channelId.toInt(), it, mPosition, deviceChannelSize))
            }

            hidePopWindow.observe(this@DeviceAlarmGuardPlanVActivity) {
                // The popup may never have been opened, so it is only dismissed when it exists.
                if (this@DeviceAlarmGuardPlanVActivity::popupWindow.isInitialized) {
                    popupWindow.dismiss()
                }
                intent.putExtra("result", viewModel.refreshDate.value)
                setResult(203, intent)
                finish()
            }
            qvThirdPushInfo.observe(this@DeviceAlarmGuardPlanVActivity) {
                // Reloaded push info replaces the old copy and its JSON, so the next day screen
                // starts from the latest data.
                qvAlarmQueryThirdPushInfo = it
                pushInfoStr = QvGsonUtil.getInstance().toJson(qvAlarmQueryThirdPushInfo)
                planInfoBean = VideoPlanInfoBean.convertToAlarmGuardInfoBean(it)
                adapter.setGuardPlanData(planInfoBean.planDayList)
            }
        }
    }
}
