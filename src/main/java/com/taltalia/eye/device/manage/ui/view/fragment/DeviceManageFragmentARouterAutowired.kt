/*
 * Sets the service fields of a DeviceManageFragment through ARouter. inject looks up each service
 * by its interface class with navigation and assigns the result to the matching field. Those
 * fields keep their old values until inject has run on the fragment, so it must run before they
 * are read.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.taltalia.core.export.service.DeviceAddService
import com.taltalia.core.export.service.DeviceConfigIotService
import com.taltalia.core.export.service.DeviceConfigService
import com.taltalia.core.export.service.MainService
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the service fields of a DeviceManageFragment from ARouter. Any other target type
 * throws ClassCastException at the cast below.
 */
class `DeviceManageFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
        val substitute = target as DeviceManageFragment
        // A null result from navigation passes the nullable cast, so a missing service leaves its
        // field null instead of failing here.
        substitute.mainService = ARouter.getInstance().navigation(MainService::class.java) as MainService?
        substitute.deviceAddService = ARouter.getInstance().navigation(DeviceAddService::class.java) as DeviceAddService?
        substitute.deviceConfigService = ARouter.getInstance().navigation(DeviceConfigService::class.java) as DeviceConfigService?
        substitute.deviceConfigIotService = ARouter.getInstance().navigation(DeviceConfigIotService::class.java) as DeviceConfigIotService?
    }
}
