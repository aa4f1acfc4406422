package com.taltalia.eye.alarm.ui.contract;

import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * The alarm screens' device and channel lists: the devices whose alarms the user sees, with their
 * push switch (alarm settings) or to choose a channel from (message filter).
 */
public interface SelectChannelContract {

    interface View extends IView {
        void showQueryDeviceListSucceedView(List<Device> deviceList);

        /** The push switches of the devices are known. */
        void showAlarmDeviceSuccessView();

        void showSelectChannelNumView(int selectedNum);

        void showExceedNumLimitTip(int numLimit);
    }

    interface Presenter extends IPresenter {
        /**
         * refresh: ask the cloud again; queryAlarmStatus: also ask the alarm server for the push
         * switches; showLoading: show the loading dialog meanwhile.
         */
        void queryDeviceList(boolean refresh, boolean queryAlarmStatus, boolean showLoading);

        /** Sends the device's push switch (as it is now) to the alarm server; 0 when done. */
        void updateAlarmSwitchStatus(Device device, SimpleLoadListener listener);
    }

    interface Model extends IModel {
        Observable<AppComResult<List<Device>>> queryDeviceList(boolean refresh);

        /** Sets each device's push switch from the alarm server; emits the code. */
        Observable<Integer> queryAlarmSwitchStatus(List<Device> deviceList);

        Observable<Integer> updateAlarmSwitchStatus(Device device);
    }
}
