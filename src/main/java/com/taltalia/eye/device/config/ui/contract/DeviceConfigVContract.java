package com.taltalia.eye.device.config.ui.contract;

import androidx.annotation.Nullable;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportAlarmVoiceResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemAudioResp;

/**
 * The settings menu of a recorder: which entries it shows depends on what the device can do
 * (alarm voices, disarming, audio encoding).
 */
public interface DeviceConfigVContract {

    interface View extends IDeviceView {
        /** The device's siren list (1: it has one) and whether a siren can be uploaded (1); -1 when unknown. */
        void controlSupportAlarmAudio(int sirenlist, int uploadsiren);

        void showAlarmDisarm();

        void showAudioCodec();
    }

    interface Model extends IDeviceModel {
        void getIsSupportAlarmVoiceAbility(String uid, LoadListener<DeviceIsSupportAlarmVoiceResp.Ability> listener);

        void getIsSupportAlarmVoiceAbility(String uid, int channel, LoadListener<DeviceIsSupportAlarmVoiceResp.Ability> listener);

        void getDeviceAbility(String uid, LoadListener<DeviceSystemAudioResp> listener);

        void getDeviceAbility(String uid, int channel, LoadListener<DeviceSystemAudioResp> listener);
    }

    interface Presenter extends IDevicePresenter {
        void getIsSupportAlarmVoiceAbility(@Nullable String uid);

        void queryDeviceAbility(@Nullable String uid);
    }
}
