/*
 * Backs a Telegram alarm channel selection screen by loading devices, registering online-status
 * listeners, and reading or writing alarm push settings. Device lists come back as an Observable
 * delivered on the Android main thread. Alarm status and updates are reported through LoadListener
 * callbacks. The Telegram reads and writes run inside launch blocks from BaseViewModel. onStart
 * and onDestroy do nothing, and no fields are kept, so each call works only on the maps it is
 * given or builds itself.
 */
package com.taltalia.eye.setting.ui.telegram.telegramAlarmSetting

import com.taltalia.core.QvCore
import com.taltalia.eye.publico.entity.AppComResult
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.ktx.mvvm.BaseViewModel
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvnet.device.QvOnlineDeviceHelper
import com.taltalia.qvtelegram.QvTelegramSDK
import com.taltalia.qvtelegram.entity.reponse.QvTelegramNewDeviceInfoResp
import com.taltalia.qvtelegram.entity.request.QvUpdateDeviceAlarmTypeReq
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class TelegramSelectChannelModel : BaseViewModel(), TelegramSelectChannelContract.Model {
    override fun onStart() {
    }

    override fun onDestroy() {

    }

    /**
     * Results are observed on the main thread, so subscribers can update views directly;
     * refreshFromCloud is passed through unchanged.
     */
    override fun queryDeviceList(refreshFromCloud: Boolean): Observable<AppComResult<List<Device>>> =
        SdkDeviceCoreHelper.getInstance().queryDeviceList(refreshFromCloud).observeOn(AndroidSchedulers.mainThread())

    /**
     * A null listener is ignored; to unregister, the same instance must later be passed to
     * removeDeviceOnlineStatusListener.
     */
    override fun addDeviceOnlineStatusListener(listener: QvOnlineDeviceHelper.DeviceOnlineStatusListener?) {
        listener?.let {
            QvCore.getInstance().addOnlineListener(listener)
        }
    }

    override fun removeDeviceOnlineStatusListener(listener: QvOnlineDeviceHelper.DeviceOnlineStatusListener?) {
        listener?.let {
            QvCore.getInstance().removeOnlineListener(listener)
        }
    }

    /**
     * Fills the caller's deviceMap in place and passes that same map to the listener. Entries
     * already true before the call stay true.
     */
    override fun queryAlarmSwitchStatus(
        deviceMap: MutableMap<String, Boolean>,
        alarmDeviceInfo: AlarmQueryDeviceContent,
        loadListener: LoadListener<Map<String, Boolean>>
    ) {
        QvOpenSDK.getInstance().queryAlarmDeviceOpenStatus(alarmDeviceInfo) { result ->
            if (result?.code == 0 && null != result.result) {
                for (device in result.result.deviceList) {
                    val devId = device.devid

                    if (!deviceMap.containsKey(devId)) {
                        deviceMap[devId] = false
                    }
                    // a device counts as enabled when any of its channels has push turned on
                    if (null != device.channel) {
                        val channels = device.channel
                        for (channel in channels) {
                            if (channel.ifpush == 1) {
                                deviceMap[devId] = true
                            }
                        }
                    }
                    // Falls back to the device-level flag only when no channel enabled push.
                    // Channels [0, 1] give true; no channels with device ifpush 1 gives true;
                    // channels [0] with device ifpush 0 gives false.
                    if (!deviceMap[devId]!!) {
                        deviceMap[devId] = device.ifpush == 1
                    }

                }
            } else {
                QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(result?.code!!))
            }
            // The listener is called on success and on failure; after a failure it gets the map
            // with no changes from this response.
            loadListener.onResult(QvResult(deviceMap))
        }
    }

    override fun queryAlarmSwitchStatus(
        chatId: String,
        loadListener: LoadListener<Map<String, QvTelegramNewDeviceInfoResp>>
    ) {
        // LinkedHashMap keeps the response order; devices without a deviceId are skipped, and a
        // repeated id keeps the last entry.
        val deviceMap = LinkedHashMap<String, QvTelegramNewDeviceInfoResp>()
        launch {
            val deviceInfoResults = QvTelegramSDK.queryDeviceConfig(chatId)
            if (deviceInfoResults.result.isNotEmpty()) {
                for (device in deviceInfoResults.result) {
                    deviceMap.put(device.deviceId ?: continue, device)
                }
            }
            loadListener.onResult(QvResult(deviceMap))
        }
    }

    override fun updateAlarmSwitchStatus(
        qvUpdateDeviceAlarmTypeReq: List<QvUpdateDeviceAlarmTypeReq>,
        loadListener: SimpleLoadListener
    ) {
        // The list form sends channel-level settings in one request; the SDK result is handed to
        // the listener as is.
        launch {
            val resultCode = QvTelegramSDK.updateDeviceChannelConfig(qvUpdateDeviceAlarmTypeReq)
            loadListener.onResult(resultCode)
        }
    }

    override fun updateAlarmSwitchStatus(
        qvUpdateDeviceAlarmTypeReq: QvUpdateDeviceAlarmTypeReq,
        loadListener: SimpleLoadListener
    ) {
        // The single form updates device-level settings, reporting the result the same way.
        launch {
            val resultCode = QvTelegramSDK.updateDeviceConfig(qvUpdateDeviceAlarmTypeReq)
            loadListener.onResult(resultCode)
        }
    }
}
