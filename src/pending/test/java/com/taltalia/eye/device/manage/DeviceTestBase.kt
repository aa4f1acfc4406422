package com.taltalia.eye.device.manage

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.taltalia.eye.account.AccountTestBase
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.publico.entity.QvDevice
import com.taltalia.publico.entity.QvDeviceAddParam
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import stubs.device.SimWorld

/**
 * The device-list tests: an account of their own on the in-process cloud stand-in, with devices of
 * the simulated world (SimWorld) bound to it the way the add flow binds them.
 */
abstract class DeviceTestBase : AccountTestBase() {

    /** A new account, logged in in the app. */
    protected fun newLoggedInAccount(): String {
        val email = newEmail()
        registerAccount(email, "secret12")
        logInApp(email, "secret12")
        return email
    }

    /** The simulated device [uid] exists on the cloud and is bound to the logged-in account. */
    protected fun bind(uid: String, name: String) {
        val sim = SimWorld.get(uid)
        cloud.addDevice(uid, sim.authCode, name, sim.channels.size)
        var code: Int? = null
        QvOpenSDK.getInstance().addDevice(QvDeviceAddParam.Cloud(uid, name, sim.authCode, "", false)) { r: com.taltalia.publico.entity.QvResult<QvDevice> -> code = r.code }
        waitFor { code != null }
        assertEquals(0, code)
    }

    /** The app's device list (DeviceManager) is loaded from the cloud, as the device list tab loads it. */
    protected fun loadAppDeviceList() {
        var done = false
        SdkDeviceCoreHelper.getInstance().queryDeviceList(true).subscribe { done = true }
        waitFor { done }
    }

    /** The account's devices as the cloud lists them now. */
    protected fun cloudDevices(): List<QvDevice> {
        var list: List<QvDevice>? = null
        QvOpenSDK.getInstance().getDeviceList { list = it.result ?: emptyList() }
        waitFor { list != null }
        return list!!
    }

    /** Shows a tab fragment in an activity, as the main screen shows its tabs. */
    protected fun <F : Fragment> showTab(fragment: F): F {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }
}
