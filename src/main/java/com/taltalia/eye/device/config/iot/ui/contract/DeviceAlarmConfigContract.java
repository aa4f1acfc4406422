package com.taltalia.eye.device.config.iot.ui.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.base.QvActivity;

/**
 * The smart detections of an IoT camera.
 */
public interface DeviceAlarmConfigContract {

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        /**
         * Row ids: 0 motion, 1 cry, 2 human, 3 PIR, 4 pet.
         */
        void showOrHideView(int configId, boolean isShown);

        /**
         * Opens the settings screen of one detection; the callback fills its intent.
         */
        void showAlarmQuery(Class<?> cls, QvActivity.IntentCallBack callBack);

        void showView();

        void hideView();
    }

    interface Presenter extends IDevicePresenter {
        void queryStatus();

        /**
         * Opens the settings of the detection of row index (0 motion, 1 cry, 2 human, 3 PIR).
         */
        void queryAlarm(int index);
    }
}
