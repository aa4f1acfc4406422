/*
 * Hands the detail screen's two reads to shared helpers: one fills the current device record with
 * its information, the other fetches the upgrade state by the device's cid, and each result goes
 * straight to the caller's listener.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.contract.DeviceDetailContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

/**
 * Reads a camera's information (into the device) and its upgrade state through the device SDK.
 */
public class DeviceDetailModel extends BaseDeviceModel implements DeviceDetailContract.Model {

    @Override
    public void getDeviceAllInfo(SimpleLoadListener listener) {
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }

    @Override
    public void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        // Keyed by cid alone, so the base model must already hold a device record.
        QvDeviceSDK.getInstance().getUpgradeStatus(getDevice().getCid(), listener);
    }
}
