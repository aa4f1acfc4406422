/*
 * Upgrade model that checks upgrade status through DeviceManagerHelper with the device object. It
 * starts an upgrade or follows its progress through QvDeviceSDK by the inherited uid. The start
 * and progress calls hand the SDK's QvObservable back to the caller while progress goes to the
 * callback.
 */
package com.taltalia.eye.device.manage.model;

import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.common.DeviceManagerHelper;
import com.taltalia.eye.device.manage.contract.DeviceUpgradeContract;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public class DeviceUpgradeModel extends BaseDeviceModel implements DeviceUpgradeContract.Model {
    @Override
    public void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        DeviceManagerHelper.getUpgradeStatus(getDevice(), listener);
    }

    @Override
    public QvObservable setDeviceUpgrade(QvProgressCallBack callBack) {
        return QvDeviceSDK.getInstance().startUpgrade(uid, callBack);
    }

    @Override
    public QvObservable getUpgradeProcess(QvProgressCallBack callBack) {
        return QvDeviceSDK.getInstance().getUpgradeProcess(uid, callBack);
    }
}
