/*
 * Drives access-point Wi-Fi set-up as a staged run. After a permission check and a check of the
 * current Wi-Fi, it sends the router Wi-Fi to the device and polls every 2 s until the device is
 * online. It then binds the device, or, for add type 2, returns to the main page. A 150-tick
 * countdown runs alongside and fails the run at zero. isConfig marks a live run; configStop clears
 * it, the poll and the countdown, and async callbacks check it so that late replies are dropped.
 */
package com.taltalia.eye.device.net.config.ui.presenter;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.taltalia.eye.device.add.common.BaseDeviceAddPresenter;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddApWifiSetContract;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.MyObserver;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvlib.util.QvNetUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Access-point set-up: with the phone on the device's access point, the router's Wi-Fi is sent
 * to the device; then the device is waited for on the network and bound. 150 s in all.
 */
public class DeviceAddAPWifiSetPresenter extends BaseDeviceAddPresenter<DeviceAddApWifiSetContract.Model, DeviceAddApWifiSetContract.View>
        implements DeviceAddApWifiSetContract.Presenter {

    /**
     * Stage codes passed to the view's showConfigStatus. -2 marks the missing-permission failure
     * and -1 every other failure.
     */
    private static final int STATE_CONNECT = 1;
    private static final int STATE_SEND = 2;
    private static final int STATE_WAIT_ONLINE = 3;
    private static final int STATE_BIND = 4;
    private static final int STATE_FAIL = -1;
    private static final int STATE_FAIL_QUIET = -2;
    private static final int TIME_OUT = 150;

    private final Context context;
    private final CompositeDisposable queryDisposable = new CompositeDisposable();
    private QvCountDownUtil countDownUtil;
    private boolean isConfig;

    public DeviceAddAPWifiSetPresenter(DeviceAddApWifiSetContract.Model model, DeviceAddApWifiSetContract.View rootView, Context context) {
        super(model, rootView);
        this.context = context;
    }

    @Override
    public void configStart() {
        isConfig = true;
        // Android 6 lets an app change the Wi-Fi only with the "modify system settings" right.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            getV().showNoPermission();
            showStatus(false, STATE_FAIL_QUIET);
            return;
        }
        DeviceAddInfo info = getDeviceAddInfo();
        // The countdown starts before the access-point check, and configStop on the failing path
        // releases it again.
        countDownSwitch(true);
        showStatus(true, STATE_CONNECT);
        if (!DeviceHelper.getInstance().isMyDevice(info.getUid(), QvNetUtil.getCurrentWifiName(context))) {
            // The phone is not on the device's access point (any more).
            configStop();
            getV().showNetworkError();
            return;
        }
        DeviceHelper.getInstance().addQuery(info.getUid());
        showStatus(true, STATE_SEND);
        getM().sendWifiInfo(code -> {
            // The reply arrives on the main thread after the io-thread send. A stopped run or a
            // detached view drops it, so no stage appears after a stop.
            if (!isViewAttached() || !isConfig) return;
            // Any non-zero code fails the run, which stops the countdown and shows stage -1.
            if (code != 0) {
                LogUtil.i("send wifi info: " + code);
                configFail();
                return;
            }
            showStatus(true, STATE_WAIT_ONLINE);
            waitDeviceOnline();
        });
    }

    @Override
    public void configStop() {
        isConfig = false;
        queryDisposable.clear();
        countDownSwitch(false);
    }

    private void waitDeviceOnline() {
        // Clearing first disposes any earlier poll, so each run keeps a single polling loop.
        queryDisposable.clear();
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // The loop checks for disposal each round, so configStop ends it within one 2 s sleep;
            // an interrupt during the sleep ends it at once.
            while (!emitter.isDisposed()) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
                QvDeviceOnlineStatus state = getM().getDeviceState();
                boolean online = DeviceHelper.getInstance().checkP2POnline(state.getStatus());
                // Every poll result is emitted, so the view can update the network hint on each
                // offline round. Completing on the first online result ends the loop.
                emitter.onNext(online);
                if (online) {
                    emitter.onComplete();
                    return;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Boolean>(queryDisposable) {
                    @Override
                    public void onMyNext(Boolean online) {
                        if (!isViewAttached()) return;
                        if (!online) {
                            // The phone must be back on a network with internet to see the device.
                            getV().showOrHideNetError(!QvNetUtil.isNetworkConnected(context));
                            return;
                        }
                        getV().showOrHideNetError(false);
                        // Add type 2 ends once the device is online, without binding; other add
                        // types go on to bind.
                        if (getAddType() == 2) {
                            configStop();
                            getV().backToMainActivity();
                        } else {
                            showStatus(true, STATE_BIND);
                            bindDevice();
                        }
                    }
                });
    }

    private void bindDevice() {
        if (!isViewAttached() || !isConfig) return;
        // The bind result is checked again for a stopped run, because it can arrive after the
        // countdown has already failed the run.
        DeviceHelper.getInstance().bindDevice(getDeviceAddInfo(), 0, result -> {
            if (!isViewAttached() || !isConfig) return;
            switch (result.getCode()) {
                case 0:
                    configStop();
                    DeviceHelper.getInstance().initTimeSync(getDeviceAddInfo().getUid());
                    getV().showConfigSuccess();
                    break;
                // These two codes retry the bind every 5 s with no count limit. Once the countdown
                // fails the run, isConfig is false and the next retry returns at once.
                case 100152003:
                case 100152005:
                    // Not through to the cloud yet: bind again in 5 s.
                    mDisposable.add(Observable.timer(5, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(t -> bindDevice()));
                    break;
                // Any other code is shown to the user and fails the run.
                default:
                    getV().showResult(result.getCode());
                    configFail();
                    break;
            }
        });
    }

    private void configFail() {
        configStop();
        showStatus(false, STATE_FAIL);
    }

    private void countDownSwitch(boolean isStart) {
        // Stopping only releases the util. The instance is kept and reused on the next start.
        if (!isStart) {
            if (countDownUtil != null) {
                countDownUtil.release();
            }
            return;
        }
        if (countDownUtil == null) {
            countDownUtil = new QvCountDownUtil();
        }
        // Each start resets the view to 150 and installs a fresh listener before counting begins.
        getV().showCountdownInfo(TIME_OUT);
        countDownUtil.setTimeOut(TIME_OUT);
        countDownUtil.setListener(new QvCountDownUtil.Listener() {
            @Override
            public void onCount(int current) {
                // A countdown that outlives its view stops itself instead of touching the view.
                if (!isViewAttached()) {
                    countDownSwitch(false);
                    return;
                }
                // A tick at 0 or below fails the run; above 0, only the remaining count is shown.
                if (current > 0) {
                    getV().showCountdownInfo(current);
                } else {
                    configFail();
                }
            }

            @Override
            public void onComplete() {
            }
        });
        countDownUtil.start();
    }

    /**
     * Status updates are skipped when the view is gone, since several come from async callbacks.
     */
    private void showStatus(boolean success, int state) {
        if (isViewAttached()) {
            getV().showConfigStatus(success, state);
        }
    }

    @Override
    public void onDestroy() {
        // Stopping before the base teardown ends the poll and the countdown together with the
        // page.
        configStop();
        super.onDestroy();
    }
}
