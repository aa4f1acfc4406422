package com.taltalia.eye.play.ui.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.taltalia.core.export.service.MainService

import com.alibaba.android.arouter.launcher.ARouter

class `SelectFavoriteChannelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * Looks up services through ARouter and assigns mainService on the target. The cast
     * throws if the target is not a SelectFavoriteChannelActivity.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as SelectFavoriteChannelActivity
        substitute.mainService = ARouter.getInstance().navigation(
            MainService::class.java
        )
    }
}
