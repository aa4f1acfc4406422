/*
 * Device detail screen listing UID, model, IP address, firmware version and battery. processLogic
 * asks the presenter for the current state once. Each onResume asks it to push device info again,
 * so the values are refreshed when the user comes back from the static IP or upgrade screen. The
 * presenter drives the rows through showOrHideView and the show* methods. Taps on the IP and
 * version rows open those two screens.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceDetailContract;
import com.taltalia.eye.device.manage.model.DeviceDetailModel;
import com.taltalia.eye.device.manage.presenter.DeviceDetailPresenter;
import com.taltalia.eye.publico.widget.item.MyOptionView;
import com.taltalia.qvlib.util.LogUtil;

import java.util.Locale;

/**
 * Desc:设备详情 Activity
 */
public class DeviceDetailActivity extends BaseDeviceActivity<ViewBinding, DeviceDetailContract.Presenter> implements DeviceDetailContract.View {

    @BindView(R.id.ov_uid)
    MyOptionView ovUid;
    @BindView(R.id.ov_device_model)
    MyOptionView ovDeviceModel;
    @BindView(R.id.ov_ip_address)
    MyOptionView ovIpAddress;
    @BindView(R.id.ov_version)
    MyOptionView ovVersion;
    @BindView(R.id.ov_batter)
    MyOptionView ovBatter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    public DeviceDetailContract.Presenter createPresenter() {
        return new DeviceDetailPresenter(new DeviceDetailModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.device_device_detail));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Runs once per screen setup, unlike showDeviceInfo in onResume, which runs on every
        // return to the foreground.
        getP().queryCurrentState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getP().showDeviceInfo();
    }

    @Override
    public void showOrHideView(int viewStyle, boolean isVisible) {
        // GONE removes a hidden row from the layout instead of leaving a blank gap.
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        // 0: model, 1: IP address, 2: version, 3: battery
        switch (viewStyle) {
            // Any viewStyle other than 0 to 3 matches no case and changes nothing; the UID row has
            // no code here and is never hidden by this method.
            case 0:
                ovDeviceModel.setVisibility(visibility);
                break;
            case 1:
                ovIpAddress.setVisibility(visibility);
                break;
            case 2:
                ovVersion.setVisibility(visibility);
                break;
            case 3:
                ovBatter.setVisibility(visibility);
                break;
        }
    }

    @Override
    public void showUid(String uid) {
        ovUid.setSubName(uid);
    }

    @Override
    public void showModelInfo(String modelInfo) {
        ovDeviceModel.setSubName(modelInfo);
    }

    @Override
    public void showIpAddressInfo(boolean isShowArrow, String ipAddress) {
        // Clickability follows the arrow flag, so a row shown without an arrow does not respond to
        // taps and does not open the static IP screen.
        ovIpAddress.setClickable(isShowArrow);
        ovIpAddress.setSubName(ipAddress);
        ovIpAddress.setShowArrow(isShowArrow);
    }

    @Override
    public void showVersionInfo(int upgradeStatus, boolean isCanClick, String version) {
        // The raw status code is logged before it is mapped to an icon or text.
        LogUtil.i("showDeviceVersion status = " + upgradeStatus);
        ovVersion.setSubName(version);
        ovVersion.setClickable(isCanClick);
        // Each branch sets both the end icon and the end text, with null for whichever is not
        // used. Example: status 4 after status 2 replaces the upgrading text with the icon, so a
        // previous indicator never lingers.
        switch (upgradeStatus) {
            // a new version is available
            case 4:
                ovVersion.setEndIcon(R.drawable.publico_icon_new_version);
                ovVersion.setNameEnd(null);
                break;
            // upgrade in progress
            case 2:
            case 7:
                ovVersion.setNameEnd(getString(R.string.key_upgrading));
                ovVersion.setEndIcon(null);
                break;
            default:
                ovVersion.setEndIcon(null);
                ovVersion.setNameEnd(null);
                break;
        }
    }

    @Override
    public void showBatterInfo(int batteryDrawable, int batteryValue) {
        // Locale.ENGLISH keeps ASCII digits whatever the device language is, and "%d%%" turns 85
        // into "85%".
        String batteryValueStr = String.format(Locale.ENGLISH, "%d%%", batteryValue);
        ovBatter.setEndIcon(batteryDrawable);
        ovBatter.setSubName(batteryValueStr);
    }

    @OnClick({R.id.ov_ip_address, R.id.ov_version})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this switch; any other id would do nothing.
        switch (view.getId()) {
            //设置静态IP
            case R.id.ov_ip_address:
                startActivity(DeviceSetStaticIpActivity.class);
                break;
            //固件升级
            case R.id.ov_version:
                startActivity(DeviceUpgradeActivity.class);
                break;
        }
    }
}
