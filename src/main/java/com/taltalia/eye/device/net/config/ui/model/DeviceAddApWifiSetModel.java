/*
 * Hands the router Wi-Fi to a device over the device's own access point, and reports the device's
 * direct status. sendWifiInfo builds a local-mode device address, sends a setWifi request holding
 * the target name and password, and passes the reply code to the listener on the main thread.
 */
package com.taltalia.eye.device.net.config.ui.model;

import com.google.gson.JsonObject;
import com.taltalia.eye.device.add.common.BaseDeviceAddModel;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddApWifiSetContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceAddApWifiSetModel extends BaseDeviceAddModel implements DeviceAddApWifiSetContract.Model {

    /** Stream port a device answers on (also on its own access point). */
    private static final int DEVICE_PORT = 34567;

    @Override
    public void sendWifiInfo(SimpleLoadListener listener) {
        DeviceAddInfo info = getDeviceAddInfo();
        // The add info is read on the calling thread. The status lookup and the send itself run on
        // an io thread, so the caller is not held up.
        Schedulers.io().scheduleDirect(() -> {
            // The phone is on the device's access point: the device answers there at the address
            // the LAN search reports for it.
            QvDeviceOnlineStatus status = DeviceHelper.getInstance().getDirectDeviceStatus(info.getUid());
            QvDevice device = new QvDevice();
            device.setUmid(info.getUid());
            // A status without a local address falls back to the address kept in the add info. A
            // port of 0 or less falls back to DEVICE_PORT.
            device.setIp(status.getLocalIp() != null ? status.getLocalIp() : info.getIp());
            device.setPort(status.getLocalPort() > 0 ? status.getLocalPort() : DEVICE_PORT);
            device.setAuthCode(info.getAuthCode());
            device.setLocalMode(true);
            JsonObject req = new JsonObject();
            req.addProperty("ssid", info.getTargetName());
            // A null password is sent as an empty string, so the request always carries both keys.
            req.addProperty("password", info.getTargetPassword() == null ? "" : info.getTargetPassword());
            int code = QvNetDeviceCoreHelper.send(device, "setWifi", req).code;
            AndroidSchedulers.mainThread().scheduleDirect(() -> listener.onResult(code));
        });
    }

    @Override
    public QvDeviceOnlineStatus getDeviceState() {
        return DeviceHelper.getInstance().getDirectDeviceStatus(getDeviceAddInfo().getUid());
    }
}
