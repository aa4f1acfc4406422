/*
 * Looks up the receiving account and submits the transfer, turning the model's answers into view
 * calls. Each callback drops its answer once the view is detached.
 */
package com.taltalia.eye.setting.ui.view.deviceTransfer.presenter;

import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.eye.setting.ui.view.deviceTransfer.contract.SelectUserToTransferContract;
import com.velvelix.mvpart.mvp.BasePresenter;

import java.util.List;

public class SelectUserToTransferPresenter extends BasePresenter<SelectUserToTransferContract.Model, SelectUserToTransferContract.View>
        implements SelectUserToTransferContract.Presenter {

    /** The cloud's answer for an account that does not exist. */
    private static final int USER_NOT_FOUND = -10009;

    public SelectUserToTransferPresenter(SelectUserToTransferContract.Model model, SelectUserToTransferContract.View view) {
        super(model, view);
    }

    @Override
    public void resetUserInfo() {
        if (isViewAttached()) {
            getV().resetUserInfoUi();
        }
    }

    @Override
    public void queryUser(String account) {
        // A null or empty account is ignored, with no loading indicator and no message.
        if (account == null || account.isEmpty()) {
            return;
        }
        getV().showLoading();
        getM().queryUser(account, result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            // There are three outcomes: a found user is shown, the not-found code shows the
            // searched text, and any other code shows its SDK error message. For example, code
            // -10009 for "abc" calls showUserNotFind("abc").
            if (result.retSuccess()) {
                getV().showUserFind(result.getResult());
            } else if (result.getCode() == USER_NOT_FOUND) {
                getV().showUserNotFind(account);
            } else {
                getV().showMessage(QvSdkErrorUtil.getMsgByErrorCode(result.getCode()));
            }
        });
    }

    @Override
    public void submitTransfer(int userId, String account, List<String> duids) {
        getV().showLoading();
        getM().submitTransfer(userId, account, duids, code -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            // Only code 0 counts as success, and the view gets just true or false, not the code
            // itself.
            getV().submitState(code == 0);
        });
    }
}
