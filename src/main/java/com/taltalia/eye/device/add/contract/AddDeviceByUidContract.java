/*
 * MVP contract for adding a device by UID: the view opens the add flow with a DeviceAddInfo or a
 * raw UID, or opens QR scanning.
 */
package com.taltalia.eye.device.add.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;

public interface AddDeviceByUidContract {
    interface Model extends IModel {
    }

    interface View extends IView {
        void jumpToAddDevice(DeviceAddInfo deviceInfo);
        void jumpToAddDevice(String uid);
        void jumpToScanQrCode();
    }

    interface Presenter extends IPresenter {
    }
}
