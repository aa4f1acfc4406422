package com.taltalia.eye.publico.base

import com.velvelix.mvpart.mvp.IPresenter

/**
 * The presenter of screens that have no presenter logic of their own: holds nothing, so there is
 * nothing to release.
 */
object SimpleIPresenter : IPresenter {
    override fun onDestroy() {
    }
}
