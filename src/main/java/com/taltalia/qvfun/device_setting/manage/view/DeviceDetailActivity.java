/*
 * Shows a device's details screen: the presenter fills the model, UID, IP, battery and version
 * rows through the view callbacks, and can show or hide each row by type. Each time the screen
 * resumes, it asks the presenter for the current state and the device info, so the values refresh
 * after the user returns from another screen. Tapping the version row either asks the presenter to
 * query the upgrade state again or, once an upgrade is offered, opens the cloud upgrade route. The
 * two boolean fields carry that choice between the tap and the later showVersionInfo callback.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceDetailBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceDetailContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceDetailModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceDetailPresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;

import java.util.Locale;

public class DeviceDetailActivity extends BaseDeviceActivity<ActivityDeviceDetailBinding, DeviceDetailContract.Presenter> implements DeviceDetailContract.View {

    /**
     * Set when the user taps the version row to check for an upgrade; showVersionInfo reads it to
     * show the latest-version message once and then clears it.
     */
    private boolean isCheckUpgradeStatus = false;
    /**
     * Holds the last isCanUpgrade value from showVersionInfo and decides whether a version tap
     * queries again or navigates to the upgrade screen.
     */
    private boolean isUpgrade = false;

    @Override
    public DeviceDetailContract.Presenter createPresenter() {
        return new DeviceDetailPresenter(new DeviceDetailModel(), this);
    }

    @Override
    protected ActivityDeviceDetailBinding getViewBinding() {
        return ActivityDeviceDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_details));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only on create, so the rows reflect changes made on other
        // screens.
        getP().queryCurrentState();
        getP().showDeviceInfo();
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ovIpAddress.setOnClickListener(v -> {
        });

        binding.ovVersion.setOnClickListener(v -> {
            // Offline, the tap neither queries nor navigates; the user only gets a network
            // message.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }

            if (!isUpgrade) {
                isCheckUpgradeStatus = true;
                getP().queryCurrentState();
            } else {
                navigationView("/deviceConfig/cloudUpgradeIpActivity");
            }
        });
    }

    @Override
    public void showBatterInfo(int resId, int power) {
        // Locale.ENGLISH keeps ASCII digits, and the doubled percent sign is a literal, so power
        // 85 gives "85%".
        String batter = String.format(Locale.ENGLISH, "%d%%", power);
        binding.ovBatter.setEndIcon(resId);
        binding.ovBatter.setSubName(batter);

    }

    @Override
    public void showIpAddressInfo(boolean isShow, String ipAddress) {
        // The row accepts taps and shows its arrow only when isShow is true; the address text is
        // set either way.
        binding.ovIpAddress.setClickable(isShow);
        binding.ovIpAddress.setSubName(ipAddress);
        binding.ovIpAddress.setShowArrow(isShow);
    }

    @Override
    public void showModelInfo(String model) {
        binding.ovDeviceModel.setSubName(model);
    }

    /**
     * 按子项类型显示或隐藏
     *
     * @param type 子项类型
     * @param show 是否显示
     */
    @Override
    public void showOrHideView(int type, boolean show) {
        int visible = show ? View.VISIBLE : View.GONE;
        switch (type) {
            case 0:
                // The model row needs both the caller's flag and the app-wide AppConfig switch to
                // be visible; the other rows follow show alone.
                binding.ovDeviceModel.setVisibility(AppConfig.APP_SHOW_DEVICE_MODEL && show ? View.VISIBLE : View.GONE);
                break;
            case 1:
                binding.ovIpAddress.setVisibility(visible);
                break;
            case 2:
                binding.ovVersion.setVisibility(visible);
                break;
            case 3:
                binding.ovBatter.setVisibility(visible);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUid(String uuid) {
        binding.ovUid.setSubName(uuid);
    }

    @Override
    public void showVersionInfo(int nUpgradeState, boolean isCanUpgrade, String version) {
        LogUtil.i("showDeviceVersion status = " + nUpgradeState);
        binding.ovVersion.setSubName(version);
        binding.ovVersion.setClickable(isCanUpgrade);
        // Kept for the next tap on the version row.
        isUpgrade = isCanUpgrade;
        switch (nUpgradeState) {
            // Any state other than 4, 2 or 7 lands here: the row is made clickable even when
            // isCanUpgrade was false, and a pending check ends with the latest-version message.
            default:
                if (isCheckUpgradeStatus) {
                    showMessage(R.string.taltalia_key_already_latest_version);
                    isCheckUpgradeStatus = false;
                }
                binding.ovVersion.setClickable(true);
                binding.ovVersion.setEndIcon(null);
                binding.ovVersion.setNameEnd(null);
                break;
            // State 4 marks the row with the new-version icon and leaves isCheckUpgradeStatus
            // unchanged.
            case 4:
                binding.ovVersion.setEndIcon(R.drawable.publico_icon_new_version);
                binding.ovVersion.setNameEnd(null);
                break;
            // States 2 and 7 both show the upgrading label beside the name instead of an icon.
            case 2:
            case 7:
                binding.ovVersion.setNameEnd(getString(R.string.K8709_Upgrading));
                binding.ovVersion.setEndIcon(null);
                break;
        }
    }

}
