/*
 * Watches the online state of a transfer's devices and runs accepting, refusing or calling off
 * that transfer. queryDevOnlineState stores the devices, registers the listener with the online
 * checker and queues one query per uid; each answer redraws the matching rows. Results of the
 * cloud calls go through showResult, which drops them once the view is gone. onDestroy removes the
 * listener from the checker.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer.presenter;

import com.taltalia.eye.setting.ui.view.deviceTransfer.contract.SelectDeviceToTransferContract;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp.ContentBean.TransferenceList.DevInfoArray;
import com.velvelix.mvpart.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceToTransferPresenter extends BasePresenter<SelectDeviceToTransferContract.Model, SelectDeviceToTransferContract.View>
        implements SelectDeviceToTransferContract.Presenter {

    /**
     * Holds the devices of the last queryDevOnlineState call; answers for any other uid match
     * nothing and are ignored.
     */
    private final List<DevInfoArray> watched = new ArrayList<>();

    /**
     * The devices' online answers come from the online checker; each one redraws its row.
     */
    private final QvOnlineDeviceHelper.DeviceOnlineStatusListener onlineListener = status -> {
        if (!isViewAttached() || status == null) {
            return;
        }
        for (DevInfoArray info : watched) {
            // A uid listed twice redraws each of its entries.
            if (info.duid != null && info.duid.equals(status.getUid())) {
                getV().updateDevOnline(info);
            }
        }
    };

    public SelectDeviceToTransferPresenter(SelectDeviceToTransferContract.Model model, SelectDeviceToTransferContract.View view) {
        super(model, view);
    }

    @Override
    public void queryDevOnlineState(List<DevInfoArray> devInfoArray) {
        // Clearing first makes a second call replace the watched devices instead of adding to
        // them.
        watched.clear();
        watched.addAll(devInfoArray);
        QvOnlineDeviceHelper helper = QvOnlineDeviceHelper.getInstance();
        helper.addOnlineListener(onlineListener);
        for (DevInfoArray info : devInfoArray) {
            helper.addQuery(info.duid, 0);
        }
    }

    @Override
    public void auditTransferenceDevice(String audit, String code, int fromUuid) {
        getV().showLoading();
        getM().auditTransferenceDevice(audit, code, fromUuid, this::showResult);
    }

    @Override
    public void cancelTransferenceDevice(int targetUuid, String code) {
        getV().showLoading();
        getM().cancelTransferenceDevice(targetUuid, code, this::showResult);
    }

    private void showResult(int code) {
        if (!isViewAttached()) {
            return;
        }
        getV().hideLoading();
        getV().showTransferenceResult(code);
    }

    @Override
    public void onDestroy() {
        // Without this, the checker would keep holding the listener, and through it this
        // presenter, after the screen closes.
        QvOnlineDeviceHelper.getInstance().removeOnlineListener(onlineListener);
        super.onDestroy();
    }
}
