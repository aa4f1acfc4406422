package com.taltalia.eye.main.common

import com.taltalia.eye.main.ui.view.MainActivity

/**
 * The main screen while it exists (set in its initView, cleared in its onDestroy), so that the
 * main service can switch its content from other modules.
 */
object MainVariate {
    var mainActivity: MainActivity? = null
        private set

    fun setMainActivity(activity: MainActivity?) {
        mainActivity = activity
    }
}
