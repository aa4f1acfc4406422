/*
 * Drives the screen that checks a scanned device's status before it is added. processLogic asks
 * the presenter to query, and the presenter calls back one of the show methods. Each show method
 * rearranges the same set of views (querying text, hint, bottom button, reset hint, animation and
 * two image views) and rebinds the bottom button to the next action. Clicks route back into the
 * presenter (queryStatus, bindDevice, checkDeviceAddType) or move on to the reset, config, add or
 * main screens. Every result state reads the shared deviceAddInfo from the base class to pick the
 * device type icon.
 */
package com.taltalia.eye.device.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.contract.DeviceAddStatusQueryContract;
import com.taltalia.eye.device.add.model.DeviceAddStatusQueryModel;
import com.taltalia.eye.device.add.presenter.DeviceAddStatusQueryPresenter;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvlib.util.QvToastUtil;

public class DeviceAddStatusQueryActivity extends BaseDeviceAddActivity<androidx.viewbinding.ViewBinding, DeviceAddStatusQueryContract.Presenter>
        implements DeviceAddStatusQueryContract.View {

    /**
     * These fields are filled by DeviceAddStatusQueryActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.iv_status) LottieAnimationView ivStatus;
    @BindView(R.id.tv_querying) TextView tvQuerying;
    @BindView(R.id.tv_hint) TextView tvHint;
    @BindView(R.id.bt_bottom) Button btBottom;
    @BindView(R.id.tv_reset_hint) TextView tvResetHint;
    @BindView(R.id.iv_status_status) ImageView ivStatusStatus;
    @BindView(R.id.iv_device_type_icon) ImageView ivDeviceTypeIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_status_query;
    }

    @Override
    public DeviceAddStatusQueryContract.Presenter createPresenter() {
        return new DeviceAddStatusQueryPresenter(new DeviceAddStatusQueryModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The first query starts right after the base setup, and its result arrives through one of
        // the show methods below.
        getP().queryStatus();
    }

    @Override
    public void showQuerying() {
        tvQuerying.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.GONE);
        btBottom.setVisibility(View.GONE);
        tvResetHint.setVisibility(View.GONE);
        ivStatus.setAnimation(deviceAddInfo.getLottieSearchRes());
        // A repeat count of -1 loops the search animation until a later state hides or cancels it.
        ivStatus.setRepeatCount(-1);
        ivStatus.playAnimation();
        // Passing false keeps the animation visible and hides the type icon and the status badge.
        showDeviceType(false);
    }

    @Override
    public void showDeviceBound() {
        tvHint.setText(R.string.sdk_device_bind_by_others);
        showCannotAddView();
    }

    @Override
    public void showDeviceAdded() {
        tvHint.setText(R.string.device_exist);
        showCannotAddView();
    }

    @Override
    public void showDeviceOnline(boolean needConfigDevice) {
        Glide.with(this).load(R.drawable.device_add_status_status_online).into(ivStatusStatus);
        tvQuerying.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText(R.string.key_add_device_online);
        // A null password asks the presenter to bind without one, while showPasswordError later
        // calls bindDevice with the typed password.
        btBottom.setOnClickListener(view ->
                getP().bindDevice(null));
        btBottom.setVisibility(View.VISIBLE);
        btBottom.setText(R.string.key_add);
        // The reset hint appears only when the presenter says the device needs configuring, and
        // tapping it asks the presenter to check the add type again.
        tvResetHint.setVisibility(needConfigDevice ? View.VISIBLE : View.GONE);
        tvResetHint.setOnClickListener(view -> getP().checkDeviceAddType(true));
        showDeviceType(true);
        Glide.with(this).load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo())).into(ivDeviceTypeIcon);
    }

    /**
     * Switches between the searching view and the result view. With true the Lottie view becomes
     * INVISIBLE, so it still keeps its layout space, and the type icon and status badge appear.
     * With false the icon and badge are GONE.
     */
    private void showDeviceType(boolean show) {
        ivStatus.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        ivDeviceTypeIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        ivStatusStatus.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the config category to one of three type icons, and uses the plain online icon for a
     * null config or any unlisted category. For example, category 7 gives the ipc icon, 11 gives
     * the xvr icon, and 2 or 12 gives the fallback.
     */
    public int getDeviceAddTypeIcon(DeviceConfigInfo deviceConfigInfo) {
        int icon;

        if (deviceConfigInfo != null) {
            switch (deviceConfigInfo.getCategory()) {
                case 0:
                case 1:
                case 3:
                case 4:
                    icon = R.drawable.device_add_status_type_iot;   //IOT设备
                    break;
                case 5:
                case 11:
                    icon = R.drawable.device_add_status_type_xvr;   //xvr设备
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    icon = R.drawable.device_add_status_type_ipc;   //ipc设备
                    break;
                default:
                    icon = R.drawable.device_add_status_online;
                    break;
            }
        } else {
            icon = R.drawable.device_add_status_online;
            LogUtil.i("device category is null");
        }
        return icon;
    }

    @Override
    public void showDeviceOffline(boolean needConfigDevice) {
        Glide.with(this).load(R.drawable.device_add_status_status_offline).into(ivStatusStatus);
        showDeviceType(true);
        Glide.with(this).load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo())).into(ivDeviceTypeIcon);
        // When configuring is needed, the reset screen opens and this one closes, so the hint and
        // button below are never shown.
        if (needConfigDevice) {
            startActivity(DeviceAddResetActivity.class);
            finish();
        } else {
            tvQuerying.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
            // The hint separates a device that is offline from a phone that has no network
            // connection.
            int hint = QvNetUtil.isNetworkConnected(getContext()) ?
                    R.string.sdk_device_offline :
                    R.string.networkerro;
            tvHint.setText(hint);
            btBottom.setText(R.string.general_confirm);
            btBottom.setOnClickListener(view -> finish());
            btBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBindSuccess(boolean needConfigDevice) {
        // After a successful bind, a device that still needs configuring goes to the config
        // screen, and any other device returns the flow to the main screen.
        if (needConfigDevice) {
            startActivity(DeviceAddConfigActivity.class);
            finish();
        } else {
            backToMain();
        }
    }

    @Override
    public void showPasswordError() {
        // The toast is followed by a dialog that asks for the password, limited to 16 characters.
        showMessage(R.string.PASS_ERROR);
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.key_enter_password);
        dialog.setEtInputMaxLength(16);
        dialog.setShowOrHideEdit(true);
        dialog.setEditHintText(R.string.key_password_length_hint);
        dialog.setPositiveClickListener(R.string.general_confirm, () -> {
            String password = dialog.getEditText();
            // Empty input returns without dismissing, so the dialog stays open until a password is
            // typed.
            if (TextUtils.isEmpty(password)) {
                return;
            }
            dialog.dismiss();
            getP().bindDevice(password);
        });
        dialog.show();
    }

    @Override
    public void showQueryFail() {
        tvHint.setText(R.string.key_ret_connect_service_fail);
        tvHint.setVisibility(View.VISIBLE);
        tvQuerying.setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.device_add_status_status_offline).into(ivStatusStatus);
        btBottom.setText(R.string.key_retry);
        // Retry reruns the same status query that the screen started with.
        btBottom.setOnClickListener(view -> getP().queryStatus());
        btBottom.setVisibility(View.VISIBLE);
        showDeviceType(true);
        Glide.with(this).load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo())).into(ivDeviceTypeIcon);
    }

    @Override
    public void showDeviceAddAble() {
        tvQuerying.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.device_add_status_status_online).into(ivStatusStatus);
        tvHint.setText(R.string.key_add_device_add_directly);
        btBottom.setOnClickListener(view -> getP().bindDevice(null));
        btBottom.setVisibility(View.VISIBLE);
        btBottom.setText(R.string.key_add);
        tvResetHint.setVisibility(View.GONE);
        showDeviceType(true);
        Glide.with(this).load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo())).into(ivDeviceTypeIcon);
    }

    @Override
    public void showChooseConfigWay() {
        // Only a short toast is shown, and no choice of config method is offered here.
        QvToastUtil.showS("Currently,Ap configuration is not supported");
    }

    @Override
    public void showDeviceNeverOnline() {
        MyDialog2.Builder.GenerateInfoDialog(this, R.string.key_sdk_device_never_online).show();
    }

    @Override
    public void showDirectAdd() {
        // After a wait of 2, in QvRxJavaUtils' own units, the add screen opens with the current
        // deviceAddInfo. The binding's unbind sets btBottom to null, so the check skips navigation
        // once the views have been released.
        QvRxJavaUtils.Wait(2, () -> {
            if (btBottom != null){
                startActivity(AddDeviceActivity.class,
                        intent -> intent.putExtra("deviceBindQrCodeInfo", deviceAddInfo));
                finish();
            }
        });
    }

    /**
     * Shared end state for a device bound by others or already added. The caller sets the hint
     * text first, and the button then only closes the screen. The looping search animation is
     * cancelled, and the type icon is drawn into the animation view itself, which stays visible
     * because showDeviceType(false) is used.
     */
    private void showCannotAddView(){
        tvQuerying.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        btBottom.setText(R.string.general_confirm);
        btBottom.setOnClickListener(view -> finish());
        btBottom.setVisibility(View.VISIBLE);
        showDeviceType(false);
        ivStatus.cancelAnimation();
        Glide.with(this).load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo())).into(ivStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. Any nonzero result code closes this screen. Result code
        // 0 with data stores the chosen add type into the device config, read from type_add with 0
        // as default, and lets the presenter apply it.
        switch (requestCode) {
            case 0:
                if (resultCode != 0) {
                    finish();
                } else {
                    // A null intent is logged and ignored, so the add type stays unchanged.
                    if (data == null) {
                        LogUtil.e("data is null!");
                        return;
                    }
                    deviceAddInfo.getDeviceConfigInfo().setConfigDefault(data.getIntExtra("type_add", 0));
                    getP().setAddType();
                }
                break;
            default:
                break;
        }
    }
}
