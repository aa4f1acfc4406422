package com.taltalia.eye.sdk.core.helper;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAddParam;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The device list and the add / rename / delete of devices as the app screens need them: each
 * call goes to the cloud SDK (QvOpenSDK) and keeps the app's device list (DeviceManager) in step.
 * The observables do their work on an io thread; callers choose where to observe.
 */
public class SdkDeviceCoreHelper {
    /** localRet of a device-list query answered by the cloud. */
    public static final int RET_DEVICE_LIST_SUCCESS = 200010;
    /** localRet while another device-list query is still running. */
    public static final int RET_DEVICE_LIST_LOADING = -200011;
    /** A list fetched this recently is answered from memory unless a refresh is asked for. */
    private static final long LIST_CACHE_MS = 2000;

    private static class SingletonHolder {
        private static final SdkDeviceCoreHelper instance = new SdkDeviceCoreHelper();
    }

    public static SdkDeviceCoreHelper getInstance() {
        return SingletonHolder.instance;
    }

    private final AtomicBoolean listLoading = new AtomicBoolean();
    private volatile long lastListTime;

    private SdkDeviceCoreHelper() {
    }

    // ---------------------------------------------------------------- device list

    public Observable<AppComResult<List<Device>>> queryDeviceList(boolean refresh) {
        return queryDeviceList(refresh, false);
    }

    /**
     * The account's devices. The cloud is asked unless refresh is false and a list was fetched
     * within the last two seconds; the answer replaces the app's device list. localRet is 200010
     * for a list from the cloud or memory, -200011 while another query runs, else the SDK error.
     * With notifyChange every open screen is told the list changed (MessageDeviceChangeEvent).
     */
    public Observable<AppComResult<List<Device>>> queryDeviceList(boolean refresh, boolean notifyChange) {
        return Observable.<AppComResult<List<Device>>>create(emitter -> {
            if (!refresh && System.currentTimeMillis() - lastListTime < LIST_CACHE_MS) {
                emitter.onNext(new AppComResult<>(RET_DEVICE_LIST_SUCCESS, "", DeviceManager.getDeviceList()));
                emitter.onComplete();
                return;
            }
            if (!listLoading.compareAndSet(false, true)) {
                emitter.onNext(new AppComResult<>(RET_DEVICE_LIST_LOADING));
                emitter.onComplete();
                return;
            }
            QvOpenSDK.getInstance().getDeviceList(result -> {
                listLoading.set(false);
                if (!result.retSuccess()) {
                    emitter.onNext(new AppComResult<>(result.getCode(), QvSdkErrorUtil.getSdkResult(result.getCode()), null));
                    emitter.onComplete();
                    return;
                }
                List<Device> devices = new ArrayList<>();
                if (result.getResult() != null) {
                    for (QvDevice qvDevice : result.getResult()) {
                        Device device = new Device(qvDevice);
                        // A listed device keeps the online state last seen for it and stays watched
                        // (the main screen's online listener sets the states that come later).
                        QvDeviceOnlineStatus status = DeviceHelper.getInstance().getDirectDeviceStatus(qvDevice.getUmid(), qvDevice.getCloudType());
                        if (status.getStatus() != QvDeviceOnlineStatus.STATUS_UNKNOWN) {
                            device.setStatus(status);
                        }
                        devices.add(device);
                    }
                }
                DeviceManager.setDeviceList(devices);
                // The devices put on top (a row menu's "Move to top") come first, as after the move.
                List<Device> sorted = DeviceHelper.getInstance().sortDeviceListNew();
                DeviceManager.getDeviceList().clear();
                DeviceManager.addDeviceList(sorted);
                lastListTime = System.currentTimeMillis();
                if (notifyChange) {
                    for (Device device : devices) {
                        EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid(), false));
                    }
                }
                emitter.onNext(new AppComResult<>(RET_DEVICE_LIST_SUCCESS, "", DeviceManager.getDeviceList()));
                emitter.onComplete();
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The account's devices as queryDeviceList(refresh) answers them, but never -200011: while
     * another screen's query of the list runs, it is asked again (every 100 ms) until that query is
     * over.
     */
    public Observable<AppComResult<List<Device>>> queryLoadedDeviceList(boolean refresh) {
        return queryDeviceList(refresh)
                .repeatWhen(done -> done.delay(100, TimeUnit.MILLISECONDS))
                .filter(result -> result.getLocalRet() != RET_DEVICE_LIST_LOADING)
                .take(1);
    }

    // ---------------------------------------------------------------- add

    /** Whether the device can be bound (the cloud's bind state of the uid). */
    public Observable<Integer> queryDevBindState(String uid, boolean isHsDevice) {
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().getDeviceBindStatus(uid, isHsDevice, result -> {
            emitter.onNext(result.retSuccess() && result.getResult() != null ? result.getResult() : result.getCode());
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    /**
     * The online state of the device as the app's screens read it: 1 when it is reachable through
     * P2P (the P2P library's states 3 and 4), else the library's state (0 offline, -1 unknown).
     */
    public Observable<Integer> queryDevOnlineState(String uid) {
        return Observable.<Integer>create(emitter -> QvOpenSDK.getInstance().getDeviceOnlineStatus(uid, state -> {
            emitter.onNext(DeviceHelper.getInstance().checkP2POnline(state) ? 1 : state);
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    /**
     * Asks the device (through P2P) how many channels it has and what it is, and writes both into
     * the card; a device that does not answer leaves the card as it was.
     */
    public Observable<DeviceCard> queryDevAbilityAndChannelNum(DeviceCard card) {
        return Observable.fromCallable(() -> {
            QvDevice device = new QvDevice();
            device.setUmid(card.getuId());
            device.setUsername(card.getUsername());
            device.setPassword(card.getPassword());
            device.setAuthCode(card.getOutAuthCode());
            QvNetDeviceCoreHelper.Answer answer = QvNetDeviceCoreHelper.send(device, "getInfo", new JsonObject());
            if (answer.code == 0) {
                JsonObject info = answer.resp.getAsJsonObject("info");
                card.setChannelNum(info.get("channelNum").getAsInt());
                String model = info.get("model").getAsString();
                if (model.startsWith("NVR")) {
                    card.setDeviceCategory(11);
                } else if (model.startsWith("IPC")) {
                    card.setDeviceCategory(6);
                }
            }
            return card;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Adds the device of the card to the account (cloud devices by uid and verification code,
     * recorders of the compatible cloud by user and password, LAN devices by address). Emits
     * true; a refusal ends the observable with an error carrying the reason.
     */
    public Observable<Boolean> addDevice(DeviceCard card) {
        return Observable.<Boolean>create(emitter -> {
            QvDeviceAddParam param;
            if (card.isIpAdd()) {
                param = new QvDeviceAddParam.Ip(card.getuId(), card.getDevName(), card.getUsername(), card.getPassword(),
                        card.getStreamPort(), card.getHttpPort(), card.getHttpsPort(), Math.max(1, card.getChannelNum()));
            } else if (card.isHsCloudDevice()) {
                param = new QvDeviceAddParam.CloudHs(card.getuId(), card.getDevName(), card.getUsername(), card.getPassword(),
                        Math.max(1, card.getChannelNum()), "", "");
            } else {
                param = new QvDeviceAddParam.Cloud(card.getuId(), card.getDevName(), card.getOutAuthCode(), "", false);
            }
            QvOpenSDK.getInstance().addDevice(param, result -> {
                if (result.retSuccess() && result.getResult() != null) {
                    List<Device> added = new ArrayList<>();
                    added.add(new Device(result.getResult()));
                    DeviceManager.addDeviceList(added);
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    int code = result.retSuccess() ? -1 : result.getCode();
                    emitter.onError(new Exception(QvSdkErrorUtil.getSdkResult(code)));
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    // ---------------------------------------------------------------- modify / delete

    public Observable<AppComResult> modifyDeviceName(Device device, String newName) {
        return Observable.<AppComResult>create(emitter -> QvOpenSDK.getInstance().deviceModifyName(device.getCid(), newName, code -> {
            if (code == 0) {
                device.setDeviceName(newName);
                DeviceManager.updateDeviceInfo(device, true);
                EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid(), false));
            }
            emitter.onNext(result(code));
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    /** Changes the address of a device added by IP. */
    public Observable<AppComResult> modifyDeviceIp(Device device, String newIp) {
        return updateIpDevice(device, qvDevice -> qvDevice.setIp(newIp), () -> device.setIp(newIp));
    }

    /** Changes the stream port of a device added by IP. */
    public Observable<AppComResult> modifyDevicePort(Device device, String newPort) {
        int port = parsePort(newPort);
        if (port <= 0) return Observable.just(result(-4));
        return updateIpDevice(device, qvDevice -> qvDevice.setPort(port), () -> device.setStreamPort(port));
    }

    /** Changes the CGI port (HTTPS or HTTP) of a device added by IP. */
    public Observable<AppComResult> modifyDeviceCgiPort(Device device, boolean isHttpsPort, String newPort) {
        int port = parsePort(newPort);
        if (port <= 0) return Observable.just(result(-4));
        return updateIpDevice(device, qvDevice -> {
            if (isHttpsPort) {
                qvDevice.setHttpsPort(port);
            } else {
                qvDevice.setHttpPort(port);
            }
            qvDevice.setCgiPort(port);
        }, () -> {
            if (isHttpsPort) {
                device.setHttpsPort(port);
            } else {
                device.setHttpPort(port);
            }
        });
    }

    private interface QvDeviceChange {
        void apply(QvDevice qvDevice);
    }

    private Observable<AppComResult> updateIpDevice(Device device, QvDeviceChange change, Runnable onSuccess) {
        return Observable.<AppComResult>create(emitter -> {
            QvDevice qvDevice = QvVariates.getDirectDevice(device.getCid());
            if (qvDevice == null) {
                emitter.onNext(result(-10006));
                emitter.onComplete();
                return;
            }
            change.apply(qvDevice);
            QvOpenSDK.getInstance().updateIpDeviceInfo(qvDevice, ret -> {
                if (ret.retSuccess()) {
                    onSuccess.run();
                    DeviceManager.updateDeviceInfo(device, true);
                    EventBus.getDefault().post(new MessageDeviceChangeEvent(device.getCid(), false));
                }
                emitter.onNext(result(ret.getCode()));
                emitter.onComplete();
            });
        }).subscribeOn(Schedulers.io());
    }

    /** Removes the device of the card from the account and from the app's device list. */
    public Observable<AppComResult> deleteDevice(DeviceCard card) {
        return Observable.<AppComResult>create(emitter -> QvOpenSDK.getInstance().deleteDevice(card.getuId(), code -> {
            if (code == 0) {
                DeviceManager.removeDevice(card.getuId());
                EventBus.getDefault().post(new MessageDeviceChangeEvent(card.getuId(), false, false));
            }
            emitter.onNext(result(code));
            emitter.onComplete();
        })).subscribeOn(Schedulers.io());
    }

    private static AppComResult result(int code) {
        return new AppComResult<>(code, code == 0 ? "" : QvSdkErrorUtil.getSdkResult(code), null);
    }

    private static int parsePort(String port) {
        if (TextUtils.isEmpty(port)) return -1;
        try {
            int value = Integer.parseInt(port.trim());
            return value > 0 && value < 65536 ? value : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
