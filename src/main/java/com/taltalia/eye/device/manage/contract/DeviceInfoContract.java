/*
 * Declares the model, view and presenter for a device's information screen, which covers deleting
 * the device and changing its username, password, auth code, name, IP, port and CGI port. Deletion
 * and the name, IP, port and CGI port changes go through the model as Observables of AppComResult.
 * The username, password and auth code changes are keyed by device id and report through a
 * SimpleLoadListener. Each change has a matching success method on the view, and several also have
 * a dialog method for entering the value.
 */
package com.taltalia.eye.device.manage.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.common.SimpleLoadListener;

import io.reactivex.Observable;

public interface DeviceInfoContract {

    interface Model extends IModel {
        Observable<AppComResult> deleteDevice(final Device device);
        void modifyHsDevUsername(String deviceId, String username, SimpleLoadListener listener);
        void modifyHsDevPassword(String deviceId, String password, SimpleLoadListener listener);
        void modifyDevAuthCode(String deviceId, String authCode, SimpleLoadListener listener);
        Observable<AppComResult> modifyDeviceName(Device device, String deviceName);
        Observable<AppComResult> modifyDeviceIP(Device device, String newDeviceIP);
        Observable<AppComResult> modifyDevicePort(Device device, String newDevicePort);
        Observable<AppComResult> modifyDeviceCgiPort(Device device, boolean isSsl, String newCgiPort);
    }

    interface View extends IView {
        void showDeviceInfoView();
        void showDeleteDeviceDialog();
        void showDeleteDeviceSuccessView();
        void showModifyDevUsernameDialog();
        void showModifyDevPasswordDialog();

        /**
         * These three success methods receive the new value. The success methods for name, IP,
         * port and CGI port take no argument.
         */
        void showModifyDevUsernameSucceed(String newUsername);
        void showModifyHsDevPasswordSucceed(String newPassword);
        void showModifyAuthCodeSucceed(String newCode);

        void showModifyDeviceNameDialog();
        void showModifyDeviceNameSucceed();
        void showModifyDeviceIpSucceed();
        void showModifyDevicePortSucceed();
        void showModifyDeviceCgiPortSucceed();
    }

    interface Presenter extends IPresenter {
        void deleteDevice(final Device device);
        /**
         * Unlike the auth code, IP and port changes, these take an old and a new value but no
         * Device, so the presenter has to know which device it is working on.
         */
        void modifyDevUsername(String oldUsername, String newUsername);
        void modifyDevPassword(String oldPassword, String newPassword);
        void modifyDevAuthCode(Device device, String newCode);

        void modifyDeviceIP(Device device, String newDeviceIP);
        void modifyDevicePort(Device device, String newDevicePort);
        void modifyDeviceCgiPort(Device device, boolean isSsl, String newCgiPort);
    }
}
