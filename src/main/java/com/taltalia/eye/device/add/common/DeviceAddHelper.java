package com.taltalia.eye.device.add.common;

import android.app.Activity;
import android.text.TextUtils;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.eye.device.add.R;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.publico.entity.QvObservable;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The checks made before a device is added: that an account is signed in (adding a cloud device
 * binds it to the account), and that the device is not in the app already (by id, or by address
 * and ports for a device added by IP).
 */
public class DeviceAddHelper {

    private static final String ROUTE_LOGIN = "/account/login";

    private static volatile DeviceAddHelper instance;

    public interface CheckDeviceAddAbleCallBack {
        /**
         * 0 the device can be added, 1 it is in the account already, else the error of the
         * device list query.
         */
        void onResult(int result);
    }

    private DeviceAddHelper() {
    }

    public static DeviceAddHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceAddHelper.class) {
                if (instance == null) {
                    instance = new DeviceAddHelper();
                }
            }
        }
        return instance;
    }

    public boolean checkAccountLoginStatus(Activity activity, int requestCode) {
        return checkAccountLoginStatus(activity, true, requestCode, null);
    }

    public boolean checkAccountLoginStatus(Activity activity, int requestCode, Runnable onCancel) {
        return checkAccountLoginStatus(activity, true, requestCode, onCancel);
    }

    /**
     * True when an account is signed in. Otherwise the user is asked to sign in: yes opens the
     * login screen for requestCode (the caller goes on in onActivityResult after RESULT_OK, through
     * checkDeviceCloudAddAble), no runs onCancel.
     *
     * @param isAddDevice a device is being added (else a shared device is being accepted), which
     *                    the question names
     */
    public boolean checkAccountLoginStatus(Activity activity, boolean isAddDevice, int requestCode, Runnable onCancel) {
        if (AppVariate.isUserLoginMode() && AppVariate.isLoginSuccess()) {
            return true;
        }
        MyDialog2 dialog = new MyDialog2(activity);
        dialog.setMessage(isAddDevice ? R.string.key_device_add_login_hint : R.string.key_share_accept_login_hint);
        dialog.setCancelable(false);
        dialog.setPositiveClickListener(R.string.key_login, () -> {
            dialog.dismiss();
            RouterCenter.INSTANCE.navigationActivityForResult(activity, ROUTE_LOGIN, requestCode);
        });
        dialog.setNegativeClickListener(R.string.key_cancel, () -> {
            dialog.dismiss();
            if (onCancel != null) {
                onCancel.run();
            }
        });
        dialog.show();
        return false;
    }

    /**
     * After a login: loads the account's device list and tells whether the device (id) is not in
     * it yet. A device that is there already is reported to the user.
     *
     * @return stops the check (its callback is then not called)
     */
    public QvObservable checkDeviceCloudAddAble(Activity activity, String uid, CheckDeviceAddAbleCallBack callBack) {
        QvObservable observable = new QvObservable();
        observable.setDisposable(SdkDeviceCoreHelper.getInstance().queryDeviceList(true, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (observable.isStop() || activity.isFinishing()) {
                        return;
                    }
                    if (result.getLocalRet() != SdkDeviceCoreHelper.RET_DEVICE_LIST_SUCCESS) {
                        callBack.onResult(result.getLocalRet());
                    } else if (DeviceManager.isExistDevice(uid)) {
                        ToastUtils.showS(R.string.key_share_device_exist);
                        callBack.onResult(1);
                    } else {
                        callBack.onResult(0);
                    }
                }, e -> {
                    if (!observable.isStop() && !activity.isFinishing()) {
                        callBack.onResult(-1);
                    }
                }));
        return observable;
    }

    /**
     * Whether a device with this id (or address) can be added: not empty and not in the app yet;
     * the reason is shown when it cannot.
     */
    public boolean checkDeviceAddAble(Activity activity, String uidOrIp) {
        if (TextUtils.isEmpty(uidOrIp)) {
            ToastUtils.showS(R.string.key_cloud_id_empty);
            return false;
        }
        if (DeviceManager.isExistDevice(uidOrIp)) {
            ToastUtils.showS(R.string.key_share_device_exist);
            return false;
        }
        return true;
    }

    /**
     * Whether a device at this address can be added by IP: no device of the app has the same
     * address and the same three ports.
     */
    public boolean checkDeviceIpAddAble(Activity activity, String ip, String port, String httpPort, String httpsPort) {
        return findIpDevice(null, ip, port, httpPort, httpsPort) == null;
    }

    /**
     * Whether the device uid may take this address and these ports: no other device of the app
     * has them all.
     */
    public boolean checkDeviceIpModifyAble(Activity activity, String uid, String ip, String port, String httpPort, String httpsPort) {
        return findIpDevice(uid, ip, port, httpPort, httpsPort) == null;
    }

    private Device findIpDevice(String exceptUid, String ip, String port, String httpPort, String httpsPort) {
        for (Device device : DeviceManager.getDeviceList()) {
            if (exceptUid != null && exceptUid.equals(device.getCid())) {
                continue;
            }
            if (TextUtils.equals(ip, device.getIp())
                    && TextUtils.equals(port, String.valueOf(device.getStreamPort()))
                    && TextUtils.equals(httpPort, String.valueOf(device.getHttpPort()))
                    && TextUtils.equals(httpsPort, String.valueOf(device.getHttpsPort()))) {
                return device;
            }
        }
        return null;
    }
}
