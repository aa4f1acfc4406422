/*
 * Implements the upgrade Model by passing each request to the device SDK, DeviceManagerHelper or
 * SdkDeviceCoreHelper. Every SDK call is keyed by the uid inherited from BaseDeviceModel, and the
 * upgrade status uses getDevice().
 */
package com.taltalia.eye.device.config.ui.model;

import androidx.annotation.NonNull;

import com.taltalia.eye.device.config.ui.contract.DeviceUpgradeContract;
import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.eye.device.manage.common.DeviceManagerHelper;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class DeviceUpgradeModel extends BaseDeviceModel implements DeviceUpgradeContract.Model {

    /**
     * Only lanOrP2P equal to 1 yields an observable; any other value returns null. The SDK query
     * uses the inherited uid, not dev.
     */
    @Override
    public Observable<QvSystemInfo> getSystemInfo(@NonNull Device dev, Integer lanOrP2P) {
        if (lanOrP2P == 1) {
            // Turns the SDK callback into an observable that emits the single result and
            // completes, subscribed on the io scheduler.
            return Observable.create((ObservableOnSubscribe<QvSystemInfo>) e ->
                            QvDeviceSDK.getInstance().getSystemInfo(uid, result -> {
                                e.onNext(result.getResult());
                                e.onComplete();
                            }))
                    .subscribeOn(Schedulers.io());
        }
        return null;
    }

    @Override
    public QvObservable getUpgradeProcess(QvProgressCallBack callBack) {
        return QvDeviceSDK.getInstance().getUpgradeProcess(uid, callBack);
    }

    @Override
    public void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        DeviceManagerHelper.getUpgradeStatus(getDevice(), listener);
    }

    @Override
    public Observable<Integer> queryDevOnlineState(@NonNull String uid) {
        return SdkDeviceCoreHelper.getInstance().queryDevOnlineState(uid);
    }

    /**
     * Starts the upgrade through the SDK and returns its QvObservable handle; the callback
     * receives the progress.
     */
    @Override
    public QvObservable setDeviceUpgrade(QvProgressCallBack callBack) {
        return QvDeviceSDK.getInstance().startUpgrade(uid, callBack);
    }
}
