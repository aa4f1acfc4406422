package com.taltalia.eye.device.config.iot.entity

import java.io.Serializable

/**
 * One period of a day of the privacy mode plan: start and end ("HH:mm:ss") and its on/off flags
 * (index 0: the period is in use).
 */
data class PrivacyModeScheduleInfoOfPeriod(
    var startTime: String,
    var endTime: String,
    var typeEnableList: MutableList<Boolean>,
) : Serializable
