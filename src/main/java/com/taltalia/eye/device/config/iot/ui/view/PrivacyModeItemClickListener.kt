package com.taltalia.eye.device.config.iot.ui.view

import android.content.Intent
import com.taltalia.eye.device.config.iot.customView.PrivacyModeScheduleInfoViewAdapter

/**
 * A tap on a day of the privacy mode plan opens that day's periods (row 0 is Sunday); the edited
 * plan comes back to the privacy mode screen as its result.
 */
class PrivacyModeItemClickListener(private val activity: DevicePrivacyModeConfigVActivity) :
    PrivacyModeScheduleInfoViewAdapter.OnItemClick {

    override fun onClick(position: Int) {
        val plan = activity.planInfoBean ?: return
        val intent = Intent(activity, DevicePrivacyModeDateSettingVActivity::class.java)
        intent.putExtra("intent_device_uid", activity.device.cid)
        intent.putExtra("intent_week_selected", position)
        intent.putExtra("planInfoBean", plan)
        activity.startActivityForResult(intent, REQUEST_DATE_SETTING)
    }

    companion object {
        const val REQUEST_DATE_SETTING = 1
    }
}
