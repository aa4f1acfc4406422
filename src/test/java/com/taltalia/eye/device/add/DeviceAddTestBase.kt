package com.taltalia.eye.device.add

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.publico.manager.DeviceManager
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.device.SimWorld

/**
 * The add tests: the phone is on a Wi-Fi with internet, the simulated devices are fresh, the app
 * lists no device yet, and the cloud stand-in runs in-process (DeviceTestBase).
 */
abstract class DeviceAddTestBase : DeviceTestBase() {

    @Before
    fun phoneOnWifi() {
        SimWorld.reset()
        DeviceManager.setDeviceList(ArrayList())
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
}
