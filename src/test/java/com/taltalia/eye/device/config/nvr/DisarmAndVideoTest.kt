package com.taltalia.eye.device.config.nvr

import android.view.View
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.DeviceAlarmDisarmVViewModel
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.DeviceAlarmDisarmingSettingActivity
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.config.ui.ktx.videoConfiguration.DeviceVideoConfigurationActivity
import com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info.VideoPlanInfoBean
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Disarming of the recorder (one-key disarm confirmed in its dialog) and the video encoding of a
 * channel (a GOP typed in and saved); plus the rules of the disarm schedule and actions.
 */
@RunWith(RobolectricTestRunner::class)
class DisarmAndVideoTest : NvrConfigTestBase() {

    @Test
    fun oneKeyDisarmOfTheSettingsMenuIsConfirmedAndTheRecorderReportsItDisarmed() {
        val menu = startOnSettingsMenu()
        waitFor { menu.binding.ovAlarmDisarm.visibility == android.view.View.VISIBLE }
        val screen = tapOpens<DeviceAlarmDisarmingSettingActivity>(menu.binding.ovAlarmDisarm)
        waitFor { screen.binding.ovOneKeySet.visibility == android.view.View.VISIBLE }
        screen.binding.ovOneKeySet.performClick()
        answerLatestDialog()
        waitFor { held("disarm")?.get("mode")?.asInt == 3 }
        assertEquals(3, com.taltalia.eye.publico.manager.DeviceManager.getDevice(uid)!!.disarmState)
    }

    @Test
    fun aGopTypedInTheVideoConfigurationOfTheSettingsMenuIsSavedForTheChannelStream() {
        val screen = tapOpens<DeviceVideoConfigurationActivity>(startOnSettingsMenu().binding.ovVideoConfig)
        waitFor { screen.binding.ovVideoChannel.nameEnd == "1" && screen.binding.ovVideoGop.nameEnd == "50" }
        // The rows lie one under another on the screen, the channel first.
        screen.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            layout(0, 0, width, height)
        }
        val rows = screen.binding.run { listOf(ovVideoChannel, ovVideoStreamType, ovVideoEncodeCompression) }
        rows.zipWithNext { upper, lower -> assertEquals(upper.bottom, lower.top) }
        assertTrue(rows.last().bottom < screen.window.decorView.height)
        screen.binding.ovVideoGop.performClick()
        answerLatestDialog("30")
        assertEquals("30", screen.binding.ovVideoGop.nameEnd)
        screen.binding.btnSave.performClick()
        waitFor {
            held("video/config", 1)?.getAsJsonObject("mainstream")?.getAsJsonObject("videoformat")
                ?.getAsJsonObject("gop")?.get("value")?.asInt == 30
        }
    }

    @Test
    fun theDisarmScheduleKeepsItsPeriodsBothWays() {
        val json = """{"Mon":{"t1":{"en":"1","s":"08:00:00","e":"18:00:00"}}}"""
        val schedule = com.google.gson.Gson().fromJson(json, SetAlarmDisarmRequest.ScheduleBean::class.java)
        val plan = VideoPlanInfoBean.convertToDisarmPlanInfoBean(schedule)
        assertEquals(7, plan.planDayList.size)
        val monday = plan.planDayList[1].periodList[0]
        assertTrue(monday.typeEnableList[0])
        assertEquals("08:00:00", monday.startTime)
        assertFalse(plan.planDayList[0].periodList[0].typeEnableList[0])

        monday.endTime = "20:00:00"
        val back = plan.convertToScheduleBean(schedule)
        assertEquals("20:00:00", back.Mon.t1.e)
        assertEquals("1", back.Mon.t1.en)
    }

    @Test
    fun onlyTheSupportedActionsAreListedTickedAsTheMaskSays() {
        val vm = DeviceAlarmDisarmVViewModel(DeviceConfigVRepository())
        vm.parserHandlermask(0b0101, 0b0111)
        ShadowLooper.idleMainLooper()
        val actions = vm.handlermasks.value!!
        assertEquals(listOf(0, 1, 2), actions.map { it.index })
        assertEquals(listOf(true, false, true), actions.map { it.isCheck })
    }
}
