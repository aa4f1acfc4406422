package com.taltalia.eye.share.entity.card;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.push.entity.ShareMessage;

import org.json.JSONObject;

/**
 * A device another account shares with this one, as the share request dialog shows it: the
 * device, its name and who shares it.
 */
public class DeviceShareCard {
    private final String devUid;
    private final String devName;
    private final String srcName;

    /**
     * A shared device of the device list (its owner's account is the one sharing it).
     */
    public DeviceShareCard(Device device) {
        devUid = device.getCid();
        devName = device.getDeviceName();
        srcName = device.getAccountId();
    }

    /**
     * A share request that came by push: SrcName is who shares; DevInfo names the device, as a
     * JSON object (its uid under DevID / devId / uid, its name under DevName / devName / name) or
     * as the plain uid.
     */
    public DeviceShareCard(ShareMessage msg) {
        srcName = msg.getSrcName();
        String info = msg.getDevInfo();
        String uid = info;
        String name = info;
        try {
            JSONObject json = new JSONObject(info);
            uid = firstOf(json, "DevID", "devId", "uid");
            name = firstOf(json, "DevName", "devName", "name");
            if (name == null) {
                name = uid;
            }
        } catch (Exception ignored) {
            // not JSON: the text is the uid itself
        }
        devUid = uid;
        devName = name;
    }

    private static String firstOf(JSONObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key)) {
                return json.optString(key);
            }
        }
        return null;
    }

    public String getDevUid() {
        return devUid;
    }

    public String getDevName() {
        return devName;
    }

    public String getSrcName() {
        return srcName;
    }
}
