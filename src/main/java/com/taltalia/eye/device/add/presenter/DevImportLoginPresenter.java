/*
 * Logs in to an import account, fetches its device list and gives each device an import state
 * before handing the list to the view. A device keeps -4 when it is unsupported, becomes -2 when
 * its uid already appeared earlier in the same list, becomes -3 when DeviceManager already has it,
 * and becomes 1 otherwise.
 */
package com.taltalia.eye.device.add.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.contract.DevImportLoginContract;
import com.taltalia.eye.device.add.entity.ImportDeviceInfo;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DevImportLoginPresenter extends BasePresenter<DevImportLoginContract.Model, DevImportLoginContract.View>
        implements DevImportLoginContract.Presenter {

    public DevImportLoginPresenter(DevImportLoginContract.Model model, DevImportLoginContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void loginAndQueryHsDevList(String username, String password) {
        // When a field is empty, a message is shown and neither loading nor a request is started.
        if (!checkInputValid(username, password)) return;

        getV().showLoading();
        getM().loginAndQueryHsDevList(username, password, new LoadListener<List<QvDevice>>() {
            @Override
            public void onResult(QvResult<List<QvDevice>> result) {
                // The view may be gone when the async result arrives; in that case the result is
                // dropped and hideLoading is not called.
                if (!isViewAttached()) return;
                getV().hideLoading();
                // A non-zero code is turned into text by QvSdkErrorUtil instead of being shown
                // raw.
                if (result.getCode() == 0) {
                    dealHsDevListResp(username, result.getResult());
                }else {
                    String msg = QvSdkErrorUtil.getMsgByErrorCode(result.getCode());
                    getV().showMessage(msg);
                }
            }
        });
    }

    private boolean checkInputValid(String username, String password) {
        if (TextUtils.isEmpty(username)){
            getV().showMessage(R.string.input_username);
            return false;
        }
        if (TextUtils.isEmpty(password)){
            getV().showMessage(R.string.input_pwd);
            return false;
        }
        return true;
    }

    private void dealHsDevListResp(String username, List<QvDevice> hsDevList) {
        // A null or empty list counts as no usable data and does not open the import list.
        if (hsDevList != null && hsDevList.size() != 0) {
            ArrayList<ImportDeviceInfo> importDeviceInfoList = new ArrayList<>();
            Set<String> cidSet = new HashSet<>();

            ImportDeviceInfo importDeviceInfo;
            boolean isExistDev;
            for (QvDevice device: hsDevList) {
                importDeviceInfo = new ImportDeviceInfo(device);
                String uId = importDeviceInfo.getuId();

                // Example: for the list [A, A, B] where B is already added, the first A becomes 1,
                // the second A becomes -2, and B becomes -3.
                if (cidSet.contains(uId)) {
                    // repeated in the imported list
                    importDeviceInfo.setImportDevState(-2);
                } else {
                    // -4: device type not supported
                    if (importDeviceInfo.getImportDevState() != -4) {
                        // Unsupported devices are never put into cidSet, so a later entry with the
                        // same uid is judged on its own.
                        cidSet.add(uId);
                        isExistDev = DeviceManager.isExistDevice(uId);
                        if (isExistDev) {
                            // already added locally
                            importDeviceInfo.setImportDevState(-3);
                        } else {
                            importDeviceInfo.setImportDevState(1);
                        }
                    }
                }
                // Every entry is kept whatever its state, so the view receives the whole list,
                // including entries that cannot be imported.
                importDeviceInfoList.add(importDeviceInfo);
            }

            //判断列表是否有可用设备
            boolean isHaveValidDev = false;
            // isAbleImport decides from the state set above; a single importable entry is enough.
            for (ImportDeviceInfo item: importDeviceInfoList) {
                if (item.isAbleImport()) {
                    isHaveValidDev = true;
                    break;
                }
            }
            getV().jumpToImportDevList(username, isHaveValidDev, importDeviceInfoList);
        }else {
            // This message is the only feedback for a successful login that returns no devices.
            getV().showMessage(R.string.device_no_valid_data);
        }
    }
}
