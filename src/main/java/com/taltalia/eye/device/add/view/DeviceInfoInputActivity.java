/*
 * Collects a device UID, an auth code and, in manual-IP mode, an IP address, then starts the
 * matching add path. Each field's not-empty callback stores a flag, and checkStatus combines the
 * flags to enable Confirm. On Confirm the inputs are checked and startAdd builds or fills
 * deviceAddInfo. IP-type devices go through the presenter's addIpIotDevice, whose success opens
 * the config screen. UID devices first need a login check, which may return through
 * onActivityResult and a cloud check before startAdd runs.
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
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.common.DeviceAddHelper;
import com.taltalia.eye.device.add.contract.DeviceInfoInputContract;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.model.DeviceInfoInputModel;
import com.taltalia.eye.device.add.presenter.DeviceInfoInputPresenter;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.widget.MyClearEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;
import com.taltalia.publico.entity.QvObservable;

public class DeviceInfoInputActivity extends BaseDeviceAddActivity<androidx.viewbinding.ViewBinding, DeviceInfoInputPresenter> implements DeviceInfoInputContract.View {
    /**
     * Request code passed to the login check. A RESULT_OK with this code resumes adding in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Set by the not-empty callbacks in setListener and read only by checkStatus.
     */
    private boolean enableUid, enablePassword, enableIp;
    @BindView(R.id.tb_main)
    MyTitleBackground tbMain;
    @BindView(R.id.et_uid)
    MyClearEditView etUid;
    @BindView(R.id.et_password)
    MyPasswordEditView etPassword;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    private DeviceConfigInfo deviceConfigInfo;
    @BindView(R.id.device_tv_ip_add)
    TextView tvIpAdd;
    @BindView(R.id.et_ip)
    MyClearEditView etIp;
    /**
     * Read from the intent in processLogic. It decides whether the IP field shows and is required.
     */
    private boolean isManualIpAdd = false;
    /**
     * The pending cloud check started after login. It is stopped on a new Confirm and in
     * onDestroy.
     */
    private QvObservable qvObservable;

    @Override
    public DeviceInfoInputPresenter createPresenter() {
        return new DeviceInfoInputPresenter(new DeviceInfoInputModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    public void setListener() {
        super.setListener();
        setTopMoveView(tbMain);
        InputCheckHelper.setNotEmptyCheck(etUid, getString(R.string.general_input_empty), isPass -> {
            enableUid = isPass;
            checkStatus();
        });
        InputCheckHelper.setDeviceUidInputFilter(etUid.getEtInput());
        InputCheckHelper.setNotEmptyCheck(etPassword, getString(R.string.general_input_empty), isPass -> {
            enablePassword = isPass;
            checkStatus();
        });
        InputCheckHelper.setQvDeviceAuthCodeInputFilter(etPassword.getEtInput());
        InputCheckHelper.setNotEmptyCheck(etIp, getString(R.string.general_input_empty), isPass -> {
            enableIp = isPass;
            checkStatus();
        });
        // Runs once before any input. All flags are still false, so Confirm starts disabled.
        checkStatus();
    }

    /**
     * Required fields by mode: manual IP needs IP and password, other IP-type adds need only the
     * password, and UID mode needs UID and password. Example: a non-manual IP add with only a
     * password typed enables Confirm.
     */
    private void checkStatus() {
        boolean isEnable = false;
        if (isIpAddType()) {
            isEnable = isManualIpAdd ? (enableIp && enablePassword) : enablePassword;
        } else {
            isEnable = enableUid && enablePassword;
        }
        btConfirm.setEnabled(isEnable);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        String uid = getIntent().getStringExtra("intent_device_uid");
        deviceConfigInfo = getIntent().getParcelableExtra("device_config_info");
        isManualIpAdd = getIntent().getBooleanExtra("intent_is_manual_ip_add", false);
        int ipVisibility = isManualIpAdd ? View.VISIBLE : View.GONE;
        etIp.setVisibility(ipVisibility);
        if (isManualIpAdd) {
            // Manual IP add replaces deviceAddInfo with the presenter's default, which startAdd
            // later fills with the typed IP.
            deviceAddInfo = getP().getManualIpAddDefaultIotDeviceAddInfo();
        }
        // The UID box shows only for UID mode with no UID passed in. Otherwise it is pre-filled,
        // hidden, and the hint asks for the password only.
        if (!isIpAddType() && TextUtils.isEmpty(uid)) {
            tvHint.setText(R.string.key_check_code_device_add_input_hint);
        } else {
            etUid.setEditText(uid);
            etUid.setVisibility(View.GONE);
            tvHint.setText(R.string.key_check_code_device_add_input_password_hint);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Only the login screen's success leads here. The cloud check uses the current UID
            // text and calls startAdd when it reports back.
            qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this, etUid.getInputText(), result -> startAdd());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending cloud check so its callback does not start adding after the screen is
        // gone.
        if (qvObservable != null) {
            qvObservable.stop();
        }
    }

    @OnClick({R.id.bt_confirm, R.id.cl_background, R.id.device_tv_ip_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.device_tv_ip_add:
                jumpToManualIpAddView();
                break;
            case R.id.cl_background:
                hideSoftInput();
                break;
            case R.id.bt_confirm:
                String uid = etUid.getInputText();
                String password = etPassword.getInputText();
                String ip = etIp.getInputText();
                // UID mode rejects UIDs shorter than 4 characters. For example, "abc" shows the
                // UID error.
                if (!isIpAddType() && (TextUtils.isEmpty(uid) || uid.length() < 4)) {
                    showMessage(R.string.key_uid_input_error);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showMessage(R.string.device_input_auth_code);
                    return;
                }
                if (isManualIpAdd) {
                   if (TextUtils.isEmpty(ip)) {
                       showMessage(R.string.key_ip_cannot_empty);
                       return;
                   } else if (!InputCheckHelper.checkIPFormat(ip)) {
                       showMessage(R.string.key_ip_format_error);
                       return;
                   }
                }
                // Cancels an earlier pending cloud check so one Confirm cannot lead to two
                // startAdd calls.
                if (qvObservable != null) {
                    qvObservable.stop();
                }
                // IP-type adds skip the login check. When checkAccountLoginStatus returns false,
                // startAdd is reached only through onActivityResult with REQUEST_CODE.
                if (isIpAddType() || DeviceAddHelper.getInstance().checkAccountLoginStatus(mContext, REQUEST_CODE)) {
                    startAdd();
                }
                break;
        }
    }

    private void startAdd() {
        String uid = etUid.getInputText();
        String password = etPassword.getInputText();
        String ip = etIp.getInputText();

        // Picks the identity used for the duplicate check: the typed IP in manual mode, the stored
        // IP in other IP-type adds, and otherwise the typed UID, falling back to the stored UID
        // when empty.
        uid = isIpAddType() ? (isManualIpAdd ? ip : deviceAddInfo.getIp()) : (TextUtils.isEmpty(uid) ? deviceAddInfo.getUid() : uid);
        if (DeviceAddHelper.getInstance().checkDeviceAddAble(this, uid)) {
            if (isIpAddType()) {
                // IP-type devices are marked with cloud type 1 and keep the rest of the existing
                // deviceAddInfo.
                deviceAddInfo.setCloudType(1);
                deviceAddInfo.setAuthCode(password);
                if (isManualIpAdd) {
                    deviceAddInfo.setIp(ip);
                    // In manual mode the typed IP also serves as the device's UID.
                    deviceAddInfo.setUid(ip);
                }
                getP().addIpIotDevice(deviceAddInfo);
                return;
            }
            // UID mode starts from a fresh DeviceAddInfo. The UID doubles as the AP password, and
            // the type comes from the config alias, or empty when there is none.
            deviceAddInfo = new DeviceAddInfo();
            deviceAddInfo.setApPassword(uid);
            deviceAddInfo.setUid(uid);
            deviceAddInfo.setAuthCode(password);
            deviceAddInfo.setType(deviceConfigInfo != null ? deviceConfigInfo.getAlias() : "");
            deviceAddInfo.setDeviceConfigInfo(deviceConfigInfo);
            // Add type 2 goes to the reset screen first. Every other type goes straight to status
            // query.
            startActivity(addType == 2 ? DeviceAddResetActivity.class : DeviceAddStatusQueryActivity.class);
        } else {
            showMessage(R.string.device_exist);
        }
    }

    @Override
    public void showAddIpIotDeviceSucceedView(DeviceAddInfo deviceAddInfo) {
        Intent intent = new Intent(this, DeviceAddConfigActivity.class);
        // The IP is sent under the UID extra key.
        intent.putExtra("intent_device_uid", deviceAddInfo.getIp());
        startActivity(intent);
    }

    @Override
    public void jumpToManualIpAddView() {
        // Opens a new instance of this screen in manual-IP mode; this instance keeps its mode.
        startActivity(DeviceInfoInputActivity.class, intent -> {
            // Marks the new instance as add type 4 alongside the manual-IP flag.
            intent.putExtra("intent_device_add_type", 4);
            intent.putExtra("intent_is_manual_ip_add", true);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_input;
    }

}
