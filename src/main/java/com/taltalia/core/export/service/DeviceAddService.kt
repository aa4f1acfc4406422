package com.taltalia.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.taltalia.eye.device.add.entity.DeviceAddInfo

/**
 * Device adding (scan, IP add, configuration screens) as a service for the other modules.
 */
interface DeviceAddService : IProvider {
    /** Opens the add-device scanner for a result. */
    fun addDevice(activity: Activity?, requestCode: Int)

    fun addDevice(fragment: Fragment?, requestCode: Int)

    fun addIpDevice(context: Activity, intent: Intent)

    fun startDeviceAddConfig(activity: Context, intent: Intent)

    fun configDevice(context: Activity, intent: Intent)

    fun directAddDevice(context: Activity, requestCode: Int, intent: Intent)

    fun startDeviceAddResetActivity(activity: Context, intent: Intent)

    /** Raw animation shown while the device's state is queried. */
    fun getLottieQueryRes(deviceAddInfo: DeviceAddInfo): Int

    fun isNeedAddDeviceCameraPermission(): Boolean

    /** Raw animation shown while the device is searched for. */
    fun getLottieSearchRes(deviceAddInfo: DeviceAddInfo): Int

    /** Raw animation shown while the device is bound. */
    fun getLottieBindingRes(deviceAddInfo: DeviceAddInfo): Int
}
