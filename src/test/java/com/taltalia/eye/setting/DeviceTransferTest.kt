package com.taltalia.eye.setting

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.setting.ui.view.deviceTransfer.DeviceTransferFragment
import com.taltalia.eye.setting.ui.view.deviceTransfer.SelectDeviceToTransferActivity
import com.taltalia.eye.setting.ui.view.deviceTransfer.SelectTransferDetailsActivity
import com.taltalia.eye.setting.ui.view.deviceTransfer.SelectUserToTransferActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.SimWorld

/**
 * Device transfer (Settings > Transfer device): one account gives a device to another, which
 * accepts it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTransferTest : DeviceTestBase() {

    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun RecyclerView.layOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun aDeviceGoesToAnotherAccountThatAcceptsIt() {
        val receiver = newEmail()
        registerAccount(receiver, "secret12")
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        loadAppDeviceList()

        // Giver: the transfer page -> pick the device -> find the account -> transfer.
        val page = showTab(DeviceTransferFragment())
        page.requireView().findViewById<View>(R.id.bt_transfer).performClick()
        val pick = Robolectric.buildActivity(SelectDeviceToTransferActivity::class.java, nextStarted()).setup().get()
        val devices = pick.findViewById<RecyclerView>(R.id.rv_list).layOut()
        devices.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_background).performClick()
        pick.findViewById<View>(R.id.bt_start_transfer).performClick()
        val to = nextStarted()
        assertEquals(arrayListOf(SimWorld.CAMERA_UID), to.getStringArrayListExtra("transfer_device"))

        val user = Robolectric.buildActivity(SelectUserToTransferActivity::class.java, to).setup().get()
        user.findViewById<EditText>(R.id.et_account_search).setText(receiver)
        user.findViewById<View>(R.id.iv_search).performClick()
        waitFor { user.findViewById<View>(R.id.ll_background).visibility == View.VISIBLE }
        user.findViewById<View>(R.id.ll_background).performClick()
        user.findViewById<View>(R.id.bt_start_transfer).performClick()
        waitFor { user.isFinishing }

        // Receiver: the transfer is listed and accepted; the device is now the receiver's.
        var out = false
        UserHelper.getInstance().logout { out = true }
        waitFor { out }
        logInApp(receiver, "secret12")
        val inbox = showTab(DeviceTransferFragment())
        val list = inbox.requireView().findViewById<RecyclerView>(R.id.rv_transfer)
        waitFor { list.adapter!!.itemCount == 1 }
        list.layOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(SelectTransferDetailsActivity::class.java, nextStarted()).setup().get()
        details.findViewById<View>(R.id.bt_accept).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        waitFor { details.isFinishing }
        assertTrue(cloudDevices().any { it.umid == SimWorld.CAMERA_UID })
    }
}
