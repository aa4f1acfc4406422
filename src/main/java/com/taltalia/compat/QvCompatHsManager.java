package com.taltalia.compat;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HS manager of an app that imports the devices of HS cloud accounts: getDeviceList logs in
 * to the HS cloud at the app's HS server address (host:port, reached over https, or a URL) and lists
 * the account's devices. Its replies are JSON {"code", "msg", "data"}; a code other than 0 (e.g. a wrong
 * password) is handed on. Everything else answers as QvCompatDefaultManager.
 */
public class QvCompatHsManager extends QvCompatDefaultManager {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final String address;

    public QvCompatHsManager(String address) {
        this.address = address;
    }

    /** Asks the HS cloud each time (there is no list kept), so isRefresh changes nothing. */
    @Override
    public void getDeviceList(String username, String password, boolean isRefresh, LoadListener<List<QvDevice>> listener) {
        if (TextUtils.isEmpty(address)) {
            listener.onResult(new QvResult<>(-10000));
            return;
        }
        String base = (address.contains("://") ? address : "https://" + address) + "/hs/";
        Observable.fromCallable(() -> {
            JsonObject login = new JsonObject();
            login.addProperty("account", username);
            login.addProperty("password", password);
            JsonObject reply = send(new Request.Builder().url(base + "login").post(RequestBody.create(JSON, login.toString())).build());
            if (reply.get("code").getAsInt() != 0) {
                return new QvResult<List<QvDevice>>(reply.get("code").getAsInt());
            }
            String token = reply.getAsJsonObject("data").get("token").getAsString();
            reply = send(new Request.Builder().url(base + "device/list").header("token", token).build());
            if (reply.get("code").getAsInt() != 0) {
                return new QvResult<List<QvDevice>>(reply.get("code").getAsInt());
            }
            List<QvDevice> devices = new ArrayList<>();
            for (JsonElement item : reply.getAsJsonArray("data")) {
                devices.add(toDevice(item.getAsJsonObject()));
            }
            return new QvResult<>(devices);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onResult, e -> listener.onResult(new QvResult<>(e instanceof SocketTimeoutException ? -10012 : -10011)));
    }

    private static JsonObject send(Request request) throws IOException {
        try (Response response = OkHttpUtil.getNormalClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A device of the account: its id (or, for a device reached by address, its IP), name, channel count and login. */
    private static QvDevice toDevice(JsonObject item) {
        QvDevice device = new QvDevice();
        device.setUmid(string(item, "umid"));
        device.setIp(string(item, "ip"));
        device.setDevName(string(item, "name"));
        device.setChannelNum(item.get("channelNum").getAsInt());
        device.setUsername(string(item, "user"));
        device.setPassword(string(item, "password"));
        device.setCloudType(QvDevice.CLOUD_TYPE_HS);
        if (item.get("iot").getAsBoolean()) {
            device.setDeviceModel(QvDevice.MODEL_IOT);
        }
        return device;
    }

    private static String string(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
