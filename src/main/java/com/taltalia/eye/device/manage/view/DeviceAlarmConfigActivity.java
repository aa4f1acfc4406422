/*
 * Shows a device's alarm settings as four detection rows, each leading to its own settings screen.
 * A presenter built from DeviceAlarmConfigPresenter and DeviceAlarmConfigModel is queried in
 * processLogic, and showOrHideView is the hook through which rows are shown or hidden. Taps are
 * routed by view id in onViewClicked without involving the presenter.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceAlarmConfigContract;
import com.taltalia.eye.device.manage.model.DeviceAlarmConfigModel;
import com.taltalia.eye.device.manage.presenter.DeviceAlarmConfigPresenter;
import com.taltalia.eye.publico.widget.item.MyOptionView;

public class DeviceAlarmConfigActivity extends BaseDeviceActivity<ViewBinding, DeviceAlarmConfigContract.Presenter>
        implements DeviceAlarmConfigContract.View {
    @BindView(R.id.ov_motion_detection)
    MyOptionView ovMotionDetection;
    @BindView(R.id.ov_cry_detection)
    MyOptionView ovCryDetection;
    @BindView(R.id.ov_human_detection)
    MyOptionView ovHumanDetection;
    @BindView(R.id.ov_pir_detection)
    MyOptionView ovPirDetection;

    @Override
    public DeviceAlarmConfigContract.Presenter createPresenter() {
        return new DeviceAlarmConfigPresenter(new DeviceAlarmConfigModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.alarm_settings));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_alarm_config;
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The status query follows super.processLogic, so the base class's setup comes first.
        getP().queryStatus();
    }

    @Override
    public void showOrHideView(int type, boolean isShow) {
        int value = isShow ? android.view.View.VISIBLE : android.view.View.GONE;
        switch (type) {
            case 0:
                ovMotionDetection.setVisibility(value);
                break;
            case 1:
                ovCryDetection.setVisibility(value);
                break;
            case 2:
                ovHumanDetection.setVisibility(value);
                break;
            case 3:
                ovPirDetection.setVisibility(value);
                break;
        }
    }

    @OnClick({R.id.ov_motion_detection,
            R.id.ov_cry_detection,
            R.id.ov_human_detection,
            R.id.ov_pir_detection})
    public void onViewClicked(android.view.View view) {
        // Each row opens a separate activity with no extras; nothing is checked first, so a row
        // the presenter hid simply cannot be tapped.
        switch (view.getId()) {
            case R.id.ov_motion_detection:
                startActivity(DeviceMotionAlarmConfigActivity.class);
                break;
            case R.id.ov_cry_detection:
                startActivity(DeviceCryDetectionActivity.class);
                break;
            case R.id.ov_human_detection:
                startActivity(DeviceHumanDetectionActivity.class);
                break;
            case R.id.ov_pir_detection:
                startActivity(DevicePIRAlarmConfigActivity.class);
                break;
        }
    }
}
