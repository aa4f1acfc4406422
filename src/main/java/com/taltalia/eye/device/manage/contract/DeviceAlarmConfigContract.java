/*
 * Links the alarm menu to its presenter and model. queryStatus is the presenter's entry for
 * reading the device's state. The model's getAllInfo reports through a listener, and
 * showOrHideView sets which detection entries are visible.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * The alarm settings menu of a camera: which detections it offers.
 */
public interface DeviceAlarmConfigContract {
    interface View extends IDeviceView {
        void showOrHideView(int type, boolean isShow);
    }

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener simpleLoadListener);
    }

    interface Presenter extends IDevicePresenter {
        void queryStatus();
    }
}
