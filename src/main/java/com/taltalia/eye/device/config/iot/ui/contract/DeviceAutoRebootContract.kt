package com.taltalia.eye.device.config.iot.ui.contract

import com.taltalia.eye.device.manage.common.IDeviceModel
import com.taltalia.eye.device.manage.common.IDevicePresenter
import com.taltalia.eye.device.manage.common.IDeviceView
import com.taltalia.publico.common.SimpleLoadListener

/**
 * Auto reboot plan of a camera: a day option and an hour slot.
 */
interface DeviceAutoRebootContract {
    interface Presenter : IDevicePresenter {
        /** hour and day as shown (e.g. "03:00-04:59", "Monday"). */
        fun setAutoRebootConfig(uid: String, hour: String, day: String)
    }

    interface Model : IDeviceModel {
        /** hour (start hour of the slot) and day (0 never, 1 every day, 2..8 Sunday..Saturday) as the device keeps them. */
        fun setAutoRebootConfig(uid: String, hour: Int, day: Int, listener: SimpleLoadListener)
    }

    interface View : IDeviceView {
        fun showRebootInfo(hour: String, day: String)
    }
}
