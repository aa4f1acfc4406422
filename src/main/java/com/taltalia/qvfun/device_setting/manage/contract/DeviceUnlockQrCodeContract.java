package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.List;

/**
 * The unlock QR codes of a doorbell (its model is the QR code model of DeviceAddUnlockQrCodeContract).
 */
public interface DeviceUnlockQrCodeContract {

    interface View extends IDeviceView {
        void showQrCodes(List<QvDeviceUnlockQrCodeInfo.QrCode> list);
    }

    interface Presenter extends IDevicePresenter {
        void queryQrCodes();
    }
}
