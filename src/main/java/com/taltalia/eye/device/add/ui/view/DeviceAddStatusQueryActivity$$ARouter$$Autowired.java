/*
 * Implements ARouter's ISyringe for DeviceAddStatusQueryActivity. inject casts its target to that
 * activity and fills the activity's two package-visible service fields with whatever ARouter
 * navigation returns for each interface. It also keeps the SerializationService lookup in a field
 * of its own.
 */
package com.taltalia.eye.device.add.ui.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.taltalia.core.export.service.DeviceAddService;
import com.taltalia.core.export.service.DeviceNetConfigService;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the activity's injected services from ARouter.
 */
public class DeviceAddStatusQueryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation( SerializationService.class);
    // Throws ClassCastException if target is any other type.
    DeviceAddStatusQueryActivity substitute = (DeviceAddStatusQueryActivity) target;
    substitute.deviceAddService = ARouter.getInstance().navigation(DeviceAddService.class);
    substitute.deviceNetConfigService = ARouter.getInstance().navigation(DeviceNetConfigService.class);
  }
}
