package com.taltalia.eye.device.add.ui.contract;

import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import io.reactivex.Observable;

public interface AddDeviceContract {
    interface Model extends IModel {
        /** The cloud's bind state of the device (0 or 2: it can be added). */
        Observable<Integer> queryDevBindState(String uid, boolean isHsDevice, boolean isIpAdd);

        /** The cloud's online state of the device (1: online). */
        Observable<Integer> queryDevOnlineState(String uid);

        Observable<Boolean> addDevice(DeviceCard card);

        /** Reloads the account's device list; true when it came back. */
        Observable<Boolean> queryServerDeviceList();

        /** Checks that a LAN device at ip takes the password: 0, 401 refused, or the SDK error. */
        Observable<Integer> checkLanConnectAble(String ip, String password);
    }

    interface View extends IView {
        void showAddDeviceSucceedView(DeviceCard card);

        void showAddUnsupportedDeviceView();
    }

    interface Presenter extends IPresenter {
        void addDevice(DeviceCard card);

        void addIpIotDevice(DeviceCard card);
    }
}
