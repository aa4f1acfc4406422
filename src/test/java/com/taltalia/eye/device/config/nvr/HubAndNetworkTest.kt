/*
 * Each test gets a fresh simulated world, a logged-in account and the recorder bound as "Recorder"
 * from the base class's before hook, then reaches the settings menu through startOnSettingsMenu.
 * From there, tapOpens clicks a row and casts whatever screen StartProgram reports as opened.
 * Before a screen is touched, waitFor holds until the data it loads from the recorder has arrived.
 * Results are checked in the UI (toasts, texts, drawables) and in the recorder's stored JSON,
 * which held reads by key. StartProgram.backTo returns from a finished screen so the previous one
 * can show the result or reopen a screen to read it back.
 */
package com.taltalia.eye.device.config.nvr

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.core.QvPlayerCore
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.control.DeviceControlVActivity
import com.taltalia.eye.device.config.ui.ktx.networkservice.DeviceSetEmailActivity
import com.taltalia.eye.device.config.ui.ktx.networkservice.DeviceSetHttpsActivity
import com.taltalia.eye.device.config.ui.ktx.networkservice.DeviceSetIpFilterActivity
import com.taltalia.eye.device.config.ui.ktx.networkservice.NetworkServiceActivity
import com.taltalia.eye.device.config.ui.ktx.networksetting.DeviceSetTcpIpActivity
import com.taltalia.eye.device.config.ui.ktx.networksetting.NetworkSettingsActivity
import com.taltalia.eye.device.config.ui.ktx.time.DeviceTimeConfigVActivity
import com.taltalia.eye.device.config.ui.view.DeviceConfigVActivity
import com.taltalia.eye.device.config.ui.view.DeviceSetStaticIpActivity
import com.taltalia.eye.publico.manager.DeviceManager
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.taltalia.eye.host.StartProgram
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The recorder's settings menu as the device list's remote configuration opens it (through the
 * device config service), and a fixed address of one of its network ports set from the device
 * control screen of that menu (a wrong address refused, a right one saved and shown); the
 * network services of the menu: the IP filter (its type picked and switched on, shown on when it
 * opens again), the HTTP ports and the e-mail (the send interval picked saved and shown again).
 */
@RunWith(RobolectricTestRunner::class)
class HubAndNetworkTest : NvrConfigTestBase() {

    /**
     * Checks that the menu gets the recorder's uid under "intent_device_uid". It then waits for
     * the rows tied to the recorder's abilities (audio codec, alarm disarm, alarm voice) to become
     * visible.
     */
    @Test
    fun theRemoteConfigurationOfTheDeviceListOpensTheMenuWhichShowsWhatTheRecorderCanDo() {
        val menu = startOnSettingsMenu()
        assertEquals(uid, menu.intent.getStringExtra("intent_device_uid"))
        waitFor { menu.binding.ovAudioCodec.visibility == View.VISIBLE && menu.binding.ovAlarmDisarm.visibility == View.VISIBLE }
        waitFor { menu.binding.ovAlarmVoice.visibility == View.VISIBLE }

        // The uid must travel one more hop: the time screen opened from the menu reads it from the
        // same extra.
        val time = tapOpens<DeviceTimeConfigVActivity>(menu.binding.ovTime)
        assertEquals(uid, time.intent.getStringExtra("intent_device_uid"))
    }

    /**
     * Reaches the same menu by a second path: the recorder's row opens the live view tab, and the
     * second right icon of that tab's title bar opens the menu.
     */
    @Test
    fun theSettingsButtonOfTheRecordersLiveViewOpensTheRecorderMenuAsTheDeviceListDoes() {
        val list = startOnDeviceListTab()
        // The row is tapped only once the device is known online (devOnlineState 1), the same
        // condition startOnSettingsMenu waits for.
        waitFor { DeviceManager.getDevice(uid)?.devOnlineState == 1 }
        // a tap on the recorder's row: the live view tab plays its channels
        val tab = list.tapDeviceRow("Recorder")
        // The current play window's index keys qvPcMap, so the wait is on the player of the window
        // the user is looking at reaching STATE_PLAYING.
        val window = tab.playWindow.currentPosition
        waitFor { tab.videoPlayer.qvPcMap[window]?.playerState == QvPlayerCore.STATE_PLAYING }

        // the settings button of the live view's title bar opens the recorder's settings menu
        val titlebar = tab.requireView().findViewById<CommonTitleBar>(com.taltalia.eye.R.id.publico_titlebar)
        val settings = titlebar.rightCustomView.findViewById<View>(com.taltalia.eye.R.id.titlebar_iv_right_second)
        // The button must be shown and laid out with a nonzero size, so the click is one a user
        // could make.
        assertTrue(settings.isShown && settings.width > 0 && settings.height > 0)
        // Typed as plain Activity so that the class check below reports which screen opened,
        // instead of failing inside the cast.
        val menu = tapOpens<Activity>(settings)
        assertEquals(DeviceConfigVActivity::class.java, menu.javaClass)
        assertEquals(uid, menu.intent.getStringExtra("intent_device_uid"))
    }

    /**
     * Path: menu, device control, its IP address row, then the static IP screen. A bad address is
     * refused first, then a good one is saved.
     */
    @Test
    fun aWrongAddressIsRefusedAndAFixedOneIsSavedOnThePortFromTheDeviceControlOfTheMenu() {
        val control = tapOpens<DeviceControlVActivity>(startOnSettingsMenu().binding.ovControl)
        // The IP row's sub name holds the port's current address. The static IP screen is opened
        // only after it has been filled.
        waitFor { control.binding.ovIpAddress.subName.isNotEmpty() }
        val screen = tapOpens<DeviceSetStaticIpActivity>(control.binding.ovIpAddress)
        waitFor { screen.binding.etIp.ipAddress.isNotEmpty() }
        screen.binding.rbManualSet.performClick()
        // the boxes turn a part above 255 into 255: a wrong address here is one with a box left empty
        screen.binding.etIp.setIpAddress("10.0.0")
        screen.binding.btSave.performClick()
        assertEquals(screen.getString(R.string.key_ip_format_error), lastToast())

        screen.binding.etIp.setIpAddress("127.0.0.50")
        screen.binding.etGateway.setIpAddress("127.0.0.1")
        screen.binding.etSubMask.setIpAddress("255.0.0.0")
        screen.binding.btSave.performClick()
        // The port edited here is the first entry of base.lanlist.lan in the stored "network/base"
        // setting.
        waitFor {
            held("network/base")?.getAsJsonObject("base")?.getAsJsonObject("lanlist")?.getAsJsonArray("lan")
                ?.get(0)?.asJsonObject?.get("ipaddress")?.asString == "127.0.0.50"
        }
        // The screen finishes itself after a successful save. Only then does backTo return to the
        // control screen, whose row must already show the new address without being reopened.
        waitFor { screen.isFinishing }
        StartProgram.backTo(control, screen)
        assertEquals("127.0.0.50", control.binding.ovIpAddress.subName)
    }

    @Test
    fun aGatewayInsideAMaskWiderThanTheLastPartIsSavedWithTheFixedAddress() {
        val control = tapOpens<DeviceControlVActivity>(startOnSettingsMenu().binding.ovControl)
        waitFor { control.binding.ovIpAddress.subName.isNotEmpty() }
        val screen = tapOpens<DeviceSetStaticIpActivity>(control.binding.ovIpAddress)
        waitFor { screen.binding.etIp.ipAddress.isNotEmpty() }
        screen.binding.rbManualSet.performClick()
        // a 255.255.0.0 mask holds both the address and a gateway whose third part differs
        screen.binding.etIp.setIpAddress("127.0.5.50")
        screen.binding.etGateway.setIpAddress("127.0.0.1")
        screen.binding.etSubMask.setIpAddress("255.255.0.0")
        screen.binding.btSave.performClick()
        waitFor {
            held("network/base")?.getAsJsonObject("base")?.getAsJsonObject("lanlist")?.getAsJsonArray("lan")
                ?.get(0)?.asJsonObject?.get("ipaddress")?.asString == "127.0.5.50"
        }
        waitFor { screen.isFinishing }
    }

    @Test
    fun theIpFilterOfTheNetworkServicesTakesTheTypePickedAndShowsItOnWhenOpenedAgain() {
        val services = tapOpens<NetworkServiceActivity>(startOnSettingsMenu().binding.ovNetworkService)
        val screen = tapOpens<DeviceSetIpFilterActivity>(services.binding.ovNetworkIpFilter)
        // A non-null accessControl.enable marks the filter settings as loaded. The type row is
        // tapped only after that.
        waitFor { screen.accessControl?.enable != null }
        screen.binding.llFilterType.performClick()
        // Idling the main looper lets the type popup show. Its list is then measured and laid out
        // by hand at 1080 by 1000, because no frame draws it and an unlaid list has no view
        // holders to click.
        shadowOf(Looper.getMainLooper()).idle()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1000)
        // Position 1 is the whitelist entry. Its label appears on the type row, and it is stored
        // as type "trusted".
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(screen.getString(R.string.K9340_Hon_Whitelist), screen.binding.tvFilterType.text.toString())
        screen.binding.tvEnable.performClick()
        screen.binding.btSave.performClick()
        // The wait is on enable, because the save is asynchronous. The type is then read from the
        // same stored setting.
        waitFor { held("network/accessControl")?.getAsJsonObject("network")?.getAsJsonObject("accessControl")?.get("enable")?.asBoolean == true }
        assertEquals("trusted", held("network/accessControl")!!.getAsJsonObject("network").getAsJsonObject("accessControl").get("type").asString)

        waitFor { screen.isFinishing }
        StartProgram.backTo(services, screen)
        val again = tapOpens<DeviceSetIpFilterActivity>(services.binding.ovNetworkIpFilter)
        waitFor { again.accessControl?.enable == true }
        // The switch state comes from a freshly opened screen that reloaded from the recorder. The
        // on drawable therefore shows that the save round-trip worked.
        assertEquals(R.drawable.alarmmangement_btn_on, shadowOf(again.binding.tvEnable.drawable).createdFromResId)
    }

    /**
     * The HTTP port starts at "80" and is set to 8080 through the input dialog. The stored
     * networkConfig must then hold the new port while dhcpMode stays true.
     */
    @Test
    fun savingTheHttpPortOfTheNetworkServicesLeavesTheDhcpOfTheRecorderOn() {
        val services = tapOpens<NetworkServiceActivity>(startOnSettingsMenu().binding.ovNetworkService)
        val screen = tapOpens<DeviceSetHttpsActivity>(services.binding.ovNetworkHttp)
        waitFor { screen.binding.tvHttpPort.text.toString() == "80" }
        screen.binding.tvHttpPort.performClick()
        answerLatestDialog("8080")
        screen.binding.btSave.performClick()
        // Saving raises a second dialog, which is confirmed without typing: a null text leaves its
        // field as it is.
        answerLatestDialog()
        waitFor { held("networkConfig")?.get("netWorkHttpPort")?.asString == "8080" }
        assertEquals(true, held("networkConfig")!!.get("dhcpMode").asBoolean)
    }

    @Test
    fun theSendIntervalPickedInTheEmailOfTheNetworkServicesIsSavedAndShownWhenOpenedAgain() {
        val services = tapOpens<NetworkServiceActivity>(startOnSettingsMenu().binding.ovNetworkService)
        val screen = tapOpens<DeviceSetEmailActivity>(services.binding.ovNetworkEmail)
        // The interval loaded from the recorder starts at "2".
        waitFor { screen.binding.tvSendInterval.text.toString() == "2" }
        screen.binding.enable.performClick()
        screen.binding.tvSendInterval.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1000)
        // Position 3, the fourth entry of the popup list, is the one shown as "4".
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals("4", screen.binding.tvSendInterval.text.toString())
        screen.binding.btSave.performClick()
        waitFor { screen.isFinishing }
        // The interval is stored as a string at email.captureinterval.value.
        assertEquals("4", held("network/email")!!.getAsJsonObject("email").getAsJsonObject("captureinterval").get("value").asString)

        StartProgram.backTo(services, screen)
        val again = tapOpens<DeviceSetEmailActivity>(services.binding.ovNetworkEmail)
        // The reopened screen reloads from the recorder. The text is read once its content is
        // non-null, so "4" comes from the stored setting.
        waitFor { again.netWorkEmailInfoContent != null }
        assertEquals("4", again.binding.tvSendInterval.text.toString())
    }

    /**
     * Clearing the port empties the field on screen, and the save still finishes the screen. The
     * stored email port must nevertheless stay 25.
     */
    @Test
    fun aPortClearedInTheEmailOfTheNetworkServicesIsNotSavedAndTheRecordersPortStays() {
        val services = tapOpens<NetworkServiceActivity>(startOnSettingsMenu().binding.ovNetworkService)
        val screen = tapOpens<DeviceSetEmailActivity>(services.binding.ovNetworkEmail)
        waitFor { screen.binding.tvPort.text.toString() == "25" }
        screen.binding.enable.performClick()
        screen.binding.tvPort.performClick()
        answerLatestDialog("")
        assertEquals("", screen.binding.tvPort.text.toString())
        screen.binding.btSave.performClick()
        waitFor { screen.isFinishing }
        // Read as an int: the stored port keeps the value 25 it had before the screen opened.
        assertEquals(25, held("network/email")!!.getAsJsonObject("email").get("port").asInt)
    }

    @Test
    fun theBlockedAddressesOfTheRecorderStayWhenItsTrustedIpFilterIsSwitchedOnAndSaved() {
        // The access control setting is written on channel 0 before the menu opens, so the filter
        // screen loads it. It starts off, with type trusted, one blocked address and one trusted
        // address.
        nvr.putSetting(0, "network/accessControl", "{\"network\":{\"accessControl\":{\"enable\":false,\"type\":\"trusted\","
                + "\"blockedlist\":{\"ipList\":[\"10.0.0.9\"]},\"trustedlist\":{\"ipList\":[\"10.0.0.5\"]}}}}")
        val services = tapOpens<NetworkServiceActivity>(startOnSettingsMenu().binding.ovNetworkService)
        val screen = tapOpens<DeviceSetIpFilterActivity>(services.binding.ovNetworkIpFilter)
        waitFor { screen.accessControl?.enable != null }
        screen.binding.tvEnable.performClick()
        screen.binding.btSave.performClick()
        // A lambda, so each call reads the stored setting anew after the save has replaced it.
        val filter = { held("network/accessControl")!!.getAsJsonObject("network").getAsJsonObject("accessControl") }
        waitFor { filter().get("enable").asBoolean }
        // Switching the filter on and saving must carry both address lists over unchanged, not
        // only the list of the selected type.
        assertEquals("10.0.0.9", filter().getAsJsonObject("blockedlist").getAsJsonArray("ipList")[0].asString)
        assertEquals("10.0.0.5", filter().getAsJsonObject("trustedlist").getAsJsonArray("ipList")[0].asString)
    }

    /**
     * The network is taken away before the network settings open and restored before the TCP row
     * is tapped. The TCP screen must still load the recorder's address.
     */
    @Test
    fun aRowOfTheNetworkSettingsOpenedWithoutNetworkOpensTheRecordersScreenOnceTheNetworkIsBack() {
        val menu = startOnSettingsMenu()
        val cm = menu.getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so it can be put back after the screen has opened
        // without a network.
        val wifi = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val settings = tapOpens<NetworkSettingsActivity>(menu.binding.ovNetworkSetting)
        shadowOf(cm).setActiveNetworkInfo(wifi)
        val tcp = tapOpens<DeviceSetTcpIpActivity>(settings.binding.ovNetworkTcp)
        waitFor { tcp.binding.etIp.ipAddress.isNotEmpty() }
    }
}
