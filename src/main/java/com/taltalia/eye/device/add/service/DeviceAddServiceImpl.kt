/*
 * Routed service that opens the device-adding screens and picks animation resources by device
 * category. Each add or config call takes the caller's Intent, points it at a specific activity
 * with setClass and starts it, so any extras already on the Intent are carried along. The three
 * getLottie methods map deviceConfigInfo.category to raw resources, and each covers a different
 * set of categories.
 */
package com.taltalia.eye.device.add.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.core.export.service.DeviceAddService
import com.taltalia.eye.device.add.R
import com.taltalia.eye.device.add.entity.DeviceAddInfo
import com.taltalia.eye.device.add.ui.view.AddDeviceActivity
import com.taltalia.eye.device.add.ui.view.DeviceAddConfigActivity
import com.taltalia.eye.device.add.ui.view.DeviceInfoInputActivity
import com.taltalia.eye.device.add.ui.view.QrCodeScanActivity

@Route(path = "/deviceAdd/deviceAdd")
class DeviceAddServiceImpl : DeviceAddService {

    override fun init(context: Context?) {

    }

    /**
     * Nothing is started for a null activity. Otherwise QrCodeScanActivity's result comes back to
     * this activity's onActivityResult with requestCode.
     */
    override fun addDevice(activity: Activity?, requestCode: Int) {
        if (activity == null) return
        val intent = Intent(activity, QrCodeScanActivity::class.java)
        activity.startActivityForResult(intent, requestCode)
    }

    override fun addDevice(fragment: Fragment?, requestCode: Int) {
        if (fragment == null) return
        val intent = Intent(fragment.context, QrCodeScanActivity::class.java)
        fragment.startActivityForResult(intent, requestCode)
    }

    override fun addIpDevice(
        context: Activity,
        intent: Intent
    ) {
        intent.setClass(context, DeviceInfoInputActivity::class.java)
        context.startActivity(intent)
    }

    override fun startDeviceAddConfig(activity: Context, intent: Intent) {
        intent.setClass(activity, DeviceAddConfigActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Unlike startDeviceAddConfig, this also finishes the calling activity, so the user cannot go
     * back to it from the config screen.
     */
    override fun configDevice(context: Activity, intent: Intent) {
        intent.setClass(context, DeviceAddConfigActivity::class.java)
        context.startActivity(intent)
        context.finish()
    }

    override fun directAddDevice(context: Activity, requestCode: Int, intent: Intent) {
        intent.setClass(context, AddDeviceActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    override fun startDeviceAddResetActivity(activity: Context, intent: Intent) {

    }

    /**
     * Categories 12, 13, 2 and -100 fall to the else branch here and get the iot animation. For
     * example, 12 yields lottie_device_query_iot here, while getLottieSearchRes maps it to the box
     * animation.
     */
    override fun getLottieQueryRes(deviceAddInfo: DeviceAddInfo): Int {
        return when (deviceAddInfo.deviceConfigInfo.category) {
            0, 1, 3, 4
            -> R.raw.lottie_device_query_iot

            5, 11
            -> R.raw.lottie_device_query_xvr

            6, 7, 8, 9, 10
            -> R.raw.lottie_device_query_ipc

            else -> R.raw.lottie_device_query_iot
        }
    }

    override fun isNeedAddDeviceCameraPermission() = true

    override fun getLottieSearchRes(deviceAddInfo: DeviceAddInfo): Int {
        // Category is read through a safe call, so a null deviceConfigInfo reaches the else branch
        // and yields lottie_device_search_iot, the only search resource used in this class.
        return when (deviceAddInfo.deviceConfigInfo?.category) {
            0, 1, 3, 4
            -> R.raw.lottie_device_query_iot

            6, 7, 8, 9, 10
            -> R.raw.lottie_device_query_ipc

            5, 11
            -> R.raw.lottie_device_query_xvr

            12 -> R.raw.lottie_device_query_box
            -100, 2 -> R.raw.lottie_device_query_ids
            13 -> R.raw.lottie_device_query_ods

            else -> R.raw.lottie_device_search_iot
        }
    }

    /**
     * Same mapping as getLottieSearchRes, except that the fallback is lottie_device_query_iot.
     */
    override fun getLottieBindingRes(deviceAddInfo: DeviceAddInfo): Int {
        return when (deviceAddInfo.deviceConfigInfo.category) {
            0, 1, 3, 4
            -> R.raw.lottie_device_query_iot

            6, 7, 8, 9, 10
            -> R.raw.lottie_device_query_ipc

            5, 11
            -> R.raw.lottie_device_query_xvr

            12 -> R.raw.lottie_device_query_box
            -100, 2 -> R.raw.lottie_device_query_ids
            13 -> R.raw.lottie_device_query_ods

            else -> R.raw.lottie_device_query_iot
        }
    }
}
