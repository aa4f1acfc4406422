/*
 * Shows a camera's SD card state and formats the card. queryState reads all info and shows either
 * the usage or an error text, and a successful format calls queryState again to show the new
 * usage.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.ui.contract.DeviceTfCardConfigContract
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.publico.common.QvProgressCallBack
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Reads the SD card's state from the device and formats it.
 */
class DeviceTfCardConfigPresenter(model: DeviceTfCardConfigContract.Model, view: DeviceTfCardConfigContract.View) :
    BaseDevicePresenter<DeviceTfCardConfigContract.Model, DeviceTfCardConfigContract.View>(model, view),
    DeviceTfCardConfigContract.Presenter {

    override fun queryState() {
        v?.showLoading()
        m?.getAllInfo { result ->
            if (!isViewAttached) return@getAllInfo
            v?.hideLoading()
            if (!result.retSuccess()) {
                v?.showResult(result.code)
                return@getAllInfo
            }
            showState(result.result)
        }
    }

    /** "used/total" ("1.2GB/32GB") for a card in use, otherwise the text of its state. */
    private fun showState(info: QvDeviceAllInfo?) {
        // Only the first card counts, and the checks run in the same order as
        // DeviceControlPresenter.showSdCard, ending in the usage text for status 4.
        val card = info?.tfCardInfoList?.firstOrNull()
        when {
            card == null || !card.isExist -> v?.showTfErrorState(getString(R.string.key_no_sd_card))
            card.status == 1 -> v?.showTfErrorState(getString(R.string.key_device_manager_format_sd_not_format))
            card.status != 4 -> v?.showTfErrorState(getString(R.string.key_device_manager_format_sd_card_error))
            else -> {
                // Sizes are divided by 1024 and written with at most two decimals and a dot: a
                // total of 30000 with 10000 free gives "19.53GB" and "29.3GB".
                val df = DecimalFormat("#.##", DecimalFormatSymbols().apply { decimalSeparator = '.' })
                val used = df.format((card.total - card.free) / 1024.0) + "GB"
                val total = df.format(card.total / 1024.0) + "GB"
                // The same "used/total" text is cached on the device.
                device.sdCardState = "$used/$total"
                v?.showTfNormalState(used, total)
            }
        }
    }

    override fun setTfCardFormat() {
        v?.showLoading()
        m?.setTfCardFormat(object : QvProgressCallBack {
            // Progress is ignored; the loading state stays until success or failure.
            override fun onProgress(progress: Int) {}

            override fun onSuccess() {
                if (!isViewAttached) return
                v?.hideLoading()
                v?.showMessage(R.string.key_device_manager_format_sd_card_success)
                queryState()
            }

            override fun onFail(code: Int) {
                if (!isViewAttached) return
                v?.hideLoading()
                // Code -10017 gets its own error view; any other code is appended in parentheses
                // after the fail text, for example " (-5)".
                if (code == -10017) v?.showTfFormatError()
                else v?.showMessage(getString(R.string.key_device_manager_format_sd_card_fail) + " (" + code + ")")
            }
        })
    }
}
