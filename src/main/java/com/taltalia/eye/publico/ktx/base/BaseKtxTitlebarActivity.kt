/*
 * Builds an intent for a target activity, lets the caller fill it in, and starts it for a result
 * when a request code is given or plainly otherwise.
 */
package com.taltalia.eye.publico.ktx.base

import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.common.base.logE
import com.taltalia.eye.publico.base.TitlebarBaseActivity

abstract class BaseKtxTitlebarActivity<T : ViewBinding, P : IPresenter> : TitlebarBaseActivity<T, P>() {

    fun startTargetActivity(
        clazz: Class<*>,
        code: Int? = null,
        block: Intent.() -> Unit = {},
    ) {
        // A null from createIntent throws here, before the try, so it is not logged.
        val intent = createIntent(clazz)!!
        intent.block()
        try {
            if (code != null) {
                startActivityForResult(intent, code)
            } else {
                startActivity(intent)
            }
        } catch (e: Exception) {
            // Start failures are logged and swallowed, so the caller gets no signal that the
            // activity did not open.
            logE(e)
        }
    }
}
