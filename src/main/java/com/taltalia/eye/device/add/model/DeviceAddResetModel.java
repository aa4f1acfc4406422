/*
 * Looks up devices currently online on the local network for the reset step of adding a device,
 * and returns the whole QvResult so the caller can read both the code and the list.
 */
package com.taltalia.eye.device.add.model;

import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.add.contract.DeviceAddResetContract;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.sdk.qv.api.QvDeviceCoreApi;
import com.taltalia.publico.entity.QvResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceAddResetModel extends BaseDeviceAddModel implements DeviceAddResetContract.Model {

    @Override
    public Observable<QvResult<List<DeviceLanSearchInfo>>> searchHotspotDevice() {
        // The search runs on the IO scheduler and results arrive on the Android main thread, so
        // subscribers may touch views directly.
        return QvDeviceCoreApi.getInstance().getLanOnlineDeviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
