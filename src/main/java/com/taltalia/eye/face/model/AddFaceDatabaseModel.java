/*
 * Passes face database add and modify requests to the device core and delivers their results on
 * the Android main thread. When AppConfig.DEBUG_FACE is set, the device is first passed to
 * AppConfig.setFaceTestDevParam. Neither method changes FaceDatabaseManager's local list.
 */
package com.taltalia.eye.face.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.eye.face.contract.AddFaceDatabaseContract;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AddFaceDatabaseModel extends BaseModel
        implements AddFaceDatabaseContract.Model {

    @Override
    public Observable<Integer> addFaceDatabase(QvDevice qvDevice, QvFaceDatabase databaseInfo) {
        if (AppConfig.DEBUG_FACE) AppConfig.setFaceTestDevParam(qvDevice);
        return QvDeviceCore.getInstance().addFaceDatabase(qvDevice, databaseInfo)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> modifyFaceDatabase(QvDevice qvDevice, QvFaceDatabase databaseInfo) {
        if (AppConfig.DEBUG_FACE) AppConfig.setFaceTestDevParam(qvDevice);
        return QvDeviceCore.getInstance().modifyFaceDatabase(qvDevice, databaseInfo)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
