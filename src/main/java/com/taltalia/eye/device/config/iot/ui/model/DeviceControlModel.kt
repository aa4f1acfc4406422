/*
 * Backs the device control screen by calling QvDeviceSDK with the bound device's cid. Loading all
 * info also stores the device's ability data on the device object before the listener hears of it.
 * Switches are read and written by name. The auto reboot plan is turned from a JSON object into a
 * [day, hour] pair before it reaches the caller.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.google.gson.JsonObject
import com.taltalia.eye.device.config.iot.ui.contract.DeviceControlContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo

class DeviceControlModel : BaseDeviceModel(), DeviceControlContract.Model {

    override fun getAllInfo(listener: LoadListener<QvDeviceAllInfo>) {
        QvDeviceSDK.getInstance().getDeviceAllInfo(device.cid) { result ->
            // The device's abilities decide which rows the screen has.
            result.result?.devAbility?.let { if (it.isNotEmpty()) device.transparentBaseData = it }
            // The abilities are stored before the listener runs, so its handler can read them; an
            // empty or missing value keeps the old ones.
            listener.onResult(result)
        }
    }

    override fun getSwitchState(name: String, defaultState: Int, listener: LoadListener<Int>) {
        QvDeviceSDK.getInstance().getSwitchState(device.cid, name, defaultState, listener)
    }

    override fun setSwitchState(name: String, state: Int, listener: SimpleLoadListener) {
        QvDeviceSDK.getInstance().setSwitchState(device.cid, name, state, listener)
    }

    override fun getAutoRebootConfig(listener: LoadListener<IntArray>) {
        QvDeviceSDK.getInstance().getConfig<JsonObject>(device.cid, 0, AUTO_REBOOT, JsonObject::class.java) { result ->
            val v = result.result
            // A failed call or an empty body passes on only the code, with no pair.
            if (!result.retSuccess() || v == null) {
                listener.onResult(QvResult(result.code))
                return@getConfig
            }
            // A missing key counts as 0; for example, {"hour": 3} gives [0, 3].
            val day = if (v.has("day")) v.get("day").asInt else 0
            val hour = if (v.has("hour")) v.get("hour").asInt else 0
            listener.onResult(QvResult(intArrayOf(day, hour)))
        }
    }

    override fun reboot(listener: SimpleLoadListener) {
        QvDeviceSDK.getInstance().setDeviceReboot(device.cid, listener)
    }

    companion object {
        /** Name of the auto reboot plan on the device: {"day": 0..8, "hour": 0..23}. */
        const val AUTO_REBOOT = "autoReboot"
    }
}
