/*
 * Sends a device password-recovery request and turns the reply into a one-value stream or an
 * error. The request goes to a service address that QvLocationManager resolves first. The work
 * runs on the io scheduler, and results arrive on the Android main thread.
 */
package com.taltalia.openapi2.email;

import com.taltalia.oauth2.common.response.QvCommonOpenApiResp;
import com.taltalia.openapi2.email.config.QvDeviceConfigApi;
import com.taltalia.openapi2.email.entity.request.QvDeviceEmailPasswordRecoveryInfo;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QvDeviceOpenManager {
    private static volatile QvDeviceOpenManager instance = null;

    /**
     * Creates the one shared instance lazily on the first call. Because the whole method is
     * synchronized, concurrent first calls still produce a single instance.
     */
    synchronized public static QvDeviceOpenManager getInstance() {
        if (instance == null) {
            synchronized (QvDeviceOpenManager.class) {
                if (instance == null) {
                    instance = new QvDeviceOpenManager();
                }
            }
        }
        return instance;
    }


    /**
     * 发送设备找回密码信息，成功时返回 0
     */
    public Observable<Integer> sendDeviceVerifiInfo(QvDeviceEmailPasswordRecoveryInfo qvDeviceEmailPasswordRecoveryInfo) {
        // The service address comes back as an Observable. For each URL it emits, a JSON Retrofit
        // client for QvDeviceConfigApi is built and the recovery info is posted. The second
        // flatMap then turns each reply into its own stream.
        return QvLocationManager.getInstance().getCurrentService(8)
                .flatMap(serviceUrl -> RetrofitUtil.getServiceJsonRetrofit(serviceUrl).create(QvDeviceConfigApi.class)
                        .configDeviceRetrievesPassword(qvDeviceEmailPasswordRecoveryInfo)
                ).flatMap(qvCommonOpenApiResp -> Observable.create((ObservableOnSubscribe<Integer>)
                        emitter -> {
                            // A null reply counts as success, just like code 0. Any other code
                            // goes to EmitterUtils.onError, and no 0 is emitted.
                            if (qvCommonOpenApiResp == null || qvCommonOpenApiResp.getCode() == 0) {
                                emitter.onNext(0);
                                emitter.onComplete();
                            } else {
                                EmitterUtils.onError(emitter, qvCommonOpenApiResp.getCode());
                            }
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
