/*
 * Reacts to connectivity broadcasts once a network is available. It first runs the visitor-mode
 * init when that mode is supported and no login has succeeded. A switch to mobile data shows the
 * network-change dialog inside preview or playback, unless the user already chose to continue.
 * Wi-Fi resets that choice, and any exception is printed and swallowed.
 */
package com.taltalia.eye.main.ui.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.publico.util.NetworkUtils

class MainActivityReceiver internal constructor() : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        try {
            if ("android.net.conn.CONNECTIVITY_CHANGE" == action && NetworkUtils.isNetworkAvailable(context)) {
                // The callback passed to noLoginInit is empty, so its outcome is ignored here.
                if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE && !AppVariate.isLoginSuccess()) {
                    UserHelper.getInstance().noLoginInit(false) {}
                }
                if (NetworkUtils.isMobileConnected(context)) {
                    if (!Constants.isClickedContinue && AppVariate.isInPreviewOrPlaybackModule) {
                        MainActivity.showNetworkChangeDialog(context)
                    }
                } else if (NetworkUtils.isWifiConnected(context)) {
                    // Clearing the flag makes the next switch to mobile data ask again.
                    Constants.isClickedContinue = false
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
