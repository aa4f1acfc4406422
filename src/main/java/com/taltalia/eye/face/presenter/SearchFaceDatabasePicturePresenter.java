/*
 * Drives a screen that searches one face database on a device by name and lets the user pick one
 * face as a sample. queryFaceInfoList fetches the matches page by page, appends each page to
 * mFaceInfoList and tells the view whether more pages remain. queryFacePicture fetches each face's
 * picture bytes and caches them by picture id. dealConfirmSelectFaceSampleInfo reads that cache,
 * so a face can be confirmed only after its picture has loaded through queryFacePicture with a
 * listener. Each refresh starts a new query generation from page 0, and replies that carry an
 * older generation are dropped.
 */
package com.taltalia.eye.face.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.SearchFaceDatabasePictureContract;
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

public class SearchFaceDatabasePicturePresenter extends BasePresenter<SearchFaceDatabasePictureContract.Model, SearchFaceDatabasePictureContract.View> implements SearchFaceDatabasePictureContract.Presenter {
    /**
     * 0 when idle, 1 while a refresh is in flight, 2 while a load-more is in flight. A new request
     * of the same kind is dropped, but a request of the other kind still goes through.
     */
    private int mListQueryState = 0;
    /**
     * Index of the next page to request. It goes back to 0 on refresh and advances only when a
     * page comes back non-empty.
     */
    private int mPageNo = 0;
    /**
     * Advanced each time a refresh query is sent, so replies to queries sent before it are ignored.
     */
    private int mQueryGeneration = 0;
    private List<QvFaceInfo> mFaceInfoList = new ArrayList<>();
    /**
     * Picture bytes keyed by picture id. queryFacePicture fills it and
     * dealConfirmSelectFaceSampleInfo reads it.
     */
    private SparseArray<byte[]> mFacePicDataArray;

    public SearchFaceDatabasePicturePresenter(SearchFaceDatabasePictureContract.Model model, SearchFaceDatabasePictureContract.View rootView) {
        super(model, rootView);
        mFacePicDataArray = new SparseArray<>();
    }

    @Override
    public void queryFaceInfoList(boolean bRefresh, Device device, int databaseIndex, String name) {
        LogUtil.i("queryFaceInfoList: bRefresh = " + bRefresh + ", databaseIndex  = " + databaseIndex);
        int state = bRefresh ? 1 : 2;
        if (mListQueryState == state) {
            LogUtil.i("already querying face info list.... " + mListQueryState);
            return;
        }

        if (bRefresh) {
            mPageNo = 0;
            // An empty name ends the refresh after the page index is reset but before the state,
            // the load-more switch or the generation change. No request is sent.
            if (TextUtils.isEmpty(name))
                return;
            if (isViewAttached()) {
                getV().setListLoadMoreEnable(true);
            }
            // Example: a load-more for page 2 is sent under generation 3, and then this refresh
            // makes the generation 4. When the page-2 reply arrives it is dropped, so it is not
            // appended to the new results and does not advance mPageNo.
            ++mQueryGeneration;
        }
        mListQueryState = state;
        // Captured for each request so both callbacks can tell whether a later refresh has
        // replaced it.
        final int generation = mQueryGeneration;

        getM().queryFaceInfoList(mPageNo, device.parseQvDevice(), databaseIndex, name)
                .subscribe(new CustomObserver<QvResult<List<QvFaceInfo>>>(this) {
                    @Override
                    public void onCustomNext(QvResult<List<QvFaceInfo>> qvResult) {
                        super.onCustomNext(qvResult);
                        LogUtil.d("queryFaceInfoList ret = " + qvResult.getCode());
                        // A stale reply returns before clearing mListQueryState, so the newer
                        // request's state stays in place.
                        if (generation != mQueryGeneration)
                            return;
                        mListQueryState = 0;
                        if (qvResult.getCode() == 0) {
                            List<QvFaceInfo> list = qvResult.getResult();

                            if (bRefresh) {
                                // A refresh replaces the accumulated list; a load-more appends to
                                // it.
                                mFaceInfoList.clear();
                            }

                            if (list != null) {
                                mFaceInfoList.addAll(list);
                            }
                            if (list != null && list.size() > 0) {
                                // a page with fewer than 15 entries is the last one
                                if (list.size() < 15 && isViewAttached())
                                    getV().setListLoadMoreEnable(false);
                                // Example: page 0 returns 15 entries, so load-more stays on and
                                // mPageNo becomes 1. Page 1 then returns 7, so load-more turns off
                                // and mPageNo becomes 2.
                                ++mPageNo;
                            } else {
                                // A null or empty page turns load-more off and leaves mPageNo
                                // unchanged. Only a refresh shows the no-result message.
                                if (isViewAttached()) {
                                    if (bRefresh)
                                        getV().showMessage(R.string.face_search_no_result);
                                    getV().setListLoadMoreEnable(false);
                                }
                            }
                            if (isViewAttached()) {
                                // The view gets only this page, not the accumulated list, along
                                // with the refresh flag that tells it whether to replace or extend
                                // what it shows.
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
                        if (generation != mQueryGeneration)
                            return;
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
                        // any bytes cached earlier for this id, so confirmation cannot use an
                        // older picture.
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
        // selection is refused with a load-failure message.
        byte[] data = mFacePicDataArray.get(qvFaceInfo.getPicId());
        if (data != null) {
            // The face's name and picture bytes are stored in FaceDatabaseManager before the view
            // moves to the filter-parameter step.
            FaceDatabaseManager.setSelectSamplePicInfo(new FacePicInfo(qvFaceInfo.getName(), data));
            getV().jumpToSelectFilterParamView();
        } else {
            getV().showMessage(R.string.face_select_face_pic_load_fail);
        }
    }
}
