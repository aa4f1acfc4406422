/*
 * Shows reset instructions under a titled bar and reports back to the screen that opened it.
 * Tapping the reset-success button sets RESULT_OK and closes the page; closing without it leaves
 * the result unset, and the reset screen acts only on RESULT_OK.
 */
package com.taltalia.eye.device.add.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.add.contract.DeviceAddResetHintContract;
import com.taltalia.eye.device.add.model.DeviceAddResetHintModel;
import com.taltalia.eye.device.add.presenter.DeviceAddResetHintPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;

public class DeviceAddResetHintActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, DeviceAddResetHintContract.Presenter>
        implements DeviceAddResetHintContract.View {

    @BindView(R.id.bt_reset_success)
    Button btResetSuccess;

    @Override
    public DeviceAddResetHintContract.Presenter createPresenter() {
        return new DeviceAddResetHintPresenter(new DeviceAddResetHintModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title text comes from a string resource, resolved when the view is set up.
        setTitlebar(getString(R.string.key_add_device_reset));
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @Override
    public void setListener() {
        setRightBackBtn();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_reset_hint;
    }


    @OnClick({R.id.bt_reset_success})
    public void onClick(View view) {
        int id = view.getId();
        // The result must be set before finish so the caller receives RESULT_OK and replays its
        // next-button click.
        if (id == R.id.bt_reset_success) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
