/*
 * Device-information model that changes a device's login username, password or auth code, and
 * hands deletion and name, IP, port and CGI-port changes to helpers that return RxJava
 * Observables. The three modify methods share one pattern. They look up the app-side Device from
 * DeviceManager and the SDK-side QvDevice from QvVariates by uid, and return early on a missing
 * device or an unchanged value. Otherwise they write the new value into the QvDevice, send it to
 * the SDK, and copy it into the Device only when the SDK reports code 0.
 */
package com.taltalia.eye.device.manage.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.device.manage.contract.DeviceInfoContract;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.QvEncrypt;

import io.reactivex.Observable;

public class DeviceInfoModel extends BaseModel implements DeviceInfoContract.Model {
    @Override
    public Observable<AppComResult> deleteDevice(Device device) {
        return DeviceHelper.deleteDevice(device);
    }

    @Override
    public void modifyHsDevUsername(String uid, String username, SimpleLoadListener loadListener) {
        Device device = DeviceManager.getDevice(uid);
        QvDevice qvDevice = QvVariates.getDirectDevice(uid);
        // Both objects are needed, so if either lookup yields null the listener receives -10006
        // and nothing is sent.
        if (device == null || qvDevice == null) {
            loadListener.onResult(-10006);
            return;
        }

        // An unchanged username reports 0 without any SDK call. A null username would make equals
        // throw a NullPointerException.
        if (username.equals(device.getDevUserName())) {
            loadListener.onResult(0);

             return;
        }
        // The QvDevice is changed before the request, so after a nonzero code it holds the new
        // username while the Device keeps the old one.
        qvDevice.setUsername(username);
        SimpleLoadListener listener = code -> {
            if (code == 0 ) device.setDevUserName(username);

            loadListener.onResult(code);
        };

        // IP-added devices go through updateIpDeviceInfo, whose result object is unwrapped to its
        // code so that both branches feed the same listener.
        if (device.isIpAdd()) {
            QvOpenSDK.getInstance().updateIpDeviceInfo(qvDevice, result -> listener.onResult(result.getCode()));
        } else {
            QvOpenSDK.getInstance().updateHsDevice(qvDevice, listener);
        }
    }

    @Override
    public void modifyHsDevPassword(String uid, String password, SimpleLoadListener loadListener) {
        Device device = DeviceManager.getDevice(uid);
        QvDevice qvDevice = QvVariates.getDirectDevice(uid);
        if (device == null || qvDevice == null) {
            loadListener.onResult(-10006);
            return;
        }

        // Same flow as the username change, applied to the password. An equal value short-circuits
        // with 0; otherwise the QvDevice is updated, and the Device follows only on code 0.
        if (password.equals(device.getDevPassword())) {
            loadListener.onResult(0);
            return;
        }
        qvDevice.setPassword(password);
        SimpleLoadListener listener = code -> {
                if (code == 0 ) device.setDevPassword(password);
                loadListener.onResult(code);
        };

        if (device.isIpAdd()) {
            QvOpenSDK.getInstance().updateIpDeviceInfo(qvDevice, result -> listener.onResult(result.getCode()));
        } else {
            QvOpenSDK.getInstance().updateHsDevice(qvDevice, listener);
        }
    }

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
        // The QvDevice password is derived from the new auth code with
        // QvEncrypt.EncodeDevicePassword. A single success therefore copies both the auth code and
        // the derived password onto the Device.
        qvDevice.setPassword(QvEncrypt.EncodeDevicePassword(authCode));
        SimpleLoadListener listener = code -> {
                if (code == 0 ) {
                    device.setAuthCode(qvDevice.getAuthCode());
                    device.setDevPassword(qvDevice.getPassword());
                }

                loadListener.onResult(code);
        };

        // This path always calls updateIpDeviceInfo, with no isIpAdd branch, and passes false as
        // the extra argument.
        QvOpenSDK.getInstance().updateIpDeviceInfo(qvDevice, false, result -> listener.onResult(result.getCode()));
    }

    @Override
    public Observable<AppComResult> modifyDeviceName(Device device, String newDeviceName) {
        return SdkDeviceCoreHelper.getInstance().modifyDeviceName(device, newDeviceName);
    }

    @Override
    public Observable<AppComResult> modifyDeviceIP(Device device, String newDeviceIP) {
        return SdkDeviceCoreHelper.getInstance().modifyDeviceIp(device,newDeviceIP);
    }

    @Override
    public Observable<AppComResult> modifyDevicePort(Device device, String newDevicePort) {
        return SdkDeviceCoreHelper.getInstance().modifyDevicePort(device,newDevicePort);
    }

    @Override
    public Observable<AppComResult> modifyDeviceCgiPort(Device device, boolean cgiIsHttpsPort, String newDeviceCgiPort) {
        return SdkDeviceCoreHelper.getInstance().modifyDeviceCgiPort(device, cgiIsHttpsPort, newDeviceCgiPort);
    }
}
