/*
 * Handles accepting a device share that was received as a DeviceShareInfo. setShareInfo stores the
 * info and shows its uid and owner id, and acceptShare then reads that stored info, so
 * setShareInfo must be called first. The view is told of success, of one of two re-accept hints,
 * or of a generic error message.
 */
package com.taltalia.eye.share.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.eye.share.contract.ShareAcceptContract;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.qvlib.util.LogUtil;

public class ShareAcceptPresenter extends BasePresenter<ShareAcceptContract.Model, ShareAcceptContract.View>
        implements ShareAcceptContract.Presenter {

    private DeviceShareInfo deviceShareInfo;

    public ShareAcceptPresenter(ShareAcceptContract.Model model, ShareAcceptContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void setShareInfo(DeviceShareInfo deviceShareInfo) {
        this.deviceShareInfo = deviceShareInfo;
        getV().showBindInfo(deviceShareInfo.getUid(), deviceShareInfo.getOwnerId());
    }

    @Override
    public void acceptShare(String name) {
        // All four fields must be non-empty; otherwise nothing is sent and only an error is
        // logged.
        if(!TextUtils.isEmpty(deviceShareInfo.getUid())
                && !TextUtils.isEmpty(deviceShareInfo.getOwnerId())
                && !TextUtils.isEmpty(deviceShareInfo.getShareCode())
                && !TextUtils.isEmpty(deviceShareInfo.getFrom())) {

            // The chosen name is written into the stored info only once validation passes, just
            // before the request.
            deviceShareInfo.setName(name);

            getV().showLoading();
            getM().acceptShare(deviceShareInfo, result -> {
                if(!isViewAttached()) return;
                getV().hideLoading();
                if(result == 0) {// 接受成功
                    getV().showBindSuccess();
                } else if(result == 100151001 || result == 100151007) {
                    getV().showReAcceptInfo(R.string.key_share_accept_fail_hint);
                } else if(result == 100152007) {
                    //为定义的新增错误码，该码为 share code has been accepted
                    getV().showReAcceptInfo(R.string.key_share_accept_used_hint);
                } else {
                    String msg = QvSdkErrorUtil.getMsgByErrorCode(result);
                    getV().showMessage(msg);
                }
            });
        }else {
            LogUtil.e("data error");
        }
    }
}
