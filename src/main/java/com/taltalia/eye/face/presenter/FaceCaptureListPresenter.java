/*
 * Drives paging of the face capture list and loading of single capture pictures.
 * getFaceCaptureList tracks the next page, a query state and a refresh counter. A refresh resets
 * paging to page 0 and increments the counter, and any load-more reply that arrives after a newer
 * refresh is dropped, so old pages are not mixed into the new list. Pages hold 15 items, and a
 * short or empty page turns load-more off in the view.
 */
package com.taltalia.eye.face.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.face.contract.FaceCaptureListContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;

import java.util.List;

public class FaceCaptureListPresenter extends BasePresenter<FaceCaptureListContract.Model, FaceCaptureListContract.View>
        implements FaceCaptureListContract.Presenter {

    private int mPageNo = 0;
    // 0: 空闲, 1: 刷新中, 2: 加载更多中
    private int mListQueryState = 0;
    // Counts refreshes, so a load-more result from before the latest refresh can be told apart.
    private int mRefreshSeq = 0;


    public FaceCaptureListPresenter(FaceCaptureListContract.Model m, FaceCaptureListContract.View v) {
        super(m, v);
    }

    @Override
    public void getFaceCaptureList(boolean refresh) {
        // Only a repeat of the same kind of query is blocked. A refresh started while a load-more
        // is running still goes ahead, and the counter check then ignores that load-more's late
        // reply.
        int state = refresh ? 1 : 2;
        if (mListQueryState == state){
            LogUtil.i("already querying face capture info list.... " + mListQueryState);
            return;
        }
        mListQueryState = state;
        if (refresh){
            mPageNo = 0;
            ++mRefreshSeq;
            if (isViewAttached()) {
                getV().setListLoadMoreEnable(true);
            }
        }
        // The counter is captured per request so the callbacks can compare it with the counter's
        // value when the reply arrives.
        final int refreshSeq = mRefreshSeq;
        getM().getFaceCaptureList(mPageNo).subscribe(new CustomObserver<QvResult<List<QvFaceSearchPictureInfoEx>>>(this, false) {
            @Override
            public void onCustomNext(QvResult<List<QvFaceSearchPictureInfoEx>> result) {
                super.onCustomNext(result);
                LogUtil.d("getFaceCaptureList ret = " + result.getCode());
                // Refresh replies are never dropped, only load-more replies with an older captured
                // counter. A dropped reply leaves mListQueryState as the newer request set it.
                if (!refresh && refreshSeq != mRefreshSeq) {
                    return;
                }
                mListQueryState = 0;
                if (result.getCode() == 0){
                    List<QvFaceSearchPictureInfoEx> infoList = result.getResult();
                    if (infoList != null && infoList.size() > 0) {
                        // 每页 15 条，不足一页说明没有更多数据
                        if (infoList.size() < 15 && isViewAttached()){
                            getV().setListLoadMoreEnable(false);
                        }
                        // The page number advances only when items arrive. For example, after page
                        // 0 returns 15 items the next load-more asks for page 1, while a page of 9
                        // items also turns load-more off.
                        ++mPageNo;
                    } else {
                        if (isViewAttached()) {
                            // An empty first page shows the empty-data message, while an empty
                            // later page only turns load-more off.
                            if (refresh) {
                                getV().showMessage(R.string.face_capture_data_empty);
                            }
                            getV().setListLoadMoreEnable(false);
                        }
                    }
                    if (isViewAttached()) {
                        getV().showQueryFaceCaptureListView(refresh, infoList);
                    }
                } else {
                    if (isViewAttached()) {
                        getV().showMessage(R.string.general_query_fail);
                        getV().showQueryFaceCaptureListFailView();
                    }
                }
            }

            @Override
            public void onCustomError(Throwable e) {
                super.onCustomError(e);
                if (!refresh && refreshSeq != mRefreshSeq) {
                    return;
                }
                mListQueryState = 0;
                if (isViewAttached()) {
                    getV().showMessage(R.string.general_query_fail);
                    getV().showQueryFaceCaptureListFailView();
                }
            }
        });
    }

    /**
     * Pictures are delivered through the listener rather than the view. A non-zero result code is
     * passed to onFail, a thrown error is reported as -1, and a null listener is simply skipped.
     */
    @Override
    public void queryFaceCapturePicture(Device device, QvFaceSearchPictureInfoEx faceCaptureInfoEx, final LoadListener<byte[], Integer> loadListener) {
        LogUtil.d("queryFaceCapturePicture picId = " + faceCaptureInfoEx.getSzPicInfo());
        getM().queryFaceCapturePicture(device.parseQvDevice(), faceCaptureInfoEx)
                .subscribe(new CustomObserver<QvResult<byte[]>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<byte[]> pictureData) {
                        super.onCustomNext(pictureData);
                        if (pictureData.getCode() == 0) {
                            if (loadListener != null){
                                loadListener.onSuccess(pictureData.getResult());
                            }
                        } else {
                            if (loadListener != null){
                                loadListener.onFail(pictureData.getCode());
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        if (loadListener != null){
                            loadListener.onFail(-1);
                        }
                    }
                });
    }

}
