package com.taltalia.qvmvvm.core.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.taltalia.qvmvvm.core.base.KtxBaseView
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

/**
 * Fragment bound to a view model. [binding] exists from onCreateView to onDestroyView.
 */
abstract class KtxBaseVMFragment<T : ViewBinding> : Fragment(), KtxBaseView {

    var binding: T? = null
        private set

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Observes the subclass's states and returns its view model (null: none to bind).
     */
    abstract fun startObserve(): KtxBaseViewModel?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewBinding = getViewBinding(inflater, container)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        startObserve()?.let { initViewModel(it, viewLifecycleOwner) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The loading dialog belongs to the hosting activity. */
    override fun showOrHideLoading(flag: Boolean) {
        (activity as? KtxBaseView)?.showOrHideLoading(flag)
    }

    override fun onShowRefresh(flag: Boolean) {
    }
}
