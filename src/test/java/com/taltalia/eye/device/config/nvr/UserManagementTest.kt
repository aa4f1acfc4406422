package com.taltalia.eye.device.config.nvr

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import com.taltalia.eye.device.config.ui.ktx.userManager.UserManagementActivity
import com.taltalia.eye.device.config.ui.ktx.userManager.UserManagementAddActivity
import com.taltalia.eye.host.StartProgram
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/** The recorder's users (Remote configuration > Users): a user added on the Add screen. */
@RunWith(RobolectricTestRunner::class)
class UserManagementTest : NvrConfigTestBase() {

    /** One thread for the app's device commands: the recorder answers them in the order asked. */
    private val io = Executors.newSingleThreadExecutor()

    @After
    fun ioThreadsBack() {
        RxJavaPlugins.setIoSchedulerHandler(null)
        io.shutdown()
    }

    /** Taps [view] of [screen] once it is shown with a size. */
    private fun tap(screen: Activity, view: View) {
        StartProgram.drawFramesUntil(screen) { view.isShown && view.width > 0 && view.height > 0 }
        view.performClick()
    }

    @Test
    fun aUserSavedUnderTheGroupShownFirstGetsThatGroupsRightsWhenTheGroupsAnswerBeforeTheRightNames() {
        val menu = startOnSettingsMenu()
        tap(menu, menu.binding.ovUserManage)
        val users = StartProgram.openedScreen() as UserManagementActivity
        // the Add screen asks for the groups, then for the right names: the groups answer first
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        tap(users, users.binding.btAdd)
        val add = StartProgram.openedScreen() as UserManagementAddActivity
        waitFor { add.binding.tvGroup.text.toString() == "admin" }
        // the names have answered too, before the user types
        io.submit {}.get()
        tap(add, add.binding.tvUserName)
        answerLatestDialog("guard1")
        tap(add, add.binding.tvNewPassword)
        answerLatestDialog("pass1234")
        tap(add, add.binding.tvConfirmPassword)
        answerLatestDialog("pass1234")
        tap(add, add.binding.btSave)
        val saved = { held("user/list")?.getAsJsonArray("user")?.map { it.asJsonObject }?.firstOrNull { it["name"].asString == "guard1" } }
        waitFor { saved() != null }
        // the admin group's rights: all eight
        assertEquals("admin", saved()!!["grp"].asString)
        assertEquals("11111111", saved()!!["auth"].asString)
    }

    @Test
    fun theAddScreenOfTheUsersOpenedWithoutNetworkShowsTheRecordersGroupsOnceTheNetworkIsBack() {
        val menu = startOnSettingsMenu()
        val cm = menu.getSystemService(ConnectivityManager::class.java)
        val wifi = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        tap(menu, menu.binding.ovUserManage)
        val users = StartProgram.openedScreen() as UserManagementActivity
        shadowOf(cm).setActiveNetworkInfo(wifi)
        tap(users, users.binding.btAdd)
        val add = StartProgram.openedScreen() as UserManagementAddActivity
        waitFor { add.binding.tvGroup.text.toString() == "admin" }
    }
}
