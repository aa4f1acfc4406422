/*
 * Fills ConfigFragment's autowired field: inject looks up the serialization service and the
 * MainService implementation through ARouter, then assigns MainService to mainService. The
 * argument must be a ConfigFragment, or the cast throws.
 */
package com.taltalia.eye.setting.ui.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.core.export.service.MainService

class `ConfigFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val target = `object` as ConfigFragment
        target.mainService = ARouter.getInstance()
            .navigation(MainService::class.java)
    }
}
