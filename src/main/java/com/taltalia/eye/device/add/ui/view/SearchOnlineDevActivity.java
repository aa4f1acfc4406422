/*
 * Searches the local network for online devices and lists them. Each refresh, whether pulled by
 * the user or started on every resume, asks the presenter to search. The presenter returns results
 * through showLanOnlineDeviceListView and showNothing, and hideLoading ends the refresh animation.
 * Tapping an item stores the device in DeviceAddVariate and opens a detail screen. A result code
 * 100 from that path is passed back to this screen's caller.
 */
package com.taltalia.eye.device.add.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.common.DeviceAddVariate;
import com.taltalia.eye.device.add.databinding.DaActivitySearchOnlineBinding;
import com.taltalia.eye.device.add.ui.adapter.OnlineListAdapter;
import com.taltalia.eye.device.add.ui.contract.SearchOnlineDevContract;
import com.taltalia.eye.device.add.ui.model.SearchOnlineDevModel;
import com.taltalia.eye.device.add.ui.presenter.SearchOnlineDevPresenter;
import com.taltalia.eye.device.add.view.SearchOnlineDeviceDetailActivity;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网在线设备搜索界面
 */
public class SearchOnlineDevActivity extends TitlebarBaseActivity<DaActivitySearchOnlineBinding, SearchOnlineDevPresenter> implements SearchOnlineDevContract.View {
	/**
	 * The adapter starts with this empty list, and later results arrive through setData.
	 */
	private List<DeviceLanSearchInfo> mOnlineList = new ArrayList<>();
	private OnlineListAdapter mOnlineAdapter;
	public ListView mListView;
	private LinearLayout ll_nothing;
	private XRefreshView mXRefreshView;

	@Override
	public SearchOnlineDevPresenter createPresenter() {
		return new SearchOnlineDevPresenter(new SearchOnlineDevModel(), this);
	}

	@Override
	protected DaActivitySearchOnlineBinding getViewBinding() {
		return DaActivitySearchOnlineBinding.inflate(getInflater());
	}

	@Override
	public void processLogic() {
	}

	@Override
	public void setListener() {
		ll_nothing = findViewById(R.id.ll_nothing);
		mXRefreshView = findViewById(R.id.xrefreshview);
		mListView = findViewById(R.id.devlist_online_search);
		ListView listView = mListView;
		mOnlineAdapter = new OnlineListAdapter(mOnlineList, this);
		// Item taps from the adapter go straight to jumpToDeviceDetailActivity.
		mOnlineAdapter.setOnItemClickListener(this::jumpToDeviceDetailActivity);

		listView.setAdapter(mOnlineAdapter);

		// A pull-to-refresh starts a new LAN search, but only while a presenter exists.
		mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				if (getP()!= null){
					getP().searchLanOnlineDevice();
				}
			}
		});

		// Pull-to-refresh is allowed only at the top of the list. That means an empty list, or a
		// first visible row hidden by at most 5 px. Example: with row height 120, a bottom of 116
		// gives 116 >= 115 and returns true, while a bottom of 114 returns false.
		mXRefreshView.setOnTopRefreshTime(() -> {
			if (mListView.getChildCount() > 0 && mListView.getFirstVisiblePosition() == 0) {
				View firstVisibleItemView = mListView.getChildAt(0);
				return firstVisibleItemView.getBottom() >= (firstVisibleItemView.getHeight() - 5);
			} else if (mListView.getChildCount() == 0 && mListView
					.getFirstVisiblePosition() == 0) {
				return true;
			}
			return false;
		});
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar(getString(R.string.key_device_lan_search));
		setRightBackBtn();
	}

	@Override
	public void showLanOnlineDeviceListView(List<DeviceLanSearchInfo> onlineDevList) {
		// Hands the new result list to the adapter for display.
		mOnlineAdapter.setData(onlineDevList);
	}

	@Override
	public void showNothing(boolean showNothing) {
		if (showNothing) {
			ll_nothing.setVisibility(View.VISIBLE);
		} else {
			ll_nothing.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideLoading() {
		super.hideLoading();
		// Ends the pull-to-refresh animation whenever loading ends.
		mXRefreshView.stopRefresh();
	}

	/**
	 * 跳转至在线设备详细页面
	 */
	private void jumpToDeviceDetailActivity(DeviceLanSearchInfo info) {
		Device device = info.getDevice();
		Intent intent = new Intent(this, SearchOnlineDeviceDetailActivity.class);
		intent.putExtra("isVsuDevice", info.isVsuDevice());
		// The device and search info travel through the static DeviceAddVariate setters, not the
		// intent, so the detail screen reads them from there.
		DeviceAddVariate.setDevice(device);
		DeviceAddVariate.setDeviceLanSearchInfo(info);
		if (info.getDeviceConfigInfo() != null) {
			// The device category is attached only when config info exists.
			intent.putExtra("device_type", info.getDeviceConfigInfo().getCategory());
		}
		// The config info is passed only for non-VSU devices.
		if (!info.isVsuDevice()) {
			DeviceConfigInfo deviceConfigInfo = info.getDeviceConfigInfo();
			if (deviceConfigInfo != null) {
				intent.putExtra("device_config_info", deviceConfigInfo);
			}
		}

		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code 100 with data is forwarded to this screen's caller, and the screen then
		// closes.
		if (requestCode == 100 && data != null) {
			if (resultCode == 100) {
				setResult(100, data);
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting defers the refresh until the view's message queue runs. Every resume, including
		// the return from the detail screen, starts a fresh search.
		mXRefreshView.post(() -> mXRefreshView.startRefresh());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
