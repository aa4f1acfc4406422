package com.taltalia.eye.setting.ui.presente

import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.setting.ui.contract.ConfigContract
import com.velvelix.mvpart.mvp.BasePresenter

class ConfigPresenter(model: ConfigContract.Model, view: ConfigContract.View) :
    BasePresenter<ConfigContract.Model, ConfigContract.View>(model, view), ConfigContract.Presenter {

    /**
     * A notice counts as new until its id is in the read list the notice screen keeps (ids joined
     * by commas). A failed query changes nothing on the screen.
     */
    override fun queryNoticeList() {
        m.queryNoticeList { result ->
            if (!isViewAttached || !result.retSuccess()) return@queryNoticeList
            val read = SpUtil.getInstance().appNoticeReadList.split(",").toSet()
            val hasNew = result.result.orEmpty().any { it.pushNoticeId !in read }
            v.showNoticeTip(hasNew)
        }
    }
}
