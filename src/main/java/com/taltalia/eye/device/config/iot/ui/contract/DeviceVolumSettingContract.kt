/*
 * Declares the parts of the speaker volume screen. The presenter works on a plain Int volume,
 * while the model reads and writes a QvDeviceVolumeInfo for the given uid. On the read, both the
 * listener and its result may be null.
 */
package com.taltalia.eye.device.config.iot.ui.contract

import com.taltalia.eye.device.manage.common.IDeviceModel
import com.taltalia.eye.device.manage.common.IDevicePresenter
import com.taltalia.eye.device.manage.common.IDeviceView
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo

/**
 * Speaker volume of a camera.
 */
interface DeviceVolumSettingContract {
    interface Presenter : IDevicePresenter {
        fun requestVolumeData()
        fun setVolumData(volume: Int)
    }

    interface Model : IDeviceModel {
        fun getVolumeData(uid: String?, listener: LoadListener<QvDeviceVolumeInfo?>?)
        fun setVolumeData(uid: String?, volume: QvDeviceVolumeInfo?, listener: SimpleLoadListener)
    }

    interface View : IDeviceView {
        /**
         * The bounds come with the current value in each call, so the view holds no fixed range.
         */
        fun refreshVolumData(min: Int, cur: Int, max: Int)
        fun showView()
        fun hideView()
    }
}
