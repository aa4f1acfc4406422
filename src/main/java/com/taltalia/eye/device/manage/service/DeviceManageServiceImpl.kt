package com.taltalia.eye.device.manage.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.core.export.service.DeviceManageService
import com.taltalia.eye.device.manage.common.DeviceManageVariate
import com.taltalia.eye.device.manage.ui.view.ShareAcceptActivity
import com.taltalia.eye.device.manage.ui.view.fragment.DeviceManageFragment

/**
 * The device list as a service for the other modules: accepting a received device share (from a
 * scanned code, a link or the clipboard) and reloading the device list tab.
 */
@Route(path = "/deviceManage/deviceManage")
class DeviceManageServiceImpl : DeviceManageService {

    override fun init(context: Context?) {
    }

    /**
     * Opens the accept screen with the share the intent carries ("device_share_info").
     */
    override fun acceptDeviceShare(context: Context, intent: Intent) {
        val accept = Intent(context, ShareAcceptActivity::class.java)
        accept.putExtras(intent)
        if (context !is Activity) {
            accept.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(accept)
    }

    /**
     * Reloads the device list tab, once it has been shown.
     */
    override fun refresh() {
        (DeviceManageVariate.getDeviceManageFragment()?.get() as? DeviceManageFragment)?.refresh()
    }
}
