/*
 * Drives a device list screen. It queries the list from the model, deletes devices, opens a
 * per-device operation menu whose items come from the model, and routes the chosen item to the
 * matching screen. Configuration and detail screens open only after DeviceHelper's bind-state
 * check calls back. Every view update after an asynchronous step is guarded by isViewAttached.
 */
package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDeviceListPresenter;
import com.taltalia.eye.device.manage.contract.DeviceManageContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.qvlib.util.LogUtil;

import java.util.List;

public class DeviceManagePresenter extends BaseDeviceListPresenter<DeviceManageContract.Model,
		DeviceManageContract.View> implements DeviceManageContract.Presenter {

	public DeviceManagePresenter(DeviceManageContract.Model model, DeviceManageContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryDeviceList(boolean getOnlineState) {
		getM().queryDeviceList(getOnlineState).subscribe(new CustomObserver<AppComResult<List<Device>>>(this) {
			@Override
			public void onCustomNext(AppComResult<List<Device>> result) {
				super.onCustomNext(result);
				// Local code 200011 hides loading whatever the outcome. On failure, loading is
				// hidden unless the local code is -200011, in which case it is left as is. On
				// success with any other code, this method does not hide it.
				if (result.getLocalRet() == 200011 && isViewAttached()) {
					getV().hideLoading();
				}
				if (result.bRetSuccess()) {
					if (isViewAttached()) {
						getV().showQueryDeviceListSucceedView(result.getRespData());
					}
				} else {
					if (result.getLocalRet() != -200011 && isViewAttached()) {
						getV().hideLoading();
					}
				}
			}
		});
	}

	@Override
	public void deleteDevice(Device device) {
		if (device == null) return;
		getM().deleteDevice(device).subscribe(new CustomObserver<AppComResult>(this) {
			@Override
			public void onCustomNext(AppComResult result) {
				if (!isViewAttached()) return;
				getV().showMessage(result.getRetMsg());
				if (result.bRetSuccess()) {
					// After a successful delete, the view is redrawn from DeviceManager's list
					// rather than by querying again.
					getV().showUpdateDeviceListView(DeviceManager.getDeviceList());
				}
			}
		});
	}

	@Override
	public void moreDeviceOperationSwitch(Device device) {
		getV().showDeviceOperationPopWindow(device, getM().getDeviceOperationItemList(device));
	}

	@Override
	public void dealDeviceOperationLogic(Device device, int itemID) {
		// Item IDs outside 0 to 4 match no case and do nothing.
		String cid = device.getCid();
		// 0: preview, 1: share, 2: configuration, 3: information, 4: delete
		switch (itemID) {
			case 0:
				getV().jumpToPreview(cid);
				break;
			case 1:
				getV().jumpToDeviceShareView(cid);
				break;
			case 2:
				// The configuration screen gets a flag that is true only when the device model is
				// 3.
				DeviceHelper.getInstance().checkBindState(this, device, () -> {
					LogUtil.i("checkBindState");
					if (isViewAttached())
						getV().jumpToDeviceConfigurationView(cid, device.getDeviceModel() == 3);
				});
				break;
			case 3:
				DeviceHelper.getInstance().checkBindState(this, device, () -> {
					LogUtil.i("checkBindState");
					if (isViewAttached())
						getV().jumpToDeviceDetailView(cid);
				});
				break;
			case 4:
				getV().showDeleteDeviceDialog(cid);
				break;
		}
	}
}
