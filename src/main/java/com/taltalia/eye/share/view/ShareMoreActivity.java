/*
 * Shows a device share link as a QR code and offers to send it as text. processLogic passes the
 * device uid, an optional URL and the share info to the presenter. The presenter reports back
 * through showQRCode, showTextUrl and the two time-hint callbacks. The share button sends whatever
 * URL showTextUrl last stored.
 */
package com.taltalia.eye.share.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.util.ConvertUtils;
import com.taltalia.eye.publico.util.ImageUtil;
import com.taltalia.eye.share.contract.ShareMoreContract;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.eye.share.presenter.ShareMorePresenter;
import com.taltalia.qvlib.util.QvTextUtil;

public class ShareMoreActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, ShareMorePresenter> implements ShareMoreContract.View {
    @BindView(R.id.tv_share_hint)
    TextView tvShareHint;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_code_desc)
    TextView tvCodeDesc;

    /**
     * cid comes from the "dev_uId" extra; mUrl is set only by showTextUrl.
     */
    private String cid, mUrl;

    @Override
    public int getLayoutId() {
        return R.layout.share_activity_share_more;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The same screen serves both invite-to-register and plain sharing; only the title
        // differs.
        final boolean isInviteRegister = getIntent().getBooleanExtra("isInviteRegister", false);
        setTitlebar(getString(isInviteRegister ? R.string.share_invite_register : R.string.key_share_more));
        tvShareHint.setText(String.format(getString(R.string.key_share_scan_qr_code), getString(R.string.app_name)));
        QvTextUtil.ClickBlock clickBlock = new QvTextUtil.ClickBlock(getString(R.string.app_name), false, R.color.public_link, null);
        // The app name is shown in the link colour inside the scan hint.
        QvTextUtil.setClickText(tvShareHint, String.format(getString(R.string.key_share_scan_qr_code), getString(R.string.app_name)), clickBlock);
    }

    @Override
    public void processLogic() {
        cid = getIntent().getStringExtra("dev_uId");
        // The screen closes when there is no device uid, and the presenter is never given share
        // info.
        if (TextUtils.isEmpty(cid)) {
            finish();
            return;
        }

        // showShareMode in FriendsDeviceShareSearchActivity does not put "intent_url", so this
        // value is null on that path.
        getP().setShareInfo(cid, getIntent().getStringExtra("intent_url"), (DeviceShareInfo) getIntent().getParcelableExtra("device_share_info"));
    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.bt_share_link)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_share_link) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Sends the URL stored by the most recent showTextUrl call.
            intent.putExtra(Intent.EXTRA_TEXT, mUrl);
            startActivity(Intent.createChooser(intent, getString(R.string.key_device_share)));
        }
    }

    @Override
    public ShareMorePresenter createPresenter() {
        return new ShareMorePresenter(this);
    }

    @Override
    public void showQRCode(String url) {
        Bitmap iconBitmap;
        // The QR image is square, 180 dp on each side converted to pixels.
        iconBitmap = ImageUtil.createQRImage(url, ConvertUtils.dp2px(getApplicationContext(), 180.0F), ConvertUtils.dp2px(getApplicationContext(), 180.0F));
        ivQrCode.setImageBitmap(iconBitmap);
    }

    @Override
    public void showTextUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void showTimeHint(boolean time, String timeStr) {
        // showTimeHint and showTimeoutHint both use tvCodeDesc, so the later call decides what it
        // shows, and a false flag hides text the other method set.
        if (time) {
            String timeHint = String.format(getString(R.string.key_available_before), timeStr);
            tvCodeDesc.setText(timeHint);
            tvCodeDesc.setVisibility(View.VISIBLE);
        } else {
            tvCodeDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTimeoutHint(boolean timeout, String hour) {
        if (timeout) {
            String timeoutHint = String.format(getString(R.string.share_link_validity_hint), hour);
            tvCodeDesc.setText(timeoutHint);
            tvCodeDesc.setVisibility(View.VISIBLE);
        } else {
            tvCodeDesc.setVisibility(View.GONE);
        }
    }
}
