/*
 * Runs a QR scan on the inherited capture screen and turns the decoded text into an activity
 * result for the caller. Each decode goes to DeviceHelper.dealQrCodeInfo together with the
 * support_qr_type value from the launching intent, and the callback picks the outcome. Bind info
 * returns qr_type 1 and share info returns qr_type 2, both only when the network is up. Failure
 * codes -1 and -3 show a dialog that resumes scanning, while -2 closes the screen with result code
 * -2.
 */
package com.taltalia.eye.device.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.zxing.client.android.CaptureActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.dialog.TipDialog;
import com.taltalia.eye.share.entity.DeviceShareInfo;
import com.taltalia.qvlib.util.LogUtil;

@Deprecated
public class DeviceQrCodeScanActivity extends CaptureActivity {

    /**
     * Read once in onCreate, defaulting to 65535 when the extra is absent, and passed unchanged to
     * every dealQrCodeInfo call.
     */
    private int mSupportQrType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is configured before super.onCreate, so it is in place before the inherited
        // capture setup runs.
        AppConfig.configDefaultActivityOrientation(this);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        mSupportQrType = getIntent().getIntExtra("support_qr_type", 65535);
        // setListener looks up btn_cancel_scan, so it must run after super.onCreate has had the
        // chance to set the content view that holds it.
        setListener();

    }

    private void setListener() {
        Button btnCancelScan = findViewById(R.id.btn_cancel_scan);
        btnCancelScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives the default RESULT_CANCELED
                // with no data.
                finish();
            }
        });
    }

    @Override
    protected void onDecode(String deviceQRCode) {

        LogUtil.d("DeviceQRCode", "DeviceQRCode = " + deviceQRCode);

        // A null or empty decode only shows a toast; the preview is not restarted on this path.
        if (TextUtils.isEmpty(deviceQRCode)) {
            ToastUtils.showS(R.string.device_qr_scan_failure);
        } else {
            DeviceHelper.getInstance().dealQrCodeInfo(deviceQRCode, mSupportQrType, new DeviceHelper.QrCodeInfoCallBack() {
                @Override
                public void findDeviceBindInfo(DeviceAddInfo deviceBindQrCodeInfo) {
                    // The network check comes after decoding; when offline the screen stays open
                    // and the preview restarts after 100 ms so the user can scan again.
                    if (!NetworkUtils.isNetworkAvailable(DeviceQrCodeScanActivity.this)) {
                        ToastUtils.showS(R.string.net_error);
                        restartPreviewAfterDelay(100);
                        return;
                    }
                    Intent intent = new Intent();
                    // The caller must switch on qr_type: 1 carries the bind info under
                    // deviceBindQrCodeInfo, and 2 carries the share info under device_share_info.
                    intent.putExtra("qr_type", 1);
                    intent.putExtra("deviceBindQrCodeInfo", deviceBindQrCodeInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void findDeviceShareInfo(DeviceShareInfo deviceShareInfo) {
                    if (!NetworkUtils.isNetworkAvailable(DeviceQrCodeScanActivity.this)) {
                        ToastUtils.showS(R.string.net_error);
                        restartPreviewAfterDelay(100);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("qr_type", 2);
                    intent.putExtra("device_share_info", deviceShareInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFail(int ret) {
                    // Any code other than -1, -2 or -3 shows nothing and does not restart the
                    // preview.
                    switch (ret) {
                        case -1:
                            showInvalidQrCodeTipDialog();
                            break;

                        case -2:
                            showNoSupportDeviceDialog();
                            break;

                        case -3:
                            showDeviceExistDialog();
                            break;
                    }
                }
            });
        }
    }

    //检测到无效的设备添加二维码对话框
    private void showInvalidQrCodeTipDialog() {
        // Confirming restarts the preview at once (0 ms delay) and keeps the activity open for
        // another scan.
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setMessage(R.string.device_qr_error_prompt);
        tipDialog.setPositiveClickListener(R.string.general_confirm, new TipDialog.onPositiveClickListener() {
            @Override
            public void onClick() {
                restartPreviewAfterDelay(0);
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    //检测到不支持的设备对话框
    private void showNoSupportDeviceDialog() {
        // Unlike the other two dialogs, confirming ends the activity with result code -2 and no
        // data intent instead of resuming the scan.
        TipDialog dialog = new TipDialog(this);
        dialog.setMessage(R.string.device_qr_error_no_support);
        dialog.setPositiveClickListener(R.string.general_confirm, new TipDialog.onPositiveClickListener() {
            @Override
            public void onClick() {
                setResult(-2);
                finish();
            }
        });
        dialog.show();
    }

    //检测到设备已经添加到本地
    private void showDeviceExistDialog() {
        // Behaves like the invalid-code dialog: confirming resumes scanning immediately and the
        // activity stays open.
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setMessage(R.string.device_exist);
        tipDialog.setPositiveClickListener(R.string.general_confirm, new TipDialog.onPositiveClickListener() {
            @Override
            public void onClick() {
                restartPreviewAfterDelay(0);
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }


    /**
     * These three ids tell the inherited capture code which layout to inflate and which preview
     * and viewfinder views to use, so they must match R.layout.capture.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.capture;
    }

    @Override
    protected int getPreviewViewId() {
        return R.id.preview_view;
    }

    @Override
    protected int getViewfinderViewId() {
        return R.id.viewfinder_view;
    }

}
