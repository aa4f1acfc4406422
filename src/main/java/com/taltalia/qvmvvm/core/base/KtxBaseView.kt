/*
 * Defines a view contract whose initViewModel subscribes the loading, refresh, message and result
 * callbacks to the view model's live state, tied to the given lifecycle owner; messages default to
 * a short toast.
 */
package com.taltalia.qvmvvm.core.base

import androidx.lifecycle.LifecycleOwner
import com.taltalia.qvlib.util.QvToastUtil

interface KtxBaseView {
    /**
     * 显示加载框
     */
    fun showOrHideLoading(flag: Boolean)

    /**
     * 显示下拉刷新框
     */
    fun onShowRefresh(flag: Boolean)

    /**
     * 吐司
     */
    fun showMessage(info: String) {
        QvToastUtil.showS(info)
    }

    fun showMessage(info: Int) {
        QvToastUtil.showS(info)
    }

    /**
     * 结果转移，用于关闭界面等
     */
    fun showResult(result: Int)

    /**
     *  初始化项目公共的ViewModel
     */
    fun initViewModel(viewModel: KtxBaseViewModel,owner: LifecycleOwner){
        // 统一监听加载框、刷新、提示和结果状态
        viewModel.showLoadingState.observe(owner) {
            // Null values are skipped, so a cleared state never reaches a callback.
            it?.let { visible -> showOrHideLoading(visible) }
        }

        viewModel.showRefreshState.observe(owner) {
            it?.let { visible -> onShowRefresh(visible) }
        }

        viewModel.messageState.observe(owner) {
            it?.let { msg -> showMessage(msg) }
        }

        viewModel.messageState2.observe(owner) {
            it?.let { msgId -> showMessage(msgId) }
        }

        // LiveData drops these observers when the owner is destroyed, so none need manual removal.
        viewModel.resultState.observe(owner) {
            it?.let { result -> showResult(result) }
        }
    }
}
