/*
 * Weekly plan entry for one day: its label and recording periods.
 */
package com.taltalia.eye.device.ktx.configv.bean

data class VideoPlanInfoOfDay(
    var week:String,
    var periodList:ArrayList<VideoPlanInfoOfPeriod>
)
