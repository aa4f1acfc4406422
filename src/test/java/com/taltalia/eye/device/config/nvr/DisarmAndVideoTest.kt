/*
 * Tests the recorder's settings screens end to end from the settings menu, then two rules that
 * need no screen. The screen tests open each screen with tapOpens, act through its views, and
 * answer dialogs with answerLatestDialog. They then poll held or nvr.getSetting until the
 * recorder's stored JSON carries the change. Several force measure and layout, or drawFramesUntil,
 * so that sizes and recycled rows exist before they are tapped. The rule tests convert a disarm
 * schedule from JSON to a plan and back, and feed two action masks to DeviceAlarmDisarmVViewModel
 * to see which actions are listed and ticked.
 */
package com.taltalia.eye.device.config.nvr

import android.view.View
import com.google.gson.JsonParser
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.DeviceAlarmDisarmVViewModel
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.DeviceAlarmConfigVActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.DeviceAlarmEventAdapter
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmDetail.DeviceAlarmConfigDetailVActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.DeviceAlarmGuardPlanVActivity
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.DeviceAlarmDisarmingSettingActivity
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.config.ui.ktx.videoConfiguration.DeviceVideoConfigurationActivity
import com.taltalia.eye.device.config.ui.ktx.videoProgram.plan.DeviceVideoPlanVActivity
import com.taltalia.eye.device.ktx.configv.ui.video.config.DeviceVideoPlanConfigVActivity
import com.taltalia.eye.databinding.DialogVideoProgramBinding
import com.taltalia.eye.databinding.ItemVideoPlanConfigViewBinding
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.customView.MyTimeBarView
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoBean
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Disarming of the recorder (one-key disarm confirmed in its dialog), its alarm settings (the
 * events it raises, motion detection and its guard plan), the video encoding of a channel (a GOP
 * typed in and saved) and its recording mode; plus the rules of the disarm schedule and actions.
 */
@RunWith(RobolectricTestRunner::class)
class DisarmAndVideoTest : NvrConfigTestBase() {

    @Test
    fun oneKeyDisarmOfTheSettingsMenuIsConfirmedAndTheRecorderReportsItDisarmed() {
        val menu = startOnSettingsMenu()
        // The disarm row is tapped only once it is visible.
        waitFor { menu.binding.ovAlarmDisarm.visibility == android.view.View.VISIBLE }
        val screen = tapOpens<DeviceAlarmDisarmingSettingActivity>(menu.binding.ovAlarmDisarm)
        waitFor { screen.binding.ovOneKeySet.visibility == android.view.View.VISIBLE }
        screen.binding.ovOneKeySet.performClick()
        // answerLatestDialog confirms the one-key dialog; the recorder then stores disarm mode 3,
        // and the device's disarmState follows with 3.
        answerLatestDialog()
        waitFor { held("disarm")?.get("mode")?.asInt == 3 }
        waitFor { com.taltalia.eye.publico.manager.DeviceManager.getDevice(uid)!!.disarmState == 3 }
    }

    @Test
    fun aGopTypedInTheVideoConfigurationOfTheSettingsMenuIsSavedForTheChannelStream() {
        val screen = tapOpens<DeviceVideoConfigurationActivity>(startOnSettingsMenu().binding.ovVideoConfig)
        // The screen has shown channel 1 and a GOP of 50 before it is edited, so the later 30 is a
        // real change.
        waitFor { screen.binding.ovVideoChannel.nameEnd == "1" && screen.binding.ovVideoGop.nameEnd == "50" }
        // The rows lie one under another on the screen, the channel first.
        screen.window.decorView.run {
            // The decor view is measured exactly at its own size and laid out, so the rows' top
            // and bottom values are real before they are compared.
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            layout(0, 0, width, height)
        }
        val rows = screen.binding.run { listOf(ovVideoChannel, ovVideoStreamType, ovVideoEncodeCompression) }
        // Each row's bottom equals the next row's top, so channel, stream type and compression
        // stack with no gap, and the last one ends inside the window.
        rows.zipWithNext { upper, lower -> assertEquals(upper.bottom, lower.top) }
        assertTrue(rows.last().bottom < screen.window.decorView.height)
        screen.binding.ovVideoGop.performClick()
        // answerLatestDialog with text types 30 into the GOP dialog, and the row shows it at once,
        // before saving.
        answerLatestDialog("30")
        assertEquals("30", screen.binding.ovVideoGop.nameEnd)
        screen.binding.btnSave.performClick()
        waitFor {
            // The saved GOP sits under channel 1's mainstream.videoformat.gop.value.
            held("video/config", 1)?.getAsJsonObject("mainstream")?.getAsJsonObject("videoformat")
                ?.getAsJsonObject("gop")?.get("value")?.asInt == 30
        }
    }

    @Test
    fun theManualModeTappedInTheRecordingPlanOfTheSettingsMenuIsSavedForTheChannel() {
        val screen = tapOpens<DeviceVideoPlanVActivity>(startOnSettingsMenu().binding.ovRecordPlan)
        waitFor { screen.binding.rbConfig.isChecked }
        // a finger on the button: it is pressed while it is tapped
        screen.binding.rbManual.isPressed = true
        // The click checks rbManual, so rbConfig, which was checked at the start, turns off as in
        // a radio group.
        screen.binding.rbManual.performClick()
        assertFalse(screen.binding.rbConfig.isChecked)
        // The recorder stores manual as recordControl of channel 1.
        waitFor { held("recordConfig", 1)?.get("recordControl")?.asString == "manual" }
    }

    @Test
    fun aPeriodOfADayOfTheRecordingPlanShowsTheRecordersTimeAndItsChangedStartIsSavedAndShownOnTheWeek() {
        val plan = tapOpens<DeviceVideoPlanVActivity>(startOnSettingsMenu().binding.ovRecordPlan)
        val days = plan.binding.rvMain
        waitFor { days.adapter?.itemCount == 7 }
        // drawFramesUntil lets the list lay out its rows; until then childCount has no second row
        // to fetch.
        StartProgram.drawFramesUntil(plan) { days.childCount > 1 }
        // the days run from Sunday: the second is Monday
        val monday = days.getChildAt(1).findViewById<View>(R.id.mv_time_view)
        // A height above 0 shows that Monday's bar is laid out and can take a tap.
        assertTrue(monday.height > 0)

        // the day lists the periods that the recorder holds, the first recording all day
        val day = tapOpens<DeviceVideoPlanConfigVActivity>(monday)
        // Monday reaches the day screen as intent_week_selected 1, matching its position in the
        // week list.
        assertEquals(1, day.intent.getIntExtra("intent_week_selected", -1))
        val periods = day.binding.rvMain
        // Waits for the first period row to exist and have a height, so its views can be bound and
        // tapped.
        StartProgram.drawFramesUntil(day) { periods.childCount > 0 && periods.getChildAt(0).height > 0 }
        val first = ItemVideoPlanConfigViewBinding.bind(periods.getChildAt(0))
        assertEquals("00:00:00", first.tvTimeStart.text.toString())
        assertEquals("23:59:59", first.tvTimeEnd.text.toString())

        // its time tapped: the start turned to 08:00 and confirmed, then the day saved
        assertTrue(first.rlTimeSelect.isShown && first.rlTimeSelect.width > 0 && first.rlTimeSelect.height > 0)
        first.rlTimeSelect.performClick()
        // The picker's binding is made from the parent of rl_tp in the latest dialog, which is the
        // root of the dialog's layout.
        val picker = DialogVideoProgramBinding.bind(ShadowDialog.getLatestDialog().findViewById<View>(com.taltalia.eye.R.id.rl_tp).parent as View)
        picker.tpStart.hour = 8
        // Only the start hour changes; the picker's root is then measured at the window's width,
        // with free height, so the confirm button gets a size.
        picker.root.run {
            measure(View.MeasureSpec.makeMeasureSpec(day.window.decorView.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            layout(0, 0, measuredWidth, measuredHeight)
        }
        assertTrue(picker.tvConfirm.isShown && picker.tvConfirm.width > 0 && picker.tvConfirm.height > 0)
        picker.tvConfirm.performClick()
        // The row shows the start as 08:00:00 before the day is saved.
        StartProgram.drawFramesUntil(day) { ItemVideoPlanConfigViewBinding.bind(periods.getChildAt(0)).tvTimeStart.text.toString() == "08:00:00" }
        assertTrue(day.binding.btSave.isShown && day.binding.btSave.height > 0)
        day.binding.btSave.performClick()
        waitFor {
            // The first entry of mondayScheduleList in recordSchedule carries the new start.
            held("recordConfig", 1)?.getAsJsonObject("recordSchedule")?.getAsJsonArray("mondayScheduleList")
                ?.get(0)?.asJsonObject?.get("start")?.asString == "08:00:00"
        }

        // back on the week, Monday shows the saved start
        day.onBackPressed()
        StartProgram.backTo(plan, day)
        // Monday's bar must show a range starting at 8 * 3600 = 28800 seconds, which is 08:00
        // counted from midnight.
        StartProgram.drawFramesUntil(plan) {
            (days.getChildAt(1).findViewById<View>(R.id.mv_time_view) as MyTimeBarView).rangeList.any { it.firstOrNull()?.first == 8 * 3600L }
        }
    }

    @Test
    fun theAlarmSettingsOfTheMenuListTheRecordersEventsAndSaveMotionDetectionAndItsGuardPlan() {
        val list = tapOpens<DeviceAlarmConfigVActivity>(startOnSettingsMenu().binding.ovAlarmSetting)
        val rows = list.binding.rvList
        waitFor { rows.adapter != null }
        // the rows as the list binds them
        val adapter = rows.adapter as DeviceAlarmEventAdapter
        // Each event row is made by creating a holder of view type 0 and binding it to its
        // position, without any layout, and the names are read from those bound views.
        val events = (0 until adapter.itemCount).map { adapter.createViewHolder(rows, 0).also { h -> adapter.bindViewHolder(h, it) }.binding.ovAlarmEvent }
        // Four events are expected, in this order: the motion detection, video blind, video loss
        // and alarm input strings.
        assertEquals(listOf(R.string.key_motion_detection, R.string.taltalia_key_videoblind, R.string.taltalia_key_videoloss,
            R.string.taltalia_key_AlarmInput).map { list.getString(it) }, events.map { it.getName() })

        val detail = tapOpens<DeviceAlarmConfigDetailVActivity>(events[0])
        // read: the screen shows what motion detection has (sensitivity) and not what it has not (input type)
        waitFor { detail.binding.ovAlarmInput.visibility == View.GONE }
        detail.binding.ovAlarmEnable.performClick()
        // Enabling writes enabled true to alarmMotionDetection on channel 1.
        waitFor { held("alarmMotionDetection", 1)?.get("enabled")?.asBoolean == true }

        val plan = tapOpens<DeviceAlarmGuardPlanVActivity>(detail.binding.ovAlarmPlan)
        waitFor { plan.binding.rvMain.adapter?.itemCount == 7 }
        // reset: every day guarded all day by its first period, saved at once as the plan of motion detection (3)
        plan.binding.btReset.performClick()
        waitFor { nvr.getSetting(1, "alarm/schedule/3") != null }
        val week = JsonParser.parseString(nvr.getSetting(1, "alarm/schedule/3")).asJsonArray
        assertEquals(7, week.size())
        // Every one of the 7 days must have its first period enabled and ending at 23:59:59.
        assertTrue(week.all { day -> day.asJsonObject["dateTimeList"].asJsonArray[0].asJsonObject.let { it["enabled"].asBoolean && it["endTime"].asString == "23:59:59" } })
    }

    @Test
    fun theDisarmScheduleKeepsItsPeriodsBothWays() {
        // Only Monday is given, with period t1 enabled as the string 1, from 08:00:00 to 18:00:00.
        val json = """{"Mon":{"t1":{"en":"1","s":"08:00:00","e":"18:00:00"}}}"""
        val schedule = com.google.gson.Gson().fromJson(json, SetAlarmDisarmRequest.ScheduleBean::class.java)
        val plan = VideoPlanInfoBean.convertToDisarmPlanInfoBean(schedule)
        // The plan holds all 7 days even though the JSON names only one, and Monday is at index 1.
        assertEquals(7, plan.planDayList.size)
        val monday = plan.planDayList[1].periodList[0]
        assertTrue(monday.typeEnableList[0])
        assertEquals("08:00:00", monday.startTime)
        // Sunday, at index 0 and absent from the JSON, comes out with its first period not
        // enabled.
        assertFalse(plan.planDayList[0].periodList[0].typeEnableList[0])

        monday.endTime = "20:00:00"
        // The original ScheduleBean is passed back in, and Monday's t1 comes out with the new end
        // of 20:00:00 and still enabled as 1.
        val back = plan.convertToScheduleBean(schedule)
        assertEquals("20:00:00", back.Mon.t1.e)
        assertEquals("1", back.Mon.t1.en)
    }

    @Test
    fun onlyTheSupportedActionsAreListedTickedAsTheMaskSays() {
        val vm = DeviceAlarmDisarmVViewModel(DeviceConfigVRepository())
        // Worked example: the second mask, 0b0111, has bits 0, 1 and 2 set, so actions 0, 1 and 2
        // are listed; the first mask, 0b0101, has bits 0 and 2 set, so those two are ticked and
        // action 1 is not.
        vm.parserHandlermask(0b0101, 0b0111)
        // The main looper is idled before handlermasks.value is read, so the result is there to
        // read.
        ShadowLooper.idleMainLooper()
        val actions = vm.handlermasks.value!!
        assertEquals(listOf(0, 1, 2), actions.map { it.index })
        assertEquals(listOf(true, false, true), actions.map { it.isCheck })
    }
}
