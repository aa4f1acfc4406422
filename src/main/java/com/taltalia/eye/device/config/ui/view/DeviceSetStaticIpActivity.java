/*
 * Lets the user view and change a device's IP settings: either automatic, or manual IP, gateway
 * and subnet mask, plus optional primary and secondary DNS. On start, processLogic checks
 * connectivity and asks the presenter for the current settings; the presenter answers through
 * showNetworkSettingStatus, which fills the fields and records which DNS values the device
 * reported. Save validates the form, then hands every field to the presenter, which calls
 * showConfigSuccess when the change is accepted. Whenever the phone is offline, hideView swaps the
 * form for a network-unavailable overlay whose retry button repeats the initial query.
 */
package com.taltalia.eye.device.config.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.eye.device.config.R;
import com.taltalia.eye.device.config.databinding.DcActivityDeviceSetStaticIpBinding;
import com.taltalia.eye.device.config.ui.contract.DeviceSetStaticIpContract;
import com.taltalia.eye.device.config.ui.model.DeviceSetStaticIpModel;
import com.taltalia.eye.device.config.ui.presenter.DeviceSetStaticIpPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.qvlib.util.QvNetUtil;

import java.util.regex.Pattern;

@Route(path = "/deviceConfig/staticIpActivity")
public class DeviceSetStaticIpActivity extends BaseDeviceActivity<DcActivityDeviceSetStaticIpBinding, DeviceSetStaticIpContract.Presenter> implements DeviceSetStaticIpContract.View {

    private String typeExtra;
    private int index;

    private String ipRules = "((2(5[0-5]|[0-4]\\d))|((1\\d{2})|[1-9]\\d|[0-9]))(\\.((2(5[0-5]|[0-4]\\d))|((1\\d{1,2})|[1-9]\\d|[0-9]))){3}";
    private String currentDns;
    private String currentSecondarydns;


    /**
     * Accepts four decimal octets whose 32-bit value is a run of ones followed by a run of zeros.
     * Split drops trailing empty pieces, so "255.255.255." fails the length check, and
     * "255..255.0" fails on its empty piece.
     */
    public static boolean isSubMask(String ipAddress) {
        if (null == ipAddress) return false;
        String[] subItem = ipAddress.split(Pattern.quote("."));
        if (subItem.length != 4) return false;
        long mask = 0;
        for (String item : subItem) {
            if (item.isEmpty()) return false;
            int num;
            try {
                num = Integer.parseInt(item);
            } catch (NumberFormatException e) {
                return false;
            }
            if (num < 0 || num > 255) {
                return false;
            }
            // The octets are packed big-endian into a long so that the complement below can be
            // masked to 32 bits without sign problems.
            mask = (mask << 8) | num;
        }
        long hostBits = ~mask & 0xFFFFFFFFL;
        return (hostBits & (hostBits + 1)) == 0;
    }

    /**
     * Does no validation: any non-numeric part throws NumberFormatException. It is only meant for
     * input that has already passed isIp or isSubMask.
     */
    private static long ipToLong(String ip) {
        long value = 0;
        for (String part : ip.split(Pattern.quote("."))) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    @Override
    public DeviceSetStaticIpContract.Presenter createPresenter() {
        return new DeviceSetStaticIpPresenter(new DeviceSetStaticIpModel(), this);
    }

    @Override
    protected DcActivityDeviceSetStaticIpBinding getViewBinding() {
        return DcActivityDeviceSetStaticIpBinding.inflate(getInflater());
    }

    @Override
    public void hideView() {
        binding.svWindow.setVisibility(View.GONE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_ip_address));
        // index defaults to 1 when the launcher gives none; it and typeExtra are passed unchanged
        // to every presenter call.
        typeExtra = getIntent().getStringExtra("intent_device_type");
        index = getIntent().getIntExtra("index", 1);
        // Result code 205 carries the launching intent. The extra written next gives the caller
        // the original address type if the screen closes without saving; showConfigSuccess
        // overwrites it with the new IP.
        setResult(205, getIntent());
        getIntent().putExtra("intent_device_control_ip_config", getIntent().getStringExtra("intent_ip_address_type"));
    }

    public boolean isIp(String ip) {
        return ip.matches(ipRules);
    }

    @Override
    public void processLogic() {
        // When offline, the overlay is shown and the device is never queried.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            hideView();
            showMessage(R.string.key_network_unavailable);
            return;
        }
        getP().getDeviceNetWorkSetting(index, typeExtra);
    }

    @Override
    public void setListener() {
        // Consuming every touch stops taps on the overlay from reaching the form beneath it.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener((v, event) -> true);
        binding.rgType.setOnCheckedChangeListener((group, checkedId) -> {
            // In automatic mode only the IP, mask and gateway fields are locked. The DNS fields
            // stay editable in both modes.
            if (checkedId == R.id.rb_auto_set) {
                binding.etIp.setEditEnable(false);
                binding.etSubMask.setEditEnable(false);
                binding.etGateway.setEditEnable(false);
                binding.etIp.setEnabled(false);
                binding.etSubMask.setEnabled(false);
                binding.etGateway.setEnabled(false);
            } else if (checkedId == R.id.rb_manual_set) {
                binding.etIp.setEditEnable(true);
                binding.etSubMask.setEditEnable(true);
                binding.etGateway.setEditEnable(true);
                binding.etIp.setEnabled(true);
                binding.etSubMask.setEnabled(true);
                binding.etGateway.setEnabled(true);
            }
            //在刷新视图后显示光标
            binding.etSecondarydns.setSelectIndex();
        });

        binding.btSave.setOnClickListener(v -> {

            if (!QvNetUtil.isNetworkConnected(mContext)) {
                hideView();
                showMessage(R.string.key_network_unavailable);
                return;
            }

            // These field checks run only in manual mode, since automatic mode leaves the fields
            // as the device reported them.
            if (binding.rbManualSet.isChecked()) {
                if (!isIp(binding.etIp.getIpAddress())) {
                    ToastUtils.showS(getString(R.string.key_ip_format_error));
                    return;
                }
                if (!isIp(binding.etGateway.getIpAddress())) {
                    ToastUtils.showS(getString(R.string.key_config_gateway_format_error));
                    return;
                }
                if (!isSubMask(binding.etSubMask.getIpAddress())) {
                    showMessage(getString(R.string.key_subnetmask_cannot_error));
                    return;
                }
            }
            // A DNS field is checked only if the device reported a value for it earlier. An
            // unreported DNS field is sent as whatever it holds.
            if (!TextUtils.isEmpty(currentDns)) {
                if (!isIp(binding.etDns.getIpAddress())) {
                    ToastUtils.showS(getString(R.string.K9337_Hon_PreferredDNSError));
                    return;
                }
            }
            if (!TextUtils.isEmpty(currentSecondarydns)) {
                if (!isIp(binding.etSecondarydns.getIpAddress())) {
                    ToastUtils.showS(getString(R.string.K9338_Hon_AlternateDNSError));
                    return;
                }
            }

            if (binding.rgType.getCheckedRadioButtonId() != R.id.rb_auto_set
                    && (ipToLong(binding.etIp.getIpAddress()) & ipToLong(binding.etSubMask.getIpAddress()))
                    != (ipToLong(binding.etGateway.getIpAddress()) & ipToLong(binding.etSubMask.getIpAddress()))) {
                ToastUtils.showS(getString(R.string.taltalia_key_savefailed));
                return;
            }
            // All five field values are sent even in automatic mode. The boolean tells the
            // presenter which mode applies.
            getP().setDeviceNetworkSetting(index, typeExtra, binding.rgType.getCheckedRadioButtonId() == R.id.rb_auto_set, binding.etIp.getIpAddress(),
                    binding.etGateway.getIpAddress(), binding.etSubMask.getIpAddress(), binding.etDns.getIpAddress(), binding.etSecondarydns.getIpAddress());
        });

        binding.llBackground.setOnClickListener(v -> hideSoftInput());
        binding.clNetworkUnavailable.btRetry1.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                hideView();
                showMessage(R.string.key_network_unavailable);
                return;
            }
            getP().getDeviceNetWorkSetting(index, typeExtra);
        });

    }

    @Override
    public void showConfigSuccess() {
        showMessage(R.string.taltalia_key_savesuccessfully);
        // The saved IP replaces the default put into the result intent in initView, so the caller
        // sees the new address.
        getIntent().putExtra("intent_device_control_ip_config", binding.etIp.getIpAddress());
        getIntent().putExtra("index", index);
        finish();
    }

    @Override
    public void showNetworkSettingStatus(boolean isAutoGetIp, String ip, String gateway, String subMask, String currentDns, String currentSecondarydns) {
        // Both buttons are set explicitly, which also fires the group listener and so locks or
        // unlocks the manual fields to match.
        binding.rbAutoSet.setChecked(isAutoGetIp);
        binding.rbManualSet.setChecked(!isAutoGetIp);
        binding.etIp.setIpAddress(ip);
        binding.etGateway.setIpAddress(gateway);
        binding.etSubMask.setIpAddress(subMask);
        // An empty DNS value leaves its row's visibility and the stored field untouched, which
        // also keeps save from validating that DNS entry.
        if (!TextUtils.isEmpty(currentDns)) {
            this.currentDns = currentDns;
            binding.etDns.setIpAddress(currentDns);
            binding.llDns.setVisibility(View.VISIBLE);
            binding.llLine.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(currentSecondarydns)) {
            this.currentSecondarydns = currentSecondarydns;
            binding.etSecondarydns.setIpAddress(currentSecondarydns);
            binding.llSeconddns.setVisibility(View.VISIBLE);
            binding.llLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showView() {
        binding.svWindow.setVisibility(View.VISIBLE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.GONE);
    }
}
