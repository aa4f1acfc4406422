/*
 * Remote configuration screen with a single option, changing the device password; the presenter is
 * built from a new model, the title is set when the view is initialised, and a tap on that option
 * opens the verification code change screen.
 */
package com.taltalia.eye.device.manage.view;

import androidx.viewbinding.ViewBinding;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.device.manage.common.BaseDeviceActivity;
import com.taltalia.eye.device.manage.contract.DeviceConfigVContract;
import com.taltalia.eye.device.manage.model.DeviceConfigVModel;
import com.taltalia.eye.device.manage.presenter.DeviceConfigVPresenter;

/**
 * 远程配置Activity
 */
public class DeviceConfigVActivity extends BaseDeviceActivity<ViewBinding, DeviceConfigVContract.Presenter>
    implements DeviceConfigVContract.View {
  @Override
  public DeviceConfigVContract.Presenter createPresenter() {
    return new DeviceConfigVPresenter(new DeviceConfigVModel(), this);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setTitlebar(getString(R.string.device_remote_configuration));
  }

  @OnClick(R.id.ov_modify_password)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ov_modify_password:
        // The launched screen receives intent_modify_type as 0, the only value this screen ever
        // sends.
        startActivity(DeviceVerificationCodeModifyActivity.class,
            intent -> intent.putExtra("intent_modify_type", 0));
        break;
      default:
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_device_config_v;
  }
}
