/*
 * Backs the SD card screen through QvDeviceSDK with the bound device's cid. Formatting takes two
 * calls: the full info is fetched again to find the card, then the format is started on that
 * card's id. Progress and failure both go to the same QvProgressCallBack.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DeviceTfCardConfigContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.QvProgressCallBack
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo

class DeviceTfCardConfigModel : BaseDeviceModel(), DeviceTfCardConfigContract.Model {

    override fun getAllInfo(listener: LoadListener<QvDeviceAllInfo>) {
        QvDeviceSDK.getInstance().getDeviceAllInfo(device.cid, listener)
    }

    override fun setTfCardFormat(callBack: QvProgressCallBack) {
        // The card to format is the first one the device reports.
        QvDeviceSDK.getInstance().getDeviceAllInfo(device.cid) { result ->
            val cards = result.result?.tfCardInfoList
            when {
                !result.retSuccess() -> callBack.onFail(result.code)
                // If the call succeeds but reports no card, it fails with code -1 and the format
                // is never started.
                cards.isNullOrEmpty() -> callBack.onFail(-1)
                else -> QvDeviceSDK.getInstance().formatDeviceStorage(device.cid, cards[0].id, callBack)
            }
        }
    }
}
