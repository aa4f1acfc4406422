/*
 * Builds the list of alarm types that the selection view shows for a device. queryAlarmEventList
 * first asks the model for the device's own list, and shows it only when the call succeeds with a
 * non-null result. A failed result, a null list or an error falls back to setDevice. setDevice
 * builds the list locally: from four ability flags for a device whose model code is 2, otherwise
 * from DEFAULT_TYPES in their order. Neither path touches the view once it has detached.
 */
package com.taltalia.eye.alarm.ui.presenter;

import com.taltalia.eye.alarm.ui.contract.SelectAlarmTypeContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.publico.entity.QvResult;
import com.velvelix.mvpart.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectAlarmTypePresenter extends BasePresenter<SelectAlarmTypeContract.Model, SelectAlarmTypeContract.View>
        implements SelectAlarmTypeContract.Presenter {
    /** Alarm types offered when no device narrows them, in the order shown. */
    private static final int[] DEFAULT_TYPES = {2, 3, 4, 10, 23, 11, 12, 13, 14, 15, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33,
            49, 50, 6, 21};

    public SelectAlarmTypePresenter(SelectAlarmTypeContract.Model model, SelectAlarmTypeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * When the device cannot be asked, the list follows its abilities.
     */
    @Override
    public void queryAlarmEventList(Device device) {
        getM().queryAlarmEventList(device).subscribe(new CustomObserver<QvResult<List<Integer>>>(this) {
            @Override
            public void onCustomNext(QvResult<List<Integer>> result) {
                if (!isViewAttached()) {
                    return;
                }
                // An empty list that succeeds is shown as it is; only a null list or a failed
                // result falls back.
                if (result.retSuccess() && result.getResult() != null) {
                    getV().showList(result.getResult());
                } else {
                    setDevice(device);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first and the local list second, so an error still
                // ends with a list shown while the view is attached.
                super.onError(e);
                setDevice(device);
            }
        });
    }

    @Override
    public void setDevice(Device device) {
        List<Integer> typeList = new ArrayList<>();
        // A null device goes to the defaults. Example: a model-2 device that supports only motion
        // and PIR yields [2, 6], in the order of the checks below.
        if (device != null && device.getDeviceModel() == 2) {
            DeviceAbility ability = device.getDeviceAbility();
            if (ability.isSupportMotion()) typeList.add(2);
            if (ability.isSupportHumanDetection()) typeList.add(23);
            if (ability.isSupportCryDetection()) typeList.add(21);
            if (ability.isSupportPir()) typeList.add(6);
        } else {
            for (int type : DEFAULT_TYPES) {
                typeList.add(type);
            }
        }
        if (isViewAttached()) {
            getV().showList(typeList);
        }
    }
}
