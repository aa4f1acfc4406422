/*
 * Turns password protection off once the user re-enters the saved protection password. The confirm
 * button calls commitCancelProtectPwd, with repeat clicks filtered through a time kept in the
 * button's tag. A matching password clears both protection flags and the stored number, then
 * closes the screen. Any other input shows an error toast and keeps the screen open.
 */
package com.taltalia.eye.setting.ui.view

import android.os.Bundle
import android.text.TextUtils
import android.widget.Checkable
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.common.base.logD
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityPwdProtectCancelBinding

class PwdProtectCancelActivity: TitlebarBaseActivity<SettingActivityPwdProtectCancelBinding,IPresenter>() {
    override fun getViewBinding() = SettingActivityPwdProtectCancelBinding.inflate(layoutInflater)

    override fun createPresenter() = SimpleIPresenter

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_passwordprotection))
    }

    override fun setListener() {
        binding.run{
            // 设置输入类型
            InputCheckHelper.setNewPwdProtectInputFilter(etConfigProtectPwd)

            configBtConfirm.setOnClickListener {
                // 800ms 内的重复点击不处理
                val lastTime = configBtConfirm.getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
                val currentTimeMillis = System.currentTimeMillis()
                val interval = currentTimeMillis - lastTime
                // Only accepted clicks update the tag. For example, clicks at 1000 ms and 1500 ms
                // give an interval of 500, so the second is dropped. A third click at 1900 ms
                // gives 900 from the accepted one and passes. A Checkable button skips the filter.
                if (interval <= 800L && configBtConfirm !is Checkable) {
                    logD("click filter, time: 800, current: $currentTimeMillis, last: $lastTime, value: $interval")
                } else {
                    configBtConfirm.setTag(com.taltalia.common.R.id.common_record_time, currentTimeMillis)
                    commitCancelProtectPwd()
                }
            }
        }
    }


    private fun commitCancelProtectPwd() {
        val passwordProtect = binding.etConfigProtectPwd.text.toString()
        // 锁屏密码值不为空，且与保存的锁屏密码值一致，才清除
        if (!TextUtils.isEmpty(passwordProtect) && passwordProtect == SpUtil.getInstance().passwordProtectNumber) {
            // The biometric flag is cleared together with protection, so the protection screen's
            // onResume shows both as off.
            SpUtil.getInstance().passwordProtect = false
            SpUtil.getInstance().biologicalPasswordProtect = false
            SpUtil.getInstance().passwordProtectNumber = null
            finish()
            return
        }
        ToastUtils.showS(R.string.taltalia_key_sdk_password_error)
    }


}
