/*
 * Copies the param_logout_btn boolean extra from the activity's Intent into
 * UserSettingActivity.paramLogoutBtn, keeping the field's current value when the extra is absent.
 */
package com.taltalia.eye.account.ui.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
        `object` as UserSettingActivity
        `object`.paramLogoutBtn = `object`.intent.getBooleanExtra("param_logout_btn",`object`.paramLogoutBtn)
    }
}
