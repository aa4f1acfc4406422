/*
 * Contract of the add-by-UID screen. Its model and presenter declare nothing, and its view offers
 * three jumps: to adding a device by a uid, to adding one from prepared add info, or to the QR
 * scanner.
 */
package com.taltalia.eye.device.add.ui.contract;

import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

public interface AddDeviceByUidContract {
    interface Model extends IModel {
    }

    interface View extends IView {
        void jumpToAddDevice(String uid);

        void jumpToAddDevice(DeviceAddInfo deviceAddInfo);

        void jumpToScanQrCode();
    }

    interface Presenter extends IPresenter {
    }
}
