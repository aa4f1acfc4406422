package com.taltalia.eye.device.config.iot.ui.contract

import com.taltalia.eye.device.manage.common.IDeviceModel
import com.taltalia.eye.device.manage.common.IDevicePresenter
import com.taltalia.eye.device.manage.common.IDeviceView
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo

/**
 * Alarm push of a camera to another app: on/off, account, device name, picture, event types.
 */
interface DevicePushContract {
    interface Presenter : IDevicePresenter {
        fun requestThirdPush(uid: String?)
        /** position: the event type row to refresh once the device took the change. */
        fun updatePushMessage(uId: String, info: QvAlarmQueryThirdPushInfo?, position: Int)
    }

    interface Model : IDeviceModel {
        fun requestThirdPushInfo(uid: String?, listener: LoadListener<QvAlarmQueryThirdPushInfo?>?)
        fun requestUpdatePushMessage(uid: String?, info: QvAlarmQueryThirdPushInfo?, listener: SimpleLoadListener?)
    }

    interface View : IDeviceView {
        fun refreshPushData(info: QvAlarmQueryThirdPushInfo?)
        fun notifyAdapter(position: Int)
        fun showView()
        fun hideView()
    }
}
