package com.taltalia.eye.file.ui.view.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.taltalia.core.export.service.MainService
import router.ServiceLocator

class `FileManageFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ServiceLocator.getInstance().getService(SerializationService::class.java) as SerializationService?
    val substitute = target as FileManageFragment
    // The cast to MainService? allows null, so the title menu handler calls it with ?.
    substitute.mainService = ServiceLocator.getInstance().getService(MainService::class.java) as MainService?
  }
}
