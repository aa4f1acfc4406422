package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Unlock settings of a doorbell: quick unlock (no password asked), biometric unlock, the unlock
 * password, QR code unlock, how long the lock stays open, unlock shortcuts.
 */
public interface DeviceUnlockConfigContract {

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener listener);

        /**
         * Keeps the quick / biometric unlock switches with the device entry.
         */
        void setQuickUnlock(boolean open);

        void setBiologicalUnlock(boolean open);
    }

    interface View extends IDeviceView {
        /**
         * Rows: 0 quick unlock, 1 password, 2 QR code, 3 biometric, 4 unlock time, 5 shortcut.
         */
        void showOrHideView(int method, boolean isShow);

        void showQuickUnlockStatus(boolean isOpen);

        void showBiologicalStatus(boolean isOpen);

        void showModifyPassword();

        void showPasswordError();
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void switchQuickUnlockStatus();

        void switchBiologicalUnlockStatus();

        /**
         * Opens the change of the unlock password (its result comes back through onPasswordCheck).
         */
        void modifyPassword();

        void onPasswordCheck();
    }
}
