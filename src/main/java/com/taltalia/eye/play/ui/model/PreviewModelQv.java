/*
 * Implements the preview screen's device operations by wrapping player-core calls and device SDK
 * requests. Blocking core queries run inside RxJava callables on the io scheduler, and most
 * deliver on the main thread. SDK requests are either passed through with the caller's listener or
 * reshaped into the types the contract expects, such as a smart-light response built from JSON or
 * alarm outputs mapped into NewAlarmOutInfo. Cores registered through setDeviceCallback are
 * remembered in knownCores, so recordSwitch can later find the core drawing into a PlayerItem's
 * surface. Preset pictures share one folder and one naming scheme, used by the list, add and
 * snapshot paths.
 */
package com.taltalia.eye.play.ui.model;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.model.PlayWindowBaseModelQv;
import com.taltalia.eye.play.ui.contract.PreviewContractQv;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.PTZPresetBean;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;
import com.taltalia.qvweb.device.bean.respond.GetIsSupportSmartLightResp;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The device side of the live preview tab: talk, presets, PTZ, smart light, stream, alarm
 * outputs, fisheye, privacy mode, arming and firmware status, through the player cores and the
 * device SDK.
 */
public class PreviewModelQv extends PlayWindowBaseModelQv implements PreviewContractQv.Model {
    /**
     * The cores this model was given (with their device callbacks), to find the one drawing into
     * a window's surface.
     */
    private final List<QvPlayerCore> knownCores = new CopyOnWriteArrayList<>();

    @Override
    public void setDeviceCallback(QvPlayerCore playerCore, QvPlayerCore.DeviceCallBackImp callBack) {
        super.setDeviceCallback(playerCore, callBack);
        // Registers each core once: the contains check keeps knownCores free of duplicates, so the
        // scan in recordSwitch meets every core at most once.
        if (playerCore != null && !knownCores.contains(playerCore)) {
            knownCores.add(playerCore);
        }
    }

    @Override
    public void openTalkSwitch(QvPlayerCore pc, int retryTimes, boolean isFromSmallPlayWindow, SimpleLoadListener listener) {
        // Wraps the caller's listener in a retrying one. The same wrapper instance is passed to
        // every retry, so its left counter carries over between attempts. Example: with retryTimes
        // 2 there are at most three attempts, 500 ms apart; a third -27 then reaches the listener.
        pc.startSendTalkData(new SimpleLoadListener() {
            private int left = retryTimes;

            @Override
            public void onResult(int code) {
                // A busy device (another talk session) is asked again, up to retryTimes more.
                if (code == -27 && left > 0) {
                    left--;
                    // scheduleDirect returns at once, so the core's callback finishes before the
                    // next attempt starts on an io thread.
                    Schedulers.io().scheduleDirect(() -> pc.startSendTalkData(this), 500, java.util.concurrent.TimeUnit.MILLISECONDS);
                    return;
                }
                listener.onResult(code);
            }
        });
    }

    @Override
    public void closeTalkSwitch(QvPlayerCore pc) {
        if (pc != null) pc.stopSendTalkData(false);
    }

    @Override
    public Observable<Integer> queryChannelType(QvPlayerCore pc, SubChannel subChannel, Device device) {
        return Observable.fromCallable(() -> {
            // The core answers 0 (digital) or 1 (analog); callers count 1 analog and 2 digital.
            int type = pc.queryChannelType(subChannel.getId());
            // Negative core results pass through unchanged as error codes. Example: core 0 gives
            // 2, core 1 gives 1, core -5 gives -5. Any positive value other than 0 also becomes 1.
            return type < 0 ? type : type == 0 ? 2 : 1;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void snapThumbnail(SubChannel subChannel, QvPlayerCore pc) {
        // The thumbnail folder is derived from the channel uid, so a channel without one gets
        // nothing. A core that is not playing leaves the old thumbnail untouched.
        if (subChannel == null || TextUtils.isEmpty(subChannel.getUid())) return;
        if (QvPlayerCoreApi.isPlaying(pc)) {
            String path = QvPlayerCoreApi.getThumbnailPath(App.getInstance(), subChannel.getUid());
            String fileName = QvPlayerCoreApi.getThumbnailFileName(String.valueOf(subChannel.getId()));
            // A failed snapshot leaves no file rather than the previous picture.
            QvFileUtils.deleteFile(path + fileName);
            pc.snapShot(path, fileName);
        }
    }

    @Override
    public void getPresetList(QvPlayerCore pc, LoadListener<List<PTZPresetBean>> listener) {
        String cid = pc.getCid();
        QvDeviceSDK.getInstance().getPTZPreset(cid, result -> {
            // On a non-zero code only the code is forwarded, with no list.
            if (result.getCode() != 0) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            List<PTZPresetBean> list = new ArrayList<>();
            for (QvPTZPresetInfo info : result.getResult()) {
                String id = String.valueOf(info.getId());
                // The picture path is computed, not checked, so it may name a file that does not
                // exist yet.
                list.add(new PTZPresetBean(cid, info.getName(), id, getPresetFilePath(cid, id)));
            }
            listener.onResult(new QvResult<>(list));
        });
    }

    @Override
    public void addPreset(QvPlayerCore pc, PTZPresetBean presetBean, SimpleLoadListener listener) {
        String cid = pc.getCid();
        QvDeviceSDK.getInstance().addPTZPresetEx(cid, presetBean.getPresetName(), result -> {
            // The picture taken for the preset is kept under the id the device gave it.
            if (result.retSuccess()) {
                QvFileUtils.renameFile(presetBean.getPhotoPath(), getPresetFilePath(cid, result.getResult()));
            } else {
                // On failure the temporary picture is deleted, because no preset id exists to name
                // it after.
                QvFileUtils.deleteFile(presetBean.getPhotoPath());
            }
            listener.onResult(result.getCode());
        });
    }

    @Override
    public void setPreset(QvPlayerCore pc, PTZPresetBean presetBean, SimpleLoadListener listener) {
        // The preset id goes to the device as stored in the bean, and the SDK result reaches the
        // caller's listener directly.
        QvDeviceSDK.getInstance().setPTZPreset(pc.getCid(), presetBean.getPresetId(), listener);
    }

    @Override
    public File getPresetPhoto(QvPlayerCore pc, String presetId) {
        // Snaps the current frame straight into the preset folder, under the same name
        // getPresetFilePath gives for this id, so getPresetList pairs it later. Returns null when
        // no file is found right after the snapshot call.
        String fileName = getPresetFileName(pc.getCid(), presetId);
        pc.snapShot(AppVariate.presetPath, fileName);
        File file = new File(AppVariate.presetPath + fileName);
        return file.exists() ? file : null;
    }

    private String getPresetFilePath(String cid, String presetNo) {
        return AppVariate.presetPath + getPresetFileName(cid, presetNo);
    }

    private String getPresetFileName(String cid, String presetNo) {
        // Hashing cid and id together gives one stable file name per device and preset pair.
        // Example: cid "A" with preset "3" hashes the string "A_3".
        return "preset_" + QvEncrypt.sha256(cid + "_" + presetNo) + ".jpg";
    }

    @Override
    public void ptzControl(QvPlayerCore pc, int command) {
        if (pc == null) return;
        // The step is read on every command, so a changed setting applies to the next move.
        int step = SpUtil.getInstance().getCloudStep();
        LogUtil.i("ptz command: " + command + " , step: " + step);
        pc.ptzControl(command, step);
    }

    @Override
    public void ptzReSet(Device device, int channel, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().ptzReset(device.getCid(), channel, listener);
    }

    @Override
    public Observable<Pair<Integer, boolean[]>> querySmartLightMode(QvPlayerCore pc, int channelNo) {
        // This query is not moved to the main thread, so subscribers receive the pair on an io
        // thread unless they add observeOn themselves.
        return Observable.fromCallable(() -> {
            int mode = pc.querySmartLightMode(channelNo);
            // A channel that answers has the three light modes (infrared, white light, smart).
            boolean supported = mode >= 0;
            // Example: mode 2 gives (2, [true, true, true]); mode -1 gives (-1, [false, false,
            // false]).
            return new Pair<>(mode, new boolean[]{supported, supported, supported});
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void getIsSupportSmartLight(SubChannel subChannel, LoadListener<GetIsSupportSmartLightResp> listener) {
        QvDeviceSDK.getInstance().getIsSupportFillLightModeInfo(subChannel.getUid(), subChannel.getId(), result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            // A channel whose fill light has a mode (non-zero) has the smart light.
            boolean smart = result.getResult() != null && result.getResult().getAbility() != null
                    && result.getResult().getAbility().getFilllightmode() != 0;
            // Builds body.content.channel.imageSetting.ability.smartlight by hand, with the string
            // "1" or "0", and lets Gson map it onto GetIsSupportSmartLightResp, so callers receive
            // the response class the contract expects.
            JsonObject ability = new JsonObject();
            ability.addProperty("smartlight", smart ? "1" : "0");
            JsonObject imageSetting = new JsonObject();
            imageSetting.add("ability", ability);
            JsonObject ch = new JsonObject();
            ch.add("imageSetting", imageSetting);
            JsonObject content = new JsonObject();
            content.add("channel", ch);
            JsonObject body = new JsonObject();
            body.add("content", content);
            JsonObject resp = new JsonObject();
            resp.add("body", body);
            listener.onResult(new QvResult<>(new Gson().fromJson(resp, GetIsSupportSmartLightResp.class)));
        });
    }

    @Override
    public Observable<Integer> modifySmartLightMode(QvPlayerCore pc, int channelNo, int mode) {
        // The core's return code is delivered as is, on the main thread.
        return Observable.fromCallable(() -> pc.setSmartLightMode(channelNo, mode))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> modifyStream(QvPlayerCore pc, int stream) {
        // Branches on the current player state. Playing switches the stream in place and waits.
        // Stop or connecting returns -7 without touching the core. Any other state restarts
        // playback. A null core gives -1.
        return Observable.fromCallable(() -> {
            if (pc == null) return -1;
            int state = pc.getPlayerState();
            if (state == QvPlayerCore.STATE_PLAYING) {
                int ret = pc.setStream(stream);
                if (ret == 0) {
                    // Wait (up to 2.5 s) for the new stream, leaving early on an error state.
                    for (int i = 0; i < 2500; i += 500) {
                        SystemClock.sleep(500);
                        if (pc.getPlayerState() < 0 || pc.getPlayerState() == QvPlayerCore.STATE_PLAYING) break;
                    }
                }
                return ret;
            }
            if (state == QvPlayerCore.STATE_STOP || state == QvPlayerCore.STATE_CONNECTING) {
                return -7;
            }
            // Any other state restarts playing with the new stream.
            pc.stop();
            pc.setStream(stream);
            pc.startPlay();
            return 0;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setPreviewStrategy(QvPlayerCore pc, int strategy) {
        if (pc == null) return;
        // Handed to the io scheduler so the core call does not block the caller's thread. Nothing
        // is reported back.
        Schedulers.io().scheduleDirect(() -> pc.setPreviewStrategy(strategy));
    }

    @Override
    public void unlock(QvPlayerCore pc, int channelId, int channelNo, String password) {
        // The result comes through the core's device callback (onUnlockRet).
        pc.unlock(password);
    }

    @Override
    public void getAlarmOutConfig(String cid, int channelNo, LoadListener<List<QvAlarmOut>> listener) {
        QvDeviceSDK.getInstance().getAlarmOutConfig(cid, listener);
    }

    @Override
    public void setAlarmOutConfig(String cid, int channelNo, QvAlarmOut alarmOut, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setAlarmOutConfig(cid, alarmOut, listener);
    }

    @Override
    public void getNewAlarmOutConfig(SubChannel channel, LoadListener<NewAlarmOutInfo> listener) {
        // Reshapes the device's alarm outputs into NewAlarmOutInfo. Each output's id fills both id
        // and port, index counts from 0 in list order, switchState is 1 only for type "manual",
        // and delay is fixed at "0". Example: outputs [id 1 "manual", id 2 of any other type] give
        // indexes 0 and 1 with switchState 1 and 0.
        QvDeviceSDK.getInstance().getAlarmOutConfig(channel.getCid(), result -> {
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            NewAlarmOutInfo info = new NewAlarmOutInfo();
            info.channelName = channel.getName();
            // A channel without a device gets an empty device name.
            info.deviceName = channel.getDevice() != null ? channel.getDevice().getDeviceName() : "";
            info.channelList = new ArrayList<>();
            int index = 0;
            for (QvAlarmOut out : result.getResult()) {
                NewAlarmOutInfo.Channel item = new NewAlarmOutInfo.Channel();
                item.id = out.getId();
                item.port = out.getId();
                item.index = index++;
                item.alarmout = new NewAlarmOutInfo.Alarmout();
                item.alarmout.name = out.getName();
                item.alarmout.status = out.getType();
                item.alarmout.switchState = "manual".equals(out.getType()) ? 1 : 0;
                item.alarmout.delay = new NewAlarmOutInfo.Delay();
                item.alarmout.delay.value = "0";
                info.channelList.add(item);
            }
            listener.onResult(new QvResult<>(info));
        });
    }

    @Override
    public void setNewAlarmOutConfig(String cid, int channelId, int delay, int port, String status, SimpleLoadListener listener) {
        // The port becomes the output id and the status becomes its type, the reverse of the
        // mapping in getNewAlarmOutConfig.
        QvAlarmOut out = new QvAlarmOut();
        out.setId(port);
        out.setType(status);
        QvDeviceSDK.getInstance().setAlarmOutConfig(cid, out, listener);
    }

    @Override
    public Observable<DeviceFishEyeSettingResp.Body.Content.Channel> queryDeviceFisheyeState(String cid) {
        // Wraps the SDK callback in an Observable. A success with a body emits it once and
        // completes. Anything else, including a success with a null body, ends in an
        // IllegalStateException carrying the code. No scheduler is applied, so emission happens on
        // the SDK callback's thread.
        return Observable.create(emitter -> QvDeviceSDK.getInstance().queryDeviceFisheyeState(cid, result -> {
            if (result.retSuccess() && result.getResult() != null) {
                emitter.onNext(result.getResult());
                emitter.onComplete();
            } else {
                emitter.onError(new IllegalStateException("fisheye query failed: " + result.getCode()));
            }
        }));
    }

    @Override
    public Observable<DeviceFishEyeSettingResp.Body.Content.Channel> queryDeviceFisheyeStateNew(String cid) {
        return queryDeviceFisheyeState(cid);
    }

    @Override
    public Observable<Integer> setDeviceFisheyeState(String uid, int channelNo, String fisheyeType, String fisheyeMode) {
        // A fisheye device keeps one mode for the whole device.
        return Observable.create(emitter -> QvDeviceSDK.getInstance().setDeviceFisheyeState(uid, 0, fisheyeMode, code -> {
            // Every code, failures included, is emitted as a value, so subscribers must check it
            // rather than rely on onError.
            emitter.onNext(code);
            emitter.onComplete();
        }));
    }

    @Override
    public void directSwitchChannel(QvPlayerCore pc, int channelNo) {
        // The connection stays; only the channel shown changes.
        pc.setChannelNo(channelNo);
        pc.stop();
        pc.startPlay();
    }

    @Override
    public int play(QvPlayerCore pc, int channelNo) {
        // A missing core gives -1. Otherwise 0 is returned without checking the outcome of
        // startPlay.
        if (pc == null) return -1;
        pc.setChannelNo(channelNo);
        pc.startPlay();
        return 0;
    }

    @Override
    public void stop(QvPlayerCore pc, int channelNo) {
        if (pc != null) pc.stop();
    }

    @Override
    public void setPrivacyModeSwitch(SubChannel channel, SimpleLoadListener listener) {
        // Turns the channel's privacy mode to the other state.
        QvDeviceSDK.getInstance().setPrivacyMode(channel.getUid(), channel.getId(), channel.isPrivacyMode ? 0 : 1, code -> {
            // The local flag flips only on code 0, so a failed request leaves the channel's stored
            // state as it was.
            if (code == 0) channel.isPrivacyMode = !channel.isPrivacyMode;
            listener.onResult(code);
        });
    }

    @Override
    public Observable<AppComResult<List<Device>>> queryDeviceList() {
        // The device layer's query runs on io, and results are delivered on the main thread.
        return SdkDeviceCoreHelper.getInstance()
                .queryDeviceList(true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getUpgradeStatus(Device device, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        QvDeviceSDK.getInstance().getUpgradeStatus(device.getCid(), listener);
    }

    @Override
    public void recordSwitch(PlayerItem item, boolean isRecord, SimpleLoadListener listener) {
        QvPlayerCore pc = null;
        // Matches cores by identity of their play view with the item's surface view; if several
        // match, the last one in knownCores wins. Without a match the listener gets -1. Otherwise
        // the core's own start or stop code is passed through.
        for (QvPlayerCore core : knownCores) {
            if (core.getPlayView() != null && core.getPlayView() == item.getSurfaceView()) pc = core;
        }
        if (pc == null) {
            listener.onResult(-1);
            return;
        }
        if (isRecord) {
            listener.onResult(pc.startRecordVideo(AppVariate.getVideoPath(), QvPlayerCoreApi.getVideoFileName()));
        } else {
            listener.onResult(pc.stopRecordVideo());
        }
    }

    @Override
    public void updatePlayViewMode(ConcurrentHashMap<Integer, QvPlayerCore> playerCoreMap, int mode) {
        // Applies the mode to every core in the map, whatever its window position.
        for (Map.Entry<Integer, QvPlayerCore> entry : playerCoreMap.entrySet()) {
            entry.getValue().setWindowShownMode(mode);
        }
    }

    @Override
    public void deletePreset(QvPlayerCore pc, List<PTZPresetBean> list, SimpleLoadListener listener) {
        // Only the preset ids are sent; the pictures of the presets stay.
        List<String> ids = new ArrayList<>(list.size());
        for (PTZPresetBean bean : list) {
            ids.add(bean.getPresetId());
        }
        QvDeviceSDK.getInstance().deletePTZPreset(pc.getCid(), ids, listener);
    }

    @Override
    public void modifyDevicePwd(Device device, LoadListener<Device> listener) {
        // Only checks that the device answers a full-info request. On success the same Device
        // object is handed back unchanged; on failure only the code is passed on.
        QvDeviceSDK.getInstance().getDeviceAllInfo(device.getCid(), result ->
                listener.onResult(result.retSuccess() ? new QvResult<>(device) : new QvResult<>(result.getCode())));
    }

    @Override
    public void setDeviceShareStatus(String cid, boolean isAccept, SimpleLoadListener listener) {
        // 1 accepts and 2 rejects the share; the second argument is sent empty.
        QvShareSDK.getInstance().deviceAuditShare(cid, "", isAccept ? 1 : 2, listener);
    }

    @Override
    public void switchDeviceArmingMode(Device device, SimpleLoadListener listener) {
        // disarmState 0 is armed: the switch disarms it, and the other way round.
        int newState = device.disarmState == 0 ? 1 : 0;
        // The SDK gets the inverse of the new disarmState. Example: disarmState 0 gives newState
        // 1, which sends 0; disarmState 1 gives newState 0, which sends 1. The device field
        // changes only on code 0.
        QvDeviceSDK.getInstance().setArmingState(device.getCid(), newState == 0 ? 1 : 0, code -> {
            if (code == 0) device.disarmState = newState;
            listener.onResult(code);
        });
    }
}
