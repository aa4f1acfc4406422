/*
 * Shows the rows for the detection kinds a camera supports and opens the detail screen for one of
 * them, passing that row's alarm event type.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.ui.contract.DeviceAlarmConfigContract
import com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail.DeviceAlarmDetailActivity
import com.taltalia.eye.device.manage.common.BaseDevicePresenter

/**
 * Shows the detections the camera has and opens the settings of one of them.
 */
class DeviceAlarmConfigPresenter(model: DeviceAlarmConfigContract.Model, view: DeviceAlarmConfigContract.View) :
    BaseDevicePresenter<DeviceAlarmConfigContract.Model, DeviceAlarmConfigContract.View>(model, view),
    DeviceAlarmConfigContract.Presenter {

    override fun queryStatus() {
        v?.showLoading()
        m?.getAllInfo { code ->
            if (!isViewAttached) return@getAllInfo
            v?.hideLoading()
            if (code != 0) {
                v?.hideView()
                v?.showResult(code)
                return@getAllInfo
            }
            v?.showView()
            val ability = device.deviceAbility
            // Rows 0 to 4 each follow one ability flag, whether or not the device is shared.
            v?.showOrHideView(0, ability.isSupportMotion)
            v?.showOrHideView(1, ability.isSupportCryDetection)
            v?.showOrHideView(2, ability.isSupportHumanDetection)
            v?.showOrHideView(3, ability.isSupportPir)
            v?.showOrHideView(4, ability.isSupportPetTrack)
        }
    }

    override fun queryAlarm(index: Int) {
        // getOrNull maps the row index to an event type; for example, index 1 gives 21.
        // ALARM_TYPES has four entries, so row 4 or any index outside 0..3 returns without opening
        // anything.
        val type = ALARM_TYPES.getOrNull(index) ?: return
        // The lambda puts the chosen type into the launch intent under
        // DeviceAlarmDetailActivity.TYPE.
        v?.showAlarmQuery(DeviceAlarmDetailActivity::class.java) { intent ->
            intent.putExtra(DeviceAlarmDetailActivity.TYPE, type)
        }
    }

    companion object {
        /** Alarm event types of the rows: motion, cry, human body, PIR. */
        val ALARM_TYPES = intArrayOf(2, 21, 6, 17)
    }
}
