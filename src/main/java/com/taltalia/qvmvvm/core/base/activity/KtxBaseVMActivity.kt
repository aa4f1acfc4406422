package com.taltalia.qvmvvm.core.base.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.taltalia.qvmvvm.core.base.KtxBaseView
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

/**
 * Activity bound to a view model: after the view is built, the view model from [startObserve]
 * (where the subclass also observes its own states) drives loading, messages and results.
 */
abstract class KtxBaseVMActivity<T : ViewBinding> : KtxBaseActivity<T>(), KtxBaseView {

    /**
     * Observes the subclass's states and returns its view model (null: none to bind).
     */
    abstract fun startObserve(): KtxBaseViewModel?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isAllowStart()) {
            return
        }
        startObserve()?.let { initViewModel(it, this) }
    }

    override fun onShowRefresh(flag: Boolean) {
    }
}
