/*
 * Shows the reset instructions for a device being added and leads the user on to network setup.
 * The view binding, `deviceAddInfo` and `addType` come from `BaseDeviceAddActivity`, and the work
 * is handed to the presenter. The Next button first makes sure location service is on. It does
 * this either through `QvWifiUtil`'s settings request or through the system location settings. It
 * then runs the location permission check with `next()` as its callback. Three screens started for
 * a result report back through `onActivityResult`: configuration, the reset hint, and location
 * settings. The contract's view callbacks change the hint graphics, open the router info page, or
 * pass a found standalone device on to IP-device adding.
 */
package com.taltalia.eye.device.net.config.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.taltalia.core.export.RouterService;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.device.net.config.databinding.DncActivityDeviceAddResetBinding;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddResetContract;
import com.taltalia.eye.device.net.config.ui.model.DeviceAddResetModel;
import com.taltalia.eye.device.net.config.ui.presenter.DeviceAddResetPresenter;
import com.taltalia.eye.device.net.config.ui.view.dialog.StandaloneModeDialog;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.util.PermissionUtil;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

public class DeviceAddResetActivity extends BaseDeviceAddActivity<DncActivityDeviceAddResetBinding, DeviceAddResetContract.Presenter> implements DeviceAddResetContract.View{
    /**
     * Request codes for the screens started here. They must differ from each other and from
     * `QvWifiUtil.REQUEST_CODE_LOCATION_SETTINGS`, because all of them are case labels in one
     * switch and duplicate labels do not compile.
     */
    private static final int REQUEST_CODE_CONFIG = 0;
    private static final int REQUEST_CODE_HINT = 1;
    private static final int REQUEST_CODE_LOCATION_OPEN_SETTING = 2;

    @Override
    public DeviceAddResetContract.Presenter createPresenter() {
        // Each screen gets its own presenter, built on a new model with this activity as its view.
        return new DeviceAddResetPresenter(new DeviceAddResetModel(), this);
    }

    @Override
    protected DncActivityDeviceAddResetBinding getViewBinding() {
        return DncActivityDeviceAddResetBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // An `addType` of 3 gets a bar with the first configuration-step title. Any other value
        // gets a transparent bar.
        if(addType == 3) {
            setTitlebar(getString(R.string.key_device_config_one));
        } else {
            setTransparentTitleBar();
        }
    }

    @Override
    public void jumpToInputRouterInfoPage() {
        startActivity(DeviceAddRouterInfoActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_CONFIG:
                // RESULT_CANCELED keeps this page and applies the returned type, defaulting to 0
                // when the extra is absent. Any other result closes the page.
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (data == null){
                        LogUtil.e("data is null!");
                    }else {
                        int type = data.getIntExtra("type_add", 0);
                        deviceAddInfo.getDeviceConfigInfo().setConfigDefault(type);
                    }
                } else {
                    finish();
                }
                break;
            // The hint screen returns `RESULT_OK` from its reset-success button. Replaying the
            // Next click here sends the user through the same location checks as a real tap.
            case REQUEST_CODE_HINT:
                if (resultCode == Activity.RESULT_OK){
                    if(null!=binding.btNext){
                        binding.btNext.performClick();
                    }
                }
                break;
            // Coming back from the system location settings only moves on if location is now on.
            // If it is still off, nothing happens and the user stays here.
            case REQUEST_CODE_LOCATION_OPEN_SETTING :
                if(QvWifiUtil.CheckLocationService()){
                    PermissionUtil.INSTANCE.location(mContext, this::next);
                }
                break;
            // This request code carries only a location request outcome. OK re-runs the permission
            // check and then next(); other outcomes are only logged.
            case QvWifiUtil.REQUEST_CODE_LOCATION_SETTINGS:
                LogUtil.i("location failed:"+resultCode);
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        LogUtil.i("location request success");
                        PermissionUtil.INSTANCE.location(mContext, this::next);
                        break;
                    case Activity.RESULT_CANCELED:
                        LogUtil.i("location request cancel");
                        break;
                    default:
                        break;
                }
        }
    }


    /**
     * Method reference handed to `PermissionUtil` as the callback of the location check, so the
     * presenter's `next()` runs only through that check.
     */
    private void next() {
        getP().next();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The presenter is initialised after the base class has done its own processing.
        getP().init();

    }

    @Override
    public void setListener() {
        setRightBackBtn();
        binding.btNext.setOnClickListener(v -> {
            // Location service off: the Google Play path asks `QvWifiUtil` to show its settings
            // request. Otherwise a dialog offers the system location settings, and that return is
            // handled under `REQUEST_CODE_LOCATION_OPEN_SETTING`.
            if (!QvWifiUtil.CheckLocationService()) {
                LogUtil.i("location failed");
                if (QvWifiUtil.isGooglePlayServiceAvailable(this)) {
                    QvWifiUtil.DisplayLocationSettingsRequest(this);
                } else {
                    MyDialog2.Builder.ShowCommonDialog(this, R.string.key_device_add_open_location, () -> {
                        Intent intent_location =new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent_location, REQUEST_CODE_LOCATION_OPEN_SETTING);
                    });
                }
            } else {

                // Location is already on, so only the permission check remains before `next()`.
                PermissionUtil.INSTANCE.location(mContext, this::next);

            }
        });
        binding.tvNotReset.setOnClickListener(v -> {
            // Started for a result so that confirming the reset on the hint page continues as if
            // Next was tapped.
            startActivityForResult(DeviceAddResetHintActivity.class, REQUEST_CODE_HINT);//无法复位
        });
    }

    @Override
    public void showChooseConfigWay() {
        QvToastUtil.showS("Currently,Ap configuration is not supported");
    }

    @Override
    public void showHint(int lottieHint) {
        // The value -100 only shows the scroll hint and hides the cannot-reset link. It returns
        // before the hint text and image are made visible.
        if(lottieHint == -100){
            binding.svHint.setVisibility(View.VISIBLE);
            binding.tvNotReset.setVisibility(View.INVISIBLE);
            return;
        }

        binding.tvHintTxt.setVisibility(View.VISIBLE);
        binding.ivHintImg.setVisibility(View.VISIBLE);

        // An unlisted value, for example 7, sets the monitor text and then falls into the 0/1
        // branch, so it ends exactly like 0 or 1.
        switch (lottieHint){
            default:
                binding.tvHintTxt.setText(R.string.key_device_reset_hint_monitor);
                binding.tvNotReset.setVisibility(View.INVISIBLE);
                // falls through
            case 0:
            case 1:
                // With `addType` 3 a static camera image and the config-step text replace the
                // animation. The hint text is cleared and the method returns early.
                if(addType == 3){
                    binding.tvHint.setVisibility(View.VISIBLE);
                    binding.tvHint.setText(R.string.key_device_config_one_text);
                    binding.ivHintImg.setImageResource(R.drawable.icon_add_cam1);
                    binding.btNext.setText(R.string.K8720_Next);
                    binding.tvHintTxt.setText("");
                    binding.tvNotReset.setVisibility(View.INVISIBLE);
                    return;
                }
                // Outside `addType` 3, values 0, 1 and unlisted ones loop the reset animation and
                // end with the cannot-reset link visible.
                binding.tvHintTxt.setText(R.string.key_device_reset_hint_monitor);
                binding.tvNotReset.setVisibility(View.INVISIBLE);
                binding.ivHintImg.setAnimation(R.raw.lottie_iot_reset);
                binding.ivHintImg.setRepeatCount(LottieDrawable.INFINITE);
                binding.ivHintImg.playAnimation();
                binding.tvNotReset.setVisibility(View.VISIBLE);
                break;
            // A repeat count of 0 plays the animation once rather than looping it.
            case 2:
                binding.ivHintImg.setAnimation(R.raw.lottie_ids_reset);
                binding.ivHintImg.setRepeatCount(0);
                binding.ivHintImg.playAnimation();
                binding.tvNotReset.setVisibility(View.INVISIBLE);
                String str = this.getString(R.string.key_device_add_hint_vdp);
                // The words "online" and "offline" in the localized text are covered by status
                // icons. Each span runs from the word's index for its length, 6 or 7. For example,
                // "online" at index 10 spans 10 to 16.
                int onlineIndex = str.indexOf("online");
                int offlineIndex = str.indexOf("offline");
                ImageSpan imgOnline = new ImageSpan(this, R.drawable.device_add_hint_online);
                ImageSpan imgOffline = new ImageSpan(this, R.drawable.device_add_hint_offline);
                SpannableString spanStringVdp = new SpannableString(str);
                spanStringVdp.setSpan(imgOnline, onlineIndex, onlineIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStringVdp.setSpan(imgOffline, offlineIndex, offlineIndex + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvHintTxt.setText(spanStringVdp);
                break;
            // Box devices loop their own animation with a boot prompt and hide the cannot-reset
            // link.
            case 12:
                binding.ivHintImg.setAnimation(R.raw.lottie_box_reset);
                binding.ivHintImg.setRepeatCount(LottieDrawable.INFINITE);
                binding.ivHintImg.playAnimation();
                binding.tvHintTxt.setText(R.string.key_add_device_box_boot_prompt);
                binding.tvNotReset.setVisibility(View.INVISIBLE);
                break;
            // Only the animation changes here. The hint text and link visibility are left as they
            // were.
            case 13:
                binding.ivHintImg.setAnimation(R.raw.lottie_ods_reset);
                binding.ivHintImg.setRepeatCount(LottieDrawable.INFINITE);
                binding.ivHintImg.playAnimation();
                break;
        }
    }

    @Override
    public void showSearchStandaloneDeviceSucceedView(DeviceLanSearchInfo lanDevice) {
        RouterService.DeviceAdd(deviceAddService -> {
            // `deviceAddInfo` is replaced with the found LAN device first. Then `createIntent()`
            // builds the intent handed to `addIpDevice`.
            deviceAddInfo = new DeviceAddInfo(5, lanDevice, true);
            Intent intent = createIntent();
            deviceAddService.addIpDevice(mContext, intent);
        });
    }

    @Override
    public void showStandaloneModeDialog() {
        StandaloneModeDialog standaloneModeDialog = new StandaloneModeDialog(getContext());
        // Next in the standalone-mode dialog starts the presenter's hotspot device search.
        standaloneModeDialog.setCustomNextOnClickListener(v -> getP().searchHotspotDevice());
        standaloneModeDialog.show();
    }
}
