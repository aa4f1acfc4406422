/*
 * Fills MainActivity's deviceManageService field with whatever ARouter's navigation returns for
 * DeviceManageService, and also fetches a SerializationService first.
 */
package com.taltalia.eye.main.ui.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.taltalia.core.export.service.DeviceManageService
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `MainActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException if inject receives anything other than a
        // MainActivity.
        val substitute = target as MainActivity
        substitute.deviceManageService = ARouter.getInstance().navigation(DeviceManageService::class.java)
    }
}
