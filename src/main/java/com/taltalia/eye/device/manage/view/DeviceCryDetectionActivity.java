/*
 * Cry detection settings screen: it shows an on/off switch and, only while the switch is on, a
 * sensitivity label and a six-step seekbar. Touches on the bar and taps on the switch are handed
 * to the presenter, which redraws the screen through showCryDetectionState. That method receives a
 * sensitivity and subtracts one from it before moving the bar, so the bar's index sits one below
 * that value.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceCryDetectionContract;
import com.taltalia.eye.device.manage.model.DeviceCryDetectionModel;
import com.taltalia.eye.device.manage.presenter.DeviceCryDetectionPresenter;
import com.taltalia.eye.publico.util.SystemUtil;
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar;

import java.util.ArrayList;

public class DeviceCryDetectionActivity extends BaseDeviceActivity<ViewBinding, DeviceCryDetectionContract.Presenter> implements DeviceCryDetectionContract.View {

    @BindView(R.id.sb_sensitivity)
    MotionDetectionSensitivitySeekbar sbSensitivity;
    @BindView(R.id.tv_cry_detection)
    TextView tvCryDetection;
    @BindView(R.id.tv_cry_detection_sensitivity)
    TextView tvCryDetectionSensitivity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_cry_detection;
    }

    @Override
    public DeviceCryDetectionContract.Presenter createPresenter() {
        return new DeviceCryDetectionPresenter(new DeviceCryDetectionModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_cry_detection));
        // The six labels "1" to "6" give the seekbar six steps, with indexes 0 to 5.
        ArrayList<String> data = new ArrayList<>();
        data.add("1");
        data.add("2");
        data.add("3");
        data.add("4");
        data.add("5");
        data.add("6");
        sbSensitivity.initData(data);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The raw progress index is passed straight to the presenter, and the fromUser flag is not
        // checked.
        sbSensitivity.setResponseOnTouch((progress, fromUser) -> getP().setSensitivity(progress));
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @Override
    public void showCryDetectionState(boolean isOpen, int sensitivity) {
        SystemUtil.setTextViewSwitchState(tvCryDetection, isOpen);
        // GONE, not INVISIBLE, so the label and the bar also give up their space while detection
        // is off.
        tvCryDetectionSensitivity.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        sbSensitivity.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // Example: a sensitivity of 3 places the bar at index 2, which is the third label.
        sbSensitivity.setProgress(sensitivity - 1);
    }

    @OnClick({R.id.tv_cry_detection})
    public void onViewClicked(View view) {
        // Only this id is bound by @OnClick; the tap asks the presenter to toggle, and the switch
        // text changes only when showCryDetectionState is called back.
        if (view.getId() == R.id.tv_cry_detection) {
            getP().cryDetectionSwitch();
        }
    }
}
