/*
 * Shows the state of a device's TF card and formats the card. The state is a string stored on the
 * device. A "used/total" value splits into two parts for the normal view, and any other value goes
 * to the error view. Formatting runs through the model with a progress callback. On success it
 * queries the storage info again, rebuilds the state string, stores it on the device and then
 * re-renders through queryState.
 */
package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceTfCardConfigContract;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DeviceTfCardConfigPresenter extends BaseDevicePresenter<DeviceTfCardConfigContract.Model, DeviceTfCardConfigContract.View>
		implements DeviceTfCardConfigContract.Presenter {

	public DeviceTfCardConfigPresenter(DeviceTfCardConfigContract.Model model, DeviceTfCardConfigContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryState() {
		// A state without "/" gives a one-element array and goes to the error view. A state with
		// two or more slashes also goes there, and only its first part is shown.
		String[] strState = getDevice().getSdCardState().split("/");
		if (strState.length == 2){
			getV().showTfNormalState(strState[0],strState[1]);
		}else {
			getV().showTfErrorState(strState[0]);
		}
	}

	@Override
	public void setTfCardFormat() {
		Device device = getDevice();
		getV().showLoading();
		getM().setTfCardFormat(new QvProgressCallBack() {
			@Override
			public void onProgress(int progress) {
				LogUtil.i("onProgress: " + progress);
			}

			@Override
			public void onSuccess() {
				// After a successful format the storage is queried again, so the stored state
				// describes the freshly formatted card.
				getM().getSdCardState(info -> {
					if (!isViewAttached()) return;
					String state;
					if (info.getTfCardInfoList() == null || info.getTfCardInfoList().size() == 0){
						LogUtil.i("no storage");
						state = App.getInstance().getString(R.string.key_no_sd_card);
					}else {
						// Only the first storage entry is considered.
						QvDeviceAllInfo.Info storageInfo = info.getTfCardInfoList().get(0);
						if (!storageInfo.isExist()){
							state = App.getInstance().getString(R.string.key_no_sd_card);
						}else if(storageInfo.getStatus() == 1) {
							state = App.getInstance().getString(R.string.key_device_manager_format_sd_not_format);
						}else if(storageInfo.getStatus() != 4){
							state = App.getInstance().getString(R.string.key_device_manager_format_sd_card_error);
						}else {
							device.setTfCardId(storageInfo.getId());

							// free: Mb  total Mb
							double total_tf = storageInfo.getTotal();
							double free_tf = storageInfo.getFree();
							// Sizes are in MB and divided by 1024 to give GB. For example, total
							// 30720 and free 10240 give "20GB/30GB". The pattern "#.##" keeps at
							// most two decimals, and the forced '.' separator avoids a
							// locale-specific decimal mark in the string.
							DecimalFormat df = new DecimalFormat("#.##");
							df.setDecimalFormatSymbols(new DecimalFormatSymbols() {{
								setDecimalSeparator('.');
							}});
							String state_tf = df.format(1.0 * (total_tf - free_tf) / 1024) + "GB/"
									+ df.format(1.0 * total_tf / 1024) + "GB";
							state = state_tf;
						}
					}
					// The message strings set above normally contain no "/", so queryState sends
					// them to the error view, while a size string goes to the normal view.
					device.setSdCardState(state);
					getV().hideLoading();
					getV().showMessage(R.string.key_device_manager_format_sd_card_success);
					queryState();
				});
			}

			@Override
			public void onFail(int code) {
				LogUtil.i("onFail: " + code);
				if (!isViewAttached()) return;
				getV().hideLoading();
				// The code -10017 gets its own format-error view. Any other failure shows the fail
				// message with the numeric code in brackets.
				if (code == -10017){
					getV().showTfFormatError();
				}else {
					getV().showMessage(getString(R.string.key_device_manager_format_sd_card_fail) + " (" + code + ")");
				}
			}
		});
	}

}
