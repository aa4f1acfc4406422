package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceControlContract;
import com.taltalia.eye.publico.entity.Device;

public class DeviceControlPresenter extends BaseDevicePresenter<DeviceControlContract.Model
		, DeviceControlContract.View> implements DeviceControlContract.Presenter {
	/**
	 * The switch states last accepted by the device. The model reads none of them back, so they
	 * start from the device defaults: video on, no flip, LED off, infrared automatic (2).
	 */
	private boolean videoOn = true;
	private boolean flipOn = false;
	private boolean ledOn = false;
	private int infraredMode = 2;

	public DeviceControlPresenter(DeviceControlContract.Model model, DeviceControlContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryCurrentState() {
		getV().showLoading();
		// The abilities are read again. If that fails, the code is shown and the rows follow the
		// abilities the device record already holds.
		getM().getDeviceAllInfo(getSimpleLoadListener(ret -> {
			if (ret != 0) {
				getV().showResult(ret);
			}
			showRows();
			showAllInfo();
		}));
	}

	/**
	 * Codes as in DeviceControlActivity.showOrHideView: 0 video, 1 flip, 2 LED, 3 SD card,
	 * 4 reboot, 5 infrared light, 6 smart switch. The smart switch row opens no screen here.
	 */
	private void showRows() {
		Device device = getDevice();
		boolean own = !device.isShareDevice();
		getV().showOrHideView(0, own);
		getV().showOrHideView(1, own);
		getV().showOrHideView(2, own);
		getV().showOrHideView(3, own && device.getDeviceAbility().isSupportRecord());
		getV().showOrHideView(4, own);
		getV().showOrHideView(5, own);
		getV().showOrHideView(6, false);
	}

	@Override
	public void showAllInfo() {
		getV().showVideoSwitch(videoOn);
		getV().showVideoFlipSwitch(flipOn);
		getV().showLedSwitch(ledOn);
		getV().showInfraredLight(infraredMode, true);
		showSdCardStatus();
	}

	/**
	 * The SD card text the device record holds (written by the TF card screen): "used/total" for a
	 * usable card, otherwise the error text. The TF card screen opens only when a state is known
	 * and a card is there.
	 */
	private void showSdCardStatus() {
		String state = getDevice().getSdCardState();
		if (state == null) {
			getV().showSdCardStatus(false, false, "");
		} else if (state.equals(getString(R.string.key_no_sd_card))) {
			getV().showSdCardStatus(false, true, state);
		} else {
			getV().showSdCardStatus(true, !state.contains("/"), state);
		}
	}

	@Override
	public void videoSwitch() {
		boolean open = !videoOn;
		getV().showLoading();
		getM().setVideoSwitchState(open ? 1 : 0, getSimpleLoadListener(ret -> {
			if (ret == 0) {
				videoOn = open;
				getV().showVideoSwitch(videoOn);
			} else {
				getV().showResult(ret);
			}
		}));
	}

	@Override
	public void videoFlipSwitch() {
		boolean flip = !flipOn;
		getV().showLoading();
		getM().setScreenFlipState(flip ? 1 : 0, getSimpleLoadListener(ret -> {
			if (ret == 0) {
				flipOn = flip;
				getV().showVideoFlipSwitch(flipOn);
			} else {
				getV().showResult(ret);
			}
		}));
	}

	@Override
	public void ledSwitch() {
		boolean open = !ledOn;
		getV().showLoading();
		getM().setLedLightState(open, getSimpleLoadListener(ret -> {
			if (ret == 0) {
				ledOn = open;
				getV().showLedSwitch(ledOn);
			} else {
				getV().showResult(ret);
			}
		}));
	}

	@Override
	public void reboot() {
		getV().showLoading();
		getM().reboot(getSimpleLoadListener(ret -> {
			if (ret == 0) {
				getV().showRebootSuccess();
			} else {
				getV().showResult(ret);
			}
		}));
	}

	@Override
	public void setInfraredLightMode(int mode) {
		getV().showLoading();
		getM().setInfraredLightMode(mode, getSimpleLoadListener(ret -> {
			if (ret == 0) {
				infraredMode = mode;
				getV().showInfraredLight(infraredMode, true);
			} else {
				getV().showResult(ret);
			}
		}));
	}
}
