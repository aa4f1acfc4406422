/*
 * Supplies the activity's @Autowired field: when inject is called with the activity as target, it
 * looks up DeviceAddService through the ARouter instance and assigns it. It also fetches
 * SerializationService into its own field.
 */
package com.taltalia.eye.device.net.config.ui.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.taltalia.core.export.service.DeviceAddService;

import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceAddVoiceWifiSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a DeviceAddVoiceWifiSetActivity, or this cast throws ClassCastException.
    DeviceAddVoiceWifiSetActivity substitute = (DeviceAddVoiceWifiSetActivity)target;
    substitute.deviceAddService = (DeviceAddService) ARouter.getInstance().navigation(DeviceAddService.class);
  }
}
