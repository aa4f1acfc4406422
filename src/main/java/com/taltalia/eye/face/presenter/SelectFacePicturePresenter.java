/*
 * Drives a screen that lists every face in one face database of a device, page by page, and lets
 * the user pick one as a search sample. queryFaceInfoList appends each page to mFaceInfoList and
 * tells the view whether more pages remain. queryFacePicture fetches each face's picture bytes and
 * caches them by picture id. dealConfirmSelectFaceSampleInfo accepts a face only when that cache
 * holds its bytes. Replies are not checked against later requests, so each reply is applied
 * whenever it arrives.
 */
package com.taltalia.eye.face.presenter;

import android.util.SparseArray;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.SelectFacePictureContract;
import com.taltalia.eye.face.entity.FacePicInfo;
import com.taltalia.eye.face.manager.FaceDatabaseManager;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvnet.device.entity.QvFaceInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectFacePicturePresenter extends BasePresenter<SelectFacePictureContract.Model, SelectFacePictureContract.View> implements SelectFacePictureContract.Presenter {
    /**
     * 0 when idle, 1 while a refresh is in flight, 2 while a load-more is in flight. Only a repeat
     * of the same kind is dropped, so a refresh can start while a load-more is still pending.
     */
    private int mListQueryState = 0;
    /**
     * Index of the next page to request. It goes back to 0 on refresh and advances only when a
     * page comes back non-empty.
     */
    private int mPageNo = 0;
    private List<QvFaceInfo> mFaceInfoList = new ArrayList<>();
    /**
     * Picture bytes keyed by picture id. queryFacePicture writes it and
     * dealConfirmSelectFaceSampleInfo reads it.
     */
    private SparseArray<byte[]> mFacePicDataArray;

    public SelectFacePicturePresenter(SelectFacePictureContract.Model model, SelectFacePictureContract.View rootView) {
        super(model, rootView);
        mFacePicDataArray = new SparseArray<>();
    }

    @Override
    public void queryFaceInfoList(boolean bRefresh, Device device, int databaseIndex) {
        LogUtil.i("queryFaceInfoList: bRefresh = " + bRefresh + ", databaseIndex  = " + databaseIndex);
        int state = bRefresh ? 1 : 2;
        if (mListQueryState == state) {
            LogUtil.i("already querying face info list.... " + mListQueryState);
            return;
        }

        // Both callbacks reset this to 0, so after any reply the next request of either kind can
        // go ahead.
        mListQueryState = state;
        if (bRefresh) {
            mPageNo = 0;
            if (isViewAttached()) {
                // Load-more is turned back on here because an earlier short or empty page may have
                // turned it off.
                getV().setListLoadMoreEnable(true);
            }
        }

        getM().queryFaceInfoList(mPageNo, device.parseQvDevice(), databaseIndex)
                .subscribe(new CustomObserver<QvResult<List<QvFaceInfo>>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<List<QvFaceInfo>> qvResult) {
                        super.onCustomNext(qvResult);
                        LogUtil.d("queryFaceInfoList ret = " + qvResult.getCode());
                        // Cleared on every reply, including one with a failure code, so a failed
                        // page can be requested again.
                        mListQueryState = 0;
                        if (qvResult.getCode() == 0) {
                            List<QvFaceInfo> list = qvResult.getResult();

                            // A refresh replaces the accumulated list; a load-more appends to it.
                            if (bRefresh) {
                                mFaceInfoList.clear();
                            }

                            if (list != null) {
                                mFaceInfoList.addAll(list);
                            }
                            if (list != null && list.size() > 0) {
                                // a page with fewer than 15 entries is the last one
                                if (list.size() < 15)
                                    getV().setListLoadMoreEnable(false);
                                // Example: a full page of 15 leaves load-more on and moves mPageNo
                                // from 0 to 1. A page of 4 then turns load-more off and moves
                                // mPageNo to 2.
                                ++mPageNo;
                            } else {
                                // A null or empty page turns load-more off without advancing
                                // mPageNo. The empty-database message appears only on refresh.
                                if (isViewAttached()) {
                                    if (bRefresh)
                                        getV().showMessage(R.string.face_database_info_empty);
                                    getV().setListLoadMoreEnable(false);
                                }
                            }
                            if (isViewAttached()) {
                                // Only this page is passed, along with the refresh flag that tells
                                // the view whether to replace or append.
                                getV().showQueryFaceInfoListSucceedView(bRefresh, list);
                            }
                        } else {
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_query_face_database_info_fail);
                                getV().showQueryFaceInfoListFailView();
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        mListQueryState = 0;
                        if (isViewAttached()) {
                            getV().showMessage(R.string.face_query_face_database_info_fail);
                            getV().showQueryFaceInfoListFailView();
                        }
                    }
                });

    }

    @Override
    public void queryFacePicture(QvDevice device, int picId, LoadListener<byte[], Integer> listener) {
        LogUtil.d("queryFacePicture picIndex = " + picId);
        getM().queryFacePicture(device, picId)
                .subscribe(new CustomObserver<QvResult<byte[]>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<byte[]> qvResult) {
                        super.onCustomNext(qvResult);
                        // Bytes are cached only when a listener is given. A failure code removes
                        // any bytes cached earlier for this id.
                        if (qvResult.getCode() == 0) {
                            if (listener != null) {
                                mFacePicDataArray.put(picId, qvResult.getResult());
                                listener.onSuccess(qvResult.getResult());
                            }
                        } else {
                            if (listener != null) {
                                mFacePicDataArray.remove(picId);
                                listener.onFail(qvResult.getCode());
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        if (listener != null) {
                            mFacePicDataArray.remove(picId);
                            // An error carries no result code, so the listener receives -1.
                            listener.onFail(-1);
                        }
                    }
                });
    }

    @Override
    public void dealConfirmSelectFaceSampleInfo(QvFaceInfo qvFaceInfo) {
        if (qvFaceInfo == null) {
            getV().showMessage(R.string.face_select_face_picture);
            return;
        }

        // Null here means the face's picture never loaded or its latest load failed, and the
        // selection is refused.
        byte[] data = mFacePicDataArray.get(qvFaceInfo.getPicId());
        if (data != null) {
            // The name and picture bytes are stored in FaceDatabaseManager before the view moves
            // to the filter-parameter step.
            FaceDatabaseManager.setSelectSamplePicInfo(new FacePicInfo(qvFaceInfo.getName(), data));
            getV().jumpToSelectFilterParamView();
        } else {
            getV().showMessage(R.string.face_select_face_pic_load_fail);
        }
    }

}
