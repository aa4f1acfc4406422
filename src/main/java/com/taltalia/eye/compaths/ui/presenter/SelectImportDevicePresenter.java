/*
 * Keeps the entries to import and a select-all flag, and redraws the view after each change of
 * selection. Only entries in state 1 go into an import. Each chosen device is queried and then
 * added in turn, and the view gets one tally once every device has been tried.
 */
package com.taltalia.eye.compaths.ui.presenter;

import com.taltalia.eye.compaths.R;
import com.taltalia.eye.compaths.ui.contract.SelectImportDeviceContract;
import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.eye.device.add.entity.ImportDeviceResult;
import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.Device;
import com.velvelix.mvpart.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection of the devices to import (each, or all at once), then the import: one device after
 * the other, each added when no other account holds it, and the tally "imported:failed".
 */
public class SelectImportDevicePresenter extends BasePresenter<SelectImportDeviceContract.Model, SelectImportDeviceContract.View>
        implements SelectImportDeviceContract.Presenter {

    private List<ImportDeviceInfo> mImportDevInfoList = new ArrayList<>();
    /** Starts true: the devices come selected. */
    private boolean mIsSelectAll = true;

    public SelectImportDevicePresenter(SelectImportDeviceContract.Model model, SelectImportDeviceContract.View view) {
        super(model, view);
    }

    @Override
    public void setImportDevList(List<ImportDeviceInfo> deviceInfoList) {
        // The given list is kept, not copied, so the state changes below show in it. null becomes
        // an empty list.
        mImportDevInfoList = deviceInfoList == null ? new ArrayList<>() : deviceInfoList;
        getV().showImportDevList(mImportDevInfoList);
    }

    @Override
    public void switchAllSelectState() {
        // Flips the flag first, then applies it. With the flag now true every 0 becomes 1, and
        // with it false every 1 becomes 0. Entries in negative states are left alone.
        mIsSelectAll = !mIsSelectAll;
        for (ImportDeviceInfo info : mImportDevInfoList) {
            if (mIsSelectAll && info.getImportDevState() == 0) {
                info.setImportDevState(1);
            } else if (!mIsSelectAll && info.getImportDevState() == 1) {
                info.setImportDevState(0);
            }
        }
        getV().showImportDevList(mImportDevInfoList);
        getV().showAllSelectState(mIsSelectAll);
    }

    @Override
    public void switchSelectState(int position) {
        ImportDeviceInfo info = mImportDevInfoList.get(position);
        // A state of 1 becomes 0, and any other value becomes 1.
        info.setImportDevState(info.getImportDevState() == 1 ? 0 : 1);
        getV().showImportDevList(mImportDevInfoList);
        // The flag is changed only when it differs. For example, unselecting one of three selected
        // entries finds a 0, so the flag flips to false and the control is redrawn once.
        if (checkIsAllSelect() != mIsSelectAll) {
            mIsSelectAll = !mIsSelectAll;
            getV().showAllSelectState(mIsSelectAll);
        }
    }

    @Override
    public void importDevList() {
        List<DeviceCard> cards = new ArrayList<>();
        for (ImportDeviceInfo info : mImportDevInfoList) {
            // Entries in any state but 1 are skipped. A list with nothing selected ends at the
            // prompt below and shows no loading.
            if (info.getImportDevState() != 1) continue;
            DeviceCard card = info.covnertDeviceCard();
            if (info.isIpConnMode()) {
                // An address device gets the ports a device added by IP has by default.
                card.setAddType(Device.ADD_TYPE_IP);
                card.setStreamPort(AppConfig.IP_DEVICE_DEFAULT_STREAM_PORT);
                card.setHttpPort(80);
                card.setHttpsPort(443);
            }
            cards.add(card);
        }
        if (cards.isEmpty()) {
            getV().showMessage(R.string.device_input_device_tip);
            return;
        }
        getV().showLoading();
        List<Observable<ImportDeviceResult>> imports = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            DeviceCard card = cards.get(i);
            int index = i;
            // Bind state 0 or 2 leads to an add, and any other state counts as a failure without
            // adding. An error in either step becomes a failed result for that device instead of
            // ending the whole import.
            imports.add(getM().queryDevBindState(card.getuId(), card.isHsCloudDevice(), card.isIpAdd())
                    .flatMap(state -> state == 0 || state == 2 ? getM().addDevice(card) : Observable.just(false))
                    .map(added -> new ImportDeviceResult(index, added ? 0 : -1))
                    .onErrorReturnItem(new ImportDeviceResult(index, -1)));
        }
        // concat starts each import only after the previous one completes, so devices are added
        // one at a time. toList waits for all of them and delivers on the main thread.
        getDisposable().add(Observable.concat(imports)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    if (!isViewAttached()) return;
                    getV().hideLoading();
                    getV().jumpToShowImportResult(generateImportResult(results));
                }));
    }

    /**
     * True when no entry is in state 0, so an empty list counts as all selected.
     */
    private boolean checkIsAllSelect() {
        for (ImportDeviceInfo info : mImportDevInfoList) {
            if (info.getImportDevState() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts results with ret 0 as imported and the rest as failed. For example, five results with
     * two zeros give "2:3".
     */
    private String generateImportResult(List<ImportDeviceResult> results) {
        int succeeded = 0;
        for (ImportDeviceResult result : results) {
            if (result.getRet() == 0) {
                succeeded++;
            }
        }
        return succeeded + ":" + (results.size() - succeeded);
    }
}
