/*
 * Edits of a single device. Name, IP, port and CGI-port changes and deletion go to
 * SdkDeviceCoreHelper and come back as Observables. Sign-in edits (username, password,
 * verification code) look up both the app's Device and the SDK's QvDevice, answer at once when the
 * value is unchanged, change the QvDevice, send it to the SDK, and change the Device only when the
 * code is 0. Their listener is always called through onMain or straight from the early checks.
 */
package com.taltalia.eye.device.manage.ui.model;

import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.device.manage.ui.contract.DeviceInfoContract;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.QvEncrypt;
import com.velvelix.mvpart.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Device edits: the name, IP and ports through the app's device helper (cloud and device list
 * kept in step), the sign-in data through the SDK's record of the device. Results arrive on the
 * main thread.
 */
public class DeviceInfoModel extends BaseModel implements DeviceInfoContract.Model {
    @Override
    public Observable<AppComResult> deleteDevice(Device device) {
        // The Device is wrapped in a DeviceCard for the helper; observeOn moves only the delivery
        // of the result to the main thread, not the work itself.
        return SdkDeviceCoreHelper.getInstance().deleteDevice(new DeviceCard(device)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * -10006 when the app or the SDK does not know the device; 0 at once when the name is the
     * same; else the SDK's answer, and the app's record changes on 0.
     */
    @Override
    public void modifyHsDevUsername(String uid, String username, SimpleLoadListener loadListener) {
        // Both records are needed: the QvDevice is what is sent to the SDK, the Device is the
        // app's copy that is changed after success.
        Device device = DeviceManager.getDevice(uid);
        QvDevice qvDevice = QvVariates.getDirectDevice(uid);
        if (device == null || qvDevice == null) {
            loadListener.onResult(-10006);
            return;
        }
        // username must not be null, as equals is called on it; an unchanged name reports 0
        // synchronously on the caller's thread and makes no SDK call.
        if (username.equals(device.getDevUserName())) {
            loadListener.onResult(0);
            return;
        }
        // The QvDevice takes the new name before the call, while the Device takes it only inside
        // the callback on code 0, so any other code leaves the Device with the old name.
        qvDevice.setUsername(username);
        updateDevice(device, qvDevice, code -> {
            if (code == 0) {
                device.setDevUserName(username);
            }
            loadListener.onResult(code);
        });
    }

    @Override
    public void modifyHsDevPassword(String uid, String password, SimpleLoadListener loadListener) {
        Device device = DeviceManager.getDevice(uid);
        QvDevice qvDevice = QvVariates.getDirectDevice(uid);
        if (device == null || qvDevice == null) {
            loadListener.onResult(-10006);
            return;
        }
        // Same steps as modifyHsDevUsername: an unchanged password reports 0 at once, and the
        // Device's password changes only on code 0.
        if (password.equals(device.getDevPassword())) {
            loadListener.onResult(0);
            return;
        }
        qvDevice.setPassword(password);
        updateDevice(device, qvDevice, code -> {
            if (code == 0) {
                device.setDevPassword(password);
            }
            loadListener.onResult(code);
        });
    }

    /**
     * The device's password becomes the encoded verification code.
     */
    @Override
    public void modifyDevAuthCode(String uid, String authCode, SimpleLoadListener loadListener) {
        Device device = DeviceManager.getDevice(uid);
        QvDevice qvDevice = QvVariates.getDirectDevice(uid);
        if (device == null || qvDevice == null) {
            loadListener.onResult(-10006);
            return;
        }
        if (authCode.equals(device.getAuthCode())) {
            loadListener.onResult(0);
            return;
        }
        qvDevice.setAuthCode(authCode);
        // Both fields go out in one update; on code 0 the Device copies the QvDevice's auth code
        // and encoded password, on any other code it keeps both old values.
        qvDevice.setPassword(QvEncrypt.EncodeDevicePassword(authCode));
        // This path always calls updateIpDeviceInfo with the extra false argument instead of going
        // through updateDevice; the lambda passed to onMain runs on the main thread with the
        // result's code.
        QvOpenSDK.getInstance().updateIpDeviceInfo(qvDevice, false, result -> onMain(code -> {
            if (code == 0) {
                device.setAuthCode(qvDevice.getAuthCode());
                device.setDevPassword(qvDevice.getPassword());
            }
            loadListener.onResult(code);
        }, result.getCode()));
    }

    @Override
    public Observable<AppComResult> modifyDeviceName(Device device, String newDeviceName) {
        return SdkDeviceCoreHelper.getInstance().modifyDeviceName(device, newDeviceName).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AppComResult> modifyDeviceIP(Device device, String newDeviceIP) {
        return SdkDeviceCoreHelper.getInstance().modifyDeviceIp(device, newDeviceIP).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AppComResult> modifyDevicePort(Device device, String newDevicePort) {
        return SdkDeviceCoreHelper.getInstance().modifyDevicePort(device, newDevicePort).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AppComResult> modifyDeviceCgiPort(Device device, boolean isHttps, String newDeviceCgiPort) {
        return SdkDeviceCoreHelper.getInstance().modifyDeviceCgiPort(device, isHttps, newDeviceCgiPort).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A device added by IP is changed in the SDK's record of it, a recorder of the compatible
     * cloud at the cloud.
     */
    private void updateDevice(Device device, QvDevice qvDevice, SimpleLoadListener listener) {
        // The IP path gives a result object whose code is read, the other path gives the code
        // itself; both are posted to the main thread.
        if (device.isIpAdd()) {
            QvOpenSDK.getInstance().updateIpDeviceInfo(qvDevice, result -> onMain(listener, result.getCode()));
        } else {
            QvOpenSDK.getInstance().updateHsDevice(qvDevice, code -> onMain(listener, code));
        }
    }

    private static void onMain(SimpleLoadListener listener, int code) {
        // scheduleDirect posts the call, so the listener runs on a later main-thread turn even
        // when onMain is called from the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onResult(code));
    }
}
