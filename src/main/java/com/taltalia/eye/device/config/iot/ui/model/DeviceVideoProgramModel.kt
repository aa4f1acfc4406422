/*
 * Builds the recording plan sent to the camera and reads its video program through the SDK.
 * getAllInfo hands the uid and listener straight to QvDeviceSDK. setVideoProgramType turns a mode
 * number into a VideoProgramContent and sends it for device.cid, passing the listener through so
 * the caller gets the result.
 */
package com.taltalia.eye.device.config.iot.ui.model

import com.taltalia.eye.device.config.iot.ui.contract.DeviceVideoProgramContract
import com.taltalia.eye.device.manage.common.BaseDeviceModel
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo

class DeviceVideoProgramModel : BaseDeviceModel(), DeviceVideoProgramContract.Model {

    override fun getAllInfo(uid: String, listener: LoadListener<DeviceAllInfoResp>) {
        QvDeviceSDK.getInstance().getVideoProgramIot(uid, listener)
    }

    /**
     * All day records all the time; on alarm records on motion/alarm events the whole week; the
     * timed plan is written by the schedule screens, so for it only the mode is sent (no schedule,
     * the list is not used) and the device keeps its plan.
     */
    override fun setVideoProgramType(type: Int, list: List<QvDeviceVideoProgramInfo>, listener: SimpleLoadListener) {
        // Mode 0 gives kind "0", mode 1 gives "md,alarm" and any other number "standard". The kind
        // only reaches the device inside the schedule, so for other modes it is built but not
        // sent.
        val kind = when (type) {
            0 -> "0"
            1 -> "md,alarm"
            else -> "standard"
        }
        // These are local functions rather than values, so each weekday gets its own slot objects.
        // The first slot spans the whole day with the chosen kind, and the five others are set to
        // "0" from 00:00:00 to 00:00:00.
        fun time() = VideoProgramContent.VideoTime(kind, "00:00:00", "23:59:59")
        fun off2() = VideoProgramContent.VideoTime2("0", "00:00:00", "00:00:00")
        fun off3() = VideoProgramContent.VideoTime3("0", "00:00:00", "00:00:00")
        fun off4() = VideoProgramContent.VideoTime4("0", "00:00:00", "00:00:00")
        fun off5() = VideoProgramContent.VideoTime5("0", "00:00:00", "00:00:00")
        fun off6() = VideoProgramContent.VideoTime6("0", "00:00:00", "00:00:00")
        val schedule = VideoProgramContent.Schedule().apply {
            sunday = VideoProgramContent.Sunday(time(), off2(), off3(), off4(), off5(), off6())
            monday = VideoProgramContent.Monday(time(), off2(), off3(), off4(), off5(), off6())
            tuesday = VideoProgramContent.Tuesday(time(), off2(), off3(), off4(), off5(), off6())
            wednesday = VideoProgramContent.Wednesday(time(), off2(), off3(), off4(), off5(), off6())
            thursday = VideoProgramContent.Thursday(time(), off2(), off3(), off4(), off5(), off6())
            friday = VideoProgramContent.Friday(time(), off2(), off3(), off4(), off5(), off6())
            saturday = VideoProgramContent.Saturday(time(), off2(), off3(), off4(), off5(), off6())
        }
        val content = VideoProgramContent()
        // Mode 0 sends "manual" with the schedule and mode 1 sends "schedule" with it. For mode 2,
        // for example, takeIf yields null and only "schedule" is sent.
        content.channel = VideoProgramContent.Channel(1, VideoProgramContent.Recordconfig("main", "5", "false",
            if (type == 0) "manual" else "schedule", schedule.takeIf { type == 0 || type == 1 }))
        QvDeviceSDK.getInstance().setVideoProgramIot(device.cid, content, listener)
    }
}
