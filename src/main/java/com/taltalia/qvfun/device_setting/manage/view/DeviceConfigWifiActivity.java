/*
 * Lists the Wi-Fi networks a device can see and lets the user move the device to one of them.
 * processLogic hides the current-network card when isLtDevice() is true, then asks the presenter
 * for the list, and pull-to-refresh asks again. The presenter answers through showWifiList,
 * showCurrentStatus and showRefresh. Tapping a network opens a confirm or password dialog that
 * ends in the presenter's setWifi, and showSetWifiSuccess then closes the screen.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.publico.helper.DeviceHelper;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceConfigWifiBinding;
import com.taltalia.eye.device.manage.adapter.DeviceWifiListAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigWifiContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceConfigWifiModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceConfigWifiPresenter;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备WIFI切换页面
 */
public class DeviceConfigWifiActivity extends BaseDeviceActivity<ActivityDeviceConfigWifiBinding, DeviceConfigWifiContract.Presenter>
        implements DeviceConfigWifiContract.View {

    /**
     * Built in initView around list, so initView must run before setListener attaches its item
     * click listener.
     */
    private DeviceWifiListAdapter adapter;
    /**
     * Handed to the adapter in initView; showWifiList refills this same instance instead of
     * replacing it.
     */
    private List<QvDeviceWifiInfo> list = new ArrayList<>();

    @Override
    public DeviceConfigWifiContract.Presenter createPresenter() {
        return new DeviceConfigWifiPresenter(new DeviceConfigWifiModel(), this);
    }

    @Override
    protected ActivityDeviceConfigWifiBinding getViewBinding() {
        return ActivityDeviceConfigWifiBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.key_wifi_switch));
        adapter = new DeviceWifiListAdapter(mContext, list);
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        int visibility = getDevice().isLtDevice() ? View.GONE : View.VISIBLE;
        binding.tvCurrentHintHint.setVisibility(visibility);
        binding.tvOtherHint.setVisibility(visibility);
        binding.cvCurrent.setVisibility(visibility);
        getP().getWifiList();

    }

    @Override
    public void setListener() {
        super.setListener();
        binding.srlMain.setOnRefreshListener(() -> getP().getWifiList());

        adapter.setOnItemClickListener(info -> {
            LogUtil.i("info: " + info.toString());
            showChangeWifi(info);
        });

        binding.btManual.setOnClickListener(v -> {
        });
    }

    @Override
    public void showCurrentStatus(String ssid, int sign, Boolean isLock, boolean hideHintSignal) {
        // A null or empty ssid hides the whole current-network block and skips the rest. INVISIBLE
        // keeps the block's space in the layout.
        if (TextUtils.isEmpty(ssid)) {
            binding.clCurrent.setVisibility(View.INVISIBLE);
            return;
        }
        binding.clCurrent.setVisibility(View.VISIBLE);
        binding.tvCurrent.setText(ssid);
        DeviceHelper.getInstance().showDeviceSign(sign, binding.ivSign, binding.tvCurrentHint);
        // hideHintSignal hides both the lock and the hint that showDeviceSign just filled.
        // Otherwise the lock shows when isLock is null or true, so only an explicit false hides
        // it.
        if (hideHintSignal) {
            binding.ivLock.setVisibility(View.INVISIBLE);
            binding.tvCurrentHint.setVisibility(View.GONE);
        } else {
            binding.ivLock.setVisibility(isLock == null || isLock ? View.VISIBLE : View.INVISIBLE);
            binding.tvCurrentHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRefresh(boolean b) {
        binding.srlMain.setRefreshing(b);
    }

    @Override
    public void showSetWifiSuccess() {
        showMessage(R.string.key_config_success);
        finish();
    }

    @Override
    public void showWifiList(List<QvDeviceWifiInfo> infos) {
        // infos must not be null, because addAll throws on null; an empty list clears the view.
        list.clear();
        list.addAll(infos);
        adapter.notifyDataSetChanged();
    }

    private void showChangeWifi(QvDeviceWifiInfo info) {
        // Encrypted networks get a password dialog; open ones get a plain confirm that sends an
        // empty password.
        String message = String.format(getString(R.string.key_switch_device_network), info.getSsid());
        if (info.isEncrypt()) {
            MyDialog2 dialog = new MyDialog2(mContext);
            dialog.setTitle(message);
            dialog.setEditHintText(R.string.key_enter_password);
            dialog.setShowOrHideEdit(true);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                // An empty password keeps the dialog open and sends nothing; a non-empty password
                // is sent untrimmed.
                if (dialog.getEditText().length() < 1) {
                    return;
                }
                dialog.dismiss();
                getP().setWifi(info.getSsid(), dialog.getEditText());
            });
            dialog.show();
        } else {
            MyDialog2.Builder.GenerateCommonDialog(mContext, message, () -> getP().setWifi(info.getSsid(), "")).show();
        }
    }
}
