/*
 * Loads the device list through the model and shows it in the channel picker. Loading is hidden on
 * success and on most failures, and only while the view is attached.
 */
package com.taltalia.eye.device.manage.presenter;

import com.taltalia.eye.device.manage.common.BaseDeviceListPresenter;
import com.taltalia.eye.device.manage.contract.SelectChannelContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;

import java.util.List;

public class SelectChannelPresenter extends BaseDeviceListPresenter<SelectChannelContract.Model, SelectChannelContract.View>
		implements SelectChannelContract.Presenter {
	public SelectChannelPresenter(SelectChannelContract.Model model, SelectChannelContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void queryDeviceList(boolean bGetOnlineState) {
		getM().queryDeviceList(bGetOnlineState)
							.subscribe(new CustomObserver<AppComResult<List<Device>>>(this) {
								@Override
								public void onCustomNext(final AppComResult<List<Device>> result) {
									super.onCustomNext(result);
									// A local code of 200011 hides loading before the success
									// check. A failure with -200011 is the one case that leaves
									// loading visible.
									if(result.getLocalRet() == 200011){
										if (isViewAttached()) {
											getV().hideLoading();
										}
									}

									// On success the list is shown first and loading is hidden
									// after it.
									if (result.bRetSuccess()) {
										if (isViewAttached()) {
											getV().showQueryDeviceListSucceedView(result.getRespData());
											getV().hideLoading();
										}
									} else if (result.getLocalRet() != -200011) {
										if (isViewAttached()) {
											getV().hideLoading();
										}
									}
								}
							});
	}
}
