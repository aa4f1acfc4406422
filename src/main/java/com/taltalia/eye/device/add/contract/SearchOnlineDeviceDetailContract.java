/*
 * MVP contract whose view opens the IP-device add screen, told whether the device came from the
 * LAN.
 */
package com.taltalia.eye.device.add.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

public interface SearchOnlineDeviceDetailContract {
    interface Model extends IModel {
    }

    interface Presenter extends IPresenter {
    }

    interface View extends IView {
        void jumpToAddIpDeviceView(boolean isLan);
    }
}
