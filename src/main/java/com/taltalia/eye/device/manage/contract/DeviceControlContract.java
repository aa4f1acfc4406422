/*
 * Joins the device-control screen to its presenter and model. The presenter reads the device's
 * information through the model and shows each switch, the SD card and the infrared state on the
 * view. Each toggle or mode choice goes to the model as one setter call with a result listener,
 * and reboot ends in showRebootSuccess.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Device control of a camera: video, flip, LED and infrared switches, SD card, reboot.
 */
public interface DeviceControlContract {
    interface View extends IDeviceView {
        void showOrHideView(int flag, boolean isShow);

        void showVideoSwitch(boolean isOpen);

        void showVideoFlipSwitch(boolean isFlip);

        void showLedSwitch(boolean isOpen);

        void showSdCardStatus(boolean canClick, boolean isShowIcon, String result);

        void showRebootSuccess();

        void showInfraredLight(int result, boolean arrowVisible);
    }

    interface Model extends IDeviceModel {
        void getDeviceAllInfo(SimpleLoadListener listener);

        /**
         * Video and flip switches take their state as an int, the LED switch as a boolean.
         */
        void setVideoSwitchState(int switchState, SimpleLoadListener listener);

        void setScreenFlipState(int switchState, SimpleLoadListener listener);

        void setLedLightState(boolean switchState, SimpleLoadListener listener);

        void reboot(SimpleLoadListener listener);

        void setInfraredLightMode(int mode, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void showAllInfo();

        /**
         * videoSwitch, videoFlipSwitch and ledSwitch take no new state, so the presenter must work
         * it out itself.
         */
        void videoSwitch();

        void videoFlipSwitch();

        void ledSwitch();

        void reboot();

        void setInfraredLightMode(int mode);
    }
}
