/*
 * Runs the LAN online-device search and turns its Observable result into LoadListener callbacks,
 * so presenters that work with listeners need no RxJava.
 */
package com.taltalia.eye.device.add.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.device.add.contract.SearchOnlineDevContract;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.sdk.qv.api.QvDeviceCoreApi;
import com.taltalia.publico.entity.QvResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchOnlineDevModel extends BaseModel implements SearchOnlineDevContract.Model {

    @Override
    public void searchLanOnlineDevice(LoadListener<List<DeviceLanSearchInfo>, Integer> listener) {
        // The work runs on the IO scheduler, and both listener callbacks fire on the main thread.
        QvDeviceCoreApi.getInstance().getLanOnlineDeviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<List<DeviceLanSearchInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QvResult<List<DeviceLanSearchInfo>> qvResult) {
                        // Only the list is passed on and the QvResult code is not checked here, so
                        // a non-zero code still reaches onSuccess with whatever list the result
                        // holds.
                        listener.onSuccess(qvResult.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every stream error becomes the fixed code -1; the Throwable itself is
                        // not passed on.
                        listener.onFail(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
