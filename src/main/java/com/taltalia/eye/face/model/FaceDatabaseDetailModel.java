/*
 * Loads the faces stored in one device face database, pages them 15 at a time, and deletes single
 * faces. Page 0 fetches the whole list from the device core, keeps it in mAllFaceInfoList and
 * returns its first 15 entries. Later pages slice that kept list without another device request,
 * so page 0 must be loaded first. Face pictures come from the inherited queryFacePicture cache.
 */
package com.taltalia.eye.face.model;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.eye.face.contract.FaceDatabaseDetailContract;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvFaceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class FaceDatabaseDetailModel extends FacePictureBaseModel
        implements FaceDatabaseDetailContract.Model {

    /**
     * Per-instance source for pages 1 and up, filled by the last page-0 query; it is emptied when
     * that query is subscribed and stays empty if the query fails.
     */
    private List<QvFaceInfo> mAllFaceInfoList = new ArrayList<>();

    @Override
    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(final int pageNo, QvDevice qvDevice, int databaseIndex) {
        if (pageNo == 0) {
            // doOnNext in queryAllFaceInfoList runs before this map, so mAllFaceInfoList already
            // holds the fetched list when the map reads it.
            return queryAllFaceInfoList(qvDevice, databaseIndex)
                    .map(new Function<QvResult<List<QvFaceInfo>>, QvResult<List<QvFaceInfo>>>() {
                        @Override
                        public QvResult<List<QvFaceInfo>> apply(QvResult<List<QvFaceInfo>> listQvResult) throws Exception {
                            if (listQvResult.getCode() == 0 && listQvResult.getResult() != null) {
                                // Example: 20 faces give saveSize 15, 6 faces give 6, and an empty
                                // database gives an empty page.
                                int saveSize = (15 >= mAllFaceInfoList.size()) ? mAllFaceInfoList.size() : 15;
                                List<QvFaceInfo> saveList = new ArrayList<>(saveSize);
                                for (int index = 0; index < saveSize; index++) {
                                    saveList.add(mAllFaceInfoList.get(index));
                                }
                                return new QvResult<>(saveList);
                            }
                            // A failed or null result is passed on unchanged, keeping the device's
                            // code.
                            return listQvResult;
                        }
                    });
        }

        return Observable.create(new ObservableOnSubscribe<QvResult<List<QvFaceInfo>>>() {
                    @Override
                    public void subscribe(ObservableEmitter<QvResult<List<QvFaceInfo>>> e) throws Exception {
                        // Example: with 20 faces, pageNo 1 gives begin 15 and end 30, clamped to
                        // 20, so faces 15 to 19; pageNo 2 gives an empty list.
                        int beginIndex = pageNo * 15;
                        int endIndex = (pageNo + 1) * 15;
                        int allListSize = mAllFaceInfoList.size();

                        List<QvFaceInfo> saveList = new ArrayList<>();
                        if (beginIndex < allListSize) {
                            endIndex = (endIndex >= allListSize) ? allListSize : endIndex;

                            for (int i = beginIndex; i < endIndex; i++) {
                                saveList.add(mAllFaceInfoList.get(i));
                            }
                        }

                        e.onNext(new QvResult<>(saveList));
                        e.onComplete();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    private Observable<QvResult<List<QvFaceInfo>>> queryAllFaceInfoList(QvDevice qvDevice, int databaseIndex) {
        if (AppConfig.DEBUG_FACE) AppConfig.setFaceTestDevParam(qvDevice);
        return QvDeviceCore.getInstance().queryFaceInfoList(qvDevice, databaseIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Clearing at subscription means a page requested while page 0 is in
                        // flight, or after it failed, finds no faces rather than those of the
                        // previously loaded database.
                        mAllFaceInfoList.clear();
                    }
                })
                .doOnNext(new Consumer<QvResult<List<QvFaceInfo>>>() {
                    @Override
                    public void accept(QvResult<List<QvFaceInfo>> listQvResult) throws Exception {
                        if (listQvResult.getCode() == 0 && listQvResult.getResult() != null) {
                            // The result list itself becomes the page source, replacing the
                            // cleared one.
                            mAllFaceInfoList = listQvResult.getResult();
                        }
                    }
                });
    }

    @Override
    public Observable<Integer> deleteFaceInfo(QvDevice qvDevice, int picIndex) {
        if (AppConfig.DEBUG_FACE) AppConfig.setFaceTestDevParam(qvDevice);
        // The device deletion does not change mAllFaceInfoList, so the kept pages still include
        // the face until page 0 is loaded again.
        return QvDeviceCore.getInstance().deleteFaceInfo(qvDevice, picIndex)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
