/*
 * Shows a password-retrieval code on a titled screen reached through the ARouter path below. The
 * code arrives as a routed extra and is copied into the text view in initView. The screen has no
 * further logic or listeners.
 */
package com.taltalia.eye.setting.ui.view

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingDeviceResetPasswordViewBinding

@Route(path = "/qrcode/passwordRetrieval")
class ResetDevicePwdActivity :
    TitlebarBaseActivity<SettingDeviceResetPasswordViewBinding, IPresenter>() {

    @Autowired(name = "param_device_pwd_retrieve")
    @JvmField
    var paramQvcode: String = ""

    override fun getViewBinding(): SettingDeviceResetPasswordViewBinding =
        SettingDeviceResetPasswordViewBinding.inflate(layoutInflater)

    override fun createPresenter(): IPresenter = SimpleIPresenter

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.device_password_retrieve))
        binding.tvVertifyCode.text = paramQvcode
    }

    /**
     * Both hooks are empty, so the screen only displays the code.
     */
    override fun processLogic() = Unit

    override fun setListener() = Unit
}
