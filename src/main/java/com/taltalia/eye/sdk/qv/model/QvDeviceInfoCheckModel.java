package com.taltalia.eye.sdk.qv.model;

import com.taltalia.eye.sdk.qv.contract.QvDeviceInfoCheckContract;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.velvelix.mvpart.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Renews the dynamic password of a device whose password has expired (shared devices get
 * passwords valid for a limited time), through the cloud SDK.
 */
public class QvDeviceInfoCheckModel extends BaseModel implements QvDeviceInfoCheckContract.Model {

    @Override
    public Observable<QvResult<String>> checkDeviceDynamicPassword(QvDevice qvDevice) {
        return Observable.<QvResult<String>>create(emitter -> {
            long expired = qvDevice == null ? 0 : expiryMillis(qvDevice.getPwdExpiredTime());
            if (qvDevice == null || expired <= 0 || expired > System.currentTimeMillis()) {
                emitter.onNext(new QvResult<>(0, ""));
                emitter.onComplete();
                return;
            }
            QvOpenSDK.getInstance().getDeviceDynamicPwd(qvDevice.getUmid(), code -> {
                if (code == 0) {
                    QvDevice renewed = QvVariates.getDirectDevice(qvDevice.getUmid());
                    String password = renewed != null ? renewed.getPassword() : null;
                    emitter.onNext(new QvResult<>(0, password == null ? "" : password));
                } else {
                    emitter.onNext(new QvResult<>(code));
                }
                emitter.onComplete();
            });
        }).subscribeOn(Schedulers.io());
    }

    /** The expiry as epoch ms: a number of seconds or ms, or a date-time; 0 when there is none. */
    private static long expiryMillis(String expired) {
        if (expired == null || expired.trim().isEmpty()) return 0;
        String t = expired.trim();
        if (t.matches("\\d+")) {
            long value = Long.parseLong(t);
            return value < 100_000_000_000L ? value * 1000 : value;
        }
        return new QvDateTime(t).parseTime();
    }
}
