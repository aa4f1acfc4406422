package com.taltalia.eye.alarm.ui.contract;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.entity.QvResult;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * Choosing alarm types: those the device raises, or a default list when there is no device.
 */
public interface SelectAlarmTypeContract {

    interface View extends IView {
        void showList(List<Integer> typeList);
    }

    interface Presenter extends IPresenter {
        /** The types the device raises (asked from the device). */
        void queryAlarmEventList(Device device);

        /** The types of the device's abilities, or the default list for no device. */
        void setDevice(Device device);
    }

    interface Model extends IModel {
        Observable<QvResult<List<Integer>>> queryAlarmEventList(Device device);
    }
}
