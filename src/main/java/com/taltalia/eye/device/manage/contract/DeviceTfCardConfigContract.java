package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

/**
 * The SD card of a camera: space used, errors, formatting (with its progress).
 */
public interface DeviceTfCardConfigContract {
    /** The device's information once read (its SD cards). */
    interface OnAllInfoQueryListener {
        void onQuery(QvDeviceAllInfo info);
    }

    interface View extends IDeviceView {
        void showTfNormalState(String usedSize, String allSize);

        void showTfErrorState(String errorInfo);

        void showTfFormatError();
    }

    interface Model extends IDeviceModel {
        void setTfCardFormat(QvProgressCallBack callBack);

        void getSdCardState(OnAllInfoQueryListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void queryState();

        void setTfCardFormat();
    }
}
