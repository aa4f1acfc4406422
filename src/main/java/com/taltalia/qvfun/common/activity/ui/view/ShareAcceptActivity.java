/*
 * Shows the details of a device share passed in the intent and lets the user accept it.
 * processLogic hands the DeviceShareInfo to the presenter, and the screen is filled through one of
 * two showBindInfo layouts. The accept button sends the entered name to bindDevice, and the
 * outcome comes back through showBindSuccess or showReAcceptInfo.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.qvfun.common.activity.R;
import com.taltalia.qvfun.common.activity.databinding.MaActivityShareAcceptBinding;
import com.taltalia.qvfun.common.activity.ui.contract.ShareAcceptContract;
import com.taltalia.qvfun.common.activity.ui.model.ShareAcceptModel;
import com.taltalia.qvfun.common.activity.ui.presenter.ShareAcceptPresenter;
import com.taltalia.qvlib.util.LogUtil;

public class ShareAcceptActivity extends TitlebarBaseActivity<MaActivityShareAcceptBinding, ShareAcceptContract.Presenter> implements ShareAcceptContract.View {
    @Override
    public void showBindInfo(String cid, String adminAccountId, String deviceName) {
        binding.tvCodeHint.setVisibility(View.VISIBLE);
        binding.tvCode.setVisibility(View.VISIBLE);
        binding.tvAccountIdHint.setVisibility(View.GONE);
        binding.tvAccountId.setVisibility(View.GONE);
        binding.tvDeviceName.setVisibility(View.VISIBLE);
        binding.etName.setVisibility(View.VISIBLE);
        binding.tvUid.setText(cid);
        binding.tvCode.setText(adminAccountId);
        binding.etName.setText(deviceName);
    }

    @Override
    public ShareAcceptPresenter createPresenter() {
        return new ShareAcceptPresenter(new ShareAcceptModel(), this);
    }

    @Override
    protected MaActivityShareAcceptBinding getViewBinding() {
        return MaActivityShareAcceptBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showBindInfo(String shareAccount, String accountId) {
        binding.tvCodeHint.setVisibility(View.GONE);
        binding.tvCode.setVisibility(View.GONE);
        binding.tvAccountIdHint.setVisibility(View.VISIBLE);
        binding.tvAccountId.setVisibility(View.VISIBLE);
        binding.tvDeviceName.setVisibility(View.GONE);
        binding.etName.setVisibility(View.GONE);
        binding.tvUid.setText(shareAccount);
        binding.tvAccountId.setText(accountId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title wording depends on whether the app is in no-login mode.
        setTitlebar(getString(AppVariate.isNoLoginMode() ? R.string.key_share_receive : R.string.key_share_receive_sharing));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        DeviceShareInfo info = getIntent().getParcelableExtra("device_share_info");
        // Without share info there is nothing to accept, so the page closes before the presenter
        // is touched.
        if (info == null) {
            LogUtil.e("info is null!");
            finish();
            return;
        }
        getP().setShareInfo(info);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The name is read at click time, so edits made after the prefill are included.
        binding.btAccept.setOnClickListener(v -> getP().bindDevice(binding.etName.getText().toString()));
    }

    @Override
    public void showBindSuccess() {
        // The success message is shown, then the app returns to main.
        showMessage(R.string.key_share_accept_success);
        backToMain();
    }

    @Override
    public void showReAcceptInfo(int hint) {
        MyDialog2 dialog = new MyDialog2(mContext);
        // hint is a string resource used as the title; confirm only dismisses the dialog.
        dialog.setTitle(hint);
        dialog.setMessage(R.string.key_share_re_accept_hint);
        dialog.setPositiveClickListener(R.string.key_confirm, dialog::dismiss);
        dialog.show();
    }
}
