/*
 * Connects the main screen to its model: it passes through the stored user, sends a device-share
 * answer and, after a successful answer, reloads the device list. The reload runs on an IO thread
 * and comes back on the main thread. It then refreshes the view and offers, in a dialog, the first
 * pending share whose status is still 0.
 */
package com.taltalia.eye.main.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.main.contract.MainContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.eye.share.entity.card.DeviceShareCard;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> implements MainContract.Presenter {

    public MainPresenter(MainContract.Model model, MainContract.View view) {
        super(model, view);
    }

    @Override
    public User getUser() {
        return getM().getUser();
    }

    @Override
    public void setDeviceShareStatus(String devUid,boolean isAccept) {
        getV().showLoading();
        // The callback may arrive after the screen is gone, so the view is checked before any call
        // on it.
        getM().setDeviceShareStatus(devUid, isAccept, errorCode -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            // A non-zero code becomes a readable message, and the list is not reloaded.
            if (errorCode != 0) {
                String msg = QvSdkErrorUtil.getMsgByErrorCode(errorCode);
                getV().showMessage(msg);
                return;
            }

            refreshDevListAndCheckNewShare();
        });
    }

    @Override
    public void refreshDevListAndCheckNewShare() {
        // Returns before showing the loading indicator when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        getV().showLoading();
        SdkDeviceCoreHelper.getInstance().queryDeviceList(false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<AppComResult<List<Device>>>(this) {
                    @Override
                    public void onCustomNext(AppComResult<List<Device>> result) {
                        super.onCustomNext(result);
                        if (!isViewAttached()) {
                            return;
                        }
                        getV().refresh();
                        getV().hideLoading();

                        if(DeviceManager.getWaitAcceptShareDevList().size() <=0){
                            return;
                        }

                        // Only one dialog is shown per refresh: the loop stops at the first device
                        // in the waiting list whose share status is 0.
                        for (Device device : DeviceManager.getWaitAcceptShareDevList()) {
                            if (device.getShareStatus() == 0) {
                                getV().showNewDeviceShareDialog(getContext(),new DeviceShareCard(device));
                                break;
                            }
                        }
                    }
                });
    }
}
