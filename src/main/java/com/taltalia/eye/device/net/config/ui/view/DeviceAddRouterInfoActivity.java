/*
 * Collects the router Wi-Fi name and password for the device being added. The fields are filled
 * from the presenter's current Wi-Fi info. That info is fetched on resume, on regaining focus, and
 * after a picked network returns, with the first two passing through a shared click filter. Typing
 * is capped at 32 UTF-8 bytes for the name and 28 for the password. Next hands the raw text to the
 * presenter's `setWifi`, whose outcome comes back through the view callbacks. These either show a
 * message, for a bad length or no network, or open the AP or voice Wi-Fi setup pages.
 */
package com.taltalia.eye.device.net.config.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.device.net.config.databinding.DncActivityDeviceAddRouterInfoBinding;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddRouterInfoContract;
import com.taltalia.eye.device.net.config.ui.model.DeviceAddRouterInfoModel;
import com.taltalia.eye.device.net.config.ui.presenter.DeviceAddRouterInfoPresenter;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvSystemUtil;

import java.nio.charset.StandardCharsets;

public class DeviceAddRouterInfoActivity extends BaseDeviceAddActivity<DncActivityDeviceAddRouterInfoBinding,DeviceAddRouterInfoContract.Presenter>
        implements DeviceAddRouterInfoContract.View {
    /**
     * One filter with an interval of 500 is shared by the `onResume` and focus-change refreshes.
     * When `filter()` returns true, the refresh is skipped.
     */
    private final QvClickFilter filter = new QvClickFilter(500);
    @Override
    public DeviceAddRouterInfoContract.Presenter createPresenter() {
        return new DeviceAddRouterInfoPresenter(new DeviceAddRouterInfoModel(),this);
    }

    @Override
    protected DncActivityDeviceAddRouterInfoBinding getViewBinding() {
        return DncActivityDeviceAddRouterInfoBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // `addType` 3 shows the third config step, with a cancel button that goes back to main.
        // `addType` 0 with extra `intent_device_add_cam` set to 2 gets its own title.
        if(addType == 3){
            setTitlebar(getString(R.string.key_device_config_three));
            setRightBtn(R.drawable.publico_selector_btn_cancel,v->backToMain());
        }else if(addType == 0 && getIntent().getIntExtra("intent_device_add_cam",0)==2){
            setTitlebar(getString(R.string.key_add_cam_to_app3));
        }else {
            setTransparentTitleBar();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data closes this page too, whatever the request code.
        if(data==null){
            finish();
            return;
        }
        // Only the target name is taken from the returned info, and then the current Wi-Fi info is
        // fetched again.
        DeviceAddInfo ai = data.getParcelableExtra("device_add_info");
        if(ai == null){
            return;
        }
        deviceAddInfo.setTargetName(ai.getTargetName());
        getP().getCurrentWifiInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCurrentWifi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back, for example, after a system dialog or the Wi-Fi settings close, when
        // the connected network may have changed.
        if (hasFocus)
            getCurrentWifi();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        hideSoftInput();
    }

    @Override
    public void setListener() {
        super.setListener();
        setTopMoveView(binding.tbMain);
        // The checkbox is set before its listener is attached, so the initial value is not written
        // back to the presenter.
        binding.cbSavePassword.setChecked(getP().isAppIsSavePassword());
        binding.cbSavePassword.setOnCheckedChangeListener((buttonView, isChecked) -> getP().setAppIsSavePassword(isChecked));
        binding.etSsid.setEndClickListener(v->switchWifi());
        // The presenter gets the raw text. Length problems come back through the `showWifiTooLong`
        // and `showPassword...` callbacks.
        binding.btNext.setOnClickListener(v->getP().setWifi(binding.etSsid.getInputText(),binding.etPassword.getInputText()));
        binding.clBackground.setOnClickListener(v->hideSoftInput());

        binding.etSsid.getEtInput().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change over 32 UTF-8 bytes drops the last character. The deletion calls
                // this watcher again, so it repeats until the text fits. For example, a 3-byte
                // character typed at 31 bytes gives 34 bytes and is removed.
                if (s.toString().getBytes(StandardCharsets.UTF_8).length > 32) {
                    s.delete(s.toString().length() - 1, s.toString().length());
                }
            }
        });

        binding.etPassword.getEtInput().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same trimming as the name field, with a 28-byte cap.
                if (s.toString().getBytes(StandardCharsets.UTF_8).length > 28) {
                    s.delete(s.toString().length() - 1, s.toString().length());
                }
            }
        });
    }

    @Override
    public void showApWifiSet(boolean show_ap_set) {
        // True opens the AP connection page and false opens the AP Wi-Fi setup page.
        if(show_ap_set){
            startActivity(DeviceAddApWifiConActivity.class);
        }else {
            startActivity(DeviceAddApWifiSetActivity.class);
        }
    }

    /**
     * show wifi name and password
     * @param ssid string
     * @param password string
     */
    @Override
    public void showCurrentWifiInfo(String ssid, String password) {
        LogUtil.i("showCurrentWifiInfo");
        // Checked before the SSID is overwritten. It records whether the same network was already
        // shown, so the password the user typed is kept.
        boolean contentEquals = binding.etSsid.getInputText().equals(ssid);
        // An empty SSID leaves the current name in place.
        if (!TextUtils.isEmpty(ssid)) {
            binding.etSsid.setEditText(ssid);
        }

        // With no saved password, the field is cleared only when the network changed, and focus
        // moves there for typing.
        if (TextUtils.isEmpty(password)) {
            if (!contentEquals)
                binding.etPassword.setEditText("");
            binding.etPassword.requestFocus();
        } else {
            if (!contentEquals) {
                binding.etPassword.setEnabled(false);
                binding.etPassword.setEditText(password);
                binding.etPassword.setEnabled(true);
            }
            // Both fields are filled, so focus leaves them and the keyboard is hidden.
            binding.clBackground.requestFocus();
            hideSoftInput();
        }
    }

    @Override
    public void showNetworkUnavailable(){
        showMessage(R.string.key_network_unavailable);
    }

    /**
     *密码长度不正确
     */
    @Override
    public void showPasswordTooLong(){
        showMessage(R.string.key_password_too_long_hint);
    }


    /**
     * WiFi密码过短提示
     */
    @Override
    public void showPasswordTooShort(){
        showMessage(R.string.key_password_too_short_hint);
    }

    @Override
    public void showVoiceWifiSet(){
        startActivity(DeviceAddVoiceWifiSetActivity.class);
    }

    /**
     * wifi名称长度不正确
     */
    @Override
    public void showWifiTooLong(){
        showMessage(R.string.key_wifi_too_long_hint);
    }

    /**
     * opens the system wifi settings on Android Q or when fine location is forbidden, otherwise the wifi list page
     */
    private void switchWifi() {
        if (QvSystemUtil.IsAndroidQ() || AppConfig.IS_FORBID_ACCESS_FINE_LOCATION) {
            try {
                Intent intent;
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }else {
            // The extra `switch_phone_wifi` set to 1 goes to the Wi-Fi list page.
            startActivity(DeviceWifiListActivity.class, intent -> {
                intent.putExtra("switch_phone_wifi", 1);
            });
        }
    }

    /**
     * requests the current wifi info, throttled by the click filter
     * */
    private void getCurrentWifi() {
        if(filter.filter()) return;
        getP().getCurrentWifiInfo();
    }
}
