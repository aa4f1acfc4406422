package com.taltalia.eye.alarm

import com.taltalia.common.entity.AlarmMsgFilter
import androidx.fragment.app.FragmentActivity
import com.taltalia.eye.R
import com.taltalia.eye.alarm.ui.model.AlarmManagerModel
import com.taltalia.eye.alarm.ui.view.fragment.AlarmManageFragment
import com.taltalia.eye.device.manage.DeviceTestBase
import com.taltalia.eye.host.StartProgram
import com.taltalia.publico.entity.QvAlarmMsgItem
import org.junit.Before
import stubs.device.SimWorld
import java.util.TimeZone

/**
 * The alarm tests: a logged-in account with the simulated camera (and NVR) bound, whose alarms
 * the cloud stand-in holds (the cloud keeps alarm times in UTC, so the app's day is UTC too).
 */
abstract class AlarmTestBase : DeviceTestBase() {

    @Before
    fun utcDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    /** The account of [accountWithDevices]. */
    private var email: String? = null

    /** Logged in, with the camera ("Front door") and the NVR ("Garage") bound and loaded in the app. */
    protected fun accountWithDevices() {
        email = newLoggedInAccount()
        bind(SimWorld.CAMERA_UID, "Front door")
        bind(SimWorld.NVR_UID, "Garage")
        loadAppDeviceList()
    }

    /** The alarms the cloud holds for the account now (as the app's model asks for them). */
    protected fun cloudAlarms(eventMode: Int = 0): List<QvAlarmMsgItem> {
        var items: List<QvAlarmMsgItem>? = null
        AlarmManagerModel().queryQvAlarmList(0, 100, AlarmMsgFilter(), eventMode).subscribe { items = it.result?.list ?: emptyList() }
        waitFor { items != null }
        return items!!
    }

    /**
     * The program's start for the user of [accountWithDevices]: the launcher icon, the login from
     * the side menu, and the side menu's alarm tab. Returns the main screen and the tab.
     */
    protected fun startOnAlarmTab(): Pair<FragmentActivity, AlarmManageFragment> {
        val main = startAndLogIn(email!!, "secret12")
        StartProgram.openTab(main, main.getString(R.string.alarmmanager_menu))
        return main to StartProgram.shownTab(main) as AlarmManageFragment
    }
}
