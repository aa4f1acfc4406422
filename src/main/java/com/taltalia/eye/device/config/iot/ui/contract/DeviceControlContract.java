package com.taltalia.eye.device.config.iot.ui.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

/**
 * Device control of an IoT camera: video, flip, LED, HDR, infrared, calls, audio recording,
 * reboot and auto reboot, SD card.
 */
public interface DeviceControlContract {

    interface Model extends IDeviceModel {
        void getAllInfo(LoadListener<QvDeviceAllInfo> listener);

        /**
         * The state of a switch named by QvDeviceSDK.SWITCH_*.
         */
        void getSwitchState(String name, int defaultState, LoadListener<Integer> listener);

        void setSwitchState(String name, int state, SimpleLoadListener listener);

        /**
         * The auto reboot plan as the device keeps it: [day, hour] (see ConversionDataUtil).
         */
        void getAutoRebootConfig(LoadListener<int[]> listener);

        void reboot(SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        /**
         * Row index: 0 video, 1 flip, 2 LED, 3 SD card, 4 reboot, 5 infrared, 6 smart switch,
         * 7 volume, 8 summer time, 9 HDR, 10 auto reboot, 11 device call, 12 privacy, 13 audio.
         */
        void showOrHideView(int viewIndex, boolean isShow);

        void showVideoSwitch(boolean isOpen);

        void showVideoFlipSwitch(boolean isOpen);

        void showLedSwitch(boolean isLedSwitchOn);

        void showHdrSwitch(boolean isOpen);

        void showDeviceCallSwitch(boolean isOpen);

        void showAudioRecordingSwitch(boolean isOpen);

        /**
         * 0 night, 1 daylight, 2 automatic.
         */
        void showInfraredLight(int mode, boolean isChangeMode);

        void showSdCardStatus(boolean isClickable, boolean isError, String status);

        void showAutoRebootState(String rebootDay, String rebootHour);

        void showRebootSuccess();

        void showView();

        void hideView();
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void queryDeviceInfo();

        void showAllInfo();

        void getAutoRebootConfig();

        void videoSwitch();

        void videoFlipSwitch();

        void ledSwitch();

        void hdrSwitch();

        void deviceCallSwitch();

        void audioRecordSetting(int state);

        void setInfraredLightMode(int mode);

        void reboot();
    }
}
