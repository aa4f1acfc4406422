/*
 * Queries the list of face databases on a device and deletes one by index, with results observed
 * on the Android main thread. The list query goes through QvDeviceCoreApi and deletion through
 * QvDeviceCore. FaceDatabaseManager's local list is not updated here.
 */
package com.taltalia.eye.face.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.eye.face.contract.FaceDatabaseManageContract;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.sdk.qv.api.QvDeviceCoreApi;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class FaceDatabaseManageModel extends BaseModel
        implements FaceDatabaseManageContract.Model {

    @Override
    public Observable<QvResult<List<QvFaceDatabase>>> queryFaceDatabaseList(QvDevice qvDevice) {
        if (AppConfig.DEBUG_FACE) AppConfig.setFaceTestDevParam(qvDevice);
        // When the debug flag is set, the device first passes through
        // AppConfig.setFaceTestDevParam, as in the other face models.
        return QvDeviceCoreApi.getInstance().queryFaceDatabaseList(qvDevice)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> deleteFaceDatabase(QvDevice qvDevice, int index) {
        if (AppConfig.DEBUG_FACE) AppConfig.setFaceTestDevParam(qvDevice);
        return QvDeviceCore.getInstance().deleteFaceDatabase(qvDevice, index)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
