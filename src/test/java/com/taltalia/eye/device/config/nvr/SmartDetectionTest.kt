/*
 * Tests reach the smart detection screens either from the settings menu, where the AI list's saves
 * are checked on channel 1, or by opening a detail screen directly with "push_channel_id" "2",
 * whose saves are checked on channel 2. Each test changes a switch or a sensitivity, saves, and
 * reads the recorder's stored JSON with held(key, channel). Some reopen the screen to show the
 * value read back. One test only parses JSON into SubListBean.
 */
package com.taltalia.eye.device.config.nvr

import com.taltalia.eye.device.config.ui.ktx.aiConfig.DeviceAlarmAreaIntrusionActivity
import com.taltalia.eye.device.config.ui.ktx.aiConfig.actions.DeviceAlarmActionsDetailActivity
import com.taltalia.eye.device.config.ui.ktx.aiConfig.areaIntrusion.DeviceAlarmAreaIntrusionDetailActivity
import com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionEntrance.DeviceAlarmAreaRegionEntranceDetailActivity
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.areaSetting.SubListBean
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Smart detection of a recorder channel: the switches of the AI list land on the channel's
 * detections, the area-intrusion screen saves its rule and reads it back, region entrance is
 * switched on from its detail, and the actions of an AI alarm switch recording off.
 */
@RunWith(RobolectricTestRunner::class)
class SmartDetectionTest : NvrConfigTestBase() {

    @Test
    fun theLineCrossingSwitchOfTheAiListOfTheSettingsMenuIsSavedOnTheChannel() {
        val menu = startOnSettingsMenu()
        val list = tapOpens<DeviceAlarmAreaIntrusionActivity>(menu.binding.ovAiConfig)
        waitFor { list.smartplanInfo != null }
        // The line crossing switch must start off (enable not 1), so the tap turns it on.
        assertTrue(list.smartplanInfo?.perimeterProtection?.lineCrossing?.enable != 1)
        list.binding.ivLineCrossingState.performClick()
        waitFor { held("smart/lineCrossing", 1)?.get("enabled")?.asBoolean == true }
        // the switch tells the user it was saved, not an error
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The latest toast is compared as text. "Succeeded" tells the user the save worked rather
        // than showing an error message.
        assertEquals("Succeeded", ShadowToast.getTextOfLatestToast())

        // back in the menu, the AI list opened again reads the switch back from the recorder
        list.finish()
        val again = tapOpens<DeviceAlarmAreaIntrusionActivity>(menu.binding.ovAiConfig)
        // The reopened list reads the switch from the recorder, where enable 1 matches the stored
        // enabled true.
        waitFor { again.smartplanInfo?.perimeterProtection?.lineCrossing?.enable == 1 }
    }

    @Test
    fun areaIntrusionIsSwitchedOnWithItsSensitivityAndReadBack() {
        // The channel is passed as the string "2". Both the save and the read back use channel 2.
        val detail = open(DeviceAlarmAreaIntrusionDetailActivity::class.java) { putExtra("push_channel_id", "2") }
        waitFor { detail.areaIntrusionInfoContent != null }
        detail.binding.llEnable.performClick()
        detail.binding.seekSensitivity.progress = 80
        saveButton(detail).performClick()
        waitFor { held("smart/areaIntrusion", 2)?.get("enabled")?.asBoolean == true }
        // The sensitivity is stored per sub-rule, under sublist.subs[0].
        assertEquals(80, held("smart/areaIntrusion", 2)!!.getAsJsonObject("sublist").getAsJsonArray("subs")[0].asJsonObject.get("sensitivity").asInt)

        val again = open(DeviceAlarmAreaIntrusionDetailActivity::class.java) { putExtra("push_channel_id", "2") }
        waitFor { again.areaIntrusionInfoContent?.enabled == true }
        // The reopened screen shows the stored sensitivity as text, "80".
        assertEquals("80", again.binding.tvSensitivityNum.text.toString())
    }

    @Test
    fun regionEntranceIsSwitchedOnFromItsDetailOfTheAiList() {
        val list = tapOpens<DeviceAlarmAreaIntrusionActivity>(startOnSettingsMenu().binding.ovAiConfig)
        waitFor { list.smartplanInfo != null }
        val detail = tapOpens<DeviceAlarmAreaRegionEntranceDetailActivity>(list.binding.llRegionEntranceLayout)
        waitFor { detail.areaRegionEntranceInfoContent != null }
        detail.binding.llEnable.performClick()
        saveButton(detail).performClick()
        waitFor { held("smart/regionEntrance", 1)?.get("enabled")?.asBoolean == true }
    }

    @Test
    fun recordingTappedOffInTheActionsOfAreaIntrusionIsSavedForTheAlarm() {
        val list = tapOpens<DeviceAlarmAreaIntrusionActivity>(startOnSettingsMenu().binding.ovAiConfig)
        waitFor { list.smartplanInfo != null }
        val detail = tapOpens<DeviceAlarmAreaIntrusionDetailActivity>(list.binding.llAreaIntrusionLayout)
        waitFor { detail.areaIntrusionInfoContent != null }
        val actions = tapOpens<DeviceAlarmActionsDetailActivity>(detail.binding.llActionsSetting)
        // There is no save step: tapping llEnable alone writes record false to
        // "alarm/eventHandler/3" on channel 1.
        waitFor { actions.alarmEventhandlerContentCurrent != null }
        actions.binding.llEnable.performClick()
        waitFor { held("alarm/eventHandler/3", 1)?.get("record")?.asBoolean == false }
    }

    @Test
    fun theAreaOfARuleIsCarriedAsItsFourCorners() {
        // A default object with no sublist, used at the end for the empty case.
        val info = AlarmSmartAreaIntrusionInfoContent()
        val json = """{"sublist":{"subs":[{"subid":1,"exist":1,"area":{"a":"1,1","b":"9,1","c":"9,9","d":"1,9"}}]}}"""
        val parsed = com.google.gson.Gson().fromJson(json, AlarmSmartAreaIntrusionInfoContent::class.java)
        val bean = SubListBean.from(parsed)
        assertEquals(1, bean.pointLists.size)
        // Corners a, b, c and d become the PointList's four points in that order, next to subid 1.
        assertEquals(SubListBean.PointList(1, "1,1", "9,1", "9,9", "1,9"), bean.pointLists[0])
        // With no sublist, from yields an empty list rather than failing.
        assertTrue(SubListBean.from(info).pointLists.isEmpty())
    }

    @Test
    fun theSensitivitySetInRegionEntranceIsSavedOnTheChannel() {
        // Only the sensitivity is changed here, not the switch. The test waits for the stored
        // setting to exist and then checks that its first sub-rule holds 80.
        val detail = open(DeviceAlarmAreaRegionEntranceDetailActivity::class.java) { putExtra("push_channel_id", "2") }
        waitFor { detail.areaRegionEntranceInfoContent != null }
        detail.binding.seekSensitivity.progress = 80
        saveButton(detail).performClick()
        waitFor { held("smart/regionEntrance", 2) != null }
        assertEquals(80, held("smart/regionEntrance", 2)!!.getAsJsonObject("sublist").getAsJsonArray("subs")[0].asJsonObject.get("sensitivity").asInt)
    }
}
