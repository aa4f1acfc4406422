package com.taltalia.eye.device.config.common

import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo

/** Values the recorder settings screens hand on to each other. */
object DeviceConfigVariate {

    /** The disks of the recorder as the storage list last read them (the disk screen shows one of them). */
    var deviceStorageInfo: QvDeviceStorageInfo? = null
}
