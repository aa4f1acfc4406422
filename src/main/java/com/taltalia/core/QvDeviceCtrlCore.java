package com.taltalia.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvplayer.jni.QvJniFunc;

/**
 * One device-control session to an IP-added device, opened at the address the device entry holds
 * (its resolved IP and its port) and kept until closeDevice(). Every call blocks; run it off the
 * main thread. Codes: 0 done, -47 device unreachable, -16 login refused, -4 not logged in.
 */
public class QvDeviceCtrlCore {
    private final QvDevice device;
    private long session;

    public QvDeviceCtrlCore(QvDevice device) {
        this.device = device;
    }

    /** Logs in to the device with its user and password; 0 or an error code. */
    public int openDevice(String dataEncodeKey) {
        closeDevice();
        String password = device.getPassword() == null || device.getPassword().isEmpty() ? device.getAuthCode() : device.getPassword();
        long ret = QvJniFunc.deviceLogin(device.getUmid(), device.getUseIp(), device.getPort(), device.getUsername(), password, dataEncodeKey);
        if (ret <= 0) return QvNetDeviceCoreHelper.convertCgiError((int) ret);
        session = ret;
        return 0;
    }

    /** As openDevice, for a device added by IP whose CGI may run over HTTPS (the session is the same). */
    public int openDeviceIpAddHttpsEnable(String dataEncodeKey) {
        return openDevice(dataEncodeKey);
    }

    public boolean isLoginDevice() {
        return session > 0;
    }

    public void closeDevice() {
        if (session > 0) {
            QvJniFunc.deviceLogout(session);
            session = 0;
        }
    }

    private JsonObject command(String cmd, JsonObject req) {
        if (session <= 0) {
            JsonObject r = new JsonObject();
            r.addProperty("code", -4);
            return r;
        }
        return JsonParser.parseString(QvJniFunc.deviceCommand(session, cmd, req.toString())).getAsJsonObject();
    }

    private JsonObject setting(String key) {
        JsonObject req = new JsonObject();
        req.addProperty("key", key);
        return command("getSetting", req);
    }

    /** The port the device's CGI answers on, as text; "" when it cannot be read. */
    public String deviceQueryPort() {
        JsonObject resp = command("getInfo", new JsonObject());
        if (resp.get("code").getAsInt() != 0) return "";
        return String.valueOf(resp.getAsJsonObject("info").get("cgiPort").getAsInt());
    }

    /** 1 when the device offers HTTPS on its CGI, 0 when not, or an error code. */
    public int queryHttpsEnable() {
        JsonObject resp = setting("https");
        int code = resp.get("code").getAsInt();
        if (code != 0) return code;
        JsonObject value = resp.getAsJsonObject("value");
        return value.has("enable") ? value.get("enable").getAsInt() : 0;
    }

    /**
     * 1 when the app is to use HTTPS for this device, 0 when not, or an error code. With force
     * true HTTPS is used whenever the device offers it; otherwise only when the device asks for it
     * ("use" in its HTTPS setting).
     */
    public int queryIsUseHttps(boolean force) {
        JsonObject resp = setting("https");
        int code = resp.get("code").getAsInt();
        if (code != 0) return code;
        JsonObject value = resp.getAsJsonObject("value");
        int enable = value.has("enable") ? value.get("enable").getAsInt() : 0;
        if (force) return enable;
        return enable == 1 && value.has("use") ? value.get("use").getAsInt() : 0;
    }

    /** The device's ability description (what it supports). */
    public QvResult<String> queryTransparentAbility() {
        JsonObject resp = command("getInfo", new JsonObject());
        int code = resp.get("code").getAsInt();
        if (code != 0) return new QvResult<>(code);
        return new QvResult<>(resp.getAsJsonObject("info").get("ability").getAsString());
    }
}
