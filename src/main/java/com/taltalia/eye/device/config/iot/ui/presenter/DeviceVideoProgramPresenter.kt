/*
 * Loads and saves a device's video recording program for its settings screen. getVideoProgram asks
 * the model for the device's full info. On success it turns the channel's record configuration
 * into a recording mode code and a per-day list of time slots. The code goes to the view, and the
 * slot list is stored in the shared DeviceConfigIotVariate.alarmConfigInfo. setVideoProgramType
 * sends a chosen mode and slot list to the model, and on a zero result writes the mode back onto
 * the device and closes the screen. showInfo draws from the device's cached fields instead, first
 * filling any missing slot entries with defaults.
 */
package com.taltalia.eye.device.config.iot.ui.presenter

import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.common.DeviceConfigIotVariate
import com.taltalia.eye.device.config.iot.ui.contract.DeviceVideoProgramContract
import com.taltalia.eye.device.config.model.entity.AlarmConfigInfo
import com.taltalia.eye.device.manage.common.BaseDevicePresenter
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo

/**
 * Model and view go straight to BaseDevicePresenter. The presenter keeps no state of its own:
 * everything it reads or writes lives on the inherited device object or in DeviceConfigIotVariate.
 */
class DeviceVideoProgramPresenter(
    model: DeviceVideoProgramContract.Model, view: DeviceVideoProgramContract.View
) : BaseDevicePresenter<DeviceVideoProgramContract.Model, DeviceVideoProgramContract.View>(model, view),
    DeviceVideoProgramContract.Presenter {

    /**
     * The id is passed through unchanged, even when null. The loading indicator goes up before the
     * asynchronous request and comes down inside the callback. On success the cast assumes the
     * payload is a DeviceAllInfoResp, and the view is shown before the data is parsed. On failure
     * the view is hidden and nothing in the shared config is touched.
     */
    override fun getVideoProgram(id: String?) {
        v?.showLoading()
        m?.getAllInfo(id) { result ->
            if (result.retSuccess()) {
                v?.showView()
                showInfo1(result.result as DeviceAllInfoResp)
            } else {
                v?.hideView()
            }
            // Placed after the if/else so the indicator is dismissed on both success and failure.
            v?.hideLoading()
        }
    }

    /**
     * Sends the mode and the full slot list together. A non-zero result code leaves the device and
     * the screen as they were and shows the code to the user.
     */
    override fun setVideoProgramType(type: Int, list: List<QvDeviceVideoProgramInfo>) {
        // Read into a local before the asynchronous call, so the callback updates this same device
        // object when it runs later.
        val device = this.device
        v?.showLoading()
        m?.setVideoProgramType(
            type,
            list,
            getSimpleLoadListener {
                // Zero is the only code treated as success. Every other value is appended to the
                // failure text, so a code of -3 is shown as "<modify failed text>:-3".
                if (it == 0) {
                    // The cached mode changes only after the save succeeds, so a later showInfo
                    // reflects what the device accepted.
                    device.videoProgram = type
                    v?.showMessage(R.string.taltalia_key_savesuccessfully)
                    // Closing the activity happens only on success. After a failure the user stays
                    // on the screen with their edits.
                    v?.activity?.finish()
                } else {
                    // The string template does not skip null values. If the view or its activity
                    // is null, the message reads "null:" followed by the code.
                    v?.showMessage("${v?.activity?.getString(R.string.taltalia_key_modifyfailed)}:$it")
                }
            }
        )
    }

    /**
     * Reads a DeviceAllInfoResp in two independent steps. The first derives the recording mode
     * from recordcontrol and shows it. The second converts each weekday in the schedule into an
     * AlarmConfigInfo.Day, and the combined result is always written to the shared config.
     */
    @Suppress("CognitiveComplexMethod")
    private fun showInfo1(info: DeviceAllInfoResp) {
        // Days are appended in the order they are read: Sunday first with index 6, then Monday to
        // Saturday with indexes 0 to 5. List order therefore does not match index order. A day
        // missing from the response simply has no entry.
        val list: ArrayList<AlarmConfigInfo.Day> = ArrayList()
        // When body, content or channel is null, both steps are skipped. The shared config is
        // still overwritten below, with an empty day list.
        info.body?.content?.channel?.let { channel ->
            channel.recordconfig?.recordcontrol?.let {
                // Scheduled recording counts as alarm recording only when Monday's first slot is "md,alarm"
                val videoProgram = when (it) {
                    "manual" -> 0
                    "schedule" -> {
                        // Only Monday's first slot is checked, so a "schedule" response whose
                        // Monday slot is "standard" gives 2. Any recordcontrol other than "manual"
                        // or "schedule" also falls to 2.
                        if (channel.recordconfig?.schedule?.monday?.time?.type == "md,alarm") {
                            1
                        } else {
                            2
                        }
                    }
                    else -> 2
                }
                // Called only when recordcontrol is non-null. If the field is absent, the view's
                // current mode is left as it was.
                v?.showVideoType(videoProgram)
            }
            // A null schedule yields no days, but the mode shown above still stands.
            channel.recordconfig?.schedule?.let {
                // Every weekday follows the same shape. Its six fixed slots, time through time6,
                // become Schedule entries numbered 1 to 6. The boolean flag is true only when the
                // slot type equals "standard", so "md,alarm" or any other type gives false. Start
                // and end are copied as given.
                it.sunday?.let {
                    val schedules: ArrayList<AlarmConfigInfo.Schedule> = ArrayList()
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time.type == "standard",
                            1,
                            it.time.start,
                            it.time.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time2.type == "standard",
                            2,
                            it.time2.start,
                            it.time2.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time3.type == "standard",
                            3,
                            it.time3.start,
                            it.time3.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time4.type == "standard",
                            4,
                            it.time4.start,
                            it.time4.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time5.type == "standard",
                            5,
                            it.time5.start,
                            it.time5.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time6.type == "standard",
                            6,
                            it.time6.start,
                            it.time6.end
                        )
                    )
                    // Sunday is stored with day index 6, after Monday through Saturday's 0 to 5.
                    list.add(
                        AlarmConfigInfo.Day(
                            6,
                            schedules
                        )
                    )
                }
                // Monday gets day index 0 and is the second entry in the list.
                it.monday?.let {
                    val schedules: ArrayList<AlarmConfigInfo.Schedule> = ArrayList()
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time.type == "standard",
                            1,
                            it.time.start,
                            it.time.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time2.type == "standard",
                            2,
                            it.time2.start,
                            it.time2.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time3.type == "standard",
                            3,
                            it.time3.start,
                            it.time3.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time4.type == "standard",
                            4,
                            it.time4.start,
                            it.time4.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time5.type == "standard",
                            5,
                            it.time5.start,
                            it.time5.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time6.type == "standard",
                            6,
                            it.time6.start,
                            it.time6.end
                        )
                    )
                    list.add(
                        AlarmConfigInfo.Day(
                            0,
                            schedules
                        )
                    )
                }
                // Tuesday, day index 1, built with the same six-slot mapping.
                it.tuesday?.let {
                    val schedules: ArrayList<AlarmConfigInfo.Schedule> = ArrayList()
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time.type == "standard",
                            1,
                            it.time.start,
                            it.time.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time2.type == "standard",
                            2,
                            it.time2.start,
                            it.time2.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time3.type == "standard",
                            3,
                            it.time3.start,
                            it.time3.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time4.type == "standard",
                            4,
                            it.time4.start,
                            it.time4.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time5.type == "standard",
                            5,
                            it.time5.start,
                            it.time5.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time6.type == "standard",
                            6,
                            it.time6.start,
                            it.time6.end
                        )
                    )
                    list.add(
                        AlarmConfigInfo.Day(
                            1,
                            schedules
                        )
                    )
                }
                // Wednesday, day index 2, built with the same six-slot mapping.
                it.wednesday?.let {
                    val schedules: ArrayList<AlarmConfigInfo.Schedule> = ArrayList()
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time.type == "standard",
                            1,
                            it.time.start,
                            it.time.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time2.type == "standard",
                            2,
                            it.time2.start,
                            it.time2.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time3.type == "standard",
                            3,
                            it.time3.start,
                            it.time3.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time4.type == "standard",
                            4,
                            it.time4.start,
                            it.time4.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time5.type == "standard",
                            5,
                            it.time5.start,
                            it.time5.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time6.type == "standard",
                            6,
                            it.time6.start,
                            it.time6.end
                        )
                    )
                    list.add(
                        AlarmConfigInfo.Day(
                            2,
                            schedules
                        )
                    )
                }
                // Thursday, day index 3, built with the same six-slot mapping.
                it.thursday?.let {
                    val schedules: ArrayList<AlarmConfigInfo.Schedule> = ArrayList()
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time.type == "standard",
                            1,
                            it.time.start,
                            it.time.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time2.type == "standard",
                            2,
                            it.time2.start,
                            it.time2.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time3.type == "standard",
                            3,
                            it.time3.start,
                            it.time3.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time4.type == "standard",
                            4,
                            it.time4.start,
                            it.time4.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time5.type == "standard",
                            5,
                            it.time5.start,
                            it.time5.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time6.type == "standard",
                            6,
                            it.time6.start,
                            it.time6.end
                        )
                    )
                    list.add(
                        AlarmConfigInfo.Day(
                            3,
                            schedules
                        )
                    )
                }
                // Friday, day index 4, built with the same six-slot mapping.
                it.friday?.let {
                    val schedules: ArrayList<AlarmConfigInfo.Schedule> = ArrayList()
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time.type == "standard",
                            1,
                            it.time.start,
                            it.time.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time2.type == "standard",
                            2,
                            it.time2.start,
                            it.time2.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time3.type == "standard",
                            3,
                            it.time3.start,
                            it.time3.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time4.type == "standard",
                            4,
                            it.time4.start,
                            it.time4.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time5.type == "standard",
                            5,
                            it.time5.start,
                            it.time5.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time6.type == "standard",
                            6,
                            it.time6.start,
                            it.time6.end
                        )
                    )
                    list.add(
                        AlarmConfigInfo.Day(
                            4,
                            schedules
                        )
                    )
                }
                // Saturday, day index 5, is the last day read. Its entry comes last in the list.
                it.saturday?.let {
                    val schedules: ArrayList<AlarmConfigInfo.Schedule> = ArrayList()
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time.type == "standard",
                            1,
                            it.time.start,
                            it.time.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time2.type == "standard",
                            2,
                            it.time2.start,
                            it.time2.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time3.type == "standard",
                            3,
                            it.time3.start,
                            it.time3.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time4.type == "standard",
                            4,
                            it.time4.start,
                            it.time4.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time5.type == "standard",
                            5,
                            it.time5.start,
                            it.time5.end
                        )
                    )
                    schedules.add(
                        AlarmConfigInfo.Schedule(
                            it.time6.type == "standard",
                            6,
                            it.time6.start,
                            it.time6.end
                        )
                    )
                    list.add(
                        AlarmConfigInfo.Day(
                            5,
                            schedules
                        )
                    )
                }
            }
        }
        // Each successful load replaces the whole shared object, not just its day list. Apart from
        // the list, the constructor arguments are fixed literals, so the response feeds only the
        // recording days. Anything that reads DeviceConfigIotVariate.alarmConfigInfo afterwards
        // sees this object.
        DeviceConfigIotVariate.alarmConfigInfo = AlarmConfigInfo(
            0, 1, false, null, 6, null,
            AlarmConfigInfo.Linkage(null, null, null),
            null, null, null, list, -1, null, null
        )
    }

    /**
     * Works offline from the device cached on the presenter and makes no model call. It shows the
     * stored mode as is, then hands the view a slot list that has no null entries.
     */
    fun showInfo() {
        val device = this.device
        val type = device.videoProgram
        v?.showVideoType(type)

        // Declared var because a missing list is replaced by a freshly built one.
        var list = device.videoProgramInfo
        if (list == null) {
            list = ArrayList()
            // The range 0..6 is inclusive, so seven entries are built, with day numbers 1 to 7.
            // For example, i = 0 gives day 1. Each default has type 2 and a start and end of
            // "00:00:00".
            for (i in 0..6) {
                val info = QvDeviceVideoProgramInfo()
                info.type = 2
                info.startTime = "00:00:00"
                info.endTime = "00:00:00"
                info.day = i + 1
                list.add(info)
            }
            // Stored back on the device so later calls reuse these defaults instead of building
            // new ones.
            device.videoProgramInfo = list
        } else {
            // An existing list keeps its length; it is neither padded nor trimmed to seven. Only
            // null positions are filled, in place, with the same defaults, and each takes day i +
            // 1 from its position. A null at index 4 becomes day 5.
            for (i in list.indices) {
                if (list[i] == null) {
                    val info = QvDeviceVideoProgramInfo()
                    info.type = 2
                    info.startTime = "00:00:00"
                    info.endTime = "00:00:00"
                    info.day = i + 1
                    list[i] = info
                }
            }
        }
        // Both branches end here, so the view always receives a non-null list without null
        // elements.
        v?.showTimeSelectView(list)
    }
}
