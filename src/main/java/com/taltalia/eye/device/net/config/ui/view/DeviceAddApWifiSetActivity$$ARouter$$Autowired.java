/*
 * Fills the @Autowired field of a DeviceAddApWifiSetActivity through ARouter lookups.
 */
package com.taltalia.eye.device.net.config.ui.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceAddApWifiSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up and kept but not used in inject.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceAddApWifiSetActivity substitute = (DeviceAddApWifiSetActivity)target;
    // The target must be a DeviceAddApWifiSetActivity or the cast throws; if navigation finds no
    // service the field stays null.
    substitute.deviceAddService = (com.taltalia.core.export.service.DeviceAddService)ARouter.getInstance().navigation(com.taltalia.core.export.service.DeviceAddService.class);
  }
}
