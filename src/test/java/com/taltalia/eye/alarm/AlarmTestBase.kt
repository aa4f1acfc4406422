package com.taltalia.eye.alarm

import com.taltalia.common.entity.AlarmMsgFilter
import com.taltalia.eye.alarm.ui.model.AlarmManagerModel
import com.taltalia.eye.device.manage.DeviceTestBase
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

    /** Logged in, with the camera ("Front door") and the NVR ("Garage") bound and loaded in the app. */
    protected fun accountWithDevices() {
        newLoggedInAccount()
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
}
