package com.taltalia.eye.setting.ui.presente

import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.setting.ui.contract.AlarmNotificationContract
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo
import com.velvelix.mvpart.mvp.BasePresenter

class AlarmNotificationPresenter(model: AlarmNotificationContract.Model, view: AlarmNotificationContract.View) :
    BasePresenter<AlarmNotificationContract.Model, AlarmNotificationContract.View>(model, view),
    AlarmNotificationContract.Presenter {

    override val allPushType: MutableList<Int>
        get() = AlarmHelper.getInstance().allEventTypes.toMutableList()

    /**
     * The server keeps the window as [start, end]; without both the view keeps its default.
     */
    override fun queryAlarmTime() {
        m.getAlarmPushTime { result ->
            if (!isViewAttached) return@getAlarmPushTime
            val times = result.result
            if (result.retSuccess() && times != null && times.size >= 2) {
                v.showAlarmTime(times[0] + "-" + times[1])
            } else {
                v.showAlarmTime(null)
            }
        }
    }

    override fun setAlarmTime(startTime: String, endTime: String) {
        m.setAlarmPushTime(startTime, endTime) { code ->
            if (isViewAttached && code != 0) v.showResult(code)
        }
    }

    override fun queryNotificationConfig() {
        m.getAlarmPushResState { result ->
            if (!isViewAttached) return@getAlarmPushResState
            if (result.retSuccess() && result.result != null) {
                v.showNotificationState(result.result)
            } else {
                v.showResult(result.code)
            }
        }
    }

    /**
     * On failure the stored state is read back, so the switches show what the server holds.
     */
    override fun switchNotificationConfig(info: QvAlarmPushStateInfo) {
        m.setAlarmPushResState(info) { code ->
            if (!isViewAttached || code == 0) return@setAlarmPushResState
            v.showResult(code)
            queryNotificationConfig()
        }
    }

    /**
     * Do-not-disturb drops this phone's push token on the alarm server; turning it off registers
     * the token again.
     */
    override fun setUpDateToken(noDisturb: Boolean) {
        m.setUpdateToken(noDisturb) { code ->
            if (isViewAttached && code != 0) v.showResult(code)
        }
    }
}
