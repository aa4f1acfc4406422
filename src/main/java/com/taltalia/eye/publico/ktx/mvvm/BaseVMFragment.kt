/*
 * Fragment base that turns an SDK result code into message text through QvSdkErrorUtil and shows
 * it.
 */
package com.taltalia.eye.publico.ktx.mvvm

import androidx.viewbinding.ViewBinding

import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvmvvm.core.base.fragment.KtxBaseVMFragment

abstract class BaseVMFragment<T : ViewBinding> : KtxBaseVMFragment<T>() {

	override fun showResult(code: Int) {
		showMessage(QvSdkErrorUtil.getSdkResult(code))
	}

}
