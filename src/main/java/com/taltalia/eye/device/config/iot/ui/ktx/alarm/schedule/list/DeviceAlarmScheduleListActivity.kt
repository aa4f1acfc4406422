/*
 * Shows a weekly schedule as seven Ruler widgets, one per day, drawn from the shared
 * DeviceConfigIotVariate.alarmConfigInfo. initData reads the intent extras, sets the title and
 * draws every ruler through showInfo and setRuler. Tapping a ruler opens
 * DeviceAlarmScheduleConfigActivity for that day, and an OK result with REQUEST_CODE makes
 * showInfo redraw from the same shared object. Day numbers run 0 for Sunday to 6 for Saturday,
 * matching the positions in dayList.
 */
package com.taltalia.eye.device.config.iot.ui.ktx.alarm.schedule.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.taltalia.common.base.logD
import com.taltalia.common.base.logE
import com.taltalia.common.base.logI
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.common.DeviceConfigIotVariate
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceAlarmScheduleListBinding
import com.taltalia.eye.device.config.iot.ui.ktx.alarm.schedule.config.DeviceAlarmScheduleConfigActivity
import com.taltalia.eye.device.config.iot.widget.Ruler
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

class DeviceAlarmScheduleListActivity: BaseDeviceVMActivity<DciActivityDeviceAlarmScheduleListBinding>(){
    companion object {
        const val REQUEST_CODE = 100
    }

    /**
     * Created directly here and handed back by both getBaseViewModel and startObserve, so the base
     * class works with this one instance.
     */
    private val viewModel = BaseDeviceViewModel()

    private lateinit var iotVideoPlan: String
    private lateinit var uId: String

    override fun getViewBinding(): DciActivityDeviceAlarmScheduleListBinding {
        return DciActivityDeviceAlarmScheduleListBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        // A missing extra becomes the text "null", which fails the check below, so the custom
        // alarm title is used.
        iotVideoPlan = (intent.getStringExtra("appModuleName") as String?).toString()
        uId = intent.getStringExtra("intent_device_uid").toString()
        showInfo()
        // Only the exact value "iotVideoPlan" selects the recording schedule title; any other
        // value falls back to the custom alarm title.
        if (iotVideoPlan == "iotVideoPlan") {
            setTitlebar(getString(R.string.K9164_RecordSchedule))
        } else {
            setTitlebar(getString(R.string.key_custom_alarm))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        with(binding) {
            // Ruler1 to ruler6 stand for Monday to Saturday and pass 1 to 6, while ruler7 is
            // Sunday and passes 0, the same numbers showInfo uses as dayList indices.
            ruler1.singleClick { configSchedule(1) }
            ruler2.singleClick { configSchedule(2) }
            ruler3.singleClick { configSchedule(3) }
            ruler4.singleClick { configSchedule(4) }
            ruler5.singleClick { configSchedule(5) }
            ruler6.singleClick { configSchedule(6) }
            ruler7.singleClick { configSchedule(0) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Redraws only when the config screen returns OK for this request code; any other result
        // keeps the rulers as they are.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            showInfo()
        }
    }

    override fun startObserve(): KtxBaseViewModel = viewModel

    // Ignores repeated clicks that come within [time] ms of the last accepted one
    private inline fun <T : View> T.singleClick(time: Long = 800, crossinline block: (T) -> Unit) {
        setOnClickListener {
            // The time of the last accepted click is kept in the view's tag, so each view filters
            // its own clicks; an untouched view reads 0 and its first click always passes.
            val lastTime = getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastTime
            // Checkable views skip the filter. For example, with time 800, a second click 500 ms
            // after the last accepted one is only logged.
            if (interval <= time && this !is Checkable) {
                logD("click filter, time: $time, current: $currentTime, last: $lastTime, value: $interval")
            } else {
                setTag(com.taltalia.common.R.id.common_record_time, currentTime)
                block(this)
            }
        }
    }

    /**
     * The day number travels to the config screen as key_day_select, together with the
     * appModuleName value this screen received.
     */
    internal fun configSchedule(dayselect: Int) {
        val intentConfig = Intent(this, DeviceAlarmScheduleConfigActivity::class.java)
        this.initIntent(intentConfig)
        intentConfig.putExtra("key_day_select", dayselect)
        intent.putExtra("intent_device_uid", uId)
        intentConfig.putExtra("appModuleName", iotVideoPlan)
        // A failed launch is logged and shown as a short toast instead of ending the activity.
        try {
            startActivityForResult(intentConfig, REQUEST_CODE)
        } catch (e: java.lang.Exception) {
            LogUtil.printStackTrace(e)
            QvToastUtil.showS(e.toString())
        }
    }

    private fun setRuler(ruler: Ruler, strDay: Int, day: AlarmConfigInfo.Day) {
        // The ruler is cleared first, so a redraw after returning from the config screen replaces
        // the old ranges instead of adding to them.
        ruler.clearTime()
        ruler.setTxt(getString(strDay))
        var bFlag = false
        for (i in 0 until day.schedule.size) {
            val schedule: AlarmConfigInfo.Schedule = day.schedule[i]
            if (schedule.enable) {
                ruler.addTime(Ruler.Time(schedule.start), Ruler.Time(schedule.end))
                bFlag = true
            }
        }

        // When no range is enabled, the first range is marked enabled in the shared data and
        // drawn, so the day never shows an empty ruler.
        if (!bFlag) {
            day.schedule[0].enable = true
            ruler.addTime(
                Ruler.Time(day.schedule[0].start),
                Ruler.Time(day.schedule[0].end)
            )
        }
        // The ranges added above are only applied to the ruler once flush is called.
        ruler.flush()
    }

    private fun showInfo() {
        logI("showInfo")
        val alarmConfigInfo = DeviceConfigIotVariate.alarmConfigInfo
        val dayList = alarmConfigInfo?.dayList
        // Without day data there is nothing to draw, so the screen closes.
        if (dayList == null) {
            logE( "day list info is null")
            finish()
            return
        }

        for ((i, day) in dayList.withIndex()) {
            // Positions past 6 match no branch and are not drawn.
            when (i) {
                0 -> setRuler(
                    binding.ruler7,
                    R.string.key_sunday,
                    day
                )
                1 -> setRuler(
                    binding.ruler1,
                    R.string.key_monday,
                    day
                )
                2 -> setRuler(
                    binding.ruler2,
                    R.string.key_tuesday,
                    day
                )
                3 -> setRuler(
                    binding.ruler3,
                    R.string.key_wednesday,
                    day
                )
                4 -> setRuler(
                    binding.ruler4,
                    R.string.key_thursday,
                    day
                )
                5 -> setRuler(
                    binding.ruler5,
                    R.string.key_friday,
                    day
                )
                6 -> setRuler(
                    binding.ruler6,
                    R.string.key_saturday,
                    day
                )
            }
        }
    }
}
