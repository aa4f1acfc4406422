/*
 * One recording period: standard, md and alarm flags, plus start and end times.
 */
package com.taltalia.eye.device.ktx.configv.bean

data class VideoPlanInfoOfPeriod(
    var typeEnableList:ArrayList<Boolean>,
    var startTime:String,
    var endTime:String
)
