/*
 * Shows one device's face databases in a pull-to-refresh list and, when one is tapped, opens the
 * next screen chosen by the search strategy in the launching intent. initView reads the device uid
 * and the strategy from the intent and closes the screen if the uid is empty. Each refresh asks
 * the presenter for the list; its success callback builds the adapter the first time or swaps in
 * new data later, and both callbacks stop the refresh. mIsHasLoadData is set by processLogic and
 * cleared by onResume, so onResume skips its manual refresh right after processLogic, when the
 * auto-refresh already covers it.
 */
package com.taltalia.eye.face.view;

import androidx.viewbinding.ViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.face.adapter.FaceDatabaseAdapter;
import com.taltalia.eye.face.contract.SelectFaceDatabaseContract;
import com.taltalia.eye.face.model.SelectFaceDatabaseModel;
import com.taltalia.eye.face.presenter.SelectFaceDatabasePresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;

import java.util.List;

public class SelectFaceDatabaseActivity extends TitlebarBaseActivity<ViewBinding, SelectFaceDatabasePresenter> implements SelectFaceDatabaseContract.View{

    @BindView(R.id.face_xrefresh_view)
    XRefreshView outRefreshView;
    @BindView(R.id.face_lv_face_database)
    ListView lvFaceDatabase;

    /**
     * Device uid from the "dev_uId" extra, passed unchanged to every list query and to both
     * follow-up screens.
     */
    private String mUid ;
    // 搜索策略
    private int mSearchStrategy;
    /**
     * The only two strategy values that lead anywhere; any other value, including the -1 used when
     * the extra is absent, makes item taps do nothing.
     */
    public static final int FACE_SEARCH_BY_IMAGE = 0 ;
    public static final int FACE_SEARCH_BY_NAME = 1 ;
    // 列表适配器
    private FaceDatabaseAdapter mAdapter ;
    // 是否已经加载好数据
    private boolean mIsHasLoadData = false ;

    @Override
    public SelectFaceDatabasePresenter createPresenter() {
        return new SelectFaceDatabasePresenter(new SelectFaceDatabaseModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.face_select_face_database));

        // Without an intent there are no extras to read, so the screen closes before touching
        // them.
        if (getIntent() == null){
            finish();
            return ;
        }

        mUid = getIntent().getStringExtra("dev_uId");
        // Falls back to -1 when the extra is missing, which lands in the default branch of the
        // click switch.
        mSearchStrategy = getIntent().getIntExtra("faceSearchStrategy",-1);

        // Only the uid is checked; a null or empty uid shows an error and closes, while an unknown
        // strategy is left to the click switch.
        if (TextUtils.isEmpty(mUid)){
            showMessage(R.string.general_param_error);
            finish();
            return ;
        }
    }

    @Override
    public void setListener() {
        // Every pull re-queries the same uid; the answer comes back through
        // showQueryFaceDatabaseSucceedView or showQueryFaceDatabaseFailView.
        outRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                getP().queryFaceDatabaseList(mUid);
            }
        });
        // Starts the first load without a user pull.
        outRefreshView.setAutoRefresh(true);
        lvFaceDatabase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has rows only after a successful query has created mAdapter, so the
                // tapped position always indexes its current data.
                QvFaceDatabase qvFaceDatabase = mAdapter.getItem(position);
                switch (mSearchStrategy){
                    case FACE_SEARCH_BY_IMAGE:
                        // 抓图查询人脸（搜人）
                        jumpToSelectFacePictureView(mUid, qvFaceDatabase);
                        break;
                    case FACE_SEARCH_BY_NAME:
                        // 按姓名搜某个人临时子库
                        jumpToSearchFaceDatabasePictureView(mUid, qvFaceDatabase) ;
                        break;
                    default: break;
                }
            }
        });
    }

    @Override
    public void processLogic() {
        mIsHasLoadData = true ;
    }

    @Override
    public void showDeviceNoFoundView() {
        // When the presenter reports the device as missing, the user gets a toast and the screen
        // closes.
        ToastUtils.showS(R.string.device_device_no_found);
        finish();
    }

    @Override
    public void initFaceDatabaseAdapter(List<QvFaceDatabase> qvFaceDatabases) {
        mAdapter = new FaceDatabaseAdapter(this,qvFaceDatabases);
        lvFaceDatabase.setAdapter(mAdapter);
    }

    @Override
    public void showQueryFaceDatabaseSucceedView(List<QvFaceDatabase> qvFaceDatabases) {
        // The first success creates and attaches the adapter; later successes replace its data, so
        // the ListView keeps a single adapter.
        if(mAdapter == null){
            initFaceDatabaseAdapter(qvFaceDatabases);
        }else {
            mAdapter.setData(qvFaceDatabases);
        }
        // Both the success and failure paths stop the refresh, otherwise the pull indicator would
        // keep spinning.
        outRefreshView.stopRefresh();
    }

    @Override
    public void showQueryFaceDatabaseFailView() {
        outRefreshView.stopRefresh();
    }

    @Override
    public void jumpToSelectFacePictureView(String uid,QvFaceDatabase qvFaceDatabase) {
        Intent intent = new Intent(this, SelectFacePictureActivity.class);
        // Sends the mUid field rather than the uid parameter; the click handler passes that same
        // field, so both are equal.
        intent.putExtra("dev_uId", mUid);
        intent.putExtra("faceDatabase", qvFaceDatabase) ;
        startActivity(intent);
    }

    @Override
    public void jumpToSearchFaceDatabasePictureView(String uid,QvFaceDatabase qvFaceDatabase){
        Intent intent = new Intent(this, SearchFaceDatabasePictureActivity.class);
        intent.putExtra("dev_uId", mUid);
        intent.putExtra("faceDatabase", qvFaceDatabase) ;
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入时已自动刷新，之后返回本界面时才重新刷新
        if (!mIsHasLoadData){
            outRefreshView.startRefresh();
        }
        mIsHasLoadData = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_activity_face_database_manage;
    }
}
