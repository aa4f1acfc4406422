/*
 * Searches a device for face captures that match a sample picture and loads the matches into the
 * list shared through FaceDatabaseManager, emitting only whether anything was found. The shared
 * list is cleared when the call is made, before any request runs, so readers see it empty until
 * results arrive.
 */
package com.taltalia.eye.face.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.eye.face.contract.SelectFaceCaptureParamContract;
import com.taltalia.eye.face.manager.FaceDatabaseManager;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

public class SelectFaceCaptureParamModel extends BaseModel implements SelectFaceCaptureParamContract.Model {

    @Override
    public Observable<Boolean> searchFaceCaptureBySample(QvDevice device, QvFaceSearchPictureParam param) {
        if (AppConfig.DEBUG_FACE){
            // 为了验证，查询摄像机改成这台设备
            AppConfig.setFaceTestDevParam(device);
        }

        // Fixed sort settings are written into the caller's param object, so the caller sees them
        // afterwards.
        param.setSortOrder(2);
        param.setSortType(1);

        FaceDatabaseManager.getAllFaceCaptureInfoList().clear();
        return QvDeviceCore.getInstance().searchFaceCaptureBySample(device, param)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<QvResult<List<QvFaceSearchPictureInfoEx>>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(QvResult<List<QvFaceSearchPictureInfoEx>> listQvResult) throws Exception {
                        int size = 0;
                        // A null result leaves the shared list empty and emits false. Otherwise
                        // the matches are appended, and true is emitted only if at least one was
                        // returned.
                        if (listQvResult.getResult() != null){
                            size = listQvResult.getResult().size();
                            LogUtil.d("searchFaceCaptureBySample size = " + size);
                            FaceDatabaseManager.getAllFaceCaptureInfoList().addAll(listQvResult.getResult());
                        }
                        return Observable.just(size > 0);
                    }
                });
    }

}
