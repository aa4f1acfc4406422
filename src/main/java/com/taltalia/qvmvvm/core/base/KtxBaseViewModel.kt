package com.taltalia.qvmvvm.core.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the MVVM view models. The states below are observed by the view through
 * [KtxBaseView.initViewModel]; every setter posts, so it may be called from any thread.
 */
open class KtxBaseViewModel : ViewModel() {
    /** Loading dialog shown (true) or hidden (false). */
    val showLoadingState = MutableLiveData<Boolean>()

    /** Pull-to-refresh indicator shown or hidden. */
    val showRefreshState = MutableLiveData<Boolean>()

    /** A message text to show. */
    val messageState = MutableLiveData<String>()

    /** A message string resource to show. */
    val messageState2 = MutableLiveData<Int>()

    /** A result code for the view (SDK error codes are shown as their messages). */
    val resultState = MutableLiveData<Int>()

    fun showOrHideLoading(flag: Boolean) {
        showLoadingState.postValue(flag)
    }

    fun showMessage(msg: String?) {
        messageState.postValue(msg)
    }

    fun showMessage(resId: Int) {
        messageState2.postValue(resId)
    }

    fun showResult(result: Int) {
        resultState.postValue(result)
    }

    /** True for the success code 0. */
    @JvmName("codeRetSuccess")
    fun Int.retSuccess(): Boolean = this == 0

    fun retSuccess(code: Int): Boolean = code == 0
}
