/*
 * Loads the device list and, when asked, one Telegram chat's alarm switches, which it writes onto
 * the shared DeviceManager devices and channels before telling the view to redraw. Each switch
 * change sends the flipped value to the server and stores it locally only when the server answers
 * 0. Callbacks that arrive after the view detaches do nothing.
 */
package com.taltalia.eye.setting.ui.telegram.telegramAlarmSetting

import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvtelegram.entity.request.QvUpdateDeviceAlarmTypeReq
import com.velvelix.mvpart.mvp.BasePresenter

class TelegramSelectChannelPresenter(model: TelegramSelectChannelContract.Model, view: TelegramSelectChannelContract.View) :
    BasePresenter<TelegramSelectChannelContract.Model, TelegramSelectChannelContract.View>(model, view),
    TelegramSelectChannelContract.Presenter {

    override fun queryDeviceList(refreshFromCloud: Boolean, queryAlarm: Boolean, chatId: String, showLoading: Boolean) {
        if (showLoading) v.showLoading()
        val d = m.queryDeviceList(refreshFromCloud).subscribe({ result ->
            if (!isViewAttached) return@subscribe
            // With queryAlarm, the loading state stays until querySwitches finishes. The view is
            // then told through showAlarmDeviceSuccessView rather than handed the list.
            if (queryAlarm) {
                querySwitches(chatId)
            } else {
                v.hideLoading()
                v.showQueryDeviceListSucceedView(result.respData ?: DeviceManager.getDeviceList())
            }
        }, {
            if (isViewAttached) {
                v.hideLoading()
                v.showQueryDeviceListSucceedView(DeviceManager.getDeviceList())
            }
        })
        disposable.add(d)
    }

    /**
     * The chat's switches go onto the devices (alarm switch) and their channels (open status); a
     * device or channel the chat has no entry for is off.
     */
    private fun querySwitches(chatId: String) {
        m.queryAlarmSwitchStatus(chatId) { result ->
            if (!isViewAttached) return@queryAlarmSwitchStatus
            val configs = result.result.orEmpty()
            for (device in DeviceManager.getDeviceList()) {
                // Configs are keyed by device cid. With {"C1": alarmEnable 1, channel 2 enabled},
                // C1 and its channel 2 turn on, while its other channels and every device missing
                // from the map turn off.
                val config = configs[device.cid]
                device.alarmOpenSwitch = config?.alarmEnable == 1
                for (channel in device.subChannelList) {
                    channel.openStatus = config?.channelList?.firstOrNull { it.channelNo == channel.id }?.alarmEnable == 1
                }
            }
            v.hideLoading()
            v.showAlarmDeviceSuccessView()
        }
    }

    override fun updateAlarmSwitchStatus(device: Device, chatId: String, callback: (Int) -> Unit) {
        // The request carries the opposite of the current switch. The device keeps its old value
        // until the server confirms.
        val enable = !device.alarmOpenSwitch
        v.showLoading()
        // A null channel number addresses the whole device.
        m.updateAlarmSwitchStatus(QvUpdateDeviceAlarmTypeReq(chatId, device.cid, null, if (enable) 1 else 0)) { code ->
            if (!isViewAttached) return@updateAlarmSwitchStatus
            v.hideLoading()
            if (code == 0) {
                device.alarmOpenSwitch = enable
                v.showAlarmDeviceSuccessView()
            } else {
                v.showResult(code)
            }
            // The callback gets every code, success or not, but only while the view is attached.
            callback(code)
        }
    }

    override fun updateAlarmSwitchStatus(channel: SubChannel, chatId: String, callback: (Int) -> Unit) {
        val enable = !channel.isOpenStatus
        v.showLoading()
        m.updateAlarmSwitchStatus(QvUpdateDeviceAlarmTypeReq(chatId, channel.cid, channel.id, if (enable) 1 else 0)) { code ->
            if (!isViewAttached) return@updateAlarmSwitchStatus
            v.hideLoading()
            if (code == 0) {
                channel.isOpenStatus = enable
                v.showAlarmDeviceSuccessView()
            } else {
                v.showResult(code)
            }
            callback(code)
        }
    }
}
