package com.taltalia.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.publico.entity.SearchParam

/**
 * The main shell (drawer and tab host) as a service for the other modules; ARouter resolves it
 * at "/main/Function".
 */
interface MainService : IProvider {
    /** Opens the main screen with the given intent (its extras and flags are kept). */
    fun backMain(activity: Activity, intent: Intent)

    /** Opens the main screen with an intent filled by [intent]. */
    fun backMain(activity: Activity, intent: (Intent) -> Unit)

    fun startAppNoticeActivity(activity: Context, intent: Intent)

    fun startAppNoticeActivity(activity: Activity, intent: (Intent) -> Unit)

    /** Runs the forced app update check of the main screen. */
    fun checkUpdate(tag: String)

    fun getMainClassIntent(activity: Activity): Intent

    /** Hands a push intent to the main screen. */
    fun handlePush(activity: Activity, intent: Intent)

    fun hideNavigationBar()

    fun isDrawerOpen(): Boolean

    fun setDrawerGestureSwipeEnable(enable: Boolean)

    fun showNavigationBar()

    fun showNetworkChangeDialog()

    /** Shows the alarm messages of one device channel; false when the page cannot be built. */
    fun switchDeviceAlarmMessageFragment(
        hs: Boolean,
        eventType: Int,
        deviceName: String,
        deviceCid: String,
        channelNo: Int,
        filterEvent: String?
    ): Boolean

    /** Switches the main screen to the tab with this tag. */
    fun switchFunction(tag: String)

    fun switchFunctionAlarm(enable: Boolean)

    /** Opens remote playback of the channels; false when the page cannot be built. */
    fun switchPlaybackFragment(channelList: List<ChannelCard?>, param: SearchParam?, alarmTime: String): Boolean

    /** Opens live preview of the channels; false when the page cannot be built. */
    fun switchPreviewFragment(list: List<ChannelCard?>?): Boolean

    fun toggleDrawer()
}
