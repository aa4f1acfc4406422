/*
 * Decides whether an alarm message passes the list filter: alarms from VDP devices pass only when
 * the stored VDP-support flag is set, and all other alarms pass.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import com.taltalia.eye.alarm.entity.AlarmInfo
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SpUtil

object AlarmDeviceMsgInfoFragmentShowAlarmMsgListView1 : (AlarmInfo) -> Boolean {
    override fun invoke(it: AlarmInfo): Boolean {
        val device = DeviceManager.getDevice(it.devId)
        return if (device != null) {
            if (device.isVdpDevice) {
                //vdp setting 判断是否支持vdp
                SpUtil.getInstance().isSupportVdp
            } else {
                true
            }
        } else {
            // An alarm whose devId matches no known device is kept.
            true
        }
    }

}
