package com.taltalia.eye.device.manage.common;

import com.taltalia.eye.publico.entity.Device;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

/**
 * What the screens that list the account's devices (device list, favorites, channel pickers)
 * have in common: the view shows the queried device list.
 */
public interface BaseDeviceListContract {
    interface View extends IView {
        void showQueryDeviceListSucceedView(List<Device> deviceList);
    }

    interface Presenter extends IPresenter {
    }

    interface Model extends IModel {
    }
}
