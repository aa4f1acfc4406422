/*
 * Reads which settings parts the device can restore and sends the restore command for the chosen
 * ones through the device SDK; the presenter calls getResetItems first, then
 * setSystemConfigDefault with the ticked kinds.
 */
package com.taltalia.eye.device.config.ui.ktx.advance.deviceFactoryReset;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;

import java.util.List;

/** Reads which parts the device can restore and restores the chosen ones. */
public class DeviceFactoryResetModel extends BaseDeviceModel implements DeviceFactoryResetContract.Model {

    /** Name of the list of restorable parts on the device. */
    static final String RESET_ITEMS = "system/resetItems";

    @Override
    public void getResetItems(LoadListener<List<String>> listener) {
        // The anonymous TypeToken keeps the generic List<String> type, so the answer is parsed as
        // a list of kind names.
        QvDeviceSDK.getInstance().getConfig(uid, 0, RESET_ITEMS, new TypeToken<List<String>>() {
        }.getType(), listener);
    }

    @Override
    public void setSystemConfigDefault(String uid, List<String> items, SimpleLoadListener listener) {
        // The kinds become {"types": [...]}, e.g. ["network","alarm"]; an empty list sends an
        // empty array.
        JsonArray types = new JsonArray();
        for (String item : items) {
            types.add(item);
        }
        JsonObject request = new JsonObject();
        request.add("types", types);
        QvDeviceSDK.getInstance().deviceCommand(uid, "factoryResetItems", request, listener);
    }
}
