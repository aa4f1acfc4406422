/*
 * Screen where the user types a device UID, password and, in manual IP mode, an IP address, then
 * starts adding the device. Intent extras set the mode in processLogic, and setListener wires
 * input checks that update three flags. checkStatus turns those flags into the confirm button
 * state. On confirm the click handler validates the input, then startAdd either hands an IP device
 * to the presenter or builds a new DeviceAddInfo for a UID or module add. The presenter calls back
 * through showAddIpIotDeviceSucceedView.
 */
package com.taltalia.eye.device.add.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.taltalia.core.export.service.DeviceNetConfigService;
import com.taltalia.eye.device.add.R;
import com.taltalia.eye.device.add.common.BaseDeviceAddActivity;
import com.taltalia.eye.device.add.common.DeviceAddHelper;
import com.taltalia.eye.device.add.databinding.DaActivityDeviceInfoInputBinding;
import com.taltalia.eye.device.add.entity.DeviceAddInfo;
import com.taltalia.eye.device.add.ui.contract.DeviceInfoInputContract;
import com.taltalia.eye.device.add.ui.model.DeviceInfoInputModel;
import com.taltalia.eye.device.add.ui.presenter.DeviceInfoInputPresenter;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.entity.DeviceConfigInfo;
import com.taltalia.eye.publico.widget.MyClearEditView;
import com.taltalia.eye.publico.widget.MyPasswordEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;
import com.taltalia.publico.entity.QvObservable;

public class DeviceInfoInputActivity extends BaseDeviceAddActivity<DaActivityDeviceInfoInputBinding, DeviceInfoInputContract.Presenter> implements DeviceInfoInputContract.View {
    /**
     * onActivityResult only acts on this request code together with RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;

    private MyTitleBackground tbMain;
    private TextView tvHint;
    private MyClearEditView etUid;
    private MyPasswordEditView etPassword;
    private MyClearEditView etIp;
    private Button btConfirm;
    private TextView tvIpAdd;
    /**
     * Holds the cloud add check started in onActivityResult. It is stopped before each new confirm
     * and in onDestroy.
     */
    private QvObservable qvObservable;
    private DeviceConfigInfo deviceConfigInfo;
    /**
     * Each flag is written by its input check callback and combined in checkStatus. All start
     * false.
     */
    private boolean enableUid, enablePassword, enableIp;
    /**
     * Read from the intent extra in processLogic, and true only when this screen was opened by
     * jumpToManualIpAddView.
     */
    private boolean isManualIpAdd = false;

    /**
     * Set by the injector's inject method, and may stay null if the lookup finds nothing.
     */
    @Autowired
    DeviceNetConfigService deviceNetConfigService;

    @Override
    public DeviceInfoInputContract.Presenter createPresenter() {
        return new DeviceInfoInputPresenter(new DeviceInfoInputModel(), this);
    }

    @Override
    protected DaActivityDeviceInfoInputBinding getViewBinding() {
        return DaActivityDeviceInfoInputBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
        tbMain = binding.tbMain;
        etUid = binding.etUid;
        etPassword = binding.etPassword;
        btConfirm = binding.btConfirm;
        tvHint = binding.tvHint;
        tvIpAdd = binding.deviceTvIpAdd;
        etIp = binding.etIp;
    }

    @Override
    public void processLogic() {
        super.processLogic();
        String deviceUid = getIntent().getStringExtra("intent_device_uid");
        deviceConfigInfo = getIntent().getParcelableExtra("device_config_info");
        isManualIpAdd = getIntent().getBooleanExtra("intent_is_manual_ip_add", false);
        // The IP field is shown only in manual IP mode, so enableIp matters only there.
        etIp.setVisibility(isManualIpAdd ? View.VISIBLE : View.GONE);

        if (isManualIpAdd) {
            // 手动IP添加
            addType = 4;
            // The presenter's default info is the base object that startAdd later fills with the
            // typed IP and password.
            deviceAddInfo = getP().getManualIpAddDefaultIotDeviceAddInfo();
        }

        // Outside IP types, a missing UID extra means a module add with a UID prompt. Otherwise
        // the passed UID is prefilled and the field hidden, so only the password is asked for.
        if (!isIpAddType() && TextUtils.isEmpty(deviceUid)) {
            // 模组添加
            tvHint.setText(R.string.key_check_code_device_add_input_hint);
        } else {
            // Uid添加 Uid赋初值
            etUid.setEditText(deviceUid);
            // The field stays hidden but still holds the value that startAdd reads.
            etUid.setVisibility(View.GONE);
            // 密码提示框
            tvHint.setText(R.string.key_check_code_device_add_input_password_hint);
        }
    }

    @Override
    public void setListener() {
        super.setListener();

        // 确认按钮
        binding.btConfirm.setOnClickListener(view -> {
            String uidTmp = etUid.getInputText();
            String passwordTmp = etPassword.getInputText();
            // Outside IP adds the UID must have at least 4 characters. The password must be non-empty.
            // Otherwise the error shows on the UID field and nothing else runs.
            if ((!isIpAddType() && (uidTmp.isEmpty() || uidTmp.length() < 4)) || passwordTmp.isEmpty()) {
                binding.etUid.setHintVisibility(true);
                binding.etUid.showInfo(R.string.taltalia_key_UMIDinvalid);
                return;
            }

            // Ends any cloud check still running from onActivityResult before a new add begins.
            if (qvObservable != null) {
                qvObservable.stop();
            }

            // IP adds skip the account login check. Otherwise startAdd runs only if
            // checkAccountLoginStatus returns true.
            if (isIpAddType() || DeviceAddHelper.getInstance().checkAccountLoginStatus(
                    mContext, 1)) {
                startAdd();
            }
        });
        
        // 背景点击隐藏虚拟键盘
        binding.clBackground.setOnClickListener(view -> hideSoftInput());

        // 手动IP添加
        binding.deviceTvIpAdd.setOnClickListener(view -> jumpToManualIpAddView());

        // 控件TopMove
        setTopMoveView(tbMain);

        // UID输入
        InputCheckHelper.setNotEmptyCheck(etUid
                , getString(R.string.key_input_empty)
                , enable -> {
                    enableUid = enable;
                    // Each input callback updates its own flag and then recomputes the button at
                    // once.
                    checkStatus();
                });
        InputCheckHelper.setDeviceUidInputFilter(etUid.getEtInput());

        // 密码输入
        InputCheckHelper.setNotEmptyCheck(etPassword
                , getString(R.string.key_input_empty)
                , getString(R.string.key_password_length_hint)
                , enable -> {
                    enablePassword = enable;
                    checkStatus();
                });
        InputCheckHelper.setQvDeviceAuthCodeInputFilter(etPassword.getEtInput());

        // IP输入
        InputCheckHelper.setNotEmptyCheck(etIp
                , getString(R.string.key_input_empty)
                , enable -> {
                    enableIp = enable;
                    checkStatus();
                });
        // Sets the first button state before any typing. With all flags still false, the button
        // starts disabled.
        checkStatus();
    }

    @Override
    public void jumpToManualIpAddView() {
        // Opens a separate instance of this screen in manual IP mode.
        startActivity(DeviceInfoInputActivity.class, intent -> intent.putExtra(
                "intent_is_manual_ip_add", true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Re-checks the typed UID in the cloud, and the callback starts the add once the check
            // reports back.
            qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this,
                    etUid.getInputText(), state -> startAdd());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending cloud check so its callback cannot call startAdd after the screen is
        // gone.
        if (qvObservable != null) {
            qvObservable.stop();
        }
    }

    @Override
    public void showAddIpIotDeviceSucceedView(@NonNull String deviceUid) {
        // After the presenter adds an IP device, moves on to the config screen with the UID it
        // reports.
        Intent nextView = new Intent(this, DeviceAddConfigActivity.class);
        nextView.putExtra("intent_device_uid", deviceUid);
        startActivity(nextView);
    }

    /**
     * 按钮亮灭逻辑检查
     */
    private void checkStatus() {
        // Example: in IP mode but not manual, a valid password alone enables the button. In manual
        // IP mode both IP and password are needed, and in UID or module mode both UID and
        // password.
        boolean isEnable = false;
        if (isIpAddType()) {
            if (isManualIpAdd) {
                if (enableIp && enablePassword) {
                    isEnable = true;
                }
            } else {
                isEnable = enablePassword;
            }
        } else {
            if (enableUid && enablePassword) {
                isEnable = true;
            }
        }
        btConfirm.setEnabled(isEnable);
    }

    /**
     * 开始设备添加操作
     */
    private void startAdd() {
        String uidTmp = etUid.getInputText();
        String passwordTmp = etPassword.getInputText();
        String ipTmp = etIp.getInputText();
        String tempInfo;

        // tempInfo is the key checked for duplicates: the typed or stored IP for IP adds, or the
        // typed UID, falling back to the stored one when empty.
        if (isIpAddType()) {
            tempInfo = isManualIpAdd ? ipTmp : deviceAddInfo.getIp();
        } else {
            tempInfo = TextUtils.isEmpty(uidTmp) ? deviceAddInfo.getUid() : uidTmp;
        }
        // When the helper reports the device cannot be added, only the "device exists" message is
        // shown.
        if (DeviceAddHelper.getInstance().checkDeviceAddAble(this, tempInfo)) {
            if (isIpAddType()) {
                // IP 添加
                deviceAddInfo.setCloudType(1);
                deviceAddInfo.setAuthCode(passwordTmp);

                if (isManualIpAdd) {
                    // In manual mode the typed IP serves as both IP and UID.
                    deviceAddInfo.setIp(ipTmp);
                    deviceAddInfo.setUid(ipTmp);
                }

                getP().addIpIotDevice(deviceAddInfo);
            } else {
                // 模组添加 + Uid添加
                deviceAddInfo = new DeviceAddInfo();
                // The same key is stored as AP password and UID. Type falls back to an empty
                // string when no config info came with the intent.
                deviceAddInfo.setApPassword(tempInfo);
                deviceAddInfo.setUid(tempInfo);
                deviceAddInfo.setAuthCode(passwordTmp);
                deviceAddInfo.setType(deviceConfigInfo != null ? deviceConfigInfo.getAlias() : "");
                deviceAddInfo.setDeviceConfigInfo(deviceConfigInfo);
                // 非UID添加模式(即模组添加 非Uid添加跳转至单独页面
                if (addType == 2) {
                    if (deviceNetConfigService != null) {
                        deviceNetConfigService.configure(this, createIntent());
                    }
                } else {
                    // UID添加把信息携带过去
                    startActivity(DeviceAddStatusQueryActivity.class);
                }
            }
        } else {
            showMessage(R.string.key_share_device_exist);
        }
    }
}
