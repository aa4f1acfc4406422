/*
 * Runs one-shot device queries off the main thread. Each public method returns an Observable that
 * runs on the RxJava io scheduler and first validates the device and fills in its connection data
 * through checkDevParamValid. It then opens a QvDeviceCtrlCore session, runs one query, closes the
 * session if it logged in, and emits a single value before completing. A failure is never
 * signalled through onError: the caller gets an empty port string, a negative code, or a QvResult
 * wrapping that code. The helper is a singleton created lazily through a nested holder class.
 */
package com.taltalia.qvnet.device;

import android.text.TextUtils;

import com.taltalia.core.QvDeviceCtrlCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class QvDeviceCtrlCoreHelper {
    /**
     * The holder class is initialized only on the first getInstance call, and the JVM's
     * class-initialization guarantee makes that single creation thread-safe without locking.
     */
    private static class SingletonInstance {
        private static final QvDeviceCtrlCoreHelper INSTANCE = new QvDeviceCtrlCoreHelper();
    }

    public static QvDeviceCtrlCoreHelper getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private QvDeviceCtrlCoreHelper() {
    }

    public Observable<String> deviceQueryPort(QvDevice device) {
        return Observable.<String>create(emitter -> {
            // Stays empty when validation or opening fails, so subscribers get "" rather than an
            // error.
            String port = "";
            int ret = checkDevParamValid(device);

            if (ret == 0) {
                QvDeviceCtrlCore core = new QvDeviceCtrlCore(device);
                ret = core.openDeviceIpAddHttpsEnable(device.getDataEncodeKey());
                if (ret == 0) {
                    port = core.deviceQueryPort();
                }
                // The close runs whenever a login happened, even if the later query step returned
                // non-zero, so no session is left open.
                if (core.isLoginDevice()) {
                    core.closeDevice();
                }
            }

            emitter.onNext(port);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Integer> queryHttpsEnable(QvDevice device) {
        return Observable.<Integer>create(emitter -> {
            int ret = checkDevParamValid(device);

            if (ret == 0) {
                QvDeviceCtrlCore core = new QvDeviceCtrlCore(device);
                ret = core.openDeviceIpAddHttpsEnable(device.getDataEncodeKey());
                if (ret == 0) {
                    ret = core.queryHttpsEnable();
                    if (ret == 1) {//支持https
                        String noDisplayDeviceId = device.getUmid();
                        // Only ids starting with "um" get the second query, and its result
                        // replaces the 1; other devices keep ret = 1.
                        if (noDisplayDeviceId.startsWith("um")) {
                            ret = core.queryIsUseHttps(false);
                        }
                    }
                }
                if (core.isLoginDevice()) {
                    core.closeDevice();
                }
            }

            LogUtil.d("queryHttpsEnable ret = " + ret);
            emitter.onNext(ret);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Integer> queryIsUseHttps(QvDevice device) {
        return Observable.<Integer>create(emitter -> {
            int ret = checkDevParamValid(device);

            if (ret == 0) {
                QvDeviceCtrlCore core = new QvDeviceCtrlCore(device);
                // Unlike the two methods above, this opens with openDevice instead of
                // openDeviceIpAddHttpsEnable before reading queryHttpsEnable.
                ret = core.openDevice(device.getDataEncodeKey());
                if (ret == 0) {
                    ret = core.queryHttpsEnable();
                }
                if (core.isLoginDevice()) {
                    core.closeDevice();
                }
            }

            LogUtil.d("queryIsUseHttps ret = " + ret);
            emitter.onNext(ret);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public Observable<QvResult<String>> queryTransparentAbility(QvDevice device) {
        return Observable.<QvResult<String>>create(emitter -> {
            int ret = checkDevParamValid(device);
            QvResult<String> result = null;

            if (ret == 0) {
                QvDeviceCtrlCore core = new QvDeviceCtrlCore(device);
                ret = core.openDevice(device.getDataEncodeKey());
                if (ret == 0) {
                    result = core.queryTransparentAbility();
                }
                if (core.isLoginDevice()) {
                    core.closeDevice();
                }
            }

            // Result is null when validation or opening failed, and it is also null when the core
            // returned null after a successful open, in which case the wrapped code is 0.
            if (result == null) {
                result = new QvResult<>(ret);
            }

            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns 0 or the code of the first failed check: -4 for a missing device, username or IP,
     * -10007 when the queried port is not positive, and -34 when the IP does not resolve. On
     * success it writes the TLS flag, port and parsed IP into the device, and the later opens read
     * those values. The do/while(false) lets each failing check break out and skip the remaining
     * steps.
     */
    private int checkDevParamValid(QvDevice device) {
        int ret = 0;

        do {
            if (device == null || TextUtils.isEmpty(device.getUsername()) || TextUtils.isEmpty(device.getIp())) {
                ret = -4;
                break;
            }
            QvDevicePortBean ports = QvDeviceSDK.getInstance().queryDevicePort(device, true);
            if (ports.getPort() <= 0) {
                ret = -10007;
                break;
            }
            device.setSupportTls(ports.getTls());
            device.setPort(ports.getPort());

            String parsedIp = QvDeviceSDK.getInstance().queryDomainParsedIp(device.getIp());
            if (TextUtils.isEmpty(parsedIp)) {
                ret = -34;
                break;
            }
            device.setParsedIp(parsedIp);
            LogUtil.i("checkDevParamValid streamPort = " + ports);
        } while (false);

        return ret;
    }
}
