/*
 * Runs the sound-wave Wi-Fi set-up of one device. voiceConfigSwitch(true) opens a session: it
 * widens the LAN search and registers the uid. It then plays the sound and polls, only polls, or
 * binds straight away, depending on needSendVoice and deviceIsOnline, and starts the countdown.
 * voiceConfigSwitch(false) stops the sound, the poller and the countdown. An io-thread poller
 * reads the device state every 2 s and emits codes. The main-thread subscriber routes those codes
 * to sendVoiceSuccess or dealWithDeviceOnline. The two flags outlive a stop, so starting again
 * resumes at the step reached.
 */
package com.taltalia.eye.device.net.config.ui.presenter;

import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.MyObserver;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Sound-wave set-up: the Wi-Fi is played to the device, the device's state is polled until it
 * is online, then it is bound to the account (or kept as a LAN device). 150 s in all.
 */
public class DeviceAddVoiceWifiSetPresenter extends BaseDeviceAddPresenter<DeviceAddVoiceWifiSetContract.Model, DeviceAddVoiceWifiSetContract.View>
        implements DeviceAddVoiceWifiSetContract.Presenter {

    /** Status values (also what the poller emits): sending, waiting for the device, binding. */
    private static final int ADD_ONLINE = 0;
    private static final int ADD_LAN = 1;
    private static final int SEND_VOICE_SUCCESS = 2;
    /**
     * In seconds; used both for the countdown and for the LAN search window.
     */
    private static final int TIME_OUT = 150;

    /**
     * Kept apart from mDisposable so that stopping the poller does not cancel the bind retries
     * held there.
     */
    private final CompositeDisposable compositeDisposableQueryState = new CompositeDisposable();
    private QvCountDownUtil countDownUtil;
    /**
     * Cleared only by sendVoiceSuccess, so once the device has taken the Wi-Fi every later start
     * skips the sound.
     */
    private boolean needSendVoice = true;
    /**
     * Set only by dealWithDeviceOnline; a later start with it true goes straight to bindDevice.
     */
    private boolean deviceIsOnline;
    /** True until the device is seen offline once: a device online all along is not counted. */
    private volatile boolean isAlwaysOnline = true;
    /**
     * Last status the poller read, -1 before the first read; written on the io thread and read by
     * the countdown on tick 61.
     */
    private volatile int onlineStatus = -1;
    /**
     * Mirrors the last voiceConfigSwitch argument; bindDevice does nothing while it is false,
     * which ends any pending bind retry after a stop.
     */
    private boolean isConfig;

    public DeviceAddVoiceWifiSetPresenter(DeviceAddVoiceWifiSetContract.Model model, DeviceAddVoiceWifiSetContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void voiceConfigSwitch(boolean isStart) {
        LogUtil.i("voiceConfigSwitch: " + isStart);
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        isConfig = isStart;
        if (isStart) {
            // The LAN search covers the whole session here and is set back to 0 on stop or when
            // binding starts.
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(TIME_OUT);
            DeviceHelper.getInstance().addQuery(deviceAddInfo.getUid());
            if (needSendVoice) {
                showStatus(ADD_ONLINE, true);
                getM().voicePlay();
                queryDeviceStateSwitch(true);
            } else if (!deviceIsOnline) {
                showStatus(ADD_LAN, true);
                queryDeviceStateSwitch(true);
            } else {
                showStatus(SEND_VOICE_SUCCESS, true);
                bindDevice();
            }
        } else {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
            getM().voiceStop();
            queryDeviceStateSwitch(false);
        }
        // Runs for both branches, so even the direct-bind start gets a fresh 150 s countdown.
        countDownSwitch(isStart);
    }

    /**
     * The user heard the device take the Wi-Fi (or the device came online): the sound stops.
     */
    @Override
    public void sendVoiceSuccess() {
        // Cleared first so the poller stops emitting SEND_VOICE_SUCCESS; the poller itself keeps
        // running to watch for the device coming online.
        needSendVoice = false;
        getM().voiceStop();
        if (!isViewAttached()) return;
        showStatus(ADD_LAN, false);
        // Only the Wi-Fi was set up again: nothing is added.
        if (getAddType() == 2) {
            getV().showMessage(R.string.sdk_ret_success);
            voiceConfigSwitch(false);
            getV().showConfigSuccess(false);
        }
    }

    private void queryDeviceStateSwitch(boolean isStart) {
        // Clearing first leaves at most one poller, since each start disposes the one before.
        compositeDisposableQueryState.clear();
        if (!isStart) {
            return;
        }
        QvOnlineDeviceHelper.getInstance().clearLocalDevice();
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            while (!emitter.isDisposed()) {
                try {
                    // The first read comes 2 s after start; disposing interrupts the sleep, and
                    // the loop then returns without completing.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
                QvDeviceOnlineStatus state = getM().getDeviceState();
                int status = state.getStatus();
                onlineStatus = status;
                // Either status counts as seen offline, which lets a later P2P-online read emit
                // ADD_ONLINE.
                if (status == QvDeviceOnlineStatus.STATUS_OFFLINE_ALL || status == QvDeviceOnlineStatus.STATUS_ONLINE_LOCAL_OFFLINE_P2P) {
                    isAlwaysOnline = false;
                }
                // The device is on the network: it took the Wi-Fi.
                if (!emitter.isDisposed() && needSendVoice && state.isLanOnline()) {
                    emitter.onNext(SEND_VOICE_SUCCESS);
                }
                // SEND_VOICE_SUCCESS can come before ADD_ONLINE in the same pass. onComplete
                // disposes the emitter, which ends the loop. A device never seen offline never
                // gets here, and is left to tick 61 of the countdown.
                if (DeviceHelper.getInstance().checkP2POnline(status) && !isAlwaysOnline && !emitter.isDisposed()) {
                    emitter.onNext(ADD_ONLINE);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Integer>(compositeDisposableQueryState) {
                    @Override
                    public void onMyNext(Integer state) {
                        // The Integer is unboxed for the compare; every other code goes to
                        // dealWithDeviceOnline.
                        if (state == SEND_VOICE_SUCCESS) {
                            sendVoiceSuccess();
                        } else {
                            dealWithDeviceOnline(state);
                        }
                    }
                });
    }

    /**
     * Stopping releases the util but keeps the instance, which the next start reuses with a new
     * listener.
     */
    private void countDownSwitch(boolean isStart) {
        if (!isStart) {
            if (countDownUtil != null) {
                countDownUtil.release();
            }
            return;
        }
        if (countDownUtil == null) {
            countDownUtil = new QvCountDownUtil();
        }
        getV().showCountdownInfo(TIME_OUT);
        countDownUtil.setTimeOut(TIME_OUT);
        countDownUtil.setListener(new QvCountDownUtil.Listener() {
            @Override
            public void onCount(int current) {
                // At 0 the session is stopped, and the else branch below resets the status to -1.
                if (current == 0) {
                    voiceConfigSwitch(false);
                }
                // With the view gone, the countdown stops itself instead of updating a detached
                // view.
                if (!isViewAttached()) {
                    countDownSwitch(false);
                    return;
                }
                // A device online all along is taken as set up after 90 s.
                if (current == 61 && isAlwaysOnline && DeviceHelper.getInstance().checkP2POnline(onlineStatus)) {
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
    }

    private void dealWithDeviceOnline(int type) {
        LogUtil.i("dealWithDeviceOnline: " + type);
        deviceIsOnline = true;
        // The poller stops before the attach check, so polling ends even when the view is gone.
        queryDeviceStateSwitch(false);
        if (!isViewAttached()) return;
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();
        if (getAddType() == 2) {
            getV().showMessage(R.string.sdk_ret_success);
            voiceConfigSwitch(false);
            getV().showConfigSuccess(false);
            return;
        }
        if (getAddType() == 3) {
            // A camera for a recorder: the recorder takes it as a channel, found on the LAN.
            voiceConfigSwitch(false);
            getV().showMainActivity(deviceAddInfo.getUid());
            return;
        }
        // ADD_LAN keeps the device on the LAN without an account bind; any other type binds
        // through the account.
        if (type == ADD_LAN) {
            DeviceHelper.getInstance().bindDeviceOnLan(deviceAddInfo);
            DeviceHelper.getInstance().initTimeSync(deviceAddInfo.getUid());
            voiceConfigSwitch(false);
            getV().showConfigSuccess(true);
        } else {
            showStatus(SEND_VOICE_SUCCESS, false);
            bindDevice();
        }
    }

    private void bindDevice() {
        if (!isViewAttached() || !isConfig) {
            return;
        }
        // The LAN search stops before the bind, and stays stopped while retries run.
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
        DeviceHelper.getInstance().bindDevice(getDeviceAddInfo(), 0, info -> {
            if (!isViewAttached()) return;
            switch (info.getCode()) {
                case 0:
                    voiceConfigSwitch(false);
                    DeviceHelper.getInstance().initTimeSync(getDeviceAddInfo().getUid());
                    // The view is told whether the bound device still needs configuring, which is
                    // false when the result is null.
                    getV().showConfigSuccess(info.getResult() != null && info.getResult().isNeedConfig());
                    break;
                // These two codes retry every 5 s with no limit, until another code arrives, the
                // session is stopped (isConfig false) or the view detaches.
                case 100152003:
                case 100152005:
                    // The device is not through to the cloud yet: bind again in 5 s.
                    mDisposable.add(Observable.timer(5, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(t -> bindDevice()));
                    break;
                // Any other code ends the session, shows the code and resets the status.
                default:
                    voiceConfigSwitch(false);
                    getV().showResult(info.getCode());
                    showStatus(-1, false);
                    break;
            }
        });
    }

    private void showStatus(int status, boolean needClear) {
        if (isViewAttached()) {
            getV().showConfigStatus(needClear, status);
        }
    }

    @Override
    public void onDestroy() {
        // The poller and countdown are stopped before the base teardown, so neither calls back
        // into a destroyed view.
        compositeDisposableQueryState.clear();
        if (countDownUtil != null) {
            countDownUtil.release();
        }
        super.onDestroy();
    }
}
