/*
 * Drives the cold-start screen: it decides when the app may move past the splash and runs one-time
 * start-up work. The constructor records the login state and whether a protection password must be
 * entered, logs app and device details, turns on SDK logging and starts an app-store update check.
 * start shows the password prompt until checkPwd accepts the stored value. After that it arms a
 * 10-second timer and proceeds at once if login, password and storage permission are all
 * satisfied. startActivity is reached by whichever comes first, the timer or the ready conditions,
 * and isStart limits its main work to one run.
 */
package com.taltalia.core.start;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.common.base.App;
import com.taltalia.core.R;
import com.taltalia.eye.device.add.entity.DemoDevices;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.helper.UserHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.AppLogReportManager;
import com.taltalia.eye.publico.util.AppUtils;
import com.taltalia.eye.publico.util.RxJavaUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.version.AppVersionManager;
import com.taltalia.eye.sdk.core.helper.SdkClientCoreHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAddParam;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * 冷启动页逻辑处理器<br>
 * 1.判断安全密码是否正确<br>
 * 2.判断是否初始化好了
 */

public class StartPresenter extends BasePresenter<StartContract.Model, StartContract.View>
        implements StartContract.Presenter {
    // 一次超时的时间
    private static final int TIME_OUT = 10;
    /**
     * Replaced each time setTimeOut subscribes, so only the latest timer can be cancelled by
     * onDestroy.
     */
    private Disposable timeoutDisposable;
    /**
     * Set on the first full run of startActivity and never reset.
     */
    private boolean isStart;
    public boolean isCheckPassword;
    /**
     * Volatile so that a write from another thread is visible to the readiness check.
     */
    public volatile boolean isGetStoragePermission = false;
    private boolean isLogin;

    public StartPresenter(StartContract.Model model, StartContract.View view) {
        super(model, view);
        isLogin = AppVariate.isLoginSuccess();
        if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
            // A non-zero auth mode starts the no-login initialisation, and any error it reports is
            // ignored.
            if(SpUtil.getInstance().getAppAuthMode() != 0) {
                UserHelper.getInstance().noLoginInit(false, error -> {});
            }
        }

        if (!getM().isPwdProtect()) {
            isCheckPassword = true;
        } else {
            isCheckPassword = false;
        }
        initAppParam();
        detectUpgrade();
    }

    private void addDemoDevice(){
        // Runs on the io scheduler because opening the asset and parsing JSON block.
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            InputStream is = null;
            InputStreamReader isr = null;
            DemoDevices devices = null;
            AssetManager am = QvBaseApp.getInstance().getAssets();
            try {
                is = am.open("demo/demo_device.json");
                isr = new InputStreamReader(is);
                devices = new Gson().fromJson(isr, DemoDevices.class);
                isr.close();
                is.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // A missing asset or an IO error leaves devices null, so the emitter returns without
            // onNext and nothing is logged.
            if(devices == null){
                return;
            }
            for(DemoDevices.DeviceListBean it: devices.getDeviceList()){
                // Each add is asynchronous, so onNext below fires once all requests are issued,
                // not once they finish, and the success log does not confirm that every device was
                // stored.
                QvOpenSDK.getInstance().addDevice(
                        new QvDeviceAddParam.Ip(
                                it.getUid(),
                                it.getDeviceName(),
                                it.getDevUserName(),
                                it.getDevPassword(),
                                it.getStreamPort(),
                                it.getHttpPort(),
                                it.getHttpsPort(),
                                it.getChannelNum(),
                                false, 0, -1,
                                true
                        ),result -> {
                            // Only successful adds reach DeviceManager; failed ones are dropped
                            // silently.
                            if(result.retSuccess()){
                                QvDevice qvDevice = (QvDevice) result.getResult();
                                DeviceManager.addIpDevice(qvDevice);
                            }
                        }
                );
            }
            e.onNext(0);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
         .subscribe(new SimpleObserver<Integer>(){
             @Override
             public void onNext(@NonNull Integer integer) {
                 LogUtil.i("add demo devices success");
             }
         });
    }

    private boolean checkStartParam() {
        // All three must hold; if any is false, the screen waits for a later trigger or the timer.
        return isLogin && isCheckPassword && isGetStoragePermission;
    }

    private void initAppParam() {
        String buildTime = QvTimeUtils.milliseconds2String(App.Companion.getInstances().getAppInfo().getBuildTime());
        LogUtil.i("qualvision", QvBaseApp.getInstance().getString(R.string.app_name) + "--app version = " + AppUtils.getAppVersionName(QvBaseApp.getInstance()) +
                ",build time = " + buildTime +
                ",device brand = " + Build.BRAND +
                ",phone model = " + Build.MODEL +
                ",android version = " + Build.VERSION.RELEASE +
                ",android sdk = " + Build.VERSION.SDK_INT);
        openSdkLog();
        // Stores the login state read in the constructor.
        SpUtil.getInstance().setIsLogin(isLogin);
        NotificationManager notificationManager = (NotificationManager) QvBaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all notifications only on the app's first start.
        if (AppVariate.isFirstStart) {
            //清除通知消息
            if (null != notificationManager) {
                notificationManager.cancelAll();
            }
        }
    }

    private void openSdkLog() {
        // The flag is a static on AppVariate, so SDK logging is switched on once per process even
        // if several presenters are created.
        if (!AppVariate.IS_OPEN_SDK_LOG) {
            AppVariate.IS_OPEN_SDK_LOG = true;
            LogUtil.i("qualvision", "open sdk log");
            SdkClientCoreHelper.getInstance().setSdkLogSwitch(true);
        }
    }

    private void setTimeOut() {
        // Fires once after TIME_OUT seconds on the main thread. Because start only arms it after
        // the password passes, the screen still advances even if login or storage permission never
        // arrive.
        Observable.timer(TIME_OUT, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // Skips the start if the model or view has already been released.
                        if(getM() != null && getV() != null) {
                            startActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void startActivity() {
        // Runs on every call, before the attach and isStart guards.
        AppLogReportManager.getInstance().check();
        if (!isViewAttached()) return;
        // Whichever of the timer, a login change or start gets here first does the work; later
        // calls return at this line.
        if (isStart) return;
        isStart = true;
        AppVersionManager.getInstance().getVersion();
        if(AppConfig.IS_SUPPORT_DEMO_DEVICE) {
            if(!SpUtil.getInstance().isAddDemoDevice()){
                addDemoDevice();
                // The flag is set as soon as the asynchronous add is scheduled, not when it
                // completes.
                SpUtil.getInstance().setAddDemoDevice(true);
            }
        }

        if(AppConfig.IS_SUPPORT_DELETE_DEMO_DEVICE) {
            if(SpUtil.getInstance().isAddDemoDevice()){
                // After a delay, removes the first IP-added device whose address matches the fixed
                // address; the break limits this to one device.
                RxJavaUtils.Wait(1, () -> {
                    for(Device device : DeviceManager.getDeviceList()){
                        if(device.isIpAdd() && device.getIp().equals("203.0.113.10")){
                            DeviceHelper.deleteDevice(device)
                                    .subscribe(new CustomObserver<AppComResult>(StartPresenter.this) {
                                        @Override
                                        public void onCustomNext(AppComResult result) {
                                            LogUtil.i("======delete=demo=======" + result.getRetMsg());
                                        }
                                    });
                            break;
                        }
                    }
                });
                // Cleared immediately, without waiting for the delayed deletion or its result.
                SpUtil.getInstance().setAddDemoDevice(false);
            }
        }
        // Passes the model's started state so the view can choose where to go next.
        getV().showLoadingComplete(getM().isAppIsStarted());
    }

    @Override
    public boolean checkPwd(String input) {
        String password = SpUtil.getInstance().getPasswordProtectNumber();
        // A null input gives false here, so the prompt simply stays.
        if (password.equals(input)) {
            isCheckPassword = true;
            // A correct entry moves straight on, arming the timer and checking readiness.
            start();
            return true;
        }
        return false;
    }

    protected void detectUpgrade() {
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getContext());
        final Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        task.addOnSuccessListener((OnSuccessListener<AppUpdateInfo>) appUpdateInfo -> {
            // True only when an update is available and the immediate type is allowed. A failure
            // stores false, and if the task never completes, the stored value is left unchanged.
            boolean isNeedUpdate = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
            SpUtil.getInstance().setIsNeedUpdate(isNeedUpdate);
        });
        task.addOnFailureListener(e -> SpUtil.getInstance().setIsNeedUpdate(false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending timer so it cannot call startActivity after the presenter is
        // destroyed.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    @Override
    public void onLoginStateChange(boolean isLoginSuccess) {
        isLogin = true;
        // Proceeds only if password and storage permission are also already satisfied; otherwise
        // the timer or start takes over.
        if (checkStartParam()) {
            startActivity();
        }
    }

    @Override
    public void setGetStoragePermission(boolean isGetStoragePermission) {
        // Only stores the value and does not run the readiness check, so it takes effect on the
        // next start, login change or timer firing.
        this.isGetStoragePermission = isGetStoragePermission;
    }

    @Override
    public void start() {
        // Shows the prompt and arms no timer until checkPwd succeeds and calls start again.
        if (!isCheckPassword) {
            getV().showpass();
            return;
        }
        // Each call arms a new timer, and the isStart guard keeps repeated firings from doing the
        // work twice.
        setTimeOut();
        if (checkStartParam()) {
            startActivity();
        }
    }
}
