/*
 * Builds result listeners for presenters so that each async callback hides the view's loading
 * indicator, but only while the view is still attached. The typed and simple variants can also
 * show loading up front. On completion they run the caller's block on success, or report the error
 * code through showError with a string resource or through showResult.
 */
package com.taltalia.eye.publico.ktx.base

import androidx.annotation.StringRes
import com.velvelix.mvpart.ktx.QvkBasePresenter
import com.velvelix.mvpart.mvp.IModel
import com.velvelix.mvpart.mvp.IView
import com.taltalia.common.base.retSuccess
import com.taltalia.core.R
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener

abstract class BaseKtxPresenter<M : IModel, V : IView>(m: M, v: V) :
    QvkBasePresenter<M, V>(m, v) {

    /**
     * Loading is hidden only when the view is attached, but block always runs with the raw code,
     * even after detach, so block must check attachment before touching the view.
     */
    protected fun getSimpleLoadListener(block: (Int) -> Unit): SimpleLoadListener {
        return SimpleLoadListener { code ->
            if (isViewAttached()) {
                v.hideLoading()
            }
            block(code)
        }
    }

    protected fun <T> getSuccessLoadListener(
        isShowPbDialog: Boolean = false,
        @StringRes errorResId: Int? = null,
        callback: V.(T) -> Unit
    ): LoadListener<T> {
        // Loading appears when the listener is created, not when the request starts.
        if (isShowPbDialog && isViewAttached()) {
            v.showLoading()
        }
        return LoadListener<T> { rs ->
            if (isViewAttached()) {
                val view = v
                view.hideLoading()

                // On failure the callback is never invoked and only the result code is shown to
                // the view.
                if (rs.retSuccess()) {
                    callback(view, rs.result)
                } else {
                    if (errorResId != null) {
                        view.showError(rs.code, errorResId)
                    } else {
                        view.showResult(rs.code)
                    }
                }
            }
        }
    }

    protected fun getSuccessSimpleLoadListener(
        isShowPbDialog: Boolean = false,
        @StringRes errorResId: Int? = null,
        callback: V.() -> Unit
    ): SimpleLoadListener {
        if (isShowPbDialog && isViewAttached()) {
            v.showLoading()
        }
        // Here rs is the bare Int code, whereas the typed listener receives a result object that
        // carries both code and result.
        return SimpleLoadListener { rs ->
            if (isViewAttached()) {
                val view = v
                view.hideLoading()

                if (rs.retSuccess()) {
                    callback(view)
                } else {
                    if (errorResId != null) {
                        view.showError(rs, errorResId)
                    } else {
                        view.showResult(rs)
                    }
                }
            }
        }
    }

    protected fun showInputEmpty() {
        if (isViewAttached()) {
            // Shows nothing if the view has already detached.
            v.showMessage(R.string.key_input_empty)
        }
    }
}
