/*
 * getManualIpAddDefaultIotDeviceAddInfo returns a preset DeviceAddInfo for an IoT device added by
 * IP. addIpIotDevice takes such an info, checks through DeviceHelper that the device answers at
 * its IP with its auth code, and only then adds a DeviceCard built from the info through the
 * model. Every outcome hides the loading view and shows either the success view or a message.
 */
package com.taltalia.eye.device.add.ui.presenter;

import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.ui.contract.DeviceInfoInputContract;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.DeviceTypeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Adds an IoT device by its address on the LAN, once it answers there and takes its password.
 */
public class DeviceInfoInputPresenter extends BaseDeviceAddPresenter<DeviceInfoInputContract.Model, DeviceInfoInputContract.View>
        implements DeviceInfoInputContract.Presenter {

    public DeviceInfoInputPresenter(DeviceInfoInputContract.Model model, DeviceInfoInputContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void addIpIotDevice(DeviceAddInfo addInfo) {
        // A null info returns before loading is shown, so no loading view is left open.
        if (addInfo == null) {
            return;
        }
        getV().showLoading();
        DeviceHelper.getInstance().checkLanConnectAble(addInfo.getIp(), addInfo.getAuthCode(), ret -> {
            // The LAN check answers later, so nothing is done once the view has gone.
            if (!isViewAttached()) {
                return;
            }
            if (ret == 0) {
                // The add runs only after a return code of 0, and its result is delivered on the
                // main thread.
                getM().addDevice(new DeviceCard(addInfo))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<Boolean>(this, false, false) {
                            @Override
                            public void onCustomNext(Boolean added) {
                                super.onCustomNext(added);
                                if (!isViewAttached()) return;
                                getV().hideLoading();
                                // The success view gets the uid from the same info that was added.
                                getV().showAddIpIotDeviceSucceedView(addInfo.getUid());
                            }

                            @Override
                            public void onCustomError(Throwable e) {
                                super.onCustomError(e);
                                if (!isViewAttached()) return;
                                getV().hideLoading();
                                // The exception's own message text is shown as it is.
                                getV().showMessage(e.getMessage());
                            }
                        });
            } else {
                // Loading is hidden before any failure message appears.
                getV().hideLoading();
                switch (ret) {
                    // For example, -10020 shows the query-failed text and 401 shows the wrong-code
                    // text; any other code goes to showResult.
                    case -10020:
                        getV().showMessage(R.string.general_query_dev_info_fail);
                        break;
                    case 401:
                        getV().showMessage(R.string.sdk_device_code_error);
                        break;
                    default:
                        getV().showResult(ret);
                        break;
                }
            }
        });
    }

    /**
     * Added by address (5) on the LAN, stream port 34567, HTTPS port 443, an IoT device.
     */
    @Override
    public DeviceAddInfo getManualIpAddDefaultIotDeviceAddInfo() {
        DeviceAddInfo addInfo = new DeviceAddInfo();
        // Starts from an empty info, so fields not set here keep the defaults of DeviceAddInfo.
        addInfo.setAddType(Device.ADD_TYPE_IP);
        addInfo.setCloudType(1);
        addInfo.setStreamPort(34567);
        addInfo.setHttpsPort(443);
        addInfo.setDeviceConfigInfo(DeviceTypeUtil.getInstance().getDeviceConfigInfo(0));
        addInfo.setIotDevice(true);
        return addInfo;
    }
}
