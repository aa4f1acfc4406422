package com.taltalia.eye.setting

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.setting.ui.view.deviceTransfer.DeviceTransferFragment
import com.taltalia.eye.setting.ui.view.deviceTransfer.SelectDeviceToTransferActivity
import com.taltalia.eye.setting.ui.view.deviceTransfer.SelectTransferDetailsActivity
import com.taltalia.eye.setting.ui.view.deviceTransfer.SelectUserToTransferActivity
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.device.SimWorld

/**
 * Device transfer (Settings > Transfer device): one account gives one of its devices to another,
 * which accepts it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTransferTest : DeviceTestBase() {

    private fun RecyclerView.layOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun aDeviceGivenFromTheSettingsTabGoesToAnotherAccountThatAcceptsIt() {
        val receiver = newEmail()
        registerAccount(receiver, "secret12")
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Recorder")

        // Giver: main screen (logged in, its devices listed) > side menu > settings tab >
        // transfer device > transfer > pick the device > find the account > transfer.
        val main = startOnDeviceListTab().requireActivity()
        val page = main.openSettingsTab().tapToPage(R.id.tv_device_transfer) as DeviceTransferFragment
        val pick = tapToOpen(page.requireView(), R.id.bt_transfer) as SelectDeviceToTransferActivity
        val devices = pick.findViewById<RecyclerView>(R.id.rv_list)
        StartProgram.drawFramesUntil(pick) { devices.childCount == 2 }
        // the camera's row, of the two, as the user sees it: shown, with a size
        val camera = (0 until 2).map { devices.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tv_name).text.toString() == "Front door" }.findViewById<View>(R.id.cl_background)
        assertTrue(camera.isShown && camera.height > 0)
        camera.performClick()
        val user = pick.tapToOpen(R.id.bt_start_transfer) as SelectUserToTransferActivity
        assertEquals(arrayListOf(SimWorld.CAMERA_UID), user.intent.getStringArrayListExtra("transfer_device"))
        // No transfer before an account is found.
        assertFalse(user.findViewById<View>(R.id.bt_start_transfer).isEnabled)
        user.findViewById<EditText>(R.id.et_account_search).setText(receiver)
        user.findViewById<View>(R.id.iv_search).performClick()
        waitFor { user.findViewById<View>(R.id.ll_background).visibility == View.VISIBLE }
        assertEquals(receiver, user.findViewById<TextView>(R.id.tv_user_name).text.toString())
        user.findViewById<View>(R.id.ll_background).performClick()
        user.findViewById<View>(R.id.bt_start_transfer).performClick()
        waitFor { user.isFinishing }

        // Receiver (the app started again, logged in as the receiver): settings tab > transfer
        // device lists the transfer, which is opened and accepted; the device is now the receiver's.
        val main2 = startAndLogIn(receiver, "secret12")
        val inbox = main2.openSettingsTab().tapToPage(R.id.tv_device_transfer) as DeviceTransferFragment
        val list = inbox.requireView().findViewById<RecyclerView>(R.id.rv_transfer)
        waitFor { list.adapter!!.itemCount == 1 }
        list.layOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = StartProgram.openedScreen() as SelectTransferDetailsActivity
        details.findViewById<View>(R.id.bt_accept).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        waitFor { details.isFinishing }
        assertTrue(cloudDevices().any { it.umid == SimWorld.CAMERA_UID })
    }

    @Test
    fun aTransferWithoutItsSendersInfoStillOpens() {
        val transfer = TransferenceListBeanResp.ContentBean.TransferenceList().apply { code = "T1" }
        val details = Robolectric.buildActivity(SelectTransferDetailsActivity::class.java,
            Intent().putExtra("transfer_info", transfer)).setup().get()
        assertTrue(details.findViewById<View>(R.id.bt_accept).isShown)
    }
}
