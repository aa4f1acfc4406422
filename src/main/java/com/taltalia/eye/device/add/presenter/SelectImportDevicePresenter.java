/*
 * Keeps a list of importable devices, each with a selection state where 1 means selected and 0
 * means not selected, and redraws the view after every change. setImportDevList must be called
 * first, because every other method walks mImportDevInfoList. The two switch methods change item
 * states and keep mIsSelectAll in step with the list. importDevList turns each selected entry into
 * a DeviceCard, then for each card queries its bind state and adds it, one device at a time. It
 * counts successes and failures into a "succeeded:failed" string and hands that to the view.
 */
package com.taltalia.eye.device.add.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.contract.SelectImportDeviceContract;
import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.eye.device.add.entity.ImportDeviceResult;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SelectImportDevicePresenter extends BasePresenter<SelectImportDeviceContract.Model, SelectImportDeviceContract.View> implements SelectImportDeviceContract.Presenter {
    /**
     * Position of the next result in the current import run. It is reset to 0 when a run starts
     * and advanced once per result, so results are numbered in the order the sequential requests
     * finish. Being static, it is shared by every instance of this presenter.
     */
    private static volatile int sCurrIndex;

    private List<ImportDeviceInfo> mImportDevInfoList;
    /**
     * Whether the select-all control is on. It starts true and is flipped by the two switch
     * methods so it matches checkIsAllSelect.
     */
    private boolean mIsSelectAll = true;

    public SelectImportDevicePresenter(SelectImportDeviceContract.Model model, SelectImportDeviceContract.View view) {
        super(model, view);
    }

    @Override
    public void setImportDevList(List<ImportDeviceInfo> deviceInfoList) {
        // The list is kept by reference, so the state changes below mutate the caller's
        // ImportDeviceInfo objects.
        mImportDevInfoList = deviceInfoList;
        getV().showImportDevList(deviceInfoList);
    }

    @Override
    public void switchAllSelectState() {
        // Flip first, then push each item toward the new state. Only 0 becomes 1 and only 1
        // becomes 0, so entries holding any other state keep it.
        mIsSelectAll = !mIsSelectAll;
        for (ImportDeviceInfo deviceInfo : mImportDevInfoList) {
            if (mIsSelectAll) {
                if (deviceInfo.getImportDevState() == 0) {
                    deviceInfo.setImportDevState(1);
                }
            } else {
                if (deviceInfo.getImportDevState() == 1) {
                    deviceInfo.setImportDevState(0);
                }
            }
        }
        getV().showImportDevList(mImportDevInfoList);
        getV().showAllSelectState(mIsSelectAll);
    }

    @Override
    public void switchSelectState(int position) {
        // position indexes mImportDevInfoList directly and must be within its bounds. A 1 becomes
        // 0, and any other state, 0 included, becomes 1.
        ImportDeviceInfo deviceInfo = mImportDevInfoList.get(position);
        int state = deviceInfo.getImportDevState();
        if (state == 1) {
            deviceInfo.setImportDevState(0);
        } else {
            deviceInfo.setImportDevState(1);
        }

        getV().showImportDevList(mImportDevInfoList);

        // Re-derive select-all from the list. For example, with items at 1, 1, 0 and the flag
        // false, selecting the last item makes checkIsAllSelect true, so the flag flips and the
        // header is redrawn; when nothing changes the header is left alone.
        boolean isAllSelectChanged = checkIsAllSelect() != mIsSelectAll;
        if (isAllSelectChanged) {
            mIsSelectAll = !mIsSelectAll;
            getV().showAllSelectState(mIsSelectAll);
        }
    }

    @Override
    public void importDevList() {
        List<DeviceCard> deviceCardList = new ArrayList<>();
        for (ImportDeviceInfo importDeviceInfo : mImportDevInfoList) {
            // Only entries in state 1 are imported. IP-mode entries also get add type 5, the
            // default stream port, HTTP 80 and HTTPS 443.
            if (importDeviceInfo.getImportDevState() == 1) {
                if (importDeviceInfo.isIpConnMode()) {
                    // ip设备配置信息
                    DeviceCard deviceCard = importDeviceInfo.covnertDeviceCard();
                    deviceCard.setAddType(5);
                    deviceCard.setStreamPort(AppConfig.IP_DEVICE_DEFAULT_STREAM_PORT);
                    deviceCard.setHttpPort(80);
                    deviceCard.setHttpsPort(443);
                    deviceCardList.add(deviceCard);
                } else {
                    DeviceCard deviceCard = importDeviceInfo.covnertDeviceCard();
                    deviceCardList.add(deviceCard);
                }
            }
        }

        // Nothing selected: show a hint and start no requests.
        if (deviceCardList.size() <= 0) {
            getV().showMessage(R.string.device_input_device_tip);
        } else {

            getV().showLoading();
            // Reset the shared counter before subscribing, since onNext uses it both as the result
            // index and to detect the last result.
            sCurrIndex = 0;
            int length = deviceCardList.size();
            List<ImportDeviceResult> deviceResultList = new ArrayList<>(length);
            Observable[] observables = new Observable[length];
            for (int i = 0; i < observables.length; i++) {
                DeviceCard deviceCard = deviceCardList.get(i);
                // Each device gets one chain: query its bind state, add the device only for state
                // 0 or 2, otherwise emit false. Any error in that chain also becomes false, so one
                // failing device does not end the sequence.
                observables[i] = getM().queryDevBindState(deviceCard.getuId(), deviceCard.isHsCloudDevice(), deviceCard.isIpAdd())
                        .flatMap((Function<Integer, ObservableSource<Boolean>>) state -> {
                            // only add devices whose bind state allows it
                            if (state == 0 || state == 2) {
                                return getM().addDevice(deviceCard);
                            } else {
                                return Observable.just(false);
                            }
                        })
                        .onErrorReturnItem(false);
            }
            // concatArray subscribes to each chain only after the previous one completes. The
            // requests therefore run one at a time in list order, and their results arrive on the
            // main thread.
            Observable.concatArray(observables)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Tracked in getDisposable() together with the presenter's other
                            // subscriptions.
                            getDisposable().add(d);
                        }

                        @Override
                        public void onNext(Boolean success) {
                            LogUtil.d("TAG51", "import succeed index = " + sCurrIndex);
                            // true maps to ret 0 and false to -1, which generateImportResult
                            // counts as success and failure.
                            ImportDeviceResult importDeviceResult = new ImportDeviceResult(sCurrIndex, success ? 0 : -1);
                            deviceResultList.add(importDeviceResult);
                            sCurrIndex++;
                            // When the count reaches the device total (for example the third
                            // result of three), the summary is built and shown, but only if the
                            // view is still attached.
                            if (sCurrIndex == length) {
                                if (!isViewAttached()) return;
                                String importResultStr = generateImportResult(deviceResultList);
                                getV().jumpToShowImportResult(importResultStr);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.d("TAG51", "import fail index = " + sCurrIndex);
                            // A stream-level error records the current index as failed and shows a
                            // summary of the results collected so far.
                            ImportDeviceResult importDeviceResult = new ImportDeviceResult(sCurrIndex, -1);
                            deviceResultList.add(importDeviceResult);
                            sCurrIndex++;
                            if (!isViewAttached()) return;
                            getV().hideLoading();

                            String importResultStr = generateImportResult(deviceResultList);
                            getV().jumpToShowImportResult(importResultStr);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * True only when no entry has state 0; an empty list counts as all selected.
     */
    private boolean checkIsAllSelect() {
        boolean isAllSelect = true;
        for (ImportDeviceInfo deviceInfo : mImportDevInfoList) {
            if (deviceInfo.getImportDevState() == 0) {
                isAllSelect = false;
                break;
            }
        }
        return isAllSelect;
    }

    /**
     * Counts ret 0 as succeeded and anything else as failed. Results 0, 0, -1 give "2:1", and an
     * empty list gives "0:0".
     */
    private String generateImportResult(List<ImportDeviceResult> deviceResultList) {
        int importSucceedCount = 0;
        int importFailedCount = 0;
        for (ImportDeviceResult deviceResult : deviceResultList) {
            if (deviceResult.getRet() == 0) {
                importSucceedCount++;
            } else {
                importFailedCount++;
            }
        }
        return String.valueOf(importSucceedCount) + ":" + String.valueOf(importFailedCount);
    }

}
