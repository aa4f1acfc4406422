/*
 * Lists devices found by a LAN search and opens a detail screen for the one tapped. Each
 * pull-to-refresh calls the presenter's searchLanOnlineDevice, and onResume starts a refresh, so
 * the search runs again each time the screen comes back. The presenter answers through
 * showLanOnlineDeviceListView and showNothing, and hideLoading also ends the refresh animation. A
 * tapped entry is handed to the detail screen through DeviceAddVariate statics, plus a few intent
 * extras.
 */
package com.taltalia.eye.device.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.adapter.OnlineListAdapter;
import com.taltalia.eye.device.add.contract.SearchOnlineDevContract;
import com.taltalia.eye.device.add.model.DeviceAddVariate;
import com.taltalia.eye.device.add.model.SearchOnlineDevModel;
import com.taltalia.eye.device.add.presenter.SearchOnlineDevPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SearchOnlineDevActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, SearchOnlineDevPresenter> implements SearchOnlineDevContract.View {

    /**
     * Handed to the adapter once; later results replace the adapter's data through setData, not
     * this list.
     */
    private List<DeviceLanSearchInfo> mOnlineList = new ArrayList<>();
    private OnlineListAdapter mOnlineAdapter;

    private LinearLayout ll_nothing;
    private XRefreshView mXRefreshView;
    public ListView mListView;

    @Override
    public SearchOnlineDevPresenter createPresenter() {
        return  new SearchOnlineDevPresenter(new SearchOnlineDevModel(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_lan_search));
        setRightBackBtn();
    }

    @Override
    public void setListener() {
        // The views are looked up here, so mXRefreshView and mListView are only usable after
        // setListener has run.
        ll_nothing= findViewById(R.id.ll_nothing);
        mXRefreshView = findViewById(R.id.xrefreshview);
        mListView = findViewById(R.id.devlist_online_search);
        mOnlineAdapter = new OnlineListAdapter(mOnlineList, this);
        mOnlineAdapter.setOnItemClickListener(this::jumpToDeviceDetailActivity);
        mListView.setAdapter(mOnlineAdapter);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                getP().searchLanOnlineDevice();
            }
        });
        // Pull refresh is allowed only when the first row's top is visible: row 0 is first and its
        // bottom is at least its height minus 5 px. For a 120 px row, bottom 116 passes (116 >=
        // 115) and bottom 110 does not. An empty list always allows it.
        mXRefreshView.setOnTopRefreshTime(() -> {
            //设置滑动到最顶部才能刷新
            if (mListView.getChildCount() > 0) {
                View itemChild = mListView.getChildAt(0);
                return mListView.getFirstVisiblePosition() == 0
                        && itemChild.getBottom() >= itemChild.getHeight() - 5;
            } else {
                return mListView.getChildCount() == 0 && mListView.getFirstVisiblePosition() == 0;
            }
        });
    }

    @Override
    public void processLogic() {
    }

    /** 跳转到设备详情界面 */
    private void jumpToDeviceDetailActivity(DeviceLanSearchInfo lanSearchInfo) {
        // The device and search info go through DeviceAddVariate statics, not extras. device_type
        // is added only when a config exists, and the config itself only for non-VSU devices.
        Device device = lanSearchInfo.getDevice();
        Intent intent = new Intent(SearchOnlineDevActivity.this, SearchOnlineDeviceDetailActivity.class);
        DeviceAddVariate.setDevice(device);
        DeviceAddVariate.setDeviceLanSearchInfo(lanSearchInfo);
        intent.putExtra("isVsuDevice", lanSearchInfo.isVsuDevice());

        if(lanSearchInfo.getDeviceConfigInfo() != null){
            intent.putExtra("device_type", lanSearchInfo.getDeviceConfigInfo().getCategory());
        }

        if(!lanSearchInfo.isVsuDevice()){
            DeviceConfigInfo deviceConfigInfo =  lanSearchInfo.getDeviceConfigInfo();
            if (deviceConfigInfo != null) {
                intent.putExtra("device_config_info", deviceConfigInfo);
            }
        }

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the view's queue so the refresh starts after the current layout pass instead
        // of during onResume.
        mXRefreshView.post(() -> mXRefreshView.startRefresh());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 100 and result code 100 carrying data is passed on unchanged
        // to this screen's caller, and the screen closes.
        if (requestCode == 100){
            if(data == null){
                return;
            }
            if(resultCode == 100){
                setResult(100, data);
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stopping the refresh here ends the pull indicator whenever the presenter finishes a search.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        mXRefreshView.stopRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_search_online;
    }

    @Override
    public void showLanOnlineDeviceListView(List<DeviceLanSearchInfo> deviceList) {
        mOnlineAdapter.setData(deviceList);
    }

    @Override
    public void showNothing(boolean show) {
        if (show) {
            ll_nothing.setVisibility(View.VISIBLE);
        } else {
            ll_nothing.setVisibility(View.GONE);
        }
    }
}
