/*
 * Robolectric tests of the album tab and the picture pager that act on real files: before each
 * test, one picture and one video are written into the app's album and video folders. The first
 * test reaches the tab through StartProgram's main screen and side menu. It checks that both files
 * are listed, narrows the list to pictures, then deletes the picture by long press and the confirm
 * dialog. The second test opens the pager on the picture alone and deletes it there. shown() polls
 * the grid, because the list can still be empty after one run of the main looper.
 */
package com.taltalia.eye.file

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.taltalia.eye.file.entity.MediaGridItem
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.file.ui.view.PhotoPagerActivity
import com.taltalia.eye.file.ui.view.fragment.FileManageFragment
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.widget.stickygridheaders.StickyGridHeadersGridView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The album tab (/lfm/fileList): the pictures and videos saved in the app's folders, by device,
 * kind and day; select and delete; the picture pager.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {

    private lateinit var snapshot: File
    private lateinit var recording: File

    @Before
    fun savedFiles() {
        // Saved the way live view and playback name them: "<device uid>_<channel>_<time>".
        snapshot = File(AppVariate.getAlbumPath(), "SIMIPC0000001_1_20240102030405123.jpg")
        recording = File(AppVariate.getVideoPath(), "SIMNVR0000001_2_20240103040506123.mp4")
        for (f in listOf(snapshot, recording)) {
            // The folders may not exist yet in a new sandbox.
            f.parentFile!!.mkdirs()
            // The content does not matter; the tests check only names and whether the files exist.
            f.writeBytes(ByteArray(16))
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shown(tab: FileManageFragment): List<String> {
        // Polls for at most 5 s; on time-out the empty list is returned, so the caller's assertion
        // shows what was listed.
        val deadline = System.currentTimeMillis() + 5000
        var names: List<String>
        do {
            idle()
            val wrapper = tab.requireView().findViewById<StickyGridHeadersGridView>(R.id.sgv_file_file_grid).adapterWrapper
            // Cells whose item is not a MediaGridItem, or has no file name, give no entry.
            names = (0 until wrapper.count).mapNotNull { (wrapper.getItem(it) as? MediaGridItem)?.fileName }
            if (names.isNotEmpty()) return names
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
        return names
    }

    @Test
    fun theAlbumTabListsTheSavedFilesAndDeletesTheChosenOne() {
        // Main screen > side menu > album.
        val main = StartProgram.startToMainScreen()
        StartProgram.openTab(main, main.getString(R.string.filemanager_menu))
        val tab = StartProgram.shownTab(main) as FileManageFragment
        assertEquals(setOf(snapshot.name, recording.name), shown(tab).toSet())

        // Only pictures: the type filter of the drop-down row, its "picture" entry.
        val filters = tab.requireView().findViewById<ViewGroup>(R.id.drop_down_menu)
        (filters.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        val types = (filters.getChildAt(1) as ViewGroup).getChildAt(1) as ListView
        assertEquals(View.VISIBLE, types.visibility)
        // Builds the row at position 1 so that its label can be checked as the picture entry
        // before it is clicked.
        val row = types.adapter.getView(1, null, types)
        assertEquals(tab.getString(R.string.key_picture), row.findViewById<TextView>(R.id.tv_drop_text).text.toString())
        types.performItemClick(row, 1, 1)
        assertEquals(listOf(snapshot.name), shown(tab))

        // Long press selects it (edit mode), delete asks, OK deletes the file from the folder.
        val grid = tab.requireView().findViewById<StickyGridHeadersGridView>(R.id.sgv_file_file_grid)
        // Cells with a null item hold no file, so the first non-null one is the picture.
        val position = (0 until grid.adapterWrapper.count).first { grid.adapterWrapper.getItem(it) != null }
        grid.onItemLongClickListener!!.onItemLongClick(grid, null, position, 0)
        tab.requireView().findViewById<View>(R.id.iv_file_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes).performClick()
        // Lets the main looper run the deletion queued by the dialog's OK.
        idle()
        assertFalse(snapshot.exists())
        // The video was filtered out of the list, so deleting the selection leaves it in place.
        assertTrue(recording.exists())
    }

    @Test
    fun pagerDeletesTheShownFile() {
        val item = MediaGridItem(snapshot.absolutePath, "2024-01-02", "2024-01-02 03:04:05").apply { type = 0 }
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), PhotoPagerActivity::class.java)
            .putParcelableArrayListExtra("file_list", arrayListOf(item))
            .putExtra("image_index", 0)
        val pager = Robolectric.buildActivity(PhotoPagerActivity::class.java, intent).setup().get()
        // The counter is 1-based: index 0 of a one-item list reads "1/1".
        assertEquals("1/1", pager.findViewById<TextView>(R.id.tv_textview).text.toString())
        pager.findViewById<View>(R.id.iv_file_photo_pager_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes).performClick()
        idle()
        assertFalse(snapshot.exists())
        // The pager reports the deletion through its result code and finishes.
        assertEquals(PhotoPagerActivity.RESPONSE_DELETE_FILE_SUCCEED, shadowOf(pager).resultCode)
        assertTrue(pager.isFinishing)
    }
}
