/*
 * Lets a user who received a device share accept or refuse it. processLogic takes the pending
 * ShareInfo from AppVariate once, clears that slot, and fills in the sharer's account, alias and
 * device. Accept sends an audit status for the device cid, while Refuse deletes the device
 * instead. The buttons depend on shareInfo being set by processLogic.
 */
package com.taltalia.eye.device.manage.ui.view;

import android.os.Bundle;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.device.manage.R;
import com.taltalia.eye.device.manage.databinding.DmActivityFriendAcceptShareBinding;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.eye.share.entity.ShareInfo;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvShareSDK;

public class FriendAcceptShareActivity extends TitlebarBaseActivity<DmActivityFriendAcceptShareBinding, IPresenter> {
    private ShareInfo shareInfo;

    @Override
    protected DmActivityFriendAcceptShareBinding getViewBinding() {
        return DmActivityFriendAcceptShareBinding.inflate(getInflater());
    }

    /**
     * Refusing deletes the device by cid rather than sending audit status 2. The screen closes
     * only when the code is 0; any other code is shown as a message.
     */
    private void refused() {
        showLoading();
        QvOpenSDK.getInstance().deleteDevice(shareInfo.getDevice().getCid(), code -> {
            hideLoading();
            if (code == 0) {
                finish();
            } else {
                showMessage(QvSdkErrorUtil.getSdkResult(code));
            }
        });
    }

    /**
     * A message is shown for every result code. Only success (code 0) updates the local device's
     * share status, raises AppVariate.isShareInfoChange and finishes.
     */
    private void setShareStatus(boolean isAccept) {
        showLoading();
        // 1 = accept, 2 = refuse
        int status = isAccept ? 1 : 2;
        QvShareSDK.getInstance().deviceAuditShare(shareInfo.getDevice().getCid(), "", status, AppConfig.AUTO_CLOSE_QV_DEVICE_PUSH, code -> {
            hideLoading();
            showMessage(QvSdkErrorUtil.getSdkResult(code));
            if (code == 0) {
                shareInfo.getDevice().setShareStatus(isAccept ? 1 : 2);
                AppVariate.isShareInfoChange = true;
                finish();
            }
        });

    }

    @Override
    public IPresenter createPresenter() {
        // The screen has no presenter; it calls the SDKs directly.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_share));
    }

    @Override
    public void processLogic() {
        // The slot is read once and then cleared, so reopening without new data sets no shareInfo
        // and the screen finishes.
        ShareInfo shareInfo = AppVariate.shareInfo;
        if (shareInfo != null) {
            this.shareInfo = shareInfo;
            AppVariate.shareInfo = null;
        } else {
            finish();
            return;
        }

        User shareUser = shareInfo.getUser();
        binding.tvAccount.setText(shareUser.getAccount());
        binding.tvMemoName.setText(String.format("%s %s", getString(R.string.key_my_mangemant_alias), shareUser.getMemoName()));

        Device device = shareInfo.getDevice();
        // The category icon is looked up from the shared device with the flags true and false.
        int categoryImageRes = DeviceHelper.getInstance().getCategoryImageRes(device, true, false);
        binding.ivDeviceCategory.setImageResource(categoryImageRes);
        binding.tvDevice.setText(this.shareInfo.getDevice().getDeviceName());
    }

    @Override
    public void setListener() {
        // Accept goes through the audit call, while Refuse uses deletion.
        binding.btAccept.setOnClickListener(v -> setShareStatus(true));

        binding.btRefuse.setOnClickListener(v -> refused());
    }
}
