/*
 * Shows the device-reset step of adding a device and moves the user on once they confirm the
 * reset. The presenter, created with its model, is started from processLogic and calls back into
 * the view methods to show the reset hint, open the router-info page, or report a found hotspot
 * device. The next button first makes sure location services are on, through a system settings
 * request or a dialog leading to the location settings screen, then asks for location permission
 * before calling the presenter's next step. onActivityResult resumes that same chain when those
 * screens return, and the hint page's confirmation replays a click on the next button.
 */
package com.taltalia.eye.device.add.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.contract.DeviceAddResetContract;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.model.DeviceAddResetModel;
import com.taltalia.eye.device.add.presenter.DeviceAddResetPresenter;
import com.taltalia.eye.device.add.view.dialog.StandaloneModeDialog;
import com.taltalia.eye.publico.entity.DeviceLanSearchInfo;
import com.taltalia.eye.publico.util.PermissionUtil;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

public class DeviceAddResetActivity extends BaseDeviceAddActivity<androidx.viewbinding.ViewBinding, DeviceAddResetContract.Presenter>
        implements DeviceAddResetContract.View {
    /**
     * Request codes tell apart the screens this activity starts for a result; they share one
     * switch with QvWifiUtil.REQUEST_CODE_LOCATION_SETTINGS, so the values must not collide.
     */
    private static final int REQUEST_CODE_CONFIG = 0;
    private static final int REQUEST_CODE_HINT = 1;
    private static final int REQUEST_CODE_LOCATION_OPEN_SETTING = 2;

    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.tv_not_reset)
    TextView tvNotReset;
    @BindView(R.id.iv_hint_img)
    LottieAnimationView ivHintImg;
    @BindView(R.id.tv_hint_txt)
    TextView tvHintTxt;
    @BindView(R.id.sv_hint)
    ScrollView svHint;

    @Override
    public DeviceAddResetContract.Presenter createPresenter() {
        return new DeviceAddResetPresenter(new DeviceAddResetModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Presenter init runs after the base logic, so the bound views exist when it calls
        // showHint.
        getP().init();
    }

    @Override
    public void setListener() {
        setRightBackBtn();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_reset;
    }

    @Override
    public void showHint(int type) {
        // Type -1 shows the scrollable hint and hides the not-reset link, and plays no animation.
        if (type == -1) {
            svHint.setVisibility(View.VISIBLE);
            tvNotReset.setVisibility(View.INVISIBLE);
        } else {
            tvHintTxt.setVisibility(View.VISIBLE);
            ivHintImg.setVisibility(View.VISIBLE);
            // Types 0 and 1 keep the layout's default hint text and leave the not-reset link
            // visible; any other value except -1, for example 2, switches to the monitor text and
            // hides the link.
            switch (type) {
                case 1:
                case 0:
                    break;
                default:
                    tvHintTxt.setText(R.string.key_device_reset_hint_monitor);
                    tvNotReset.setVisibility(View.INVISIBLE);
                    break;
            }
            // Every type other than -1 plays the reset animation in an endless loop.
            ivHintImg.setAnimation(R.raw.lottie_iot_reset);
            ivHintImg.setRepeatCount(LottieDrawable.INFINITE);
            ivHintImg.playAnimation();
        }

    }

    @Override
    public void jumpToInputRouterInfoPage() {
        startActivity(DeviceAddRouterInfoActivity.class);
    }

    @Override
    public void showChooseConfigWay() {
        QvToastUtil.showS("Currently,Ap configuration is not supported");
    }

    @Override
    public void showStandaloneModeDialog() {
        // Choosing next in the dialog asks the presenter to search for a device hotspot; a success
        // comes back through showSearchStandaloneDeviceSucceedView.
        new StandaloneModeDialog(getContext())
                .setCustomNextOnClickListener(v -> getP().searchHotspotDevice())
                .show();
    }

    @Override
    public void showSearchStandaloneDeviceSucceedView(DeviceLanSearchInfo deviceInfo) {
        // Replaces the add info inherited from the base class with one built from the found device
        // before createIntent is called for the input page.
        deviceAddInfo = new DeviceAddInfo(5, deviceInfo, true);
        startActivity(createIntent(DeviceInfoInputActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CONFIG:
                // Any result other than cancel ends this step; only a cancel that carries data
                // updates the default configuration type, read from the type_add extra with 0 when
                // it is absent.
                if (resultCode != Activity.RESULT_CANCELED) {
                    finish();
                    return;
                }
                if (data == null) {
                    LogUtil.e("data is null!");
                    return;
                }
                deviceAddInfo.getDeviceConfigInfo().setConfigDefault(data.getIntExtra("type_add", 0));
                break;
            case REQUEST_CODE_HINT:
                // A confirmed reset on the hint page replays a next-button click, so the location
                // and permission checks run as if the user had tapped it.
                if (resultCode == Activity.RESULT_OK) {
                    if (btNext != null) {
                        btNext.performClick();
                    }
                }
                break;
            case REQUEST_CODE_LOCATION_OPEN_SETTING:
                // The user may return from the settings screen without turning location on; then
                // nothing happens and they must tap next again.
                if (QvWifiUtil.CheckLocationService()){
                    PermissionUtil.INSTANCE.location(mContext, () -> {
                        getP().next();
                    });
                }
                break;
            // result of the location settings request shown by QvWifiUtil
            case QvWifiUtil.REQUEST_CODE_LOCATION_SETTINGS: {
                LogUtil.i("location failed:" + resultCode);
                // Only an accepted settings request moves on; a cancel is logged and the user
                // stays on this page.
                if (resultCode == Activity.RESULT_OK) {
                    LogUtil.i("location request success");
                    PermissionUtil.INSTANCE.location(mContext, () -> {
                        getP().next();
                    });
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    LogUtil.i("location request cancel");
                }
                break;
            }

        }
    }

    @OnClick({R.id.bt_next, R.id.tv_not_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Location must be on before permission is requested; without Play services the
                // system location screen is opened through a dialog, and its return is handled
                // under REQUEST_CODE_LOCATION_OPEN_SETTING.
                if (!QvWifiUtil.CheckLocationService()) {
                    LogUtil.i("location failed");
                    if (QvWifiUtil.isGooglePlayServiceAvailable(this)) {
                        QvWifiUtil.DisplayLocationSettingsRequest(this);
                    } else {
                        MyDialog2.Builder.ShowCommonDialog(this, R.string.key_device_add_open_location, () -> {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_CODE_LOCATION_OPEN_SETTING);

                        });
                    }
                } else {
                    // The presenter's next step is passed as the permission callback rather than
                    // called directly.
                    PermissionUtil.INSTANCE.location(mContext, () -> {
                        getP().next();
                    });
                }
                break;
            case R.id.tv_not_reset:
                // Started for a result so that a confirmation on the hint page comes back as
                // REQUEST_CODE_HINT.
                startActivityForResult(DeviceAddResetHintActivity.class, REQUEST_CODE_HINT);
                break;
        }
    }

}
