/*
 * Handles the edit actions of a device info screen for a Device passed in by the caller, not one
 * held by the presenter. Delete, name, IP, port and CGI port changes go through the model's
 * observables and show the result's message, then call a success view method only when bRetSuccess
 * is true. Username, password and auth code changes use result-code callbacks. Code 0 shows a
 * success message and hands the new value back to the view. Any other code shows a failure text
 * with the code appended. Every callback returns early if the view is detached.
 */
package com.taltalia.eye.device.manage.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.contract.DeviceInfoContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.common.SimpleLoadListener;

public class DeviceInfoPresenter extends BasePresenter<DeviceInfoContract.Model, DeviceInfoContract.View> implements DeviceInfoContract.Presenter {

	public DeviceInfoPresenter(DeviceInfoContract.Model model, DeviceInfoContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void deleteDevice(Device device) {
		getM().deleteDevice(device).subscribe(new CustomObserver<AppComResult>(this) {
			@Override
			public void onCustomNext(AppComResult result) {
				// With a detached view the result is dropped: the delete request has already been
				// sent, but nothing is shown.
				if (!isViewAttached()) return;
				getV().showMessage(result.getRetMsg());
				if (result.bRetSuccess()) {
					getV().showDeleteDeviceSuccessView();
				}
			}
		});
	}

	@Override
	public void modifyDevUsername(final String uid, final String username) {
		// Empty or null usernames are rejected locally with a prompt, before any loading indicator
		// or request.
		if (TextUtils.isEmpty(username)) {
			getV().showMessage(R.string.input_username);
			return;
		}
		// Loading is shown only after the input passes. The callback hides it before showing
		// either outcome.
		getV().showLoading();
		getM().modifyHsDevUsername(uid, username,new SimpleLoadListener(){
			@Override
			public void onResult(int ret) {
				if (!isViewAttached()) return;
				getV().hideLoading();
				if (ret == 0) {
					getV().showMessage(R.string.general_modify_success);
					getV().showModifyDevUsernameSucceed(username);
				} else {
					// Builds the failure text from the modify_fail string and the code. For
					// example, ret -3 gives that text followed by "(-3)".
					String str = getContext().getString(R.string.modify_fail) + "(" + ret + ")";
					getV().showMessage(str);
				}
			}
		});
	}

	@Override
	public void modifyDevPassword(final String uid, final String password) {
		// The password is sent as given; no local input check runs here.
		getV().showLoading();
		getM().modifyHsDevPassword(uid, password,new SimpleLoadListener(){
			@Override
			public void onResult(int ret) {
				if (!isViewAttached())
					return;
				getV().hideLoading();
				if (ret == 0) {
					getV().showMessage(R.string.general_modify_success);
					getV().showModifyHsDevPasswordSucceed(password);
				} else {
					String str = getContext().getString(R.string.modify_fail) + "(" + ret + ")";
					getV().showMessage(str);
				}
			}
		});
	}

	@Override
	public void modifyDevAuthCode(Device device, final String authCode) {
		getV().showLoading();
		// The request is keyed by the device's CID.
		getM().modifyDevAuthCode(device.getCid(), authCode, errorCode -> {
			if (!isViewAttached()) return;
			getV().hideLoading();
			if (errorCode == 0) {
				getV().showMessage(R.string.general_modify_success);
				getV().showModifyAuthCodeSucceed(authCode);
			} else {
				String str = getContext().getString(R.string.modify_fail) + "(" + errorCode + ")";
				getV().showMessage(str);
			}
		});
	}

	public void modifyDeviceName(String devNameStr, Device device) {
		if (!checkDevNameInput(devNameStr))
			return;
		getM().modifyDeviceName(device, devNameStr).subscribe(new CustomObserver<AppComResult>(this) {
			@Override
			public void onCustomNext(AppComResult result) {
				// The result goes to the base observer's onCustomNext before the view is updated.
				super.onCustomNext(result);
				if (!isViewAttached()) return;
				getV().showMessage(result.getRetMsg());
				if (result.bRetSuccess()) {
					getV().showModifyDeviceNameSucceed();
				}
			}
		});
	}

	/**
	 * Returns true for a non-empty name. Otherwise it prompts for a device name and returns false,
	 * which stops modifyDeviceName before any request.
	 */
	private boolean checkDevNameInput(String devName) {
		if (!TextUtils.isEmpty(devName))
			return true;
		else {
			getV().showMessage(R.string.input_device_name);
			return false;
		}
	}

	@Override
	public void modifyDeviceIP(Device device, String deviceIP) {
		getM().modifyDeviceIP(device, deviceIP).subscribe(new CustomObserver<AppComResult>(this) {
			@Override
			public void onCustomNext(AppComResult result) {
				if (!isViewAttached()) return;
				getV().showMessage(result.getRetMsg());
				if (result.bRetSuccess()) {
					getV().showModifyDeviceIpSucceed();
				}
			}
		});
	}

	@Override
	public void modifyDevicePort(Device device, String devicePort) {
		getM().modifyDevicePort(device, devicePort).subscribe(new CustomObserver<AppComResult>(this) {
			@Override
			public void onCustomNext(AppComResult result) {
				if (!isViewAttached()) return;
				getV().showMessage(result.getRetMsg());
				if (result.bRetSuccess()) {
					getV().showModifyDevicePortSucceed();
				}
			}
		});
	}

	@Override
	public void modifyDeviceCgiPort(Device device, boolean isHttpPort, String cgiPort) {
		getM().modifyDeviceCgiPort(device, isHttpPort, cgiPort).subscribe(new CustomObserver<AppComResult>(this) {
			@Override
			public void onCustomNext(AppComResult result) {
				if (!isViewAttached()) return;
				getV().showMessage(result.getRetMsg());
				if (result.bRetSuccess()) {
					getV().showModifyDeviceCgiPortSucceed();
				}
			}
		});
	}
}
