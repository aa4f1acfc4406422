/*
 * Gates startup on the cached onPreStart result, finishing at once when it is false; otherwise it
 * sets the binding's root as content, applies checkEdgeToEdge, then runs initView before initData.
 */
package com.taltalia.qvmvvm.core.base.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class KtxBaseActivity<T : ViewBinding> : KtxBaseCommonActivity() {

    /**
     * lazy runs onPreStart at most once, so repeated isAllowStart calls reuse the first result.
     */
    private val isAllowStartValue by lazy { onPreStart() }
    fun isAllowStart() = isAllowStartValue

    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()
    abstract fun getViewBinding(): T
    lateinit var binding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isAllowStart()) {
            // Returning here leaves binding uninitialized, so reading it after a refused start
            // throws.
            finish()
            return
        }
        binding = getViewBinding()
        setContentView(binding.root)
        binding.root.checkEdgeToEdge()
        initView(savedInstanceState)
        initData()
    }

}
