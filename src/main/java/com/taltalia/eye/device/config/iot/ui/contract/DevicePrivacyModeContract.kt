/*
 * Declares the parts of the privacy mode screen. Presenter and model take the camera's uid, which
 * may be null. The model answers a query with a DevicePrivacyModeContent through a LoadListener
 * and writes one through a SimpleLoadListener. The view accepts a null result, but the content to
 * save is non-null in both save methods.
 */
package com.taltalia.eye.device.config.iot.ui.contract

import com.taltalia.eye.device.manage.common.IDeviceModel
import com.taltalia.eye.device.manage.common.IDevicePresenter
import com.taltalia.eye.device.manage.common.IDeviceView
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent

/**
 * Privacy mode of a camera: on/off and its weekly plan.
 */
interface DevicePrivacyModeContract {
    interface Presenter : IDevicePresenter {
        fun queryPrivacyMode(uid: String?)
        fun savePrivacyMode(uid: String?, content: DevicePrivacyModeContent)
    }

    interface Model : IDeviceModel {
        fun queryPrivacyMode(uid: String?, listener: LoadListener<DevicePrivacyModeContent>)
        /**
         * The model's writer is named setDevicePrivacyMode, not savePrivacyMode like the
         * presenter's.
         */
        fun setDevicePrivacyMode(uid: String?, content: DevicePrivacyModeContent, listener: SimpleLoadListener)
    }

    interface View : IDeviceView {
        fun showPrivacyModeInfo(devicePrivacyModeContent: DevicePrivacyModeContent?)
        fun finishActivity()
        fun showView()
        fun hideView()
    }
}
