/*
 * Shows a device's details and keeps them current. Each resume checks connectivity and either
 * swaps the content for a network-unavailable panel or asks the presenter to query the device
 * state and show its info. The presenter answers through the show* callbacks, which fill the
 * model, UID, IP, battery and version rows. A tap on the version row either starts a new state
 * query or opens the upgrade screen. The tap and the next showVersionInfo callback share
 * isCheckUpgradeStatus, so only a user-started check ends in the "already latest" toast.
 */
package com.taltalia.eye.device.config.iot.ui.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceDetailBinding;
import com.taltalia.eye.device.config.iot.ui.contract.DeviceDetailContract;
import com.taltalia.eye.device.config.iot.ui.model.DeviceDetailModel;
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceDetailPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;

import java.util.Locale;

public class DeviceDetailActivity extends BaseDeviceActivity<DciActivityDeviceDetailBinding, DeviceDetailContract.Presenter> implements DeviceDetailContract.View {

    /**
     * Set by a version-row tap and cleared by whichever showVersionInfo result comes next.
     */
    private boolean isCheckUpgradeStatus = false;
    /**
     * Holds the last isUpgradable value from showVersionInfo and decides what a version-row tap
     * does.
     */
    private boolean isUpgrade = false;

    @Override
    protected DciActivityDeviceDetailBinding getViewBinding() {
        return DciActivityDeviceDetailBinding.inflate(getInflater());
    }

    @Override
    public DeviceDetailContract.Presenter createPresenter() {
        return new DeviceDetailPresenter(new DeviceDetailModel(), this);
    }

    @Override
    public void hideView() {
        binding.svWindow.setVisibility(View.GONE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.device_device_detail));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from the static IP or upgrade screen reloads the
        // data.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            hideView();
            showMessage(R.string.key_network_unavailable);
        } else {
            getP().queryCurrentState();
            getP().showDeviceInfo();
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Returning true consumes every touch on the overlay, so rows beneath it cannot be tapped
        // while it shows.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener((v, event) -> true);
        // The row only reacts when showIpAddressInfo reported a static IP, because it sets
        // clickable from that flag.
        binding.ovIpAddress.setOnClickListener(v ->
                navigationView("/deviceConfig/staticIpActivity", "IOT_IPC"));

        binding.ovVersion.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            // Example: with isUpgrade false, a tap sets the flag and queries; a default-branch
            // result then toasts once and clears it.
            if (!isUpgrade) {
                isCheckUpgradeStatus = true;
                getP().queryCurrentState();
            } else {
                navigationView("/deviceConfig/cloudUpgradeIpActivity");
            }
        });

        binding.clNetworkUnavailable.btRetry1.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            getP().queryCurrentState();
        });
    }

    @Override
    public void showBatterInfo(int batterRes, int percent) {
        // For percent 85 this gives "85%"; Locale.ENGLISH keeps the digits ASCII whatever the
        // device locale.
        String batter = String.format(Locale.ENGLISH,"%d%%", percent);
        binding.ovBatter.setEndIcon(batterRes);
        binding.ovBatter.setSubName(batter);
    }

    @Override
    public void showIpAddressInfo(boolean isStaticIp, String ipAddress) {
        binding.ovIpAddress.setClickable(isStaticIp);
        binding.ovIpAddress.setSubName(ipAddress);
        binding.ovIpAddress.setShowArrow(isStaticIp);
    }

    @Override
    public void showModelInfo(String model) {
        binding.ovDeviceModel.setSubName(model);
    }

    @Override
    public void showOrHideView(int item, boolean isSupport) {
        // Item 0 is the model row, 1 IP, 2 version, 3 battery; any other value changes nothing.
        int visibility = isSupport ? View.VISIBLE : View.GONE;
        switch (item) {
            case 3:
                binding.ovBatter.setVisibility(visibility);
                break;
            case 2:
                binding.ovVersion.setVisibility(visibility);
                break;
            case 1:
                binding.ovIpAddress.setVisibility(visibility);
                break;
            case 0:
                binding.ovDeviceModel.setVisibility(visibility);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUid(String uid) {
        binding.ovUid.setSubName(uid);
    }

    @Override
    public void showVersionInfo(int upgradeResult, boolean isUpgradable, String version) {
        LogUtil.i("showDeviceVersion status = " + upgradeResult);
        binding.ovVersion.setSubName(version);
        binding.ovVersion.setClickable(isUpgradable);
        this.isUpgrade = isUpgradable;
        // Results 2 and 7 show the upgrading label and 4 shows the new-version icon.
        switch (upgradeResult) {
            case 2:
            case 7:
                binding.ovVersion.setNameEnd(getString(R.string.K8709_Upgrading));
                binding.ovVersion.setEndIcon(null);
                isCheckUpgradeStatus = false;
                break;
            case 4:
                binding.ovVersion.setEndIcon(R.drawable.publico_icon_new_version);
                binding.ovVersion.setNameEnd(null);
                isCheckUpgradeStatus = false;
                break;
            default:
                // Every result clears the flag, and only this branch answers the tap with a
                // toast.
                if (isCheckUpgradeStatus) {
                    showMessage(R.string.taltalia_key_already_latest_version);
                    isCheckUpgradeStatus = false;
                }
                // The default branch makes the row clickable even when isUpgradable is false, so a
                // tap runs the state query again.
                binding.ovVersion.setClickable(true);
                binding.ovVersion.setEndIcon(null);
                binding.ovVersion.setNameEnd(null);
                break;
        }
    }

    @Override
    public void showView() {
        // Shows the content and hides the network-unavailable panel.
        binding.svWindow.setVisibility(View.VISIBLE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.GONE);
    }
}
