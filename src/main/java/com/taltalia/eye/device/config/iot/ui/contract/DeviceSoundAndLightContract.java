/*
 * Declares the parts of the siren and warning light screen. The presenter's query and save mirror
 * the model's methods of the same names, both keyed by the camera's uid. The model reports through
 * a LoadListener of QvDeviceSoundLightControlInfo or through a SimpleLoadListener.
 */
package com.taltalia.eye.device.config.iot.ui.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;

/**
 * Siren and warning light of a camera (and the mode of the light).
 */
public interface DeviceSoundAndLightContract {

    interface Model extends IDeviceModel {
        void querySoundLightConfig(String uid, LoadListener<QvDeviceSoundLightControlInfo> listener);

        void saveSoundLightConfig(String uid, QvDeviceSoundLightControlInfo info, SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        /**
         * Receives a QvDeviceSoundLightControlInfo, the same type the model reads and saves.
         */
        void showSoundAndLightInfoView(QvDeviceSoundLightControlInfo controlInfo);

        /**
         * Closes the screen's activity, the same call the night vision and privacy mode views
         * declare.
         */
        void finishActivity();

        void showView();

        void hideView();
    }

    interface Presenter extends IDevicePresenter {
        void querySoundLightConfig(String uid);

        void saveSoundLightConfig(String uid, QvDeviceSoundLightControlInfo info);

        /**
         * The shown name of a light mode ("Solid", "Fast", "Medium", "Slow").
         */
        String convertToShowMode(String mode);
    }
}
