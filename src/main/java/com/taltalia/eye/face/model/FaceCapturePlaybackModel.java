/*
 * Supplies a playback screen with the full capture record list, capture pictures and the recorded
 * video matching a capture. Picture loading matches FaceCaptureListModel: the shared map under
 * umid_szPicInfo, a device fetch on a miss, and caching of code-0 results. Video search checks
 * FaceDatabaseManager's video map by szPicInfo and otherwise asks QvDeviceCoreApi with the
 * sub-channel and video; the fetched media is not written back to the map here.
 */
package com.taltalia.eye.face.model;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.eye.face.contract.FaceCapturePlaybackContract;
import com.taltalia.eye.face.manager.FaceDatabaseManager;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.Video;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.sdk.qv.api.QvDeviceCoreApi;
import com.taltalia.eye.sdk.qv.model.QvPlayerCoreBaseModel;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FaceCapturePlaybackModel extends QvPlayerCoreBaseModel
        implements FaceCapturePlaybackContract.Model {

    @Override
    public Observable<QvResult<List<QvFaceSearchPictureInfoEx>>> getAllFaceCaptureList() {
        // Emits the whole list in one item, unpaged, unlike FaceCaptureListModel.
        List<QvFaceSearchPictureInfoEx> allList = FaceDatabaseManager.getAllFaceCaptureInfoList();
        return Observable.just(new QvResult<>(allList))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<QvResult<byte[]>> queryFaceCapturePicture(QvDevice qvDevice, QvFaceSearchPictureInfoEx facePicParam) {
        final String key = qvDevice.getUmid() + "_" + facePicParam.getSzPicInfo();
        byte[] faceCapturePicBytes = FaceDatabaseManager.getFaceCapturePicMap().get(key);
        // A null or zero-length entry counts as a miss.
        if (faceCapturePicBytes != null && faceCapturePicBytes.length > 0)
            return Observable.just(new QvResult<>(faceCapturePicBytes))
                    .observeOn(AndroidSchedulers.mainThread());

        return queryRemoteFaceCapturePicture(qvDevice, facePicParam)
                .doOnNext(new Consumer<QvResult<byte[]>>() {
                    @Override
                    public void accept(QvResult<byte[]> qvResult) throws Exception {
                        // Failed results are passed on without being cached.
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

    @Override
    public Observable<QvResult<QvSearchMedia>> searchVideoFileList(SubChannel subChannel, Video video, String szPicInfo) {
        // szPicInfo serves only as the cache key; the remote search uses subChannel and video
        // alone.
        QvSearchMedia searchMedia = FaceDatabaseManager.getFaceCaptureVideoMap().get(szPicInfo);
        // A hit is subscribed on the main thread and a miss observed on it, so either way the
        // subscriber receives the result there.
        if (searchMedia != null)
            return Observable.just(new QvResult<>(searchMedia))
                    .subscribeOn(AndroidSchedulers.mainThread());
        else {
            return QvDeviceCoreApi.getInstance().searchVideoFileList(subChannel, video)
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
