/*
 * Fills AlarmManageFragment's @Autowired mainService through ARouter service lookup when inject is
 * called, after also fetching SerializationService from ARouter; the target must be an
 * AlarmManageFragment or the cast throws.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.core.export.service.MainService

open class `AlarmManageFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as AlarmManageFragment
        substitute.mainService =
            ARouter.getInstance().navigation(MainService::class.java)

    }
}
