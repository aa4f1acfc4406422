package com.taltalia.eye.device.config.iot.ui.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

/**
 * The SD card of a camera: its state and formatting it.
 */
public interface DeviceTfCardConfigContract {

    interface Model extends IDeviceModel {
        void getAllInfo(LoadListener<QvDeviceAllInfo> listener);

        void setTfCardFormat(QvProgressCallBack callBack);
    }

    interface View extends IDeviceView {
        /**
         * Used and total space, e.g. "1.2GB" and "32GB".
         */
        void showTfNormalState(String freeSpace, String totalSpace);

        /**
         * No card, card not formatted or card error (the localized text).
         */
        void showTfErrorState(String errorState);

        void showTfFormatError();
    }

    interface Presenter extends IDevicePresenter {
        void queryState();

        void setTfCardFormat();
    }
}
