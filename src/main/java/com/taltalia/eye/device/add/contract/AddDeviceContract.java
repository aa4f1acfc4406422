package com.taltalia.eye.device.add.contract;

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
        Observable<Integer> queryDevOnlineState(String uId);

        Observable<DeviceCard> queryDevAbilityAndChannelNum(DeviceCard card);

        Observable<Boolean> addDevice(DeviceCard card);

        /** Reloads the account's device list; true when it came back. */
        Observable<Boolean> queryServerDeviceList();
    }

    interface View extends IView {
        void showAddDeviceSucceedView(DeviceCard deviceCard);

        void showAddUnsupportedDeviceView();
    }

    interface Presenter extends IPresenter {
        void addDevice(DeviceCard card);
    }
}
