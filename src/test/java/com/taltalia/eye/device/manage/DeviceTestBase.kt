package com.taltalia.eye.device.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.taltalia.eye.account.AccountTestBase
import com.taltalia.eye.device.manage.ui.adapter.DeviceListAdapter
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceManageFragment
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.view.fragment.PreviewFragmentQv
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.publico.entity.QvDevice
import com.taltalia.publico.entity.QvDeviceAddParam
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import stubs.device.SimWorld
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The device-list tests: an account of their own on the in-process cloud stand-in, with devices of
 * the simulated world (SimWorld) bound to it the way the add flow binds them.
 */
abstract class DeviceTestBase : AccountTestBase() {

    /** The account logged in last by [newLoggedInAccount], and the one that bound simulated devices in this test. */
    private var account: String? = null
    private var owner: String? = null

    /** A new account, logged in in the app. */
    protected fun newLoggedInAccount(): String {
        val email = newEmail()
        registerAccount(email, "secret12")
        logInApp(email, "secret12")
        account = email
        return email
    }

    /**
     * The simulated devices are bound to one account at a time: after each test they are given
     * back by the account logged in then (e.g. the receiver of a transfer) and by the account that
     * bound them (a test may end logged in as another account, e.g. the friend of a share).
     */
    @After
    fun giveBoundDevicesBack() {
        val email = owner ?: account ?: return
        deleteDevicesOfThisAccount()
        if (AppVariate.getUser().account != email) {
            var out = false
            UserHelper.getInstance().logout { out = true }
            waitFor { out }
            logInApp(email, "secret12")
            deleteDevicesOfThisAccount()
        }
    }

    private fun deleteDevicesOfThisAccount() {
        if (!QvOpenSDK.getInstance().isLoginSuccess) return
        for (device in cloudDevices()) {
            var code: Int? = null
            QvOpenSDK.getInstance().deleteDevice(device.umid) { code = it }
            waitFor { code != null }
        }
    }

    /** The simulated device [uid] exists on the cloud and is bound to the logged-in account. */
    protected fun bind(uid: String, name: String) {
        val sim = SimWorld.get(uid)
        owner = account
        cloud.addDevice(uid, sim.authCode, name, sim.channels.size)
        var code: Int? = null
        QvOpenSDK.getInstance().addDevice(QvDeviceAddParam.Cloud(uid, name, sim.authCode, "", false)) { r: com.taltalia.publico.entity.QvResult<QvDevice> -> code = r.code }
        waitFor { code != null }
        assertEquals(0, code)
    }

    /** The app's device list (DeviceManager) is loaded from the cloud, as the device list tab loads it. */
    protected fun loadAppDeviceList() {
        var ret: Int? = null
        SdkDeviceCoreHelper.getInstance().queryLoadedDeviceList(true).subscribe { ret = it.localRet }
        waitFor { ret != null }
        assertEquals(SdkDeviceCoreHelper.RET_DEVICE_LIST_SUCCESS, ret)
    }

    /** The account's devices as the cloud lists them now. */
    protected fun cloudDevices(): List<QvDevice> {
        var list: List<QvDevice>? = null
        QvOpenSDK.getInstance().getDeviceList { list = it.result ?: emptyList() }
        waitFor { list != null }
        return list!!
    }

    /**
     * The program's start for the user of [newLoggedInAccount] (its devices bound): logs in from
     * the side menu and opens the device list tab, which loads the account's devices. Returns the tab.
     * [whileAnotherListQueryRuns]: the tab opens while another query of the list runs (a moment).
     */
    protected fun startOnDeviceListTab(whileAnotherListQueryRuns: Boolean = false): DeviceManageFragment {
        val expected = cloudDevices().size
        val main = startAndLogIn(account!!, "secret12")
        // the helper held as a running query holds it (once the start's own query is over), then let go
        val busy = SdkDeviceCoreHelper::class.java.getDeclaredField("listLoading").apply { isAccessible = true }.get(SdkDeviceCoreHelper.getInstance()) as AtomicBoolean
        if (whileAnotherListQueryRuns) waitFor { busy.compareAndSet(false, true) }
        StartProgram.openTab(main, main.getString(R.string.devmmanager_menu))
        val tab = StartProgram.shownTab(main) as DeviceManageFragment
        if (whileAnotherListQueryRuns) {
            Thread.sleep(300)
            busy.set(false)
        }
        // Listed, and the tab's own loading is over (its row menus wait for it).
        waitFor { tab.binding?.devlist?.adapter?.count == expected && !tab.binding!!.xrefreshview.isRefreshing && !tab.binding!!.xrefreshview1.isRefreshing }
        return tab
    }

    /**
     * Taps the "more" button of the device row [name] and, in the menu that pops up, the entry
     * titled [entry] (e.g. R.string.device_remote_configuration); the screen it opens, if any,
     * is then StartProgram.openedScreen().
     */
    protected fun DeviceManageFragment.tapDeviceMenu(name: String, entry: String) {
        val list = binding!!.devlist
        val adapter = list.adapter as DeviceListAdapter
        val position = (0 until adapter.count).first { adapter.getItem(it).deviceName == name }
        adapter.getView(position, null, list).findViewById<View>(R.id.device_iv_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ListView>(R.id.device_lv_data)
        val row = (0 until menu.adapter.count).map { menu.adapter.getView(it, null, menu) }
            .first { it.findViewById<TextView>(R.id.tv_item)?.text?.toString() == entry }
        row.findViewById<View>(R.id.tv_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A tap on the name of the device row [name] in the list that the tab shows (rv_list; the row
     * shown, with a size): the main screen's live preview tab, returned.
     */
    protected fun DeviceManageFragment.tapDeviceRow(name: String): PreviewFragmentQv {
        val main = requireActivity()
        val rows = binding!!.rvList
        val shown = { (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_device_name) }
            .firstOrNull { it != null && it.text.toString() == name && it.isShown && it.width > 0 && it.height > 0 } }
        StartProgram.drawFramesUntil(main) { shown() != null }
        shown()!!.performClick()
        waitFor { runCatching { StartProgram.shownTab(main) }.getOrNull() is PreviewFragmentQv }
        return StartProgram.shownTab(main) as PreviewFragmentQv
    }

    /** Taps [row] (a row or button of the screen shown) and returns the screen that the tap opened. */
    @Suppress("UNCHECKED_CAST")
    protected fun <A : Activity> tapOpen(row: View): A {
        row.performClick()
        return StartProgram.openedScreen() as A
    }

    /**
     * Opens a settings screen of the device [uid] straight away (the uid extra), for the rule
     * tests; the app's device list is loaded first and what the device can do read, as the device
     * list tab does when it shows it.
     */
    protected fun <A : Activity> openSetting(uid: String, cls: Class<A>, extras: Intent.() -> Unit = {}): A {
        if (!loaded) {
            loadAppDeviceList()
            var read = false
            DeviceHelper.getInstance().getDeviceAllInfo(DeviceManager.getDevice(uid)) { read = true }
            waitFor { read }
            loaded = true
        }
        return Robolectric.buildActivity(cls, Intent().putExtra("intent_device_uid", uid).apply(extras)).setup().get()
    }

    private var loaded = false

    /** Shows a tab fragment in an activity, as the main screen shows its tabs. */
    protected fun <F : Fragment> showTab(fragment: F): F {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }
}
