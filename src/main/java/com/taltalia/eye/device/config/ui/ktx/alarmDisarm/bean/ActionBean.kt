package com.taltalia.eye.device.config.ui.ktx.alarmDisarm.bean

/** One linkage action a disarm can keep (bit index of handlermask), with whether it is ticked. */
data class ActionBean(
    val name: String,
    val index: Int,
    var isCheck: Boolean
)
