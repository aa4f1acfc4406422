/*
 * Serves face capture records to a paged list and loads capture pictures through a cache. Pages
 * are cut in memory from FaceDatabaseManager's full capture list, 15 records each, with no device
 * request. Pictures are looked up in the shared picture map first and fetched from the device core
 * only on a miss; successful fetches are stored back into the map.
 */
package com.taltalia.eye.face.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.eye.face.contract.FaceCaptureListContract;
import com.taltalia.eye.face.manager.FaceDatabaseManager;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FaceCaptureListModel extends BaseModel
        implements FaceCaptureListContract.Model {

    @Override
    public Observable<QvResult<List<QvFaceSearchPictureInfoEx>>> getFaceCaptureList(final int pageNo) {
        return Observable.create(new ObservableOnSubscribe<QvResult<List<QvFaceSearchPictureInfoEx>>>() {
                    @Override
                    public void subscribe(ObservableEmitter<QvResult<List<QvFaceSearchPictureInfoEx>>> e) throws Exception {
                        List<QvFaceSearchPictureInfoEx> allList = FaceDatabaseManager.getAllFaceCaptureInfoList();
                        // Example: pageNo 2 with 40 records gives begin 30 and end 45, clamped to
                        // 40, so records 30 to 39 are returned.
                        int beginIndex = pageNo * 15;
                        int endIndex = (pageNo + 1) * 15;
                        int allListSize = allList.size();

                        List<QvFaceSearchPictureInfoEx> saveList = new ArrayList<>();
                        // A page starting at or past the end still emits one result holding an
                        // empty list and completes.
                        if (beginIndex < allListSize) {
                            endIndex = (endIndex >= allListSize) ? allListSize : endIndex;

                            for (int i = beginIndex; i < endIndex; i++) {
                                saveList.add(allList.get(i));
                            }
                        }

                        e.onNext(new QvResult<>(saveList));
                        e.onComplete();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<QvResult<byte[]>> queryFaceCapturePicture(QvDevice qvDevice, QvFaceSearchPictureInfoEx facePicParam) {
        // Same key format as FaceCapturePlaybackModel, so both models share cached pictures for a
        // capture.
        final String key = qvDevice.getUmid() + "_" + facePicParam.getSzPicInfo();
        byte[] faceCapturePicBytes = FaceDatabaseManager.getFaceCapturePicMap().get(key);
        // A null or zero-length entry counts as a miss and triggers a device fetch.
        if (faceCapturePicBytes != null && faceCapturePicBytes.length > 0)
            return Observable.just(new QvResult<>(faceCapturePicBytes))
                    .observeOn(AndroidSchedulers.mainThread());

        return queryRemoteFaceCapturePicture(qvDevice, facePicParam)
                .doOnNext(new Consumer<QvResult<byte[]>>() {
                    @Override
                    public void accept(QvResult<byte[]> qvResult) throws Exception {
                        // Only results with code 0 are cached; failures pass through to the
                        // subscriber and the next call fetches again.
                        if (qvResult.getCode() != 0) return;
                        FaceDatabaseManager.getFaceCapturePicMap().put(key, qvResult.getResult());
                    }
                });
    }

    private Observable<QvResult<byte[]>> queryRemoteFaceCapturePicture(QvDevice qvDevice, QvFaceSearchPictureInfoEx facePicParam) {
        if (AppConfig.DEBUG_FACE) AppConfig.setFaceTestDevParam(qvDevice);
        return QvDeviceCore.getInstance().queryFaceCapturePicture(qvDevice, facePicParam)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
