package com.taltalia.eye.device.config.ui.ktx.advance.deviceFactoryReset;

import com.taltalia.eye.device.manage.common.IDeviceModel;
import com.taltalia.eye.device.manage.common.IDevicePresenter;
import com.taltalia.eye.device.manage.common.IDeviceView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Restoring parts of a recorder's settings to their factory values: the parts the device can
 * restore are listed, the user ticks some and confirms.
 */
public interface DeviceFactoryResetContract {

    interface View extends IDeviceView {
        /** The parts that can be restored (kinds such as "network", "alarm"). */
        void showList(List<String> list);

        void showConfigSuccess();

        /** Starts the wait after which a device that does not answer (it may restart) counts as done. */
        void showDelayTime();

        void dissableDelayTime();
    }

    interface Model extends IDeviceModel {
        void getResetItems(LoadListener<List<String>> listener);

        void setSystemConfigDefault(String uid, List<String> items, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void setSystemConfigDefault(String uid, ArrayList<String> items);
    }
}
