package com.taltalia.eye.setting.ui.contract

import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeInfo
import com.velvelix.mvpart.mvp.IModel
import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView

/**
 * The settings tab: its presenter looks for app notices the user has not read yet.
 */
interface ConfigContract {
    interface Model : IModel {
        fun queryNoticeList(callback: (QvResult<List<QvAppNoticeInfo>>) -> Unit)
    }

    interface View : IView {
        /**
         * @param isNewest true while a notice exists that the user has not opened
         */
        fun showNoticeTip(isNewest: Boolean)
    }

    interface Presenter : IPresenter {
        fun queryNoticeList()
    }
}
