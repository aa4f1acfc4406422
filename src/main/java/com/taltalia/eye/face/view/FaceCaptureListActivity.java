/*
 * Shows face capture search results for one device as a three-column grid with pull-to-refresh and
 * load-more. The refresh view's listener asks the presenter for a fresh page or the next page. The
 * presenter answers through showQueryFaceCaptureListView or showQueryFaceCaptureListFailView, and
 * both end the running refresh or load. The presenter also turns load-more on through
 * setListLoadMoreEnable, and picture requests for a capture go through queryFaceCapturePicture
 * with this screen's device. Tapping an item opens FaceCapturePlaybackActivity at that position.
 */
package com.taltalia.eye.face.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.taltalia.eye.R;
import com.taltalia.eye.face.adapter.FaceCaptureAdapter;
import com.taltalia.eye.face.contract.FaceCaptureListContract;
import com.taltalia.eye.face.model.FaceCaptureListModel;
import com.taltalia.eye.face.presenter.FaceCaptureListPresenter;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;

import java.util.List;

public class FaceCaptureListActivity extends TitlebarBaseActivity<ViewBinding, FaceCaptureListPresenter> implements FaceCaptureListContract.View {

    @BindView(R.id.face_xrefreshview)
    XRefreshView outRefreshView;
    @BindView(R.id.face_rv_face_capture_info)
    RecyclerView rvFaceCaptureInfo;

    FaceCaptureAdapter mAdapter;
    private boolean mIsHasLoadData = false;

    private Device mDevice;
    private long mLastRefreshTime;

    @Override
    public FaceCaptureListPresenter createPresenter() {
        return new FaceCaptureListPresenter(new FaceCaptureListModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a known device the screen closes, since picture queries and playback both need
        // mDevice.
        if (!getIntentData()) {
            showMessage(R.string.general_param_error);
            finish();
            return;
        }

        setTitlebar(getString(R.string.face_capture_search_result));
    }

    private boolean getIntentData() {
        if (getIntent() == null) return false;
        mDevice = DeviceManager.getDevice(getIntent().getStringExtra("dev_uId"));
        return mDevice != null;
    }

    @Override
    public void setListener() {
        // Load-more starts off and stays off until the presenter enables it.
        outRefreshView.setPullLoadEnable(false);
        outRefreshView.restoreLastRefreshTime(mLastRefreshTime);
        outRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // true asks for a fresh first page; onLoadMore passes false to get the following
                // one.
                getP().getFaceCaptureList(true);
            }

            @Override
            public void onLoadMore() {
                getP().getFaceCaptureList(false);
            }
        });
        // Starts a refresh when the view is shown, so the list fills without the user pulling.
        outRefreshView.setAutoRefresh(true);

        rvFaceCaptureInfo.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvFaceCaptureInfo.setHasFixedSize(true);
        // A tap on a child view of an item opens playback for that item's position.
        rvFaceCaptureInfo.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                jumpToFaceCapturePlaybackView(position);
            }
        });
    }

    @Override
    public void processLogic() {
        mIsHasLoadData = true;
    }

    @Override
    public void initFaceInfoAdapter(List<QvFaceSearchPictureInfoEx> faceCaptureInfoList) {
        mAdapter = new FaceCaptureAdapter(this, R.layout.face_item_face_capture, faceCaptureInfoList);
        rvFaceCaptureInfo.setAdapter(mAdapter);
    }

    @Override
    public void showQueryFaceCaptureListView(boolean bRefresh, List<QvFaceSearchPictureInfoEx> faceCaptureInfoList) {
        stopRefresh();
        // The first result builds the adapter from the list; after that a refresh replaces the
        // data and a load-more appends it, e.g. 9 items then a load-more of 6 gives 15.
        if (mAdapter == null) {
            initFaceInfoAdapter(faceCaptureInfoList);
        } else {
            if (bRefresh) {
                mAdapter.setNewData(faceCaptureInfoList);
            } else {
                mAdapter.addData(faceCaptureInfoList);
            }
        }
    }

    private void stopRefresh() {
        //停止刷新相关
        outRefreshView.clearOffset();
        outRefreshView.stopRefresh();
        // Keeps the time of this refresh in mLastRefreshTime.
        mLastRefreshTime = outRefreshView.getLastRefreshTime();
        // stopLoadMore is called only while a load-more is running.
        if (outRefreshView.mPullLoading) {
            outRefreshView.stopLoadMore();
        }
    }

    @Override
    public void showQueryFaceCaptureListFailView() {
        stopRefresh();
    }

    @Override
    public void setListLoadMoreEnable(boolean enable) {
        outRefreshView.setPullLoadEnable(enable);
    }

    @Override
    public void queryFaceCapturePicture(QvFaceSearchPictureInfoEx facePicParam, LoadListener<byte[], Integer> listener) {
        // Adds the current device and passes the request and its listener on to the presenter.
        getP().queryFaceCapturePicture(mDevice, facePicParam,  listener);
    }

    @Override
    public void jumpToFaceCapturePlaybackView(int position) {
        Intent intent = new Intent(App.getInstance(), FaceCapturePlaybackActivity.class);
        // The playback screen gets the device's cid under "dev_uId", the same key this screen
        // reads, plus the tapped position.
        intent.putExtra("dev_uId", mDevice.getCid());
        intent.putExtra("faceSelectPosition", position);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_activity_face_capture_list;
    }
}
