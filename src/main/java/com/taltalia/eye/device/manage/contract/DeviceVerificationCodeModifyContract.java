package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Changing a device's password (its verification code) or its unlock password (modify type 1).
 */
public interface DeviceVerificationCodeModifyContract {

    /** Told when the device comes back after taking the new password. */
    interface DeviceStateChangeListener {
        void onChange();
    }

    interface View extends IDeviceView {
        void showModifySuccess();

        /** Whether the old password must be typed (not when the device still has its default one). */
        void showOrHideOldPassword(boolean show);

        void setDeviceStateChangeListener(DeviceStateChangeListener listener);
    }

    interface Model extends IDeviceModel {
        void modify(String oldDeviceCode, String newDeviceCode, SimpleLoadListener loadListener);

        void modifyUnlock(String oldPassword, String newPassword, SimpleLoadListener loadListener);
    }

    interface Presenter extends IDevicePresenter {
        void modify(String oldPassword, String newPassword);

        void setDevice(int modifyType);
    }
}
