/*
 * Reads the QR code list through the add-QR-code model and hands it to the view. A successful
 * reply with no result is shown as an empty list.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddUnlockQrCodeContract;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeContract;

import java.util.ArrayList;

/**
 * Reads the doorbell's unlock QR codes.
 */
public class DeviceUnlockQrCodePresenter extends BaseDevicePresenter<DeviceAddUnlockQrCodeContract.Model, DeviceUnlockQrCodeContract.View>
        implements DeviceUnlockQrCodeContract.Presenter {

    public DeviceUnlockQrCodePresenter(DeviceAddUnlockQrCodeContract.Model model, DeviceUnlockQrCodeContract.View view) {
        super(model, view);
    }

    @Override
    public void queryQrCodes() {
        getV().showLoading();
        getM().getQrCodeList(result -> {
            // Stops here if the view is gone by the time the reply arrives.
            if (!isViewAttached()) return;
            getV().hideLoading();
            // A failed read shows only the code and leaves the list the view already has.
            if (!result.retSuccess()) {
                getV().showResult(result.getCode());
                return;
            }
            getV().showQrCodes(result.getResult() == null ? new ArrayList<>() : result.getResult().getQrCodeList());
        });
    }
}
