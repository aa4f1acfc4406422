/*
 * Builds the two share links for a device, pushes them and an expiry hint to the share screen, and
 * copies text to the clipboard. setShareInfo chooses the path: with a url it first wraps uid and
 * url into a fresh DeviceShareInfo owned by the current user, otherwise it reuses the object
 * passed in. Both paths end in the private overload, which stamps a fixed OEM id, asks
 * DeviceHelper for a QR link and a message link, and then picks one of three hint states.
 */
package com.taltalia.eye.share.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.share.contract.ShareMoreContract;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.eye.share.model.ShareMoreModel;
import com.taltalia.eye.share.view.ShareMoreActivity;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;

public class ShareMorePresenter extends BasePresenter<ShareMoreModel, ShareMoreActivity> implements ShareMoreContract.Presenter{

    public ShareMorePresenter(ShareMoreActivity view) {
        super(new ShareMoreModel(), view);
    }

    @Override
    public void setShareInfo(String uid, String url, DeviceShareInfo deviceShareInfo) {
        // A non-empty url takes priority even when deviceShareInfo is also passed; with a null or
        // empty url the given object is used as is, and a null one would throw at setOemId.
        if (!TextUtils.isEmpty(url)) {
            getShareInfo(uid, url);
        } else {
            getShareInfo(deviceShareInfo);
        }
    }

    private void getShareInfo(String uid, String url) {
        DeviceShareInfo info = new DeviceShareInfo();
        info.setUid(uid);
        info.setFrom("MsgInvite");
        info.setAppVersion("1.4.5.5.a");
        // The owner is read from AppVariate's current user, so this path needs a user to be set
        // before sharing.
        info.setOwnerId(AppVariate.getUser().getId());
        info.setUrl(url);
        getShareInfo(info);
    }

    private void getShareInfo(DeviceShareInfo deviceShareInfo) {
        // This writes into the caller's object, so the OEM id stays set on it after the call
        // returns.
        deviceShareInfo.setOemId("C0005");
        getV().showQRCode(DeviceHelper.getInstance().generateShareUrl(deviceShareInfo, "QrInvite"));
        getV().showTextUrl(DeviceHelper.getInstance().generateShareUrl(deviceShareInfo, "MsgInvite"));
        // Hint priority: an absolute expireTime is parsed as UTC and reformatted for display;
        // failing that, expireMinutes goes to the timeout hint unchanged; with neither set, the
        // hint is hidden with empty text.
        if (!TextUtils.isEmpty(deviceShareInfo.getExpireTime())) {
            String date = QvDateUtil.getDateToString(QvDateUtil.getStringToUtcDate(deviceShareInfo.getExpireTime()));
            getV().showTimeHint(true, date);
        } else if (!TextUtils.isEmpty(deviceShareInfo.getExpireMinutes())) {
            getV().showTimeoutHint(true, deviceShareInfo.getExpireMinutes());
        } else {
            getV().showTimeHint(false, "");
        }
    }

    @Override
    public void copy(String str) {
        // "clipboard" is the platform's service name for ClipboardManager; when the service is
        // missing, the method logs and returns without showing the success message.
        ClipboardManager clipboard = (ClipboardManager) getV().getActivity().getSystemService("clipboard");
        if (clipboard == null) {
            LogUtil.e("clipboard manager is null!");
            return;
        }
        ClipData clip = ClipData.newPlainText(null, str);
        clipboard.setPrimaryClip(clip);
        getV().showMessage(R.string.key_share_copy_success);
    }
}
