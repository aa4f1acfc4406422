/*
 * Screen that shows the result of a device-add status query and lets the user act on it.
 * createPresenter pairs a DeviceAddStatusQueryPresenter with its model and this view, and
 * processLogic starts the query. The presenter reports back through the overridden show* methods.
 * Each of these rewrites the same shared widgets (status image, hint, bottom button, reset link)
 * and rebinds the button to the next presenter step, such as bindDevice, connectDevice or
 * queryStatus. initView must bind the widget fields before any show* call. Most states read the
 * inherited deviceAddInfo to pick the device-type icon, and some leave the screen through
 * startActivity, backToMain or the net-config service.
 */
package com.taltalia.eye.device.add.ui.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.Glide;
import com.taltalia.core.export.service.DeviceAddService;
import com.taltalia.core.export.service.DeviceNetConfigService;
import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.databinding.DaActivityDeviceAddStatusQueryBinding;
import com.taltalia.eye.device.add.ui.contract.DeviceAddStatusQueryContract;
import com.taltalia.eye.device.add.ui.model.DeviceAddStatusQueryModel;
import com.taltalia.eye.device.add.ui.presenter.DeviceAddStatusQueryPresenter;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvlib.util.QvToastUtil;

public class DeviceAddStatusQueryActivity extends BaseDeviceAddActivity<DaActivityDeviceAddStatusQueryBinding, DeviceAddStatusQueryContract.Presenter> implements DeviceAddStatusQueryContract.View {

    /**
     * Shows either the looping Lottie search animation or a static device-type image loaded by
     * Glide; showDeviceType decides whether this view or the icon pair is visible.
     */
    private LottieAnimationView ivStatus;
    private TextView tvQuerying;
    private TextView tvHint;
    private Button btBottom;
    private TextView tvResetHint;

    /**
     * Online/offline badge drawn next to ivDeviceTypeIcon; both are visible only after
     * showDeviceType(true).
     */
    private ImageView ivStatusStatus;
    private ImageView ivDeviceTypeIcon;

    /**
     * Filled by ARouter injection and may be null; showDeviceOffline falls back to backToMain when
     * it is.
     */
    @Autowired
    DeviceNetConfigService deviceNetConfigService;
    /**
     * May be null, in which case showQuerying skips setting the search animation.
     */
    @Autowired
    DeviceAddService deviceAddService;

    @Override
    public DeviceAddStatusQueryContract.Presenter createPresenter() {
        return new DeviceAddStatusQueryPresenter(new DeviceAddStatusQueryModel(), this);
    }

    @Override
    protected DaActivityDeviceAddStatusQueryBinding getViewBinding() {
        return DaActivityDeviceAddStatusQueryBinding.inflate(getInflater());
    }

    /**
     * End state for a device that cannot be added: the button only closes the screen, the
     * animation stops and ivStatus shows the static type image. Callers set tvHint's text first,
     * because this method only makes it visible.
     */
    private void showCannotAddView() {
        tvQuerying.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        btBottom.setText(R.string.key_confirm);
        btBottom.setOnClickListener(view -> finish());
        btBottom.setVisibility(View.VISIBLE);
        showDeviceType(false);
        ivStatus.cancelAnimation();
        Glide.with(this)
                .load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(ivStatus);
    }

    /**
     * true shows the type icon and status badge and keeps ivStatus INVISIBLE, so it still takes
     * its layout space. false shows ivStatus and removes the other two from layout with GONE.
     */
    private void showDeviceType(boolean showIcon) {
        //设备类型图标由动态图和静态图组成，只显示其中一个
        ivStatus.setVisibility(showIcon ? View.INVISIBLE : View.VISIBLE);
        ivDeviceTypeIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        ivStatusStatus.setVisibility(showIcon ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps getCategory() to a drawable. For example, 7 falls in 6..10 and gives the ipc image, and
     * -100 and 2 both give the ids image. A null info or an unlisted value such as 14 falls back
     * to device_add_status_online.
     */
    public int getDeviceAddTypeIcon(@Nullable DeviceConfigInfo deviceConfigInfo) {
        if (deviceConfigInfo == null) {
            LogUtil.i("device category is null");
            return R.drawable.device_add_status_online;
        }
        switch (deviceConfigInfo.getCategory()) {
            case -100:
                return R.drawable.device_add_status_type_ids;
            case 0:
            case 1:
            case 3:
            case 4:
                return R.drawable.device_add_status_type_iot;
            case 2:
                return R.drawable.device_add_status_type_ids;
            case 5:
            case 11:
                return R.drawable.device_add_status_type_xvr;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return R.drawable.device_add_status_type_ipc;
            case 12:
                return R.drawable.device_add_status_type_box;
            case 13:
                return R.drawable.device_add_status_type_ods;
            default:
                break;
        }
        return R.drawable.device_add_status_online;
    }

    /**
     * Caches the binding's views in fields; every show* method dereferences them, so they must be
     * set before the presenter reports any state.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
        ivStatus = binding.ivStatus;
        tvQuerying = binding.tvQuerying;
        tvHint = binding.tvHint;
        btBottom = binding.btBottom;
        tvResetHint = binding.tvResetHint;
        ivStatusStatus = binding.ivStatusStatus;
        ivDeviceTypeIcon = binding.ivDeviceTypeIcon;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. Only result code 0, the value of
        // Activity.RESULT_CANCELED, goes on; any other, RESULT_OK included, closes this screen.
        if (requestCode == 0) {
            if (resultCode != 0) {
                finish();
                return;
            }
            if (data == null) {
                LogUtil.e("data is null!");
                return;
            }
            // Stores the type_add extra (default 0) and has the presenter re-evaluate it with
            // setAddType; assumes deviceAddInfo and its config info are non-null.
            deviceAddInfo.getDeviceConfigInfo().setConfigDefault(data.getIntExtra("type_add", 0));
            getP().setAddType();
        }
    }

    @Override
    public void processLogic() {
        // Base setup runs first, then the query starts; its results arrive through the show*
        // callbacks.
        super.processLogic();
        getP().queryStatus();
    }

    //绑定设备成功
    @Override
    public void showBindSuccess(boolean needConfig) {
        // needConfig opens DeviceAddConfigActivity and closes this screen; otherwise control
        // passes to backToMain.
        if (needConfig) {
            startActivity(DeviceAddConfigActivity.class);
            finish();
        } else {
            backToMain();
        }
    }

    @Override
    public void showChooseConfigWay() {
        // Only shows a toast; the widgets keep their current state.
        QvToastUtil.showS("Currently,Ap configuration is not supported");
    }

    @Override
    public void showConnectDeviceFail(boolean isNeedShowDlg) {//输入密码连接设备异常
        // The button retries connectDevice without a password. Its text isn't set here, so it
        // keeps the label an earlier state gave it.
        tvQuerying.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);

        Glide.with(this).load(R.drawable.device_add_status_status_offline).into(ivStatusStatus);
        Glide.with(this)
                .load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(ivDeviceTypeIcon);
        tvHint.setText(R.string.key_ret_connect_device_fail);
        btBottom.setOnClickListener(view -> getP().connectDevice(null));
        btBottom.setVisibility(View.VISIBLE);
        tvResetHint.setVisibility(View.GONE);
        showDeviceType(true);

        // With isNeedShowDlg, a non-cancelable password dialog limited to 16 characters opens. An
        // empty entry leaves it open; a non-empty one dismisses it and retries connectDevice with
        // that password.
        if (isNeedShowDlg) {
            showMessage(R.string.taltalia_key_sdk_password_error);

            MyDialog2 dialog = new MyDialog2(mContext);
            dialog.setTitle(R.string.key_enter_password);
            dialog.setEtInputMaxLength(16);
            dialog.setCancelable(false);
            dialog.setShowOrHideEdit(true);
            dialog.setEditHintText(R.string.key_password_length_hint);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                String putPwd = dialog.getEditText();
                if (TextUtils.isEmpty(putPwd)) return;
                dialog.dismiss();
                getP().connectDevice(putPwd);
            });
            dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
            dialog.show();
        }
    }

    //设备可以直接添加
    @Override
    public void showDeviceAddAble() {
        // Same layout as showDeviceOnline, except the reset link is always hidden; the button
        // binds without a password.
        tvQuerying.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.device_add_status_status_online).into(ivStatusStatus);
        tvHint.setText(R.string.key_add_device_add_directly);
        btBottom.setOnClickListener(view -> getP().bindDevice(null));
        btBottom.setVisibility(View.VISIBLE);
        btBottom.setText(R.string.key_add);
        tvResetHint.setVisibility(View.GONE);
        showDeviceType(true);
        Glide.with(this)
                .load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(ivDeviceTypeIcon);
    }

    @Override
    public void showDeviceAdded() {
        // The hint text is set before showCannotAddView makes it visible.
        tvHint.setText(R.string.key_share_device_exist);
        showCannotAddView();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void showDeviceBound(boolean mulUser, String creator) {
        //设备已被绑定
        String format;
        // The creator name is wrapped in U+200E left-to-right marks so it keeps its order inside
        // right-to-left text. mulUser picks between the two bound-by-others strings, and a null
        // creator uses the matching no-name string.
        if (mulUser) {
            if (creator != null) {
                format = String.format(getString(R.string.key_sdk_device_bind_by_others2), "\u200e" + creator + "\u200e");
            } else {
                format = getString(R.string.key_sdk_device_bind_by_others_null_name);
            }
        } else {
            if (creator != null) {
                format = String.format(getString(R.string.key_sdk_device_bind_by_others), "\u200e" + creator + "\u200e");
            } else {
                format = getString(R.string.key_sdk_device_bind_by_null_name);
            }
        }
        tvHint.setText(format);
        showCannotAddView();
    }

    /**
     * Only shows an information dialog; the widgets stay as they were.
     */
    @Override
    public void showDeviceNeverOnline() {
        //设备从未上线
        MyDialog2.Builder
                .GenerateInfoDialog(this, R.string.key_sdk_device_never_online)
                .show();
    }

    @Override
    public void showDeviceOffline(boolean isCloudConfig) {
        // The offline badge and type icon are set in both branches below.
        Glide.with(this).load(R.drawable.device_add_status_status_offline).into(ivStatusStatus);
        showDeviceType(true);
        Glide.with(this)
                .load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(ivDeviceTypeIcon);

        // Cloud-config devices leave this screen: the net-config service receives this activity's
        // intent and the screen closes, or backToMain is used if the service wasn't injected.
        if (isCloudConfig) {
            if (deviceNetConfigService != null) {
                deviceNetConfigService.configure(this, getIntent());
                finish();
            } else {
                backToMain();
            }
            return;
        }

        tvQuerying.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        // The hint separates an offline device from a phone with no network connection.
        int hint = QvNetUtil.isNetworkConnected(getContext()) ? R.string.key_device_offline : R.string.networkerro;
        tvHint.setText(hint);
        btBottom.setText(R.string.key_confirm);
        btBottom.setOnClickListener(view -> finish());
        btBottom.setVisibility(View.VISIBLE);
    }

    /**
     * The button binds without a password. The reset link is shown only when isInitDevice; its
     * click asks the presenter to re-check the add type with true.
     */
    @Override
    public void showDeviceOnline(boolean isInitDevice) {//设置密码重置、添加
        Glide.with(this).load(R.drawable.device_add_status_status_online).into(ivStatusStatus);
        tvQuerying.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText(R.string.key_add_device_online);
        btBottom.setOnClickListener(view -> getP().bindDevice(null));
        btBottom.setVisibility(View.VISIBLE);
        btBottom.setText(R.string.key_add);
        tvResetHint.setVisibility(isInitDevice ? View.VISIBLE : View.GONE);
        tvResetHint.setOnClickListener(view -> getP().checkDeviceAddType(true));
        showDeviceType(true);
        Glide.with(this)
                .load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(ivDeviceTypeIcon);
    }

    /**
     * After QvRxJavaUtils.Wait with 2, opens AddDeviceActivity with deviceAddInfo under
     * deviceBindQrCodeInfo and closes this screen. If btBottom is null by then, nothing happens.
     */
    @Override
    public void showDirectAdd() {
        QvRxJavaUtils.Wait(2, () -> {
            if (btBottom == null) {
                return;
            }
            startActivity(AddDeviceActivity.class, intent -> intent.putExtra("deviceBindQrCodeInfo", deviceAddInfo));
            finish();
        });
    }

    /**
     * Password prompt for binding. Unlike the connect-failure dialog, it has no cancel button and
     * leaves cancelability at MyDialog2's default. An empty entry is ignored; a non-empty one
     * dismisses the dialog and retries bindDevice with it.
     */
    @Override
    public void showPasswordError() {
        showMessage(R.string.taltalia_key_sdk_password_error);

        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.key_enter_password);
        dialog.setEtInputMaxLength(16);
        dialog.setShowOrHideEdit(true);
        dialog.setEditHintText(R.string.key_password_length_hint);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            String putPwd = dialog.getEditText();
            if (TextUtils.isEmpty(putPwd)) {
                return;
            }
            dialog.dismiss();
            getP().bindDevice(putPwd);
        });
        dialog.show();
    }

    /**
     * The button turns into a retry that runs queryStatus again.
     */
    @Override
    public void showQueryFail() {
        tvHint.setText(R.string.key_ret_connect_service_fail);
        tvHint.setVisibility(View.VISIBLE);
        tvQuerying.setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.device_add_status_status_offline).into(ivStatusStatus);
        btBottom.setText(R.string.key_retry);
        btBottom.setOnClickListener(view -> getP().queryStatus());
        btBottom.setVisibility(View.VISIBLE);
        showDeviceType(true);
        Glide.with(this)
                .load(getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(ivDeviceTypeIcon);
    }

    /**
     * Loading state: hint, button and reset link are hidden, and ivStatus plays the Lottie
     * resource the service picks for deviceAddInfo. Without the service, whatever animation
     * ivStatus already holds is played.
     */
    @Override
    public void showQuerying() {
        tvQuerying.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.GONE);
        btBottom.setVisibility(View.GONE);
        tvResetHint.setVisibility(View.GONE);
        if (deviceAddService != null) {
            ivStatus.setAnimation(deviceAddService.getLottieSearchRes(deviceAddInfo));
        }
        // Loops until showCannotAddView cancels it; other states only hide ivStatus.
        ivStatus.setRepeatCount(LottieDrawable.INFINITE);
        ivStatus.playAnimation();
        showDeviceType(false);
    }

}
