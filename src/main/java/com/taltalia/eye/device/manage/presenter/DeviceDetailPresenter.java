/*
 * Shows a device's detail page from the presenter's current device: it fetches all device info,
 * fills the UID, model, IP and version rows, and polls the upgrade status a bounded number of
 * times if the device reports an upgrade in progress. queryCurrentState starts the loading
 * indicator. Every branch of it, or of the polling chain, ends by hiding the indicator or by
 * reporting an error code. Each asynchronous callback first returns if the view has been detached.
 */
package com.taltalia.eye.device.manage.presenter;

import android.text.TextUtils;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceDetailContract;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

public class DeviceDetailPresenter extends BaseDevicePresenter<DeviceDetailContract.Model
		, DeviceDetailContract.View> implements DeviceDetailContract.Presenter {
	/**
	 * Maximum number of upgrade-status polls: queryUpgradeStatus starts at 1 and stops once the
	 * count exceeds this value.
	 */
	private static final int VERSION_QUERY_COUNTS = 2;

	public DeviceDetailPresenter(DeviceDetailContract.Model model, DeviceDetailContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryCurrentState() {
		getV().showLoading();
		getM().getDeviceAllInfo(qvResult -> {
			if (!isViewAttached()) return;
			showDeviceInfo();
			// status 1: upgrade in progress
			if (getDevice().getUpgradeStatus() != 1) {
				getV().hideLoading();
				return;
			}
			queryUpgradeStatus(1);
		});
	}

	/**
	 * Each poll runs after RxJavaUtils.Wait(1, ...). Trace: count 1 polls and still sees status 1,
	 * so count 2 polls and still sees 1, then count 3 exceeds 2, so it redraws and hides loading
	 * after two polls. A failed query stops the chain early and shows its code.
	 */
	private void queryUpgradeStatus(int currentCount) {
		if (currentCount > VERSION_QUERY_COUNTS) {
			showDeviceInfo();
			getV().hideLoading();
			return;
		}

		RxJavaUtils.Wait(1, () -> {
			if (!isViewAttached()) return;
			getM().getUpgradeStatus(result -> {
				if (!isViewAttached()) return;
				if (!result.retSuccess()) {
					getV().hideLoading();
					getV().showResult(result.getCode());
					return;
				}

				// After a successful query, the decision reads the device's stored upgrade status,
				// not the result. Any value other than 1 ends the polling with a redraw.
				if (getDevice().getUpgradeStatus() != 1) {
					showDeviceInfo();
					getV().hideLoading();
					return;
				}

				int count = currentCount + 1;
				queryUpgradeStatus(count);
			});
		});
	}

	@Override
	public void showDeviceInfo() {
		Device device = getDevice();
		// Local-mode devices are identified by their LAN mode ID, all others by their CID.
		getV().showUid(device.isLocalMode() ? device.getLanModeId() : device.getCid());
		if (TextUtils.isEmpty(device.getDeviceType())) {
			getV().showOrHideView(0, false);
		} else {
			getV().showOrHideView(0, true);
			getV().showModelInfo(device.getDeviceType());
		}

		QvNetworkConfigInfo networkConfigInfo = device.getNetworkConfigInfo();
		if (networkConfigInfo == null || TextUtils.isEmpty(networkConfigInfo.getIp())){
			getV().showOrHideView(1,false);
		} else {
			getV().showOrHideView(1,true);
			// The IP row is editable only when static IP is supported, the device is not shared
			// and isIpAdd is false.
			getV().showIpAddressInfo(device.getDeviceAbility().isSupportStaticIp()&&!device.isShareDevice()&&!device.isIpAdd(),networkConfigInfo.getIp());
		}

		//平台设备才显示系统版本
		if (device.isShareDevice() || !device.isBindDevice()) {
			getV().showOrHideView(2, false);
		} else {
			getV().showOrHideView(2, true);
			// Statuses 4, 2 and 7 reach the view as updated. Any other status, including 1, does
			// not.
			boolean isUpdated = device.getUpgradeStatus() == 4
					|| device.getUpgradeStatus() == 2
					|| device.getUpgradeStatus() == 7;
			getV().showVersionInfo(device.getUpgradeStatus(), isUpdated, device.getCurrentVersion());
		}
	}

}
