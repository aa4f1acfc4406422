/*
 * Shows and edits one device's alarm disarm setting, kept in the shared SetAlarmDisarmRequest held
 * in `request`. initView reads the device uid, looks up the Device, and sets up the date picker,
 * the channel list and one click handler for every setting row. initData asks the view model for
 * the current setting, and the observer in startObserve stores the reply in `request`, shows the
 * rows for its mode, and picks the new or old panel by `request.version`. Mode popup choices,
 * picked times and the one-key switch change `request` in place. Results from the schedule,
 * action, camera and mode sub-screens are merged into `request` and sent right away through
 * setDeviceAlarmDisarmInfo.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmDisarm

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceAlarmSettingDisarmingBinding
import com.taltalia.eye.device.config.databinding.PopupSelectDisarmingTypeViewBinding
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.adapter.AlarmDisarmChannelStateAdapter
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.publico.widget.pickerview.common.CalendarMode
import com.taltalia.eye.publico.widget.pickerview.helper.PickerViewHelper
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvTimeUtils
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * initData reads `device`, so it depends on initView having already set it from DeviceManager
 * using the same intent uid.
 */
class DeviceAlarmDisarmingSettingActivity : BaseDeviceVMActivity<DcActivityDeviceAlarmSettingDisarmingBinding>() {

    /**
     * The view model both loads the current setting (observed through alarmDisarmRequest) and
     * receives every save of `request`.
     */
    private val viewModel: DeviceAlarmDisarmVViewModel by viewModel()
    /**
     * Set to each date the picker returns; the shown code never reads it back.
     */
    private lateinit var mCalendar: Calendar
    var device: Device? = null
    /**
     * The one working copy of the setting. The observer and the REQUEST_DISARM_MODEL result
     * replace it outright; every other path mutates its fields and then sends it.
     */
    var request = SetAlarmDisarmRequest()
    /**
     * Tracks whether the channel list under the device name is expanded; ivRightArrow flips it.
     */
    var isopen = false
    lateinit var uId: String
    private lateinit var mTimePicker: CustomTimePickerView

    /**
     * Placeholder period value. When both Period.s and Period.e equal it, the observer replaces
     * them with the current time and the current time plus eight hours.
     */
    var defaultTime = "2000-01-01 00:00:00"

    /**
     * The picker's earliest and latest selectable moments, parsed in initTimePicker; Period times
     * outside this range cannot be chosen.
     */
    var defaultStartTime = "2000-01-01 00:00:00"
    var defaultEndTime = "2037-12-31 23:59:59"


    private var linearManager: LinearLayoutManager? = null
    private var alarmDisarmChannelStateAdapter: AlarmDisarmChannelStateAdapter? = null
    /**
     * Both bounds start three days before now in initView and are overwritten from Period when a
     * setting arrives; correctStartAndEndTime keeps mBeginTime strictly before mEndTime.
     */
    lateinit var mBeginTime: Date
    lateinit var mEndTime: Date

    /**
     * Request codes that tell onActivityResult which sub-screen is answering: linkage actions,
     * schedule, camera channel and mode.
     */
    private val REQUEST_DISARM_ACTION: Int = 100
    private val REQUEST_DISARM_SCHEDULE: Int = 101
    private val REQUEST_DISARM_CHANNEL: Int = 102
    private val REQUEST_DISARM_MODEL: Int = 103

    private lateinit var modePopWindow: BaseBottomPopupWindow

    /**
     * Mode of the last setting loaded from the device, or -1 before one arrives; it is passed to
     * the mode screen as "currentMode".
     */
    private var currentMode = -1

    /**
     * Builds the popup with three mode options. It highlights the option whose text matches the
     * label now shown on the mode row and syncs request.mode to it. Each option click updates the
     * rows, sets the matching mode (0, 1 or 2) and closes the popup. The listeners read
     * modePopWindow only when clicked, and by then showPopWindow has assigned it.
     */
    private fun createModeView(): View {
        val popupBinding = PopupSelectDisarmingTypeViewBinding.inflate(layoutInflater)
        val currentError = binding.ovSettingDisarmMode.getNameEnd()
        // Matching is by displayed text; if the label equals none of the three strings, nothing is
        // highlighted and request.mode keeps its value.
        when (currentError) {
            getString(R.string.key_disarming_mode_off) -> {
                popupBinding.selectModeOff.setTextColor(resources.getColor(R.color.colorPrimary))
                popupBinding.selectModeOff.setBackgroundResource(R.drawable.corner_line_gray_d1)
                request.mode = 0
            }

            getString(R.string.K8849_DisarmOnce) -> {
                popupBinding.selectModeOnce.setTextColor(resources.getColor(R.color.colorPrimary))
                popupBinding.selectModeOnce.setBackgroundResource(R.drawable.corner_line_gray_d1)
                request.mode = 1
            }

            getString(R.string.K8850_DisarmBySchedule) -> {
                popupBinding.selectModeSchedule.setTextColor(resources.getColor(R.color.colorPrimary))
                popupBinding.selectModeSchedule.setBackgroundResource(R.drawable.corner_line_gray_d1)
                request.mode = 2
            }
        }
        popupBinding.selectModeOff.setOnClickListener {
            showModeOff()
            request.mode = 0
            modePopWindow.dismiss()
        }
        popupBinding.selectModeOnce.setOnClickListener {
            showModeOnce()
            request.mode = 1
            modePopWindow.dismiss()
        }
        popupBinding.selectModeSchedule.setOnClickListener {
            showModeSchedule()
            request.mode = 2
            modePopWindow.dismiss()
        }
        popupBinding.menuClose.setOnClickListener {
            modePopWindow.dismiss()
        }
        return popupBinding.getRoot()
    }

    /**
     * The picker uses the Persian calendar when AppConfig.IS_USE_PERSIAN_CALENDAR is set,
     * otherwise the Gregorian one. It is limited to defaultStartTime to defaultEndTime, and a null
     * date from the callback is ignored.
     */
    private fun initTimePicker() {
        val startCal = GregorianCalendar()
        startCal.timeInMillis = QvTimeUtils.string2Milliseconds(defaultStartTime)
        val endCal = GregorianCalendar()
        endCal.timeInMillis = QvTimeUtils.string2Milliseconds(defaultEndTime)
        val mode = if (AppConfig.IS_USE_PERSIAN_CALENDAR) CalendarMode.PERSIAN else CalendarMode.GREGORIAN

        mTimePicker = PickerViewHelper.createTimePick(mContext, mode, startCal, endCal, binding.llRoot) { date, view ->
            if (date != null) {
                correctStartAndEndTime(date)
            }
        }
    }

    /**
     * Accepts a picked date for whichever field timeType names, but only if the period stays
     * ordered. Example: with mEndTime at 10:00, a begin of 10:00 is rejected (>=) with the error
     * tip, while 09:59 is stored and shown. With timeType NONE nothing is stored.
     */
    fun correctStartAndEndTime(date: Date) {
        mCalendar.time = date

        when (timeType) {
            TimeType.BEGIN -> {
                if (date.time >= mEndTime.time) {
                    mCalendar.time = date
                    showMessage(R.string.key_disarm_time_error_tip)
                } else {
                    mBeginTime = date
                    showStartTimeView(date)
                }
            }

            TimeType.END -> {
                if (date.time <= mBeginTime.time) {
                    mCalendar.time = date
                    showMessage(R.string.key_disarm_time_error_tip)
                } else {
                    mEndTime = date
                    showEndTimeView(date)
                }
            }

            else -> {}
        }
    }

    /**
     * Turns on the one-key switch only for mode 3; modes 0, 1 and 2 turn it off, and other values
     * leave it as it is.
     */
    private fun refreshUI() {
        when (request.mode) {
            //mode 0 布防
            0 -> {
                showModeArming()
                binding.ovOneKeySet.switchStatus = false
            }
            //mode  1自定义撤防一次
            1 -> {
                showModeCustomDisarmingOnce()
                binding.ovOneKeySet.switchStatus = false
            }
            //mode 2 周期性的自定义撤防
            2 -> {
                showModeCustomDisarmingSchedule()
                binding.ovOneKeySet.switchStatus = false
            }
            //mode 3撤防
            3 -> {
                showModeDisArming()
                binding.ovOneKeySet.switchStatus = true
            }
        }
    }

    /**
     * Installs the save button; the observer calls this only after a setting has loaded. Offline
     * taps show a message and send nothing.
     */
    private fun setRightSave() {
        setRightBtn(R.drawable.selector_devadd_save) {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
            } else {
                // Both single-camera and multi-camera IPC devices always save channel 1, replacing
                // any channel chosen earlier.
                if (device?.isIpcDevice == true) {
                    request.channel = 1
                } else if (device?.isMultiIpcDevice == true) {
                    request.channel = 1
                }
                viewModel.setDeviceAlarmDisarmInfo(request)
            }
        }
    }

    /**
     * The same formatted string goes to the end-time row and to Period.e; if Period is null only
     * the row changes.
     */
    private fun showEndTimeView(date: Date) {
        binding.ovSettingEndTime.nameEnd = PersianCalendarUtil.toMatchDateStr(date)
        request.Period?.e = PersianCalendarUtil.toMatchDateStr(date)
    }

    private fun showModeArming() {

    }

    private fun showModeCustomDisarmingOnce() {

    }

    private fun showModeCustomDisarmingSchedule() {

    }

    private fun showModeDisArming() {

    }

    private fun showModeDisarm() {}

    /**
     * Mode "off" hides every row that depends on a disarm period: start, end, linkage action,
     * camera and schedule.
     */
    private fun showModeOff() {
        binding.ovSettingDisarmMode.nameEnd = getString(R.string.key_disarming_mode_off)
        binding.ovSettingEndTime.visibility = GONE
        binding.ovSettingStartTime.visibility = GONE
        binding.ovSettingLinkageAction.visibility = GONE
        binding.ovSettingWithCamera.visibility = GONE
        binding.ovSettingDisarmSettingTime.visibility = GONE
    }

    /**
     * Mode "once" shows the start and end rows and hides the schedule row. The camera row is
     * hidden for IPC devices, which are fixed to channel 1.
     */
    private fun showModeOnce() {
        binding.ovSettingDisarmMode.nameEnd = getString(R.string.K8849_DisarmOnce)
        binding.ovSettingEndTime.visibility = VISIBLE
        binding.ovSettingStartTime.visibility = VISIBLE
        binding.ovSettingLinkageAction.visibility = VISIBLE
        binding.ovSettingDisarmSettingTime.visibility = GONE
        if (device?.isIpcDevice == true) {
            binding.ovSettingWithCamera.visibility = GONE
        } else {
            binding.ovSettingWithCamera.visibility = VISIBLE
        }

    }

    /**
     * Schedule mode hides the start and end rows and shows the schedule row; the camera row
     * follows the same IPC rule as showModeOnce.
     */
    private fun showModeSchedule() {
        binding.ovSettingDisarmMode.setNameEnd(getString(R.string.K8850_DisarmBySchedule))
        binding.ovSettingEndTime.visibility = GONE
        binding.ovSettingStartTime.visibility = GONE
        binding.ovSettingLinkageAction.visibility = VISIBLE
        if (device?.isIpcDevice == true) {
            binding.ovSettingWithCamera.visibility = GONE
        } else {
            binding.ovSettingWithCamera.visibility = VISIBLE
        }
        binding.ovSettingDisarmSettingTime.visibility = VISIBLE
    }

    /**
     * Asks for confirmation before a disarm is sent, with separate note text for IPC devices. If
     * the device is offline on confirm, the message is shown and the dialog stays open, because
     * the return comes before dismiss.
     */
    private fun showModeTip() {
        val dialog = MyDialog2(mContext)
        if (device?.isIpcDevice == true) {
            dialog.setMessage(R.string.K8856_DisarmingNoteIPC)
        } else {
            dialog.setMessage(R.string.K8854_DisarmingNote)
        }
        dialog.setPositiveClickListener(R.string.key_confirm) {

            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setPositiveClickListener
            }
            if (device?.isIpcDevice == true) {
                request.channel = 1
            } else if (device?.isMultiIpcDevice == true) {
                request.channel = 1
            }
            viewModel.setDeviceAlarmDisarmInfo(request)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Version 1 settings use the new panel (one-key switch plus the new mode row) and hide all the
     * old per-field rows. Other versions show the old mode row. The device state card is hidden in
     * both cases.
     */
    private fun showNewUI(status: Boolean) {
        if (status) {
            //新模式
            binding.ovOneKeySet.visibility = View.VISIBLE
            binding.ovSettingDisarmModeNew.visibility = View.VISIBLE
            binding.cvDeviceState.visibility = View.GONE
            binding.ovSettingDisarmMode.visibility = View.GONE
            binding.ovSettingDisarmSettingTime.visibility = View.GONE
            binding.ovSettingStartTime.visibility = View.GONE
            binding.ovSettingEndTime.visibility = View.GONE
            binding.ovSettingLinkageAction.visibility = View.GONE
            binding.ovSettingWithCamera.visibility = View.GONE
        } else {
            binding.ovSettingDisarmMode.visibility = View.VISIBLE
            binding.ovOneKeySet.visibility = View.GONE
            binding.ovSettingDisarmModeNew.visibility = View.GONE
            binding.cvDeviceState.visibility = View.GONE
        }
    }

    /**
     * A new popup is built on every tap, so createModeView rereads the current mode label each
     * time.
     */
    private fun showPopWindow() {
        modePopWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createModeView()
            }
        }
        modePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        modePopWindow.show()
    }

    /**
     * Presets the picker to the field's current value before showing it.
     */
    private fun showSelectTimeDialog(date: Date) {
        mTimePicker.setDate(QvTimeUtils.getCalendarByDate(date))
        mTimePicker.show()
    }

    /**
     * Writes Period.s in the same format the row shows; with a null Period only the row changes.
     */
    private fun showStartTimeView(date: Date) {
        request.Period?.s = PersianCalendarUtil.toMatchDateStr(date)
        binding.ovSettingStartTime.nameEnd = PersianCalendarUtil.toMatchDateStr(date)
    }

    private fun switchOneClickDisarmState(isCheck: Boolean) {
        binding.ovOneKeySet.switchStatus = isCheck
    }

    /**
     * Says which period field the next picked date is meant for; NONE means neither.
     */
    enum class TimeType {
        BEGIN,
        END,
        NONE
    }

    /**
     * Set to NONE in initView before any click handler can run, and set to BEGIN or END just
     * before the picker opens.
     */
    private lateinit var timeType: TimeType

    override fun getViewBinding(): DcActivityDeviceAlarmSettingDisarmingBinding {
        return DcActivityDeviceAlarmSettingDisarmingBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    /**
     * Fetches the setting only when there is a uid, a network connection and an online device.
     * Offline or device-down cases show a message and fetch nothing, so the observer never fires
     * and no save button is installed.
     */
    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid").toString()

        if (TextUtils.isEmpty(uId)) return
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            viewModel.setLoadRet(-997)
            setRightBackBtn()
            return
        }
        val device = device
        if (device?.isShowOnline == true) {
            viewModel.getDeviceAlarmDisarmInfo()
        } else {
            val message = getString(R.string.key_device_offline)
            showMessage(message)
        }
    }

    /**
     * Prepares the screen: device lookup, title, default period bounds, picker, channel list and
     * the shared click dispatcher.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setRightImageButtonVisible(false)
        uId = intent.getStringExtra("intent_device_uid").toString()
        device = DeviceManager.getDevice(uId)
        setTitlebar(getString(R.string.K8847_Disarming))
        mCalendar = Calendar.getInstance()
        val afterTime = Calendar.getInstance()
        // Moves the date back three days; the lenient Calendar rolls into the previous month, so
        // day 2 becomes the 30th or 31st of the month before.
        afterTime[Calendar.DATE] = afterTime[Calendar.DATE] - 3
        mBeginTime = afterTime.time
        mEndTime = afterTime.time
        initTimePicker()
        timeType = TimeType.NONE

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        linearManager = manager
        binding.rvList.layoutManager = linearManager
        // The adapter is created only once and then reused.
        if (alarmDisarmChannelStateAdapter == null) {
            alarmDisarmChannelStateAdapter = AlarmDisarmChannelStateAdapter()
        }
        binding.rvList.adapter = alarmDisarmChannelStateAdapter


        binding.tvDeviceName.text = device?.deviceName
        // The expandable list shows the device's sub channels.
        alarmDisarmChannelStateAdapter?.setNewData(device?.subChannelList)
        // IPC devices have no sub channel list to expand, so the arrow that toggles it is hidden.
        if (device != null && device!!.isIpcDevice) {
            binding.ivRightArrow.visibility = View.GONE
        }
        setClickEvent(
            binding.ovSettingStartTime,
            binding.ovSettingEndTime,
            binding.ovSettingDisarmMode,
            binding.ovSettingDisarmSettingTime,
            binding.ovSettingLinkageAction,
            binding.ovSettingWithCamera,
            binding.ovSettingDisarmModeNew,
            binding.ovOneKeySet,
            binding.ivRightArrow
        ) {
            // One dispatcher for all registered views; each branch that opens a sub-screen checks
            // the network first.
            when (it) {
                binding.ovSettingStartTime -> {
                    timeType = TimeType.BEGIN
                    showSelectTimeDialog(mBeginTime)
                }
                binding.ovSettingEndTime -> {
                    timeType = TimeType.END
                    showSelectTimeDialog(mEndTime)
                }
                binding.ovSettingDisarmMode -> {
                    showPopWindow()
                }
                binding.ovSettingDisarmSettingTime -> {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }
                    val intent = Intent(this, DeviceAlarmDisarmPlanVActivity::class.java)
                    intent.putExtra("intent_device_uid", uId)
                    // The current schedule goes to the plan screen, and REQUEST_DISARM_SCHEDULE
                    // brings the edited one back.
                    intent.putExtra("schedule", request.Schedule)
                    startActivityForResult(intent, REQUEST_DISARM_SCHEDULE)
                }
                binding.ovSettingLinkageAction -> {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }
                    val intent = Intent(this, DeviceAlarmDisarmActionVActivity::class.java)
                    intent.putExtra("intent_device_uid", uId)
                    // The action screen gets the chosen and supported handler masks as Ints and
                    // returns only "handlermask".
                    intent.putExtra("handlermask", request.handlermask.toInt())
                    intent.putExtra("supportmask", request.handlersupport.toInt())
                    startActivityForResult(intent, REQUEST_DISARM_ACTION)
                }

                binding.ovSettingWithCamera -> {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }
                    val intent = Intent(this, DeviceAlarmDisarmConfigCameraVActivity::class.java)
                    intent.putExtra("intent_device_uid", uId)
                    // The channel extra is added only when the request has one set.
                    if (request.channel != null) {
                        intent.putExtra("channel", request.channel.toString())
                    }

                    startActivityForResult(intent, REQUEST_DISARM_CHANNEL)
                }

                binding.ovSettingDisarmModeNew -> {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }
                    val intent = Intent(this, DeviceAlarmDisarmingModeSettingActivity::class.java)
                    intent.putExtra("intent_device_uid", uId)
                    // The whole request and the loaded mode go to the mode screen; its result
                    // replaces `request` completely.
                    intent.putExtra("AlarmDisarmRequest", request)
                    intent.putExtra("currentMode", currentMode)
                    startActivityForResult(intent, REQUEST_DISARM_MODEL)

                }

                binding.ovOneKeySet -> {
                    //一键操作
                    binding.ovOneKeySet.switchStatus = !binding.ovOneKeySet.switchStatus
                    if (binding.ovOneKeySet.switchStatus) {
                        //撤防
                        showModeTip()
                        request.mode = 3
                        showModeDisArming();
                    } else {
                        //摄防
                        request.mode = 0
                        showModeArming();
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setClickEvent
                        }
                        if (device?.isIpcDevice == true) {
                            request.channel = 1
                        } else if (device?.isMultiIpcDevice == true) {
                            request.channel = 1
                        }
                        viewModel.setDeviceAlarmDisarmInfo(request)
                    }
                }

                binding.ivRightArrow -> {
                    //显示列表布局
                    isopen = !isopen
                    binding.rvList.visibility = if (isopen) View.VISIBLE else View.GONE
                    binding.viewLine.visibility = if (isopen) View.VISIBLE else View.GONE
                    binding.ivRightArrow.setImageResource(
                        if (isopen) R.drawable.icon_arrowlistdown else R.drawable.icon_arrowlistright
                    )
                }
            }
        }
    }

    /**
     * Results with a code other than RESULT_OK are ignored. Each accepted result is merged into
     * `request` and sent at once, so these edits need no tap on the save button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 布防联动操作改变了
            if (requestCode == REQUEST_DISARM_ACTION) {
                // A missing "handlermask" extra reads as 0.
                val opt: Int = data?.getIntExtra("handlermask", 0)!!
                request.handlermask = opt
                viewModel.setDeviceAlarmDisarmInfo(request)
            } else if (requestCode == REQUEST_DISARM_SCHEDULE) {
                request.Schedule = data?.getSerializableExtra("schedule") as SetAlarmDisarmRequest.ScheduleBean
                viewModel.setDeviceAlarmDisarmInfo(request)
            } else if (requestCode == REQUEST_DISARM_CHANNEL) {
                request.channel = data?.getStringExtra("channel") as String
                viewModel.setDeviceAlarmDisarmInfo(request)
            } else if (requestCode == REQUEST_DISARM_MODEL) {
                // Replaces the request, redraws the switch for its mode, then sends it.
                request = data?.getSerializableExtra("AlarmDisarmRequest") as SetAlarmDisarmRequest

                refreshUI()

                viewModel.setDeviceAlarmDisarmInfo(request)
            }
        }
    }

    /**
     * Reacts to each setting the view model publishes. A null setting closes the screen; otherwise
     * the screen is rebuilt around the new request.
     */
    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        alarmDisarmRequest.observe(this@DeviceAlarmDisarmingSettingActivity, { it: SetAlarmDisarmRequest? ->
            if (null == it) {
                finish()
                return@observe
            }
            // The save button appears only after real data has arrived.
            setRightSave()
            request = (it!!)
            currentMode = request.mode
            // Modes 0 to 2 show their rows and turn the one-key switch off; mode 3 turns it on.
            when (request.mode) {
                //mode 0 布防
                0 -> {
                    showModeOff()
                    switchOneClickDisarmState(false)
                }
                //mode  1自定义撤防一次
                1 -> {
                    showModeOnce()
                    switchOneClickDisarmState(false)
                }
                //mode 2 周期性的自定义撤防
                2 -> {
                    showModeSchedule()
                    switchOneClickDisarmState(false)
                }
                //mode 3撤防
                3 -> {
                    showModeDisarm()
                    switchOneClickDisarmState(true)
                }
            }

            // 修改面板显示
            showNewUI(request.version == 1)
            // A placeholder period is turned into a real one locally but is not sent until a save.
            // Example: at 09:00 both times are 2000-01-01 00:00:00, so s becomes today 09:00 and e
            // becomes 09:00 plus 28,800,000 ms (8·60·60·1000), which is 17:00.
            if (request.Period != null) {
                val time1 = QvTimeUtils.getCurTimeMills()
                val time2 = 8 * 60 * 60 * 1000 + time1
                if (TextUtils.equals(defaultTime, request.Period?.s) && TextUtils.equals(defaultTime, request.Period?.e)) {
                    request.Period?.s = QvTimeUtils.date2String(QvTimeUtils.milliseconds2Date(time1))
                    request.Period?.e = QvTimeUtils.date2String(QvTimeUtils.milliseconds2Date(time2))
                }
                binding.ovSettingEndTime.nameEnd= (request.Period?.e)
                binding.ovSettingStartTime.nameEnd= (request.Period?.s)
                // Parsing the strings back keeps the picker presets and the ordering checks in
                // line with what the rows show.
                mBeginTime = QvTimeUtils.string2Date(request.Period?.s)
                mEndTime = QvTimeUtils.string2Date(request.Period?.e)
            }
        })
    }
}
