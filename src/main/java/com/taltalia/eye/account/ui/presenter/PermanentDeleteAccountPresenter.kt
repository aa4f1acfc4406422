/*
 * Passes account-deletion requests to the model and turns each result code into a view call, where
 * 0 means success and anything else shows a toast.
 */
package com.taltalia.eye.account.ui.presenter

import com.velvelix.mvpart.mvp.BasePresenter
import com.taltalia.eye.account.R
import com.taltalia.eye.account.ui.contract.PermanentDeleteAccountContract
import com.taltalia.eye.publico.util.ToastUtils

class PermanentDeleteAccountPresenter(
    model: PermanentDeleteAccountContract.Model,
    view: PermanentDeleteAccountContract.View
) : BasePresenter<PermanentDeleteAccountContract.Model, PermanentDeleteAccountContract.View>(model, view),
    PermanentDeleteAccountContract.Presenter {

    override fun requestSendVerifyCode(isPhone: Boolean) {
        // hideLoading runs for every result, which clears the loading shown when the confirm
        // dialog closed.
        m.requestSendVerifyCode(isPhone) { resultCode ->
            v.hideLoading()
            if (resultCode == 0) {
                v.showSendVerifyCodeSucceedView()
            } else {
                ToastUtils.showS(getString(R.string.key_account_info_delete_failed))
            }
        }
    }

    override fun unRegisterUser(code: String?) {
        // On success the code dialog is closed first, then jumpPreview logs out and leaves the
        // screen.
        m.unRegisterUser(code) { resultCode ->
            if (resultCode == 0) {
                v.hideVertifyCodeDialog()
                v.jumpPreview()
            } else {
                ToastUtils.showS(getString(R.string.key_account_info_delete_code_failed))
            }
        }
    }
}
