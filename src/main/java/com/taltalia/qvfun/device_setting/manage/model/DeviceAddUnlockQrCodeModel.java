/*
 * Reads and writes the doorbell's unlock QR codes as one config entry named UNLOCK_QR_CODE, keyed
 * by the device's cid, through the device SDK.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddUnlockQrCodeContract;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

public class DeviceAddUnlockQrCodeModel extends BaseDeviceModel implements DeviceAddUnlockQrCodeContract.Model {

    /**
     * Name of the unlock QR codes on the device.
     */
    public static final String UNLOCK_QR_CODE = "unlockQrCode";

    @Override
    public void getQrCodeList(LoadListener<QvDeviceUnlockQrCodeInfo> listener) {
        // Passes the same index 0 as the save below, so the read and the write touch the same
        // entry.
        QvDeviceSDK.getInstance().getConfig(getDevice().getCid(), 0, UNLOCK_QR_CODE, QvDeviceUnlockQrCodeInfo.class, listener);
    }

    @Override
    public void saveQrCodeList(QvDeviceUnlockQrCodeInfo info, SimpleLoadListener listener) {
        // Replaces the whole stored list with info, so callers must pass every code they want to
        // keep.
        QvDeviceSDK.getInstance().setConfig(getDevice().getCid(), 0, UNLOCK_QR_CODE, info, listener);
    }
}
