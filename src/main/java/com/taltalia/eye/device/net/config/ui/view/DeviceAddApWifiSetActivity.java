/*
 * Runs the access point configuration screen. processLogic asks the presenter to start configuring
 * and onDestroy stops it. The presenter reports progress through showConfigStatus, remaining time
 * through showCountdownInfo, and outcomes through showConfigSuccess, showNetworkError and
 * showNoPermission. isConfig records which animation, configuring or querying, is loaded, so
 * repeated status calls don't restart it. The next button stays inert until a failure state makes
 * it a reconfigure button. Back and the title bar's right button both open the cancel dialog.
 */
package com.taltalia.eye.device.net.config.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.taltalia.core.export.service.DeviceAddService;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.device.net.config.databinding.ActivityDeviceAddApWifiSetBinding;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddApWifiSetContract;
import com.taltalia.eye.device.net.config.ui.model.DeviceAddApWifiSetModel;
import com.taltalia.eye.device.net.config.ui.presenter.DeviceAddAPWifiSetPresenter;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

public class DeviceAddApWifiSetActivity extends BaseDeviceAddActivity<ActivityDeviceAddApWifiSetBinding, DeviceAddApWifiSetContract.Presenter> implements DeviceAddApWifiSetContract.View {

    /**
     * Holds the status text. States 1 to 4 replace it, -1 appends to it, and -2 leaves it as it
     * is.
     */
    private final StringBuilder sbConfigInfo = new StringBuilder();
    /**
     * Starts true while nothing is playing, so the first setConfigIcon still loads its animation.
     */
    private boolean isConfig = true;

    @Autowired
    DeviceAddService deviceAddService;

    @Override
    public DeviceAddApWifiSetContract.Presenter createPresenter() {
        return new DeviceAddAPWifiSetPresenter(new DeviceAddApWifiSetModel(), this, this);
    }

    @Override
    protected ActivityDeviceAddApWifiSetBinding getViewBinding() {
        return ActivityDeviceAddApWifiSetBinding.inflate(getLayoutInflater());
    }

    private void resetNext() {
        binding.btNext.setClickable(true);
        binding.btNext.setText(R.string.key_reconfigure);
    }

    /**
     * 设置wifi配置设备图标
     */
    private void setConfigIcon() {
        // 避免动画重复播放,出现动画不完整的现象
        if (isConfig && binding.ivIcon.isAnimating()) return;
        isConfig = true;
        // Category 2 shares the -100 animation, and every category not listed falls back to the
        // iot animation.
        int category = deviceAddInfo.getDeviceConfigInfo().getCategory();
        switch (category) {
            case 13: // ods
                binding.ivIcon.setAnimation(R.raw.lottie_ods_ap_config);
                break;
            case -100: // ids
            case 2:
                binding.ivIcon.setAnimation(R.raw.lottie_ids_ap_config);
                break;
            case 12: // box
                binding.ivIcon.setAnimation(R.raw.lottie_box_ap_config);
                break;
            default: // iot
                binding.ivIcon.setAnimation(R.raw.lottie_iot_ap_config);
                break;
        }
        binding.llAddFailHint.getRoot().setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.ivIcon.playAnimation();
    }

    /**
     * 设置查询/绑定失败图标
     */
    private void setFailIcon() {
        // Pausing leaves the icon not animating, so after a failure either icon method reloads and
        // replays its animation.
        binding.ivIcon.pauseAnimation();
        binding.ivIcon.setVisibility(View.GONE);
        binding.llAddFailHint.getRoot().setVisibility(View.VISIBLE);
        binding.tvStatus.setVisibility(View.GONE);
        binding.tvNetError.setVisibility(View.GONE);
    }

    /**
     * 设置查询设备图标
     */
    private void setQueryIcon() {
        // 避免动画重复播放,出现动画不完整的现象
        if (!isConfig && binding.ivIcon.isAnimating()) return;
        isConfig = false;
        binding.llAddFailHint.getRoot().setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.ivIcon.setAnimation(deviceAddInfo.getLottieQueryRes());
        binding.ivIcon.playAnimation();
    }

    @Override
    public void backToMainActivity() {
        backToMain();
    }

    @Override
    public void initView(Bundle bundle) {
        setTransparentTitleBar(false);
        setRightBackBtn();
        // Replaces the right button's click so it asks before cancelling, like the back key.
        mTitlebar.getRightImageButton().setOnClickListener(v -> showCancelAddDialog());
    }

    @Override
    public void onBackPressed() {
        showCancelAddDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's configuration however the screen closes, including the finish()
        // calls below.
        getP().configStop();
        super.onDestroy();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().configStart();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btNext.setOnClickListener(v -> reconfigure());
        // Must follow setOnClickListener, which makes a view clickable again. resetNext re-enables
        // the button on state -1 or -2, and until then it shows the countdown.
        binding.btNext.setClickable(false);
    }

    @Override
    public void showConfigStatus(boolean success, int lastState) {
        // For example, after state 2 the text is "\n" plus the send-data line; a following -1
        // keeps it and adds "  " plus the fail word.
        if ((lastState != -1) && (lastState != -2)) {
            sbConfigInfo.delete(0, sbConfigInfo.length());
        }

        switch (lastState) {
            case -1:
                sbConfigInfo.append("  ").append(getString(R.string.key_fail));
                // Both failure states make next clickable as "reconfigure" and swap the animation
                // for the failure hint.
                resetNext();
                setFailIcon();
                break;
            case 1:
                sbConfigInfo.append(getString(R.string.key_device_config_status_connect));
                setConfigIcon();
                break;
            case 2:
                // The leading newline stays even though the builder was just cleared, so states 2
                // to 4 show as a second line.
                sbConfigInfo.append("\n")
                        .append(getString(R.string.key_device_config_status_send_data));
                setConfigIcon();
                break;
            case 3:
                sbConfigInfo.append("\n")
                        .append(getString(R.string.key_add_device_connecting_to_server));
                setQueryIcon();
                break;
            case 4:
                sbConfigInfo.append("\n")
                        .append(getString(R.string.key_binding));
                setQueryIcon();
                break;
            case -2:
                resetNext();
                setFailIcon();
                break;
            // An unlisted state clears the text and shows nothing, with the icons left unchanged.
            default:
                break;
        }
        binding.tvStatus.setText(sbConfigInfo.toString());
    }

    @Override
    public void showConfigSuccess() {
        // Without the injected service the screen only finishes; with it, the device info from
        // createIntent goes on to configDevice first.
        if (deviceAddService != null) {
            deviceAddService.configDevice(this, createIntent());
        }
        finish();
    }

    @Override
    public void showCountdownInfo(int leftTime) {
        binding.btNext.setText(String.valueOf(leftTime));
    }

    @Override
    public void showNetworkError() {
        // Posted to the UI thread, so it may be called from any thread; it returns to the Wi-Fi
        // connect screen and closes this one.
        runOnUiThread(() -> {
            startActivity(DeviceAddApWifiConActivity.class);
            finish();
        });
    }

    @Override
    public void showNoPermission() {
        MyDialog2 noPermissionDialog = new MyDialog2(mContext);
        noPermissionDialog.setTitle(R.string.key_request_permission_failure);
        noPermissionDialog.setMessage(R.string.key_permission_message_permission_failed);
        noPermissionDialog.setPositiveClickListener(R.string.key_setting, () -> {
            noPermissionDialog.dismiss();

            try {
                // Opens the system screen for the modify-settings permission; if no activity
                // handles it, the error is only logged.
                startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        });
        noPermissionDialog.setNegativeClickListener(R.string.key_cancel, noPermissionDialog::dismiss);
        noPermissionDialog.show();
    }

    @Override
    public void showOrHideNetError(boolean isShow) {
        // Status text is hidden while the failure hint is up, so the network error is then always
        // kept hidden.
        if (binding.tvStatus.getVisibility() == View.VISIBLE) {
            binding.tvNetError.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            binding.tvNetError.setVisibility(View.GONE);
        }
    }

}
