/*
 * Lists scanned Wi-Fi networks during device setup and reacts to a tap according to the mode
 * passed in the intent. In the phone-Wi-Fi mode the tap asks the presenter to connect, in the
 * target mode it returns the chosen SSID to the caller, and otherwise it does nothing. The
 * presenter scans when the screen starts, on pull-to-refresh, and after location settings return
 * OK; it checks the current Wi-Fi on every resume. Results come back through showWifiList or
 * showGetWifiListFail, and connection outcomes come back as dialogs or by finishing the screen.
 */
package com.taltalia.eye.device.net.config.ui.view;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.device.net.config.databinding.DncActivityDeviceWifiListBinding;
import com.taltalia.eye.device.net.config.ui.adapter.WifiListAdapter;
import com.taltalia.eye.device.net.config.ui.contract.DeviceWifiListContract;
import com.taltalia.eye.device.net.config.ui.model.DeviceWifiListModel;
import com.taltalia.eye.device.net.config.ui.presenter.DeviceWifiListPresenter;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceWifiListActivity extends BaseDeviceAddActivity<DncActivityDeviceWifiListBinding, DeviceWifiListContract.Presenter>
	implements DeviceWifiListContract.View {

	/**
	 * The intent key holds one of the MODE values. A missing extra reads as MODE_DEFAULT (0),
	 * where taps do nothing.
	 */
	public static final String INTENT_MODE = "switch_phone_wifi";
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_SWITCH_PHONE_WIFI = 1;
	public static final int MODE_GET_TARGET_WIFI = 2;

	private int setType;
	private int mode;
	private String uid;
	/**
	 * The adapter is given this very list, so showWifiList refills it in place rather than
	 * replacing it.
	 */
	private List<ScanResult> wifiList = new ArrayList<>();
	private WifiListAdapter wifiListAdapter;

	@Override
	public DeviceWifiListContract.Presenter createPresenter() {
		return new DeviceWifiListPresenter(new DeviceWifiListModel(), this);
	}

	@Override
	protected DncActivityDeviceWifiListBinding getViewBinding() {
		return DncActivityDeviceWifiListBinding.inflate(getInflater());
	}

	@Override
	public void hideRefresh() {
		binding.srlMain.setRefreshing(false);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar(getString(R.string.key_wifi_setup));
		mode = getIntent().getIntExtra(INTENT_MODE, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the location settings triggers a rescan. Other results are ignored.
		if ((requestCode == QvWifiUtil.REQUEST_CODE_LOCATION_SETTINGS) && (resultCode == RESULT_OK)) {
			//重新查找WiFi列表
			getP().getWifiList();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from system Wi-Fi settings opened by the
		// failure dialog.
		getP().checkCurrentWifi();
	}

	@Override
	public void processLogic() {
		super.processLogic();

		// setType defaults to 1 when absent. Here both it and uid are only logged.
		setType = getIntent().getIntExtra("intent_wifi_set_type", 1);
		uid = getIntent().getStringExtra("intent_device_uid");
		LogUtil.i("setType: " + setType + " uid: " + uid);

		wifiListAdapter = new WifiListAdapter(this, wifiList);
		binding.lvDevices.setAdapter(wifiListAdapter);

		// The first scan is requested only after the adapter is attached, so its results have a
		// list to fill.
		getP().getWifiList();
	}

	@Override
	public void setListener() {
		super.setListener();
		binding.srlMain.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
			android.R.color.holo_orange_light, android.R.color.holo_red_light);

		binding.srlMain.setOnRefreshListener(() -> getP().getWifiList());

		binding.lvDevices.setOnItemClickListener((parent, view, position, id) -> {
			switch (mode) {
				case MODE_SWITCH_PHONE_WIFI:
					getP().connectTargetWifi(wifiList.get(position));
					break;
				case MODE_GET_TARGET_WIFI:
					// The raw SSID goes through GetRealSsid before being stored. The updated info
					// is returned under RESULT_CANCELED, so the caller has to read the data
					// without relying on RESULT_OK.
					deviceAddInfo.setTargetName(QvWifiUtil.GetRealSsid(wifiList.get(position).SSID));
					Intent intent = new Intent();
					intent.putExtra("device_add_info", deviceAddInfo);
					setResult(RESULT_CANCELED, intent);
					finish();
					break;
				default:
					break;
			}
		});
	}

	@Override
	public void showConnectWifiFailDialog(boolean isPasswordWrong, String msg) {
		MyDialog2 dialog1 = new MyDialog2(this);
		// A wrong password gets a single confirm button. Any other failure shows the message and
		// offers the system Wi-Fi settings; if no activity can open them, the exception is only
		// logged.
		if (isPasswordWrong) {
			dialog1.setMessage(getString(R.string.key_router_password_hint));
			dialog1.setPositiveClickListener(getString(R.string.K8914_Yes), dialog1::dismiss);
		} else {
			dialog1.setMessage(getString(R.string.key_router_connect_fail_hint) + "\n" + msg);
			dialog1.setPositiveClickListener(getString(R.string.K8914_Yes), () -> {
				dialog1.dismiss();
				try {
					startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				} catch (Exception e) {
					LogUtil.printStackTrace(e);
				}
			});
			dialog1.setNegativeClickListener(getString(R.string.key_no), dialog1::dismiss);
		}
		// Not cancelable, so only the buttons close the dialog.
		dialog1.setCancelable(false);
		dialog1.show();
	}

	@Override
	public void showConnectWifiSuccess() {
		LogUtil.i("showConnectWifiSuccess");
		// On a successful connection the screen closes, returning to the one that opened it.
		finish();
	}

	@Override
	public void showGetWifiListFail(String msg) {
		binding.lvDevices.setVisibility(View.GONE);
		binding.tvWarning.setVisibility(View.VISIBLE);
		binding.ivWarning.setVisibility(View.VISIBLE);
		binding.tvWarning.setText(msg);
	}

	@Override
	public void showInputPasswordDialog(ScanResult scanResult) {
		MyDialog2 dialog = new MyDialog2(this);
		dialog.setTitle(getString(R.string.key_input_router_password_hint));
		dialog.setEditHintText("");
		dialog.setPositiveClickListener(getString(R.string.K8914_Yes), () -> {
			// The dialog is dismissed before its text is read. That text, possibly empty, goes to
			// the two-argument connectTargetWifi.
			dialog.dismiss();
			String pwd = dialog.getEditText();
			getP().connectTargetWifi(scanResult, pwd);
		});
		dialog.setShowOrHideEdit(true);
		dialog.setNegativeClickListener(getString(R.string.key_no), dialog::dismiss);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void showRefresh() {
		binding.srlMain.setRefreshing(true);
	}

	@Override
	public void showWifiList(List<ScanResult> list) {
		binding.lvDevices.setVisibility(View.VISIBLE);
		binding.tvWarning.setVisibility(View.GONE);
		binding.ivWarning.setVisibility(View.GONE);
		// Cleared before filling, so a rescan never keeps stale entries, and notifyData then
		// redraws from this same list.
		wifiList.clear();
		wifiList.addAll(list);
		wifiListAdapter.notifyData();
	}

}
