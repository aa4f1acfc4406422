/*
 * Walks the user through joining the device's own access point. The password and a hint with the
 * last four characters of the device UID are shown from the shared deviceAddInfo. Tapping next
 * compares the phone's current Wi-Fi name with the device. On a match it goes to
 * DeviceAddApWifiSetActivity; otherwise a snackbar offers to open the system Wi-Fi settings.
 * Tapping the password copies it to the clipboard.
 */
package com.taltalia.eye.device.net.config.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.material.snackbar.Snackbar;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.device.net.config.databinding.ActivityDeviceAddApWifiConBinding;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddApWifiConContract;
import com.taltalia.eye.device.net.config.ui.model.DeviceAddApWifiConModel;
import com.taltalia.eye.device.net.config.ui.presenter.DeviceAddApWifiConPresenter;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.util.SnackBarUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;

public class DeviceAddApWifiConActivity extends BaseDeviceAddActivity<ActivityDeviceAddApWifiConBinding, DeviceAddApWifiConContract.Presenter> implements DeviceAddApWifiConContract.View {

    @Override
    public DeviceAddApWifiConContract.Presenter createPresenter() {
        // The presenter gets this activity as its view.
        return new DeviceAddApWifiConPresenter(new DeviceAddApWifiConModel(), this);
    }

    @Override
    protected ActivityDeviceAddApWifiConBinding getViewBinding() {
        return ActivityDeviceAddApWifiConBinding.inflate(getLayoutInflater());
    }

    private void checkWifi() {
        String currentWifiName = QvNetUtil.getCurrentWifiName(this);
        // The two values are joined with no separator, so the log reads "...Wi-Fi namedevice Ap
        // Name: ...".
        LogUtil.i("Wifi Name: " + currentWifiName +
                "device Ap Name: " + deviceAddInfo.getApName());

        // The match is decided by DeviceHelper from the UID and the current Wi-Fi name, not by
        // comparing against the stored AP name.
        if (DeviceHelper.getInstance().isMyDevice(deviceAddInfo.getUid(), currentWifiName)){
            // The AP name is overwritten with the network actually joined before the next screen
            // starts.
            deviceAddInfo.setApName(currentWifiName);
            startActivity(DeviceAddApWifiSetActivity.class);
        } else {
            // Anchored to the title bar and shown for Snackbar.LENGTH_LONG; nothing changes
            // screens until the user retries next.
            Snackbar snackBar = SnackBarUtil.getNewInstance(
                    mTitlebar,
                    getString(R.string.key_add_device_connect_specified_wifi),
                    Snackbar.LENGTH_LONG
            );
            snackBar.setAction(R.string.key_open, v -> {
                // startActivity throws if no activity handles the Wi-Fi settings intent; that is
                // only logged and the snackbar stays dismissed.
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            });
            snackBar.setActionTextColor(getResources().getColor(R.color.titleText));
            snackBar.show();
        }
    }

    @Override
    public void initView(Bundle bundle) {
        setTransparentTitleBar();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        binding.tvPassword.setText(deviceAddInfo.getApPassword());
        // The UID must be non-null and at least four characters long or substring throws; for
        // "ABCD1234" the hint gets "1234".
        String tips = String.format(getString(R.string.key_add_device_connect_wifi), deviceAddInfo.getUid().substring(deviceAddInfo.getUid().length() - 4));
        binding.tvTips.setText(tips);
    }

    @Override
    public void setListener() {
        setRightBackBtn();
        // The Wi-Fi check runs on each tap, so the user can join the network and press next again.
        binding.btNext.setOnClickListener(v -> checkWifi());
        binding.tvPassword.setOnClickListener(v -> {
            // 将文本内容放到系统剪贴板里。
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service nothing is copied and no success message is shown; the
            // copied text is the shown access point password.
            if (manager != null) {
                manager.setPrimaryClip(ClipData.newPlainText("label", deviceAddInfo.getApPassword()));
                showMessage(getString(R.string.key_share_copy_success));
            }
        });
    }
}
