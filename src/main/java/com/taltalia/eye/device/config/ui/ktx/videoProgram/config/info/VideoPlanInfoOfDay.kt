package com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info

import java.io.Serializable

/** The periods of one weekday (week: the day's name; day: 0 Sunday .. 6 Saturday). */
data class VideoPlanInfoOfDay(
    var week: String,
    var periodList: ArrayList<VideoPlanInfoOfPeriod>,
    var day: Int = 0
) : Serializable
