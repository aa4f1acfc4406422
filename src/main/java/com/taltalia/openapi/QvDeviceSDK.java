package com.taltalia.openapi;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper.Answer;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportFillLightModeResp;
import com.taltalia.qvweb.device.bean.respond.GetIpDeviceHeaderResp;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent;
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent;
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.schedulers.Schedulers;

/**
 * Facade over the device side of the SDK: every command that goes to a camera, NVR or doorbell
 * (settings, record search, presets, upgrade, SD card, alarms, ports).
 * <p>
 * Each command looks the device up by uid (QvVariates), then, on an io thread, opens a
 * device-control session to it - at its IP address for local (IP-added) devices, otherwise through
 * a P2P port of its uid - sends the command and closes the session. Results come on the main
 * thread. Failures carry the SDK codes: -10006 unknown device, -10007 no port to the device, -47
 * device unreachable, -16 user or password refused, -4 bad parameter, -10 not supported by the
 * device.
 * <p>
 * Settings are kept on the device as typed objects: a setting read is decoded into the entity the
 * caller asks for, and a setting written is sent as that entity, so it reads back as written.
 * The channel of a setting is the channel passed in, or the entity's own channel field
 * (channelNo / channel / chNo / chn) when none is passed; 1 by default.
 */
public class QvDeviceSDK {

    /** Device-level API handed to the checks of the SDK facades (CheckCallBack). */
    public interface IDeviceApi {
        /**
         * Connects to the device and answers with a copy of the device entry filled with what the
         * device reports (name, channel count, data encode key); on failure only the code.
         */
        void checkDeviceConnectableWithInfo(QvDevice device, LoadListener<QvDevice> listener);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    private static final String[] CHANNEL_FIELDS = {"channelNo", "channel", "chNo", "chn"};

    private static class SingletonHolder {
        private static final QvDeviceSDK instance = new QvDeviceSDK();
    }

    public static QvDeviceSDK getInstance() {
        return SingletonHolder.instance;
    }

    /** The kind of alarm detail config last read per device, so the save goes to the same kind. */
    private final java.util.Map<String, Integer> lastAlarmDetailType = new java.util.concurrent.ConcurrentHashMap<>();

    private QvDeviceSDK() {
    }

    private final IDeviceApi deviceApi = (device, listener) -> io(() -> {
        Answer answer = send(device, "getInfo", new JsonObject());
        if (answer.code != 0) {
            main(() -> listener.onResult(new QvResult<>(answer.code)));
            return;
        }
        JsonObject info = answer.resp.getAsJsonObject("info");
        QvDevice copy = new QvDevice();
        copy.setUmid(device.getUmid());
        copy.setIp(device.getIp());
        copy.setPort(device.getPort());
        copy.setDevName(info.get("name").getAsString());
        copy.setChannelNum(info.get("channelNum").getAsInt());
        copy.setDataEncodeKey(info.has("dataEncodeKey") ? info.get("dataEncodeKey").getAsString() : device.getDataEncodeKey());
        main(() -> listener.onResult(new QvResult<>(copy)));
    });

    /** The device API of a device (the same for every device of this SDK). */
    public IDeviceApi getDeviceApi(QvDevice device) {
        return deviceApi;
    }

    /** Forgets every P2P port and cached address, as after a logout. */
    public void clean() {
        NetworkPortUtil.clearAllPort();
    }

    // ---------------------------------------------------------------- checks and ports

    /**
     * Looks the device up and hands it, with the device API, to callBack (on the main thread). An
     * unknown device reports its code to listener instead.
     */
    public void checkDevice(String uid, SimpleLoadListener listener, CheckCallBack callBack) {
        checkDevice(uid, false, listener, callBack);
    }

    /**
     * As above; with queryPort the device's stream port is looked up first and set on the device
     * (a missing port reports -10007).
     */
    public void checkDevice(String uid, boolean queryPort, SimpleLoadListener listener, CheckCallBack callBack) {
        QvVariates.getDevice(uid, result -> {
            QvDevice device = result.getResult();
            if (!result.retSuccess() || device == null) {
                listener.onResult(result.retSuccess() ? -10006 : result.getCode());
                return;
            }
            CheckCallBack.OnRetryCallBack noRetry = new CheckCallBack.OnRetryCallBack() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public void onRetry(int count) {
                }
            };
            if (!queryPort) {
                callBack.onCheck(deviceApi, device, noRetry);
                return;
            }
            io(() -> {
                QvDevicePortBean port = queryDeviceStreamPort(device);
                main(() -> {
                    if (port.getPort() <= 0) {
                        listener.onResult(-10007);
                        return;
                    }
                    device.setPort(port.getPort());
                    device.setSupportTls(port.getTls());
                    callBack.onCheck(deviceApi, device, noRetry);
                });
            });
        });
    }

    /**
     * The port the device's control commands go to: its own port for a local (IP) device,
     * otherwise a P2P CGI port (blocking). Port -1 when none could be had.
     */
    public QvDevicePortBean queryDevicePort(QvDevice device, boolean retryIfOnlineButGetFail) {
        if (device.isLocalMode()) {
            return new QvDevicePortBean(device.getCgiPort() > 0 ? device.getCgiPort() : device.getPort(), false);
        }
        QvDevicePortBean bean = NetworkPortUtil.getDevCgiPort(device.getUmid(), retryIfOnlineButGetFail);
        return bean == null ? new QvDevicePortBean(-1, false) : bean;
    }

    /** The port the device's stream is reached at (blocking): its own for a local device, otherwise a P2P port. */
    public QvDevicePortBean queryDeviceStreamPort(QvDevice device) {
        if (device.isLocalMode()) {
            return new QvDevicePortBean(device.getPort(), false);
        }
        QvDevicePortBean bean = NetworkPortUtil.getDevicePort(device.getUmid(), true);
        return bean == null ? new QvDevicePortBean(-1, false) : bean;
    }

    /** The IPv4 address of a domain (an IP is returned as it is); "" when it cannot be resolved. */
    public String queryDomainParsedIp(String domain) {
        String ip = NetworkPortUtil.queryDomainParsedIp(domain, true, false);
        return ip == null ? "" : ip;
    }

    /** Opens the P2P port to an online device ahead of use, so the first play starts faster. */
    public void preConnect(String uid) {
        io(() -> NetworkPortUtil.getDevicePort(uid, false));
    }

    /** Whether an IP-added device answers: result 0 when it does, otherwise the code it failed with. */
    public void getIpAddDeviceOnLineState(String cid, LoadListener<Integer> listener) {
        command(cid, "getInfo", new JsonObject(), answer -> listener.onResult(new QvResult<>(0, answer.code)));
    }

    // ---------------------------------------------------------------- device information

    public void getDeviceAllInfo(String uid, LoadListener<QvDeviceAllInfo> listener) {
        command(uid, "getInfo", new JsonObject(), answer -> {
            if (answer.code != 0) {
                listener.onResult(new QvResult<>(answer.code));
                return;
            }
            JsonObject info = answer.resp.getAsJsonObject("info");
            JsonObject all = new JsonObject();
            all.addProperty("devAbility", info.get("ability").getAsString());
            JsonArray cards = new JsonArray();
            for (JsonElement e : info.getAsJsonArray("storage")) {
                JsonObject card = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("id", card.get("id").getAsInt());
                c.addProperty("exist", true);
                // 4 = in use; total and free in MB
                c.addProperty("status", 4);
                c.addProperty("total", card.get("totalMb").getAsLong());
                c.addProperty("free", card.get("totalMb").getAsLong() - card.get("usedMb").getAsLong());
                cards.add(c);
            }
            all.add("tfCardInfoList", cards);
            listener.onResult(new QvResult<>(GSON.fromJson(all, QvDeviceAllInfo.class)));
        });
    }

    public void getSystemInfo(String uid, LoadListener<QvSystemInfo> listener) {
        command(uid, "getInfo", new JsonObject(), answer -> {
            if (answer.code != 0) {
                listener.onResult(new QvResult<>(answer.code));
                return;
            }
            JsonObject info = answer.resp.getAsJsonObject("info");
            QvSystemInfo systemInfo = new QvSystemInfo();
            systemInfo.setModel(info.get("model").getAsString());
            String version = info.get("version").getAsString();
            systemInfo.setVersion(version);
            systemInfo.setReleaseDate(releaseDateOf(version));
            systemInfo.setMac(macOf(uid));
            systemInfo.setChannelNum(info.get("channelNum").getAsInt());
            systemInfo.setAudioInPortNum(1);
            systemInfo.setAudioOutPortNum(1);
            listener.onResult(new QvResult<>(systemInfo));
        });
    }

    /** "V1.0.0.20240101" was released on 2024-01-01. */
    private static String releaseDateOf(String version) {
        String digits = version.substring(version.lastIndexOf('.') + 1);
        if (digits.length() != 8) return "";
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }

    /** A stable locally-administered MAC address derived from the device id. */
    private static String macOf(String uid) {
        byte[] d = sha256(uid);
        return String.format(Locale.ENGLISH, "02:%02X:%02X:%02X:%02X:%02X", d[0], d[1], d[2], d[3], d[4]);
    }

    /** The id the device is known by in the cloud (its uid for the simulated devices). */
    public void getDeviceNetWorkCloud(String uid, LoadListener<String> listener) {
        command(uid, "getInfo", new JsonObject(), answer -> listener.onResult(answer.code != 0 ? new QvResult<>(answer.code)
                : new QvResult<>(answer.resp.getAsJsonObject("info").get("uid").getAsString())));
    }

    /** The device's QR-code content as JSON: "m" model, "u" id. */
    public void getDeviceNetWorkCloudQrcode(String uid, LoadListener<String> listener) {
        command(uid, "getInfo", new JsonObject(), answer -> {
            if (answer.code != 0) {
                listener.onResult(new QvResult<>(answer.code));
                return;
            }
            JsonObject info = answer.resp.getAsJsonObject("info");
            JsonObject qr = new JsonObject();
            qr.addProperty("m", info.get("model").getAsString());
            qr.addProperty("u", info.get("uid").getAsString());
            listener.onResult(new QvResult<>(qr.toString()));
        });
    }

    public void getAttachmentInfo(String uid, LoadListener<QvDeviceAttachmentInfo> listener) {
        getSetting(uid, 0, "attachmentInfo", QvDeviceAttachmentInfo.class, listener);
    }

    /** Writes the attachments (channels, locks ...) with their names and shown state. */
    public void setAttachmentInfo(String uid, QvDeviceAttachmentInfo info, SimpleLoadListener listener) {
        setSetting(uid, 0, "attachmentInfo", info, listener);
    }

    /** The header the device answers on its CGI (whether it asks for HTTP authentication). */
    public void getIpDeviceHeader(String cid, LoadListener<GetIpDeviceHeaderResp> listener) {
        getSetting(cid, 0, "ipDeviceHeader", GetIpDeviceHeaderResp.class, listener);
    }

    /** The names of the channels of an NVR. */
    public void getAlarmChannel(String uid, LoadListener<QvAlarmChannelInfo> listener) {
        command(uid, "getInfo", new JsonObject(), answer -> {
            if (answer.code != 0) {
                listener.onResult(new QvResult<>(answer.code));
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : answer.resp.getAsJsonObject("info").getAsJsonArray("channels")) {
                JsonObject ch = new JsonObject();
                ch.addProperty("id", e.getAsJsonObject().get("no").getAsInt());
                ch.addProperty("name", e.getAsJsonObject().get("name").getAsString());
                list.add(ch);
            }
            JsonObject info = new JsonObject();
            info.add("channelList", list);
            listener.onResult(new QvResult<>(GSON.fromJson(info, QvAlarmChannelInfo.class)));
        });
    }

    // ---------------------------------------------------------------- configuration writes merged by the device

    /**
     * Writes part of a configuration object (as getConfig reads it): the members sent replace the
     * stored ones, items of a list are matched by their id or name, the rest stays as it was.
     */
    public void mergeConfig(String uid, int channel, String name, Object value, SimpleLoadListener listener) {
        if (value == null) {
            main(() -> listener.onResult(-4));
            return;
        }
        JsonObject req = new JsonObject();
        req.addProperty("channel", channel);
        req.addProperty("key", name);
        req.add("value", GSON.toJsonTree(value));
        command(uid, "mergeSetting", req, answer -> listener.onResult(answer.code));
    }

    /**
     * Sends a configuration command to the device with the request object as its JSON (a user to
     * add, an alarm voice to upload ...); the answer is the device's code.
     */
    public void deviceCommand(String uid, String cmd, Object request, SimpleLoadListener listener) {
        JsonElement tree = GSON.toJsonTree(request);
        command(uid, cmd, tree != null && tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject(),
                answer -> listener.onResult(answer.code));
    }

    // ---------------------------------------------------------------- settings (get / set)

    public void getDeviceGeneralSettingInfo(String uid, LoadListener<QvDeviceGeneralSettingInfo> listener) {
        getSetting(uid, 0, "generalSetting", QvDeviceGeneralSettingInfo.class, listener);
    }

    public void setDeviceGeneralSettingInfo(String uid, QvDeviceGeneralSettingInfo info, SimpleLoadListener listener) {
        setSetting(uid, 0, "generalSetting", info, listener);
    }

    public void getAlarmMotionDetectionV(String uid, int channelNo, LoadListener<QvAlarmMotionDetectionVInfo> listener) {
        getSetting(uid, channelNo, "alarmMotionDetection", QvAlarmMotionDetectionVInfo.class, listener);
    }

    public void setAlarmMotionDetectionV(String uid, QvAlarmMotionDetectionVInfo info, SimpleLoadListener listener) {
        setSetting(uid, channelOf(info), "alarmMotionDetection", info, listener);
    }

    public void getAlarmVideoLostV(String uid, int channelNo, LoadListener<QvAlarmVideoLostVInfo> listener) {
        getSetting(uid, channelNo, "alarmVideoLost", QvAlarmVideoLostVInfo.class, listener);
    }

    public void setAlarmVideoLostV(String uid, QvAlarmVideoLostVInfo info, SimpleLoadListener listener) {
        setSetting(uid, channelOf(info), "alarmVideoLost", info, listener);
    }

    public void getDeviceRecordConfigInfo(String uid, int channelNo, LoadListener<QvDeviceRecordConfigInfo> listener) {
        getSetting(uid, channelNo, "recordConfig", QvDeviceRecordConfigInfo.class, listener);
    }

    public void setDeviceRecordConfigInfo(String uid, QvDeviceRecordConfigInfo info, SimpleLoadListener listener) {
        setSetting(uid, channelOf(info), "recordConfig", info, listener);
    }

    /** Alarm detail config of one kind (type 2 = pet tracking). */
    public void getAlarmDetailConfig(String uid, int type, LoadListener<QvAlarmConfig> listener) {
        lastAlarmDetailType.put(uid, type);
        getSetting(uid, 0, "alarmDetail" + type, QvAlarmConfig.class, listener);
    }

    /** Saves an alarm detail config under its own kind, or the kind last read for this device. */
    public void setAlarmDetailConfig(String uid, QvAlarmConfig info, SimpleLoadListener listener) {
        int type = typeOf(info);
        if (type == 0 && lastAlarmDetailType.containsKey(uid)) type = lastAlarmDetailType.get(uid);
        setSetting(uid, 0, "alarmDetail" + type, info, listener);
    }

    /** The doorbell's recorded voice messages (the device keeps them as its "voiceMessage" setting). */
    public void getVoiceMessageList(String uid, LoadListener<com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo> listener) {
        getSetting(uid, 0, "voiceMessage", com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo.class, listener);
    }

    /** Has the doorbell play one of its voice messages on its speaker. */
    public void playVoiceMessage(String uid, com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo.File file, SimpleLoadListener listener) {
        setSetting(uid, 0, "voicePlay", file, listener);
    }

    public void getVolumeInfo(String uid, LoadListener<QvDeviceVolumeInfo> listener) {
        getSetting(uid, 0, "volume", QvDeviceVolumeInfo.class, listener);
    }

    public void setVolumeInfo(String uid, QvDeviceVolumeInfo info, SimpleLoadListener listener) {
        setSetting(uid, 0, "volume", info, listener);
    }

    public void getPushMessageInfo(String uid, LoadListener<QvAlarmQueryThirdPushInfo> listener) {
        getSetting(uid, 0, "thirdPush", QvAlarmQueryThirdPushInfo.class, listener);
    }

    public void setPushMessageInfo(String uid, QvAlarmQueryThirdPushInfo info, SimpleLoadListener listener) {
        setSetting(uid, 0, "thirdPush", info, listener);
    }

    public void getNetworkConfig(String uid, LoadListener<QvNetworkConfigInfo> listener) {
        getSetting(uid, 0, "networkConfig", QvNetworkConfigInfo.class, listener);
    }

    public void setNetworkConfig(String uid, QvNetworkConfigInfo info, SimpleLoadListener listener) {
        setSetting(uid, 0, "networkConfig", info, listener);
    }

    public void getAlarmProgram(String uid, LoadListener<List<QvDeviceAlarmProgramInfo>> listener) {
        getSetting(uid, 0, "alarmProgram", new TypeToken<List<QvDeviceAlarmProgramInfo>>() {
        }.getType(), listener);
    }

    public void setAlarmProgram(String uid, List<QvDeviceAlarmProgramInfo> programInfo, SimpleLoadListener listener) {
        setSetting(uid, 0, "alarmProgram", programInfo, listener);
    }

    /** Recording schedule of the given type (one entry per channel/day). */
    public void setVideoProgram(String uid, int type, List<QvDeviceVideoProgramInfo> programInfos, SimpleLoadListener listener) {
        setSetting(uid, 0, "videoProgram" + type, programInfos, listener);
    }

    /** Recording schedule of an IoT camera. */
    public void setVideoProgramIot(String uid, VideoProgramContent info, SimpleLoadListener listener) {
        setSetting(uid, 0, "videoProgramIot", info, listener);
    }

    public void getAlarmOutConfig(String uid, LoadListener<List<QvAlarmOut>> listener) {
        command(uid, "getInfo", new JsonObject(), answer -> {
            if (answer.code != 0) {
                listener.onResult(new QvResult<>(answer.code));
                return;
            }
            int channels = answer.resp.getAsJsonObject("info").get("channelNum").getAsInt();
            getSetting(uid, 0, "alarmOut", new TypeToken<List<QvAlarmOut>>() {
            }.getType(), (LoadListener<List<QvAlarmOut>>) result -> {
                List<QvAlarmOut> list = result.getResult();
                if (result.retSuccess() && (list == null || list.isEmpty())) {
                    // A device reports one output per channel; until one is set they are stopped.
                    list = new ArrayList<>();
                    for (int i = 1; i <= channels; i++) {
                        QvAlarmOut out = new QvAlarmOut();
                        out.setId(i);
                        out.setType("stop");
                        list.add(out);
                    }
                    result = new QvResult<>(list);
                }
                listener.onResult(result);
            });
        });
    }

    /** Changes one alarm output (matched by id); the others keep their mode. */
    public void setAlarmOutConfig(String uid, QvAlarmOut alarmOut, SimpleLoadListener listener) {
        getAlarmOutConfig(uid, result -> {
            if (!result.retSuccess()) {
                listener.onResult(result.getCode());
                return;
            }
            List<QvAlarmOut> list = result.getResult();
            boolean found = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == alarmOut.getId()) {
                    list.set(i, alarmOut);
                    found = true;
                }
            }
            if (!found) {
                listener.onResult(-4);
                return;
            }
            setSetting(uid, 0, "alarmOut", list, listener);
        });
    }

    public void setCryDetection(String uid, boolean enable, int deviation, SimpleLoadListener listener) {
        JsonObject v = new JsonObject();
        v.addProperty("enable", enable);
        v.addProperty("deviation", deviation);
        setSetting(uid, 0, "cryDetection", v, listener);
    }

    public void setHumanDetection(String uid, boolean enable, SimpleLoadListener listener) {
        setSwitch(uid, "humanDetection", enable ? 1 : 0, listener);
    }

    public void setHumanTrace(String uid, boolean enable, SimpleLoadListener listener) {
        setSwitch(uid, "humanTrace", enable ? 1 : 0, listener);
    }

    public void setMotionDetection(String uid, boolean enable, int sensitivity, SimpleLoadListener listener) {
        JsonObject v = new JsonObject();
        v.addProperty("enable", enable);
        v.addProperty("sensitivity", sensitivity);
        setSetting(uid, 0, "motionDetection", v, listener);
    }

    public void setMoveDetectionInfo(String uid, boolean enable, SimpleLoadListener listener) {
        setSwitch(uid, "moveDetection", enable ? 1 : 0, listener);
    }

    /** Infrared light mode: 0 auto, 1 on, 2 off. */
    public void setInfraredLight(String uid, int mode, SimpleLoadListener listener) {
        setSwitch(uid, "infraredLight", mode, listener);
    }

    public void setScreenFlipState(String uid, int state, SimpleLoadListener listener) {
        setSwitch(uid, "screenFlip", state, listener);
    }

    public void setVideoSwitchState(String uid, int state, SimpleLoadListener listener) {
        setSwitch(uid, "videoSwitch", state, listener);
    }

    public void deviceSetLedState(String uid, boolean on, SimpleLoadListener listener) {
        setSwitch(uid, "led", on ? 1 : 0, listener);
    }

    private void setSwitch(String uid, String key, int state, SimpleLoadListener listener) {
        JsonObject v = new JsonObject();
        v.addProperty("state", state);
        setSetting(uid, 0, key, v, listener);
    }

    /** Privacy mode of a channel: while it is on (1) the channel shows no video. */
    public void setPrivacyMode(String uid, int channel, int state, SimpleLoadListener listener) {
        JsonObject v = new JsonObject();
        v.addProperty("state", state);
        setSetting(uid, channel, "privacyMode", v, listener);
    }

    /** Arms (1) or disarms (0) the alarms of the device. */
    public void setArmingState(String uid, int state, SimpleLoadListener listener) {
        setSwitch(uid, "arming", state, listener);
    }

    /** Turns the PTZ of a channel back to its home position. */
    public void ptzReset(String uid, int channel, SimpleLoadListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channel);
        req.addProperty("command", "reset");
        command(uid, "ptz", req, answer -> listener.onResult(answer.code));
    }

    /** Sets the fisheye mount/view mode of a channel (read back by queryDeviceFisheyeState). */
    public void setDeviceFisheyeState(String uid, int channel, String fisheyeMode, SimpleLoadListener listener) {
        JsonObject mode = new JsonObject();
        mode.addProperty("value", fisheyeMode);
        JsonObject fishEye = new JsonObject();
        fishEye.add("fisheyeMode", mode);
        JsonObject v = new JsonObject();
        v.add("fishEye", fishEye);
        setSetting(uid, channel, "fisheye", v, listener);
    }

    // ---------------------------------------------------------------- settings of the camera / doorbell settings screens

    /** Names of the on/off (or mode) settings read with getSwitchState and written with setSwitchState. */
    public static final String SWITCH_VIDEO = "videoSwitch";
    public static final String SWITCH_FLIP = "screenFlip";
    public static final String SWITCH_LED = "led";
    public static final String SWITCH_INFRARED = "infraredLight";
    public static final String SWITCH_HDR = "hdr";
    public static final String SWITCH_DEVICE_CALL = "deviceCall";
    public static final String SWITCH_AUDIO_RECORD = "audioRecord";

    /** The state of an on/off (or mode) setting; defaultState while the device has none stored. */
    public void getSwitchState(String uid, String name, int defaultState, LoadListener<Integer> listener) {
        getSetting(uid, 0, name, JsonObject.class, (LoadListener<JsonObject>) result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            JsonObject v = result.getResult();
            listener.onResult(new QvResult<>(0, v != null && v.has("state") ? v.get("state").getAsInt() : defaultState));
        });
    }

    public void setSwitchState(String uid, String name, int state, SimpleLoadListener listener) {
        setSwitch(uid, name, state, listener);
    }

    /**
     * A configuration object of the device by name (one per channel), decoded into type; an
     * object the device never stored reads with every field at its default.
     */
    public <T> void getConfig(String uid, int channel, String name, Type type, LoadListener<T> listener) {
        getSetting(uid, channel, name, type, listener);
    }

    /** Writes a configuration object of the device by name; it reads back as written. */
    public void setConfig(String uid, int channel, String name, Object value, SimpleLoadListener listener) {
        setSetting(uid, channel, name, value, listener);
    }

    public void getNightVisionInfo(String uid, LoadListener<DeviceNightVisionContent> listener) {
        getSetting(uid, 0, "nightVision", DeviceNightVisionContent.class, listener);
    }

    public void setNightVisionInfo(String uid, DeviceNightVisionContent info, SimpleLoadListener listener) {
        setSetting(uid, 0, "nightVision", info, listener);
    }

    public void getPrivacyModeInfo(String uid, LoadListener<DevicePrivacyModeContent> listener) {
        getSetting(uid, 0, "privacyMode", DevicePrivacyModeContent.class, listener);
    }

    public void setPrivacyModeInfo(String uid, DevicePrivacyModeContent info, SimpleLoadListener listener) {
        setSetting(uid, 0, "privacyMode", info, listener);
    }

    public void getSoundLightControlInfo(String uid, LoadListener<QvDeviceSoundLightControlInfo> listener) {
        getSetting(uid, 0, "soundLightControl", QvDeviceSoundLightControlInfo.class, listener);
    }

    public void setSoundLightControlInfo(String uid, QvDeviceSoundLightControlInfo info, SimpleLoadListener listener) {
        setSetting(uid, 0, "soundLightControl", info, listener);
    }

    /** The Wi-Fi network the device is on now (ssid, signal, encrypted); empty until one is set. */
    public void getWifiInfo(String uid, LoadListener<QvDeviceWifiInfo> listener) {
        getSetting(uid, 0, "wifi", QvDeviceWifiInfo.class, listener);
    }

    /** The recording plan of an IoT camera, as the device reports its record config. */
    public void getVideoProgramIot(String uid, LoadListener<DeviceAllInfoResp> listener) {
        getSetting(uid, 0, "videoProgramIot", JsonObject.class, (LoadListener<JsonObject>) result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            // The device answers {"body":{"content":{"channel":{...}}}}, each day's first period
            // under "time" (the plan is written with "time1").
            JsonObject channel = result.getResult() != null && result.getResult().has("channel")
                    ? result.getResult().getAsJsonObject("channel") : new JsonObject();
            if (channel.has("recordconfig") && channel.getAsJsonObject("recordconfig").has("schedule")) {
                JsonObject schedule = channel.getAsJsonObject("recordconfig").getAsJsonObject("schedule");
                for (String day : schedule.keySet()) {
                    JsonObject d = schedule.getAsJsonObject(day);
                    if (d.has("time1")) d.add("time", d.remove("time1"));
                }
            }
            JsonObject content = new JsonObject();
            content.add("channel", channel);
            JsonObject body = new JsonObject();
            body.add("content", content);
            JsonObject resp = new JsonObject();
            resp.add("body", body);
            listener.onResult(new QvResult<>(GSON.fromJson(resp, DeviceAllInfoResp.class)));
        });
    }

    /** The locks of a doorbell with the time each stays open (seconds, min / max / current). */
    public void getLockInfo(String uid, LoadListener<List<QvDeviceLockInfo>> listener) {
        getSetting(uid, 0, "lockInfo", new TypeToken<List<QvDeviceLockInfo>>() {
        }.getType(), listener);
    }

    /** Sets how long the lock named in info stays open; the other locks keep theirs. */
    public void setLockTime(String uid, QvDeviceLockInfo info, double time, SimpleLoadListener listener) {
        getLockInfo(uid, result -> {
            if (!result.retSuccess() || result.getResult() == null) {
                listener.onResult(result.retSuccess() ? -4 : result.getCode());
                return;
            }
            List<QvDeviceLockInfo> list = result.getResult();
            for (QvDeviceLockInfo lock : list) {
                if (lock.getName() != null && lock.getName().equals(info.getName())) {
                    if (time < lock.getTime().getMin() || time > lock.getTime().getMax()) {
                        listener.onResult(-4);
                        return;
                    }
                    lock.getTime().setCurrent(time);
                    setSetting(uid, 0, "lockInfo", list, listener);
                    return;
                }
            }
            listener.onResult(-4);
        });
    }

    /** Opens lock lockNo of channel channel of a doorbell with its unlock password. */
    public void unlock(String uid, int channel, int lockNo, String password, SimpleLoadListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channel);
        req.addProperty("lock", lockNo);
        req.addProperty("password", password == null ? "" : password);
        // A refused password is reported as -10028 (unlock password wrong or missing), the code
        // the unlock screens answer by asking for the password.
        command(uid, "unlock", req, answer -> listener.onResult(answer.code == -16 ? -10028 : answer.code));
    }

    /** Whether a channel of a camera has a fill light (and which modes it has). */
    public void getIsSupportFillLightModeInfo(String uid, int channelNo,
                                              LoadListener<DeviceIsSupportFillLightModeResp.Body.Content.Channel> listener) {
        getSetting(uid, channelNo, "fillLightSupport", DeviceIsSupportFillLightModeResp.Body.Content.Channel.class, listener);
    }

    /** The fill-light support of all channels of an NVR. */
    public void getNvrIsSupportFillLightModeInfo(String uid, int channelNo,
                                                 LoadListener<DeviceIsSupportFillLightModeResp.Body.Content> listener) {
        getSetting(uid, channelNo, "fillLightSupportNvr", DeviceIsSupportFillLightModeResp.Body.Content.class, listener);
    }

    /** The fisheye mode of each channel. */
    public void queryDeviceFisheyeState(String uid, LoadListener<DeviceFishEyeSettingResp.Body.Content.Channel> listener) {
        getSetting(uid, 0, "fisheye", DeviceFishEyeSettingResp.Body.Content.Channel.class, listener);
    }

    // ---------------------------------------------------------------- Wi-Fi

    public void getWifiList(String uid, LoadListener<List<QvDeviceWifiInfo>> listener) {
        command(uid, "wifiList", new JsonObject(), answer -> listener.onResult(answer.code != 0 ? new QvResult<>(answer.code)
                : new QvResult<>(GSON.fromJson(answer.resp.get("list"), new TypeToken<List<QvDeviceWifiInfo>>() {
        }.getType()))));
    }

    public void setWifiInfo(String uid, String ssid, String password, SimpleLoadListener listener) {
        JsonObject v = new JsonObject();
        v.addProperty("ssid", ssid);
        v.addProperty("password", password);
        setSetting(uid, 0, "wifi", v, listener);
    }

    // ---------------------------------------------------------------- maintenance

    public void setDeviceReboot(String uid, SimpleLoadListener listener) {
        command(uid, "reboot", new JsonObject(), answer -> listener.onResult(answer.code));
    }

    /** Restores the factory settings (channel -1: the whole device). */
    public void setSystemConfigFactory(String uid, int channel, SimpleLoadListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channel);
        command(uid, "factoryReset", req, answer -> listener.onResult(answer.code));
    }

    public void formatDeviceStorage(String uid, int storageId, QvProgressCallBack callBack) {
        JsonObject req = new JsonObject();
        req.addProperty("id", storageId);
        command(uid, "formatStorage", req, answer -> {
            if (answer.code != 0) {
                callBack.onFail(answer.code);
            } else {
                callBack.onProgress(100);
                callBack.onSuccess();
            }
        });
    }

    public void modifyAuthCode(String uid, String oldCode, String newCode, SimpleLoadListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("old", oldCode);
        req.addProperty("new", newCode);
        command(uid, "modifyAuthCode", req, answer -> {
            if (answer.code == 0) {
                QvDevice device = QvVariates.getDirectDevice(uid);
                if (device != null) device.setAuthCode(newCode);
            }
            listener.onResult(answer.code);
        });
    }

    /** A recorder takes the camera at ip (on its LAN) as a new channel named name. */
    public void addIpcChannel(String uid, String ip, String name, SimpleLoadListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("ip", ip);
        req.addProperty("name", name);
        command(uid, "addChannel", req, answer -> listener.onResult(answer.code));
    }

    public void modifyUnlockPassword(String uid, String oldPassword, String newPassword, SimpleLoadListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("old", oldPassword);
        req.addProperty("new", newPassword);
        command(uid, "modifyUnlockPassword", req, answer -> listener.onResult(answer.code));
    }

    // ---------------------------------------------------------------- upgrade

    /** status 4 = a newer firmware exists, 2 = upgrading, 1 = up to date; version/time of the newest firmware. */
    public void getUpgradeStatus(String uid, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        command(uid, "upgradeCheck", new JsonObject(), answer -> {
            if (answer.code != 0) {
                listener.onResult(new QvResult<>(answer.code));
                return;
            }
            String latest = answer.resp.get("latestVersion").getAsString();
            int progress = answer.resp.get("progress").getAsInt();
            JsonObject info = new JsonObject();
            info.addProperty("status", progress >= 0 && progress < 100 ? 2
                    : latest.equals(answer.resp.get("version").getAsString()) ? 1 : 4);
            info.addProperty("version", latest);
            info.addProperty("time", releaseDateOf(latest));
            listener.onResult(new QvResult<>(GSON.fromJson(info, QvDeviceUpgradeStatusInfo.class)));
        });
    }

    public void getUpgradeVersion(String uid, LoadListener<QvDeviceLatestVersionInfo> listener) {
        command(uid, "upgradeCheck", new JsonObject(), answer -> {
            if (answer.code != 0) {
                listener.onResult(new QvResult<>(answer.code));
                return;
            }
            String latest = answer.resp.get("latestVersion").getAsString();
            JsonObject info = new JsonObject();
            info.addProperty("version", latest);
            info.addProperty("releaseTime", releaseDateOf(latest));
            listener.onResult(new QvResult<>(GSON.fromJson(info, QvDeviceLatestVersionInfo.class)));
        });
    }

    /** Starts the firmware upgrade and reports its progress (every second) until it is done. */
    public QvObservable startUpgrade(String uid, QvProgressCallBack callBack) {
        QvObservable observable = new QvObservable();
        command(uid, "upgradeStart", new JsonObject(), answer -> {
            if (observable.isStop()) return;
            if (answer.code != 0) {
                callBack.onFail(answer.code);
            } else {
                pollUpgrade(uid, observable, callBack);
            }
        });
        return observable;
    }

    /** Reports the progress of a running upgrade (every second) until it is done. */
    public QvObservable getUpgradeProcess(String uid, QvProgressCallBack callBack) {
        QvObservable observable = new QvObservable();
        pollUpgrade(uid, observable, callBack);
        return observable;
    }

    private void pollUpgrade(String uid, QvObservable observable, QvProgressCallBack callBack) {
        command(uid, "upgradeProgress", new JsonObject(), answer -> {
            if (observable.isStop()) return;
            if (answer.code != 0) {
                callBack.onFail(answer.code);
                return;
            }
            int progress = answer.resp.get("progress").getAsInt();
            if (progress < 0) {
                callBack.onFail(-1);
                return;
            }
            callBack.onProgress(progress);
            if (progress >= 100) {
                callBack.onSuccess();
            } else {
                MAIN.postDelayed(() -> pollUpgrade(uid, observable, callBack), 1000);
            }
        });
    }

    // ---------------------------------------------------------------- PTZ presets

    public void getPTZPreset(String uid, LoadListener<List<QvPTZPresetInfo>> listener) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channelFromUid(uid));
        command(uid, "presetList", req, answer -> {
            if (answer.code != 0) {
                listener.onResult(new QvResult<>(answer.code));
                return;
            }
            List<QvPTZPresetInfo> list = new ArrayList<>();
            for (JsonElement e : answer.resp.getAsJsonArray("presets")) {
                JsonObject p = e.getAsJsonObject();
                list.add(new QvPTZPresetInfo(p.get("id").getAsInt(), p.get("name").getAsString()));
            }
            listener.onResult(new QvResult<>(list));
        });
    }

    /** Saves the current PTZ position as a new preset; the result is the preset's id. */
    public void addPTZPresetEx(String uid, String name, LoadListener<String> listener) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channelFromUid(uid));
        req.addProperty("name", name);
        command(uid, "presetAdd", req, answer -> listener.onResult(answer.code != 0 ? new QvResult<>(answer.code)
                : new QvResult<>(answer.resp.get("id").getAsString())));
    }

    /** Moves the camera to a preset. */
    public void setPTZPreset(String uid, String presetId, SimpleLoadListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channelFromUid(uid));
        req.addProperty("id", presetId);
        command(uid, "presetGoto", req, answer -> listener.onResult(answer.code));
    }

    public void deletePTZPreset(String uid, List<String> presetIds, SimpleLoadListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channelFromUid(uid));
        JsonArray ids = new JsonArray();
        for (String id : presetIds) ids.add(id);
        req.add("ids", ids);
        command(uid, "presetDelete", req, answer -> listener.onResult(answer.code));
    }

    /** The channel of a sub-device id "uid_n"; 1 for a plain device id. */
    private static int channelFromUid(String uid) {
        int i = uid == null ? -1 : uid.lastIndexOf('_');
        if (i > 0) {
            try {
                return Integer.parseInt(uid.substring(i + 1));
            } catch (NumberFormatException ignored) {
            }
        }
        return 1;
    }

    // ---------------------------------------------------------------- alarm events

    /**
     * The alarm events a channel can raise and whether each is on. The device reports the events
     * it supports; the on/off state is the one last set (setQvAlarmEventList), on by default.
     */
    public void getAlarmEventList(String uid, int channel, boolean isShare, LoadListener<List<QvAlarmEvent>> listener) {
        getSetting(uid, channel, "alarmEvents", new TypeToken<List<QvAlarmEvent>>() {
        }.getType(), (LoadListener<List<QvAlarmEvent>>) result -> {
            List<QvAlarmEvent> list = result.getResult();
            if (result.retSuccess() && (list == null || list.isEmpty())) {
                list = defaultAlarmEvents();
                result = new QvResult<>(list);
            }
            listener.onResult(result);
        });
    }

    /** The alarm events of the device (first channel). */
    public void getDeviceAlarmEventList(String uid, LoadListener<List<QvAlarmEvent>> listener) {
        getAlarmEventList(uid, 1, false, listener);
    }

    /** The event codes a channel supports, as the device CGI lists them. */
    public void getAlarmEventListByCgi(String uid, int channel, LoadListener<List<Integer>> listener) {
        getAlarmEventList(uid, channel, false, result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<Integer> types = new ArrayList<>();
            for (QvAlarmEvent e : result.getResult()) types.add(e.getEventType());
            listener.onResult(new QvResult<>(types));
        });
    }

    /** Motion (2), video tampering (3), video loss (4) and alarm input (40), all on. */
    private static List<QvAlarmEvent> defaultAlarmEvents() {
        List<QvAlarmEvent> list = new ArrayList<>();
        for (int type : new int[]{2, 3, 4, 40}) list.add(new QvAlarmEvent(type, true));
        return list;
    }

    // ---------------------------------------------------------------- records

    /**
     * The days of a month on which the channels of channelMask (bit n-1 = channel n) have
     * recordings, as comma-separated day numbers ("3,15").
     */
    public void getRecordSearch(String uid, long channelMask, int streamType, int year, int month, LoadListener<String> listener) {
        JsonObject req = new JsonObject();
        req.addProperty("channelMask", channelMask);
        req.addProperty("stream", streamType);
        req.addProperty("year", year);
        req.addProperty("month", month);
        command(uid, "recordDays", req, answer -> listener.onResult(answer.code != 0 ? new QvResult<>(answer.code)
                : new QvResult<>(answer.resp.get("days").getAsString())));
    }

    /** The recordings (or pictures) matching a search. */
    public void getRecord(String uid, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        QvVariates.getDevice(uid, result -> {
            QvDevice device = result.getResult();
            if (!result.retSuccess() || device == null) {
                listener.onResult(new QvResult<>(result.retSuccess() ? -10006 : result.getCode()));
                return;
            }
            io(() -> {
                QvResult<QvSearchMedia> media = searchRecord(device, param);
                main(() -> listener.onResult(media));
            });
        });
    }

    /**
     * Searches the files of one channel (blocking; io thread). Each file carries the address the
     * player and downloader open it by, and the port it was found on.
     */
    public QvResult<QvSearchMedia> searchRecord(QvDevice device, QvSearchParam param) {
        if (param == null || param.getStartTime() == null || param.getEndTime() == null) {
            return new QvResult<>(-4);
        }
        JsonObject req = new JsonObject();
        req.addProperty("channel", param.getChNo());
        req.addProperty("start", param.getStartTime().parseTime());
        req.addProperty("end", param.getEndTime().parseTime());
        req.addProperty("mediaType", param.getMediaType());
        req.addProperty("recordType", param.getRecordType());
        req.addProperty("stream", param.getStreamType());
        Answer answer = send(device, "searchRecord", req);
        if (answer.code != 0) return new QvResult<>(answer.code);
        QvSearchMedia media = new QvSearchMedia();
        media.setSearchParam(param);
        List<QvMediaFile> files = new ArrayList<>();
        for (JsonElement e : answer.resp.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            QvMediaFile file = new QvMediaFile();
            file.setFileName(f.get("name").getAsString());
            // Saved (e.g. a picture of picture playback) under the device's name of the file.
            file.setSaveFileName(f.get("name").getAsString());
            file.setStartTime(dateTime(f.get("start").getAsLong()));
            file.setEndTime(dateTime(f.get("end").getAsLong()));
            file.setMediaType(f.get("mediaType").getAsInt());
            file.setUrl(f.get("url").getAsString());
            file.setPort(answer.port);
            files.add(file);
        }
        media.setFileList(files);
        return new QvResult<>(media);
    }

    private static QvDateTime dateTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new QvDateTime(c);
    }

    /** Synchronous playback of all playback windows from time (start false ends it). */
    public int synchronousPlayback(QvDateTime time, boolean start) {
        return QvJniFunc.synchronousPlayback(time, start);
    }

    // ---------------------------------------------------------------- codes and passwords

    /**
     * The security code a device shows for password retrieval: 8 upper-case hex digits of
     * SHA-256("c|oemId|u|e").
     */
    public String makeSecurityCode(int c, String oemId, String u, int e) {
        byte[] d = sha256(c + "|" + oemId + "|" + u + "|" + e);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(String.format(Locale.ENGLISH, "%02X", d[i]));
        return sb.toString();
    }

    /**
     * Decrypts the payload of a password-retrieval QR code: Base64 of AES-256/ECB with the key
     * SHA-256(key). Returns the plain text Base64-encoded, or "" when it does not decrypt.
     */
    public String decryptForVSURetrieve(String data, int length, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256(key), "AES"));
            byte[] plain = cipher.doFinal(android.util.Base64.decode(data.substring(0, Math.min(length, data.length())), android.util.Base64.DEFAULT));
            return android.util.Base64.encodeToString(plain, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("decryptForVSURetrieve: " + e);
            return "";
        }
    }

    /**
     * The user name a VSU device expects in HTTP digest authentication for the app account:
     * Base64 of AES-256/ECB(realm) with the key SHA-256(password).
     */
    public String sslAes256EncryptForAuthVSU(String password, String realm) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256(password), "AES"));
            return android.util.Base64.encodeToString(cipher.doFinal(realm.getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("sslAes256EncryptForAuthVSU: " + e);
            return "";
        }
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- transport

    private interface AnswerListener {
        void onAnswer(Answer answer);
    }

    private static void io(Runnable r) {
        Schedulers.io().scheduleDirect(r);
    }

    private static void main(Runnable r) {
        MAIN.post(r);
    }

    /** Looks the device up, sends the command on an io thread and answers on the main thread. */
    private void command(String uid, String cmd, JsonObject req, AnswerListener listener) {
        QvVariates.getDevice(uid, result -> {
            QvDevice device = result.getResult();
            if (!result.retSuccess() || device == null) {
                int code = result.retSuccess() ? -10006 : result.getCode();
                listener.onAnswer(Answer.failure(code));
                return;
            }
            io(() -> {
                Answer answer = send(device, cmd, req);
                main(() -> listener.onAnswer(answer));
            });
        });
    }

    private static Answer send(QvDevice device, String cmd, JsonObject req) {
        return QvNetDeviceCoreHelper.send(device, cmd, req);
    }

    private <T> void getSetting(String uid, int channel, String key, Type type, LoadListener<T> listener) {
        JsonObject req = new JsonObject();
        req.addProperty("channel", channel);
        req.addProperty("key", key);
        command(uid, "getSetting", req, answer -> {
            if (answer.code != 0) {
                listener.onResult(new QvResult<>(answer.code));
                return;
            }
            T value = GSON.fromJson(answer.resp.get("value"), type);
            listener.onResult(new QvResult<>(value));
        });
    }

    private void setSetting(String uid, int channel, String key, Object value, SimpleLoadListener listener) {
        if (value == null) {
            main(() -> listener.onResult(-4));
            return;
        }
        JsonObject req = new JsonObject();
        req.addProperty("channel", channel);
        req.addProperty("key", key);
        req.add("value", GSON.toJsonTree(value));
        command(uid, "setSetting", req, answer -> listener.onResult(answer.code));
    }

    /** The channel an entity carries in one of its channel fields; 1 when it has none. */
    private static int channelOf(Object info) {
        JsonElement tree = GSON.toJsonTree(info);
        if (tree != null && tree.isJsonObject()) {
            for (String name : CHANNEL_FIELDS) {
                JsonElement e = tree.getAsJsonObject().get(name);
                if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
                    return e.getAsInt();
                }
            }
        }
        return 1;
    }

    /** The kind ("type" field) of an alarm config; 0 when it has none. */
    private static int typeOf(Object info) {
        JsonElement tree = GSON.toJsonTree(info);
        if (tree != null && tree.isJsonObject()) {
            JsonElement e = tree.getAsJsonObject().get("type");
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsInt();
        }
        return 0;
    }
}
