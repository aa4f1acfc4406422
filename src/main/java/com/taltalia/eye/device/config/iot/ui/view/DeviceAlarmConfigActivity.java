/*
 * Shows a device's smart-detection settings, one row per detection type, and lets the presenter
 * decide which rows appear and which screen each opens. processLogic checks connectivity first:
 * offline it swaps to the network-unavailable panel and stops, otherwise it asks the presenter for
 * the status; the panel's retry button repeats that query once the network is back. Tapping a
 * detection row passes its index to the presenter, which replies through showAlarmQuery with the
 * screen to start, while the pet row opens the pet-tracking screen directly.
 */
package com.taltalia.eye.device.config.iot.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvelix.mvpart.base.QvActivity;
import com.taltalia.eye.device.config.iot.R;
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceAlarmConfigBinding;
import com.taltalia.eye.device.config.iot.ui.contract.DeviceAlarmConfigContract;
import com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail.DevicePetTrackActivity;
import com.taltalia.eye.device.config.iot.ui.model.DeviceAlarmConfigModel;
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceAlarmConfigPresenter;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.qvlib.util.QvNetUtil;

public class DeviceAlarmConfigActivity extends BaseDeviceActivity<DciActivityDeviceAlarmConfigBinding, DeviceAlarmConfigContract.Presenter>
        implements DeviceAlarmConfigContract.View {

    @Override
    public DeviceAlarmConfigContract.Presenter createPresenter() {
        return new DeviceAlarmConfigPresenter(new DeviceAlarmConfigModel(), this);
    }

    @Override
    protected DciActivityDeviceAlarmConfigBinding getViewBinding() {
        return DciActivityDeviceAlarmConfigBinding.inflate(getInflater());
    }

    @Override
    public void hideView() {
        binding.svWindow.setVisibility(View.GONE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.K9163_SmartDetections));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            hideView();
            showMessage(R.string.key_network_unavailable);
            return;
        }
        getP().queryStatus();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Returning true consumes every touch on the unavailable overlay, so taps on it do not
        // reach the rows beneath.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener(((v, event) -> true));
        // The indices 0 to 3 sent here are the same configIds that showOrHideView uses for these
        // rows.
        binding.ovMotionDetection.setOnClickListener(v -> getP().queryAlarm(0));
        binding.ovCryDetection.setOnClickListener(v -> getP().queryAlarm(1));
        binding.ovHumanDetection.setOnClickListener(v -> getP().queryAlarm(2));
        binding.ovPirDetection.setOnClickListener(v -> getP().queryAlarm(3));
        binding.ovPetDetection.setOnClickListener(v -> {
            Intent intent = new Intent(DeviceAlarmConfigActivity.this, DevicePetTrackActivity.class);
            // uid comes from the base activity; it is not set in this class.
            intent.putExtra("intent_device_uid", uid);
            startActivity(intent);
        });
        binding.clNetworkUnavailable.btRetry1.setOnClickListener(v -> {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable);
                return;
            }
            getP().queryStatus();
        });
    }

    @Override
    public void showAlarmQuery(Class<?> cls, QvActivity.IntentCallBack callBack) {
        // Without a callback the screen is started through the single-argument overload.
        if (null != callBack) {
            startActivity(cls, callBack);
        } else {
            startActivity(cls);
        }
    }

    @Override
    public void showOrHideView(int configId, boolean isShown) {
        // Ids 0 to 4 map to the motion, cry, human, PIR and pet rows; any other id is ignored.
        int visible = isShown ? View.VISIBLE : View.GONE;
        switch (configId) {
            case 0:
                binding.ovMotionDetection.setVisibility(visible);
                break;
            case 1:
                binding.ovCryDetection.setVisibility(visible);
                break;
            case 2:
                binding.ovHumanDetection.setVisibility(visible);
                break;
            case 3:
                binding.ovPirDetection.setVisibility(visible);
                break;
            case 4:
                binding.ovPetDetection.setVisibility(visible);
                break;
        }
    }

    @Override
    public void showView() {
        binding.svWindow.setVisibility(View.VISIBLE);
        binding.clNetworkUnavailable.getRoot().setVisibility(View.GONE);
    }

}
