/*
 * Declares the model, view and presenter for a device's cry detection setting, built on the shared
 * device interfaces. The model writes the on/off state and the sensitivity together and reports
 * through a SimpleLoadListener, and the view shows both values.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

public interface DeviceCryDetectionContract {

    interface Model extends IDeviceModel {
        void setCryDetection(final boolean switchState,final int sensitivity,final SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showCryDetectionState(final boolean switchState, final int sensitivity);
    }

    interface Presenter extends IDevicePresenter {
        /**
         * Takes no argument, so the presenter has to work out the new switch state from the state
         * it already holds.
         */
        void cryDetectionSwitch();
        void setSensitivity(int sensitivity);
    }
}
