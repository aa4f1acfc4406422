package com.taltalia.eye.alarm.ui.view.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.core.export.service.MainService

/**
 * Fills AlarmMsgEventInfoFragment's @Autowired field (as the ARouter processor does for its
 * sibling pages; written by hand because the build runs no annotation processor).
 */
class `AlarmMsgEventInfoFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AlarmMsgEventInfoFragment
        substitute.mainService = ARouter.getInstance().navigation(MainService::class.java)
    }
}
