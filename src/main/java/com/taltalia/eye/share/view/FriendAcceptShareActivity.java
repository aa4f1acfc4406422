/*
 * Shows a pending device-share invitation and sends the user's accept or refuse choice.
 * processLogic takes the ShareInfo from the global AppVariate, clears it there, and fills the
 * account, alias and device name. A button tap sends status 1 or 2 for the device's cid through
 * QvShareSDK. On error code 0 the device's share status is updated, AppVariate.isShareInfoChange
 * is set and the screen closes. No presenter is used.
 */
package com.taltalia.eye.share.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.eye.share.entity.ShareInfo;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.qvlib.util.ClickFilter;

public class FriendAcceptShareActivity extends TitlebarBaseActivity {

    @BindView(R.id.v_header)
    View vHeader;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_memo_name)
    TextView tvMemoName;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.bt_accept)
    Button btAccept;
    @BindView(R.id.bt_refuse)
    Button btRefuse;

    private ShareInfo shareInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_accept_share;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_share));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {
        // Without a pending invitation there is nothing to show, so the screen closes.
        if (AppVariate.shareInfo == null) {
            finish();
            return;
        }
        shareInfo = AppVariate.shareInfo;
        // Clearing the global after taking it means the same invitation is not picked up again by
        // a later instance.
        AppVariate.shareInfo = null;
        User user = shareInfo.getUser();
        tvAccount.setText(user.getAccount());
        // Formats as the alias label, a space, then the memo name.
        tvMemoName.setText(String.format("%s %s", getString(R.string.key_alias1), user.getMemoName()));
        tvDevice.setText(shareInfo.getDevice().getDeviceName());
    }

    @OnClick({R.id.bt_accept, R.id.bt_refuse})
    public void onViewClicked(View view) {
        if (ClickFilter.filter(view.getId()))return;
        switch (view.getId()) {
            case R.id.bt_accept:
                setShareStatus(true);
                break;

            case R.id.bt_refuse:
                setShareStatus(false);
                break;
        }
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter; the SDK is called directly in setShareStatus.
        return null;
    }

    private void setShareStatus(boolean isAccept) {
        showLoading();
        // 1 means accept and 2 means refuse; on success the same value is written to the device's
        // share status.
        int status = (isAccept ? 1 : 2);
        QvShareSDK.getInstance().deviceAuditShare(shareInfo.getDevice().getCid(), "", status, errorCode -> {
            // The callback can arrive after unbind has nulled the views; a null tvAccount then
            // skips all UI work.
            if (tvAccount == null) return;
            hideLoading();
            // The SDK message is shown for every code, including 0; the screen closes only on 0.
            showMessage(QvSdkErrorUtil.getMsgByErrorCode(errorCode));
            if (errorCode == 0) {
                shareInfo.getDevice().setShareStatus(isAccept ? 1 : 2);
                AppVariate.isShareInfoChange = true;
                FriendAcceptShareActivity.this.finish();
            }
        });
    }

}
