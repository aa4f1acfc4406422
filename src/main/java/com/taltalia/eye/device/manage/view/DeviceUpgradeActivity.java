/*
 * Shows the device's firmware version and drives an upgrade from confirmation through progress to
 * the result. processLogic asks the presenter for device info, and results are drawn through
 * showDeviceVersion, showStatus, showUpgradeProcess and the success and fail dialogs. showStatus
 * decides which controls are visible and what the main button does, and it keeps the screen on
 * while status 1 is shown. The only path in this class that calls upgrade on the presenter is
 * confirming the hint dialog.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceUpgradeContract;
import com.taltalia.eye.device.manage.model.DeviceUpgradeModel;
import com.taltalia.eye.device.manage.presenter.DeviceUpgradePresenter;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTextUtil;

public class DeviceUpgradeActivity extends BaseDeviceActivity<ViewBinding, DeviceUpgradeContract.Presenter> implements DeviceUpgradeContract.View {

    @BindView(R.id.tv_version_hint)
    TextView tvVersionHint;
    @BindView(R.id.pb_state)
    ProgressBar pbState;
    @BindView(R.id.tv_process)
    TextView tvProcess;
    @BindView(R.id.bt_upgrade)
    Button btUpgrade;
    @BindView(R.id.ll_process)
    LinearLayout llProcess;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_upgrade;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    public void setListener() {
    }

    @Override
    public DeviceUpgradeContract.Presenter createPresenter() {
        return new DeviceUpgradePresenter(new DeviceUpgradeModel(), this);
    }

    @Override
    public void processLogic() {
        getP().queryDeviceInfo();
    }

    @Override
    public void showDeviceVersion(String version) {
        LogUtil.i("showDeviceVersion: " + version);
        // A null version becomes empty so the formatted hint does not show the text "null".
        if (version == null) version = "";
        String str = String.format(getString(R.string.key_new_version_hint), version);
        // Marks the version text inside the hint with the link color.
        QvTextUtil.ClickBlock block = new QvTextUtil.ClickBlock(version, false, R.color.public_link, null);
        QvTextUtil.setClickText(tvVersionHint, str, block);
    }

    @Override
    public void showUpgradeHint() {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.key_upgrade_hint));
        dialog.setPositiveClickListener(getString(R.string.key_yes), () -> {
            dialog.dismiss();
            getP().upgrade();
        });
        dialog.setNegativeClickListener(getString(R.string.key_no), dialog::dismiss);
        dialog.show();
    }

    @Override
    public void showUpgradeSuccess() {
        MyDialog2 myDialog = new MyDialog2(this);
        myDialog.setMessage(getString(R.string.key_upgrade_success_1));
        // The success and failure dialogs ignore outside taps, so the user has to press the button
        // to close them.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setPositiveClickListener(getString(R.string.key_yes), myDialog::dismiss);
        myDialog.show();
    }

    @Override
    public void showUpgradeFail() {
        MyDialog2 myDialog = new MyDialog2(this);
        myDialog.setMessage(getString(R.string.key_upgrade_fail));
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setPositiveClickListener(getString(R.string.key_yes), myDialog::dismiss);
        myDialog.show();
    }

    @Override
    public void showUpgradeProcess(int process) {
        // The value goes unchanged to both the label and the bar, so it is treated as a
        // percentage: 42 gives "42%" and progress 42.
        String strProcess = process + "%";
        tvProcess.setText(strProcess);
        pbState.setProgress(process);
    }

    @Override
    public void showStatus(int status) {
        // Status 0 shows the upgrade button, which opens the confirmation dialog. Status 1 hides
        // the button and shows the progress bar and row. Status 2 replaces the hint with the
        // latest-version text and turns the button into an OK that closes the screen. Any other
        // value changes nothing.
        switch (status) {
            case 0:
                // The keep-screen-on flag is added only for status 1 and cleared for 0 and 2, so
                // the display stays awake only while progress is shown.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                pbState.setVisibility(View.INVISIBLE);
                llProcess.setVisibility(View.INVISIBLE);
                btUpgrade.setVisibility(View.VISIBLE);
                btUpgrade.setText(R.string.key_upgrade);
                // The listener is replaced for statuses 0 and 2, so the button's action matches
                // the last of those two that was shown.
                btUpgrade.setOnClickListener((v) -> showUpgradeHint());
                break;
            case 1:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                pbState.setVisibility(View.VISIBLE);
                llProcess.setVisibility(View.VISIBLE);
                btUpgrade.setVisibility(View.INVISIBLE);
                break;
            case 2:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                tvVersionHint.setText(R.string.key_device_manager_be_latest_version);
                pbState.setVisibility(View.INVISIBLE);
                llProcess.setVisibility(View.INVISIBLE);
                btUpgrade.setVisibility(View.VISIBLE);
                btUpgrade.setText(R.string.ok);
                btUpgrade.setOnClickListener((v) -> finish());
                break;
            default:
                //do nothing
        }
    }
}
