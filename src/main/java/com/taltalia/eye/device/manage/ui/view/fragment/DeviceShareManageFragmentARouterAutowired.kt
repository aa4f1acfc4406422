/*
 * Sets the mainService field of a DeviceShareManageFragment to the result of ARouter's navigation
 * to MainService, which may be null. Any other target type throws ClassCastException at the cast.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.taltalia.core.export.service.MainService
import com.alibaba.android.arouter.launcher.ARouter

class `DeviceShareManageFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
        val substitute = target as DeviceShareManageFragment
        substitute.mainService = ARouter.getInstance().navigation(MainService::class.java) as MainService?
    }
}
