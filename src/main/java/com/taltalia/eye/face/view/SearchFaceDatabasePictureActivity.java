/*
 * Shows the face pictures of one face database of a device in a three-column grid, lets the user
 * search them by name, pick one and confirm it. The device and the database come from the
 * launching intent. Every query (title bar search, pull-to-refresh or load-more) goes to the
 * presenter with the database index and the last entered name. Results come back through
 * showQueryFaceInfoListSucceedView or showQueryFaceInfoListFailView, and both paths end the
 * refresh and show the confirm button only when the grid holds rows. Confirming hands the
 * adapter's selected entry to the presenter.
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
import com.taltalia.eye.face.contract.SearchFaceDatabasePictureContract;
import com.taltalia.eye.face.model.SearchFaceDatabasePictureModel;
import com.taltalia.eye.face.presenter.SearchFaceDatabasePicturePresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.listener.LoadListener;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.List;

public class SearchFaceDatabasePictureActivity extends TitlebarBaseActivity<ViewBinding, SearchFaceDatabasePicturePresenter> implements SearchFaceDatabasePictureContract.View{

    @BindView(R.id.face_xrefreshview)
    XRefreshView outRefreshView;
    @BindView(R.id.face_rv_face_info)
    RecyclerView rvFaceInfo;
    @BindView(R.id.face_btn_confirm)
    Button btnConfirm;

    private Device mDevice;
    /**
     * Kept so the filter screen can be opened for the same device.
     */
    private String mUid;
    /**人脸库*/
    private QvFaceDatabase mFaceDatabase;
    /**上次下拉刷新成功时刷新的时间*/
    private long mLastRefreshTime;
    private boolean mIsHasLoadData = false;
    /**
     * Null until showQueryFaceInfoListSucceedView creates it on the first successful query.
     */
    private FaceInfoAdapter mAdapter;
    /**
     * Entry last tapped in the grid.
     */
    private QvFaceInfo mFaceInfo;
    /**输入的名字*/
    private String mInputName;

    @Override
    public SearchFaceDatabasePicturePresenter createPresenter() {
        return new SearchFaceDatabasePicturePresenter(new SearchFaceDatabasePictureModel(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!getIntentData()) {
            showMessage(R.string.general_param_error);
            finish();
        }
    }

    /**
     * Reads the device uid and the parcelable face database from the intent and resolves the
     * device through DeviceManager. Returns true only when both the device and the database are
     * found, so a uid with no registered device also fails.
     */
    private boolean getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        mUid = getIntent().getStringExtra("dev_uId");
        mDevice = DeviceManager.getDevice(mUid);
        mFaceDatabase = getIntent().getParcelableExtra("faceDatabase");
        return mDevice != null && mFaceDatabase != null;
    }

    @Override
    public void setListener() {
        setTitlebarLeftBtn(R.drawable.publico_selector_btn_back, v -> finish());
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener(){
            @Override
            public void onClicked(View v, int action, String extra) {
                // 6: 搜索提交
                if (action == 6) {
                    // The trimmed name is kept so that later refresh and load-more calls reuse the
                    // same filter; before any search it is null. Passing true makes the result
                    // replace the grid rather than be appended.
                    mInputName = extra.trim();
                    getP().queryFaceInfoList(true,mDevice,mFaceDatabase.getIndex(),mInputName);
                }
            }
        });

        // Load-more stays off until setListLoadMoreEnable turns it on.
        outRefreshView.setPullLoadEnable(false);
        // Restores whatever mLastRefreshTime holds at this point; stopRefresh updates it after
        // each finished query, and on first entry it is still 0.
        outRefreshView.restoreLastRefreshTime(mLastRefreshTime);
        outRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh() {
                getP().queryFaceInfoList(true,mDevice,mFaceDatabase.getIndex(),mInputName);
            }

            @Override
            public void onLoadMore() {
                // Passing false makes the returned rows get appended to the current ones.
                getP().queryFaceInfoList(false,mDevice,mFaceDatabase.getIndex(),mInputName);
            }
        });
        // Three columns per row.
        rvFaceInfo.setLayoutManager(new GridLayoutManager(getContext(),3));
        rvFaceInfo.setHasFixedSize(true);
        rvFaceInfo.addOnItemTouchListener(new OnItemChildClickListener(){
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped entry and lets the adapter mark it as selected; the confirm
                // button reads the selection back from the adapter.
                mFaceInfo = mAdapter.getData().get(position);
                mAdapter.changeSelectItemPos(position);//选中点击的item
            }
        });
    }

    /**
     * showQueryFaceInfoListSucceedView calls this when no adapter exists yet.
     */
    @Override
    public void initFaceInfoAdapter(List<QvFaceInfo> faceInfoList) {
        mAdapter = new FaceInfoAdapter(this,R.layout.face_item_face_info,faceInfoList);
        mAdapter.setShowMode(1);
        rvFaceInfo.setAdapter(mAdapter);
    }

    @Override
    public void showQueryFaceInfoListSucceedView(boolean bRefresh,List<QvFaceInfo> faceInfoList) {
        stopRefresh();
        // The first successful result always creates the adapter, whatever bRefresh says. After
        // that, a refresh replaces the rows and a load-more appends them. Example: with 30 rows
        // shown, a load-more returning 12 leaves 42 rows.
        if(mAdapter == null){
            initFaceInfoAdapter(faceInfoList);
        }else{
            if(bRefresh){
                mAdapter.setNewData(faceInfoList);
            }else{
                mAdapter.addData(faceInfoList);
            }
        }
        // Visibility follows the adapter's total rows, so an empty load-more page keeps the button
        // visible while earlier rows remain.
        boolean isHasData = mAdapter.getData().size() > 0;
        btnConfirm.setVisibility(isHasData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showQueryFaceInfoListFailView() {
        stopRefresh();
        boolean isHasData = false;
        // A failed query leaves existing rows in place, so the button stays visible when rows are
        // already shown.
        if(mAdapter != null && mAdapter.getData().size() > 0 ){
            isHasData = true;
        }
        btnConfirm.setVisibility(isHasData ? View.VISIBLE : View.GONE);
    }

    /**
     * Ends whichever gesture is running. It resets the header offset, stops the refresh and saves
     * the last refresh time for restoreLastRefreshTime. It stops load-more only when the view
     * reports one in progress.
     */
    private void stopRefresh(){
        outRefreshView.clearOffset();
        outRefreshView.stopRefresh();
        mLastRefreshTime = outRefreshView.getLastRefreshTime();
        if(outRefreshView.mPullLoading){
            outRefreshView.stopLoadMore();
        }
    }

    @Override
    public void setListLoadMoreEnable(boolean bEnable) {
        outRefreshView.setPullLoadEnable(bEnable);
    }

    @Override
    public void queryFacePicture(int index, LoadListener<byte[],Integer> loadListener) {
        // Fetches one picture by index for the given listener, passing the device as converted by
        // parseQvDevice.
        getP().queryFacePicture(mDevice.parseQvDevice(),index,loadListener);
    }

    @Override
    public void jumpToSelectFilterParamView() {
        Intent intent = new Intent(this,SelectFaceCaptureParamActivity.class);
        // Uses the same uid key that SelectFaceCaptureParamActivity reads to look up the device.
        intent.putExtra("dev_uId",mUid);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.face_btn_confirm})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.face_btn_confirm) {
            // Sends the adapter's current selection to the presenter.
            getP().dealConfirmSelectFaceSampleInfo(mAdapter.getSelectQvFaceInfo());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_activity_search_face_database_picture;
    }

    @Override
    public void processLogic() {

    }
}
