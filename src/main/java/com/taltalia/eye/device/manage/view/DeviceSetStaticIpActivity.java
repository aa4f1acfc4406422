/*
 * Shows a device's network addressing mode and addresses, and lets the user switch between
 * automatic and manual entry. processLogic asks the presenter for the current setting, which
 * arrives through showNetworkSettingStatus. The save button reads the radio group and the three
 * fields and sends them to the presenter, and showConfigSuccess closes the screen.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceSetStaticIpContract;
import com.taltalia.eye.device.manage.model.DeviceSetStaticIpModel;
import com.taltalia.eye.device.manage.presenter.DeviceSetStaticIpPresenter;

public class DeviceSetStaticIpActivity extends BaseDeviceActivity<ViewBinding, DeviceSetStaticIpContract.Presenter> implements DeviceSetStaticIpContract.View {
    @BindView(R.id.rb_auto_set)
    RadioButton rbAutoSet;
    @BindView(R.id.rb_manual_set)
    RadioButton rbManualSet;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.et_ip)
    EditText etIp;
    @BindView(R.id.et_sub_mask)
    EditText etSubMask;
    @BindView(R.id.et_gateway)
    EditText etGateway;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_sub_mask)
    TextView tvSubMask;
    @BindView(R.id.tv_gateway)
    TextView tvGateway;

    @Override
    public void showNetworkSettingStatus(boolean isAuto, String ip, String gatWay, String subMask) {
        // Both buttons are set explicitly. When the radio group listener is registered, checking
        // one fires it, and that enables or disables the fields.
        rbAutoSet.setChecked(isAuto);
        rbManualSet.setChecked(!isAuto);
        etIp.setText(ip);
        etGateway.setText(gatWay);
        etSubMask.setText(subMask);
    }

    @Override
    public void showConfigSuccess() {
        showMessage(R.string.operation_success);
        finish();
    }

    @OnClick({R.id.bt_save, R.id.ll_background, R.id.sv_window})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                // Any checked id other than the auto button, including none at all, counts as
                // manual, and the three field values are sent either way.
                boolean isAuto = rgType.getCheckedRadioButtonId() == R.id.rb_auto_set;
                String ip = etIp.getText().toString();
                String gateWay = etGateway.getText().toString();
                String subMask = etSubMask.getText().toString();
                getP().setDeviceNetworkSetting(isAuto, ip, gateWay, subMask);
                break;
            case R.id.ll_background:
                // Tapping the background closes the soft keyboard.
                hideSoftInput();
                break;
        }
    }

    @Override
    public DeviceSetStaticIpContract.Presenter createPresenter() {
        return new DeviceSetStaticIpPresenter(new DeviceSetStaticIpModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_manager_ip_config));
    }

    @Override
    public void setListener() {
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            // Automatic mode locks the fields. Manual mode unlocks them, puts the cursor at the
            // end of the IP text and gives it focus so it can be edited right away.
            if (checkedId == R.id.rb_auto_set) {
                etIp.setEnabled(false);
                etSubMask.setEnabled(false);
                etGateway.setEnabled(false);
            } else if (checkedId == R.id.rb_manual_set) {
                etIp.setEnabled(true);
                etSubMask.setEnabled(true);
                etGateway.setEnabled(true);
                etIp.setSelection(etIp.getText().length());
                etIp.requestFocus();
            }
        });
    }

    @Override
    public void processLogic() {
        getP().getDeviceNetWorkSetting();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_set_static_ip;
    }
}
