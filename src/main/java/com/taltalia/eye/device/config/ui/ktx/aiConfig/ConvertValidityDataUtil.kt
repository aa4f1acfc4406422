package com.taltalia.eye.device.config.ui.ktx.aiConfig

import android.content.Context
import com.taltalia.eye.device.config.R

/** The words shown for the target-validity levels a smart detection reports (objvalid). */
object ConvertValidityDataUtil {

    /** "low", "middle" and "high" in the user's language; any other value as it is. */
    @JvmStatic
    fun showLocalValidity(context: Context, value: String?): String = when (value) {
        "low" -> context.getString(R.string.key_low)
        "middle" -> context.getString(R.string.key_middle)
        "high" -> context.getString(R.string.key_high)
        else -> value.orEmpty()
    }
}
