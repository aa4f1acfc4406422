/*
 * Pages through the face records of one device face database and keeps the pages received so far
 * in mFaceInfoList, which deleteFaceInfo later reads by position. queryFaceInfoList lets only one
 * query be pending, tracked by mListQueryState. Each successful reply either replaces the list
 * (refresh) or appends to it (load), advances mPageNo, and turns the view's load-more on or off.
 * queryFacePicture hands one picture's bytes, or a failure code, to the caller's listener and
 * touches no state. deleteFaceInfo takes a position from the cached list, so that position must
 * match the order in which pages were shown to the view.
 */
package com.taltalia.eye.face.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.FaceDatabaseDetailContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvnet.device.entity.QvFaceInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceDatabaseDetailPresenter extends BasePresenter<FaceDatabaseDetailContract.Model, FaceDatabaseDetailContract.View> implements FaceDatabaseDetailContract.Presenter {
    /**
     * Next page to request on a load. It counts the non-empty pages received since the last
     * successful refresh. For example, a refresh returning 15 entries leaves it at 1, and the next
     * load asks for page 1.
     */
    private int mPageNo;
    /**
     * 数据库中分页查询状态 0-空闲；1-正在刷新；2-正在加载
     */
    private int mListQueryState;
    /**
     * All entries from every page since the last successful refresh, in reply order. Only
     * successful replies and confirmed deletes change it.
     */
    private List<QvFaceInfo> mFaceInfoList;

    public FaceDatabaseDetailPresenter(FaceDatabaseDetailContract.Model model, FaceDatabaseDetailContract.View rootView) {
        super(model, rootView);
        mListQueryState = 0;
        mPageNo = 0;
        mFaceInfoList = new ArrayList<>();
    }

    @Override
    public void queryFaceInfoList(boolean bRefresh, Device device, int databaseIndex) {
        LogUtil.i("queryFaceInfoList: bRefresh = " + bRefresh + ", databaseIndex  = " + databaseIndex);
        // The values match the field doc above: 1 for a refresh and 2 for a load.
        int state = bRefresh ? 1 : 2;  //1-刷新，2-加载
        // A new query is dropped while any query is pending, so only one reply at a time changes
        // the list and the page number.
        if (mListQueryState != 0) {
            LogUtil.i("already querying face info list.... " + mListQueryState);
            return;
        }

        // The state is set before subscribing, so a second call made while this one is pending is
        // dropped. Both reply callbacks below set it back to 0.
        mListQueryState = state;
        if (bRefresh) {
            // A refresh asks for page 0 and resets mPageNo only when its reply arrives. mPageNo
            // only advances after a non-empty page arrives, so a failed load asks for the same
            // page again.
            if (isViewAttached()) {
                // A refresh turns load-more back on, because an earlier short or empty page may
                // have turned it off.
                getV().setListLoadMoreEnable(true);
            }
        }

        //查询列表
        getM().queryFaceInfoList(bRefresh ? 0 : mPageNo, device.parseQvDevice(), databaseIndex)
                .subscribe(new CustomObserver<QvResult<List<QvFaceInfo>>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<List<QvFaceInfo>> qvResult) {
                        super.onCustomNext(qvResult);
                        LogUtil.d("queryFaceInfoList ret = " + qvResult.getCode());
                        // The state is cleared before the code is checked, so a failure code also
                        // lets the next query through.
                        mListQueryState = 0;
                        if (qvResult.getCode() == 0) {
                            List<QvFaceInfo> list = qvResult.getResult();
                            // Old entries and the page count are dropped only once a refresh
                            // succeeds, so a failed refresh keeps the previous list and mPageNo.
                            if (bRefresh) {
                                mFaceInfoList.clear();
                                mPageNo = 0;
                            }
                            // A null result counts as an empty page: nothing is added, and the
                            // else branch below turns load-more off.
                            if (list != null) {
                                mFaceInfoList.addAll(list);
                            }
                            if (list != null && list.size() > 0) {
                                // A page with fewer than 15 entries is taken as the last one. A
                                // page of 15 keeps load-more on; a page of 7 turns it off. mPageNo
                                // advances in both cases.
                                if (list.size() < 15 && isViewAttached()) {
                                    getV().setListLoadMoreEnable(false);
                                }
                                mPageNo++;
                            } else {
                                // An empty page does not advance mPageNo. On a refresh the user is
                                // told the database is empty, and load-more is turned off either
                                // way.
                                if (isViewAttached()) {
                                    if (bRefresh) {
                                        getV().showMessage(R.string.face_database_info_empty);
                                    }
                                    getV().setListLoadMoreEnable(false);
                                }

                            }
                            if (isViewAttached()) {
                                // The view gets only this page, not the whole list, and bRefresh
                                // tells it whether to replace its rows or append to them.
                                getV().showQueryFaceInfoListSucceedView(bRefresh, list);
                            }
                        } else {
                            // A non-zero code changes neither the list nor mPageNo.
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
    public void queryFacePicture(Device device, int picIndex, LoadListener<byte[], Integer> listener) {
        LogUtil.d("queryFacePicture picIndex = " + picIndex);
        getM().queryFacePicture(device.parseQvDevice(), picIndex)
                .subscribe(new CustomObserver<QvResult<byte[]>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<byte[]> qvResult) {
                        super.onCustomNext(qvResult);
                        if (qvResult.getCode() == 0) {
                            if (listener != null) {
                                listener.onSuccess(qvResult.getResult());
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail(qvResult.getCode());
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        if (listener != null) {
                            listener.onFail(-1);
                        }
                    }
                });
    }

    @Override
    public void deleteFaceInfo(Device device, final int position) {
        LogUtil.d("deleteFaceInfo position = " + position);
        // A position past the end of the cached list returns without a request or a message.
        if (position >= mFaceInfoList.size()) {
            return;
        }
        // The entry is captured now, both to send its picId and to find it again when the reply
        // arrives.
        final QvFaceInfo faceInfo = mFaceInfoList.get(position);
        getM().deleteFaceInfo(device.parseQvDevice(), faceInfo.getPicId())
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer ret) {
                        super.onCustomNext(ret);
                        LogUtil.d("deleteFaceInfo ret = " + ret);
                        if (ret == 0) {
                            // The entry is removed only after the device confirms with 0, looking
                            // it up again since other deletes or a refresh may have moved it, so
                            // the view removes the same index.
                            int index = mFaceInfoList.indexOf(faceInfo);
                            if (index >= 0) {
                                mFaceInfoList.remove(index);
                            }
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_delete_face_info_succeed);
                                if (index >= 0) {
                                    getV().showDeleteFaceInfoSucceedView(index);
                                }
                            }
                        } else {
                            // A non-zero reply leaves the cached list and the view rows unchanged.
                            if (isViewAttached()) {
                                getV().showMessage(R.string.face_delete_face_info_fail);
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        LogUtil.d("deleteFaceInfo e = " + e.getMessage());
                        if (isViewAttached()) {
                            getV().showMessage(R.string.face_delete_face_info_fail);
                        }
                    }
                });
    }

}
