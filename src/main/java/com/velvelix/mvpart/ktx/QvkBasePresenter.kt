package com.velvelix.mvpart.ktx

import com.velvelix.mvpart.mvp.IModel
import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView

/**
 * Kotlin base of the MVP presenters: holds the model and the view until onDestroy. Reading [v]
 * after onDestroy throws, so callbacks that may come late check [isViewAttached] first.
 */
abstract class QvkBasePresenter<M : IModel, V : IView>(m: M, v: V) : IPresenter {
    private var model: M? = m
    private var view: V? = v

    protected val m: M
        get() = model ?: throw IllegalStateException("presenter destroyed")

    protected val v: V
        get() = view ?: throw IllegalStateException("view detached")

    fun isViewAttached(): Boolean = view != null

    override fun onDestroy() {
        model = null
        view = null
    }
}
