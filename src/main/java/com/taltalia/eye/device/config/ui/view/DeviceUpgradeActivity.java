/*
 * Runs a device firmware upgrade screen driven by presenter callbacks. processLogic pauses the
 * animation and asks the presenter for device info. The presenter then reports the version text, a
 * status code, progress percentages and finally success or failure. Status 0 arms the upgrade
 * button, which goes through a network check and a confirmation dialog before calling upgrade.
 * Status 1 keeps the screen on while progress shows, and status 2 turns the button into one that
 * closes the screen. The offline overlay's retry button asks the presenter to test whether the
 * device is online.
 */
package com.taltalia.eye.device.config.ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.databinding.DcActivityDeviceUpgradeBinding;
import com.taltalia.eye.device.config.ui.contract.DeviceUpgradeContract;
import com.taltalia.eye.device.config.ui.model.DeviceUpgradeModel;
import com.taltalia.eye.device.config.ui.presenter.DeviceUpgradePresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.util.ScreenUtils;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvTextUtil;

@Route(path = "/deviceConfig/cloudUpgradeIpActivity")
public class DeviceUpgradeActivity extends BaseDeviceActivity<DcActivityDeviceUpgradeBinding, DeviceUpgradeContract.Presenter> implements DeviceUpgradeContract.View {

    @Override
    public DeviceUpgradeContract.Presenter createPresenter() {
        return new DeviceUpgradePresenter(new DeviceUpgradeModel(), this);
    }

    @Override
    protected DcActivityDeviceUpgradeBinding getViewBinding() {
        return DcActivityDeviceUpgradeBinding.inflate(getInflater());
    }

    @Override
    public void hideUpgradeProcess() {
        // Switches from the progress view to the post-upgrade state: the animation starts, the
        // tvReBotHint text appears, and the button becomes INVISIBLE so the layout keeps its
        // space.
        binding.lavUpgrade.playAnimation();
        binding.tvReBotHint.setVisibility(View.VISIBLE);
        binding.llProcess.setVisibility(View.GONE);
        binding.pbState.setVisibility(View.GONE);
        binding.btUpgrade.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideView() {
        binding.scrollView.setVisibility(View.GONE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_upgrade));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the screen is forced back to portrait even after returning
        // from a landscape screen.
        if (!ScreenUtils.isPortrait(this)) {
            ScreenUtils.setPortrait(this);
        }
    }

    @Override
    public void processLogic() {
        // The animation stays paused until hideUpgradeProcess starts it, and is paused again by
        // the success and failure dialogs.
        binding.lavUpgrade.pauseAnimation();
        getP().queryDeviceInfo();
    }

    @Override
    public void setListener() {
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener((v, event) -> true);
        binding.clNetworkUnavailable.btRetry1.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            // Retry asks the presenter to check the device is online rather than repeating the
            // device info query. When offline it only shows a message.
            getP().testDeviceOnline();
        });
    }

    @Override
    public void showDeviceVersion(String deviceVersion) {
        LogUtil.i("showDeviceVersion: " + deviceVersion);
        // A null version becomes an empty string, so the formatted hint and the click block never
        // contain the text "null".
        if (deviceVersion == null) {
            deviceVersion = "";
        }
        String text = String.format(getString(R.string.key_new_version_hint), deviceVersion);
        QvTextUtil.ClickBlock[] clickBlocks = new QvTextUtil.ClickBlock[1];
        int pos = 0;
        // One block marks the version substring inside the formatted hint, coloured with
        // public_link and given no handler.
        clickBlocks[pos] = new QvTextUtil.ClickBlock(deviceVersion, false, R.color.public_link, null);
        QvTextUtil.setClickText(binding.tvVersionHint, text, clickBlocks);
    }

    @Override
    public void showStatus(int status) {
        switch (status) {
            // Status 0 clears keep-screen-on and shows the button labelled upgrade. Each press
            // rechecks the network before opening the confirmation dialog.
            case 0:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                binding.pbState.setVisibility(View.INVISIBLE);
                binding.llProcess.setVisibility(View.INVISIBLE);
                binding.btUpgrade.setVisibility(View.VISIBLE);

                binding.btUpgrade.setText(R.string.key_upgrade);
                binding.btUpgrade.setOnClickListener(v -> {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable);
                        return;
                    }
                    showUpgradeHint();
                });
                break;
            // Status 1 keeps the screen on so it does not turn off while the upgrade is in
            // progress, and hides the button so no second upgrade can start.
            case 1:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                binding.pbState.setVisibility(View.VISIBLE);
                binding.llProcess.setVisibility(View.VISIBLE);
                binding.btUpgrade.setVisibility(View.INVISIBLE);
                break;
            // Status 2 replaces the version hint with the latest-version text and relabels the
            // button as OK, which closes the screen.
            case 2:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                binding.tvVersionHint.setText(R.string.key_device_manager_be_latest_version);
                binding.pbState.setVisibility(View.INVISIBLE);
                binding.llProcess.setVisibility(View.INVISIBLE);
                binding.btUpgrade.setText(R.string.key_ok);
                binding.btUpgrade.setOnClickListener(v -> {
                    finish();
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void showUpgradeFail() {
        binding.lavUpgrade.pauseAnimation();
        MyDialog2 myDialog = new MyDialog2(this);
        myDialog.setMessage(getString(R.string.key_upgrade_fail));
        // Touching outside the dialog does not close it, so the only way out is confirm, which
        // finishes the screen.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            finish();
            myDialog.dismiss();
        });
        myDialog.show();
    }

    @Override
    public void showUpgradeHint() {
        MyDialog2 myDialog = new MyDialog2(this);
        myDialog.setMessage(getString(R.string.key_upgrade_hint));
        myDialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            // When offline, the dialog stays open and upgrade is not called, so the user can retry
            // once connected.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            myDialog.dismiss();
            getP().upgrade();
        });
        myDialog.setNegativeClickListener(getString(R.string.key_cancel), myDialog::dismiss);
        myDialog.show();
    }

    @Override
    public void showUpgradeProcess(int progress) {
        // The progress number gets a percent sign, so 42 shows as "42%", while the bar receives
        // the raw value.
        String s = progress + "" + "%";

        binding.tvProcess.setText(s);
        binding.pbState.setProgress(progress);
    }

    @Override
    public void showUpgradeSuccess() {
        binding.lavUpgrade.pauseAnimation();
        binding.tvReBotHint.setVisibility(View.GONE);
        MyDialog2 myDialog = new MyDialog2(this);
        myDialog.setMessage(getString(R.string.key_upgrade_success_1));
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            finish();
            myDialog.dismiss();
        });
        myDialog.show();
    }

    @Override
    public void showView() {
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.GONE);
    }
}
