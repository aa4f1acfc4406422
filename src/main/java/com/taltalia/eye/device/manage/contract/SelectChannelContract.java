/*
 * Declares the model, view and presenter for choosing channels from a device list, extending the
 * shared device-list contract. The presenter and the model query the list, optionally with a sync
 * refresh. The view shows how many channels are selected, and shows a tip when the selection goes
 * past a number limit.
 */
package com.taltalia.eye.device.manage.contract;

import com.taltalia.eye.device.manage.common.BaseDeviceListContract;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;

import io.reactivex.Observable;

import java.util.List;

public interface SelectChannelContract {

    interface Model extends BaseDeviceListContract.Model {
        Observable<AppComResult<List<Device>>> queryDeviceList(final boolean refreshSync);
    }
    interface Presenter extends BaseDeviceListContract.Presenter {
        void queryDeviceList(final boolean refreshSync);
    }
    interface View extends BaseDeviceListContract.View {
        void showExceedNumLimitTip(final int numLimit);     // 超出数量限制提示
        void showSelectChannelNumView(final int selectSize);
        @Override
        void showQueryDeviceListSucceedView(List<Device> deviceList);
    }

}
