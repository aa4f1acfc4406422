package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;

/**
 * The thumbnail of a device (a picture kept on the phone, named after the device).
 */
public interface DeviceThumbnailSettingContract {

    interface Model extends IDeviceModel {
    }

    interface View extends IDeviceView {
    }

    interface Presenter extends IDevicePresenter {
    }
}
