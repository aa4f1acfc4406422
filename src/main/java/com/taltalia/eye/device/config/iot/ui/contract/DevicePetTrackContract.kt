/*
 * Defines the presenter, model and view roles for the pet-tracking alarm screen. The presenter
 * loads and updates a QvAlarmConfig by device id through the model's listener callbacks. The view
 * shows the result, toggles its content and can close the screen.
 */
package com.taltalia.eye.device.config.iot.ui.contract

import com.taltalia.eye.device.manage.common.IDeviceModel
import com.taltalia.eye.device.manage.common.IDevicePresenter
import com.taltalia.eye.device.manage.common.IDeviceView
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvAlarmConfig

interface DevicePetTrackContract {
    interface Presenter: IDevicePresenter {
        fun getPetTrackState(deviceId: String)
        fun updatePetState(deviceId: String, config: QvAlarmConfig)
    }

    interface Model: IDeviceModel {
        /**
         * The loaded config may be null, so showPetTrackState must handle a missing config.
         */
        fun getPetTrackState(deviceId: String?, listener: LoadListener<QvAlarmConfig?>?)
        fun updatePetTrackState(deviceId: String?, config: QvAlarmConfig,listener: SimpleLoadListener?)
    }

    interface View: IDeviceView {
        fun showPetTrackState(config: QvAlarmConfig?)
        fun finishActivity()
        fun showView()
        fun hideView()
    }
}
