package com.taltalia.eye.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.add.ui.view.QrCodeScanActivity
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.ui.ktx.modifychannel.ModifyShareChannelActivity
import com.taltalia.eye.device.manage.ui.ktx.selectchannel.SelectShareChannelActivity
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
import com.taltalia.eye.play.PlayTestBase
import com.taltalia.eye.play.ui.view.SelectChannelActivity
import com.taltalia.eye.play.ui.view.SelectDeviceChannelActivity
import com.taltalia.eye.play.ui.view.fragment.PlaybackFragmentQv
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.entity.DevicePermissionInfo
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.openapi.QvShareSDK
import com.taltalia.qvlib.util.ClickFilter
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo
import com.taltalia.qvweb.publico.entity.QvUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.device.SimWorld
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Sharing a device with another account by e-mail (device list -> share -> permissions -> account)
 * or by an invitation (the search screen's "more": a QR code, a link), that account accepting it
 * (holding what the owner granted: the playback pickers refuse a channel without playback) or
 * refusing it, and the owner changing or cancelling the share from its share list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceShareTest : PlayTestBase() {

    /** The accounts the owner's device is shared with, as the cloud keeps them. */
    private fun sharedTo(uid: String): List<QvUser> {
        var users: List<QvUser>? = null
        QvShareSDK.getInstance().getAllDeviceShareTo(uid, null) { users = it.result?.get(uid) ?: emptyList() }
        waitFor { users != null }
        return users!!
    }

    /** After [friend] registers, a new owner, logged in, binds [devices] (serial to name); returns the owner. */
    private fun ownerWith(friend: String, vararg devices: Pair<String, String>): String {
        registerAccount(friend, "secret12")
        val owner = newLoggedInAccount()
        for ((uid, name) in devices) bind(uid, name)
        return owner
    }

    /** Taps [view] as a user does: it must be shown, with a size, on the screen. */
    private fun tapOnScreen(view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val seen = Rect()
        assertTrue(view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(seen) && !seen.isEmpty)
        view.performClick()
    }

    /**
     * The owner: device row menu -> share -> add -> permissions (as they come, or as [permissions]
     * taps them) -> the friend's account.
     */
    private fun shareFrontDoorByMail(tab: DeviceManageFragment, friend: String, permissions: DeviceShareConfigActivity.() -> Unit = {}) {
        tab.tapDeviceMenu("Front door", tab.getString(R.string.device_share))
        val manage = StartProgram.openedScreen() as DeviceShareManageActivity
        manage.binding.shareBtAdd.performClick()
        val config = StartProgram.openedScreen() as DeviceShareConfigActivity
        config.permissions()
        tapOnScreen(config.binding.shareBtOk)
        val search = StartProgram.openedScreen() as FriendsDeviceShareSearchActivity
        search.binding.cevAccount.setEditText(friend)
        search.binding.cevAccount.findViewById<View>(R.id.iv_icon_end)!!.performClick()
        waitFor { search.binding.clUserInfo.visibility == View.VISIBLE }
        search.binding.shareIvShare.performClick()
        waitFor { search.isFinishing }
        StartProgram.backTo(config, search)
        StartProgram.backTo(manage, config)

        // the owner's list shows the friend (its last row is an empty slot)
        waitFor { manage.binding.shareRvSharedUserList.adapter?.itemCount == 2 }
        assertEquals(listOf(friend), sharedTo(SimWorld.CAMERA_UID).map { it.account })
    }

    /**
     * The shared user's row of the owner's share list, as the list binds it (the list ends with an
     * empty slot); the user's taps on it come more than the click filter's half second apart.
     */
    private fun sharedUserRow(manage: DeviceShareManageActivity): View {
        val rows = manage.binding.shareRvSharedUserList
        waitFor { rows.adapter?.itemCount == 2 }
        Thread.sleep(ClickFilter.INTERVAL)
        return rows.adapter!!.let { list -> list.createViewHolder(rows, list.getItemViewType(0)).also { list.bindViewHolder(it, 0) } }.itemView
    }

    /**
     * On the owner's share list: the pen of the shared user's row, [remark] typed and confirmed;
     * the screen says it is saved and the cloud keeps it.
     */
    private fun DeviceShareManageActivity.saveRemark(remark: String) {
        sharedUserRow(this).findViewById<View>(R.id.share_iv_edit_memo_name).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MyDialog2
        dialog.setEditText(remark)
        ShadowToast.reset()
        dialog.findViewById<View>(R.id.yes).performClick()
        waitFor { lastToast() != null }
        assertEquals(getString(R.string.key_modify_success), lastToast())
        assertEquals(remark, sharedTo(SimWorld.CAMERA_UID).single().memoName)
    }

    /** On the invitation's channel choice: unticks the recorder's [channels] (numbered from 1). */
    private fun Activity.untickChannels(vararg channels: Int) {
        val rows = findViewById<RecyclerView>(R.id.rv_channel)
        for (position in channels.map { it - 1 }) {
            rows.adapter!!.let { list -> list.createViewHolder(rows, list.getItemViewType(position)).also { list.bindViewHolder(it, position) } }
                .itemView.findViewById<View>(R.id.iv_check_state).performClick()
        }
    }

    /** The side menu's share tab -> "shared with me": its list. */
    private fun sharedWithMe(main: FragmentActivity): RecyclerView {
        StartProgram.openTab(main, main.getString(R.string.key_device_share))
        val shares = StartProgram.shownTab(main) as DeviceShareManageFragment
        val pager = shares.binding!!.vpMain
        shares.binding!!.tlMain.getTabAt(1)!!.view.performClick()
        StartProgram.drawFramesUntil(main) { pager.currentItem == 1 }
        return ((pager.adapter as FragmentPagerAdapter).getItem(1) as FriendAllShareFragment).binding!!.rvList
    }

    /**
     * The first row as the list binds it: the host no longer lays this window out (its
     * ViewRootImpl is not app-visible), so the list shows no row views of its own to tap.
     */
    private fun firstRow(rows: RecyclerView): View =
        rows.adapter!!.let { list -> list.createViewHolder(rows, list.getItemViewType(0)).also { list.bindViewHolder(it, 0) } }.itemView

    /**
     * The owner (a new account, returned) shares the camera by mail with a new account; the friend,
     * the app started anew and logged in, opens the share from the share tab's "shared with me".
     */
    private fun friendOpensTheCameraSharedByMail(friend: String): OpenedShare {
        val owner = ownerWith(friend, SimWorld.CAMERA_UID to "Front door")
        shareFrontDoorByMail(startOnDeviceListTab(), friend)

        val main = startAndLogIn(friend, "secret12")
        val rows = sharedWithMe(main)
        waitFor { rows.adapter?.itemCount == 1 }
        return OpenedShare(owner, main, rows, tapOpen(firstRow(rows).findViewById(R.id.cl_background)))
    }

    private class OpenedShare(val owner: String, val main: FragmentActivity, val rows: RecyclerView, val screen: FriendAcceptShareActivity)

    @Test
    fun aDeviceSharedByMailFromTheDeviceListIsAcceptedFromTheFriendsShareTab() {
        // the friend: share tab -> "shared with me" -> the share -> accept
        val opened = friendOpensTheCameraSharedByMail(newEmail())
        val accept = opened.screen
        assertEquals("Front door", accept.binding.tvDevice.text.toString())
        assertEquals("${accept.getString(R.string.key_my_mangemant_alias)} ${opened.owner}", accept.binding.tvMemoName.text.toString())
        accept.binding.btAccept.performClick()

        // the screen closes once the cloud has accepted the share
        waitFor { accept.isFinishing }
        waitFor { loadAppDeviceList(); DeviceManager.getDevice(SimWorld.CAMERA_UID)?.isAcceptShare == true }
    }

    @Test
    fun theOwnerSharesTheCameraByMailWithPlaybackTurnedOffOnThePermissionScreen() {
        val friend = newEmail()
        ownerWith(friend, SimWorld.CAMERA_UID to "Front door")
        shareFrontDoorByMail(startOnDeviceListTab(), friend) { tapOnScreen(binding.ovPlayback) }

        val powers = DevicePermissionInfo(sharedTo(SimWorld.CAMERA_UID).single().shareSubDevices.single().powers)
        assertFalse(powers.allowPlayback())
        assertTrue(powers.allowPreview() && powers.allowAlarm() && powers.allowPtz())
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

    @Test
    fun theOwnerChangesTheRemarkAndPermissionsOfAnAcceptedShareAndCancelsIt() {
        val friend = newEmail()
        val owner = ownerWith(friend, SimWorld.CAMERA_UID to "Front door")
        shareFrontDoorByMail(startOnDeviceListTab(), friend)
        // the friend accepts the share
        logInApp(friend, "secret12")
        var accepted: Int? = null
        QvShareSDK.getInstance().deviceAuditShare(SimWorld.CAMERA_UID, owner, 1) { accepted = it }
        waitFor { accepted != null }
        logInApp(owner, "secret12")

        // the owner: device row menu -> share -> the friend's row; the remark from the row's pen
        val tab = startOnDeviceListTab()
        tab.tapDeviceMenu("Front door", tab.getString(R.string.device_share))
        val manage = StartProgram.openedScreen() as DeviceShareManageActivity
        manage.saveRemark("Neighbour")
        val permissions = tapOpen<DeviceShareConfigActivity>(sharedUserRow(manage))
        tapOnScreen(permissions.binding.ovPlayback)
        val playback = permissions.binding.ovPlayback.isSelected
        tapOnScreen(permissions.binding.shareBtOk)
        waitFor { permissions.isFinishing }
        StartProgram.backTo(manage, permissions)
        assertEquals(playback, DevicePermissionInfo(sharedTo(SimWorld.CAMERA_UID).single().powers).allowPlayback())
        val cancel = tapOpen<DeviceShareConfigActivity>(sharedUserRow(manage))
        tapOnScreen(cancel.binding.shareBtCancelShare)
        waitFor { cancel.isFinishing }

        assertTrue(sharedTo(SimWorld.CAMERA_UID).isEmpty())
        logInApp(friend, "secret12")
        assertTrue(cloudDevices().none { it.umid == SimWorld.CAMERA_UID })
    }

    /**
     * The owner's invitation of the device [name] as the share screens make it: row menu -> share
     * -> add -> (a recorder: its channels, all or as [channels] taps them; a camera: its
     * permissions as they come, or as [permissions] taps them) -> the search screen's "more".
     */
    private fun DeviceManageFragment.invitation(name: String, channels: SelectShareChannelActivity.() -> Unit = {},
                                                permissions: DeviceShareConfigActivity.() -> Unit = {}): ShareMoreActivity {
        tapDeviceMenu(name, getString(R.string.device_share))
        val manage = StartProgram.openedScreen() as DeviceShareManageActivity
        manage.binding.shareBtAdd.performClick()
        var screen = StartProgram.openedScreen()
        if (screen is SelectShareChannelActivity) {
            screen.channels()
            screen.findViewById<View>(R.id.bt_next)!!.performClick()
            screen = StartProgram.openedScreen()
        }
        if (screen is DeviceShareConfigActivity) {
            screen.permissions()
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

    /**
     * The app started anew by [friend]: on the add screen of the empty device list, the QR picture
     * [album] from the album; the share screen that it opens, accept tapped. Returns the main screen.
     */
    private fun acceptFromTheAlbum(friend: String, album: Uri): FragmentActivity {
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
        StartProgram.backTo(main, byQr)
        return main
    }

    @Test
    fun aRecordersQrCodeAndACamerasLinkAreAcceptedWithWhatTheOwnerSharedAndAChangedCodeIsRefused() {
        val friend = newEmail()
        val owner = ownerWith(friend, SimWorld.NVR_UID to "Recorder", SimWorld.CAMERA_UID to "Front door")

        // the owner: the recorder's invitation, which asks for its channels (the first two kept,
        // the other two unticked), as a QR code; the app started anew, the camera's (its
        // channel) as a link to the cloud's invite page
        val album = startOnDeviceListTab().invitation("Recorder", channels = { untickChannels(3, 4) }).qrCodeInTheAlbum()
        val link = startOnDeviceListTab().invitation("Front door").sharedLink()
        assertTrue(link, link.startsWith(cloud.baseUrl() + "/invite?"))

        // the friend: the QR picture from the album on the add screen of the empty device list
        acceptFromTheAlbum(friend, album)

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
        // as the owner's cloud keeps them: the recorder's two channels, the camera's channel with
        // the permissions of the owner's config screen
        logInApp(owner, "secret12")
        assertEquals(listOf(friend to listOf("${SimWorld.NVR_UID}_1", "${SimWorld.NVR_UID}_2")),
            sharedTo(SimWorld.NVR_UID).map { it.account to it.shareSubDevices.map { s -> s.code } })
        assertEquals(listOf("${SimWorld.CAMERA_UID}_1" to "0,1,2,3,4,5,15"),
            sharedTo(SimWorld.CAMERA_UID).single().shareSubDevices.map { it.code to it.powers })
    }

    @Test
    fun aCamerasQrCodeWithoutPlaybackAndPtzReachesTheFriendWithoutThemAndTheOwnerReopensWhatTheFriendHolds() {
        val friend = newEmail()
        ownerWith(friend, SimWorld.CAMERA_UID to "Front door")
        // the owner turns playback and PTZ off on the camera's invitation, a QR code
        val album = startOnDeviceListTab().invitation("Front door") {
            binding.ovPlayback.performClick()
            binding.ovPtz.performClick()
        }.qrCodeInTheAlbum()

        // the friend: the camera's channel holds no PTZ (the preview's menu reads its powers), and
        // the playback tab's picker refuses it
        val main = acceptFromTheAlbum(friend, album)
        loadAppDeviceList()
        assertFalse(DeviceManager.getDevice(SimWorld.CAMERA_UID).subChannelList.single().subDevicePermissionInfo.allowPtz())
        StartProgram.openTab(main, main.getString(R.string.playback_menu))
        val tab = StartProgram.shownTab(main) as PlaybackFragmentQv
        addButton(tab, tab.playWindow.currentPosition).performClick()
        val picker = StartProgram.openedScreen() as SelectDeviceChannelActivity
        val rows = picker.findViewById<RecyclerView>(R.id.rv_view)
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        tapRow(rows, "Front door")
        tapRowAfter(rows, "Front door")
        assertEquals(picker.getString(R.string.key_download_nopermission), lastToast())
        assertFalse(picker.isFinishing)

        // the owner: the camera's share list -> the friend's row opens with playback and PTZ off
        val devices = startOnDeviceListTab()
        devices.tapDeviceMenu("Front door", devices.getString(R.string.device_share))
        val permissions = tapOpen<DeviceShareConfigActivity>(sharedUserRow(StartProgram.openedScreen() as DeviceShareManageActivity))
        assertFalse(permissions.binding.ovPlayback.isSelected)
        assertFalse(permissions.binding.ovPtz.isSelected)
        assertTrue(permissions.binding.ovAlarm.isSelected)
    }

    @Test
    fun theOwnersOwnChannelKeepsItsPowersWhenItOpensAFriendsShareWithoutPlayback() {
        val friend = newEmail()
        ownerWith(friend, SimWorld.CAMERA_UID to "Front door")
        shareFrontDoorByMail(startOnDeviceListTab(), friend) { tapOnScreen(binding.ovPlayback) }

        // the owner: the camera's share list -> the friend's row opens with playback off
        val devices = startOnDeviceListTab()
        val powers = DeviceManager.getDevice(SimWorld.CAMERA_UID).subChannelList.single().powers
        devices.tapDeviceMenu("Front door", devices.getString(R.string.device_share))
        val permissions = tapOpen<DeviceShareConfigActivity>(sharedUserRow(StartProgram.openedScreen() as DeviceShareManageActivity))
        assertFalse(permissions.binding.ovPlayback.isSelected)

        // the owner's own channel (its preview reads these powers) keeps them
        assertEquals(powers, DeviceManager.getDevice(SimWorld.CAMERA_UID).subChannelList.single().powers)
    }

    /**
     * The owner (a new account with the camera) invites [friend] by a link, which the friend
     * accepts; returns the owner's share list of the camera (device row menu -> share).
     */
    private fun cameraShareListOfALinkFriend(friend: String): DeviceShareManageActivity {
        ownerWith(friend, SimWorld.CAMERA_UID to "Front door")
        val byLink = acceptFromTheClipboard(friend, startOnDeviceListTab().invitation("Front door").sharedLink())
        waitFor { byLink.isFinishing }
        val devices = startOnDeviceListTab()
        devices.tapDeviceMenu("Front door", devices.getString(R.string.device_share))
        return StartProgram.openedScreen() as DeviceShareManageActivity
    }

    @Test
    fun aWholeCameraShareAcceptedByLinkKeepsEveryWeekdayWhenTheOwnerSavesItsPermissions() {
        val friend = newEmail()
        // with the old share process on (a custom function), the invitation is of the whole camera
        AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS = true
        try {
            // the owner: the camera's share list -> the friend's row: every day ticked, the
            // friend's nickname (its e-mail) as remark; a Save with only PTZ changed keeps every day
            val permissions = tapOpen<DeviceShareConfigActivity>(sharedUserRow(cameraShareListOfALinkFriend(friend)))
            with(permissions.binding) {
                assertTrue(listOf(btSunday, btMonday, btTuesday, btWednesday, btThursday, btFriday, btSaturday).all { it.isSelected })
                assertEquals("${permissions.getString(R.string.share_remark_name)}: $friend", tvRemark.text.toString())
                tapOnScreen(ovPtz)
                tapOnScreen(shareBtOk)
            }
            waitFor { permissions.isFinishing }
            assertEquals("0,1,2,3,4,5,6", sharedTo(SimWorld.CAMERA_UID).single().weekdays)
        } finally {
            AppConfig.IS_USE_OLD_ADD_SHARE_PROCESS = !AppConfig.IS_SUPPORT_SUB_SHARE
        }
    }

    @Test
    fun theOwnerGivesAFriendWhoJoinedByLinkARemarkFromTheCamerasShareList() {
        val manage = cameraShareListOfALinkFriend(newEmail())
        manage.saveRemark("Neighbour")

        // the friend's row and its permission screen read it
        val row = sharedUserRow(manage)
        assertEquals("Neighbour", row.findViewById<TextView>(R.id.share_tv_meno_name).text.toString())
        val permissions = tapOpen<DeviceShareConfigActivity>(row)
        assertEquals("${permissions.getString(R.string.share_remark_name)}: Neighbour", permissions.binding.tvRemark.text.toString())
    }

    @Test
    fun thePlaybackChannelPickerRefusesARecorderSharedWithoutPlayback() {
        val friend = newEmail()
        val owner = ownerWith(friend, SimWorld.NVR_UID to "Recorder")
        // the recorder shared whole with every power but playback (3), accepted by the friend
        var shared: Int? = null
        QvShareSDK.getInstance().deviceAddShare(SimWorld.NVR_UID, listOf(QvUser().apply { account = friend; powers = "0,1,2,4,5" })) { shared = it }
        waitFor { shared != null }
        logInApp(friend, "secret12")
        var accepted: Int? = null
        QvShareSDK.getInstance().deviceAuditShare(SimWorld.NVR_UID, owner, 1) { accepted = it }
        waitFor { accepted != null }
        loadAppDeviceList()

        // the friend: the channel picker as the playback search screen opens it (no screen of the
        // app opens that one), switched to its device list; the recorder's row is refused
        val picker = Robolectric.buildActivity(SelectChannelActivity::class.java,
            Intent().putExtra("choiceMode", ChoiceMode.SINGLE).putExtra("isFromPlayback", true)).setup().get()
        picker.binding.tvCurrentDevice.performClick()
        tapRow(picker.binding.rvDeviceList, "Recorder")
        assertEquals(picker.getString(R.string.key_download_nopermission), lastToast())
        assertEquals(View.VISIBLE, picker.binding.rvDeviceList.visibility)
    }

    @Test
    fun aRefusedShareLeavesTheFriendsListAtOnce() {
        // the friend: share tab -> "shared with me" -> the share -> refuse
        val opened = friendOpensTheCameraSharedByMail(newEmail())
        val (main, rows, refuse) = Triple(opened.main, opened.rows, opened.screen)
        refuse.binding.btRefuse.performClick()
        waitFor { refuse.isFinishing }
        StartProgram.backTo(main, refuse)

        waitFor { rows.adapter?.itemCount == 0 }
        assertTrue(cloudDevices().none { it.umid == SimWorld.CAMERA_UID })
    }

    @Test
    fun theOwnerOpensTheWholeDeviceShareOfAFriendFromTheRecordersShareList() {
        val friend = newEmail()
        ownerWith(friend, SimWorld.NVR_UID to "Recorder")
        // the recorder shared whole by mail, with the request that the search screen's whole-device share sends
        var shared: Int? = null
        QvShareSDK.getInstance().deviceAddShare(SimWorld.NVR_UID, listOf(QvUser().apply { account = friend })) { shared = it }
        waitFor { shared != null }
        assertEquals(0, shared)

        // the owner: device row menu -> share -> the friend's row opens the share as a whole-device one
        val tab = startOnDeviceListTab()
        tab.tapDeviceMenu("Recorder", tab.getString(R.string.device_share))
        val manage = StartProgram.openedScreen() as DeviceShareManageActivity
        val row = sharedUserRow(manage)
        row.performClick()
        val opened = StartProgram.openedScreen()
        assertTrue(opened.toString(), opened is DeviceShareConfigActivity)
        assertEquals("whole", opened.intent.getStringExtra("shareMode"))
    }

    @Test
    fun aFriendGivenTwoOfTheRecordersFourChannelsSeesOnlyThoseTwo() {
        val friend = newEmail()
        ownerWith(friend, SimWorld.NVR_UID to "Recorder")
        // the owner: the recorder's invitation with its first two channels kept, the other two unticked
        val album = startOnDeviceListTab().invitation("Recorder", channels = { untickChannels(3, 4) }).qrCodeInTheAlbum()

        // the friend accepts it; the app's recorder holds those two channels only
        acceptFromTheAlbum(friend, album)
        loadAppDeviceList()
        val recorder = DeviceManager.getDevice(SimWorld.NVR_UID)
        assertEquals(listOf("${SimWorld.NVR_UID}_1", "${SimWorld.NVR_UID}_2"), recorder.subChannelList.map { it.code })
        assertEquals(listOf(1, 2), recorder.channelList.map { it.channelNo })
    }

    @Test
    fun allSharedChannelsOfARecorderOpenWithTheFirstSharedChannelsPermissions() {
        val friend = newEmail()
        ownerWith(friend, SimWorld.NVR_UID to "Recorder")
        // the recorder's first channel shared with playback, its second without
        var user: QvUser? = null
        QvShareSDK.getInstance().friendsSearch(friend) { user = it.result }
        waitFor { user != null }
        val channels = listOf("0,1,2,3,4,5", "0,1,2,4,5").mapIndexed { i, powers ->
            QvDeviceAttachmentInfo.SubDevice().apply { code = "${SimWorld.NVR_UID}_${i + 1}"; this.powers = powers }
        }
        var shared: Int? = null
        QvShareSDK.getInstance().subDevicesAddShare(SimWorld.NVR_UID, user, channels) { shared = it }
        waitFor { shared != null }
        assertEquals(0, shared)

        // the owner: device row menu -> share -> the friend's row -> all shared channels: the
        // permission screen starts from the first shared channel's
        val tab = startOnDeviceListTab()
        tab.tapDeviceMenu("Recorder", tab.getString(R.string.device_share))
        val modify = tapOpen<ModifyShareChannelActivity>(sharedUserRow(StartProgram.openedScreen() as DeviceShareManageActivity))
        waitFor { modify.binding.rvChannel.adapter?.itemCount == 4 }
        val permissions = tapOpen<DeviceShareConfigActivity>(modify.binding.ovAllSharedChannels)
        assertTrue(permissions.binding.ovPlayback.isSelected)
    }
}
