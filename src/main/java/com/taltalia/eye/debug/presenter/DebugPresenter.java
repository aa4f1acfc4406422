/*
 * Drives the debug screen. It loads stored settings and push identifiers into the view, toggles
 * and saves debug mode and server choices, pings the peer-to-peer and auth hosts, and exports app
 * or logcat logs as share intents. Server and id changes go through clearAndRestart, which resets
 * model data and then restarts the app through the view. Asynchronous work uses RxJava and
 * delivers results on the main thread. Only server-test subscriptions are tracked, so starting or
 * stopping a test cancels the previous run.
 */
package com.taltalia.eye.debug.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.firebase.iid.FirebaseInstanceId;
import com.igexin.sdk.PushManager;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.debug.contract.DebugContract;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.util.SDCardUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.util.ZipUtil;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvlib.helper.QvAppReportHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DebugPresenter extends BasePresenter<DebugContract.Model, DebugContract.View> implements DebugContract.Presenter {

    /**
     * Holds the subscriptions of the current server test only, and serverTest clears it on every
     * call.
     */
    private final CompositeDisposable compositeDisposableServiceInfo;

    public DebugPresenter(DebugContract.Model iModel, DebugContract.View iView) {
        super(iModel, iView);
        compositeDisposableServiceInfo = new CompositeDisposable();
    }

    @Override
    public void getDebugInfo() {
        boolean isDebugMode = SpUtil.getInstance().isDebugMode();
        getV().showDebugModeSwitchView(isDebugMode);

        // After trimming, an empty value is shown as "Default"; for example, a stored "  "
        // displays "Default".
        String serviceIp = SpUtil.getInstance().getAppServiceIp().trim();
        if (TextUtils.isEmpty(serviceIp)) {
            serviceIp = "Default";
        }
        getV().showServerAddressView(serviceIp);

        //push info
        int pushMode = AppConfig.PUSH_MODE;
        getV().showPushMode(pushMode);
        // Stays empty when pushMode is neither 0 nor 1 or when the lookup throws, and the view
        // then receives an empty string.
        String clientId = "";
        try {
            switch (pushMode) {
                case 0:
                    clientId = PushManager.getInstance().getClientid(getV().getActivity());
                    break;
                case 1:
                    clientId = FirebaseInstanceId.getInstance().getToken();
                    break;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        getV().showPushState(clientId);

        String id = SpUtil.getInstance().getServiceId();
        // Shown as the fallback when no id is stored. This list, not the stored id, is what
        // isMainOem receives.
        String idTemp = "C0005,C0030,C0082,A0005,A0030,A0082";
        if (TextUtils.isEmpty(id)) {
            id = idTemp;
        }
        getV().showId(id, QvDeviceHelper.getInstance().isMainOem(idTemp));
    }

    @Override
    public void debugModeSwitch() {
        // Reads the stored flag, inverts it, saves it and shows the new value, so repeated calls
        // alternate between on and off.
        boolean isDebugMode = !SpUtil.getInstance().isDebugMode();
        SpUtil.getInstance().setIsDebugMode(isDebugMode);
        getV().showDebugModeSwitchView(isDebugMode);
    }

    @Override
    public void switchServerAndRestart(String serviceIp, String hostServiceIp) {
        // Both values are saved before clearAndRestart, so they are already stored when the app
        // restarts.
        SpUtil.getInstance().setAppServiceIp(serviceIp);
        SpUtil.getInstance().setHsServerAddress(hostServiceIp);
        clearAndRestart();
    }

    @Override
    public void serverTest(boolean isStart) {
        // Clearing first disposes any test that is still pinging, so only one test reports at a
        // time. With isStart false, this is all the method does.
        compositeDisposableServiceInfo.clear();
        if (!isStart) return;
        getV().showServiceTestInfo("start", true);

        String result = SDKVariates.getP2PManager().getAddress();
        if (TextUtils.isEmpty(result)) {
            getV().showServiceTestInfo("p2p address is null", false);
            return;
        }

        // first path segment starting with a digit is taken as the host, without port
        String url = "";
        for (String temp : result.split("/")) {
            if (temp.length() > 0 && temp.charAt(0) >= '0' && temp.charAt(0) <= '9') {
                if (temp.contains(":")) {
                    temp = temp.substring(0, temp.indexOf(":"));
                }
                url = temp;
                break;
            }
        }
        LogUtil.i("p2p: " + result + " ,url: " + url);

        String authUrl = QvLocationManager.getInstance().getCurrentUrl(0);
        LogUtil.i("auth: " + authUrl);
        if (TextUtils.isEmpty(authUrl)) {
            getV().showServiceTestInfo("auth address is null", false);
            return;
        }

        Observable.concat(QvNetUtil.PingService(url), QvNetUtil.PingService(authUrl.substring(authUrl.indexOf("//") + 2, authUrl.lastIndexOf(":"))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onError(Throwable e) {
                        // The pings finish asynchronously, so the view may already be gone when
                        // this runs.
                        if (isViewAttached()) {
                            getV().showServiceTestInfo(e.getMessage(), false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that the next serverTest call can cancel this run.
                        compositeDisposableServiceInfo.add(d);
                    }

                    @Override
                    public void onNext(String info) {
                        if (isViewAttached()) {
                            getV().showServiceTestInfo(info, false);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void sendAppLog() {
        // Report generation and sharing happen only inside the callback passed to the permission
        // helper.
        QvPermissionUtils.externalStorage(mContext, () -> {
            // The loading indicator stays up until onNext or onError hides it.
            getV().showLoading();
            QvAppReportHelper.getInstance().generateReportFile()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String name) {
                            // If the view has gone, the report is not shared and loading is left
                            // as it is.
                            if (!isViewAttached()) {
                                return;
                            }
                            getV().hideLoading();
                            // name is the report file name inside the helper's output directory.
                            sendTargetLog(name, QvAppReportHelper.getInstance().getOutPath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getV().hideLoading();
                            getV().showMessage("error: " + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
    }

    @Override
    public void switchServerId(String id) {
        SpUtil.getInstance().setServiceId(id);
        clearAndRestart();
    }

    private void clearAndRestart() {
        // Model data is reset before the view restarts the app.
        getM().resetAppInfo();
        getV().restartApp();
    }

    /**
     * Builds an ACTION_SEND intent for the file outPath/name and hands it to the view. The subject
     * is the app name plus the file name without its last four characters, so "log.zip" becomes
     * "log".
     */
    final void sendTargetLog(String name, String outPath) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name) + "-" + name.substring(0, name.length() - 4));
        // From Android N onward, the file must exist and is shared through a FileProvider content
        // uri with read permission granted. Older versions use a plain file uri and skip the
        // existence check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File f = new File(outPath + "/" + name);
            if (!f.exists()) {
                getV().showMessage("file not found");
                return;
            }
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the application id plus ".file_provider". It must match a provider
            // declared for the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(mContext, com.taltalia.common.base.App.Companion.getInstances().getApplicationId() + ".file_provider", f);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            Uri uri = Uri.parse("file://" + outPath + "/" + name);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        getV().sendLog(intent);
    }

    @Override
    public void sendSystemLog() {
        // The export runs only through the permission helper's callback.
        QvPermissionUtils.externalStorage(mContext, this::exportSystemLog);
    }

    @SuppressLint("CheckResult")
    private void exportSystemLog() {
        // Raw text goes to a hidden ".log/" folder and the zip goes to "log_out/", both under the
        // internal cache path, and both folders are created if absent.
        String logPath = SDCardUtils.getInternalCachePath(App.getInstance()) + ".log/";
        String logOutPath = SDCardUtils.getInternalCachePath(App.getInstance()) + "log_out/";
        QvFileUtils.createOrExistsDir(logPath);
        QvFileUtils.createOrExistsDir(logOutPath);

        // Gives a fourteen-digit local timestamp shared by the text and zip names, so each pair
        // has matching names.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        String logName = "system_log_" + date + ".txt";
        String zipName = "system_log_" + date + ".zip";

        Observable.create((ObservableEmitter<Integer> emitter) -> {
                    List<String> command = new ArrayList<>();
                    // logcat -d dumps the current buffer and exits, so readLine reaches the end of
                    // the stream. -v time adds a timestamp to each line.
                    command.add("logcat");
                    command.add("-d");
                    command.add("-v");
                    command.add("time");

                    Process process = Runtime.getRuntime().exec(command.toArray(new String[0]));
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    StringBuilder log = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        log.append(line);
                        log.append('\n');
                    }
                    File file = new File(logPath + logName);
                    QvFileUtils.createOrExistsFile(file);
                    // Opened in append mode, so a second export within the same second adds to the
                    // existing text file.
                    FileOutputStream fos = new FileOutputStream(file, true);
                    fos.write(log.toString().getBytes());
                    fos.close();
                    bufferedReader.close();

                    // Zips the single text file into logOutPath/zipName.
                    ZipUtil.zipFolder(logPath + logName, logOutPath + zipName);

                    // The emitted value only signals success. An exception thrown above reaches
                    // onCustomError instead, through RxJava's handling of create.
                    emitter.onNext(0);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer integer) {
                        super.onCustomNext(integer);
                        // Shares the zip from logOutPath on the main thread.
                        sendTargetLog(zipName, logOutPath);
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                    }
                });
    }
}
