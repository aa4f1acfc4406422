package com.taltalia.eye.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import com.taltalia.eye.device.add.ShadowMediaPicture
import com.taltalia.eye.device.add.ui.view.QrCodeScanActivity
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.ui.view.DeviceShareConfigActivity
import com.taltalia.eye.device.manage.ui.view.DeviceShareManageActivity
import com.taltalia.eye.device.manage.ui.view.FriendAcceptShareActivity
import com.taltalia.eye.device.manage.ui.view.FriendsDeviceShareSearchActivity
import com.taltalia.eye.device.manage.ui.view.ShareAcceptActivity
import com.taltalia.eye.device.manage.ui.view.ShareMoreActivity
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceManageFragment
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceShareManageFragment
import com.taltalia.eye.device.manage.ui.view.fragment.FriendAllShareFragment
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.openapi.QvShareSDK
import com.taltalia.qvweb.publico.entity.QvUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.device.SimWorld
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Sharing a device with another account by e-mail (device list -> share -> permissions -> account)
 * or by an invitation (the search screen's "more": a QR code, a link), and that account accepting it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowMediaPicture::class])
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
        newLoggedInAccount()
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

    /**
     * The owner's invitation of the device [name] as the share screens make it: row menu -> share
     * -> add -> (a camera: its permissions as they come) -> the search screen's "more".
     */
    private fun DeviceManageFragment.invitation(name: String): ShareMoreActivity {
        tapDeviceMenu(name, getString(R.string.device_share))
        val manage = StartProgram.openedScreen() as DeviceShareManageActivity
        manage.binding.shareBtAdd.performClick()
        var screen = StartProgram.openedScreen()
        if (screen is DeviceShareConfigActivity) {
            screen.findViewById<View>(R.id.share_bt_ok)!!.performClick()
            screen = StartProgram.openedScreen()
        }
        (screen as FriendsDeviceShareSearchActivity).binding.tvMoreShare.performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return StartProgram.openedScreen() as ShareMoreActivity
    }

    /** The QR code that the screen shows, as a picture in the album (native graphics, ShadowMediaPicture). */
    private fun ShareMoreActivity.qrCodeInTheAlbum(): Uri {
        val png = ByteArrayOutputStream().also {
            (binding.ivQrCode.drawable as BitmapDrawable).bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/8")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        return uri
    }

    /** The text that the link button hands to the share sheet. */
    private fun ShareMoreActivity.sharedLink(): String {
        binding.btShareLink.performClick()
        return shadowOf(this).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /** The app started anew by [friend] with [text] on the clipboard: the share screen that it opens, accept tapped. */
    private fun acceptFromTheClipboard(friend: String, text: String): ShareAcceptActivity {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        startAndLogIn(friend, "secret12")
        val accept = StartProgram.openedScreen() as ShareAcceptActivity
        accept.binding.btAccept.performClick()
        return accept
    }

    @Test
    fun aRecordersQrCodeAndACamerasLinkAreAcceptedWithWhatTheOwnerSharedAndAChangedCodeIsRefused() {
        val friend = newEmail()
        registerAccount(friend, "secret12")
        val owner = newLoggedInAccount()
        bind(SimWorld.NVR_UID, "Recorder")
        bind(SimWorld.CAMERA_UID, "Front door")

        // the owner: the recorder's invitation (the whole device) as a QR code; the app started
        // anew, the camera's (its channel) as a link to the cloud's invite page
        val album = startOnDeviceListTab().invitation("Recorder").qrCodeInTheAlbum()
        val link = startOnDeviceListTab().invitation("Front door").sharedLink()
        assertTrue(link, link.startsWith(cloud.baseUrl() + "/invite?"))

        // the friend: the QR picture from the album on the add screen of the empty device list
        val main = startAndLogIn(friend, "secret12")
        StartProgram.openTab(main, main.getString(R.string.devmmanager_menu))
        val tab = StartProgram.shownTab(main) as DeviceManageFragment
        waitFor { !tab.binding!!.xrefreshview.isRefreshing && !tab.binding!!.xrefreshview1.isRefreshing }
        tab.binding!!.ivBackground.performClick()
        val scan = StartProgram.openedScreen() as QrCodeScanActivity
        scan.requireViewById<View>(R.id.iv_picture).performClick()
        val pick = shadowOf(scan).nextStartedActivityForResult
        shadowOf(scan).nextStartedActivity
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(album))
        waitFor { scan.isFinishing }
        StartProgram.backTo(main, scan)
        val byQr = StartProgram.openedScreen() as ShareAcceptActivity
        byQr.binding.btAccept.performClick()
        waitFor { byQr.isFinishing }

        // the link on the clipboard when the app starts: with a changed code refused, as it came accepted
        val changed = link.replace(Regex("shareCode=(\\d+)")) { "shareCode=" + (it.groupValues[1].toLong() + 1) }
        val refused = acceptFromTheClipboard(friend, changed)
        waitFor { lastToast()?.contains("100300003") == true }
        assertFalse(refused.isFinishing)
        val byLink = acceptFromTheClipboard(friend, link)
        waitFor { byLink.isFinishing }

        loadAppDeviceList()
        assertTrue(DeviceManager.getDevice(SimWorld.NVR_UID).isAcceptShare)
        assertTrue(DeviceManager.getDevice(SimWorld.CAMERA_UID).isAcceptShare)
        // as the owner's cloud keeps them: the recorder whole, the camera's channel with the
        // permissions of the owner's config screen
        logInApp(owner, "secret12")
        assertEquals(listOf(friend to listOf<String>()), sharedTo(SimWorld.NVR_UID).map { it.account to it.shareSubDevices.map { s -> s.code } })
        assertEquals(listOf("${SimWorld.CAMERA_UID}_1" to "0,1,2,3,4,5,15"),
            sharedTo(SimWorld.CAMERA_UID).single().shareSubDevices.map { it.code to it.powers })
    }
}
