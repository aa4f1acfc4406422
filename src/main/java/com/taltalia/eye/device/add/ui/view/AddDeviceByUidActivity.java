/*
 * Screen that takes a device UID, typed in or scanned from a QR code, and opens the add-device
 * screen with it, with a side link for adding a device by IP. Typed input goes through
 * dealClickBtnNext, which normalizes the prefix and checks login before jumpToAddDevice; scanned
 * info arrives in onActivityResult. When the login check fails, results for REQUEST_CODE_QR_LOGIN
 * or REQUEST_CODE_MANUAL_LOGIN resume the flow through a cloud-add check. That check's
 * QvObservable is kept in a field and stopped before a new attempt and on destroy. devBindInfo
 * carries the scanned info across the login round-trip and is kept in instance state.
 */
package com.taltalia.eye.device.add.ui.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltalia.common.base.App;
import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.common.DeviceAddHelper;
import com.taltalia.eye.device.add.databinding.DaActivityAddDeviceByUidBinding;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.ui.contract.AddDeviceByUidContract;
import com.taltalia.eye.device.add.ui.model.AddDeviceByUidModel;
import com.taltalia.eye.device.add.ui.presenter.AddDeviceByUidPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.widget.MyButtonEditText;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvTextUtil;

public class AddDeviceByUidActivity extends TitlebarBaseActivity<DaActivityAddDeviceByUidBinding, AddDeviceByUidContract.Presenter> implements AddDeviceByUidContract.View {
    private MyButtonEditText etUid;
    private TextView tvIpAdd;
    private TextView tvTip;
    /**
     * Scanned device info, held between the scan result and the login result; saved and restored
     * with instance state so the QR login path can still use it.
     */
    private DeviceAddInfo devBindInfo;
    /**
     * Handle to the pending cloud-add check started after a login; stopped before a new Next tap
     * or scan result, and in onDestroy.
     */
    private QvObservable qvObservable;

    /**
     * Request codes that onActivityResult routes on: scanner, add screen, and the two login
     * returns, one after a scan and one after typed input.
     */
    private static final int REQUEST_CODE_QR_SCAN = 1;
    private static final int REQUEST_CODE_ADD_DEVICE = 2;
    private static final int REQUEST_CODE_QR_LOGIN = 3;
    private static final int REQUEST_CODE_MANUAL_LOGIN = 4;

    @Override
    protected DaActivityAddDeviceByUidBinding getViewBinding() {
        return DaActivityAddDeviceByUidBinding.inflate(getInflater());
    }

    @Override
    public AddDeviceByUidContract.Presenter createPresenter() {
        return new AddDeviceByUidPresenter(new AddDeviceByUidModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.taltalia_key_adddevice));
        etUid = binding.deviceEtUid;
        tvIpAdd = binding.tvDeviceIpAdd;
        tvTip = binding.deviceTvAddDevTip;
        initWidget();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        // Tapping the empty background dismisses the keyboard.
        binding.clBackground.setOnClickListener(v -> hideSoftInput());

        InputCheckHelper.setDeviceUidInputFilter(etUid);

        // The field's end button goes through the camera permission flow and then opens the QR
        // scanner.
        etUid.setOnClickButtonEnd(isClickBtnEnd -> jumpToScanQrCode());

        // Turns the whole IP-add text into a clickable span that opens the add screen in IP mode.
        QvTextUtil.setClickText(
                tvIpAdd,
                getString(R.string.key_add_ip_device),
                new QvTextUtil.ClickBlock(
                        getString(R.string.key_add_ip_device),
                        true,
                        R.color.public_text,
                        v -> addDeviceByIp()
                )
        );

        binding.deviceBtNext.setOnClickListener(v ->{
            // Stops any cloud-add check left from an earlier login so that only this tap leads to
            // navigation.
            if(qvObservable != null) qvObservable.stop();
            dealClickBtnNext();
        });
    }

    @Override
    public void processLogic() {
        // Mode 0 hides the IP link with INVISIBLE, which keeps its layout space.
        int visibility = AppConfig.IP_ADD_VSU_MODE == 0 ? View.INVISIBLE : View.VISIBLE;
        tvIpAdd.setVisibility(visibility);
    }

    private void initWidget() {
        // For one specific application id the add-device tip is removed.
        if (App.Companion.getInstances().getApplicationId().equals("com.vguard.eyepro")) {
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void jumpToAddDevice(String uid) {
        // The helper can reject the UID, in which case nothing is opened.
        if(!DeviceAddHelper.getInstance().checkDeviceAddAble(this, uid)) {
            return;
        }
        Intent intent = new Intent(this, AddDeviceActivity.class);
        intent.putExtra("dev_uId", uid);
        // Forwards the device type this screen was started with, or 6 when none was given.
        intent.putExtra("device_type", getIntent().getIntExtra("device_type", 6));
        startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
    }

    @Override
    public void jumpToAddDevice(DeviceAddInfo deviceAddInfo) {
        if (deviceAddInfo == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), AddDeviceActivity.class);
        intent.putExtra("deviceBindQrCodeInfo", deviceAddInfo);
        startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
    }

    @Override
    public void jumpToScanQrCode() {
        QvPermissionUtils.launchCamera(getActivity(), () -> {
            Intent intent = new Intent(getActivity(), DeviceQrCodeScanActivity.class);
            intent.putExtra("support_qr_type", 0xffff);
            startActivityForResult(intent, REQUEST_CODE_QR_SCAN);
        });
    }

    private void addDeviceByIp() {
        Intent intent = new Intent(this, AddDeviceActivity.class);
        intent.putExtra("device_add_type_ip", true);
        intent.putExtra("device_type", getIntent().getIntExtra("device_type", 6));
        startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
    }

    private void dealClickBtnNext() {
        String uid = etUid.getText().toString().trim();
        if (TextUtils.isEmpty(uid)) {
            showMessage(R.string.key_cloud_id_empty);
        } else {
            // normalize the "um" prefix to lowercase
            if (uid.regionMatches(true, 0, "um", 0, 2)) {
                // Only the first two characters change: "UM12ab" and "uM12ab" both become
                // "um12ab", and a UID without the prefix is left as is.
                uid = "um" + uid.substring(2);
            }
            // Without login this stops here; the REQUEST_CODE_MANUAL_LOGIN result later calls this
            // method again, which re-reads the field and repeats the checks.
            if(!DeviceAddHelper.getInstance().checkAccountLoginStatus(mContext, REQUEST_CODE_MANUAL_LOGIN)) {
                return;
            }
            jumpToAddDevice(uid);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_QR_SCAN:
                if (resultCode == RESULT_OK && data != null) {
                    // The scanner returns its parsed result under this key; anything else is
                    // ignored.
                    devBindInfo = data.getParcelableExtra("deviceBindQrCodeInfo");
                    if (devBindInfo != null) {
                        if (qvObservable != null) {
                            qvObservable.stop();
                        }
                        // Same login gate as typed input, but the resume path uses the stored
                        // devBindInfo instead of re-reading the field.
                        if(DeviceAddHelper.getInstance().checkAccountLoginStatus(mContext, REQUEST_CODE_QR_LOGIN)) {
                            jumpToAddDevice(devBindInfo);
                        }
                    }
                }
                break;
            case REQUEST_CODE_ADD_DEVICE:
                // Success closes this screen; result code 100 from the add screen is passed on
                // unchanged, with its data, to whoever started this one.
                if (resultCode == RESULT_OK) {
                    finish();
                } else if (resultCode == 100) {
                    setResult(100, data);
                    finish();
                }
                break;
            case REQUEST_CODE_QR_LOGIN:
                if (resultCode == RESULT_OK) {
                    // Depends on devBindInfo still holding the scanned info, which is why it is
                    // kept in instance state; the callback opens the add screen with it.
                    qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this, devBindInfo.getUid(), result -> {
                        jumpToAddDevice(devBindInfo);
                    });
                } else {
                    // Login was not completed, so the scanned info is discarded.
                    devBindInfo = null;
                }
                break;
            case REQUEST_CODE_MANUAL_LOGIN:
                if (resultCode == RESULT_OK) {
                    // The callback re-runs dealClickBtnNext, so the field is read, normalized and
                    // login-checked once more before opening the add screen.
                    qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this, etUid.getText().toString().trim(), result -> {
                        dealClickBtnNext();
                    });
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("devBindInfo", devBindInfo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        devBindInfo = savedInstanceState.getParcelable("devBindInfo");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qvObservable != null) {
            qvObservable.stop();
        }
    }
}
