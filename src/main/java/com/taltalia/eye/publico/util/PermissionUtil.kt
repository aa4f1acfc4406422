package com.taltalia.eye.publico.util

import android.Manifest
import android.content.Context
import com.taltalia.qvlib.util.QvPermissionUtils
import com.yanzhenjie.permission.AndPermission

/**
 * Runtime permissions the device-add screens need beyond those of QvPermissionUtils.
 */
object PermissionUtil {

    /**
     * Asks for the location permission (the Wi-Fi name is read through it) and runs callback once
     * it is granted; a refusal for good offers the app settings.
     */
    fun location(context: Context, callback: QvPermissionUtils.CheckCallBack) {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (AndPermission.hasPermissions(context, *permissions)) {
            callback.onRequestSuccess()
            return
        }
        AndPermission.with(context)
            .runtime()
            .permission(*permissions)
            .onGranted { callback.onRequestSuccess() }
            .onDenied { denied ->
                if (AndPermission.hasAlwaysDeniedPermission(context, denied)) {
                    QvPermissionUtils.showSettingDialog2(context, null)
                }
            }
            .start()
    }
}
