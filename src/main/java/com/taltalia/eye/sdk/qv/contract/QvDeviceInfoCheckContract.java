package com.taltalia.eye.sdk.qv.contract;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.velvelix.mvpart.mvp.IModel;

import io.reactivex.Observable;

/**
 * Models of screens that talk to a shared device and must first make sure its (time-limited)
 * password is still valid.
 */
public interface QvDeviceInfoCheckContract {
    interface Model extends IModel {
        /**
         * Renews an expired dynamic password of the device. Emits code 0 with the new password,
         * code 0 with "" when nothing had to be renewed, or the failure code.
         */
        Observable<QvResult<String>> checkDeviceDynamicPassword(QvDevice qvDevice);
    }
}
