package com.taltalia.eye.device.config.model

import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo

/** The motion detection whose region the region screen edits (set by the screen that opens it). */
object DeviceAlarmMotionDetection {
    @JvmStatic
    var qvAlarmMotionDetectionVInfo: QvAlarmMotionDetectionVInfo? = null
}
