/*
 * Reads and saves one device's alarm detail config through the device SDK singleton. The caller's
 * listener goes straight to the SDK, so results reach it without being wrapped or changed here.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DevicePetTrackContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvAlarmConfig

class DevicePetTrackModel :  BaseDeviceModel(),DevicePetTrackContract.Model{

    override fun getPetTrackState(uid: String?, listener: LoadListener<QvAlarmConfig?>?) {
        // The second argument is always the fixed value 2, whatever uid is given.
        QvDeviceSDK.getInstance().getAlarmDetailConfig(uid,2,listener)
    }

    override fun updatePetTrackState(uid: String?,info:QvAlarmConfig, listener: SimpleLoadListener?) {
        QvDeviceSDK.getInstance().setAlarmDetailConfig(uid,info,listener)
    }
}
