/*
 * Contract of the LAN search screen. The presenter starts a search, and the model hands the
 * devices it finds to a listener. The view then either shows the found list or toggles its
 * nothing-found display.
 */
package com.taltalia.eye.device.add.ui.contract;

import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.publico.common.LoadListener;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

public interface SearchOnlineDevContract {
    interface Model extends IModel {
        /** Searches the LAN; the listener gets the devices found (on the main thread). */
        void searchLanOnlineDevice(LoadListener<List<DeviceLanSearchInfo>> listener);
    }

    interface View extends IView {
        void showLanOnlineDeviceListView(List<DeviceLanSearchInfo> onlineDevList);

        void showNothing(boolean showNothing);
    }

    interface Presenter extends IPresenter {
        void searchLanOnlineDevice();
    }
}
