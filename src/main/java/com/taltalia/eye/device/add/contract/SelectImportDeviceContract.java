/*
 * Contract for choosing which devices to import: the view shows the account name, the
 * ImportDeviceInfo list with its select-all state, an import button and finally the import result
 * as text. The presenter takes the list, toggles one entry by position or all of them, and
 * imports. The model offers a bind-state query by uid and an add call per DeviceCard.
 */
package com.taltalia.eye.device.add.contract;

import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface SelectImportDeviceContract {
    interface Model extends IModel {
        Observable<Integer> queryDevBindState(String uId, boolean isQvDev, boolean isConvert);

        Observable<Boolean> addDevice(DeviceCard card);
    }

    interface View extends IView {
        void showAccountName(String userName);

        void initBottomButton(boolean isAbleImport);

        void backDevListView();

        void initImportDevAdapter(List<ImportDeviceInfo> importDevList);

        void showImportDevList(List<ImportDeviceInfo> importDevList);

        void showAllSelectState(boolean isAllSelect);

        void jumpToShowImportResult(String importResult);
    }

    interface Presenter extends IPresenter {
        void setImportDevList(List<ImportDeviceInfo> deviceInfoList);

        void switchAllSelectState();

        void switchSelectState(int position);

        void importDevList();
    }
}
