/*
 * Lists the shares tied to the current account and lets the user cancel one or rename a shared
 * user. A mode flag set through setMode picks the side. In manager mode it reads getShareToList
 * and cancels shares the account gave out; otherwise it reads getShareFormList and cancels a
 * received share by deleting that device. setMode should be called before the other methods, as
 * the flag starts false, and every successful change reloads the list in the same mode.
 */
package com.taltalia.eye.device.manage.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.device.manage.entity.card.DeviceCard;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.entity.AppComResult;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.eye.device.manage.ui.contract.FriendsAllShareContract;
import com.taltalia.eye.share.entity.ShareInfo;

import java.util.List;
import com.taltalia.publico.common.LoadListener;

public class FriendsAllSharePresenter extends QvBasePresenter<FriendsAllShareContract.Model, FriendsAllShareContract.View>
        implements FriendsAllShareContract.Presenter {

    /**
     * This stays false until setMode runs, so by default the presenter works on the received-share
     * side.
     */
    private boolean isManager;

    public FriendsAllSharePresenter(FriendsAllShareContract.Model model, FriendsAllShareContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void setMode(boolean isManager) {
        this.isManager = isManager;
    }

    @Override
    public void getShareList() {
        getV().showRefresh(true);
        LoadListener<List<ShareInfo>> listener = qvResult -> {
            if(!isViewAttached()) return;
            // Here the refresh spinner stops before the result is shown, on success and on failure
            // alike.
            getV().showRefresh(false);
            if(qvResult.retSuccess()) {
                getV().showShareList(qvResult.getResult());
            } else {
                String result = QvSdkErrorUtil.getMsgByErrorCode(qvResult.getCode());
                getV().showMessage(result);
            }
        };
        if(isManager) getM().getShareToList(listener);
        else getM().getShareFormList(listener);
    }

    @Override
    public void removeShare(ShareInfo shareInfo) {
        getV().showLoading();
        if(isManager) {
            // With sub-sharing supported, every share is removed through removeDeviceShare,
            // whatever its share mode.
            if (AppConfig.IS_SUPPORT_SUB_SHARE) {
                getM().removeDeviceShare(shareInfo, getSimpleLoadListener(result -> {
                    String msg = QvSdkErrorUtil.getMsgByErrorCode(result);
                    getV().showMessage(msg);
                    if (result == 0) {
                        getShareList();
                    }
                }));

            } else {
                String shareMode = shareInfo.getUser().getShareMode();
                // A missing share mode or "whole" counts as a whole-device share; any other mode
                // value has its sub-device shares removed through removeAllSubDeviceShare.
                if (TextUtils.isEmpty(shareMode) || "whole".equals(shareMode)) {
                    getM().removeDeviceShare(shareInfo, getSimpleLoadListener(result -> {
                        String msg = QvSdkErrorUtil.getMsgByErrorCode(result);
                        getV().showMessage(msg);
                        if (result == 0) {
                            getShareList();
                        }
                    }));
                } else {
                    getM().removeAllSubDeviceShare(shareInfo, getSimpleLoadListener(result -> {
                        String msg = QvSdkErrorUtil.getMsgByErrorCode(result);
                        getV().showMessage(msg);
                        if (result == 0) {
                            getShareList();
                        }
                    }));
                }
            }
        } else {
            // The receiver side wraps the shared device in a DeviceCard and deletes it through an
            // Rx stream; the message shown is the result's own text rather than one looked up by
            // code.
            getM().deleteDevice(new DeviceCard(shareInfo.getDevice()))
                    .subscribe(new CustomObserver<AppComResult>(this) {
                        @Override
                        public void onCustomNext(AppComResult result) {
                            if(isViewAttached()) {
                                getV().showMessage(result.getRetMsg());
                                if(result.bRetSuccess()) {
                                    getShareList();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void modifyRemark(User sharedUser, String aliasName) {
        getV().showLoading();
        // As in the remove paths, the text for the code is shown even on success, followed by the
        // success call and a reload.
        getM().modifyRemark(sharedUser, aliasName, getSimpleLoadListener(result -> {
            String msg = QvSdkErrorUtil.getMsgByErrorCode(result);
            getV().showMessage(msg);
            if(result == 0) {
                getV().showRemarkModifySuccess();
                getShareList();
            }
        }));
    }

}
