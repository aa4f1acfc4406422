/*
 * Declares the view, model and presenter roles for finding devices on the local network and
 * checking one of them. It also declares the callback that carries search results from the model
 * back to the presenter.
 */
package com.taltalia.qvfun.common.activity.ui.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.publico.common.SimpleLoadListener;

import java.util.List;

public interface DeviceSearchContract {

    interface View extends IView {

        void setRefreshing(boolean isRefreshing);

        void showView(List<DeviceLanSearchInfo> deviceLanList);

        void showAuthCodeDialog(DeviceLanSearchInfo deviceLanSearchInfo);

        void showLanCheckSuccess(Device device);
    }

    interface Model extends IModel {

        /**
         * The type argument decides which search results are kept, and the model reports through
         * the listener rather than a return value.
         */
        void searchLanDevices(int type, OnDeviceSearchListener listener);

        void getDeviceInfo(DeviceLanSearchInfo deviceLanSearchInfo, SimpleLoadListener listener);
    }

    interface Presenter extends IPresenter {

        void getDevices();

        void getDevicesInfo(DeviceLanSearchInfo deviceLanSearchInfo);

        void checkDevice(DeviceLanSearchInfo deviceLanSearchInfo);

        void setType(int type);
    }

    interface OnDeviceSearchListener {
        void onSearchResult(List<DeviceLanSearchInfo> deviceLanList);
    }

}
