/*
 * Defines the presenter, model and view roles for the daylight-saving time screen. The presenter
 * queries a device's general settings through the model, keeps the result as
 * deviceGeneralInfoState, lets the user set a DST time either as a Date or as a WeekTimeBean, and
 * saves the settings back. The view shows the settings and a dialog for picking a DST time.
 */
package com.taltalia.eye.device.config.iot.ui.contract

import android.content.Context

import com.taltalia.eye.device.manage.common.IDeviceModel
import com.taltalia.eye.device.manage.common.IDevicePresenter
import com.taltalia.eye.device.manage.common.IDeviceView
import com.taltalia.eye.publico.widget.pickerview.bean.WeekTimeBean
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime

import java.util.Date

interface SummerTimeSettingContract {
    interface Presenter: IDevicePresenter {
        fun queryDeviceTimeConfigInfo()

        fun saveDeviceGeneralSettingInfo()

        /**
         * Returns the settings the presenter holds; it is nullable, so callers must handle a query
         * that has not finished or has failed.
         */
        val deviceGeneralInfoState: QvDeviceGeneralSettingInfo?

        fun setDstTimeByDateType(dateType: Int, time: Date)

        /**
         * Unlike the Date variant, this one also takes a Context.
         */
        fun setDstTimeByWeekType(context: Context, dateType: Int, time: WeekTimeBean)
    }

    interface Model: IDeviceModel {
        fun getDeviceGeneralSettingInfo(
            deviceId: String?,
            listener: LoadListener<QvDeviceGeneralSettingInfo?>?
        )
        /**
         * Unlike the getter, this method needs a listener that is not null.
         */
        fun saveDeviceGeneralSettingInfo(deviceId: String?, info: QvDeviceGeneralSettingInfo, listener: SimpleLoadListener)
    }

    interface View: IDeviceView {
        fun showDaylightTimeSetting(info: QvDeviceGeneralSettingInfo?)
        fun showSelectDstTimeDialog(dstTime: QvDeviceSummerTime)
        fun finishActivity()
        fun showView()
        fun hideView()
    }
}
