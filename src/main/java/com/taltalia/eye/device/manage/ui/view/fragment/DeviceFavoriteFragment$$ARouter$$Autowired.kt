/*
 * Fills DeviceFavoriteFragment's @Autowired mainService field by looking up a MainService
 * implementation through ARouter whenever inject is called with that fragment.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.core.export.service.MainService

class `DeviceFavoriteFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The unchecked cast throws if inject receives anything other than a
        // DeviceFavoriteFragment, null included.
        val substitute = target as DeviceFavoriteFragment
        substitute.mainService =
            ARouter.getInstance().navigation(MainService::class.java)
    }
}
