package com.taltalia.eye.share

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.ui.view.DeviceShareConfigActivity
import com.taltalia.eye.device.manage.ui.view.DeviceShareManageActivity
import com.taltalia.eye.device.manage.ui.view.FriendAcceptShareActivity
import com.taltalia.eye.device.manage.ui.view.FriendsDeviceShareSearchActivity
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceShareManageFragment
import com.taltalia.eye.device.manage.ui.view.fragment.FriendAllShareFragment
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.openapi.QvShareSDK
import com.taltalia.qvweb.publico.entity.QvUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.device.SimWorld

/**
 * Sharing a device with another account by e-mail (device list -> share -> permissions -> account)
 * and that account accepting it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceShareTest : DeviceTestBase() {

    /** The accounts the owner's device is shared with, as the cloud keeps them. */
    private fun sharedTo(uid: String): List<QvUser> {
        var users: List<QvUser>? = null
        QvShareSDK.getInstance().getAllDeviceShareTo(uid, null) { users = it.result?.get(uid) ?: emptyList() }
        waitFor { users != null }
        return users!!
    }

    @Test
    fun aDeviceSharedByMailFromTheDeviceListIsAcceptedFromTheFriendsShareTab() {
        val friend = newEmail()
        registerAccount(friend, "secret12")
        val owner = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        val tab = startOnDeviceListTab()

        // the owner: device row menu -> share -> add -> permissions -> the friend's account
        tab.tapDeviceMenu("Front door", tab.getString(R.string.device_share))
        val manage = StartProgram.openedScreen() as DeviceShareManageActivity
        manage.binding.shareBtAdd.performClick()
        val config = StartProgram.openedScreen() as DeviceShareConfigActivity
        config.findViewById<View>(R.id.share_bt_ok)!!.performClick()
        val search = StartProgram.openedScreen() as FriendsDeviceShareSearchActivity
        search.binding.cevAccount.setEditText(friend)
        search.binding.cevAccount.findViewById<View>(R.id.iv_icon_end)!!.performClick()
        waitFor { search.binding.clUserInfo.visibility == View.VISIBLE }
        search.binding.shareIvShare.performClick()
        waitFor { search.isFinishing }
        StartProgram.backTo(config, search)
        StartProgram.backTo(manage, config)

        waitFor { manage.binding.shareRvSharedUserList.adapter?.itemCount == 1 }
        assertEquals(listOf(friend), sharedTo(SimWorld.CAMERA_UID).map { it.account })

        // the friend: the app started anew, logged in, share tab -> "shared with me" -> the share -> accept
        val main = startAndLogIn(friend, "secret12")
        StartProgram.openTab(main, main.getString(R.string.key_device_share))
        val shares = StartProgram.shownTab(main) as DeviceShareManageFragment
        val pager = shares.binding!!.vpMain
        shares.binding!!.tlMain.getTabAt(1)!!.view.performClick()
        StartProgram.drawFramesUntil(main) { pager.currentItem == 1 }
        val withMe = (pager.adapter as FragmentPagerAdapter).getItem(1) as FriendAllShareFragment
        val rows = withMe.binding!!.rvList
        waitFor { rows.adapter?.itemCount == 1 }
        // the row as the list binds it: the host no longer lays this window out (its ViewRootImpl is
        // not app-visible), so the list shows no row views of its own to tap
        val row = rows.adapter!!.let { list -> list.createViewHolder(rows, list.getItemViewType(0)).also { list.bindViewHolder(it, 0) } }
        row.itemView.findViewById<View>(R.id.cl_background).performClick()
        val accept = StartProgram.openedScreen() as FriendAcceptShareActivity
        assertEquals("Front door", accept.binding.tvDevice.text.toString())
        assertEquals("${accept.getString(R.string.key_my_mangemant_alias)} $owner", accept.binding.tvMemoName.text.toString())
        accept.binding.btAccept.performClick()

        waitFor { accept.isFinishing }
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
