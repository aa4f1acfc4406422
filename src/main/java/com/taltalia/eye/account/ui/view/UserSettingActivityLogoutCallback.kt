package com.taltalia.eye.account.ui.view

import com.taltalia.common.base.retSuccess
import com.taltalia.common.helper.RouterCenter
import com.taltalia.publico.common.SimpleLoadListener

/**
 * Result of the log-out started from the account settings: the screen's loading ends; a failed
 * log-out shows its reason, a successful one returns to the main screen.
 */
class UserSettingActivityLogoutCallback(private val activity: UserSettingActivity) : SimpleLoadListener {
    override fun onResult(code: Int) {
        activity.hideLoading()
        if (!code.retSuccess()) {
            activity.showResult(code)
            return
        }
        RouterCenter.navigationActivity(activity, "/main/MainActivity")
        activity.finish()
    }
}
