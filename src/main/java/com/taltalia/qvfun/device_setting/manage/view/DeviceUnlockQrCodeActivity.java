/*
 * Shows the doorbell's unlock QR codes in a vertical list backed by a single list that the adapter
 * reads. onResume asks the presenter for the codes every time the screen returns, so changes made
 * on the add screen appear once it closes. showQrCodes replaces the list's content and refreshes
 * the adapter. Tapping a code opens the add screen with that code as JSON, and the add button
 * opens the same screen with no code.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUnlockQrCodeBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAddUnlockQrCodeModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceUnlockQrCodePresenter;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The unlock QR codes of a doorbell: a tap opens one (rename, delete), the button creates one.
 * The list is read again each time the screen shows.
 */
public class DeviceUnlockQrCodeActivity extends BaseDeviceActivity<ActivityDeviceUnlockQrCodeBinding, DeviceUnlockQrCodeContract.Presenter>
        implements DeviceUnlockQrCodeContract.View {

    /**
     * Shared with the adapter; only its contents change, never the reference.
     */
    private final List<QvDeviceUnlockQrCodeInfo.QrCode> list = new ArrayList<>();
    private DeviceUnlockQrCodeAdapter adapter;

    @Override
    public DeviceUnlockQrCodeContract.Presenter createPresenter() {
        return new DeviceUnlockQrCodePresenter(new DeviceAddUnlockQrCodeModel(), this);
    }

    @Override
    protected ActivityDeviceUnlockQrCodeBinding getViewBinding() {
        return ActivityDeviceUnlockQrCodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_qrcode_unlock));
        adapter = new DeviceUnlockQrCodeAdapter(list);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        // The tapped code is sent as a Gson JSON string under intent_unlock_qr_code_info, and that
        // extra is what separates editing from creating.
        adapter.setOnItemClickListener(qrCode -> startActivity(DeviceAddUnlockQrCodeActivity.class,
                intent -> intent.putExtra("intent_unlock_qr_code_info", new Gson().toJson(qrCode))));
        binding.btAdd.setOnClickListener(v -> startActivity(DeviceAddUnlockQrCodeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getP().queryQrCodes();
    }

    @Override
    public void showQrCodes(List<QvDeviceUnlockQrCodeInfo.QrCode> codes) {
        // Clearing before adding makes each reply replace the shown codes rather than append to
        // them.
        list.clear();
        list.addAll(codes);
        adapter.notifyDataSetChanged();
    }
}
