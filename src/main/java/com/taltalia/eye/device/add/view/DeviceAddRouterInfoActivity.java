/*
 * Collects the Wi-Fi name and password that a device should join and hands them to the presenter.
 * The phone's current Wi-Fi is fetched when the page resumes or regains focus, throttled through a
 * shared filter, and the presenter answers through showCurrentWifiInfo, which fills the fields.
 * The save-password checkbox reads and writes a setting held by the presenter. The presenter's
 * replies choose what follows: voice setup opens a new activity, while AP setup, short passwords
 * and lack of network only show messages.
 */
package com.taltalia.eye.device.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.contract.DeviceAddRouterInfoContract;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.model.DeviceAddRouterInfoModel;
import com.taltalia.eye.device.add.presenter.DeviceAddRouterInfoPresenter;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvToastUtil;

public class DeviceAddRouterInfoActivity extends BaseDeviceAddActivity<androidx.viewbinding.ViewBinding, DeviceAddRouterInfoContract.Presenter>
        implements DeviceAddRouterInfoContract.View {

    @BindView(R.id.et_ssid)
    MyCheckEditView etSsid;
    @BindView(R.id.cb_save_password)
    CheckBox cbSavePassword;
    @BindView(R.id.et_password)
    MyPasswordEditView etPassword;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.cl_background)
    ConstraintLayout clBackground;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_icon)
    LottieAnimationView ivIcon;
    @BindView(R.id.tb_main)
    MyTitleBackground tbMain;

    /**
     * Shared 500 ms throttle for getCurrentWifi: when onResume and a focus gain fire close
     * together, a call the filter rejects returns without fetching.
     */
    private QvClickFilter filter = new QvClickFilter(500L);

    @Override
    public DeviceAddRouterInfoContract.Presenter createPresenter() {
        return new DeviceAddRouterInfoPresenter(new DeviceAddRouterInfoModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    public void setListener() {
        super.setListener();
        setTopMoveView(tbMain);
        // The checkbox is set before its listener is attached, so the initial state is not written
        // back to the presenter.
        cbSavePassword.setChecked(getP().isAppIsSavePassword());
        cbSavePassword.setOnCheckedChangeListener((buttonView, isChecked) -> getP().setAppIsSavePassword(isChecked));
        // The end icon of the SSID field opens Wi-Fi selection instead of editing the text.
        etSsid.setEndClickListener(v -> switchWifi());
    }

    @Override
    public void processLogic() {
        super.processLogic();
        hideSoftInput();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_router_info;
    }

    @OnClick({R.id.bt_next, R.id.cl_background})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Raw field texts go to the presenter, and no validation is done here; the outcome
                // comes back through the view callbacks below.
                getP().setWifi(etSsid.getInputText(), etPassword.getInputText());
                break;
            case R.id.cl_background:
                hideSoftInput();
                break;
        }
    }


    @Override
    public void showCurrentWifiInfo(String curWifiSSID, String wifiPassword) {
        LogUtil.i("showCurrentWifiInfo");
        // Compared before the field is overwritten, so the password is replaced only when the SSID
        // differs from what was shown. For example, the field shows HomeNet, the phone reports
        // HomeNet and there is no saved password: the typed password stays and the field just gets
        // focus.
        boolean notDefWifiSSID = !etSsid.getInputText().equals(curWifiSSID);
        // An empty SSID leaves the previous text in place.
        if (!TextUtils.isEmpty(curWifiSSID)){
            etSsid.setEditText(curWifiSSID);
        }
        if (TextUtils.isEmpty(wifiPassword)) {
            if (notDefWifiSSID){
                etPassword.setEditText("");
            }
            etPassword.requestFocus();
        } else {
            if (notDefWifiSSID){
                // The password field is disabled while its text is set from code and enabled again
                // afterwards.
                etPassword.setEnabled(false);
                etPassword.setEditText(wifiPassword);
                etPassword.setEnabled(true);
            }
            // With a saved password nothing needs typing, so focus moves to the background and the
            // keyboard is hidden.
            clBackground.requestFocus();
            hideSoftInput();
        }
    }

    @Override
    public void showNetworkUnavailable() {
        showMessage(R.string.key_network_unavailable);
    }

    @Override
    public void showVoiceWifiSet() {
        startActivity(DeviceAddVoiceWifiSetActivity.class);
    }

    @Override
    public void showPasswordTooShort() {
        showMessage(R.string.key_password_too_short_hint);
    }

    @Override
    public void showApWifiSet(boolean isVOIP) {
        QvToastUtil.showS("Currently,Ap configuration is not supported");
    }


    @Override
    protected void onResume() {
        super.onResume();
        getCurrentWifi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getCurrentWifi();
        }
    }

    private void getCurrentWifi() {
        if (filter.filter()) {
            return;
        }
        getP().getCurrentWifiInfo();
    }

    private void switchWifi() {
        // When QvSystemUtil.IsAndroidQ() is true or AppConfig forbids fine location, the system
        // Wi-Fi settings open instead of the in-app list; a failure to start them is only logged.
        if (QvSystemUtil.IsAndroidQ() || AppConfig.IS_FORBID_ACCESS_FINE_LOCATION){
            try {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        } else {
            startActivity(DeviceWifiListActivity.class, intent -> intent.putExtra("switch_phone_wifi", 1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying no data ends this step entirely instead of staying on the form.
        if (data == null) {
            finish();
            return;
        }
        DeviceAddInfo deviceAddInfo = data.getParcelableExtra("device_add_info");
        // Only the target name is copied from the returned info into this page's own, then the
        // Wi-Fi info is fetched again to refresh the fields.
        if (deviceAddInfo != null) {
            this.deviceAddInfo.setTargetName(deviceAddInfo.getTargetName());
            getP().getCurrentWifiInfo();
        }
    }
}
