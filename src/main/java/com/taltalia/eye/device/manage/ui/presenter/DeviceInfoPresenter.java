/*
 * Two kinds of model call meet here. Name, IP, port, CGI port and delete return an Observable,
 * which is subscribed through a CustomObserver bound to this presenter and read in onCustomNext.
 * Sign-in user name, password and auth code take a callback built by result(), and these calls
 * show the loading view first. Every handler checks isViewAttached before touching the view, and
 * success views receive the value just sent.
 */
package com.taltalia.eye.device.manage.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.ui.contract.DeviceInfoContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.mvp.BasePresenter;

/**
 * Sends the device edits of the details screen to the model and shows each result (nothing once
 * the screen is gone).
 */
public class DeviceInfoPresenter extends BasePresenter<DeviceInfoContract.Model, DeviceInfoContract.View>
        implements DeviceInfoContract.Presenter {

    public DeviceInfoPresenter(DeviceInfoContract.Model model, DeviceInfoContract.View view) {
        super(model, view);
    }

    @Override
    public void deleteDevice(Device device) {
        // The server's message is shown for both outcomes; only success moves on to the deleted
        // view.
        getM().deleteDevice(device).subscribe(new CustomObserver<AppComResult>(this) {
            @Override
            public void onCustomNext(AppComResult result) {
                // The view may be gone by the time the delete answers, so this check comes before
                // any view call.
                if (!isViewAttached()) return;
                getV().showMessage(result.getRetMsg());
                if (result.bRetSuccess()) {
                    getV().showDeleteDeviceSuccessView();
                }
            }
        });
    }

    /**
     * An empty name is refused before anything is sent.
     */
    @Override
    public void modifyDeviceName(String deviceName, Device device) {
        if (TextUtils.isEmpty(deviceName)) {
            getV().showMessage(R.string.input_device_name);
            return;
        }
        // On success a local string replaces the server message; on failure the server's message
        // is shown.
        getM().modifyDeviceName(device, deviceName).subscribe(new CustomObserver<AppComResult>(this) {
            @Override
            public void onCustomNext(AppComResult result) {
                if (!isViewAttached()) return;
                if (result.bRetSuccess()) {
                    getV().showMessage(R.string.device_modify_dev_name_success);
                    getV().showModifyDeviceNameSucceed();
                } else {
                    getV().showMessage(result.getRetMsg());
                }
            }
        });
    }

    /**
     * An empty user name is refused before anything is sent.
     */
    @Override
    public void modifyDevUsername(String uid, String username) {
        if (TextUtils.isEmpty(username)) {
            getV().showMessage(R.string.input_username);
            return;
        }
        // Loading is shown only for the callback-style calls. result() hides it, but only while
        // the view is attached.
        getV().showLoading();
        getM().modifyHsDevUsername(uid, username, result(() -> getV().showModifyDevUsernameSucceed(username)));
    }

    @Override
    public void modifyDevPassword(String uid, String password) {
        getV().showLoading();
        // The password is passed to the success view as typed, and unlike the user name it has no
        // emptiness check first.
        getM().modifyHsDevPassword(uid, password, result(() -> getV().showModifyHsDevPasswordSucceed(password)));
    }

    @Override
    public void modifyDevAuthCode(Device device, String authCode) {
        getV().showLoading();
        // The auth code goes to the model by the device's cid, not by the Device itself.
        getM().modifyDevAuthCode(device.getCid(), authCode, result(() -> getV().showModifyAuthCodeSucceed(authCode)));
    }

    @Override
    public void modifyDeviceIP(Device device, String deviceIP) {
        getM().modifyDeviceIP(device, deviceIP).subscribe(new CustomObserver<AppComResult>(this) {
            @Override
            public void onCustomNext(AppComResult result) {
                if (!isViewAttached()) return;
                // Success shows a generic local message; failure shows the server's retMsg.
                getV().showMessage(result.bRetSuccess() ? getString(R.string.general_modify_success) : result.getRetMsg());
                if (result.bRetSuccess()) {
                    // The channel count is passed on as a string; for example, 4 channels gives
                    // "4".
                    getV().showModifyDeviceIpSucceed(deviceIP, String.valueOf(device.getChannelNum()));
                }
            }
        });
    }

    @Override
    public void modifyDevicePort(Device device, String devicePort) {
        getM().modifyDevicePort(device, devicePort).subscribe(new CustomObserver<AppComResult>(this) {
            @Override
            public void onCustomNext(AppComResult result) {
                if (!isViewAttached()) return;
                // Port and CGI port follow the IP pattern, but their success views take no value.
                getV().showMessage(result.bRetSuccess() ? getString(R.string.general_modify_success) : result.getRetMsg());
                if (result.bRetSuccess()) {
                    getV().showModifyDevicePortSucceed();
                }
            }
        });
    }

    @Override
    public void modifyDeviceCgiPort(Device device, boolean isHttps, String cgiPort) {
        getM().modifyDeviceCgiPort(device, isHttps, cgiPort).subscribe(new CustomObserver<AppComResult>(this) {
            @Override
            public void onCustomNext(AppComResult result) {
                if (!isViewAttached()) return;
                getV().showMessage(result.bRetSuccess() ? getString(R.string.general_modify_success) : result.getRetMsg());
                if (result.bRetSuccess()) {
                    getV().showModifyDeviceCgiPortSucceed();
                }
            }
        });
    }

    /**
     * The listener of a sign-in change: hides the loading, then on 0 says so and runs success,
     * else shows the failure with its code (e.g. "Modify failed(-3)").
     */
    private SimpleLoadListener result(Runnable success) {
        // The returned listener closes over success, so each call gets its own view update. A
        // detached view drops the answer, and the loading view is not hidden either.
        return code -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (code == 0) {
                getV().showMessage(R.string.general_modify_success);
                success.run();
            } else {
                getV().showMessage(getString(R.string.modify_fail) + "(" + code + ")");
            }
        };
    }
}
