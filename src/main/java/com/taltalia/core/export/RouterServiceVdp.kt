/*
 * Resolves VDP-family service providers for other modules by their interface alone. Each accessor
 * asks ARouter for the provider by interface class at call time. The callback and lambda forms run
 * their argument only when a provider comes back, so callers need no null check. mAlarm() instead
 * hands the nullable result straight to the caller.
 */
package com.taltalia.core.export

import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.core.export.service.AlarmService
import com.taltalia.core.export.service.DeviceAddService
import com.taltalia.core.export.service.DeviceSettingService
import com.taltalia.core.export.service.MainService
import com.taltalia.core.export.service.MeService
import com.taltalia.core.export.service.PlaybackService
import com.taltalia.core.export.service.PreviewService

/**
 * Services of the VDP (doorbell) family, looked up through ARouter by their interface. When no
 * implementation is registered the callback does not run (and mAlarm() returns null).
 */
object RouterServiceVdp {

    /**
     * A fun interface, so Java callers can pass a lambda that returns nothing instead of a Kotlin
     * function type that must return Unit.
     */
    fun interface Callback<T> {
        fun onCall(service: T)
    }

    /**
     * Null when ARouter has no provider registered for the class.
     */
    private fun <T> find(clazz: Class<T>): T? = ARouter.getInstance().navigation(clazz)

    fun mDeviceSetting(callback: Callback<DeviceSettingService>) {
        find(DeviceSettingService::class.java)?.let { callback.onCall(it) }
    }

    fun mDeviceSetting(block: (DeviceSettingService) -> Unit) {
        find(DeviceSettingService::class.java)?.let(block)
    }

    fun mAlarm(): AlarmService? = find(AlarmService::class.java)

    fun mAlarm(block: (AlarmService) -> Unit) {
        find(AlarmService::class.java)?.let(block)
    }

    fun mPreview(callback: Callback<PreviewService>) {
        find(PreviewService::class.java)?.let { callback.onCall(it) }
    }

    fun mPlayback(callback: Callback<PlaybackService>) {
        find(PlaybackService::class.java)?.let { callback.onCall(it) }
    }

    fun mMe(callback: Callback<MeService>) {
        find(MeService::class.java)?.let { callback.onCall(it) }
    }

    fun mMain(callback: Callback<MainService>) {
        find(MainService::class.java)?.let { callback.onCall(it) }
    }

    fun mDeviceAdd(callback: Callback<DeviceAddService>) {
        find(DeviceAddService::class.java)?.let { callback.onCall(it) }
    }
}
