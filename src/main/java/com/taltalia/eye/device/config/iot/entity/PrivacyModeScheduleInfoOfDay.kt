package com.taltalia.eye.device.config.iot.entity

import java.io.Serializable

/**
 * One day of the privacy mode plan: its week day (the device's name, e.g. "monday", or the shown
 * name once the list displayed it) and its periods.
 */
data class PrivacyModeScheduleInfoOfDay(
    var week: String,
    var periodList: ArrayList<PrivacyModeScheduleInfoOfPeriod>,
) : Serializable
