/*
 * Holds one received device share, shows its uid and owner on the view, and on request sends it to
 * the model for acceptance under a name chosen by the user. setShareInfo must run before
 * bindDevice, because bindDevice reads the stored share without a null check. The model's result
 * code then picks one of four view reactions.
 */
package com.taltalia.qvfun.common.activity.ui.presenter;

import android.text.TextUtils;

import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.qvfun.common.activity.R;
import com.taltalia.qvfun.common.activity.ui.contract.ShareAcceptContract;
import com.taltalia.qvlib.util.LogUtil;
import com.velvelix.mvpart.mvp.BasePresenter;

/**
 * Shows a received door-station share and accepts it.
 */
public class ShareAcceptPresenter extends BasePresenter<ShareAcceptContract.Model, ShareAcceptContract.View>
        implements ShareAcceptContract.Presenter {

    /**
     * Set only by setShareInfo; bindDevice writes the chosen name into this same object before
     * handing it to the model.
     */
    private DeviceShareInfo deviceShareInfo;

    public ShareAcceptPresenter(ShareAcceptContract.Model model, ShareAcceptContract.View view) {
        super(model, view);
    }

    @Override
    public void setShareInfo(DeviceShareInfo deviceShareInfo) {
        this.deviceShareInfo = deviceShareInfo;
        getV().showBindInfo(deviceShareInfo.getUid(), deviceShareInfo.getOwnerId());
    }

    /**
     * Nothing is sent while the share lacks its device, owner, code or origin.
     */
    @Override
    public void bindDevice(String name) {
        if (TextUtils.isEmpty(deviceShareInfo.getUid())
                || TextUtils.isEmpty(deviceShareInfo.getOwnerId())
                || TextUtils.isEmpty(deviceShareInfo.getShareCode())
                || TextUtils.isEmpty(deviceShareInfo.getFrom())) {
            LogUtil.e("data error");
            return;
        }
        deviceShareInfo.setName(name);
        getV().showLoading();
        // The callback can arrive after the view is gone, so it returns early in that case;
        // otherwise loading is hidden before the outcome is shown. 0 means success, codes
        // 100151001 and 100151007 share one hint, 100152007 gets another, and QvSdkErrorUtil turns
        // any other code into text.
        getM().acceptShare(deviceShareInfo, result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (result == 0) {
                getV().showBindSuccess();
            } else if (result == 100151001 || result == 100151007) {
                getV().showReAcceptInfo(R.string.key_share_accept_fail_hint);
            } else if (result == 100152007) {
                getV().showReAcceptInfo(R.string.key_share_accept_used_hint);
            } else {
                getV().showMessage(QvSdkErrorUtil.getMsgByErrorCode(result));
            }
        });
    }
}
