/*
 * Changes either the verification code or the unlock password. setDevice must run first: it picks
 * which one (modifyType 1 is the unlock password, anything else the code) and, for the code, may
 * supply the old value. After a code change succeeds, the device record keeps the new code. A
 * device not on the LAN then reports success only once the view signals a device state change, or
 * reports -1 after 30 seconds.
 */
package com.taltalia.eye.device.config.ui.presenter;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.config.ui.contract.DeviceVerificationCodeModifyContract;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.util.SpLanCacheUtil;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DeviceVerifyCodeModifyPresenter extends BaseDevicePresenter<DeviceVerificationCodeModifyContract.Model, DeviceVerificationCodeModifyContract.View>
		implements DeviceVerificationCodeModifyContract.Presenter {

	/**
	 * Set only by setDevice, to the device's default code; when set, it replaces whatever old
	 * password the view passes.
	 */
	private String oldPassword;
	private int modifyType;
    /**
     * The pending timeout, kept so that a new change or a state change can cancel it.
     */
    Disposable disposableWait;

	public DeviceVerifyCodeModifyPresenter(DeviceVerificationCodeModifyContract.Model model, DeviceVerificationCodeModifyContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void modify(String oldPassword, String newPassword) {
		getV().showLoading(true);
		if (this.oldPassword != null) oldPassword = this.oldPassword;
		SimpleLoadListener listener = code -> {
			// Results that arrive after the view has gone are dropped.
			if (!isViewAttached()) return;
			getV().hideLoading();
			if (code == 0){
				getV().showModifySuccess();
			}else {
				getV().showResult(code);
			}
		};
		if (modifyType != 1){
			modifyAuthCode(oldPassword, newPassword, listener);
		}else {
			modifyUnlockPassword(oldPassword, newPassword, listener);
		}
	}

	@Override
	public void setDevice(int modifyType) {
		this.modifyType = modifyType;
		Device device = getDevice();
		// Only a code change on a device still using its default code can skip asking for the old
		// value.
		if (modifyType != 1 && device.isDefaultAuthCode()){
			oldPassword = device.getDefaultOutAuthCode();
		}

		LogUtil.i("old is default: " + (oldPassword != null));
		// The old-password field is shown only when no old value is known.
		getV().showOrHideOldPassword(oldPassword == null);
	}

	private void modifyAuthCode(String oldPassword, String newPassword, SimpleLoadListener listener) {
		LogUtil.i("modifyAuthCode");
		Device device = getDevice();
		getM().modify(oldPassword, newPassword, code -> {
			if (code != 0){
				listener.onResult(code);
				return;
			}
			// The new code is stored before any wait, so the device record keeps it even if the
			// wait times out.
			device.setAuthCode(newPassword);
			device.update();
			if (!device.isLanConnect()){ // p2p
				// 30 seconds timeout
				if (disposableWait != null && !disposableWait.isDisposed())
	                disposableWait.dispose();
				Observable.timer(30, TimeUnit.SECONDS)
	                    .subscribeOn(Schedulers.io())
	                    .observeOn(AndroidSchedulers.mainThread())
	                    .subscribe(new SimpleObserver<Long>() {
	                        @Override
	                        public void onSubscribe(Disposable d) {
	                            disposableWait = d;
	                        }

	                        @Override
	                        public void onNext(Long aLong) {
	                            // On timeout the state listener is cleared, so a later state
	                            // change cannot report success after -1.
	                            if (isViewAttached())
	                                getV().setDeviceStateChangeListener(null);
	                            listener.onResult(-1);
	                        }
	                    });
				// With the view gone, no state listener is set; the timer still ends in -1, which
				// the listener then drops.
				if (!isViewAttached()) return;
				getV().setDeviceStateChangeListener(() -> {
					LogUtil.i("setDeviceStateChangeListener");
					// A state change cancels the timeout before reporting 0.
					if (disposableWait != null && !disposableWait.isDisposed())
	                    disposableWait.dispose();
					listener.onResult(0);
				});
			}else if (device.isLocalMode()){ // cache lan auth info in sp
				// Stored under the device's LAN mode id, together with its IP and the new code.
				SpLanCacheUtil.getInstance().setLanAuthInfo(device.getLanModeId(), device.getIp(), device.getAuthCode());
				listener.onResult(0);
			}else {
				listener.onResult(0);
			}

		});
	}

	private void modifyUnlockPassword(String oldPassword, String newPassword, SimpleLoadListener listener) {
		LogUtil.i("modifyUnlockPassword");
		// The result code is passed on unchanged; nothing in the device record changes for an
		// unlock password.
		getM().modifyUnlock(oldPassword, newPassword, (SimpleLoadListener) code -> listener.onResult(code));
	}


}
