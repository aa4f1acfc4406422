/*
 * Shows an incoming device share and lets the user accept it. processLogic gives the
 * DeviceShareInfo from the intent to the presenter, which calls back one of two showBindInfo
 * overloads. The three-argument form shows the share code and an editable device name; the
 * two-argument form shows an account id and hides the name field. Accepting sends the name field's
 * text to the presenter, which answers with showBindSuccess or showReAcceptInfo.
 */
package com.taltalia.eye.share.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.widget.dialog.TipDialog;
import com.taltalia.eye.share.contract.ShareAcceptContract;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.eye.share.model.ShareAcceptModel;
import com.taltalia.eye.share.presenter.ShareAcceptPresenter;
import com.taltalia.qvlib.util.LogUtil;

public class ShareAcceptActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, ShareAcceptContract.Presenter> implements ShareAcceptContract.View {
    @BindView(R.id.tv_uid)
    TextView tvUid;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_code_hint)
    TextView tvCodeHint;
    @BindView(R.id.tv_account_id)
    TextView tvAccountId;
    @BindView(R.id.tv_account_id_hint)
    TextView tvAccountIdHint;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_accept;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_share_receive_sharing));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {
        // Without share info there is nothing to accept, so the screen logs the problem and closes
        // before the presenter is called.
        DeviceShareInfo info = getIntent().getParcelableExtra("device_share_info");
        if (info == null) {
            LogUtil.e("info is null!");
            finish();
            return;
        }

        getP().setShareInfo(info);
    }

    @OnClick(R.id.bt_accept)
    public void onViewClicked() {
        // The name text is read even when the account-id layout has hidden the field.
        getP().acceptShare(etName.getText().toString());
    }

    @Override
    public ShareAcceptPresenter createPresenter() {
        return new ShareAcceptPresenter(new ShareAcceptModel(), this);
    }

    @Override
    public void showBindInfo(String uid, String shareCode, String deviceName) {
        tvCodeHint.setVisibility(View.VISIBLE);
        tvCode.setVisibility(View.VISIBLE);
        tvAccountIdHint.setVisibility(View.GONE);
        tvAccountId.setVisibility(View.GONE);
        tvDeviceName.setVisibility(View.VISIBLE);
        etName.setVisibility(View.VISIBLE);
        tvUid.setText(uid);
        tvCode.setText(shareCode);
        // The name field starts with the share's device name and can be edited before accepting.
        etName.setText(deviceName);
    }

    @Override
    public void showBindInfo(String uid, String pushUid) {
        tvCodeHint.setVisibility(View.GONE);
        tvCode.setVisibility(View.GONE);
        tvAccountIdHint.setVisibility(View.VISIBLE);
        tvAccountId.setVisibility(View.VISIBLE);
        tvDeviceName.setVisibility(View.GONE);
        etName.setVisibility(View.GONE);
        tvUid.setText(uid);
        tvAccountId.setText(pushUid);
    }

    @Override
    public void showBindSuccess() {
        showMessage(R.string.key_share_accept_success);
        finish();
    }

    @Override
    public void showReAcceptInfo(int showAcceptResId) {
        // The reason text from the given resource id is followed on a new line by the re-accept
        // hint; confirming only closes the dialog.
        String showMessage = getResources().getString(showAcceptResId) + "\n" + getString(R.string.key_share_re_accept_hint);
        TipDialog dialog = new TipDialog(this);
        dialog.setMessage(showMessage);
        dialog.setPositiveClickListener(R.string.general_confirm, dialog::dismiss);
        dialog.show();
    }
}
