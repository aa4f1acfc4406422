/*
 * Tapping buy shows the loading state and asks DeviceSmsViewModel for a payment page link. When
 * buySMSUrl delivers the link, loading ends and WebComboActivity opens with it through
 * buyLauncher. Only the result RESULT_CODE_BUYSMSALARM from that page is passed back, after which
 * this screen closes; any other result leaves it open.
 */
package com.taltalia.eye.setting.ui.sms.alarm

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivitySmsPackageBinding
import com.taltalia.eye.setting.ui.sms.buy.WebComboActivity
import com.taltalia.publico.utils.QvLanguageUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Getting an SMS alarm package: (with SHOW_INTRODUCE) what the service does, and the purchase,
 * which the cloud's payment page completes. A purchase the page reports done is passed back to the
 * caller as result RESULT_CODE_BUYSMSALARM.
 */
class SettingActivity : BaseVMActivity<SettingActivitySmsPackageBinding>() {

    private val viewModel: DeviceSmsViewModel by viewModel()

    /**
     * Registered as a field so the launcher exists before the activity starts, as the activity
     * result API requires.
     */
    private val buyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == DeviceSmsViewModel.RESULT_CODE_BUYSMSALARM) {
            setResult(DeviceSmsViewModel.RESULT_CODE_BUYSMSALARM)
            finish()
        }
    }

    override fun getViewBinding(): SettingActivitySmsPackageBinding =
        SettingActivitySmsPackageBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // A caller can set the title with the "intent_title" extra.
        setTitlebar(intent.getStringExtra("intent_title") ?: getString(R.string.key_alarm_sms))
        binding.tvIntroduce.visibility = if (intent.getBooleanExtra(SHOW_INTRODUCE, false)) View.VISIBLE else View.GONE
        binding.btBuy.setOnClickListener {
            showOrHideLoading(true)
            // The arguments follow the order ModuleJump.jumpSmsPackageBuy uses. That method sends
            // buyType 1 or 2, while this screen sends BUY_TYPE_NEW.
            viewModel.buySmsService(null, null, BUY_TYPE_NEW, null, QvLanguageUtil.getAppCurrentLanguage(), null, packageName, null)
        }
    }

    override fun initData() {
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.buySMSUrl.observe(this) { url ->
            showOrHideLoading(false)
            buyLauncher.launch(Intent(this, WebComboActivity::class.java).apply {
                putExtra("intent_jumponprestart_type", true)
                putExtra("intent_target_url", url)
                putExtra("intent_title", getString(R.string.key_alarm_sms_notification))
            })
        }
        // The base class gets the view model that the observer above is attached to.
        return viewModel
    }

    private companion object {
        /** buyType of a first package. */
        const val BUY_TYPE_NEW = 0
    }
}
