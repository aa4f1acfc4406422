/*
 * Drives a device firmware upgrade. queryDeviceInfo and upgrade both fetch the upgrade status.
 * Statuses 2 and 7 start progress polling. Status 4 is left alone by queryDeviceInfo and starts
 * the upgrade in upgrade. Any other status shows view status 2. The presenter is itself the
 * progress callback for both model calls and holds at most one running observable, stopping it
 * before starting another and on destroy.
 */
package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceUpgradeContract;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.utils.LogUtil;

public class DeviceUpgradePresenter extends BaseDevicePresenter<DeviceUpgradeContract.Model, DeviceUpgradeContract.View>
		implements DeviceUpgradeContract.Presenter, QvProgressCallBack {

	/**
	 * Handle of the current upgrade or progress subscription. It is replaced each time
	 * startUpgrade or startQueryUpgrade runs.
	 */
	private QvObservable qvObservable;
	/**
	 * Last progress reported. A newly started subscription shows this value first, so the bar
	 * resumes rather than resetting.
	 */
	private int currentProcess = 0;

	public DeviceUpgradePresenter(DeviceUpgradeContract.Model model, DeviceUpgradeContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryDeviceInfo() {
		getV().showStatus(0);
		Device device = getDevice();
		getV().showDeviceVersion(device.getLatestVersion());
		// A device already marked with upgrade status 4 skips the status request, after the
		// version is shown.
		if (device.getUpgradeStatus() == 4) return;
		getV().showLoading();
		getM().getUpgradeStatus(result -> {
			if (!isViewAttached()) return;
			getV().hideLoading();
			if (!result.retSuccess()){
				getV().showResult(result.getCode());
				return;
			}
			getV().showDeviceVersion(device.getLatestVersion());
			switch (result.getResult().getStatus()) {
				// Case 2 has no break and falls through to case 7, so both start progress polling.
				case 2:
					// 下载中，开始查询下载进度
				case 7:
					// 下载完成，开始查询升级进度
					startQueryUpgrade();
					break;
				case 4:
					// 可升级
					return;
				default:
					getV().showStatus(2);
			}
		});
	}

	@Override
	public void upgrade() {
		getV().showLoading();
		getM().getUpgradeStatus(result -> {
			if (!isViewAttached()) return;
			getV().hideLoading();
			if (!result.retSuccess()){
				getV().showResult(result.getCode());
				return;
			}
			getV().showDeviceVersion(getDevice().getLatestVersion());
			switch (result.getResult().getStatus()) {
				case 2:
					// 下载中，开始查询下载进度
				case 7:
					// 下载完成，开始查询升级进度
					startQueryUpgrade();
					break;
				case 4:
					// 可升级，开始升级
					startUpgrade();
					break;
				default:
					getV().showStatus(2);
			}
		});
	}

	private void startUpgrade() {
		LogUtil.i("startUpgrade");
		getV().showStatus(1);
		getV().showUpgradeProcess(currentProcess);
		// The previous subscription is stopped before the new one is assigned, so two callbacks
		// never feed this presenter at once.
		stop();
		qvObservable = getM().setDeviceUpgrade(this);
	}

	private void startQueryUpgrade() {
		LogUtil.i("startQueryUpgrade");
		getV().showStatus(1);
		getV().showUpgradeProcess(currentProcess);
		stop();
		qvObservable = getM().getUpgradeProcess(this);
	}

	@Override
	public void onProgress(int progress) {
		// Progress is stored before the attach check, so it is kept even while the view is
		// detached.
		currentProcess = progress;
		if (!isViewAttached()) return;
		getV().hideLoading();
		getV().showUpgradeProcess(progress);
		getDevice().setUpgradeStatus(2);
	}

	@Override
	public void onSuccess() {
		Device device = getDevice();
		// On success the latest version and its release time become the current ones, and the
		// upgrade status is set to 5.
		device.setCurrentVersionReleaseTime(device.getLatestVersionReleaseTime());
		device.setCurrentVersion(device.getLatestVersion());
		device.setUpgradeStatus(5);
		getV().showStatus(2);
		getV().showUpgradeSuccess();
	}

	@Override
	public void onFail(int code) {
		getV().showUpgradeFail();
		getV().showStatus(0);
	}

	private void stop() {
		// An observable that has already stopped is left in the field; only a running one is
		// stopped and cleared.
		if (qvObservable != null && !qvObservable.isStop()) {
			qvObservable.stop();
			qvObservable = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stop();
	}

}
