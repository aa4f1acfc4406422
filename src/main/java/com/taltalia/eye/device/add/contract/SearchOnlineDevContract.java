/*
 * Contract for finding online devices on the LAN: the model reports DeviceLanSearchInfo results to
 * a LoadListener typed with an Integer, and the presenter starts the search. The view shows the
 * list or an empty state.
 */
package com.taltalia.eye.device.add.contract;

import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.listener.LoadListener;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

public interface SearchOnlineDevContract {
    interface Model extends IModel {
        void searchLanOnlineDevice(LoadListener<List<DeviceLanSearchInfo>, Integer> listener);
    }

    interface View extends IView {
        void showLanOnlineDeviceListView(List<DeviceLanSearchInfo> deviceList);

        void showNothing(boolean show);
    }

    interface Presenter extends IPresenter {
        void searchLanOnlineDevice();
    }
}
