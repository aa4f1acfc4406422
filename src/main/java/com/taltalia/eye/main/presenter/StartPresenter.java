/*
 * Decides when the launch screen moves on and to which activity. Three conditions must hold
 * together: login done, password protection passed and storage permission granted. start,
 * onLoginStateChange and checkPwd each test them again, and a timer moves on after TIME_OUT
 * seconds even when they do not all hold. Construction also logs the app version, switches on SDK
 * logging, resets the stored login flag and clears notifications.
 */
package com.taltalia.eye.main.presenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.entity.DemoDevices;
import com.taltalia.eye.main.contract.StartContract;
import com.taltalia.eye.main.view.HelloActivity;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.SimpleObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.AppUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.version.AppVersionManager;
import com.taltalia.eye.sdk.core.helper.SdkClientCoreHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvDeviceAddParam;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class StartPresenter extends BasePresenter<StartContract.Model, StartContract.View> implements StartContract.Presenter {

    private static final int TIME_OUT = 10;//启动时检查更新等做的超时操作
    private boolean isStart;
    private Disposable timeoutDisposable;
    private boolean isLogin;
    private boolean isCheckPassword;
    /**
     * Volatile so a write from another thread is seen by the next checkStartParam call; setting it
     * alone never starts navigation.
     */
    private volatile boolean isGetStoragePermission=false;

    public StartPresenter(StartContract.Model model, StartContract.View rootView) {
        super(model, rootView);
        isLogin = AppVariate.isLoginSuccess();
        // True when no password protection is set, so start skips the dialog.
        isCheckPassword = !getM().isPwdProtect();
        initAppParam();
        AppVersionManager.getInstance().getVersion();
    }

    /**
     * When the timer fires, startActivity runs without checking checkStartParam, so the screen
     * moves on as long as the view is still attached. The disposable is kept so onDestroy can
     * cancel the timer.
     */
    private void setTimeOut() {
        Observable.timer(TIME_OUT, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if ((getM() != null) && (getV() != null)) {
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if start never reached setTimeOut; otherwise cancels a pending timeout so it cannot
        // navigate after destruction.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    @Override
    public void start() {
        // With protection on, no timer is scheduled until checkPwd succeeds and calls start again.
        if (!isCheckPassword) {
            getV().showPwdProtectDialog();
            return;
        }

        setTimeOut();
        if (checkStartParam()) {
            startActivity();
        }
    }

    @Override
    public void onLoginStateChange(boolean isSuccess) {
        // Marks login done and tests the conditions again; if permission is still missing, only
        // the timeout or a later call can move on.
        isLogin = true;
        if (checkStartParam()) {
            startActivity();
        }
    }

    private boolean checkStartParam(){
        return isLogin && isCheckPassword && isGetStoragePermission;
    }

    private void startActivity() {
        // isStart makes the demo setup and showLoadingComplete happen at most once, whether
        // reached from start, login, password or timeout.
        if (isViewAttached() && !isStart) {
            isStart = true;
            // The preference is set as soon as the background load is scheduled, so later launches
            // skip this step.
            if(AppConfig.IS_SUPPORT_DEMO_DEVICE&&!SpUtil.getInstance().isAddDemoDevice()){
                addDemoDevice();
                SpUtil.getInstance().setAddDemoDevice(true);
            }
            // HelloActivity when the model reports the app as already started, otherwise
            // MainActivity.
            Class<?> startActivity = getM().isAppIsStarted() ?
                    HelloActivity.class :
                    MainActivity.class;
            getV().showLoadingComplete(startActivity);
        }
    }

    private void initAppParam() {
        LogUtil.i("qualvision", App.getInstance().getString(R.string.app_name) + "--version=" + AppUtils.getAppVersionName(App.getInstance()));
        openSdkLog();
        SpUtil.getInstance().setIsLogin(false);
        NotificationManager notificationManager = (NotificationManager) App.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    private void openSdkLog() {
        // The AppVariate flag stops the SDK log switch from being set again when another presenter
        // is created in the same process.
        if (!AppVariate.IS_OPEN_SDK_LOG) {
            AppVariate.IS_OPEN_SDK_LOG = true;
            LogUtil.i("qualvision", "open sdk log");
            SdkClientCoreHelper.getInstance().setSdkLogSwitch(true);
        }
    }

    //Add the demo device
    private void addDemoDevice() {
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            AssetManager assetManager = App.getInstance().getAssets();
            DemoDevices demoDevices = null;

            try {
                InputStream inputStream = assetManager.open("demo/demo_device.json");
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                demoDevices = new Gson().fromJson(inputStreamReader, DemoDevices.class);
                inputStreamReader.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the asset cannot be read or parses to null, the observable neither emits nor
            // completes, so no success line is logged.
            if (demoDevices == null)
                return;

            // Each demo device is registered in DeviceManager and then added through the SDK as an
            // IP device; each SDK result is only logged.
            for (DemoDevices.DeviceListBean deviceListBean : demoDevices.getDeviceList()) {
                DeviceManager.addIpDevice(deviceListBean.convertToDeviceCard());
                QvOpenSDK.getInstance().addDevice(new QvDeviceAddParam.Ip(deviceListBean.getUid(), deviceListBean.getDeviceName(),
                        deviceListBean.getDevUserName(), deviceListBean.getDevPassword(), deviceListBean.getStreamPort(),
                        deviceListBean.getHttpPort(), deviceListBean.getHttpsPort(), deviceListBean.getChannelNum()),
                        result -> LogUtil.i("add demo " + deviceListBean.getUid() + " ret: " + result.getCode()));
            }


            emitter.onNext(0);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        LogUtil.i("add demo devices success");
                    }
                });
    }

    @Override
    public boolean checkPwd(String password) {
        String protectPwd = SpUtil.getInstance().getPasswordProtectNumber();
        // On a match the flag is set before calling start, so start passes the protection check
        // and goes on to the timer and the condition test.
        if (!protectPwd.equals(password)) {
            return false;
        }
        isCheckPassword = true;
        start();
        return true;
    }

    @Override
    public void setGetStoragePermission(boolean flag) {
        isGetStoragePermission = flag;
    }
}
