package com.taltalia.eye.setting.ui.contract

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo
import com.velvelix.mvpart.mvp.IModel
import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView

/**
 * Alarm notification settings kept on the alarm server: the daily window in which alarms are
 * pushed, which pushes come (alarms, device calls) and whether this phone gets pushes at all.
 */
interface AlarmNotificationContract {
    interface Model : IModel {
        fun getAlarmPushTime(listener: LoadListener<List<String>>)
        fun setAlarmPushTime(startTime: String, endTime: String, listener: SimpleLoadListener)
        fun getAlarmPushResState(listener: LoadListener<QvAlarmPushStateInfo>)
        fun setAlarmPushResState(info: QvAlarmPushStateInfo, listener: SimpleLoadListener)
        fun setUpdateToken(reset: Boolean, listener: SimpleLoadListener)
    }

    interface View : IView {
        /**
         * @param timePeriod "HH:mm-HH:mm" (seconds may follow each time), null when unknown
         */
        fun showAlarmTime(timePeriod: String?)

        fun showNotificationState(state: QvAlarmPushStateInfo)
    }

    interface Presenter : IPresenter {
        /** A new list of every push event type (the caller may change it). */
        val allPushType: MutableList<Int>

        fun queryAlarmTime()
        fun setAlarmTime(startTime: String, endTime: String)
        fun queryNotificationConfig()
        fun switchNotificationConfig(info: QvAlarmPushStateInfo)
        fun setUpDateToken(noDisturb: Boolean)
    }
}
