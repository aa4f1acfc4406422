package com.taltalia.eye.setting.ui.telegram.telegramAlarmSetting

import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvnet.device.QvOnlineDeviceHelper
import com.taltalia.qvtelegram.entity.reponse.QvTelegramNewDeviceInfoResp
import com.taltalia.qvtelegram.entity.request.QvUpdateDeviceAlarmTypeReq
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent
import com.velvelix.mvpart.mvp.IModel
import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView
import io.reactivex.Observable

/**
 * Which devices and channels send their alarms to one Telegram chat.
 */
interface TelegramSelectChannelContract {
    interface Model : IModel {
        fun onStart()
        fun onDestroy()
        fun queryDeviceList(refreshFromCloud: Boolean): Observable<AppComResult<List<Device>>>
        fun addDeviceOnlineStatusListener(listener: QvOnlineDeviceHelper.DeviceOnlineStatusListener?)
        fun removeDeviceOnlineStatusListener(listener: QvOnlineDeviceHelper.DeviceOnlineStatusListener?)
        fun queryAlarmSwitchStatus(
            deviceMap: MutableMap<String, Boolean>,
            alarmDeviceInfo: AlarmQueryDeviceContent,
            loadListener: LoadListener<Map<String, Boolean>>
        )

        fun queryAlarmSwitchStatus(chatId: String, loadListener: LoadListener<Map<String, QvTelegramNewDeviceInfoResp>>)
        fun updateAlarmSwitchStatus(qvUpdateDeviceAlarmTypeReq: List<QvUpdateDeviceAlarmTypeReq>, loadListener: SimpleLoadListener)
        fun updateAlarmSwitchStatus(qvUpdateDeviceAlarmTypeReq: QvUpdateDeviceAlarmTypeReq, loadListener: SimpleLoadListener)
    }

    interface View : IView {
        /** The switches of the chat are known (set on the devices and channels). */
        fun showAlarmDeviceSuccessView()

        fun showQueryDeviceListSucceedView(deviceList: List<Device>)
    }

    interface Presenter : IPresenter {
        /**
         * @param queryAlarm also read the chat's switches (then showAlarmDeviceSuccessView)
         */
        fun queryDeviceList(refreshFromCloud: Boolean, queryAlarm: Boolean, chatId: String, showLoading: Boolean)

        /** Flips the chat's switch of the whole device; callback gets the result code. */
        fun updateAlarmSwitchStatus(device: Device, chatId: String, callback: (Int) -> Unit)

        /** Flips the chat's switch of one channel; callback gets the result code. */
        fun updateAlarmSwitchStatus(channel: SubChannel, chatId: String, callback: (Int) -> Unit)
    }
}
