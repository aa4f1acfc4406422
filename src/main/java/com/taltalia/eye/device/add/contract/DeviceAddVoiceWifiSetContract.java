/*
 * Contract for sending Wi-Fi settings to the device by sound: the presenter starts or stops
 * sending and retries, and the model plays and stops the sound and gives the device's online
 * status. The view shows the config state, a countdown and, on success, the screen to open next.
 */
package com.taltalia.eye.device.add.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

public interface DeviceAddVoiceWifiSetContract {
    interface Model extends IDeviceAddModel {
        void voicePlay();

        void voiceStop();

        QvDeviceOnlineStatus getDeviceState();
    }

    interface View extends IDeviceAddView {
        void showConfigStatus(boolean isEncryptionMode, int stateValue);

        /** The screen the flow goes on to (the config page, or the main screen). */
        void showConfigSuccess(Class activityClass);

        void showCountdownInfo(int countdown);
    }

    interface Presenter extends IDeviceAddPresenter {
        void voiceConfigSwitch(boolean isStart);

        void sendVoiceSuccess();

        void retry();
    }
}
