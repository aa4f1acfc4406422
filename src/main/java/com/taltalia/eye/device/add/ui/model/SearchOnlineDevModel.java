/*
 * Runs the LAN search for online devices through QvDeviceCoreApi and reports the result through a
 * LoadListener instead of an Observable. An error in the stream is turned into a failed QvResult
 * with code -1, so the listener receives exactly one result either way and never sees the
 * exception itself.
 */
package com.taltalia.eye.device.add.ui.model;

import com.taltalia.eye.device.add.ui.contract.SearchOnlineDevContract;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.sdk.qv.api.QvDeviceCoreApi;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.velvelix.mvpart.mvp.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchOnlineDevModel extends BaseModel implements SearchOnlineDevContract.Model {

    @Override
    public void searchLanOnlineDevice(LoadListener<List<DeviceLanSearchInfo>> listener) {
        // The search runs on an io thread; the listener is called on the main thread.
        QvDeviceCoreApi.getInstance().getLanOnlineDeviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onResult, e -> listener.onResult(new QvResult<>(-1)));
    }
}
