/*
 * Declares the model, view and presenter for a device's human detection and human tracking
 * switches, built on the shared device interfaces. Each switch has its own model setter that
 * reports through a SimpleLoadListener, and its own view method that shows its state. The view can
 * also show or hide the tracking control.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

public interface DeviceHumanDetectionContract {

    interface Model extends IDeviceModel {
        void setHumanTrace(final boolean switchState, final SimpleLoadListener listener);
        void setHumanDetection(final boolean switchState, final SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showOrHideHumanTrace(final boolean isShow);
        void showHumanTraceState(final boolean switchState);
        void showHumanDetectionState(final boolean switchState);
    }

    interface Presenter extends IDevicePresenter {
        void humanTraceSwitch();
        void humanDetectionSwitch();
    }
}
