/*
 * Loads the device's details in three chained model calls and then fills the detail view from the
 * shared Device. queryCurrentState asks for all info first, and only when that returns code 0 does
 * it read the network config and then the upgrade status. Each successful, non-null result is
 * stored on the Device, and showDeviceInfo reads everything back from there. Every callback
 * returns early once the view is detached, so no view call runs after the screen is gone.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import android.text.TextUtils;

import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceDetailContract;

/**
 * Reads the doorbell's details (abilities, network, firmware state) and shows them.
 */
public class DeviceDetailPresenter extends BaseDevicePresenter<DeviceDetailContract.Model, DeviceDetailContract.View>
        implements DeviceDetailContract.Presenter {

    public DeviceDetailPresenter(DeviceDetailContract.Model model, DeviceDetailContract.View view) {
        super(model, view);
    }

    @Override
    public void queryCurrentState() {
        getV().showLoading();
        getM().getAllInfo(code -> {
            if (!isViewAttached()) return;
            // A non-zero code ends the chain here: loading is hidden, the code is shown, and
            // neither network nor upgrade state is read.
            if (code != 0) {
                getV().hideLoading();
                getV().showResult(code);
                return;
            }
            getM().getNetworkConfig(net -> {
                if (!isViewAttached()) return;
                // A failed or empty network reply is not treated as an error; the chain goes on
                // and the Device keeps whatever network info it already had.
                if (net.retSuccess() && net.getResult() != null) {
                    getDevice().setNetworkConfigInfo(net.getResult());
                }
                getM().getUpgradeStatus(status -> {
                    if (!isViewAttached()) return;
                    // Loading is hidden whether or not the upgrade query succeeded, so
                    // showDeviceInfo runs with whatever upgrade state the Device holds.
                    getV().hideLoading();
                    if (status.retSuccess() && status.getResult() != null) {
                        getDevice().setUpgradeStatus(status.getResult().getStatus());
                        getDevice().setLatestVersion(status.getResult().getVersion());
                    }
                    showDeviceInfo();
                });
            });
        });
    }

    @Override
    public void showDeviceInfo() {
        Device device = getDevice();
        // A device in local mode shows its LAN id, and any other device shows its cid.
        getV().showUid(device.isLocalMode() ? device.getLanModeId() : device.getCid());
        boolean hasModel = !TextUtils.isEmpty(device.getDeviceType());
        // Each optional row gets its index and a flag, so a row whose value is missing is hidden
        // rather than left showing old content.
        getV().showOrHideView(0, hasModel);
        if (hasModel) {
            getV().showModelInfo(device.getDeviceType());
        }
        QvNetworkConfigInfo net = device.getNetworkConfigInfo();
        boolean hasIp = net != null && !TextUtils.isEmpty(net.getIp());
        getV().showOrHideView(1, hasIp);
        if (hasIp) {
            getV().showIpAddressInfo(false, net.getIp());
        }
        // Version info is shown only for a bound device that is not a shared one.
        boolean own = !device.isShareDevice() && device.isBindDevice();
        getV().showOrHideView(2, own);
        if (own) {
            int status = device.getUpgradeStatus();
            getV().showVersionInfo(status, status == 4 || status == 2 || status == 7, device.getCurrentVersion());
        }
        Integer batter = DeviceHelper.getInstance().getBatterIconRes(device);
        // This row shows only for a battery device whose icon lookup returns a non-null resource.
        getV().showOrHideView(3, device.isBatterDevice() && batter != null);
    }
}
