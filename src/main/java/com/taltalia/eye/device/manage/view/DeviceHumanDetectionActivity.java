/*
 * Human detection settings screen with two switch rows: one for detection itself and one for human
 * tracing. Taps on either row go to the presenter's matching switch method. The presenter then
 * redraws the rows through showHumanDetectionState and showHumanTraceState, and decides through
 * showOrHideHumanTrace whether the tracing row is shown at all.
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
import com.taltalia.eye.device.manage.contract.DeviceHumanDetectionContract;
import com.taltalia.eye.device.manage.model.DeviceHumanDetectionModel;
import com.taltalia.eye.device.manage.presenter.DeviceHumanDetectionPresenter;
import com.taltalia.eye.publico.util.SystemUtil;

public class DeviceHumanDetectionActivity extends BaseDeviceActivity<ViewBinding, DeviceHumanDetectionContract.Presenter> implements DeviceHumanDetectionContract.View {

    @BindView(R.id.tv_human_detection)
    TextView tvHumanDetection;
    @BindView(R.id.tv_human_trace)
    TextView tvHumanTrace;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_human_detection;
    }

    @Override
    public DeviceHumanDetectionContract.Presenter createPresenter() {
        return new DeviceHumanDetectionPresenter(new DeviceHumanDetectionModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.alarm_type_humanoid));
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @Override
    public void showHumanDetectionState(boolean isOpen) {
        // Both rows use the same SystemUtil styling helper, so their on and off states look alike.
        SystemUtil.setTextViewSwitchState(tvHumanDetection, isOpen);
    }

    @Override
    public void showHumanTraceState(boolean isOpen) {
        SystemUtil.setTextViewSwitchState(tvHumanTrace, isOpen);
    }

    @Override
    public void showOrHideHumanTrace(boolean isShow) {
        // GONE removes the tracing row from the layout, so no empty gap is left when it is hidden.
        tvHumanTrace.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_human_detection, R.id.tv_human_trace})
    public void onViewClicked(View view) {
        // The view never changes a row itself on a tap; the new state only appears when the
        // presenter calls the matching show method back.
        switch (view.getId()) {
            case R.id.tv_human_detection:
                getP().humanDetectionSwitch();
                break;
            case R.id.tv_human_trace:
                getP().humanTraceSwitch();
                break;
        }
    }
}
