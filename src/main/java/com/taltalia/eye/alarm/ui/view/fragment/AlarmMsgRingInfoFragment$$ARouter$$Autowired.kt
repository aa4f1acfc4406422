/*
 * Sets the fragment's mainService by looking up MainService through ARouter when inject runs. The
 * target must be an AlarmMsgRingInfoFragment, or the cast throws ClassCastException.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.taltalia.core.export.service.MainService
import com.alibaba.android.arouter.launcher.ARouter

public class `AlarmMsgRingInfoFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
    val substitute = target as AlarmMsgRingInfoFragment
    // Autowired
    substitute.mainService = ARouter.getInstance().navigation(MainService::class.java) as com.taltalia.core.export.service.MainService
  }
}
