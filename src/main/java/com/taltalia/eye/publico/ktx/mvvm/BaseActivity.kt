/*
 * Base for view-binding activities that shows SDK result codes as text messages and a single
 * reused spinner dialog while loading.
 */
package com.taltalia.eye.publico.ktx.mvvm

import android.app.ProgressDialog
import androidx.viewbinding.ViewBinding
import com.taltalia.core.R
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvmvvm.core.base.activity.KtxBaseVMActivity

/**
 * View-model activity without a title bar (e.g. windows shown as a popup): SDK results become
 * messages and loading shows a spinner dialog.
 */
abstract class BaseActivity<T : ViewBinding> : KtxBaseVMActivity<T>() {

    private var progressDialog: ProgressDialog? = null

    override fun getStatusBarColor(): Int = R.color.colorPrimary

    override fun showResult(result: Int) {
        showMessage(QvSdkErrorUtil.getSdkResult(result))
    }

    override fun showOrHideLoading(flag: Boolean) {
        if (flag) {
            // Created on the first show and reused afterwards; hiding before any show does
            // nothing.
            val dialog = progressDialog ?: ProgressDialog(this, R.style.CustomDialog).apply {
                setCanceledOnTouchOutside(false)
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
            }.also { progressDialog = it }
            if (!dialog.isShowing) {
                dialog.show()
                // Set after show, because the dialog builds its own layout when first shown and
                // would replace one set earlier.
                dialog.setContentView(R.layout.publico_custom_progress_dlg)
            }
        } else {
            progressDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    /**
     * Dismissed and dropped before the activity goes, so its window does not outlive it.
     */
    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }
}
