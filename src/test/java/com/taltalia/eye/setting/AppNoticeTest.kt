/*
 * Tests the notice screen against notices published to the cloud object of AccountTestBase. It
 * covers opening the screen from the settings tab's title-bar button, opening one notice by id
 * from an intent extra as a push would, and following a link that no activity can handle. Each
 * test publishes a notice, drives AppNoticeActivity, then polls with waitFor until the
 * asynchronous load shows. It shows either as the id in SpUtil's comma-separated read list or as
 * the visibility of a view.
 */
package com.taltalia.eye.setting

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.taltalia.eye.account.AccountTestBase
import com.taltalia.eye.host.StartProgram
import com.taltalia.eye.main.ui.view.AppNoticeActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.util.SpUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's notices from the cloud (the notice button of the settings tab, a notice push).
 */
@RunWith(RobolectricTestRunner::class)
class AppNoticeTest : AccountTestBase() {

    @Test
    fun theNoticeButtonOfTheSettingsTabListsThePublishedNoticeAndMarksItRead() {
        // publishNotice returns the notice's id, which is used below to check the read list.
        val id = cloud.publishNotice("Maintenance", "<p>Servers are updated on Sunday.</p>")
        // Clears lastGetNoticeTime so that no earlier fetch time is left over when the notice
        // screen loads.
        AppVariate.lastGetNoticeTime = null
        // Main screen > side menu > settings tab > the notice button of its title bar.
        val tab = StartProgram.startToMainScreen().openSettingsTab()
        tab.titlebar.rightImageButton.performClick()
        val screen = StartProgram.openedScreen() as AppNoticeActivity
        // The read list is split on commas before looking for the exact id, because a substring
        // check could match a longer id.
        waitFor { SpUtil.getInstance().appNoticeReadList.split(",").contains(id) }
        val index = screen.findViewById<TextView>(R.id.tv_index).text.toString()
        // tv_index reads position over total, so with the notice listed it starts with 1/. The
        // message argument shows the actual text on failure.
        assertTrue(index, index.startsWith("1/"))
    }

    @Test
    fun aPushForANoticeOpensThatNoticeAndAnUnknownOneShowsTheFailure() {
        val id = cloud.publishNotice("New feature", "<p>Smart search is here.</p>")
        // The id passed as intent_app_notice_detail_id opens that one notice, as a push does.
        val screen = Robolectric.buildActivity(AppNoticeActivity::class.java,
            Intent().putExtra("intent_app_notice_detail_id", id)).setup().get()
        // A single notice closes with OK instead of the list's close button.
        waitFor { screen.findViewById<View>(R.id.iv_close).visibility == View.INVISIBLE }
        assertTrue(SpUtil.getInstance().appNoticeReadList.split(",").contains(id))

        // An id the cloud does not know must end with the connect-fail view shown.
        val unknown = Robolectric.buildActivity(AppNoticeActivity::class.java,
            Intent().putExtra("intent_app_notice_detail_id", "notice-none")).setup().get()
        val fail = unknown.findViewById<View>(R.id.cl_connect_fail)
        waitFor { fail.visibility == View.VISIBLE }
    }

    @Test
    fun aLinkInANoticeThatNoAppOfThePhoneOpensLeavesTheNoticeShown() {
        val link = "mailto:support@example.com"
        val id = cloud.publishNotice("Help", "<p><a href=\"$link\">Write to us</a></p>")
        val screen = Robolectric.buildActivity(AppNoticeActivity::class.java,
            Intent().putExtra("intent_app_notice_detail_id", id)).setup().get()
        // The phone has no mail app: no activity answers the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // The notice body is a WebView, and calling its client's shouldOverrideUrlLoading directly
        // stands for a tap on the link.
        val page = screen.findViewById<WebView>(R.id.tv_message)
        // With checkActivities on, Robolectric fails any start of an activity that nothing
        // resolves. The client must still report the URL as handled and leave the screen open.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, link))
        assertFalse(screen.isFinishing)
    }
}
