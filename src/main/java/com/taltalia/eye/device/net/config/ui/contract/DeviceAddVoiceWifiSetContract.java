package com.taltalia.eye.device.net.config.ui.contract;

import com.taltalia.eye.device.add.common.IDeviceAddModel;
import com.taltalia.eye.device.add.common.IDeviceAddPresenter;
import com.taltalia.eye.device.add.common.IDeviceAddView;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

public interface DeviceAddVoiceWifiSetContract {
    interface Model extends IDeviceAddModel {
        /** Plays the Wi-Fi name and password as a sound wave for the device to hear (repeated). */
        void voicePlay();

        void voiceStop();

        /** The last known state of the device being added. */
        QvDeviceOnlineStatus getDeviceState();
    }

    interface View extends IDeviceAddView {
        /** type: -1 failed, 0 sending the sound, 1 waiting for the device, 2 binding. */
        void showConfigStatus(boolean isStart, int type);

        /** Done; isLanDevice (or a device that wants naming) goes on to the config page. */
        void showConfigSuccess(boolean isLanDevice);

        void showCountdownInfo(int countdown);

        /** A camera joining a recorder is online: the recorder looks for it on the LAN. */
        void showMainActivity(String uid);
    }

    interface Presenter extends IDeviceAddPresenter {
        void voiceConfigSwitch(boolean isStart);

        void sendVoiceSuccess();
    }
}
