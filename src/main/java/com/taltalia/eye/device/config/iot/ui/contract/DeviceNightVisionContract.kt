/*
 * Declares the parts of the night vision screen and how data passes between them. Presenter and
 * model both take the camera's uid, which may be null. The model answers a query with a
 * DeviceNightVisionContent through a LoadListener and saves through a SimpleLoadListener. The view
 * receives the content, which may also be null, and can finish its activity.
 */
package com.taltalia.eye.device.config.iot.ui.contract

import com.taltalia.eye.device.manage.common.IDeviceModel
import com.taltalia.eye.device.manage.common.IDevicePresenter
import com.taltalia.eye.device.manage.common.IDeviceView
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent

/**
 * Night vision mode of a camera: "smartled", "led", "ir" or "off".
 */
interface DeviceNightVisionContract {
    interface Presenter : IDevicePresenter {
        fun queryNightVisionMode(uid: String?)
        fun saveNightVisionMode(uid: String?, content: DeviceNightVisionContent?)
    }

    interface Model : IDeviceModel {
        fun queryNightVisionMode(uid: String?, listener: LoadListener<DeviceNightVisionContent>)
        /**
         * The content to save may be null here, as in the presenter's save.
         */
        fun saveNightVisionMode(uid: String?, content: DeviceNightVisionContent?, listener: SimpleLoadListener)
    }

    interface View : IDeviceView {
        fun showNightVisionModeInfo(deviceNightVisionContent: DeviceNightVisionContent?)
        fun finishActivity()
        fun showView()
        fun hideView()
    }
}
