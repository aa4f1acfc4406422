/*
 * Chooses the settings key from the device type, then reads or writes it on channel 0 of the
 * device in the uid field. A read always hands the presenter a JSON object. A write passes the
 * partial object the presenter built to the SDK's mergeConfig.
 */
package com.taltalia.eye.device.config.ui.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltalia.eye.device.config.ui.contract.DeviceSetStaticIpContract;
import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;

/**
 * Reads and writes a device's network settings through the device SDK: a camera's
 * "networkConfig" (ip, gatWay, subMask, dhcpMode), a recorder's "network/base" (dns,
 * secondarydns and its ports in lanlist.lan).
 */
public class DeviceSetStaticIpModel extends BaseDeviceModel implements DeviceSetStaticIpContract.Model {

    public static final String TYPE_IPC = "IOT_IPC";

    /**
     * Any type other than "IOT_IPC", null included, selects "network/base".
     */
    private static String key(String type) {
        return TYPE_IPC.equals(type) ? "networkConfig" : "network/base";
    }

    @Override
    public void getNetworkSetting(String type, LoadListener<JsonObject> listener) {
        QvDeviceSDK.getInstance().<JsonElement>getConfig(uid, 0, key(type), JsonElement.class, result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            JsonElement e = result.getResult();
            // A null or non-object result becomes an empty object, so the presenter reads its
            // blank defaults instead of failing.
            listener.onResult(new QvResult<>(e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject()));
        });
    }

    @Override
    public void setNetworkSetting(String type, JsonObject value, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().mergeConfig(uid, 0, key(type), value, listener);
    }
}
