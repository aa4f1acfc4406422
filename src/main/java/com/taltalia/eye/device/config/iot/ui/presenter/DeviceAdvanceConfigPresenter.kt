/*
 * Shows the advanced-settings rows a camera offers, stores its talk mode and triggers a clock
 * sync. The two calls with callbacks show a loading state, and each callback returns early if the
 * view is gone before it touches it.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.ui.contract.DeviceAdvanceConfigContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter

/**
 * Shows the advanced rows the camera has, keeps the talk mode and syncs the device clock.
 */
class DeviceAdvanceConfigPresenter(model: DeviceAdvanceConfigContract.Model, view: DeviceAdvanceConfigContract.View) :
    BaseDevicePresenter<DeviceAdvanceConfigContract.Model, DeviceAdvanceConfigContract.View>(model, view),
    DeviceAdvanceConfigContract.Presenter {

    override fun queryCurrentState() {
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
            // Rows 0, 2 and 4 need a non-shared device; row 0 also needs a bound one, and row 1
            // needs the unlock ability. Row 3 depends on the talk ability alone, and rows 5 and 6
            // stay hidden.
            val own = !device.isShareDevice
            val ability = device.deviceAbility
            v?.showOrHideView(0, own && device.isBindDevice)
            v?.showOrHideView(1, own && ability.isSupportUnlock)
            v?.showOrHideView(2, own)
            v?.showOrHideView(3, ability.isSupportTalk)
            v?.showOrHideView(4, own)
            v?.showOrHideView(5, false)
            v?.showOrHideView(6, false)
            v?.showTalkMode(device.talkMode)
        }
    }

    override fun setTalkMode(mode: Int) {
        // The model call takes no callback, so the new mode is shown at once without waiting for
        // the device.
        m?.setTalkMode(mode)
        v?.showTalkMode(mode)
    }

    override fun timeSync() {
        v?.showLoading()
        m?.timeSync { code ->
            if (!isViewAttached) return@timeSync
            v?.hideLoading()
            if (code == 0) v?.showMessage(R.string.key_device_manager_time_sync_success) else v?.showResult(code)
        }
    }
}
