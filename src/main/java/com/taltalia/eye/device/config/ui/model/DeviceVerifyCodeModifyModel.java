/*
 * Passes a change of the device's verification code, or of its unlock password, to the SDK, naming
 * the device by its cid. The listener gets the SDK's result code unchanged.
 */
package com.taltalia.eye.device.config.ui.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.config.ui.contract.DeviceVerificationCodeModifyContract;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;

public class DeviceVerifyCodeModifyModel extends BaseDeviceModel implements DeviceVerificationCodeModifyContract.Model {
    @Override
    public void modify(String oldDeviceCode, String newDeviceCode, SimpleLoadListener loadListener) {
        QvDeviceSDK.getInstance().modifyAuthCode(getDevice().getCid(), oldDeviceCode, newDeviceCode, loadListener);
    }

    @Override
    public void modifyUnlock(String oldPassword, String newPassword, SimpleLoadListener loadListener) {
        QvDeviceSDK.getInstance().modifyUnlockPassword(getDevice().getCid(), oldPassword, newPassword, loadListener);
    }
}
