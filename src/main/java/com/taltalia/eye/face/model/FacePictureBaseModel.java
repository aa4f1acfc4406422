/*
 * Base model that loads face database pictures by index from the device core, using a cache that
 * every instance and subclass shares. Nothing here removes entries from that cache.
 */
package com.taltalia.eye.face.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class FacePictureBaseModel extends BaseModel {

    /**
     * Keyed by device umid, an underscore and the picture index, so the same index on different
     * devices maps to different entries.
     */
    private volatile static HashMap<String, byte[]> mFacePictureMap = new HashMap<>();

    public Observable<QvResult<byte[]>> queryFacePicture(QvDevice qvDevice, final int picIndex) {
        final String key = qvDevice.getUmid() + "_" + picIndex;
        byte[] faceDatabasePicBytes = mFacePictureMap.get(key);
        // A null or zero-length entry counts as a miss and goes to the device.
        if (faceDatabasePicBytes != null && faceDatabasePicBytes.length > 0)
            return Observable.just(new QvResult<>(faceDatabasePicBytes))
                    .observeOn(AndroidSchedulers.mainThread());

        return queryRemoteFacePicture(qvDevice, picIndex)
                .doOnNext(new Consumer<QvResult<byte[]>>() {
                    @Override
                    public void accept(QvResult<byte[]> qvResult) throws Exception {
                        // Only code-0 results are stored; a failed fetch leaves no entry, so the
                        // next call asks the device again.
                        if (qvResult.getCode() != 0) return;
                        mFacePictureMap.put(key, qvResult.getResult());
                    }
                });
    }

    private Observable<QvResult<byte[]>> queryRemoteFacePicture(QvDevice qvDevice, int picIndex) {
        return QvDeviceCore.getInstance().queryFaceDatabasePicture(qvDevice, picIndex)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
