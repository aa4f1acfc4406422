package com.taltalia.eye.device.config.ui.ktx.lightSetting.util

import android.content.Context
import com.taltalia.eye.device.config.R

/**
 * Texts of the fill-light settings: the light modes ("ir" infrared, "led" white light, "smart")
 * and, per mode, its kinds in the order the device lists them ("auto", "on", "off"; smart: "auto").
 */
object DeviceLightSettingDataUtil {

    /** The texts of the given light modes, in the same order. */
    fun toList(context: Context, modes: List<String>): List<String> = modes.map { modeName(context, it) }

    /** The texts of the kinds of a light mode. */
    fun modeGetTypeList(context: Context, mode: String): List<String> =
        if (mode == "smart") listOf(context.getString(R.string.dc_light_type_auto))
        else listOf(
            context.getString(R.string.dc_light_type_auto),
            context.getString(R.string.dc_light_type_on),
            context.getString(R.string.dc_light_type_off)
        )

    private fun modeName(context: Context, mode: String): String = when (mode) {
        "ir" -> context.getString(R.string.dc_light_mode_ir)
        "led" -> context.getString(R.string.dc_light_mode_led)
        "smart" -> context.getString(R.string.dc_light_mode_smart)
        else -> mode
    }
}
