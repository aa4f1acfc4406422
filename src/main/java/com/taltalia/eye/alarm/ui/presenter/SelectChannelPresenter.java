/*
 * Presents the device list of the channel selection page and drives the alarm push switches
 * through the model. queryDeviceList shows the devices as soon as they arrive. Only when
 * queryAlarmStatus is set does it then query the switches of that same list, and that second call
 * passes the view no data but only tells it the query finished. updateAlarmSwitchStatus reports a
 * result code to the caller's listener instead of to the view.
 */
package com.taltalia.eye.alarm.ui.presenter;

import com.taltalia.eye.alarm.ui.contract.SelectChannelContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.mvp.BasePresenter;

import java.util.List;

public class SelectChannelPresenter extends BasePresenter<SelectChannelContract.Model, SelectChannelContract.View>
        implements SelectChannelContract.Presenter {
    public SelectChannelPresenter(SelectChannelContract.Model model, SelectChannelContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The list is shown as soon as it is there; the push switches follow (and the view shows
     * them) when asked for.
     */
    @Override
    public void queryDeviceList(boolean refresh, boolean queryAlarmStatus, boolean showLoading) {
        getM().queryDeviceList(refresh).subscribe(new CustomObserver<AppComResult<List<Device>>>(this, showLoading) {
            @Override
            public void onCustomNext(AppComResult<List<Device>> result) {
                if (!isViewAttached()) {
                    return;
                }
                // A failed result or missing data falls back to the list that DeviceManager holds,
                // so the view still gets devices when the query does not succeed.
                List<Device> devices = result.bRetSuccess() && result.getRespData() != null
                        ? result.getRespData() : DeviceManager.getDeviceList();
                getV().showQueryDeviceListSucceedView(devices);
                if (queryAlarmStatus) {
                    queryAlarmSwitchStatus(devices, showLoading);
                }
            }
        });
    }

    private void queryAlarmSwitchStatus(List<Device> devices, boolean showLoading) {
        // showLoading is passed on, so both queries use the same loading setting.
        getM().queryAlarmSwitchStatus(devices).subscribe(new CustomObserver<Integer>(this, showLoading) {
            @Override
            public void onCustomNext(Integer code) {
                if (isViewAttached()) {
                    getV().showAlarmDeviceSuccessView();
                }
            }
        });
    }

    @Override
    public void updateAlarmSwitchStatus(Device device, SimpleLoadListener listener) {
        getM().updateAlarmSwitchStatus(device).subscribe(new CustomObserver<Integer>(this) {
            @Override
            public void onCustomNext(Integer code) {
                // The listener is called without any check on the view and gets the model's code
                // unchanged, while -1 marks an error.
                listener.onResult(code);
            }

            @Override
            public void onCustomError(Throwable e) {
                super.onCustomError(e);
                listener.onResult(-1);
            }
        });
    }
}
