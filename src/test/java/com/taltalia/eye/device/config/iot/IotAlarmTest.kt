/*
 * Covers smart detection settings at two levels: flows that go from the hub into the detection
 * list and on to a detail screen, and rule tests that open DeviceAlarmDetailActivity and
 * DeviceAlarmScheduleConfigActivity directly through open. The rule tests share state through
 * DeviceConfigIotVariate. The detail screen's loaded infoState is stored there with
 * setAlarmConfigInfo before the schedule screen opens, and the schedule edits are then read back
 * from that same object. That makes the order detail, then store, then schedule a requirement.
 */
package com.taltalia.eye.device.config.iot

import android.view.View
import com.taltalia.eye.device.config.iot.common.DeviceConfigIotVariate
import com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail.DeviceAlarmDetailActivity
import com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail.DevicePetTrackActivity
import com.taltalia.eye.device.config.iot.ui.ktx.alarm.schedule.config.DeviceAlarmScheduleConfigActivity
import com.taltalia.eye.device.config.iot.ui.view.DeviceAlarmConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Smart detections of the camera (hub, "smart detections"): a detection's settings, pet tracking
 * and the weekly plan.
 */
@RunWith(RobolectricTestRunner::class)
class IotAlarmTest : IotConfigTestBase() {

    @Test
    fun motionDetectionIsTurnedOnFromTheHubsDetectionList() {
        val list = tapOpen<DeviceAlarmConfigActivity>(startOnTheHub().binding.ovAlarmSetting)
        waitFor { list.binding.ovMotionDetection.visibility == View.VISIBLE }
        val detail = tapOpen<DeviceAlarmDetailActivity>(list.binding.ovMotionDetection)
        // The motion detection row opens the detail with TYPE 2, and the camera keeps that
        // detection under the key alarmConfig2 on channel 1.
        assertEquals(2, detail.intent.getIntExtra(DeviceAlarmDetailActivity.TYPE, 0))
        // infoState stays null until the detail has its info, so the switch is checked only after
        // that.
        waitFor { detail.viewModel.infoState.value != null }
        assertFalse(detail.binding.movEnable.switchStatus)
        detail.binding.movEnable.performClick()

        // The test expects the switch on and the sensitivity card shown only after the camera has
        // saved enable.
        waitFor { held("alarmConfig2", 1)?.get("enable")?.asBoolean == true }
        waitFor { detail.binding.movEnable.switchStatus && detail.binding.cvSensitivity.visibility == View.VISIBLE }
    }

    @Test
    fun petTrackingFromTheDetectionListTurnsOnWithThePetFilterAndTheAlarm() {
        val list = tapOpen<DeviceAlarmConfigActivity>(startOnTheHub().binding.ovAlarmSetting)
        waitFor { list.binding.ovPetDetection.visibility == View.VISIBLE }
        val pet = tapOpen<DevicePetTrackActivity>(list.binding.ovPetDetection)
        // The tap waits for pet.config, which the test treats as the sign that the detection
        // detail has been read.
        waitFor { pet.config != null }

        pet.binding.ovPetDetection.performClick() // the pet filter is off: the tip asks to turn both on
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes)!!.performClick()

        // One confirmation writes three values to alarmDetail2 together: petTrack, the pet entry
        // of smartFilter as 1, and the detection's enable.
        waitFor { held("alarmDetail2")?.get("petTrack")?.asBoolean == true }
        assertEquals(1, held("alarmDetail2")!!.getAsJsonObject("smartFilter").get("pet").asInt)
        assertEquals(true, held("alarmDetail2")!!.get("enable").asBoolean)
    }

    @Test
    fun petTrackingOpensWhenTheCameraReportsNoSmartFilter() {
        // Seeds the camera with a detail that has no smartFilter object at all, which is the case
        // this test guards.
        camera.putSetting(0, "alarmDetail2", "{\"enable\":true,\"petTrack\":true}")
        val list = tapOpen<DeviceAlarmConfigActivity>(startOnTheHub().binding.ovAlarmSetting)
        waitFor { list.binding.ovPetDetection.visibility == View.VISIBLE }
        val pet = tapOpen<DevicePetTrackActivity>(list.binding.ovPetDetection)
        waitFor { pet.config != null }
        // Idles the main looper so any pending toast is posted before it is checked; if the toast
        // starts with Fail, the assertion fails with that toast as its message.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(lastToast(), lastToast().orEmpty().startsWith("Fail"))
        // With no smartFilter, the pet switch shows off even though petTrack is true in the stored
        // detail.
        assertFalse(pet.binding.ovPetDetection.switchStatus)
    }

    @Test
    fun aClearedPeriodIsLeftOff() {
        val detail = open(DeviceAlarmDetailActivity::class.java) { putExtra(DeviceAlarmDetailActivity.TYPE, 2) }
        waitFor { detail.viewModel.infoState.value != null }
        // The loaded info is placed in DeviceConfigIotVariate before the schedule screen opens,
        // and the picker's edits are later read from the same object.
        DeviceConfigIotVariate.setAlarmConfigInfo(detail.viewModel.infoState.value)
        val config = open(DeviceAlarmScheduleConfigActivity::class.java) { putExtra(DeviceAlarmScheduleConfigActivity.DAY_SELECT, 1) }

        // DAY_SELECT 1 and dayList index 1 name the same day, and the picker opens on that day's
        // first period.
        config.showTimePickView(DeviceConfigIotVariate.alarmConfigInfo!!.dayList!![1].schedule[0], 0)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_clear)!!.performClick()

        // Clearing disables the period rather than removing it, so schedule[0] is still there to
        // read.
        assertFalse(DeviceConfigIotVariate.alarmConfigInfo!!.dayList!![1].schedule[0].enable)
    }

    @Test
    fun aPeriodEndingBeforeItStartsIsRefused() {
        val detail = open(DeviceAlarmDetailActivity::class.java) { putExtra(DeviceAlarmDetailActivity.TYPE, 2) }
        waitFor { detail.viewModel.infoState.value != null }
        DeviceConfigIotVariate.setAlarmConfigInfo(detail.viewModel.infoState.value)
        val config = open(DeviceAlarmScheduleConfigActivity::class.java) { putExtra(DeviceAlarmScheduleConfigActivity.DAY_SELECT, 1) }

        config.showTimePickView(DeviceConfigIotVariate.alarmConfigInfo!!.dayList!![1].schedule[0], 0)
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // A start hour of 10 with an end hour of 9 gives a period that ends before it starts.
        picker.findViewById<android.widget.TimePicker>(R.id.tp_start)!!.hour = 10
        picker.findViewById<android.widget.TimePicker>(R.id.tp_end)!!.hour = 9
        picker.findViewById<View>(R.id.tv_confirm)!!.performClick()

        assertEquals(config.getString(R.string.key_video_schedule_time_tip), lastToast())
        // The refused period keeps its end of 23:59:59, showing that none of the picker's values
        // were written.
        assertEquals("23:59:59", DeviceConfigIotVariate.alarmConfigInfo!!.dayList!![1].schedule[0].end)
    }
}
