/*
 * Debug screen with two switches, one for the Persian calendar and one for sub-share. initView
 * draws their first state from AppConfig, and a click asks the view model to flip that flag. The
 * view model's LiveData then pushes the new value back into the same switch through the observers
 * set up in startObserve.
 */
package com.taltalia.eye.debug.ktx.ui

import android.os.Bundle
import com.taltalia.eye.R
import com.taltalia.eye.databinding.DebugActivityCustomFunctionBinding
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomFunctionActivity : BaseVMActivity<DebugActivityCustomFunctionBinding>(),
    CustomFunctionContract.View {
    private val viewModel by viewModel<CustomFunctionViewModel>()

    override fun getViewBinding(): DebugActivityCustomFunctionBinding =
        DebugActivityCustomFunctionBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.debug_custom_function))
        // The view model's LiveData start with no value, so their observers only fire after a
        // toggle; the first state shown comes straight from AppConfig.
        showUsePersianCalendarState(AppConfig.IS_USE_PERSIAN_CALENDAR)
        showSupportSubShare(AppConfig.IS_SUPPORT_SUB_SHARE)
        // The click lambda receives the tapped view, and the when picks the action by comparing it
        // with the bound views.
        setClickEvent(binding.ovUsePersianCalendar, binding.ovSupportSubShare) {
            when (it) {
                binding.ovUsePersianCalendar -> viewModel.switchUsePersianCalendar()
                binding.ovSupportSubShare -> viewModel.switchSupportSubShare()
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        // These observers are tied to this activity's lifecycle, so they only deliver while it is
        // active and are removed when it is destroyed.
        viewModel.usePersianCalendarState.observe(this) { showUsePersianCalendarState(it) }
        viewModel.supportSubShareState.observe(this) { showSupportSubShare(it) }
        return viewModel
    }

    override fun initData() {
    }

    override fun showUsePersianCalendarState(enable: Boolean) {
        binding.ovUsePersianCalendar.setSwitchStatus(enable)
    }

    override fun showSupportSubShare(enable: Boolean) {
        binding.ovSupportSubShare.setSwitchStatus(enable)
    }
}
