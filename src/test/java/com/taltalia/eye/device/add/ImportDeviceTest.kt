package com.taltalia.eye.device.add

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.taltalia.eye.compaths.ui.view.DevImportLoginActivity
import com.taltalia.eye.compaths.ui.view.ImportDeviceResultActivity
import com.taltalia.eye.compaths.ui.view.SelectImportDeviceActivity
import com.taltalia.eye.device.add.entity.ImportDeviceInfo
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.MyCheckEditView
import com.taltalia.publico.entity.QvDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.SimWorld

@RunWith(RobolectricTestRunner::class)
class ImportDeviceTest : DeviceAddTestBase() {

    /** A recorder of the other account, as its device list names it. */
    private fun otherAccountDevice(uid: String) = QvDevice().apply {
        setUmid(uid)
        setDevName("Shop $uid")
        setUsername("admin")
        setPassword("123456")
        setChannelNum(4)
        setCloudType(QvDevice.CLOUD_TYPE_HS)
    }

    /**
     * From the program's start: logged in, the settings tab's "import devices" opens the import
     * login, where the other account is typed. This build serves no compatible (HS) cloud (its HS
     * manager is QvCompatDefaultManager), so the login answers "not supported" and the list of the
     * other account's devices (next test) is not reached from here.
     */
    @Test
    fun theImportLoginFromTheSettingsTabAnswersThatThisBuildHasNoHsCloud() {
        val email = newLoggedInAccount()
        val main = startAndLogIn(email, "secret12")
        StartProgram.openTab(main, main.getString(R.string.localesetting_menu))
        val entry = StartProgram.shownTab(main).requireView().findViewById<View>(R.id.tv_device_import_hs_device)
        assertEquals(View.VISIBLE, entry.visibility)

        entry.performClick()
        val login = StartProgram.openedScreen() as DevImportLoginActivity
        login.requireViewById<MyCheckEditView>(R.id.device_et_username).setEditText("shop@example.com")
        login.requireViewById<MyCheckEditView>(R.id.device_et_password).setEditText("secret12")
        login.requireViewById<View>(R.id.device_bt_import).performClick()

        waitFor { lastToast() != null }
        assertEquals(QvSdkErrorUtil.getMsgByErrorCode(-10), lastToast())
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }

    @Test
    fun selectedDevicesAreImportedAndCounted() {
        newLoggedInAccount()
        val list = arrayListOf(ImportDeviceInfo(otherAccountDevice(SimWorld.NVR_UID)).apply { importDevState = 1 })
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectImportDeviceActivity::class.java)
            .putExtra("userName", "shop@example.com")
            .putExtra("is_able_import", true)
            .putParcelableArrayListExtra("import_dev_list", list)
        val select = Robolectric.buildActivity(SelectImportDeviceActivity::class.java, intent).setup().get()

        select.requireViewById<View>(R.id.device_bt_import).performClick()

        waitFor { shadowOf(select).peekNextStartedActivity() != null }
        val result = Robolectric.buildActivity(ImportDeviceResultActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        assertEquals(result.getString(R.string.key_import_result, "1", "0"),
            result.requireViewById<TextView>(R.id.device_tv_import_result).text.toString())
        assertEquals(true, DeviceManager.isExistDevice(SimWorld.NVR_UID))
    }

    @Test
    fun importLoginNeedsAccountAndPassword() {
        val login = Robolectric.buildActivity(DevImportLoginActivity::class.java).setup().get()

        login.requireViewById<MyCheckEditView>(R.id.device_et_username).setEditText("shop@example.com")
        login.requireViewById<View>(R.id.device_bt_import).performClick()

        assertEquals(login.getString(R.string.input_pwd), lastToast())
    }
}
