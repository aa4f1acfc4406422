/*
 * Checks the typed user name and password, then has the model sign in and list the account's
 * devices. It turns that list into import entries, each with a state, and hands them to the view.
 * A failed sign-in shows a message chosen from its error code.
 */
package com.taltalia.eye.compaths.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.compaths.R;
import com.taltalia.eye.compaths.ui.contract.DevImportLoginContract;
import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.publico.entity.QvDevice;
import com.velvelix.mvpart.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Signs in to the other account and lists its devices with what can be imported: a device
 * listed twice (-2), one already in the app (-3), else selected (1); kinds that cannot be
 * imported keep -4.
 */
public class DevImportLoginPresenter extends BasePresenter<DevImportLoginContract.Model, DevImportLoginContract.View>
        implements DevImportLoginContract.Presenter {

    public DevImportLoginPresenter(DevImportLoginContract.Model model, DevImportLoginContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void loginAndQueryHsDevList(String username, String password) {
        // Empty fields stop here with a prompt, before any loading is shown or request is made.
        // The user name is checked first.
        if (TextUtils.isEmpty(username)) {
            getV().showMessage(R.string.input_username);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getV().showMessage(R.string.input_pwd);
            return;
        }
        getV().showLoading();
        getM().loginAndQueryHsDevList(username, password, result -> {
            // The reply may arrive after the screen is gone. It is then dropped, and the loading
            // indicator is not touched.
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (result.getCode() == 0) {
                dealHsDevListResp(username, result.getResult());
            } else {
                getV().showMessage(QvSdkErrorUtil.getMsgByErrorCode(result.getCode()));
            }
        });
    }

    private void dealHsDevListResp(String username, List<QvDevice> hsDevList) {
        if (hsDevList == null || hsDevList.isEmpty()) {
            getV().showMessage(R.string.device_no_valid_data);
            return;
        }
        ArrayList<ImportDeviceInfo> importDeviceInfoList = new ArrayList<>();
        // Ids already claimed in this pass by an entry not in state -4 or -1. Any later entry with
        // the same id is marked -2, whatever state it came with.
        Set<String> cidSet = new HashSet<>();
        boolean isHaveValidDev = false;
        for (QvDevice device : hsDevList) {
            ImportDeviceInfo info = new ImportDeviceInfo(device);
            String uId = info.getuId();
            if (cidSet.contains(uId)) {
                info.setImportDevState(-2);
            } else if (info.getImportDevState() != -4 && info.getImportDevState() != -1) {
                cidSet.add(uId);
                info.setImportDevState(DeviceManager.isExistDevice(uId) ? -3 : 1);
            }
            // A single importable entry anywhere in the list is enough to set the flag the view
            // gets.
            isHaveValidDev |= info.isAbleImport();
            importDeviceInfoList.add(info);
        }
        getV().jumpToImportDevList(username, isHaveValidDev, importDeviceInfoList);
    }
}
