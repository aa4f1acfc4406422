package com.taltalia.eye.share

import android.app.Activity
import android.content.Intent
import android.view.View
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.ui.view.DeviceShareConfigActivity
import com.taltalia.eye.device.manage.ui.view.DeviceShareManageActivity
import com.taltalia.eye.device.manage.ui.view.FriendAcceptShareActivity
import com.taltalia.eye.device.manage.ui.view.FriendsDeviceShareSearchActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.User
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.share.entity.ShareInfo
import com.taltalia.openapi.QvShareSDK
import com.taltalia.qvweb.publico.entity.QvUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.device.SimWorld

/**
 * Sharing a device with another account by e-mail (device list -> share -> permissions -> account)
 * and that account accepting it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceShareTest : DeviceTestBase() {

    private inline fun <reified A : Activity> follow(from: Activity): A =
        Robolectric.buildActivity(A::class.java, shadowOf(from).nextStartedActivity).setup().get()

    /** The accounts the owner's device is shared with, as the cloud keeps them. */
    private fun sharedTo(uid: String): List<QvUser> {
        var users: List<QvUser>? = null
        QvShareSDK.getInstance().getAllDeviceShareTo(uid, null) { users = it.result?.get(uid) ?: emptyList() }
        waitFor { users != null }
        return users!!
    }

    private fun logOut() {
        var done = false
        UserHelper.getInstance().logout { done = true }
        waitFor { done }
    }

    @Test
    fun aDeviceSharedByMailIsAcceptedByTheOtherAccount() {
        val friend = newEmail()
        registerAccount(friend, "secret12")
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        loadAppDeviceList()

        val manage = Robolectric.buildActivity(DeviceShareManageActivity::class.java,
            Intent().putExtra("intent_device_uid", SimWorld.CAMERA_UID)).setup().get()
        manage.binding.shareBtAdd.performClick()
        val config = follow<DeviceShareConfigActivity>(manage)
        config.findViewById<View>(R.id.share_bt_ok)!!.performClick()
        val search = follow<FriendsDeviceShareSearchActivity>(config)
        search.binding.cevAccount.setEditText(friend)
        search.binding.cevAccount.findViewById<View>(R.id.iv_icon_end)!!.performClick()
        waitFor { search.binding.clUserInfo.visibility == View.VISIBLE }
        search.binding.shareIvShare.performClick()

        waitFor { search.isFinishing }
        assertEquals(listOf(friend), sharedTo(SimWorld.CAMERA_UID).map { it.account })

        logOut()
        logInApp(friend, "secret12")
        loadAppDeviceList()
        // a share not yet accepted waits in its own list (the app offers it for acceptance)
        val device = DeviceManager.getWaitAcceptShareDevList().single { it.cid == SimWorld.CAMERA_UID }
        assertTrue(device.isShareDevice)
        AppVariate.shareInfo = ShareInfo(device, User())
        val accept = Robolectric.buildActivity(FriendAcceptShareActivity::class.java).setup().get()
        accept.binding.btAccept.performClick()

        waitFor { device.isAcceptShare }
        loadAppDeviceList()
        assertTrue(DeviceManager.getDevice(SimWorld.CAMERA_UID).isAcceptShare)
    }

    @Test
    fun anAccountThatDoesNotExistIsReported() {
        newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        loadAppDeviceList()
        val search = Robolectric.buildActivity(FriendsDeviceShareSearchActivity::class.java,
            Intent().putExtra("intent_device_uid", SimWorld.CAMERA_UID).putExtra("shareMode", "whole")).setup().get()

        search.binding.cevAccount.setEditText("nobody@example.com")
        search.binding.cevAccount.findViewById<View>(R.id.iv_icon_end)!!.performClick()

        waitFor { search.binding.clUserNotFind.visibility == View.VISIBLE }
        assertEquals(View.GONE, search.binding.clUserInfo.visibility)
        assertTrue(sharedTo(SimWorld.CAMERA_UID).isEmpty())
    }
}
