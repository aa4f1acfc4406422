package com.taltalia.eye.device.config.ui.ktx.videoProgram.config.info

import java.io.Serializable

/**
 * One period of a day ("HH:mm:ss" start and end) and what is on in it: for a recording plan the
 * kinds recorded (standard, motion, alarm), for an alarm plan one flag (guarded or not).
 */
data class VideoPlanInfoOfPeriod(
    var typeEnableList: MutableList<Boolean>,
    var startTime: String,
    var endTime: String
) : Serializable
