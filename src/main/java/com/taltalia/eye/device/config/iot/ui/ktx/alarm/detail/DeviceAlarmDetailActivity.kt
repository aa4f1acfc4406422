/*
 * Shows and edits one alarm type's settings for the device identified by uid. The intent's type
 * picks the alarm, the view model loads its config for the current channel, and the infoState
 * observer redraws every row from it. Row taps go through the throttled listener classes or inline
 * lambdas, each of which calls into the view model. Reloads happen on each resume and tab change,
 * except the first resume after returning from region setting. The schedule time dialog writes the
 * four start and end fields that ConfirmClickListener reads when saving.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.taltalia.common.base.logE
import com.taltalia.core.databinding.DialogVideoProgramBinding
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.common.DeviceConfigIotVariate
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceAlarmDetailBinding
import com.taltalia.eye.device.config.iot.ui.ktx.alarm.schedule.list.DeviceAlarmScheduleListActivity
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo
import com.taltalia.eye.device.config.model.entity.getIntervalInfo
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.eye.publico.widget.MyBottomDialog
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.alibaba.android.arouter.launcher.ARouter

class DeviceAlarmDetailActivity : BaseDeviceVMActivity<DciActivityDeviceAlarmDetailBinding>() {

    /**
     * The listener classes reach this view model through the activity to call its setters and
     * switches.
     */
    val viewModel: DeviceAlarmDetailViewModel by viewModel()
    override fun getViewBinding() = DciActivityDeviceAlarmDetailBinding.inflate(layoutInflater)

    /**
     * Set just before opening region setting so that the next onResume skips one reload. onResume
     * clears it on either of its early-return paths.
     */
    private var isRangeJump = false
    /**
     * Holds the record levels from the last info that had a non-empty list. The record time slider
     * maps its progress to an id here, so the slider sends nothing while this is null.
     */
    private var levelList: List<AlarmConfigInfo.Level>? = null
    /**
     * Built once, from the first info that has a schedule and a scheduleMode of -1. After that it
     * is only refreshed.
     */
    private var scheduleAdapter: DeviceAlarmDetailAdapter? = null
    /**
     * Built once, from the first info whose scheduleMode is not -1. Later emissions only switch
     * its mode.
     */
    private var scheduleModeAdapter: DeviceAlarmDetailScheduleAdapter? = null
    /**
     * Channel used for loads and for region setting. It is 1 by default, the first sub-channel id
     * on multi-channel devices, and 1 or 2 after a tab is picked.
     */
    private var channelId = 1

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initView(savedInstanceState: Bundle?) {
        // Alarm type from the intent, 2 when absent. Type 2 is also the only type for which the
        // channel tabs can appear.
        val type = intent.getIntExtra(TYPE, 2)
        viewModel.setType(type)
        val device = DeviceManager.getDevice(uid)
        // Tabs show only when there is more than one sub-channel, but a device with a single
        // sub-channel still takes that sub-channel's id.
        if (device.isMultiIotForCategory) {
            channelId = device.subChannelList[0].id
            binding.tlMain.visibility =
                if (device.subChannelList.size > 1 && type == 2) View.VISIBLE else View.GONE
        }
        val title = AlarmHelper.getInstance().getAlarmEventName(mContext, type)
        setTitlebar(title)
        binding.movEnable.setName(title)
        // This is only the initial hint. The infoState observer sets the track name and hint again
        // on every emission.
        if (viewModel.isHumanMonitor)
            binding.movTrack.setSubName(getString(R.string.key_mobile_track_human_hint))
        else
            binding.movTrack.setSubName(getString(R.string.key_mobile_track_hint))
        val activity = this
        // Each throttled listener ignores a tap that comes within 800 ms of its last accepted tap.
        binding.movEnable.setOnClickListener(MovEnableClickListener(binding.movEnable, 800L, activity))
        binding.movTrack.setOnClickListener(MovTrackClickListener(binding.movTrack, 800L, activity))
        binding.movZone.setOnClickListener(MovZoneClickListener(binding.movZone, 800L))
        // When offline, the touch is dropped and the view model is not told. Otherwise isChanged
        // is passed through to setSensitivity.
        binding.ssSensitivity.setResponseOnTouch { progress, isChanged ->
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setResponseOnTouch
            }
            viewModel.setSensitivity(progress, isChanged)
        }
        binding.ivRecordTime.setOnClickListener(RecordTimeClickListener(binding.ivRecordTime, 800L, activity))
        // Progress n sends the id of levelList[n - 1], so progress 1 selects the first level.
        // Nothing is sent until levelList has been set.
        binding.ssRecordTime.setResponseOnTouch { progress, isChanged ->
            levelList?.let { list ->
                viewModel.setRecordTime(list[progress - 1].id, isChanged)
            }
        }
        // Expands or collapses the schedule list and swaps the arrow icon. This is done locally
        // and sends no request.
        binding.clDate.setOnClickListener {
            if (binding.rvDateList.isVisible) {
                binding.rvDateList.visibility = View.GONE
                binding.ivDateArrow.setImageResource(R.drawable.icon_arrowlistright)
            } else {
                binding.rvDateList.visibility = View.VISIBLE
                binding.ivDateArrow.setImageResource(R.drawable.icon_arrowlistdown)
            }
        }
        binding.movInterval.setOnClickListener {
            // Does nothing until info that contains an interval has been loaded.
            val info = viewModel.infoState.value ?: return@setOnClickListener
            val interval = info.interval ?: return@setOnClickListener
            val timeDialog = MyBottomDialog(this)
            val data = interval.range
            // The picker lists each range value formatted by getIntervalInfo and preselects the
            // current value. indexOf gives -1 when the value is not in the range.
            timeDialog.setData(data.map { getIntervalInfo(it, mContext) }
                .toTypedArray(), data.indexOf(interval.value)
            )
            timeDialog.setTitleInfo(getString(R.string.key_alarm_interval))
            // The chosen index maps back to the raw range value, converted to Int. For example,
            // index 2 of a range 30, 60, 120 sends 120.
            timeDialog.setListener { index ->
                viewModel.setIntervalValue(interval.range[index].toInt())
            }
            timeDialog.show()
        }
        binding.movPeds.setOnClickListener(PedsClickListener(binding.movPeds, 800L, activity))
        binding.movVehc.setOnClickListener(VehcClickListener(binding.movVehc, 800L, activity))
        binding.movPet.setOnClickListener(PetClickListener(binding.movPet, 800L, activity))
        binding.ovRegionSetting.setOnClickListener {
            val device = DeviceManager.getDevice(uid)
            if (device == null) {
                return@setOnClickListener
            }
            isRangeJump = true
            // Opens the region page by route, passing uid, the current channelId as a string and a
            // fixed device type.
            ARouter.getInstance().build("/deviceConfig/AlarmRegionSetting")
                .withString("intent_device_uid", uid)
                .withString("push_channel_id", channelId.toString())
                .withString("intent_device_type", "IOT_IPC")
                .navigation(mContext)
        }
        // Tab 0 selects channel 1 and tab 1 selects channel 2. Any other position is ignored, as
        // are unselect and reselect events.
        binding.tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            private fun setService(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        channelId = 1
                        // The channel is set on the view model before the network check. It
                        // therefore changes even offline, where -997 is reported as the load
                        // result instead of loading.
                        viewModel.setChannelNo(channelId)
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            viewModel.setLoadRet(-997)
                            return
                        }
                        viewModel.getNewInfo(channelId)
                    }

                    1 -> {
                        channelId = 2
                        viewModel.setChannelNo(channelId)
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            viewModel.setLoadRet(-997)
                            return
                        }
                        viewModel.getNewInfo(channelId)
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { setService(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Forces portrait orientation on every resume.
        if (!ScreenUtils.isPortrait(this)) {
            ScreenUtils.setPortrait(this)
        }
        // Offline also clears the skip after region setting, so it does not carry over to a later
        // resume.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            isRangeJump = false
            viewModel.setLoadRet(-997)
            return
        }
        // Clearing the flag here means only the first resume after region setting skips the
        // reload.
        if (isRangeJump) {
            isRangeJump = false
            return
        }
        // Every other online resume reloads the config for the current channel.
        viewModel.getNewInfo(channelId)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun startObserve(): KtxBaseViewModel {
        // Most rows are shown only when the alarm is enabled and their field is present. A
        // disabled, non-track-only alarm therefore shows just the enable row.
        viewModel.infoState.observe(this@DeviceAlarmDetailActivity) { info ->
            binding.let { binding ->
                binding.movEnable.setSwitchStatus(info.enable)
                if (info.region != null && info.enable)
                    binding.ovRegionSetting.visibility = View.VISIBLE
                else
                    binding.ovRegionSetting.visibility = View.GONE
                val track = info.linkage.track
                if (info.enable && track != null) {
                    binding.movTrack.visibility = View.VISIBLE
                    binding.movTrack.setSwitchStatus(track)
                } else
                    binding.movTrack.visibility = View.GONE
                // In human-monitor mode the track name is replaced and its hint cleared. This runs
                // even while the track row is hidden.
                if (viewModel.isHumanMonitor) {
                    binding.movTrack.setSubName("")
                    binding.movTrack.setName(getString(R.string.K9162_HumanTracking))
                } else {
                    binding.movTrack.setSubName(getString(R.string.key_mobile_track_hint))
                    binding.movTrack.setName(getString(R.string.key_mobile_tracking))
                }
                // Track-only info hides every other row, shows the scroll container and returns
                // early. The track and region rows keep the visibility set above.
                if (info.onlyTrack != null && info.onlyTrack!!) {
                    binding.movEnable.visibility = View.GONE
                    binding.movPeds.visibility = View.GONE
                    binding.movVehc.visibility = View.GONE
                    binding.movPet.visibility = View.GONE
                    binding.movZone.visibility = View.GONE
                    binding.cvSensitivity.visibility = View.GONE
                    binding.cvDate.visibility = View.GONE
                    binding.cvRecordTime.visibility = View.GONE
                    binding.movInterval.visibility = View.GONE
                    binding.svMain.visibility = View.VISIBLE
                    return@observe
                }
                // The zone row is hidden on every emission that is not track-only.
                binding.movZone.visibility = View.GONE
                binding.movEnable.visibility = View.VISIBLE
                val sensitivity = info.sensitivity
                // A maxSensitivity below 2 hides the slider.
                if (info.enable && sensitivity != null && info.maxSensitivity >= 2) {
                    binding.cvSensitivity.visibility = View.VISIBLE
                    // Labels are built only once per slider. For example, maxSensitivity 5 gives
                    // low, three blank steps and high. A later change to maxSensitivity does not
                    // rebuild them.
                    if (!binding.ssSensitivity.isInit) {
                        val list = ArrayList<String>()
                        list.add(getString(R.string.key_low))
                        repeat(info.maxSensitivity - 2) {
                            list.add("")
                        }
                        list.add(getString(R.string.key_high))
                        binding.ssSensitivity.initData(list)
                    }
                    // The slider position is sensitivity minus one, so sensitivity 3 sets position
                    // 2.
                    binding.ssSensitivity.setProgress(sensitivity - 1)
                } else
                    binding.cvSensitivity.visibility = View.GONE
                if (info.enable) {
                    binding.cvDate.visibility = View.VISIBLE
                    val schedule = info.schedule
                    // A scheduleMode of -1 selects the editable time-range list. Any other value
                    // shows the mode list and takes precedence over schedule.
                    if (info.scheduleMode != -1) {
                        // The mode adapter is reused across emissions, and its callback sends the
                        // picked mode to the view model.
                        val scheduleModeAdapter = scheduleModeAdapter
                            ?: DeviceAlarmDetailScheduleAdapter(
                                info.scheduleMode,
                                { viewModel.setScheduleMode(it) }
                            ).also {
                                this.scheduleModeAdapter = it
                                binding.rvDateList.adapter = it
                                binding.rvDateList.layoutManager =
                                    LinearLayoutManager(mContext)
                            }
                        scheduleModeAdapter.switchMode(info.scheduleMode)
                    } else if (schedule != null) {
                        // The time-range adapter is built with the first schedule object it sees.
                        // Later emissions only call notifyDataSetChanged and do not pass in the
                        // new schedule.
                        if (scheduleAdapter == null) {
                            // Tapping an item opens the time picker dialog for that schedule
                            // entry.
                            val adapter =
                                DeviceAlarmDetailAdapter(
                                    schedule
                                ) { item -> showTimePickView(item) }
                            scheduleAdapter = adapter
                            binding.rvDateList.adapter = adapter
                            binding.rvDateList.layoutManager = LinearLayoutManager(mContext)
                        } else
                            scheduleAdapter?.notifyDataSetChanged()
                    }
                } else
                    binding.cvDate.visibility = View.GONE
                val record = info.record
                if (info.enable && record != null) {
                    binding.cvRecordTime.visibility = View.VISIBLE
                    // The record switch is an image that swaps between the on and off drawables
                    // according to record.enable.
                    binding.ivRecordTime.setImageResource(if (record.enable) R.drawable.alarmmangement_btn_on else R.drawable.alarmmangement_btn_off)
                    if (record.levelList.isNotEmpty()) {
                        binding.ssRecordTime.visibility = View.VISIBLE
                        levelList = record.levelList
                        // Each label is the level's value followed by S, so a value of 10 becomes
                        // 10S. The labels are built only once.
                        if (!binding.ssRecordTime.isInit) {
                            val list = ArrayList<String>()
                            record.levelList.forEach {
                                list.add("${it.value}S")
                            }
                            binding.ssRecordTime.initData(list)
                        }
                        levelList?.let { list ->
                            try {
                                // The position is the index of the level whose id equals
                                // recordLatch. If none matches, indexOf receives null and returns
                                // -1. Any exception thrown in this block is logged.
                                val level =
                                    list.find { it.id == record.recordLatch }
                                val position = list.indexOf(level)
                                binding.ssRecordTime.setProgress(position)
                            } catch (e: Exception) {
                                logE(e)
                            }
                        }
                    } else
                        binding.ssRecordTime.visibility = View.GONE
                } else
                    binding.cvRecordTime.visibility = View.GONE
                val interval = info.interval
                if (info.enable && interval != null) {
                    binding.movInterval.visibility = View.VISIBLE
                    binding.movInterval.setNameEnd(
                        getIntervalInfo(
                            interval.value,
                            mContext
                        )
                    )
                } else
                    binding.movInterval.visibility = View.GONE
                // Each smart filter row appears only when the alarm is enabled and that flag is
                // present in smartFilter.
                val peds = info.smartFilter?.peds
                if (info.enable && peds != null) {
                    binding.movPeds.visibility = View.VISIBLE
                    binding.movPeds.setSwitchStatus(peds)
                } else
                    binding.movPeds.visibility = View.GONE
                val vehc = info.smartFilter?.vehc
                if (info.enable && vehc != null) {
                    binding.movVehc.visibility = View.VISIBLE
                    binding.movVehc.setSwitchStatus(vehc)
                } else
                    binding.movVehc.visibility = View.GONE
                val pet = info.smartFilter?.pet
                if (info.enable && pet != null) {
                    binding.movPet.visibility = View.VISIBLE
                    binding.movPet.setSwitchStatus(pet)
                } else
                    binding.movPet.visibility = View.GONE
                // Both render paths finish by making the scroll container visible.
                binding.svMain.visibility = View.VISIBLE
            }
        }
        // A true value opens the custom schedule list. The current info is first stored in
        // DeviceConfigIotVariate, and a failed launch is logged and shown as a toast.
        viewModel.customSchedule.observe(this@DeviceAlarmDetailActivity) { custom ->
            if(custom == true) {
                DeviceConfigIotVariate.setAlarmConfigInfo(viewModel.infoState.value)
                val intent = Intent(this@DeviceAlarmDetailActivity, DeviceAlarmScheduleListActivity::class.java)
                initIntent(intent)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    QvToastUtil.showS(e.toString())
                }
                // Resets the flag so the list does not reopen when LiveData redelivers its last
                // value to an observer. postValue applies the reset asynchronously.
                viewModel.customSchedule.postValue(false)
            }
        }
        return viewModel
    }

    /**
     * Working times for the open time dialog. They are set from the schedule when the dialog
     * opens, updated by its pickers and read by ConfirmClickListener on confirm.
     */
    var startHour = 0
    var startMinute = 0
    var endHour = 0
    var endMinute = 0

    /**
     * Opens a bottom dialog with 24-hour start and end pickers for one schedule entry. Clear and
     * confirm get the schedule and the dialog, and ConfirmClickListener saves the entry and
     * dismisses the dialog. Each call creates a new dialog and overwrites the four time fields.
     */
    fun showTimePickView(schedule: AlarmConfigInfo.Schedule) {
        val binding = DialogVideoProgramBinding.inflate(layoutInflater, null, false)
        val dialog = Dialog(this, R.style.MyDialog)
        dialog.setContentView(binding.root)
        // Times are colon separated and only the hour and minute are read, so 08:30:00 gives 8 and
        // 30. A value with no colon, or with non-numeric parts, throws.
        val startTimeArr = schedule.start.split(Regex(":")).toTypedArray()
        startHour = startTimeArr[0].toInt()
        startMinute = startTimeArr[1].toInt()
        val endTimeArr = schedule.end.split(Regex(":")).toTypedArray()
        endHour = endTimeArr[0].toInt()
        endMinute = endTimeArr[1].toInt()
        binding.tpStart.hour = startHour
        binding.tpStart.minute = startMinute
        binding.tpStart.setIs24HourView(true)
        // Picker changes only update the fields. Nothing is saved until confirm.
        binding.tpStart.setOnTimeChangedListener { _, hourOfDay, minute ->
            startHour = hourOfDay
            startMinute = minute
        }
        binding.tpEnd.hour = endHour
        binding.tpEnd.minute = endMinute
        binding.tpEnd.setIs24HourView(true)
        binding.tpEnd.setOnTimeChangedListener { _, hourOfDay, minute ->
            endHour = hourOfDay
            endMinute = minute
        }
        binding.tvClear.setOnClickListener(ClearClickListener(binding.tvClear, 800L, schedule, this, dialog))
        binding.tvConfirm.setOnClickListener(ConfirmClickListener(binding.tvConfirm, 800L, this, schedule, dialog))
        // Pins the dialog to the bottom and stretches it to the display width in pixels.
        dialog.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            val windowManager = window.windowManager
            val display = windowManager.defaultDisplay
            val point = Point()
            display.getSize(point)
            val lp = window.attributes
            lp.width = point.x
            window.attributes = lp
        }
        dialog.show()
    }

    companion object {
        /**
         * Intent extra key for the alarm type read in initView.
         */
        const val TYPE = "intent_type"
    }

}
