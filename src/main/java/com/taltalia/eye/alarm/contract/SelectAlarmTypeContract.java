package com.taltalia.eye.alarm.contract;

import com.taltalia.eye.publico.entity.Device;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

/**
 * The older alarm type screen: the types of the device's abilities, or the default list.
 */
public interface SelectAlarmTypeContract {

    interface View extends IView {
        void showList(List<Integer> typeList);
    }

    interface Presenter extends IPresenter {
        void setDevice(Device device);
    }

    interface Model extends IModel {
    }
}
