/*
 * Lists the face entries of one face database on a device in a three-column grid with
 * pull-to-refresh and paged loading, lets the user mark one, and hands the adapter's selection to
 * the presenter on confirm. initView loads the device from DeviceManager by uid and the database
 * from a parcelable extra, closing the screen if either is missing. Refresh and load-more call the
 * same presenter query with a flag: true replaces the adapter data, false appends to it, and the
 * presenter toggles paging through setListLoadMoreEnable. The confirm button is shown only while
 * the adapter holds at least one entry.
 */
package com.taltalia.eye.face.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.taltalia.eye.R;
import com.taltalia.eye.face.adapter.FaceInfoAdapter;
import com.taltalia.eye.face.contract.SelectFacePictureContract;
import com.taltalia.eye.face.model.SelectFacePictureModel;
import com.taltalia.eye.face.presenter.SelectFacePicturePresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceInfo;

import java.util.List;

public class SelectFacePictureActivity extends TitlebarBaseActivity<ViewBinding, SelectFacePicturePresenter> implements SelectFacePictureContract.View{

    @BindView(R.id.face_xrefreshview) XRefreshView outRefreshView ;
    @BindView(R.id.face_rv_face_info) RecyclerView rvFaceInfo ;
    @BindView(R.id.face_btn_confirm) Button btnConfirm ;

    private FaceInfoAdapter mAdapter ;

    private Device mDevice ;
    private QvFaceInfo mFaceInfo ;
    private String mUid ;
    /**
     * Last refresh time read from the refresh view after each stopped refresh; setListener hands
     * it back to the view.
     */
    private long mLastRefreshTime ;
    private QvFaceDatabase mFaceDatabase ;
    // 是否已经加载好数据
    private boolean mIsHasLoadData = false ;

    @Override
    public SelectFacePicturePresenter createPresenter() {
        return new SelectFacePicturePresenter(new SelectFacePictureModel(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // If either the device or the database cannot be resolved, an error is shown and the
        // screen closes before the title is set.
        if (!getIntentData()){
            showMessage(R.string.general_param_error);
            finish();
            return ;
        }

        setTitlebar(getString(R.string.face_select_face_picture)) ;
    }

    private boolean getIntentData(){
        if (getIntent() == null)
            return false ;

        mUid = getIntent().getStringExtra("dev_uId");
        // Yields null for an unknown uid, which makes getIntentData fail.
        mDevice = DeviceManager.getDevice(mUid);
        mFaceDatabase = getIntent().getParcelableExtra("faceDatabase") ;

        if (mDevice == null || mFaceDatabase == null)
            return false ;

        return true ;
    }

    @Override
    public void setListener() {
        // 设置脸片列表分页加载
        outRefreshView.setPullLoadEnable(false);
        // Paging starts disabled and is turned on only once the presenter calls
        // setListLoadMoreEnable.
        outRefreshView.restoreLastRefreshTime(mLastRefreshTime);
        outRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // true asks for the first page of the selected database, identified by its index.
                getP().queryFaceInfoList(true, mDevice, mFaceDatabase.getIndex());
            }

            @Override
            public void onLoadMore() {
                // false asks for the next page, which showQueryFaceInfoListSucceedView appends.
                getP().queryFaceInfoList(false, mDevice, mFaceDatabase.getIndex());
            }
        });
        outRefreshView.setAutoRefresh(true); //自动刷新

        rvFaceInfo.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvFaceInfo.setHasFixedSize(true);
        rvFaceInfo.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // mFaceInfo records the tapped entry, while the adapter's own selected position is
                // what the confirm button later reads.
                mFaceInfo = mAdapter.getData().get(position) ;
                mAdapter.changeSelectItemPos(position);
            }
        });
    }

    @Override
    public void processLogic() {
        mIsHasLoadData = true ;
    }

    @Override
    public void initFaceInfoAdapter(List<QvFaceInfo> faceInfoList) {
        mAdapter = new FaceInfoAdapter(this,R.layout.face_item_face_info,faceInfoList);
        mAdapter.setShowMode(1);
        rvFaceInfo.setAdapter(mAdapter);
    }

    @Override
    public void showQueryFaceInfoListSucceedView(boolean bRefresh,List<QvFaceInfo> qvFaceInfos) {
        // Indicators are stopped first so both refresh and load-more end on every success.
        stopRefresh();
        if (mAdapter == null){
            initFaceInfoAdapter(qvFaceInfos);
        } else {
            // Example: with 20 entries shown, a refresh returning 10 leaves 10, while a load-more
            // returning 10 leaves 30.
            if (bRefresh){
                mAdapter.setNewData(qvFaceInfos);
            } else {
                mAdapter.addData(qvFaceInfos);
            }
        }
        btnConfirm.setVisibility((mAdapter.getData().size() > 0)? View.VISIBLE : View.GONE);
    }

    @Override
    public void showQueryFaceInfoListFailView() {
        stopRefresh();
        // mAdapter is still null if no query has succeeded yet; the button then stays hidden.
        boolean hasData = (mAdapter != null) && (mAdapter.getData().size() > 0) ;
        btnConfirm.setVisibility(hasData? View.VISIBLE : View.GONE);
    }

    private void stopRefresh() {
        // Records the new refresh time after stopping, and ends load-more only when a pull-load is
        // actually in progress.
        outRefreshView.clearOffset();
        outRefreshView.stopRefresh();
        mLastRefreshTime = outRefreshView.getLastRefreshTime();
        if (outRefreshView.mPullLoading)
            outRefreshView.stopLoadMore();
    }

    @Override
    public void setListLoadMoreEnable(boolean enable) {
        outRefreshView.setPullLoadEnable(enable);
    }

    @Override
    public void queryFacePicture(int picIndex, LoadListener<byte[], Integer> listener) {
        // The device is converted to its network-layer form before the picture query; the listener
        // receives the picture bytes.
        getP().queryFacePicture(mDevice.parseQvDevice(), picIndex, listener);
    }

    @Override
    public void jumpToSelectFilterParamView() {
        // The capture-parameter screen gets only the device uid.
        Intent intent = new Intent(this, SelectFaceCaptureParamActivity.class);
        intent.putExtra("dev_uId", mUid);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入时已自动刷新，之后返回本界面时才重新刷新
        if (!mIsHasLoadData){
            // Same rule as the database screen: the manual refresh runs only on a return to this
            // screen, since the auto-refresh covers the first display.
            outRefreshView.startRefresh();
        }
        mIsHasLoadData = false;
    }

    @OnClick(R.id.face_btn_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.face_btn_confirm:
                // 选择并筛选当前选好的人脸信息
                getP().dealConfirmSelectFaceSampleInfo(mAdapter.getSelectQvFaceInfo());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_activity_select_face_picture;
    }
}
