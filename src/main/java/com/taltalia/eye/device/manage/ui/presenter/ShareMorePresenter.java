/*
 * Both entry paths end in one DeviceShareInfo, from which two links and a validity hint are made.
 */
package com.taltalia.eye.device.manage.ui.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.device.manage.ui.contract.ShareMoreContract;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.qvlib.util.QvDateUtil;

/**
 * Shows a device share as a QR code and as a link, with how long it is valid.
 */
public class ShareMorePresenter extends BasePresenter<ShareMoreContract.Model, ShareMoreContract.View> implements ShareMoreContract.Presenter {

    public ShareMorePresenter(ShareMoreContract.Model model, ShareMoreContract.View view) {
        super(model, view);
    }

    @Override
    public void setShareInfo(String uid, String url, DeviceShareInfo deviceShareInfo) {
        // A non-empty url builds a new share info owned by the logged-in user; otherwise the
        // passed info is used as given.
        if (!TextUtils.isEmpty(url)) {
            getShareInfo(uid, url);
        } else {
            getShareInfo(deviceShareInfo);
        }
    }

    /**
     * Builds the info from the uid and the url, with the from tag set to MsgInvite and the current
     * user as owner.
     */
    private void getShareInfo(String uid, String url) {
        DeviceShareInfo info = new DeviceShareInfo();
        info.setUid(uid);
        info.setFrom("MsgInvite");
        info.setAppVersion("1.4.5.5.a");
        info.setOwnerId(AppVariate.getUser().getId());
        info.setUrl(url);
        getShareInfo(info);
    }

    private void getShareInfo(DeviceShareInfo deviceShareInfo) {
        // The OEM id is set on the passed info itself before both links are made from it.
        deviceShareInfo.setOemId("C0005");
        // The two links differ only in their invite tag: QrInvite for the QR code and MsgInvite
        // for the text link.
        getV().showQRCode(DeviceHelper.getInstance().generateShareUrl(deviceShareInfo, "QrInvite"));
        getV().showTextUrl(DeviceHelper.getInstance().generateShareUrl(deviceShareInfo, "MsgInvite"));
        // An absolute expiry time comes first and is read as UTC, then formatted as a date.
        // Failing that, a minute count is shown, and with neither the hint is hidden.
        if (!TextUtils.isEmpty(deviceShareInfo.getExpireTime())) {
            String date = QvDateUtil.getDateToString(QvDateUtil.getStringToUtcDate(deviceShareInfo.getExpireTime()));
            getV().showTimeHint(true, date);
        } else if (!TextUtils.isEmpty(deviceShareInfo.getExpireMinutes())) {
            getV().showTimeoutHint(true, deviceShareInfo.getExpireMinutes());
        } else {
            getV().showTimeHint(false, "");
        }
    }
}
