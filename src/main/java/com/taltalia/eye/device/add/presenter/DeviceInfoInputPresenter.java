/*
 * Adds an IP-addressed IoT device by hand. It first checks LAN reachability with the IP and auth
 * code, and on result 0 saves a DeviceCard through the model and reports on the main thread. Other
 * results are mapped to messages, and a separate method supplies the default add info for the
 * manual IP form.
 */
package com.taltalia.eye.device.add.presenter;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.contract.DeviceInfoInputContract;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.DeviceTypeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Description : 设备信息录入业务处理
 */
public class DeviceInfoInputPresenter extends BaseDeviceAddPresenter<DeviceInfoInputContract.Model,
        DeviceInfoInputContract.View> implements DeviceInfoInputContract.Presenter {

    public DeviceInfoInputPresenter(DeviceInfoInputContract.Model model, DeviceInfoInputContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void addIpIotDevice(final DeviceAddInfo addInfo) {
        // A null input returns before any loading indicator is shown.
        if (addInfo == null) {
            return;
        }

        getV().showLoading();

        DeviceHelper.getInstance().checkLanConnectAble(addInfo.getIp(), addInfo.getAuthCode(), ret -> {
            // The reachability callback can arrive after the screen is gone, so the view is
            // checked before use.
            if (!isViewAttached()) {
                return;
            }
            if (ret == 0) {
                // Results are observed on the main thread because both the success and error
                // handlers update the view.
                getM().addDevice(new DeviceCard(addInfo))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<Boolean>(this, false, false) {
                            @Override
                            public void onCustomNext(Boolean aBoolean) {
                                super.onCustomNext(aBoolean);
                                if (!isViewAttached()) return;
                                getV().hideLoading();
                                getV().showAddIpIotDeviceSucceedView(addInfo);
                            }

                            @Override
                            public void onCustomError(Throwable e) {
                                super.onCustomError(e);
                                if (!isViewAttached()) return;
                                getV().hideLoading();
                                getV().showMessage(e.getMessage());
                            }
                        });
            } else {
                // Two codes have dedicated messages; every other nonzero result is passed to
                // showResult for generic handling.
                getV().hideLoading();
                switch (ret) {
                    case -10020: // 查询设备信息失败
                        getV().showMessage(R.string.general_query_dev_info_fail);
                        break;
                    case 401: // 设备密码错误
                        getV().showMessage(R.string.sdk_device_code_error);
                        break;
                    default:
                        getV().showResult(ret);
                        break;
                }
            }
        });
    }

    @Override
    public DeviceAddInfo getManualIpAddDefaultIotDeviceAddInfo() {
        // Builds fresh defaults on each call: add type 5, cloud type 1, stream port 34567, HTTPS
        // port 443, config info for type 0, and marked as IoT. The IP and auth code that
        // addIpIotDevice reads are not set here.
        DeviceAddInfo addInfo = new DeviceAddInfo();
        addInfo.setAddType(5);
        addInfo.setCloudType(1);
        addInfo.setStreamPort(34567);
        addInfo.setHttpsPort(443);
        addInfo.setDeviceConfigInfo(DeviceTypeUtil.getInstance().getDeviceConfigInfo(0));
        addInfo.setIotDevice(true);
        return addInfo;
    }
}
