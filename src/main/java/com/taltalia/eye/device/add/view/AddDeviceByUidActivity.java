/*
 * Starts adding a device from a typed UID, a scanned QR code or an IP address; each path ends in
 * AddDeviceActivity. For a typed UID or a scan, the account login status is checked first with a
 * request code. If that check returns false, the matching result in onActivityResult resumes the
 * flow with a cloud add-ability check. A scanned DeviceAddInfo is kept in devBindInfo across that
 * round trip and saved with the instance state. qvObservable holds the latest cloud check and is
 * stopped before each new attempt and in onDestroy.
 */
package com.taltalia.eye.device.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.common.DeviceAddHelper;
import com.taltalia.eye.device.add.contract.AddDeviceByUidContract;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.model.AddDeviceByUidModel;
import com.taltalia.eye.device.add.presenter.AddDeviceByUidPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.widget.MyButtonEditText;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvTextUtil;

public class AddDeviceByUidActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, AddDeviceByUidContract.Presenter> implements AddDeviceByUidContract.View {

    /**
     * These codes tell onActivityResult which launched screen has returned. They only need to be
     * distinct within this activity.
     */
    private static final int REQUEST_CODE_QR_SCAN = 1;
    private static final int REQUEST_CODE_ADD_DEVICE = 2;
    private static final int REQUEST_CODE_QR_LOGIN = 3;
    private static final int REQUEST_CODE_MANUAL_LOGIN = 4;
    @BindView(R.id.device_et_uid)
    MyButtonEditText etUid;
    @BindView(R.id.device_bt_next)
    Button btnNext;
    @BindView(R.id.tv_device_ip_add)
    TextView tvIpAdd;
    @BindView(R.id.device_tv_add_dev_tip)
    TextView tvTip;

    /**
     * The latest handle from checkDeviceCloudAddAble. It is replaced on each login result and
     * stopped before a new scan or next-button attempt.
     */
    private QvObservable qvObservable;
    /**
     * The scanned device info, kept between the scan result and the login result. It is saved and
     * restored with the instance state, so it survives if the activity is recreated while another
     * screen is in front.
     */
    private DeviceAddInfo devBindInfo;

    @Override
    public AddDeviceByUidContract.Presenter createPresenter() {
        return new AddDeviceByUidPresenter(new AddDeviceByUidModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.add_dev));

        initWidget();
    }

    @Override
    public void setListener() {
        // Applies the UID input filter to the field before the user types anything.
        InputCheckHelper.setDeviceUidInputFilter(etUid);

        // The button at the end of the UID field opens the QR scanner as an alternative to typing.
        etUid.setOnClickButtonEnd(status -> {
            jumpToScanQrCode();
        });

        // Makes the add-by-IP phrase in tvIpAdd clickable. Tapping it opens the add screen in IP
        // mode.
        QvTextUtil.setClickText(tvIpAdd,
                getString(R.string.key_add_ip_device),
                new QvTextUtil.ClickBlock(getString(R.string.key_add_ip_device), true, R.color.public_text, v -> addDeviceByIp()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_activity_add_device_by_uid;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void jumpToScanQrCode() {
        // The scanner activity is started only inside the callback passed to launchCamera, which
        // runs after the camera permission step.
        QvPermissionUtils.launchCamera(getActivity(), () -> {
            Intent intent = new Intent(getActivity(), DeviceQrCodeScanActivity.class);
            intent.putExtra("support_qr_type", 0xFFFF);
            startActivityForResult(intent, REQUEST_CODE_QR_SCAN);
        });
    }

    @Override
    public void jumpToAddDevice(final String uId) {
        // When checkDeviceAddAble returns false for this UID, nothing is launched.
        if (DeviceAddHelper.getInstance().checkDeviceAddAble(this, uId)) {
            Intent intent = new Intent(this, AddDeviceActivity.class);
            intent.putExtra("dev_uId", uId);
            startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
        }
    }

    @Override
    public void jumpToAddDevice(DeviceAddInfo info) {
        // A null info is ignored. Unlike the UID overload, this path does not call
        // checkDeviceAddAble.
        if (info == null) return;
        Intent intent = new Intent(getActivity(), AddDeviceActivity.class);
        intent.putExtra("deviceBindQrCodeInfo", info);
        startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_QR_SCAN:
                // Only a successful scan that returned data continues; a cancelled scan leaves
                // devBindInfo unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    devBindInfo = data.getParcelableExtra("deviceBindQrCodeInfo");
                    if (devBindInfo != null) {
                        if (qvObservable != null) {
                            qvObservable.stop();
                        }
                        // If the login check passes, the add screen opens at once. Otherwise the
                        // REQUEST_CODE_QR_LOGIN result below resumes with the stored devBindInfo.
                        if (DeviceAddHelper.getInstance().checkAccountLoginStatus(mContext, REQUEST_CODE_QR_LOGIN)) {
                            jumpToAddDevice(devBindInfo);
                        }
                    }
                }
                break;
            case REQUEST_CODE_QR_LOGIN:
                if (resultCode == RESULT_OK) {
                    // After a successful login, the scanned UID goes through the cloud check,
                    // whose callback opens the add screen. A failed or cancelled login discards
                    // the scan.
                    qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this, devBindInfo.getUid(), loginResId -> {
                        jumpToAddDevice(devBindInfo);
                    });
                } else {
                    devBindInfo = null;
                }
                break;
            case REQUEST_CODE_ADD_DEVICE:
                // On success this screen closes too. Result code 100 is passed to this activity's
                // caller along with its data before closing. Any other code keeps this screen
                // open.
                if (resultCode == RESULT_OK) {
                    finish();
                } else if (resultCode == 100){
                    setResult(100, data);
                    finish();
                }
                break;
            case REQUEST_CODE_MANUAL_LOGIN:
                if (resultCode == RESULT_OK) {
                    // After manual login, the typed UID goes through the cloud check. Its callback
                    // reruns dealClickBtnNext, which repeats the login check before opening the
                    // add screen.
                    qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this, etUid.getText().toString().trim(), (loginResId) -> {
                        dealClickBtnNext();
                    });
                }
                break;
        }
    }

    @OnClick(R.id.device_bt_next)
    public void onViewClicked(View view) {
        // Returns early when ClickFilter.filter reports that this click on the view's ID should be
        // dropped.
        if (ClickFilter.filter(view.getId())) return;
        switch (view.getId()) {
            case R.id.device_bt_next:
                // Stops any earlier cloud check before starting a new attempt.
                if (qvObservable != null) {
                    qvObservable.stop();
                }
                dealClickBtnNext();
                break;
            default:
                break;
        }
    }

    private void dealClickBtnNext() {
        String uid = etUid.getText().toString().trim();
        // Input is trimmed first, so a whitespace-only UID such as "  " becomes "" and shows the
        // prompt instead of proceeding.
        if (TextUtils.isEmpty(uid)) {
            showMessage(R.string.device_input_cloud_id);
        } else {
            if (DeviceAddHelper.getInstance().checkAccountLoginStatus(mContext, REQUEST_CODE_MANUAL_LOGIN)) {
                jumpToAddDevice(uid);
            }
        }
    }

    private void addDeviceByIp() {
        Intent intent = new Intent(AddDeviceByUidActivity.this, AddDeviceActivity.class);
        intent.putExtra("device_add_type_ip", true);
        // The device type is forwarded from this activity's own intent, defaulting to 6 when the
        // extra is absent.
        intent.putExtra("device_type", getIntent().getIntExtra("device_type", 6));
        startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
    }

    private void initWidget() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("devBindInfo", devBindInfo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the scan info saved above, so a pending REQUEST_CODE_QR_LOGIN result still
        // has it to work with.
        devBindInfo = savedInstanceState.getParcelable("devBindInfo");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending cloud check, if any, when the activity is destroyed.
        if (qvObservable != null) {
            qvObservable.stop();
        }
    }
}
