package com.taltalia.eye.face

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import com.taltalia.eye.R
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.face.view.AddFaceDatabaseActivity
import com.taltalia.eye.face.view.FaceDatabaseDetailActivity
import com.taltalia.eye.face.view.FaceDatabaseManageActivity
import com.taltalia.eye.face.view.FaceInfoSaveActivity
import com.taltalia.eye.host.StartProgram
import com.taltalia.qvnet.device.entity.QvFaceDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import razerdp.basepopup.BasePopupWindow
import stubs.device.SimWorld

/**
 * The face databases of the simulated NVR, as the older live view opens them.
 */
@RunWith(RobolectricTestRunner::class)
class FaceDatabaseTest : DeviceTestBase() {

    private fun nvrReady() {
        SimWorld.reset()
        newLoggedInAccount()
        bind(SimWorld.NVR_UID, "Garage")
        loadAppDeviceList()
    }

    private fun add(name: String, threshold: String): AddFaceDatabaseActivity {
        val add = Robolectric.buildActivity(AddFaceDatabaseActivity::class.java,
            Intent().putExtra("dev_uId", SimWorld.NVR_UID)).setup().get()
        add.findViewById<EditText>(R.id.face_et_database_name).setText(name)
        add.findViewById<EditText>(R.id.face_et_threshold).setText(threshold)
        add.titlebar.rightImageButton.performClick()
        return add
    }

    @Test
    fun theNvrsDatabasesAreListedAndOneAddedWithTheListsAddButtonIsShown() {
        nvrReady()
        // The first commit opens the face databases only from the older live view's face menu
        // (eye.preview PreviewFragmentQv.jumpToFaceDatabaseListView), whose button that view
        // always hides (BottomMenuPanel.initView): no tap of a user reaches it, so the list is
        // opened with the intent that caller builds.
        val manage = Robolectric.buildActivity(FaceDatabaseManageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FaceDatabaseManageActivity::class.java)
                .putExtra("dev_uId", SimWorld.NVR_UID)).setup().get()
        val list = manage.findViewById<ListView>(R.id.face_lv_face_database)
        waitFor { list.adapter != null && list.adapter.count == 1 }
        assertEquals("Default", (list.adapter.getItem(0) as QvFaceDatabase).databaseName)

        // Its add button > name and threshold > save: the NVR keeps it and the list shows it.
        manage.titlebar.rightImageButton.performClick()
        // (it asks the NVR first whether another database fits)
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val add = StartProgram.openedScreen() as AddFaceDatabaseActivity
        add.findViewById<EditText>(R.id.face_et_database_name).setText("Family")
        add.findViewById<EditText>(R.id.face_et_threshold).setText("85")
        add.titlebar.rightImageButton.performClick()
        waitFor { add.isFinishing }
        val db = SimWorld.get(SimWorld.NVR_UID).faceDbs.values.first { it.name == "Family" }
        assertEquals(85, db.threshold)
        StartProgram.backTo(manage, add)
        waitFor { (0 until list.adapter.count).any { (list.adapter.getItem(it) as QvFaceDatabase).databaseName == "Family" } }
    }

    @Test
    fun aDatabaseNeedsAName() {
        nvrReady()
        val add = add("", "85")
        Thread.sleep(200)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(add.isFinishing)
        assertTrue(SimWorld.get(SimWorld.NVR_UID).faceDbs.values.none { it.name.isNullOrEmpty() })
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.face_input_face_database_name), lastToast())
    }

    @Test
    fun aThresholdMustBeANumber() {
        nvrReady()
        val add = add("Family", "85%")
        Thread.sleep(200)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(add.isFinishing)
        assertTrue(SimWorld.get(SimWorld.NVR_UID).faceDbs.values.none { it.name == "Family" })
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.face_input_threshold_valid), lastToast())
    }

    @Test
    fun aFaceTakenWithTheCameraGoesToTheSaveScreen() {
        nvrReady()
        StartProgram.grantRequestedPermissions(RuntimeEnvironment.getApplication())
        val manage = Robolectric.buildActivity(FaceDatabaseManageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FaceDatabaseManageActivity::class.java)
                .putExtra("dev_uId", SimWorld.NVR_UID)).setup().get()
        val list = manage.findViewById<ListView>(R.id.face_lv_face_database)
        waitFor { list.adapter != null && list.adapter.count == 1 }
        // The database's row > its add button > photograph.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val detail = StartProgram.openedScreen() as FaceDatabaseDetailActivity
        shadowOf(detail).clearNextStartedActivities()
        detail.titlebar.rightImageButton.performClick()
        val popup = FaceDatabaseDetailActivity::class.java.getDeclaredField("mSelectPhotoPopWindow")
            .apply { isAccessible = true }.get(detail) as BasePopupWindow
        (popup.contentView as ViewGroup).getChildAt(0).performClick()
        // The camera answers OK with an intent without a URI, as many camera apps do (the
        // picture is in the file that it was given).
        val camera = shadowOf(detail).nextStartedActivityForResult
        shadowOf(detail).nextStartedActivity
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        val save = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FaceInfoSaveActivity::class.java.name, save?.component?.className)
    }

    @Test
    fun theGenderPopupsFemaleItemIsTheOneShown() {
        nvrReady()
        // The save screen for a new face, as a photo from the database's add button opens it
        // (here without the photo, which the gender field does not need).
        val save = Robolectric.buildActivity(FaceInfoSaveActivity::class.java,
            Intent().putExtra("dev_uId", SimWorld.NVR_UID).putExtra("index", 0)).setup().get()
        val gender = save.findViewById<EditText>(R.id.face_et_gender)
        gender.performClick()
        val popup = FaceInfoSaveActivity::class.java.getDeclaredField("mSelectGenderPopWindow")
            .apply { isAccessible = true }.get(save) as BasePopupWindow
        (popup.contentView as ViewGroup).getChildAt(1).performClick()
        assertEquals(save.getString(R.string.face_info_save_sex_female), gender.text.toString())
    }
}
