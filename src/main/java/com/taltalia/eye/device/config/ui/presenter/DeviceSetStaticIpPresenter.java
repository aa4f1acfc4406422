/*
 * Reads the device's network settings through the model and picks out the fields the view shows.
 * On save it builds only the fields being changed, in the same layout the read uses. A camera
 * ("IOT_IPC") keeps its settings flat. A recorder nests them under base, with one entry per port
 * in lanlist.lan, found by the name "LAN" plus the index. Both paths show loading first and hide
 * it when the model answers.
 */
package com.taltalia.eye.device.config.ui.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltalia.eye.device.config.ui.contract.DeviceSetStaticIpContract;
import com.taltalia.eye.device.config.ui.model.DeviceSetStaticIpModel;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;

/**
 * Shows the address of port index (1-based) of the device and saves a change: an automatic port
 * keeps its address, a fixed one takes the ip, gateway and mask typed; the DNS servers belong to
 * the device.
 */
public class DeviceSetStaticIpPresenter extends BaseDevicePresenter<DeviceSetStaticIpContract.Model, DeviceSetStaticIpContract.View>
        implements DeviceSetStaticIpContract.Presenter {

    public DeviceSetStaticIpPresenter(DeviceSetStaticIpContract.Model model, DeviceSetStaticIpContract.View view) {
        super(model, view);
    }

    @Override
    public void getDeviceNetWorkSetting(int index, String type) {
        getV().showLoading();
        getM().getNetworkSetting(type, getLoadListener(result -> {
            getV().hideLoading();
            // A failed read hides the settings and shows the error code instead.
            if (!result.retSuccess()) {
                getV().hideView();
                getV().showResult(result.getCode());
                return;
            }
            getV().showView();
            JsonObject json = result.getResult();
            if (DeviceSetStaticIpModel.TYPE_IPC.equals(type)) {
                // A camera has no DNS fields, so the view gets null for both.
                getV().showNetworkSettingStatus(bool(json, "dhcpMode"), str(json, "ip"), str(json, "gatWay"),
                        str(json, "subMask"), null, null);
                return;
            }
            // A response without base reads as all blank: "" for text and false for dhcp.
            JsonObject base = json.has("base") ? json.getAsJsonObject("base") : new JsonObject();
            JsonObject lan = lan(base, index);
            getV().showNetworkSettingStatus(bool(lan, "dhcp"), str(lan, "ipaddress"), str(lan, "gateway"),
                    str(lan, "subnetmask"), str(base, "dns"), str(base, "secondarydns"));
        }));
    }

    @Override
    public void setDeviceNetworkSetting(int index, String type, boolean auto, String ip, String gateway, String subMask,
                                        String dns, String secondaryDns) {
        // The value carries only what is being changed; with auto on, the address fields are left
        // out.
        JsonObject value = new JsonObject();
        if (DeviceSetStaticIpModel.TYPE_IPC.equals(type)) {
            value.addProperty("dhcpMode", auto);
            if (!auto) {
                value.addProperty("ip", ip);
                value.addProperty("gatWay", gateway);
                value.addProperty("subMask", subMask);
            }
        } else {
            JsonObject lan = new JsonObject();
            // Named the way lan() finds a port, so index 2 writes "LAN2".
            lan.addProperty("name", "LAN" + index);
            lan.addProperty("dhcp", auto);
            if (!auto) {
                lan.addProperty("ipaddress", ip);
                lan.addProperty("gateway", gateway);
                lan.addProperty("subnetmask", subMask);
            }
            // Only the edited port is in the request; the other ports are not sent.
            JsonArray lans = new JsonArray();
            lans.add(lan);
            JsonObject lanlist = new JsonObject();
            lanlist.add("lan", lans);
            JsonObject base = new JsonObject();
            base.add("lanlist", lanlist);
            // Blank DNS fields are left out rather than sent empty.
            if (dns != null && !dns.isEmpty()) base.addProperty("dns", dns);
            if (secondaryDns != null && !secondaryDns.isEmpty()) base.addProperty("secondarydns", secondaryDns);
            value.add("base", base);
        }
        getV().showLoading();
        getM().setNetworkSetting(type, value, getSimpleLoadListener(code -> {
            getV().hideLoading();
            // Code 0 is success; any other code is shown as the error.
            if (code == 0) {
                getV().showConfigSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }

    /**
     * Finds the port by name first, then by position. For index 2 it takes the entry named "LAN2",
     * else the second entry, else an empty object. An index of 0 or below, or one past the end,
     * ends with the empty object.
     */
    private static JsonObject lan(JsonObject base, int index) {
        JsonObject lanlist = base.has("lanlist") ? base.getAsJsonObject("lanlist") : null;
        JsonArray lans = lanlist != null && lanlist.has("lan") ? lanlist.getAsJsonArray("lan") : new JsonArray();
        for (JsonElement e : lans) {
            if (e.isJsonObject() && ("LAN" + index).equals(str(e.getAsJsonObject(), "name"))) return e.getAsJsonObject();
        }
        return index >= 1 && index <= lans.size() && lans.get(index - 1).isJsonObject()
                ? lans.get(index - 1).getAsJsonObject() : new JsonObject();
    }

    /**
     * A missing or JSON-null key reads as "".
     */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * A missing or JSON-null key reads as false.
     */
    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
