/*
 * Runs a camera's control screen: which rows apply, the SD card usage, the auto-reboot time and
 * the state of each switch. Switch states read from the device are cached in the boolean fields. A
 * toggle sends the opposite of its cached state and updates cache and view only after the device
 * answers with code 0. The writes counter ties reads and writes of each switch name together, so
 * an answer to an older read cannot overwrite a newer tap.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.ui.contract.DeviceControlContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.eye.publico.util.ConversionDataUtil
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Reads the camera's switches and SD card and shows the rows it has; each switch tap sends the
 * opposite state and shows it once the device took it.
 */
class DeviceControlPresenter(model: DeviceControlContract.Model, view: DeviceControlContract.View) :
    BaseDevicePresenter<DeviceControlContract.Model, DeviceControlContract.View>(model, view),
    DeviceControlContract.Presenter {

    /**
     * These hold the last known switch states: video starts on and the rest off until
     * queryDeviceInfo answers, and the toggles below invert these values.
     */
    private var videoOn = true
    private var flipOn = false
    private var ledOn = false
    private var hdrOn = false
    private var deviceCallOn = false

    /** Writes sent per setting: a read sent before the last write is stale and not shown. */
    private val writes = HashMap<String, Int>()

    override fun queryCurrentState() {
        v?.showLoading()
        m?.getAllInfo { result ->
            if (!isViewAttached) return@getAllInfo
            v?.hideLoading()
            if (!result.retSuccess()) {
                v?.hideView()
                v?.showResult(result.code)
                return@getAllInfo
            }
            v?.showView()
            // Rows and SD card come first; the auto-reboot time is only read for a device that is
            // not shared.
            showRows()
            showSdCard(result.result)
            if (!device.isShareDevice) getAutoRebootConfig()
        }
    }

    private fun showRows() {
        val ability = device.deviceAbility
        val own = !device.isShareDevice
        v?.showOrHideView(0, own)
        v?.showOrHideView(1, own)
        v?.showOrHideView(2, own)
        v?.showOrHideView(3, own && ability.isSupportRecord)
        v?.showOrHideView(4, own)
        v?.showOrHideView(5, own)
        v?.showOrHideView(6, false)
        v?.showOrHideView(7, own && ability.isSupportAudioIn)
        v?.showOrHideView(8, own)
        v?.showOrHideView(9, own)
        v?.showOrHideView(10, own)
        v?.showOrHideView(11, own && ability.isSupportIotCall)
        v?.showOrHideView(12, own && ability.isSupportPrivacyMode)
        v?.showOrHideView(13, own && ability.isSupportAudioIn)
    }

    private fun showSdCard(info: QvDeviceAllInfo?) {
        val card = info?.tfCardInfoList?.firstOrNull()
        when {
            // The checks run in order. No card, or one that does not exist, shows the no-card text
            // with false as first argument; status 1 shows the not-formatted text; any status
            // other than 4 shows the card-error text; only status 4 reaches the usage.
            card == null || !card.isExist -> v?.showSdCardStatus(false, true, getString(R.string.key_no_sd_card))
            card.status == 1 -> v?.showSdCardStatus(true, true, getString(R.string.key_device_manager_format_sd_not_format))
            card.status != 4 -> v?.showSdCardStatus(true, true, getString(R.string.key_device_manager_format_sd_card_error))
            else -> {
                // Only a card in state 4 has its id stored on the device.
                device.setTfCardId(card.id)
                // The dot separator keeps the text the same in locales that use a comma, and
                // "#.##" gives at most two decimals: a total of 32768 with 8192 free gives
                // "24GB/32GB".
                val df = DecimalFormat("#.##", DecimalFormatSymbols().apply { decimalSeparator = '.' })
                val state = df.format((card.total - card.free) / 1024.0) + "GB/" + df.format(card.total / 1024.0) + "GB"
                device.sdCardState = state
                v?.showSdCardStatus(true, false, state)
            }
        }
    }

    /** Reads the switches' states from the device. */
    override fun queryDeviceInfo() {
        // Each read passes the state the model uses by default. Only the first five update the
        // cached fields, so showAllInfo does not redraw audio recording or the infrared light.
        read(QvDeviceSDK.SWITCH_VIDEO, 1) { videoOn = it == 1; v?.showVideoSwitch(videoOn) }
        read(QvDeviceSDK.SWITCH_FLIP, 0) { flipOn = it == 1; v?.showVideoFlipSwitch(flipOn) }
        read(QvDeviceSDK.SWITCH_LED, 0) { ledOn = it == 1; v?.showLedSwitch(ledOn) }
        read(QvDeviceSDK.SWITCH_HDR, 0) { hdrOn = it == 1; v?.showHdrSwitch(hdrOn) }
        read(QvDeviceSDK.SWITCH_DEVICE_CALL, 0) { deviceCallOn = it == 1; v?.showDeviceCallSwitch(deviceCallOn) }
        read(QvDeviceSDK.SWITCH_AUDIO_RECORD, 1) { v?.showAudioRecordingSwitch(it == 1) }
        read(QvDeviceSDK.SWITCH_INFRARED, 2) { v?.showInfraredLight(it, true) }
    }

    private fun read(name: String, defaultState: Int, shown: (Int) -> Unit) {
        // Takes the write count at send time; if a setSwitch for the same name runs before the
        // answer arrives, the counts differ and the answer is dropped. For example, a read sent at
        // count 0 is ignored once a tap raises the count to 1.
        val sent = writes[name] ?: 0
        m?.getSwitchState(name, defaultState) { r -> if (r.retSuccess() && (writes[name] ?: 0) == sent) shown(r.result) }
    }

    /** Shows again what was last read. */
    override fun showAllInfo() {
        v?.showVideoSwitch(videoOn)
        v?.showVideoFlipSwitch(flipOn)
        v?.showLedSwitch(ledOn)
        v?.showHdrSwitch(hdrOn)
        v?.showDeviceCallSwitch(deviceCallOn)
    }

    override fun getAutoRebootConfig() {
        m?.getAutoRebootConfig { result ->
            if (!isViewAttached || !result.retSuccess()) return@getAutoRebootConfig
            // The reply holds the day at index 0 and the hour at index 1; the day is converted
            // through its string form.
            val (day, hour) = result.result.let { it[0] to it[1] }
            v?.showAutoRebootState(ConversionDataUtil.serverDayDataToLocal(context, day.toString()),
                ConversionDataUtil.serverHourDataToLocal(hour))
        }
    }

    private fun setSwitch(name: String, on: Boolean, shown: (Boolean) -> Unit) {
        // The count rises before the write is sent, so any read already in flight for this name is
        // ignored.
        writes[name] = (writes[name] ?: 0) + 1
        v?.showLoading()
        m?.setSwitchState(name, if (on) 1 else 0) { code ->
            if (!isViewAttached) return@setSwitchState
            v?.hideLoading()
            // On failure the cache is kept, so the next tap sends the same new state again.
            if (code == 0) shown(on) else v?.showResult(code)
        }
    }

    override fun videoSwitch() = setSwitch(QvDeviceSDK.SWITCH_VIDEO, !videoOn) { videoOn = it; v?.showVideoSwitch(it) }

    override fun videoFlipSwitch() = setSwitch(QvDeviceSDK.SWITCH_FLIP, !flipOn) { flipOn = it; v?.showVideoFlipSwitch(it) }

    override fun ledSwitch() = setSwitch(QvDeviceSDK.SWITCH_LED, !ledOn) { ledOn = it; v?.showLedSwitch(it) }

    override fun hdrSwitch() = setSwitch(QvDeviceSDK.SWITCH_HDR, !hdrOn) { hdrOn = it; v?.showHdrSwitch(it) }

    override fun deviceCallSwitch() =
        setSwitch(QvDeviceSDK.SWITCH_DEVICE_CALL, !deviceCallOn) { deviceCallOn = it; v?.showDeviceCallSwitch(it) }

    /**
     * State 1 turns recording on; any other value turns it off.
     */
    override fun audioRecordSetting(state: Int) =
        setSwitch(QvDeviceSDK.SWITCH_AUDIO_RECORD, state == 1) { v?.showAudioRecordingSwitch(it) }

    override fun setInfraredLightMode(mode: Int) {
        // Bumps the same counter as setSwitch, but sends the mode number itself and keeps no
        // cached value.
        writes[QvDeviceSDK.SWITCH_INFRARED] = (writes[QvDeviceSDK.SWITCH_INFRARED] ?: 0) + 1
        v?.showLoading()
        m?.setSwitchState(QvDeviceSDK.SWITCH_INFRARED, mode) { code ->
            if (!isViewAttached) return@setSwitchState
            v?.hideLoading()
            if (code == 0) v?.showInfraredLight(mode, true) else v?.showResult(code)
        }
    }

    override fun reboot() {
        v?.showLoading()
        m?.reboot { code ->
            if (!isViewAttached) return@reboot
            v?.hideLoading()
            if (code == 0) v?.showRebootSuccess() else v?.showResult(code)
        }
    }
}
