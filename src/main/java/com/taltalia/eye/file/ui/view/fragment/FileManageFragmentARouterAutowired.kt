/*
 * Sets the fragment's mainService from ARouter's navigation lookup and also looks up a
 * SerializationService.
 */
package com.taltalia.eye.file.ui.view.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.taltalia.core.export.service.MainService
import com.alibaba.android.arouter.launcher.ARouter

class `FileManageFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  /**
   * Casting the target to FileManageFragment throws for any other object.
   */
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
    val substitute = target as FileManageFragment
    substitute.mainService = ARouter.getInstance().navigation(MainService::class.java) as MainService?
  }
}
