/*
 * Declares the MVP contract of the device details screen. The View shows dialogs and success
 * states, the Presenter takes the user's edits, and the Model performs them. Deleting, renaming,
 * and changing the address, port or CGI port return RxJava Observables of AppComResult. User name,
 * password and authorization code changes report through a SimpleLoadListener instead.
 */
package com.taltalia.eye.device.manage.ui.contract;

import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import io.reactivex.Observable;

/**
 * The details of one device: its name, the user name, password or verification code it signs
 * in with, the address and ports of a device added by IP, and deleting it.
 */
public interface DeviceInfoContract {

    interface Model extends IModel {
        /**
         * The result arrives as an AppComResult on the returned Observable rather than through a
         * listener.
         */
        Observable<AppComResult> deleteDevice(Device device);

        /**
         * These three address the device by its id string and report through the listener, unlike
         * the Observable methods that take a whole Device.
         */
        void modifyHsDevUsername(String deviceId, String username, SimpleLoadListener listener);

        void modifyHsDevPassword(String deviceId, String password, SimpleLoadListener listener);

        void modifyDevAuthCode(String deviceId, String authCode, SimpleLoadListener listener);

        Observable<AppComResult> modifyDeviceName(Device device, String deviceName);

        Observable<AppComResult> modifyDeviceIP(Device device, String newDeviceIP);

        Observable<AppComResult> modifyDevicePort(Device device, String newDevicePort);

        /**
         * isHttps goes with the new port value; the Presenter method of the same name takes the
         * same pair.
         */
        Observable<AppComResult> modifyDeviceCgiPort(Device device, boolean isHttps, String newCgiPort);
    }

    interface View extends IView {
        void showDeviceInfoView();

        void showDeleteDeviceDialog();

        void showDeleteDeviceSuccessView();

        void showModifyDeviceNameDialog();

        void showModifyDevUsernameDialog();

        void showModifyDevPasswordDialog();

        void showModifyDeviceNameSucceed();

        /**
         * Each of these success callbacks receives the value that was saved.
         */
        void showModifyDevUsernameSucceed(String username);

        void showModifyHsDevPasswordSucceed(String password);

        void showModifyAuthCodeSucceed(String authCode);

        /**
         * The new address, and the text for the channel row.
         */
        void showModifyDeviceIpSucceed(String ip, String channelText);

        void showModifyDevicePortSucceed();

        void showModifyDeviceCgiPortSucceed();
    }

    /**
     * Takes values from the View and passes them to the Model. The user name and password methods
     * take a uid string, while the others take the Device.
     */
    interface Presenter extends IPresenter {
        void deleteDevice(Device device);

        void modifyDeviceName(String deviceName, Device device);

        void modifyDevUsername(String uid, String username);

        void modifyDevPassword(String uid, String password);

        void modifyDevAuthCode(Device device, String authCode);

        void modifyDeviceIP(Device device, String deviceIP);

        void modifyDevicePort(Device device, String devicePort);

        void modifyDeviceCgiPort(Device device, boolean isHttps, String cgiPort);
    }
}
