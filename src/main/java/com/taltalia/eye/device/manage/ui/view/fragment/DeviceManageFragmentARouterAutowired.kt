package com.taltalia.eye.device.manage.ui.view.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.taltalia.core.export.service.DeviceAddService
import com.taltalia.core.export.service.DeviceConfigIotService
import com.taltalia.core.export.service.DeviceConfigService
import com.taltalia.core.export.service.MainService
import router.ServiceLocator

/**
 * Fills the service fields of a DeviceManageFragment from ServiceLocator. Any other target type
 * throws ClassCastException at the cast below.
 */
class `DeviceManageFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        // Looked up before the fragment fields are set.
        serializationService = ServiceLocator.getInstance().getService(SerializationService::class.java) as SerializationService?
        val substitute = target as DeviceManageFragment
        // A service that is not registered leaves its field null, so the fragment must null-check
        // each one.
        substitute.mainService = ServiceLocator.getInstance().getService(MainService::class.java) as MainService?
        substitute.deviceAddService = ServiceLocator.getInstance().getService(DeviceAddService::class.java) as DeviceAddService?
        substitute.deviceConfigService = ServiceLocator.getInstance().getService(DeviceConfigService::class.java) as DeviceConfigService?
        substitute.deviceConfigIotService = ServiceLocator.getInstance().getService(DeviceConfigIotService::class.java) as DeviceConfigIotService?
    }
}
