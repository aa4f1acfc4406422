/*
 * Passes every alarm-push call of AlarmNotificationPresenter straight to the QvOpenSDK singleton
 * and adds no state or checks of its own. Results go back to the presenter only through the
 * listener it supplied.
 */
package com.taltalia.eye.setting.ui.model

import com.taltalia.eye.setting.ui.contract.AlarmNotificationContract
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo
import com.velvelix.mvpart.mvp.BaseModel

class AlarmNotificationModel : BaseModel(), AlarmNotificationContract.Model {

    /**
     * The presenter reads the list as [start, end]. If the list has fewer than two entries, the
     * presenter treats it as having no window.
     */
    override fun getAlarmPushTime(listener: LoadListener<List<String>>) {
        QvOpenSDK.getInstance().getAlarmPushTime(listener)
    }

    override fun setAlarmPushTime(startTime: String, endTime: String, listener: SimpleLoadListener) {
        QvOpenSDK.getInstance().setAlarmPushTime(startTime, endTime, listener)
    }

    override fun getAlarmPushResState(listener: LoadListener<QvAlarmPushStateInfo>) {
        QvOpenSDK.getInstance().getAlarmPushResState(listener)
    }

    override fun setAlarmPushResState(info: QvAlarmPushStateInfo, listener: SimpleLoadListener) {
        QvOpenSDK.getInstance().setAlarmPushResState(info, listener)
    }

    /**
     * reset carries the presenter's do-not-disturb flag.
     */
    override fun setUpdateToken(reset: Boolean, listener: SimpleLoadListener) {
        QvOpenSDK.getInstance().setUpdateToken(reset, listener)
    }
}
