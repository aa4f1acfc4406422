/*
 * Pages through the face records of one face group on a device and caches face pictures. Page 0
 * runs a fresh query on the device for every record matching the keyword, and the result replaces
 * mAllFaceInfoList. Later pages are cut from that in-memory list without calling the device again,
 * so page 0 must be requested first after any change of device, group or keyword. Picture bytes
 * are kept in mFacePictureMap, keyed by device and picture id, so a picture is fetched from the
 * device again only while its cached bytes are missing or empty.
 */
package com.taltalia.eye.face.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.eye.face.contract.SearchFaceDatabasePictureContract;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvFaceDatabaseParam;
import com.taltalia.qvnet.device.entity.QvFaceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFaceDatabasePictureModel extends BaseModel implements SearchFaceDatabasePictureContract.Model {

    /**
     * Holds the full result of the last page-0 query. Later pages read from it, so it is valid
     * only until the next page-0 call.
     */
    private List<QvFaceInfo> mAllFaceInfoList = new ArrayList<>();
    //存放所有头像图片，以免重新加载
    private HashMap<String, byte[]> mFacePictureMap = new HashMap<>();


    /**
     * Each page holds 15 records. Page 0 waits on the device query, while any other page is served
     * at once from the stored list.
     */
    @Override
    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(int pageNo, QvDevice device, int groupIndex, String keyword) {
        // 每页 15 条
        return pageNo == 0
            ? queryAllFaceInfoList(device, groupIndex, keyword).map(new Function<QvResult<List<QvFaceInfo>>, QvResult<List<QvFaceInfo>>>() {
                @Override
                public QvResult<List<QvFaceInfo>> apply(QvResult<List<QvFaceInfo>> qvResult) throws Exception {
                    if (qvResult.getCode() == 0 && qvResult.getResult() != null) {
                        // Returns the first 15 records of the freshly stored list, or all of them
                        // if there are fewer. For example, 40 records yield 15 and 6 records yield
                        // 6. A failed or null result is passed through unchanged.
                        int queryListCount = 15 >= mAllFaceInfoList.size()
                                ? mAllFaceInfoList.size() : 15;
                        List<QvFaceInfo> faceInfoList = new ArrayList<>(queryListCount);
                        for (int i = 0; i < queryListCount; i++) {
                            faceInfoList.add(mAllFaceInfoList.get(i));
                        }
                        return new QvResult<>(faceInfoList);
                    }
                    return qvResult;
                }
            })
            : Observable.create(new ObservableOnSubscribe<QvResult<List<QvFaceInfo>>>() {
                @Override
                public void subscribe(ObservableEmitter<QvResult<List<QvFaceInfo>>> emitter) throws Exception {
                    // Page n covers indexes n*15 up to (n+1)*15, clamped to the list size. With 40
                    // records, page 2 covers indexes 30 to 39, while page 3 starts at 45, past the
                    // end, and emits an empty list with a success result.
                    int start = pageNo * 15;
                    int end = (pageNo + 1) * 15;
                    int faceInfoListSize = mAllFaceInfoList.size();
                    List<QvFaceInfo> faceInfoList = new ArrayList<>();
                    if (start < faceInfoListSize) {
                        end = end >= faceInfoListSize ? faceInfoListSize : end;
                        for (int i = start; i < end; i++) {
                            faceInfoList.add(mAllFaceInfoList.get(i));
                        }
                    }
                    emitter.onNext(new QvResult<>(faceInfoList));
                    emitter.onComplete();
                }
            }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private Observable<QvResult<List<QvFaceInfo>>> queryAllFaceInfoList(QvDevice device, int groupIndex, String keyword) {
        if (AppConfig.DEBUG_FACE){
            // 为了验证，查询摄像机改成这台设备
            AppConfig.setFaceTestDevParam(device);
        }
        QvFaceDatabaseParam param = new QvFaceDatabaseParam();
        param.setName(keyword);
        return QvDeviceCore.getInstance()
                .queryFaceInfoList(device, groupIndex, param)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The list is cleared on subscription, so a failed query leaves no old
                        // records for later pages to read.
                        mAllFaceInfoList.clear();
                    }
                })
                .doOnNext(new Consumer<QvResult<List<QvFaceInfo>>>() {
                    @Override
                    public void accept(QvResult<List<QvFaceInfo>> qvResult) throws Exception {
                        if (qvResult.getCode() == 0 && qvResult.getResult() != null){
                            mAllFaceInfoList = qvResult.getResult();
                        }
                    }
                });
    }

    @Override
    public Observable<QvResult<byte[]>> queryFacePicture(QvDevice device, final int facePicId) {
        // The key joins the device id and the picture id, so equal picture ids on different
        // devices do not collide.
        final String key = device.getUmid() + "_" + facePicId;
        byte[] facePicture = mFacePictureMap.get(key);
        // A missing or zero-length cached entry counts as uncached and leads to a fetch from the
        // device.
        return facePicture != null && facePicture.length > 0
                ? Observable.just(new QvResult<>(facePicture)).observeOn(AndroidSchedulers.mainThread())
                : queryRemoteFacePicture(device, facePicId)
                    .doOnNext(new Consumer<QvResult<byte[]>>() {
                        @Override
                        public void accept(QvResult<byte[]> result) throws Exception {
                            // Only successful results are cached, so a failed fetch is tried again
                            // on the next call.
                            if (result.getCode() == 0){
                                mFacePictureMap.put(key, result.getResult());
                            }
                        }
                    });
    }

    private Observable<QvResult<byte[]>> queryRemoteFacePicture(QvDevice device, int facePicId) {
        if (AppConfig.DEBUG_FACE){
            // 为了验证，查询摄像机改成这台设备
            AppConfig.setFaceTestDevParam(device);
        }
        return QvDeviceCore.getInstance().queryFaceDatabasePicture(device, facePicId)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
