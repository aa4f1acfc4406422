package com.taltalia.eye.device.manage

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.content.Intent
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.device.manage.ui.ktx.modifyFavorite.ModifyFavoriteChannelActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.publico.database.AppDatabase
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
 * chosen for it. Both are kept on the phone.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteTest : DeviceTestBase() {

    private fun save(activity: ModifyFavoriteChannelActivity) =
        activity.findViewById<CommonTitleBar>(com.taltalia.core.R.id.publico_titlebar)!!.rightImageButton.performClick()

    @Test
    fun aDeviceCollectedFromTheDeviceListTabIsKeptAsAFavoriteGroup() {
        newLoggedInAccount()
        bind(SimWorld.NVR_UID, "Garage NVR")
        val tab = startOnDeviceListTab()

        // the tab shows the devices as pictures, each with a collect star
        val rows = tab.binding!!.rvList
        StartProgram.drawFramesUntil(tab.requireActivity()) { rows.isShown && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_collect).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitFor { lastToast() == tab.getString(R.string.taltalia_key_collection_success) }
        val group = AppDatabase.getAllFavorites().single { it.favoritesName == "Garage NVR" }
        val channels = AppDatabase.getAllFavoritesChannelByFavoriteId(group.id)
        val expected = DeviceManager.getSubChannelList(SimWorld.NVR_UID).map { ChannelCard(it) }
        assertEquals(SimWorld.get(SimWorld.NVR_UID).channels.size, channels.size)
        assertEquals(expected.map { it.cid to it.channelNo }, channels.map { it.uid to it.channelNo })
    }

    @Test
    fun aNewGroupIsSavedWithTheChosenChannels() {
        newLoggedInAccount()
        bind(SimWorld.NVR_UID, "Garage NVR")
        loadAppDeviceList()
        val editor = Robolectric.buildActivity(ModifyFavoriteChannelActivity::class.java).setup().get()

        editor.binding.tvFavoriteName.setText("Outside")
        editor.binding.ovCorrelationChannel.performClick()
        val picker = shadowOf(editor).nextStartedActivityForResult
        val chosen = DeviceManager.getSubChannelList(SimWorld.NVR_UID).take(2).map { ChannelCard(it) }
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("selectedDevices", ArrayList(chosen)))
        save(editor)

        waitFor { editor.isFinishing }
        val group = AppDatabase.getAllFavorites().single { it.favoritesName == "Outside" }
        val channels = AppDatabase.getAllFavoritesChannelByFavoriteId(group.id)
        assertEquals(chosen.map { it.cid to it.channelNo }, channels.map { it.uid to it.channelNo })
        assertEquals(211, shadowOf(editor).resultCode)
    }

    @Test
    fun aGroupNeedsAName() {
        newLoggedInAccount()
        val editor = Robolectric.buildActivity(ModifyFavoriteChannelActivity::class.java).setup().get()

        save(editor)

        assertEquals(editor.getString(R.string.taltalia_key_flodernameempty), lastToast())
        assertTrue(AppDatabase.getAllFavorites().isEmpty())
    }
}
