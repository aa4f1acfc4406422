package com.taltalia.openapi.base;

import android.os.Handler;
import android.os.Looper;

import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;

/**
 * Checks shared by the SDK facades before a call goes out: that the call exists in the current
 * login mode, that a user is logged in when the call needs one, and that the device is known.
 * A failed check answers the caller's listener with the error instead.
 */
public class QvBaseSDK {
    /** The call is not available in the current login mode. */
    public static final int ERROR_NOT_SUPPORT = -10;
    /** No device with that id. */
    public static final int ERROR_NO_DEVICE = -10006;
    /** No user is logged in. */
    public static final int ERROR_NO_USER = -10016;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CheckUserCallBack {
        void onCheck(QvUser qvUser);
    }

    public interface CheckUserAndDeviceCallBack {
        void onCheck(QvDevice qvDevice, QvUser qvUser);
    }

    /**
     * The user, or the error code of the failed check in fail.
     */
    private QvUser check(boolean needLogin, int[] loginModes, int[] fail) {
        if (loginModes != null && loginModes.length > 0) {
            int mode = SDKConfig.getLoginMode();
            boolean supported = false;
            for (int m : loginModes) {
                if (m == mode) {
                    supported = true;
                    break;
                }
            }
            if (!supported) {
                LogUtil.e("not supported in login mode " + mode);
                fail[0] = ERROR_NOT_SUPPORT;
                return null;
            }
        }
        QvUser user = QvVariates.getUser();
        if (needLogin && user == null) {
            LogUtil.e("no user");
            fail[0] = ERROR_NO_USER;
        }
        return user;
    }

    protected void checkUser(SimpleLoadListener listener, CheckUserCallBack callBack, int... loginModes) {
        checkUser(listener, callBack, true, loginModes);
    }

    protected void checkUser(SimpleLoadListener listener, CheckUserCallBack callBack, boolean needLogin, int... loginModes) {
        int[] fail = {0};
        QvUser user = check(needLogin, loginModes, fail);
        if (fail[0] != 0) {
            listener.onResult(fail[0]);
            return;
        }
        callBack.onCheck(user);
    }

    protected <T> void checkUser(LoadListener<T> listener, CheckUserCallBack callBack, int... loginModes) {
        checkUser(listener, callBack, true, loginModes);
    }

    protected <T> void checkUser(LoadListener<T> listener, CheckUserCallBack callBack, boolean needLogin, int... loginModes) {
        int[] fail = {0};
        QvUser user = check(needLogin, loginModes, fail);
        if (fail[0] != 0) {
            listener.onResult(new QvResult<>(fail[0]));
            return;
        }
        callBack.onCheck(user);
    }

    protected void checkUserAndDevice(String deviceId, SimpleLoadListener listener, CheckUserAndDeviceCallBack callBack, int... loginModes) {
        checkUser(listener, user -> {
            QvDevice device = QvVariates.getDirectDevice(deviceId);
            if (device == null) {
                listener.onResult(ERROR_NO_DEVICE);
                return;
            }
            callBack.onCheck(device, user);
        }, loginModes);
    }

    protected <T> void checkUserAndDevice(String deviceId, LoadListener<T> listener, CheckUserAndDeviceCallBack callBack, int... loginModes) {
        checkUser(listener, user -> {
            QvDevice device = QvVariates.getDirectDevice(deviceId);
            if (device == null) {
                listener.onResult(new QvResult<>(ERROR_NO_DEVICE));
                return;
            }
            callBack.onCheck(device, user);
        }, loginModes);
    }

    /**
     * Hands a result to the caller on the main thread.
     */
    /**
     * The device with this id (from the device list, loading it when needed).
     */
    protected void checkDevice(String uid, LoadListener<QvDevice> listener) {
        QvVariates.getDevice(uid, listener);
    }

    protected <T> void dealWithCallback(LoadListener<T> listener, QvResult<T> result) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onResult(result);
        } else {
            mainHandler.post(() -> listener.onResult(result));
        }
    }
}
