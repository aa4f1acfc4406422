/*
 * Shows reset instructions under a titled bar, with a button to confirm that the device has been
 * reset. Confirming returns `RESULT_OK` and closes the screen. `DeviceAddResetActivity`, which
 * starts this screen with `REQUEST_CODE_HINT`, answers by replaying its own Next click.
 */
package com.taltalia.eye.device.net.config.ui.view;

import android.app.Activity;
import android.os.Bundle;

import com.taltalia.eye.device.net.config.R;
import com.taltalia.eye.device.net.config.databinding.DncActivityDeviceAddResetHintBinding;
import com.taltalia.eye.device.net.config.ui.contract.DeviceAddResetHintContract;
import com.taltalia.eye.device.net.config.ui.model.DeviceAddResetHintModel;
import com.taltalia.eye.device.net.config.ui.presenter.DeviceAddResetHintPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;

public class DeviceAddResetHintActivity extends TitlebarBaseActivity<DncActivityDeviceAddResetHintBinding,DeviceAddResetHintContract.Presenter> implements DeviceAddResetHintContract.View {

    @Override
    public DeviceAddResetHintContract.Presenter createPresenter() {
        return new DeviceAddResetHintPresenter(new DeviceAddResetHintModel(),this);
    }

    @Override
    protected DncActivityDeviceAddResetHintBinding getViewBinding() {
        return DncActivityDeviceAddResetHintBinding.inflate(getInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_device_reset));
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @Override
    public void setListener() {
        setRightBackBtn();
        binding.btResetSuccess.setOnClickListener(v -> {
            // Backing out instead leaves the result unset, so the caller does not continue.
            setResult(Activity.RESULT_OK);
            finish();
        });
    }
}
