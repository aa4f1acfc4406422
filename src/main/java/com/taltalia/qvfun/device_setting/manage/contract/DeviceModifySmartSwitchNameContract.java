package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * The names of a smart switch and of its buttons.
 */
public interface DeviceModifySmartSwitchNameContract {

    interface Model extends IDeviceModel {
        /**
         * names[0]: the switch, names[i]: its button i-1.
         */
        void editName(int roomNumber, int switchNumber, String[] names, SimpleLoadListener listener);
    }

    interface View extends IDeviceView {
        void showModifyNameSuccess();
    }

    interface Presenter extends IDevicePresenter {
        void editName(int roomNumber, int switchNumber, String[] names);
    }
}
