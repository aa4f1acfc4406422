/*
 * Runs view-model work in viewModelScope with optional loading display. It also wraps SDK calls
 * that return either a QvResult or a bare Int code, sending success to a callback and failure
 * codes to showResult.
 */
package com.taltalia.eye.publico.ktx.mvvm

import androidx.lifecycle.viewModelScope
import com.taltalia.common.base.logE
import com.taltalia.common.base.retSuccess
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : KtxBaseViewModel() {
	/**
	 * Exceptions from block are logged and shown as a message rather than rethrown; a
	 * cancellation hides the loading and is passed on.
	 */
	fun launch(showLoading: Boolean = true, block: suspend CoroutineScope.() -> Unit) {
		viewModelScope.launch {
			if (showLoading) showOrHideLoading(true)
			try {
				block()
			} catch (e: CancellationException) {
				if (showLoading) showOrHideLoading(false)
				throw e
			} catch (e: Exception) {
				logE(e)
				showMessage("Fail: $e")
			}
			// Reached after success or after a caught exception, so loading is hidden in both
			// cases. Cancellation hides it in its own catch, because rethrowing skips this line.
			if (showLoading) showOrHideLoading(false)
		}
	}

	/**
	 * If function throws, launch catches it and shows "Fail: …", so neither onSuccess nor
	 * showResult runs.
	 */
	protected open fun <T> getInfo(function: suspend () -> QvResult<T>, onSuccess: (T) -> Unit) {
		launch {
			val result = function()
			if (result.retSuccess()) {
				onSuccess(result.getResult())
			} else {
				showResult(result.getCode())
			}
		}
	}

	/**
	 * The returned Int is itself the result code. It is checked with retSuccess and passed
	 * unchanged to showResult on failure.
	 */
	protected open fun setInfo(function: suspend () -> Int, onSuccess: () -> Unit) {
		launch {
			val result = function()
			if (result.retSuccess()) {
				onSuccess()
			} else {
				showResult(result)
			}
		}
	}
}
