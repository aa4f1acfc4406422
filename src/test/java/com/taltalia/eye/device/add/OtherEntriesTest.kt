package com.taltalia.eye.device.add

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.eye.setting.ui.view.ResetDevicePwdActivity
import com.taltalia.qvfun.common.activity.ui.view.DeviceSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The doorbell's LAN search and the password retrieval page, opened by their routes. */
@RunWith(RobolectricTestRunner::class)
class OtherEntriesTest : DeviceAddTestBase() {

    private fun <T : Activity> route(path: String, type: Class<T>, build: com.alibaba.android.arouter.facade.Postcard.() -> Unit = {}): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ARouter.getInstance().build(path).apply(build).navigation(host)
        return Robolectric.buildActivity(type, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun doorbellLanSearchListsTheDevicesOnThisMachine() {
        val search = route("/commonActivity/DeviceSearchActivity", DeviceSearchActivity::class.java)
        val list = search.requireViewById<RecyclerView>(R.id.rv_list)

        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
    }

    @Test
    fun passwordRetrievalShowsTheSecurityCode() {
        val page = route("/qrcode/passwordRetrieval", ResetDevicePwdActivity::class.java) {
            withString("param_device_pwd_retrieve", "A1B2C3")
        }

        assertEquals("A1B2C3", page.requireViewById<TextView>(R.id.tv_vertify_code).text.toString())
    }
}
