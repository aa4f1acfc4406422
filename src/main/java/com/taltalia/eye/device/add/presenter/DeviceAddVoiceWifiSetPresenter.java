/*
 * Runs sound-wave Wi-Fi provisioning for a device being added. Starting plays the audio through
 * the model, starts a 150-second countdown and starts a background poll that reads the device
 * state every 2 seconds. The poll reports to the main thread in two ways: SEND_VOICE_SUCCESS when
 * the device shows a networked status while audio is still pending, and ADD_ONLINE once it is
 * P2P-reachable after having been seen offline. Each result leads to finishing directly for add
 * type 2, or to a server bind that retries. The flags needSendVoice, isAlwaysOnline, onlineStatus
 * and isConfig carry state between the poll thread, the countdown and the retries, and
 * voiceConfigSwitch(false) shuts all of them down.
 */
package com.taltalia.eye.device.add.presenter;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.view.DeviceAddConfigActivity;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Des:声波配网
 */
@SuppressWarnings("all")
public class DeviceAddVoiceWifiSetPresenter extends BaseDeviceAddPresenter<DeviceAddVoiceWifiSetContract.Model, DeviceAddVoiceWifiSetContract.View>
        implements DeviceAddVoiceWifiSetContract.Presenter {

    /**
     * These codes are emitted by the poll and are also passed to showStatus; configStatus uses -1
     * separately to mean not started or failed.
     */
    private static final int ADD_ONLINE = 0; // 通过互联网添加设备
    private static final int ADD_LAN = 1; // 通过局域网添加设备
    private static final int SEND_VOICE_SUCCESS = 2; // 音波下发成功

    /**
     * Holds only the state-poll subscription, so the poll can be cleared without touching the base
     * mDisposable.
     */
    private CompositeDisposable compositeDisposableQueryState = new CompositeDisposable();
    private QvCountDownUtil countDownUtil;

    private int configStatus = -1; // 当前配网状态 (-1:未开始或失败 0:发送音波中 1:等待设备上线 2:绑定设备)
    /**
     * Stays true until sendVoiceSuccess runs; once it is false, a later start skips the audio and
     * either waits on the LAN or binds at once.
     */
    private boolean needSendVoice = true;
    /**
     * Set by dealWithDeviceOnline; on a restart with no audio pending, it decides between polling
     * again and binding immediately.
     */
    private boolean deviceIsOnline = false;
    /**
     * Turns false at the first poll reading of 0 or 2. The poll's ADD_ONLINE path needs it false,
     * and the countdown's 61-second shortcut needs it true.
     */
    private boolean isAlwaysOnline = true;
    /**
     * Latest polled status, read by the countdown for its 61-second check; it is -1 before the
     * first poll.
     */
    private int onlineStatus = -1;
    private boolean isConfig = false; // 是否在准备配网或者正在配网中

    public DeviceAddVoiceWifiSetPresenter(DeviceAddVoiceWifiSetContract.Model model, DeviceAddVoiceWifiSetContract.View rootView) {
        super(model, rootView);
    }

    /**
     * isConfig is set before any branch runs, so a bindDevice reached from here passes its guard.
     * For example, on a retry after the audio succeeded while the device never came online,
     * needSendVoice is false and deviceIsOnline is false, so the status becomes ADD_LAN and
     * polling resumes. The countdown is toggled last in both directions, so each start resets it
     * to 150.
     */
    @Override
    public void voiceConfigSwitch(boolean isStart) {
        LogUtil.i("voiceConfigSwitch: " + isStart);
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        isConfig = isStart;

        if (isStart) {
            // 设置搜索设备时间为 150 秒
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(150);

            // 加入 查询状态列表
            DeviceHelper.getInstance().addQuery(deviceAddInfo.getUid());

            if (needSendVoice) { // 是否需要发送音波
                showStatus(ADD_ONLINE, true);
                //发送设备Wi-Fi信息的音波
                String soundName = deviceAddInfo.getTargetName();
                LogUtil.i("send data : " + soundName);
                getM().voicePlay();
                queryDeviceStateSwitch(true);
            } else { // 不需要发送音波，设备可能未联网
                if (!deviceIsOnline) { // 设备未上线
                    showStatus(ADD_LAN, true);
                    queryDeviceStateSwitch(true);
                } else { // 设备在线
                    showStatus(SEND_VOICE_SUCCESS, true);
                    bindDevice();
                }
            }
        } else {
            // 设置搜索设备时间为 0 秒
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);

            getM().voiceStop();
            queryDeviceStateSwitch(false);
        }
        countDownSwitch(isStart);
    }

    /**
     * 音波下发成功后调用
     */
    @Override
    public void sendVoiceSuccess() {
        // Cleared before the view check, so even with the screen gone, a later start will not
        // replay the audio.
        needSendVoice = false;
        getM().voiceStop();
        if (!isViewAttached()) {
            return;
        }
        showStatus(ADD_LAN, false);
        // Add type 2 ends here without waiting for the device to come online or be bound:
        // configuration stops and the main screen opens.
        if (getAddType() == 2) {
            getV().showMessage(R.string.sdk_ret_success);
            voiceConfigSwitch(false);
            getV().showConfigSuccess(MainActivity.class);
        }
    }

    @Override
    public void retry() {
        // 只有在配网失败之后才能调用
        if (configStatus == -1) {
            voiceConfigSwitch(true);
        }
    }

    /**
     * Des:  发送音波(或走网络) 配网成功 启动线程查询状态
     * param   : isStart 启动或停止
     */
    private void queryDeviceStateSwitch(boolean isStart) {
        LogUtil.i("queryDeviceStateSwitch: " + isStart);
        // Clearing first disposes any earlier poll, so at most one loop runs, and stopping only
        // needs this clear.
        compositeDisposableQueryState.clear();
        if (isStart) {
            // Both device caches are reset before each poll so the first readings come from a
            // fresh search.
            QvJniApi.lanSearchClear();
            QvOnlineDeviceHelper.getInstance().clearLocalDevice(); // 一定要加这句话，否则更新速度有可能比较慢
            // Runs on an io thread and sleeps 2 s before each reading. An interrupted sleep ends
            // the loop without emitting anything.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                while (!emitter.isDisposed()) {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        return;
                    }
                    int status = getM().getDeviceState().getStatus();
                    LogUtil.i("state = " + status);
                    onlineStatus = status;
                    if (status == 0 || status == 2) {
                        isAlwaysOnline = false;
                    }
                    // 音波下发成功，发送消息给最后判断
                    if (!emitter.isDisposed() && needSendVoice && (status == 2 || status == 1 || status == 4)) { // 已经联网
                        emitter.onNext(SEND_VOICE_SUCCESS);
                    }

                    // 判断是否是能P2P的状态
                    if (DeviceHelper.getInstance().checkP2POnline(status) && !isAlwaysOnline) {
                        // 先退出该线程，需要监听线程退出，再进行其它判断等操作
                        if (!emitter.isDisposed()) {
                            emitter.onNext(ADD_ONLINE);
                            emitter.onComplete();
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Integer>(compositeDisposableQueryState) {
                        @Override
                        public void onNext(Integer state) {
                            super.onNext(state);
                            // Results arrive on the main thread. SEND_VOICE_SUCCESS goes to
                            // sendVoiceSuccess and every other value goes to dealWithDeviceOnline.
                            if (state == SEND_VOICE_SUCCESS) {
                                sendVoiceSuccess();
                            } else {
                                dealWithDeviceOnline(state);
                            }
                        }
                    });
        }
    }

    /**
     * Des:  倒计时 150 s
     * param   : isStart 是否开始倒计时
     */
    private void countDownSwitch(boolean isStart) {
        // A single QvCountDownUtil is reused. Each start sets a new timeout and a new listener,
        // and each stop releases the timer.
        LogUtil.i("countDownSwitch: " + isStart);
        if (isStart) {
            if (countDownUtil == null) {
                countDownUtil = new QvCountDownUtil();
            }
            getV().showCountdownInfo(150);
            countDownUtil.setTimeOut(150);
            countDownUtil.setListener(new QvCountDownUtil.Listener() {
                @Override
                public void onCount(int current) {
                    //倒计时结束关闭配置
                    if (current == 0) {
                        // Stopping configuration here also releases this countdown through
                        // countDownSwitch(false); the code then falls through to showStatus(-1),
                        // which allows a retry.
                        voiceConfigSwitch(false);
                    }

                    //不在该页面结束倒计时
                    if (!isViewAttached()) {
                        // Once the view has detached, the timer is released so that later ticks
                        // stop touching the view.
                        countDownSwitch(false);
                        return;
                    }
                    // 设备一直在线时，倒计时到 61 秒按上线处理
                    if (current == 61 && isAlwaysOnline && DeviceHelper.getInstance().checkP2POnline(onlineStatus)) {
                        // For example, a device that is P2P-online from the start never reads 0 or
                        // 2, so the poll never emits ADD_ONLINE; after 89 seconds (150 down to 61)
                        // it is treated as online here.
                        dealWithDeviceOnline(ADD_ONLINE);
                    }
                    if (current > 0) {
                        getV().showCountdownInfo(current);
                    } else {
                        showStatus(-1, false);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
            countDownUtil.start();
        } else {
            if (countDownUtil != null) {
                countDownUtil.release();
            }
        }
    }

    /**
     * Des:   当设备已经连上网，获取跳转的 Class
     */
    private void dealWithDeviceOnline(int type) {
        // The device is marked online and polling stops before the view check, so polling ends
        // even when the screen is gone.
        LogUtil.i("dealWithDeviceOnline: " + type);
        deviceIsOnline = true;
        queryDeviceStateSwitch(false);

        if (!isViewAttached()) {
            return;
        }

        // Same early finish for add type 2 as in sendVoiceSuccess.
        if (getAddType() == 2) {
            getV().showMessage(R.string.sdk_ret_success);
            voiceConfigSwitch(false);
            getV().showConfigSuccess(MainActivity.class);
            return;
        }

        if (type == ADD_LAN) { // 局域网，不需要走绑定流程
            DeviceHelper.getInstance().bindDeviceOnLan(getDeviceAddInfo());
            DeviceHelper.getInstance().initTimeSync(getDeviceAddInfo().getUid());
            voiceConfigSwitch(false);
            getV().showConfigSuccess(DeviceAddConfigActivity.class);
        } else { // 互联网设备，走绑定流程
            // The bind status is shown first so the view reflects the binding step while the
            // server bind runs.
            showStatus(SEND_VOICE_SUCCESS, false);
            bindDevice();
        }
    }

    /**
     * Des:   绑定设备
     */
    final void bindDevice() {
        // Guarded by isConfig, so once configuration has stopped (countdown end, success or
        // failure), pending 5-second retries do nothing. On code 0 it stops configuration, starts
        // time sync and opens the config screen or the main screen depending on isNeedConfig.
        LogUtil.i("bindDevice");
        if (!isViewAttached() || !isConfig) {
            return;
        }
        // 设置搜索设备时间为 0 秒
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
        DeviceHelper.getInstance().bindDevice(getDeviceAddInfo(), 0, info -> {
            if (!isViewAttached()) {
                return;
            }
            switch (info.getCode()) {
                case 0:
                    voiceConfigSwitch(false);
                    DeviceHelper.getInstance().initTimeSync(getDeviceAddInfo().getUid());
                    getV().showConfigSuccess(info.getResult().isNeedConfig() ? DeviceAddConfigActivity.class : MainActivity.class);
                    break;
                // These two codes rebind after 5 seconds. The timer is tracked in mDisposable, and
                // retries keep going until another code arrives or isConfig turns false.
                case 100152003:
                case 100152005:
                    // 5 秒后重新绑定
                    Observable.timer(5, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    mDisposable.add(d);
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    bindDevice();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                    break;
                default:
                    // Any other code waits briefly through RxJavaUtils.Wait, then stops
                    // configuration, shows the code and marks the status -1 so retry becomes
                    // available.
                    RxJavaUtils.Wait(1, () -> {
                        if (!isViewAttached()) {
                            return;
                        }
                        voiceConfigSwitch(false);
                        getV().showResult(info.getCode());
                        showStatus(-1, false);
                    });
                    break;
            }
        });
    }

    /**
     * Des:  显示配网效果
     * param status： 当前配网状态
     */
    private void showStatus(int status, boolean needClear) {
        LogUtil.i("showStatus: " + status + " " + needClear);
        // configStatus is recorded even when no view is attached, so retry sees the latest state.
        configStatus = status;
        if (isViewAttached()) {
            getV().showConfigStatus(needClear, status);
        }
    }
}
