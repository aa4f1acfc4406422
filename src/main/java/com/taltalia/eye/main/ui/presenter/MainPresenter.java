/*
 * Drives the main screen. init opens the guide until it is skipped, an answer to a share goes to
 * the model and then reloads the device list, and each reload offers the next share still waiting.
 * Answers and reloads both show the loading view and hide it once a result arrives, and each view
 * call after a result checks that the view is still attached.
 */
package com.taltalia.eye.main.ui.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.main.ui.contract.MainContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.SpUtil;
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
    public void init() {
        // Until the guide has been gone through (or all tab guides seen), it opens over the main
        // screen.
        if (!SpUtil.getInstance().getSkipGuide()) {
            getV().showGuide();
        }
    }

    @Override
    public void setDeviceShareStatus(String devUid, boolean isAccept) {
        getV().showLoading();
        // Loading stays shown until this listener runs. A nonzero code is an SDK error, which is
        // shown as its message and skips the reload.
        getM().setDeviceShareStatus(devUid, isAccept, errorCode -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (errorCode != 0) {
                getV().showMessage(QvSdkErrorUtil.getMsgByErrorCode(errorCode));
                return;
            }
            // Reloading drops the answered share and offers the next waiting one.
            refreshDevListAndCheckNewShare();
        });
    }

    @Override
    public void refreshDevListAndCheckNewShare() {
        if (!isViewAttached()) {
            return;
        }
        getV().showLoading();
        // The query runs on the io scheduler, and its result is handled on the main thread.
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
                        // The shown tab reloads before any share dialog opens.
                        getV().refresh();
                        getV().hideLoading();
                        // One dialog at a time: answering it calls this again for the next share.
                        for (Device device : DeviceManager.getWaitAcceptShareDevList()) {
                            // Only a device with share status 0 gets a dialog, and only the first
                            // such device in list order; an empty list opens none.
                            if (device.getShareStatus() == 0) {
                                getV().showNewDeviceShareDialog(getContext(), new DeviceShareCard(device));
                                break;
                            }
                        }
                    }
                });
    }
}
