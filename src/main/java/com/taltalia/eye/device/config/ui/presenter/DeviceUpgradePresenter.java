/*
 * Runs a device upgrade screen, from reading the current state through progress to confirming the
 * new version. When the device is offline, queryDeviceInfo treats the upgrade as having finished
 * and goes straight to the success path. When the device is online, it asks the model for the
 * upgrade status, resumes progress polling or marks the device as done, and upgrade() can also
 * start a new upgrade. Progress arrives through the QvProgressCallBack methods. onSuccess waits,
 * then testDeviceOnline polls every 5 seconds through getOnlineStatus until the device reports a
 * version, which is compared with the version stored in SpUtil. Three fields are shared:
 * qvObservable holds the single active progress or upgrade stream, currentProcess holds the last
 * progress value, and disposable holds the polling subscription. onDestroy releases the stream and
 * the polling subscription.
 */
package com.taltalia.eye.device.config.ui.presenter;

import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.ui.contract.DeviceUpgradeContract;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceUpgradeStatus;
import com.taltalia.eye.publico.entity.DeviceUpgradeStatusInfo;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

public class DeviceUpgradePresenter extends BaseDevicePresenter<DeviceUpgradeContract.Model, DeviceUpgradeContract.View> implements DeviceUpgradeContract.Presenter, QvProgressCallBack {
    /**
     * Holds the progress or upgrade stream; stop() ends it before a new one is started, so two
     * streams never call back at once.
     */
    private QvObservable qvObservable;
    /**
     * Last reported progress, shown again when a stream is restarted so the bar does not jump back
     * to zero.
     */
    private int currentProcess;
    /**
     * The 5-second polling subscription from testDeviceOnline. It is disposed when the device
     * reports system info, when the network is lost, or in onDestroy.
     */
    private Disposable disposable;

    public DeviceUpgradePresenter(DeviceUpgradeContract.Model m, DeviceUpgradeContract.View v) {
        super(m, v);
        currentProcess = 0;
    }

    @Override
    public void queryDeviceInfo() {
        Device dev = DeviceManager.getDevice(getDevice().getCid());
        Device DevUpgrade = getDevice();
        // For an offline device, the stored upgrade target (newVersion in the SpUtil map) takes
        // precedence over the device's latest version.
        if (dev!=null && !dev.isShowOnline()) {
            getV().showDeviceVersion(DevUpgrade.getLatestVersion());
            if (SpUtil.getInstance(mContext).getDeviceUpgradeStatusMap() != null && SpUtil.getInstance(mContext).getDeviceUpgradeStatusMap().get(getDevice().getCid()) != null && SpUtil.getInstance(mContext).getDeviceUpgradeStatusMap().get(getDevice().getCid()).newVersion != null) {
                String version = SpUtil.getInstance(mContext).getDeviceUpgradeStatusMap().get(getDevice().getCid()).newVersion;
                getV().showDeviceVersion(version);
            }
            // Calls onSuccess directly to reuse its wait-then-poll path, and also checks the
            // online state once right away.
            onSuccess();
            getOnlineStatus();
            return;
        }
        getV().showStatus(0);
        getV().showDeviceVersion(DevUpgrade.getLatestVersion());

        // When the cached upgrade status is 4, no request is made and the view stays at status 0.
        if (DevUpgrade.getUpgradeStatus() != 4) {
            getV().showLoading();
            getM().getUpgradeStatus(result -> {
                // The reply can arrive after the view has detached, so it is dropped in that case.
                if (!isViewAttached()) return;
                getV().hideLoading();

                if (!result.retSuccess()) {
                    getV().showResult(result.getCode());
                    return;
                }
                getV().showDeviceVersion(DevUpgrade.getLatestVersion());

                // Server status 2 or 7 resumes progress polling, and 4 leaves the screen as it is.
                // Any other value marks the device as done and records it in the database.
                switch (result.getResult().getStatus()) {
                    case 2:
                    case 7:
                        startQueryUpgrade();
                        break;
                    case 4:
                        break;
                    default:
                        getV().showStatus(2);

                        updateDeviceUpgradeStatusInfo(getDevice());
                        break;
                }
            });
        }
    }


    private void getOnlineStatus() {

        // Without a network there is nothing to poll, so the view is hidden and the 5-second poll
        // is stopped.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            getV().hideView();
            getV().showMessage(R.string.key_general_network_unavailable);
            if (disposable != null) {
                disposable.dispose();
            }
            return;
        }

        // The online-state integer returned by the model is passed to getSystemInfo, and the
        // result is handled on the main thread. onError does nothing, so a failed attempt only
        // waits for the next poll tick.
        getM().queryDevOnlineState(getDevice().getCid())
                .flatMap((Function<Integer, ObservableSource<QvSystemInfo>>) integer -> getM().getSystemInfo(getDevice(), integer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvSystemInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QvSystemInfo qvSystemInfo) {
                        if (!isViewAttached()) return;

                        if (qvSystemInfo != null) {

                            // Any non-null system info ends polling, whether or not the version
                            // matches.
                            if (disposable != null) {
                                disposable.dispose();
                            }

                            // The upgrade counts as successful only when the reported version
                            // equals the newVersion stored for this device.
                            if (SpUtil.getInstance(mContext).getDeviceUpgradeStatusMap() != null && SpUtil.getInstance(mContext).getDeviceUpgradeStatusMap().get(getDevice().getCid()) != null && SpUtil.getInstance(mContext).getDeviceUpgradeStatusMap().get(getDevice().getCid()).newVersion.equals(qvSystemInfo.getVersion())) {
                                Device DevUpgrade = getDevice();
                                // The latest-version fields become the current ones, and the
                                // device's upgrade status is set to 5.
                                DevUpgrade.setCurrentVersionReleaseTime(DevUpgrade.getLatestVersionReleaseTime());
                                DevUpgrade.setCurrentVersion(DevUpgrade.getLatestVersion());
                                DevUpgrade.setUpgradeStatus(5);
                                getV().showStatus(2);
                                getV().showUpgradeSuccess();
                                LocalDateTime currentDateTime = LocalDateTime.now();
                                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                                String formattedDateTime = currentDateTime.format(formatter);
                                // Stores code 2 with the current version, the latest version and a
                                // "yyyy-MM-dd HH:mm:ss" timestamp.
                                SpUtil.getInstance(mContext).setDeviceUpgradeStatusMap(getDevice().getCid(), new DeviceUpgradeStatus(2, getDevice().getCurrentVersion(), getDevice().getLatestVersion(), formattedDateTime));

                                updateDeviceUpgradeStatusInfo(getDevice());
                            } else {
                                getV().showUpgradeFail();
                            }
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

    /**
     * Loads the stored record by the cid of dev, or creates one for the presenter's device and the
     * current user. It then sets status 5, the latest version and today's date in "yyyy-MM-dd"
     * form, and saves the record.
     */
    public void updateDeviceUpgradeStatusInfo(Device dev) {
        DeviceUpgradeStatusInfo info = AppDatabase.getDeviceUpgradeStatusInfo(dev.getCid());
        if (info == null) {
            info = new DeviceUpgradeStatusInfo();
            info.setUid(getDevice().getCid());
            info.setUserId(AppVariate.getUser().getId());
        }

        LocalDateTime currentDateTime = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        String formattedDate = currentDateTime.format(formatter);
        info.status = 5;
        info.latestVersion = getDevice().getLatestVersion();
        info.time = formattedDate;
        info.save();
    }

    @Override
    public void testDeviceOnline() {
        if (!isViewAttached()) return;
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            getV().hideView();
            getV().showMessage(R.string.key_general_network_unavailable);
            return;
        }
        getV().showView();
        // The interval first fires after 5 seconds, and each tick starts a new online/system-info
        // request through getOnlineStatus.
        disposable = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    getOnlineStatus();
                });
    }

    @Override
    public void upgrade() {
        getV().showLoading();
        getM().getUpgradeStatus(result -> {
            if (!isViewAttached()) return;

            getV().hideLoading();
            if (!result.retSuccess()) {
                getV().showUpgradeFail();
                return;
            }
            getV().showDeviceVersion(getDevice().getLatestVersion());
            switch (result.getResult().getStatus()) {
                case 2:
                case 7:
                    startQueryUpgrade();
                    break;
                case 4:
                    startUpgrade();
                    break;
                default:
                    getV().showStatus(2);

                    updateDeviceUpgradeStatusInfo(getDevice());
                    break;
            }
        });
    }

    private void startQueryUpgrade() {
        LogUtil.i("startQueryUpgrade");
        getV().showStatus(1);
        getV().showUpgradeProcess(currentProcess);
        // Any running stream is stopped before the progress stream is subscribed, with this
        // presenter as its callback.
        stop();
        qvObservable = getM().getUpgradeProcess(this);
    }

    private void startUpgrade() {
        LogUtil.i("startUpgrade");
        getV().showStatus(1);
        getV().showUpgradeProcess(currentProcess);
        LocalDateTime currentDateTime = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String formattedDateTime = currentDateTime.format(formatter);
        // Stores code 3 with both versions before the upgrade command is issued.
        SpUtil.getInstance(mContext).setDeviceUpgradeStatusMap(getDevice().getCid(), new DeviceUpgradeStatus(3, getDevice().getCurrentVersion(), getDevice().getLatestVersion(), formattedDateTime));

        stop();
        qvObservable = getM().setDeviceUpgrade(this);
    }

    private void stop() {
        // The reference is cleared only when the stream was still running; a stream that has
        // already stopped stays referenced until it is replaced.
        if (qvObservable != null && !qvObservable.isStop()) {
            qvObservable.stop();
            qvObservable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
        if (disposable != null) {
            disposable.dispose();
        }
    }


    @Override
    public void onFail(int errCode) {
        getV().showUpgradeFail();
        // After a failure the view returns to status 0, so upgrade() can be tried again.
        getV().showStatus(0);
    }

    @Override
    public void onProgress(int process) {
        // Saved before the attach check, so progress that arrives while the view is detached is
        // still shown on the next restart.
        currentProcess = process;
        if (!isViewAttached()) return;

        getV().hideLoading();
        getV().showUpgradeProcess(process);
        // Each progress event sets the device's upgrade status to 2.
        getDevice().setUpgradeStatus(2);
    }

    @Override
    public void onSuccess() {
        getV().hideUpgradeProcess();
        LocalDateTime currentDateTime = LocalDateTime.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String formattedDateTime = currentDateTime.format(formatter);

        // Stores code 1, then calls RxJavaUtils.Wait with 60 to run testDeviceOnline, which starts
        // the version-check polling.
        SpUtil.getInstance(mContext).setDeviceUpgradeStatusMap(getDevice().getCid(), new DeviceUpgradeStatus(1, getDevice().getCurrentVersion(), getDevice().getLatestVersion(), formattedDateTime));
        RxJavaUtils.Wait(60, this::testDeviceOnline);
    }
}
