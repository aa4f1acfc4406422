/*
 * Shows and saves a device's recording schedule: a schedule type and a per-day list of time
 * entries. getVideoProgram renders whatever the device holds at once, then refreshes through the
 * model and renders again. Saving sends the type and list, stores the type on the device on
 * success and closes the screen.
 */
package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.device.manage.contract.DeviceVideoProgramContract;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceVideoProgramPresenter extends BaseDevicePresenter<DeviceVideoProgramContract.Model, DeviceVideoProgramContract.View>
		implements DeviceVideoProgramContract.Presenter {

	public DeviceVideoProgramPresenter(DeviceVideoProgramContract.Model model, DeviceVideoProgramContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void getVideoProgram() {
		showInfo();
		getV().showLoading();
		getM().getAllInfo(getSimpleLoadListener(ret -> showInfo()));
	}

	@Override
	public void setVideoProgramType(final int type, final List<QvDeviceVideoProgramInfo> infoList) {
		Device device = getDevice();
		getV().showLoading();
		getM().setVideoProgramType(type, infoList, getSimpleLoadListener(ret -> {
			// 0 is success. Any other code shows the modify-fail text followed by the code.
			if (ret == 0) {
				device.setVideoProgram(type);
				getV().showMessage(R.string.operation_success);
				// close self
				getV().getActivity().finish();
			} else {
				getV().showMessage(getV().getActivity().getString(R.string.modify_fail) + ":" + ret);
			}
		}));
	}

	private void showInfo(){
		Device device = getDevice();
		int type = device.getVideoProgram();
		getV().showVideoType(type);
		List<QvDeviceVideoProgramInfo> listInfo = device.getVideoProgramInfo();
		// With no list, seven default entries for days 1 to 7 are created with type 2 and 00:00:00
		// start and end times. They are stored on the device, so later edits work on the same
		// list.
		if (listInfo == null) {
			listInfo = new ArrayList<>();
			for (int i = 0; i < 7; i++) {
				QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo();
				info.setType(2);
				info.setStartTime("00:00:00");
				info.setEndTime("00:00:00");
				info.setDay(i + 1);
				listInfo.add(info);
			}
			device.setVideoProgramInfo(listInfo);
		} else {
			// An existing list keeps its length and only its null slots are filled, using day i+1
			// for index i. For example, a null at index 2 becomes day 3.
			for (int i = 0; i < listInfo.size(); i++) {
				if (listInfo.get(i) == null) {
					QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo();
					info.setType(2);
					info.setStartTime("00:00:00");
					info.setEndTime("00:00:00");
					info.setDay(i + 1);
					listInfo.set(i, info);
				}
			}
		}
		getV().showTimeSelectView(listInfo);
	}

}
