package com.taltalia.eye.device.config.ui.ktx.alarmSetting.areaSetting

import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent
import java.io.Serializable

/**
 * The areas of a smart detection (up to four rules) as the area screens edit them: per rule
 * whether it exists and its corners a..d ("x,y" in the device's 0..8192 range).
 */
data class SubListBean(var pointLists: MutableList<PointList> = ArrayList()) : Serializable {

    data class PointList(
        var exist: Int = 0,
        var a: String? = null,
        var b: String? = null,
        var c: String? = null,
        var d: String? = null
    ) : Serializable

    companion object {
        /** The areas of an area-intrusion detection. */
        @JvmStatic
        fun from(info: AlarmSmartAreaIntrusionInfoContent): SubListBean = SubListBean(
            info.sublist?.subs.orEmpty().map {
                PointList(it.exist ?: 0, it.area?.a, it.area?.b, it.area?.c, it.area?.d)
            }.toMutableList()
        )

        /** The areas of a region-entrance detection (its four points as a..d). */
        @JvmStatic
        fun from(info: AlarmSmartAreaRegionEntranceInfoContent): SubListBean = SubListBean(
            info.sublist?.subs.orEmpty().map { fromPoints(it.exist, it.area?.pointlist?.point) }.toMutableList()
        )

        /** The areas of a region-exit detection (its four points as a..d). */
        @JvmStatic
        fun from(info: AlarmSmartAreaRegionExitInfoContent): SubListBean = SubListBean(
            info.sublist?.subs.orEmpty().map { fromPoints(it.exist, it.area?.pointlist?.point) }.toMutableList()
        )

        private fun fromPoints(exist: Int?, points: List<String>?): PointList =
            PointList(exist ?: 0, points?.getOrNull(0), points?.getOrNull(1), points?.getOrNull(2), points?.getOrNull(3))
    }
}
