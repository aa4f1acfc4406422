/*
 * Fills the dependencies of a DeviceInfoInputActivity that are marked for injection. inject looks
 * up a SerializationService and a DeviceNetConfigService through the ARouter singleton, keeps the
 * first in a field and stores the second on the activity.
 */
package com.taltalia.eye.device.add.ui.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.taltalia.core.export.service.DeviceNetConfigService;

import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceInfoInputActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes target is a DeviceInfoInputActivity; any other object throws
        // ClassCastException.
        DeviceInfoInputActivity substitute = (DeviceInfoInputActivity) target;
        substitute.deviceNetConfigService = (DeviceNetConfigService) ARouter.getInstance().navigation(DeviceNetConfigService.class);
    }
}
