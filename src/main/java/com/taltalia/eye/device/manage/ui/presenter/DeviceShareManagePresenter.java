/*
 * Drives the screen listing who a device is shared with. It loads that list, removes a share and
 * renames a shared user, and after each successful change it reloads the list by device ID so the
 * screen matches the cloud. Results arrive in callbacks, and most branches turn a nonzero code
 * into text through QvSdkErrorUtil. The authenticator case opens a dialog instead.
 */
package com.taltalia.eye.device.manage.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.common.BaseDevicePresenter;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.eye.device.manage.ui.contract.DeviceShareManageContract;

public class DeviceShareManagePresenter extends BaseDevicePresenter<DeviceShareManageContract.Model, DeviceShareManageContract.View>
        implements DeviceShareManageContract.Presenter {

    /**
     * The cloud's answer when the account must confirm with its authenticator code first.
     */
    private static final int RESULT_NEED_MFA = 100101004;

    public DeviceShareManagePresenter(DeviceShareManageContract.Model model, DeviceShareManageContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void getShareList(String devUId) {
        getV().showRefresh(true);
        // The refresh spinner is turned off only after the view check, so a detached view gets no
        // calls at all.
        getM().getShareList(devUId, qvResult -> {
            if(!isViewAttached()) return;
            if(qvResult.retSuccess()) {
                getV().showShareList(qvResult.getResult());
            } else if (qvResult.getCode() == RESULT_NEED_MFA) {
                getV().showMFADialog();
            } else {
                String result = QvSdkErrorUtil.getMsgByErrorCode(qvResult.getCode());
                getV().showMessage(result);
            }
            getV().showRefresh(false);
        });
    }

    @Override
    public void removeDeviceShare(String devUId, User user) {
        getV().showLoading();
        // The message is shown for every outcome, success included, because code 0 is also turned
        // into text; only code 0 triggers the reload.
        getM().removeDeviceShare(devUId, user, getSimpleLoadListener(result -> {
            String msg = QvSdkErrorUtil.getMsgByErrorCode(result);
            getV().showMessage(msg);
            if(result == 0) {
                getShareList(devUId);
            }
        }));
    }

    @Override
    public void modifyRemark(String devUId, User sharedUser, String aliasName) {
        // An empty alias is refused here, before any request or loading indicator is started.
        if(TextUtils.isEmpty(aliasName)) {
            getV().showMessage(R.string.general_input_empty);
            return;
        }
        getV().showLoading();
        // devUId is not sent with the rename; it is used only to reload the list afterwards.
        getM().modifyRemark(sharedUser, aliasName, getSimpleLoadListener(result -> {
            if(result == 0) {
                getV().showRemarkModifySuccess();
                getShareList(devUId);
            } else {
                String msg = QvSdkErrorUtil.getMsgByErrorCode(result);
                getV().showMessage(msg);
            }
        }));
    }

    @Override
    public void setAlias(User user, String aliasName) {
        getV().showLoading();
        // This sends the same request as modifyRemark, but on success it writes the new name into
        // the passed User and redraws that one entry instead of reloading the list; an empty alias
        // is not checked here.
        getM().modifyRemark(user, aliasName, getSimpleLoadListener(result -> {
            if(result == 0) {
                user.setMemoName(aliasName);
                getV().showShareInfo(user);
                getV().showModifyAliasSuccess();
            } else {
                getV().showResult(result);
            }
        }));
    }

}
