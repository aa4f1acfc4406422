/*
 * Covers favorite groups kept in the phone's AppDatabase. One test collects a device from the
 * tab's picture grid. Others build a group in ModifyFavoriteChannelActivity, answering its channel
 * picker by hand through Robolectric, and check that a group needs a name. The last renames groups
 * from the live preview tab's picker. Editor tests that choose channels bind the NVR and load
 * DeviceManager's list first, because the choices come from DeviceManager.getSubChannelList.
 * Stored channels are then read straight from the database and compared as (uid, channelNo) pairs.
 * Every editor save goes through the helper that taps the title bar.
 */
package com.taltalia.eye.device.manage

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.device.manage.ui.ktx.modifyFavorite.ModifyFavoriteChannelActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.play.ui.adapter.FavoriteListAdapter
import com.taltalia.eye.play.ui.view.SelectFavoriteChannelActivity
import com.taltalia.eye.play.ui.view.fragment.PreviewFragmentQv
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.manager.DeviceManager
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.device.SimWorld

/**
 * Favorites: a device collected from the device list tab becomes a favorite group of its channels;
 * a new group made in the group editor (/deviceManage/deviceFavorite) gets a name and the channels
 * chosen for it. Both are kept on the phone. A group is renamed from the live preview tab's
 * favorites picker (long-press a group), to a name no other group has.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteTest : DeviceTestBase() {

    /**
     * Saves the way a user does, by the right image button of the editor's common title bar.
     */
    private fun save(activity: ModifyFavoriteChannelActivity) =
        activity.findViewById<CommonTitleBar>(com.taltalia.core.R.id.publico_titlebar)!!.rightImageButton.performClick()

    @Test
    fun aDeviceCollectedFromTheDeviceListTabIsKeptAsAFavoriteGroup() {
        newLoggedInAccount()
        bind(SimWorld.NVR_UID, "Garage NVR")
        val tab = startOnDeviceListTab()

        // the tab shows the devices as pictures, each with a collect star
        val rows = tab.binding!!.rvList
        // Waits until the grid is shown and its first item has a view holder, because the collect
        // star sits in that bound item view.
        StartProgram.drawFramesUntil(tab.requireActivity()) { rows.isShown && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_collect).performClick()
        // The collect confirmation is accepted with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The success toast marks the end of the asynchronous save; the new group takes the
        // device's name.
        waitFor { lastToast() == tab.getString(R.string.taltalia_key_collection_success) }
        val group = AppDatabase.getAllFavorites().single { it.favoritesName == "Garage NVR" }
        val channels = AppDatabase.getAllFavoritesChannelByFavoriteId(group.id)
        // Every sub-channel of the NVR should be stored in the same order, each ChannelCard's cid
        // as the channel's uid and with the same channel number.
        val expected = DeviceManager.getSubChannelList(SimWorld.NVR_UID).map { ChannelCard(it) }
        assertEquals(SimWorld.get(SimWorld.NVR_UID).channels.size, channels.size)
        assertEquals(expected.map { it.cid to it.channelNo }, channels.map { it.uid to it.channelNo })
    }

    @Test
    fun aNewGroupIsSavedWithTheChosenChannels() {
        newLoggedInAccount()
        bind(SimWorld.NVR_UID, "Garage NVR")
        // Fills DeviceManager so getSubChannelList below has the NVR's channels.
        loadAppDeviceList()
        // Started without extras, so the editor works on a new group.
        val editor = Robolectric.buildActivity(ModifyFavoriteChannelActivity::class.java).setup().get()

        editor.binding.tvFavoriteName.setText("Outside")
        editor.binding.ovCorrelationChannel.performClick()
        // The channel picker itself never runs: the intent the editor started is answered with the
        // chosen cards under selectedDevices.
        val picker = shadowOf(editor).nextStartedActivityForResult
        // Only the first two channels are chosen, so exactly those two must be stored, in that
        // order.
        val chosen = DeviceManager.getSubChannelList(SimWorld.NVR_UID).take(2).map { ChannelCard(it) }
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("selectedDevices", ArrayList(chosen)))
        save(editor)

        // The editor finishing marks the end of the save.
        waitFor { editor.isFinishing }
        val group = AppDatabase.getAllFavorites().single { it.favoritesName == "Outside" }
        val channels = AppDatabase.getAllFavoritesChannelByFavoriteId(group.id)
        assertEquals(chosen.map { it.cid to it.channelNo }, channels.map { it.uid to it.channelNo })
        // On success the editor hands back 211 as its result code.
        assertEquals(211, shadowOf(editor).resultCode)
    }

    @Test
    fun aNewGroupIsSavedWithANameOfTwoWords() {
        newLoggedInAccount()
        bind(SimWorld.NVR_UID, "Garage NVR")
        loadAppDeviceList()
        val editor = Robolectric.buildActivity(ModifyFavoriteChannelActivity::class.java).setup().get()

        // A name with a space inside, to show the space is kept.
        editor.binding.tvFavoriteName.setText("Back yard")
        editor.binding.ovCorrelationChannel.performClick()
        val picker = shadowOf(editor).nextStartedActivityForResult
        val chosen = DeviceManager.getSubChannelList(SimWorld.NVR_UID).take(1).map { ChannelCard(it) }
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("selectedDevices", ArrayList(chosen)))
        save(editor)

        waitFor { editor.isFinishing }
        // Exactly one group exists, and its name keeps the space.
        assertEquals(listOf("Back yard"), AppDatabase.getAllFavorites().map { it.favoritesName })
    }

    @Test
    fun aGroupNeedsAName() {
        newLoggedInAccount()
        val editor = Robolectric.buildActivity(ModifyFavoriteChannelActivity::class.java).setup().get()

        // Saving with no name shows the empty-name toast and stores no group.
        save(editor)

        assertEquals(editor.getString(R.string.taltalia_key_flodernameempty), lastToast())
        assertTrue(AppDatabase.getAllFavorites().isEmpty())
    }

    @Test
    fun aGroupRenamedFromThePreviewTabTakesANewNameButNotAnotherGroupsName() {
        val email = newLoggedInAccount()
        // Two groups are saved on the phone before the start, so the picker has both to list.
        Favorites("Outside", 0).save()
        Favorites("Garage", 1).save()
        // startAndLogIn lands on the live preview tab, which is read as the tab shown.
        val main = startAndLogIn(email, "secret12")

        // live preview tab: the title bar's collect button, then the current favorite's title lists the groups
        (StartProgram.shownTab(main) as PreviewFragmentQv).requireView().findViewById<View>(R.id.titlebar_iv_right_first).performClick()
        val picker = StartProgram.openedScreen() as SelectFavoriteChannelActivity
        picker.findViewById<View>(R.id.tv_current_favorite).performClick()
        val rows = picker.findViewById<RecyclerView>(R.id.rv_device_list)
        // Waits until the picker's list holds both saved groups.
        waitFor { rows.adapter?.itemCount == 2 }
        fun rename(group: String, name: String) {
            val adapter = rows.adapter as FavoriteListAdapter
            val position = (0 until adapter.itemCount).first { adapter.getItem(it)!!.favoritesName == group }
            // The RecyclerView is measured and laid out by hand, 1080 wide, so the group's row
            // gets a view holder that can be long-pressed.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            rows.layout(0, 0, 1080, rows.measuredHeight)
            rows.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
            // The long-press menu's first item opens the name dialog, which is awaited before its
            // EditText is filled.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
            waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            (shadowOf(dialog).view as EditText).setText(name)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }

        rename("Outside", "Garage")
        // A name another group already has is refused with the exists toast, so Outside keeps its
        // name.
        assertEquals(picker.getString(R.string.taltalia_key_floderexisted), lastToast())
        // The same Outside row is renamed again, as the refusal left it unchanged.
        rename("Outside", "Backyard")

        // Only the free name took effect, and Garage is untouched.
        assertEquals(setOf("Backyard", "Garage"), AppDatabase.getAllFavorites().map { it.favoritesName }.toSet())
    }
}
