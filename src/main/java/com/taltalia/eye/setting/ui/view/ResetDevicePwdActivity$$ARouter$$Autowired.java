/*
 * Copies the string extra "param_device_pwd_retrieve" from the started activity's intent into its
 * paramQvcode field when ARouter injects the target's route parameters.
 */
package com.taltalia.eye.setting.ui.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the activity's route parameter from the intent it was started with.
 */
public class ResetDevicePwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetDevicePwdActivity substitute = (ResetDevicePwdActivity) target;
    String value = substitute.getIntent().getStringExtra("param_device_pwd_retrieve");
    // An absent extra leaves the field as it already was, so any default the activity gives it
    // survives.
    if (value != null) {
      substitute.paramQvcode = value;
    }
  }
}
