/*
 * Declares the roles of the device selection screen. The presenter holds the list and its
 * selection, and the view redraws the list and the select-all state. An import asks the model for
 * each device's bind state, adds the free devices and hands the view the tally.
 */
package com.taltalia.eye.compaths.ui.contract;

import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface SelectImportDeviceContract {
    interface Model extends IModel {
        /** The cloud's bind state (0 or 2: free); an address device is not asked for (2). */
        Observable<Integer> queryDevBindState(String uid, boolean isHsDevice, boolean isIpAdd);

        /**
         * Emits whether the device was added.
         */
        Observable<Boolean> addDevice(DeviceCard card);
    }

    interface View extends IView {
        void backDevListView();

        void initBottomButton(boolean isAbleImport);

        void initImportDevAdapter(List<ImportDeviceInfo> devList);

        /** importResult: "imported:failed", for example "3:1". */
        void jumpToShowImportResult(String importResult);

        void showAccountName(String accountName);

        void showAllSelectState(boolean isAllSelect);

        void showImportDevList(List<ImportDeviceInfo> devList);
    }

    interface Presenter extends IPresenter {
        void setImportDevList(List<ImportDeviceInfo> deviceInfoList);

        void switchAllSelectState();

        /**
         * position indexes the list last passed to setImportDevList.
         */
        void switchSelectState(int position);

        void importDevList();
    }
}
